/*
 * Request body holding only the school id, serialized by Gson under "school_id"; the setter
 * accepts any value, null included.
 */
package com.app.essapp.ess.core.api.request;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SchoolDetailRequest {

    @Expose
    @SerializedName("school_id")
    private String schoolId;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
