/*
 * Gson request body that serializes an email and a password as the JSON fields email and password.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class RegisterUserBody {
    @SerializedName("email") private final String email;
    @SerializedName("password") private final String password;

    public RegisterUserBody(String email, String password) {
        this.email = email;
        this.password = password;
    }
}
