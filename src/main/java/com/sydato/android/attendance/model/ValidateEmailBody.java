/*
 * Gson request body that holds one email, serialized as the field email.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class ValidateEmailBody {
    @SerializedName("email") private final String email;

    public ValidateEmailBody(String email) {
        this.email = email;
    }
}
