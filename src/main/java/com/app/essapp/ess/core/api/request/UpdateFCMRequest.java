/*
 * Request body pairing a student id with a push token under "student_id" and "fcm_token"; both
 * strings are sent as set, with no checks here.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateFCMRequest {

    @Expose
    @SerializedName("student_id")
    private String studentId;
    @Expose
    @SerializedName("fcm_token")
    private String fcmToken;

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;
    }
}
