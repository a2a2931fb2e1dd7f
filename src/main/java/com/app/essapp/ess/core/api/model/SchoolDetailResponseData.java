/*
 * Carries school details as Gson reads them: a list of school info entries, a list of classes and
 * a logo URL, each left null when its key is absent or null.
 */
package com.app.essapp.ess.core.api.model;

import com.app.essapp.ess.core.db.model.DBClasses;
import com.app.essapp.ess.core.model.SchoolInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SchoolDetailResponseData {
    @SerializedName("school_info")
    @Expose
    private List<SchoolInfo> schoolInfo = null;
    @SerializedName("class_info")
    @Expose
    private List<DBClasses> classInfo = null;
    @SerializedName("logo_url")
    @Expose
    private String logoUrl;

    public List<SchoolInfo> getSchoolInfo() {
        return schoolInfo;
    }

    public void setSchoolInfo(List<SchoolInfo> schoolInfo) {
        this.schoolInfo = schoolInfo;
    }

    public List<DBClasses> getClassInfo() {
        return classInfo;
    }

    public void setClassInfo(List<DBClasses> classInfo) {
        this.classInfo = classInfo;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
