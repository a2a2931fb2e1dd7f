/*
 * Gson model for a notice list reply: a status flag, the notices as DBNotice objects and an
 * APIError. DBNotice is also an ORMLite table class, so the parsed items are already in the stored
 * type.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.db.model.DBNotice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NoticeResponse {

    /**
     * A Boolean rather than a boolean, so it is null when the key is missing; unboxing that null
     * into a boolean throws.
     */
    @Expose
    @SerializedName("status")
    private Boolean status;
    @Expose
    @SerializedName("data")
    private List<DBNotice> data;
    @Expose
    @SerializedName("error")
    private APIError error;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public List<DBNotice> getData() {
        return data;
    }

    public void setData(List<DBNotice> data) {
        this.data = data;
    }

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }
}
