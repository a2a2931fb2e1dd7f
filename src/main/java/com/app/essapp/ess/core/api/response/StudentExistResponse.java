/*
 * Carries the reply to a check on whether a student exists, as Gson maps it from JSON into an
 * error object, a status flag and a single message object.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.api.model.DataMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class StudentExistResponse {
    @SerializedName("error")
    @Expose
    private APIError error;
    /**
     * Boxed, so a reply without a status key leaves it null rather than false.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private DataMessage data;

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public DataMessage getData() {
        return data;
    }

    public void setData(DataMessage data) {
        this.data = data;
    }

}
