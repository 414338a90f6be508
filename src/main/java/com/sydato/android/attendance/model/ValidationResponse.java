/*
 * Holds the `password_change_needed` flag parsed by Gson from a JSON response.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class ValidationResponse {
    @SerializedName("password_change_needed") private boolean passwordChangeNeeded;

    public boolean isPasswordChangeNeeded() {
        return passwordChangeNeeded;
    }
}
