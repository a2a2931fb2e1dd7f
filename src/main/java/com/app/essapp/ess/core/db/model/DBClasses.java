/*
 * A school class, with its name and division, as both a Gson model and an ORMLite table named
 * "DBClasses". One object parsed from JSON can therefore be saved as a row without conversion.
 */
package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "DBClasses")
public class DBClasses implements Serializable {

    /**
     * Primary key (id = true), so each class_id identifies at most one row in the table.
     */
    @Expose
    @SerializedName("class_id")
    @DatabaseField(id = true)
    private String classId;
    @Expose
    @SerializedName("class_name")
    @DatabaseField
    private String className;
    @Expose
    @SerializedName("division")
    @DatabaseField
    private String division;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getDivision() {
        return division;
    }

    public void setDivision(String division) {
        this.division = division;
    }
}
