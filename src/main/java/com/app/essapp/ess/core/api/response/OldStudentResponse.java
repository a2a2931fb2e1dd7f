/*
 * Carries a student-list API reply that Gson fills from JSON through the SerializedName keys,
 * pairing a status flag and error object with the returned student records.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.db.model.DBStudent;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OldStudentResponse {

    @SerializedName("error")
    @Expose
    private APIError error;

    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Null when the data key is missing, so callers check for null before iterating.
     */
    @SerializedName("data")
    @Expose
    private List<DBStudent> data = null;

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public List<DBStudent> getData() {
        return data;
    }

    public void setData(List<DBStudent> data) {
        this.data = data;
    }
}
