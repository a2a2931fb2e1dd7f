/*
 * Stores and reads a fixed set of app-wide settings in the private SharedPreferences file named by
 * PREFERENCE_NAME, through static get/set pairs keyed by the constants below. Every method
 * re-opens the file from the Context it is given and stores the handle in the shared static field,
 * so no setup call is needed before the first get or set. Setters write through apply, which
 * updates the in-memory copy at once and writes to disk in the background, so a get right after a
 * set in the same process sees the new value. Getters return 0 or an empty string when a key was
 * never set, except the school name getter.
 */
package com.app.essapp.ess.core.db;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    /**
     * Overwritten by every method with the handle for the same file, and each method assigns it
     * before reading it, so nothing depends on the value it holds between calls.
     */
    static SharedPreferences sharedPreferences;
    /**
     * Name of the preferences file; changing it leaves everything saved under the old name unread,
     * so every getter would fall back to its default.
     */
    private static final String PREFERENCE_NAME = "invoicingApp";

    /**
     * These key strings are the identifiers on disk, so renaming one orphans whatever was stored
     * under the old name. Each key used below is always written and read with the same type, int
     * or String, which matters because reading a key as a different type than it was stored with
     * throws ClassCastException.
     */
    private static final String KEY_LOGIN_STATUS = "LoginStatus";
    private static final String KEY_LOGGED_USER = "loggedUser";
    private static final String KEY_OLD_STUD_FLAG = "oldStudFlag";
    private static final String KEY_FILE_STORAGE_PERMISSION = "filePermission";
    private static final String KEY_LOCATION_ID = "locationId";
    private static final String KEY_SALES_EXECUTIVE_ID = "salesExecutiveId";
    private static final String KEY_LOCATION = "locationName";
    private static final String KEY_CITY = "cityName";
    private static final String KEY_STATE = "stateName";
    private static final String ACCESS_TOKEN = "accessToken";
    private static final String KEY_LOGO_URL = "logoUrl";
    private static final String KEY_SCHOOL_NAME = "schoolName";
    private static final String KEY_FCM_TOKEN = "FCMToken";

    /**
     * Stored as an int, and getLoginStatus returns 0 until this has been called, so a stored 0
     * cannot be told apart from the never-set state.
     */
    public static void setLoginStatus(Context context, int status) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LOGIN_STATUS, status);
        // apply reports no failure; a disk write error is lost silently, although the in-memory
        // value has already changed.
        editor.apply();
    }

    public static int getLoginStatus(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_LOGIN_STATUS, 0);
    }

    /**
     * Passing null removes the key instead of storing null, so getFCMToken then returns the empty
     * default; the same holds for every String setter here.
     */
    public static void setFCMToken(Context context, String fcmToken) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_FCM_TOKEN, fcmToken);
        editor.apply();
    }

    public static String getFCMToken(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_FCM_TOKEN, "");
    }

    public static int getOldStudBlockFlag(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getInt(KEY_OLD_STUD_FLAG, 0);
    }

    public static void setOldStudBlockFlag(Context context, int oldStudFlag) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_OLD_STUD_FLAG, oldStudFlag);
        editor.apply();
    }

    public static String getLocationId(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOCATION_ID, "");
    }

    public static void setLocationId(Context context, String locationId) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOCATION_ID, locationId);
        editor.apply();
    }

    public static void setLocationName(Context context, String location) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOCATION, location);
        editor.apply();
    }

    public static String getLocationName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOCATION, "");
    }

    public static String getCityName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_CITY, "");
    }

    public static void setCityName(Context context, String city) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_CITY, city);
        editor.apply();
    }

    public static String getStateName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_STATE, "");
    }

    public static void setStateName(Context context, String state) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_STATE, state);
        editor.apply();
    }

    /**
     * A missing token comes back as an empty string rather than null.
     */
    public static String getAccessToken(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(ACCESS_TOKEN, "");
    }

    public static void setAccessToken(Context context, String token) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(ACCESS_TOKEN, token);
        editor.apply();
    }

    /**
     * The permission state is a free-form String; nothing here limits which values are stored.
     */
    public static String getFilePermissionStatus(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_FILE_STORAGE_PERMISSION, "");
    }

    public static void setFilePermissionStatus(Context context, String permission) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_FILE_STORAGE_PERMISSION, permission);
        editor.apply();
    }

    public static String getLogoUrl(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sharedPreferences.getString(KEY_LOGO_URL, "");
    }

    public static void setLogoUrl(Context context, String logoUrl) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_LOGO_URL, logoUrl);
        editor.apply();
    }

    public static String getSchoolName(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Unlike the other getters, this falls back to a fixed display name instead of an empty
        // string, so an unset or removed school name still gives a non-empty result.
        return sharedPreferences.getString(KEY_SCHOOL_NAME, "E-Smart School");
    }

    public static void setSchoolName(Context context, String schoolName) {
        sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_SCHOOL_NAME, schoolName);
        editor.apply();
    }

}
