/*
 * Carries a school-detail API reply as Gson reads it from JSON: a status flag, one data object
 * with the school details and an error object, each under its SerializedName key.
 */
package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.api.model.APIError;
import com.app.essapp.ess.core.api.model.SchoolDetailResponseData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolDetailResponse implements Serializable {

    @SerializedName("status")
    @Expose
    private boolean status;
    @SerializedName("data")
    @Expose
    private SchoolDetailResponseData data;
    @SerializedName("error")
    @Expose
    private APIError error;

    /**
     * Boxes the primitive field, so it never yields null, while setStatus(null) throws
     * NullPointerException when unboxing.
     */
    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public SchoolDetailResponseData getData() {
        return data;
    }

    public void setData(SchoolDetailResponseData data) {
        this.data = data;
    }

    public APIError getError() {
        return error;
    }

    public void setError(APIError error) {
        this.error = error;
    }
}
