package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;

@DatabaseTable(tableName = "DBClasses")
public class DBClasses implements Serializable {

    @DatabaseField(id = true)
    @SerializedName("class_id")
    @Expose
    private String classId;
    @DatabaseField
    @SerializedName("class_name")
    @Expose
    private String className;
    @DatabaseField
    @SerializedName("division")
    @Expose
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
