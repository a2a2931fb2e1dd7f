package com.app.essapp.ess.core.api.response;

import com.app.essapp.ess.core.model.TimeTable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the time table reply. "time_table" is absent, so the list stays null, when the
 * class has none.
 */
public class TimeTableResponse {

    @SerializedName("time_table")
    @Expose
    private List<TimeTable> timeTable;

    public List<TimeTable> getTimeTable() {
        return timeTable;
    }
}
