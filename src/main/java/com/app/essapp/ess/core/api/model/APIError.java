/*
 * Gson model for the error object in an API reply; its one field maps to the JSON key "message",
 * and the class is Serializable.
 */
package com.app.essapp.ess.core.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class APIError implements Serializable {

    @Expose
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
