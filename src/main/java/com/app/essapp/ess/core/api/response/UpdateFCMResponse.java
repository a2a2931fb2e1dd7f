/*
 * Carries the reply of the FCM update call, which Gson reads from JSON into an error object, a
 * status flag and a message object.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.api.model.DataMessage;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UpdateFCMResponse {
    @SerializedName("error")
    @Expose
    private APIError error;
    @SerializedName("status")
    @Expose
    private Boolean status;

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

    /**
     * Declared below the accessors, but Gson binds it by the data key, so its position in the
     * class has no effect.
     */
    @SerializedName("data")
    @Expose
    private DataMessage data;
}
