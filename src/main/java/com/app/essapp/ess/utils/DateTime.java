/*
 * Holds one epoch-millisecond instant and formats it in the default time zone, with English month
 * and AM/PM names.
 */
package com.app.essapp.ess.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateTime {

    private final long millis;

    public DateTime(long millis) {
        this.millis = millis;
    }

    /**
     * E.g. "05 Mar 2025, 10:30 AM".
     */
    public String getDateAndTimeReadable() {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(new Date(millis));
    }
}
