/*
 * Declares the Retrofit endpoints for attendee validation, invite resending, user registration and
 * password change. Each method returns an unstarted Call, and callers choose between enqueue and
 * execute.
 */
package com.sydato.android.attendance.util;

import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.attendance.model.ChangePasswordBody;
import com.sydato.android.attendance.model.RegisterUserBody;
import com.sydato.android.attendance.model.ResendInviteBody;
import com.sydato.android.attendance.model.ValidateEmailBody;
import com.sydato.android.attendance.model.ValidationResponse;
import com.sydato.android.rest.GBAPI;
import com.sydato.android.rest.GBAuthAPI;
import com.sydato.android.rest.Retry;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Guide-specific endpoints take the guide id as a path segment. Invite resend and registration
 * carry everything in a JSON body. Each endpoint is marked either GBAPI or GBAuthAPI, and
 * registerUser is the only one that also has a Retry annotation.
 */
public interface AttendanceApi {

    /** Returns 200 if user is on the attendees list */
    @POST("/api/guides/{guide_id}/validate-attendee/")
    @GBAuthAPI
    Call<ResponseBody> validateAttendee(
            @Path("guide_id") int guideId);

    /** Returns 200 if email is on the attendees list */
    @POST("/api/guides/{guide_id}/validate-attendee-email/")
    @GBAPI
    Call<ValidationResponse> validateAttendeeEmail(
            @Path("guide_id") int guideId,
            @Body ValidateEmailBody body);

    /** Resends invite email */
    @POST("/api/attendees-list/resend-invite-email/")
    @GBAPI
    Call<ResponseBody> resendInviteEmail(
            @Body ResendInviteBody body);

    /** Registers user */
    @POST("/service/v2/register-user/")
    @GBAuthAPI
    @Retry(backoff = 4, delay = 5, count = 3)
    Call<ResponseBody> registerUser(
            @Body RegisterUserBody body);

    /** Changes password */
    @POST("/api/auth/change-password/")
    @GBAuthAPI
    Call<AuthResponse> changePassword(
            @Body ChangePasswordBody body);
}
