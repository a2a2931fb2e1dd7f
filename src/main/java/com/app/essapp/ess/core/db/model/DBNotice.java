package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import java.io.Serializable;
import java.util.ArrayList;

@DatabaseTable(tableName = "DBNotice")
public class DBNotice implements Serializable {

    @DatabaseField(id = true)
    @SerializedName("notice_id")
    @Expose
    private String noticeId;
    @DatabaseField
    @SerializedName("class_id")
    @Expose
    private String classId;
    @DatabaseField
    @SerializedName("school_id")
    @Expose
    private String schoolId;
    @DatabaseField
    @SerializedName("notice")
    @Expose
    private String notice;
    @DatabaseField
    @SerializedName("sender")
    @Expose
    private String sender;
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
    private String individualId = "";
    private DBIndividual individualObj;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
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

    public String getIndividualId() {
        return individualId;
    }

    public void setIndividualId(String individualId) {
        this.individualId = individualId;
    }

    public DBIndividual getIndividualObj() {
        return individualObj;
    }

    public void setIndividualObj(DBIndividual individualObj) {
        this.individualObj = individualObj;
    }
}
