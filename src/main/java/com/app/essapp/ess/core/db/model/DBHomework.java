/*
 * One homework item as both a Gson model and an ORMLite table "DBHomework": the object parsed from
 * a reply is the same one stored as a row, keyed by dh_id. The file list is stored as one
 * serialized blob, and read is a database column that has no Gson annotations.
 */
package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * ORMLite builds this table from the annotated fields; Gson uses the same fields for JSON.
 */
@DatabaseTable(tableName = "DBHomework")
public class DBHomework implements Serializable {

    /**
     * Primary key, so each dh_id maps to at most one row in the table.
     */
    @Expose
    @SerializedName("dh_id")
    @DatabaseField(id = true)
    private String dhId;
    @Expose
    @SerializedName("class_id")
    @DatabaseField
    private String classId;
    @Expose
    @SerializedName("subject_name")
    @DatabaseField
    private String subjectName;
    @Expose
    @SerializedName("content")
    @DatabaseField
    private String content;
    @Expose
    @SerializedName("teacher_name")
    @DatabaseField
    private String teacherName;
    @Expose
    @SerializedName("time_stamp")
    @DatabaseField
    private String timeStamp;
    /**
     * DataType.SERIALIZABLE stores the whole list as one serialized blob, so its entries cannot be
     * queried by content; the field must have a Serializable type, hence ArrayList rather than
     * List.
     */
    @Expose
    @SerializedName("files")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> files;
    /**
     * Database column only, with no Gson annotations; a newly constructed object starts as false,
     * and a change is kept only if the row is saved again.
     */
    @DatabaseField
    private boolean read;

    public String getDhId() {
        return dhId;
    }

    public void setDhId(String dhId) {
        this.dhId = dhId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    /**
     * No setter: subjectName is filled by Gson or ORMLite writing the field directly.
     */
    public String getSubjectName() {
        return subjectName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public ArrayList<String> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<String> files) {
        this.files = files;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }
}
