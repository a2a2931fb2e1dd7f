/*
 * Request body for getNotices, which Gson serializes into the strings class_id, school_id and
 * last_id; the getters and setters only read and write these fields.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NoticeRequest {
    /**
     * Fields never set stay null, and a default Gson leaves them out of the request body entirely.
     */
    @SerializedName("class_id")
    @Expose
    private String classId;
    @SerializedName("school_id")
    @Expose
    private String school_id;

    @SerializedName("last_id")
    @Expose
    private String last_id;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSchool_id() {
        return school_id;
    }

    public void setSchool_id(String school_id) {
        this.school_id = school_id;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
