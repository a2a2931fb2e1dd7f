/*
 * Holds a homework API reply that Gson fills from JSON, with each field bound to the key named in
 * its SerializedName annotation, and exposes it through plain getters and setters.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.db.model.DBHomework;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeworkResponse {

    @SerializedName("error")
    @Expose
    private APIError error;

    /**
     * Primitive, so a reply without a status key reads as false, the same as an explicit false.
     */
    @SerializedName("status")
    @Expose
    private boolean status;

    /**
     * Stays null, not empty, when the reply has no data key.
     */
    @SerializedName("data")
    @Expose
    private List<DBHomework> data = null;

    @SerializedName("logo_url")
    @Expose
    private String logoUrl;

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

    public List<DBHomework> getData() {
        return data;
    }

    public void setData(List<DBHomework> data) {
        this.data = data;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }
}
