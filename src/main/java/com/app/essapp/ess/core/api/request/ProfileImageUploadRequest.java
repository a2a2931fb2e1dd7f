package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageUploadRequest {

    @SerializedName("profile_image")
    @Expose
    private String profileImage;
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("stud_unique_id")
    @Expose
    private String studUniqueId;

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudUniqueId() {
        return studUniqueId;
    }

    public void setStudUniqueId(String studUniqueId) {
        this.studUniqueId = studUniqueId;
    }
}
