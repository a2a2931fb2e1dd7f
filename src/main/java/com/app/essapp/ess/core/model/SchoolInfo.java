/*
 * School id and name as Gson reads or writes them under "school_id" and "school_name"; it is
 * Serializable for Java serialization and, unlike the db models, not a database table.
 */
package com.app.essapp.ess.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolInfo implements Serializable {

    @Expose
    @SerializedName("school_id")
    private String schoolId;
    @Expose
    @SerializedName("school_name")
    private String schoolName;

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }
}
