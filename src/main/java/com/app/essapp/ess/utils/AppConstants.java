package com.app.essapp.ess.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class AppConstants {

    /**
     * The server's time stamp format. SimpleDateFormat is not thread-safe: use it on the main thread.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
}
