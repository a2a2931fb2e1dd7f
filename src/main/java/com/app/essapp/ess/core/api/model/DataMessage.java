/*
 * Holds one server reply carrying a message text and a student record, which Gson fills from the
 * JSON keys message and student_data; a key missing from the reply leaves its field null.
 */
package com.app.essapp.ess.core.api.model;

import com.app.essapp.ess.core.db.model.DBStudent;
import com.google.gson.annotations.SerializedName;

public class DataMessage {
    @SerializedName("message")
    private String message;

    @SerializedName("student_data")
    private DBStudent studentData;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DBStudent getStudentData() {
        return studentData;
    }

    public void setStudentData(DBStudent studentData) {
        this.studentData = studentData;
    }
}
