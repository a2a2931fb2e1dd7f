/*
 * Carries an individual-notice API reply as Gson maps it from JSON: an error object, a status flag
 * and a list of notice records under the data key.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.db.model.DBIndividual;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IndividualNoticeResponse {

    @SerializedName("error")
    @Expose
    private APIError error;
    /**
     * A wrapper type, so it is null when the reply has no status key, and unboxing it then throws
     * NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("data")
    @Expose
    private List<DBIndividual> data = null;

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

    public List<DBIndividual> getData() {
        return data;
    }

    public void setData(List<DBIndividual> data) {
        this.data = data;
    }

}
