/*
 * Gson fills the error type and message from the JSON keys "type" and "message".
 */
package com.sydato.android.model;

import com.google.gson.annotations.SerializedName;

/**
 * The API server's error body.
 */
public class ErrorResponse {

    public enum TYPE {
        INVALID_CREDENTIALS,
        UNKNOWN
    }

    @SerializedName("type") public TYPE type;
    @SerializedName("message") public String message;
}
