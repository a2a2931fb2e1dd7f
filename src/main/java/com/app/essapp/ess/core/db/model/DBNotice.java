/*
 * A notice as both a Gson model and an ORMLite table "DBNotice", keyed by notice_id and tagged
 * with class and school ids; NoticeResponse parses its list straight into these objects. files is
 * stored as a serialized blob and read as a local column. The last two fields are neither columns
 * nor annotated for Gson, so they exist only in memory and let a notice carry a linked individual
 * entry.
 */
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

    /**
     * Primary key, so a notice_id maps to at most one row in the table.
     */
    @Expose
    @SerializedName("notice_id")
    @DatabaseField(id = true)
    private String noticeId;
    @Expose
    @SerializedName("class_id")
    @DatabaseField
    private String classId;
    @Expose
    @SerializedName("school_id")
    @DatabaseField
    private String schoolId;
    @Expose
    @SerializedName("notice")
    @DatabaseField
    private String notice;
    @Expose
    @SerializedName("sender")
    @DatabaseField
    private String sender;
    @Expose
    @SerializedName("time_stamp")
    @DatabaseField
    private String timeStamp;
    /**
     * DataType.SERIALIZABLE writes the whole ArrayList as one blob, so it needs a Serializable
     * field type and cannot be searched by file name.
     */
    @Expose
    @SerializedName("files")
    @DatabaseField(dataType = DataType.SERIALIZABLE)
    private ArrayList<String> files;
    /**
     * Column only, with no Gson annotations; starts false on a newly built object.
     */
    @DatabaseField
    private boolean read;
    /**
     * Not a column and has no Gson annotations; on objects built by the constructor it starts as
     * an empty string rather than null.
     */
    private String individualId = "";
    /**
     * Also in memory only and null until set; DBIndividual is Serializable too, so the notice
     * still serializes with it attached.
     */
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
