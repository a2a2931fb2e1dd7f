/*
 * Request body naming a class and a school, plus an "auth" value, all mapped to their JSON keys by
 * Gson.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeTableRequest {

    @Expose
    @SerializedName("class_id")
    private String classId;
    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("auth")
    private String auth;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * auth can only be set from Java, since it has no getter, but Gson reads the field itself when
     * it builds the JSON.
     */
    public void setAuth(String auth) {
        this.auth = auth;
    }
}
