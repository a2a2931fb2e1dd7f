/*
 * Carries the reply to a student registration call, which Gson reads from JSON into a status flag,
 * an error object and a single student record.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RegisterStudentResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("error")
    @Expose
    private APIError error;
    @SerializedName("data")
    @Expose
    private DBStudent data;

    /**
     * The field is a primitive, so this getter never returns null, and passing null to setStatus
     * throws NullPointerException while unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }

    public DBStudent getData() {
        return data;
    }

    public void setData(DBStudent data) {
        this.data = data;
    }
}
