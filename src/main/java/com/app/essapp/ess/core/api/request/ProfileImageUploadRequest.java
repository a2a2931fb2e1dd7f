/*
 * Request body for a profile image upload: the image as a string plus the school and student
 * identifiers, each mapped by Gson to its snake_case JSON key.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProfileImageUploadRequest {

    @Expose
    @SerializedName("profile_image")
    private String profileImage;
    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("stud_unique_id")
    private String studUniqueId;

    /**
     * The image has a setter but no getter; Gson reads the field directly through reflection, so
     * the value still reaches the JSON.
     */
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
