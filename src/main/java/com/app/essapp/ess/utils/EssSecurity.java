package com.app.essapp.ess.utils;

import android.content.Context;

import java.security.NoSuchAlgorithmException;

public class EssSecurity {

    /**
     * A stable id for a text: the hex SHA-256 of it. Not reversible.
     */
    public static String encrypt(Context context, String text) {
        try {
            return AppUtils.digestHex("SHA-256", text);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
