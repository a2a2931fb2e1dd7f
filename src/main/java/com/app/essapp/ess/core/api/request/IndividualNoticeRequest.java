package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndividualNoticeRequest {

    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @SerializedName("student_id")
    @Expose
    private String studentId;
    @SerializedName("last_id")
    @Expose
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
