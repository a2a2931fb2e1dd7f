/*
 * Request body holding only the student id, serialized by Gson under "student_id"; the setter
 * accepts any value, null included.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentExistRequest {

    @Expose
    @SerializedName("student_id")
    private String studentId;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }
}
