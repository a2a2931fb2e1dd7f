package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "DBHomework")
public class DBHomework implements Serializable {

    @DatabaseField(id = true)
    @SerializedName("dh_id")
    @Expose
    private String dhId;
    @DatabaseField
    @SerializedName("class_id")
    @Expose
    private String classId;
    @DatabaseField
    @SerializedName("subject_name")
    @Expose
    private String subjectName;
    @DatabaseField
    @SerializedName("content")
    @Expose
    private String content;
    @DatabaseField
    @SerializedName("teacher_name")
    @Expose
    private String teacherName;
    @DatabaseField
    @SerializedName("time_stamp")
    @Expose
    private String timeStamp;
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    @SerializedName("files")
    @Expose
    private ArrayList<String> files;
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

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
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
