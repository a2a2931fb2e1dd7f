/*
 * Describes one student record that Gson can fill from JSON and ORMLite can store as a row of the
 * DBStudent table, so the same object moves from JSON into the local table without conversion.
 * Each field names its JSON key in @SerializedName and maps, through @DatabaseField, to a column
 * named after the Java field. Every field is a String, including the date, pin code and roll
 * number, so no parsing or validation happens here. Implementing Serializable lets an instance be
 * put whole into a Bundle or an Intent extra.
 */
package com.app.essapp.ess.core.db.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ORMLite builds instances through the implicit no-argument constructor, so adding a constructor
 * with arguments also requires declaring an empty one.
 */
@DatabaseTable(tableName = "DBStudent")
public class DBStudent implements Serializable {

    /**
     * id = true makes stud_id the primary key, so rows are looked up and updated by it and two
     * records with the same stud_id address the same row.
     */
    @Expose
    @SerializedName("stud_id")
    @DatabaseField(id = true)
    private String studId;
    /**
     * A separate identifier from studId; it is an ordinary column, and no uniqueness constraint is
     * declared for it here.
     */
    @Expose
    @SerializedName("stud_unique_id")
    @DatabaseField
    private String studUniqueId;
    @Expose
    @SerializedName("stud_name")
    @DatabaseField
    private String studName;
    @Expose
    @SerializedName("middle_name")
    @DatabaseField
    private String middleName;
    @Expose
    @SerializedName("last_name")
    @DatabaseField
    private String lastName;
    @Expose
    @SerializedName("gender")
    @DatabaseField
    private String gender;
    /**
     * Kept as the raw JSON text; its date format is whatever the JSON carries and is not checked.
     */
    @Expose
    @SerializedName("dob")
    @DatabaseField
    private String dob;
    @Expose
    @SerializedName("bloodgroup")
    @DatabaseField
    private String bloodgroup;
    @Expose
    @SerializedName("stud_roll_no")
    @DatabaseField
    private String studRollNo;
    @Expose
    @SerializedName("stud_address")
    @DatabaseField
    private String studAddress;
    @Expose
    @SerializedName("stud_city")
    @DatabaseField
    private String studCity;
    @Expose
    @SerializedName("stud_add_pin_code")
    @DatabaseField
    private String studAddPinCode;
    @Expose
    @SerializedName("stud_contact")
    @DatabaseField
    private String studContact;
    @Expose
    @SerializedName("email")
    @DatabaseField
    private String email;
    @Expose
    @SerializedName("class_id")
    @DatabaseField
    private String classId;
    @Expose
    @SerializedName("school_id")
    @DatabaseField
    private String schoolId;
    @Expose
    @SerializedName("device_id")
    @DatabaseField
    private String deviceId;
    @Expose
    @SerializedName("device_name")
    @DatabaseField
    private String deviceName;
    /**
     * deviceGcmId and fcmToken are distinct columns and JSON keys, and setting one does not change
     * the other.
     */
    @Expose
    @SerializedName("device_gcm_id")
    @DatabaseField
    private String deviceGcmId;
    @Expose
    @SerializedName("device_type")
    @DatabaseField
    private String deviceType;
    @Expose
    @SerializedName("profile_pic")
    @DatabaseField
    private String profilePic;
    @Expose
    @SerializedName("adhar_no")
    @DatabaseField
    private String adharNo;
    @Expose
    @SerializedName("fcm_token")
    @DatabaseField
    private String fcmToken;

    @Expose
    @SerializedName("gr_no")
    @DatabaseField
    private String grNo;


    /**
     * The accessors only read and write fields, with no checks or defaults. Gson and ORMLite by
     * default set fields directly by reflection, so logic added to these setters would not run
     * when a record is parsed or loaded.
     */
    public String getStudId() {
        return studId;
    }

    public void setStudId(String studId) {
        this.studId = studId;
    }

    public String getStudUniqueId() {
        return studUniqueId;
    }

    public void setStudUniqueId(String studUniqueId) {
        this.studUniqueId = studUniqueId;
    }

    public String getStudName() {
        return studName;
    }

    public void setStudName(String studName) {
        this.studName = studName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getBloodgroup() {
        return bloodgroup;
    }

    public void setBloodgroup(String bloodgroup) {
        this.bloodgroup = bloodgroup;
    }

    public String getStudRollNo() {
        return studRollNo;
    }

    public void setStudRollNo(String studRollNo) {
        this.studRollNo = studRollNo;
    }

    public String getStudAddress() {
        return studAddress;
    }

    public void setStudAddress(String studAddress) {
        this.studAddress = studAddress;
    }

    public String getStudCity() {
        return studCity;
    }

    public void setStudCity(String studCity) {
        this.studCity = studCity;
    }

    public String getStudAddPinCode() {
        return studAddPinCode;
    }

    public void setStudAddPinCode(String studAddPinCode) {
        this.studAddPinCode = studAddPinCode;
    }

    public String getStudContact() {
        return studContact;
    }

    public void setStudContact(String studContact) {
        this.studContact = studContact;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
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

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceGcmId() {
        return deviceGcmId;
    }

    public void setDeviceGcmId(String deviceGcmId) {
        this.deviceGcmId = deviceGcmId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getAdharNo() {
        return adharNo;
    }

    public void setAdharNo(String adharNo) {
        this.adharNo = adharNo;
    }

    public String getFcmToken() {
        return fcmToken;
    }

    public void setFcmToken(String fcmToken) {
        this.fcmToken = fcmToken;

    }

    public String getGrNo() {
        return grNo;
    }

    public void setGrNo(String grNo) {
        this.grNo = grNo;
    }
}
