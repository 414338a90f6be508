/*
 * Connects an invite-only guide screen to the attendance server and the shared login flow, turning
 * each outcome into one of the named Listener callbacks. Attendee check, email whitelist check and
 * invite resend each send one asynchronous AttendanceApi request and branch on the HTTP status
 * code. Login goes through an InviteLoginManager that reports back to this object. The
 * password-change flag passed to login is kept in a field until the login result arrives.
 */
package com.sydato.android.attendance.ui;

import android.content.Context;

import com.sydato.android.app.activity.registration.CredentialsInteractor;
import com.sydato.android.attendance.model.ResendInviteBody;
import com.sydato.android.attendance.model.ValidateEmailBody;
import com.sydato.android.attendance.model.ValidationResponse;
import com.sydato.android.attendance.util.AttendanceApi;
import com.sydato.android.attendance.util.GuideAccessManager;
import com.sydato.android.attendance.util.InviteLoginManager;
import com.sydato.android.model.ErrorResponse;
import com.sydato.android.rest.model.User;

import java.net.HttpURLConnection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Receives login results as the InviteLoginManager.Listener, so one instance covers one guide,
 * given by guideId, for both the REST checks and login.
 */
public class InviteViewInteractor implements InviteLoginManager.Listener {

    private final AttendanceApi api;
    private final Listener listener;
    private final int guideId;
    private final GuideAccessManager guideAccessManager;
    private final InviteLoginManager loginManager;

    /**
     * Set by login and read by onLoginSuccess. It holds only the value from the latest login call,
     * so overlapping logins share it.
     */
    private boolean passwordChangeNeeded;

    /**
     * Callbacks come in groups: attendee verification, email whitelist, invite resend and login.
     */
    public interface Listener {
        void onUserVerified();
        void onUserNotVerified();
        void onUserVerificationError();
        void onUserOnWhitelist(boolean isPasswordChangeNeeded);
        void onUserNotOnWhitelist();
        void onUserWhitelistBadData();
        void onUserWhitelistUnknownError();
        void onResendInviteSuccess();
        void onResendInviteBadData();
        void onResendInviteFailure();
        void onResendInviteUnknownFailure();
        void onLoginSuccessful(boolean isPasswordChangeNeeded);
        void onLoginFailed();
    }

    public InviteViewInteractor(Context context,
                                AttendanceApi api,
                                Listener listener,
                                GuideAccessManager guideAccessManager,
                                int guideId) {
        this.api = api;
        this.listener = listener;
        this.guideId = guideId;
        this.guideAccessManager = guideAccessManager;
        // Passing this as the listener routes the manager's results to the three overrides at the
        // end of the class.
        loginManager = new InviteLoginManager(context, this);
    }

    /**
     * Only 200, 401 and 404 change the stored access: 200 grants it and 401 or 404 records a
     * denial. Any other status, such as 500, or a transport failure reports an error and leaves
     * the stored access as it was.
     */
    public void verifyUser(final User user) {
        api.validateAttendee(guideId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    guideAccessManager.setAccess(guideId, user, true);
                    listener.onUserVerified();
                } else if (response.code() == HttpURLConnection.HTTP_UNAUTHORIZED || response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    guideAccessManager.setAccess(guideId, user, false);
                    listener.onUserNotVerified();
                } else {
                    listener.onUserVerificationError();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The error is only printed. The listener gets the same generic error as for an
                // unexpected status code.
                t.printStackTrace();
                listener.onUserVerificationError();
            }
        });
    }

    /**
     * The guide id goes in the URL path and the email goes in the JSON body. On 200 the body's
     * isPasswordChangeNeeded value is passed on, so the screen can later hand it back to login.
     */
    public void verifyEmailAddress(String emailAddress) {
        api.validateAttendeeEmail(guideId, new ValidateEmailBody(emailAddress)).enqueue(new Callback<ValidationResponse>() {
            @Override
            public void onResponse(Call<ValidationResponse> call, Response<ValidationResponse> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    if (response.body() != null) {
                        listener.onUserOnWhitelist(response.body().isPasswordChangeNeeded());
                    }
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    listener.onUserWhitelistBadData();
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    listener.onUserNotOnWhitelist();
                } else {
                    listener.onUserWhitelistUnknownError();
                }
            }

            @Override
            public void onFailure(Call<ValidationResponse> call, Throwable t) {
                t.printStackTrace();
                listener.onUserWhitelistUnknownError();
            }
        });
    }

    /**
     * Unlike the two checks above, the guide id travels inside the request body together with the
     * email.
     */
    public void resendInviteEmail(String emailAddress) {
        api.resendInviteEmail(new ResendInviteBody(guideId, emailAddress)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    listener.onResendInviteSuccess();
                } else if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    listener.onResendInviteBadData();
                } else if (response.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                    listener.onResendInviteFailure();
                } else {
                    listener.onResendInviteUnknownFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures are reported the same way as unexpected status codes.
                listener.onResendInviteUnknownFailure();
            }
        });
    }

    /**
     * The flag is stored before the login starts, so it is already set when onLoginSuccess reads
     * it.
     */
    public void login(String emailAddress, String password, boolean isPasswordChangeNeeded) {
        passwordChangeNeeded = isPasswordChangeNeeded;
        loginManager.login(emailAddress, password);
    }

    @Override
    public void onLoginSuccess() {
        listener.onLoginSuccessful(passwordChangeNeeded);
    }

    @Override
    public void onLoginFailure(ErrorResponse.TYPE errorType, String errorMessage) {
        // The error type and message are dropped, and the screen gets only a plain failure.
        listener.onLoginFailed();
    }

    @Override
    public void onCredentialsFormatError(CredentialsInteractor.FORMAT_ERROR_TYPE type) {
        // Badly formatted credentials are reported the same way as rejected ones.
        listener.onLoginFailed();
    }

}
