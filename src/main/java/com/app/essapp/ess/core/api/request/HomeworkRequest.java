/*
 * Request body for getHomework, which Gson serializes into the string fields school_id, class_id
 * and last_id.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HomeworkRequest {
    /**
     * A default Gson omits null fields, so any value left unset is dropped from the JSON rather
     * than sent as null.
     */
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("last_id")
    @Expose
    private String last_id;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
