/*
 * Gson model for the sign-in response, whose jwt field holds the token.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class AuthResponse {
    @SerializedName("jwt") public String jwt;
}
