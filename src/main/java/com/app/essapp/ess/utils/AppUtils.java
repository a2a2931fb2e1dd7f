/*
 * Static helpers shared by the screens: a short toast, a connectivity check, hex digests and
 * hiding the soft keyboard. SHA1 here and EssSecurity.encrypt both build their hex strings through
 * digestHex, with SHA-1 and SHA-256 respectively.
 */
package com.app.essapp.ess.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class AppUtils {

    public static void displayAppToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both give a null info, and so
        // false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Lowercase hex of the SHA-1 of the UTF-8 bytes; the media folders on the server are named so.
     */
    public static String SHA1(String text) throws NoSuchAlgorithmException {
        return digestHex("SHA-1", text);
    }

    /**
     * Package-private so that EssSecurity can reuse it. An algorithm name MessageDigest does not
     * know throws NoSuchAlgorithmException, which SHA1 passes on and EssSecurity wraps.
     */
    static String digestHex(String algorithm, String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // "%02x" treats a byte as unsigned and pads it to two digits, so -1 gives "ff" and 5
            // gives "05". A 20-byte SHA-1 therefore yields 40 characters and a 32-byte SHA-256
            // yields 64.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    /**
     * The context must be an activity; without a focused view the keyboard is hidden from a new one.
     */
    public static void hideKeyboard(Context context) {
        // Any context that is not an Activity fails here with a ClassCastException.
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
