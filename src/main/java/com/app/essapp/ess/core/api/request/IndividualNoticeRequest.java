/*
 * Request body carrying a school id, a student id and a last_id value, each written by Gson under
 * its snake_case JSON key; the accessors store whatever they are given, with no checks.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndividualNoticeRequest {

    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("student_id")
    private String studentId;
    @Expose
    @SerializedName("last_id")
    private String last_id;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getLast_id() {
        return last_id;
    }

    public void setLast_id(String last_id) {
        this.last_id = last_id;
    }
}
