/*
 * One time table entry from the reply: a "file" string that has only a getter, so only Gson sets
 * it.
 */
package com.app.essapp.ess.core.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TimeTable {

    @Expose
    @SerializedName("file")
    private String file;

    public String getFile() {
        return file;
    }
}
