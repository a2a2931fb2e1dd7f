package com.app.essapp.ess.utils;

import android.app.ProgressDialog;
import android.content.Context;

public class ProgressDialogBuilder {

    /**
     * A spinner dialog, not yet shown; a touch outside does not close it.
     */
    public static ProgressDialog build(Context context, String title, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
