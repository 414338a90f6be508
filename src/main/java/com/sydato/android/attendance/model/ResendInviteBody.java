/*
 * Gson request body that pairs a guide id with an email, serialized as guide_id and email.
 */
package com.sydato.android.attendance.model;

import com.google.gson.annotations.SerializedName;

public class ResendInviteBody {
    @SerializedName("guide_id") private final int guideId;
    @SerializedName("email") private final String email;

    public ResendInviteBody(int guideId, String email) {
        this.guideId = guideId;
        this.email = email;
    }
}
