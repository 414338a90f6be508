/*
 * Gson request body that pairs the current and the new password, serialized as current_password
 * and new_password.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordBody {
    @SerializedName("current_password") private final String currentPassword;
    @SerializedName("new_password") private final String newPassword;

    public ChangePasswordBody(String currentPassword, String newPassword) {
        this.currentPassword = currentPassword;
        this.newPassword = newPassword;
    }
}
