/*
 * Checks the format of an email and password locally, then signs in through a GuidebookProvider
 * and reports each outcome to its CredentialsPresenter. Format problems are reported without any
 * network call. The email is checked before the password, so at most one format error is raised
 * per submission. After a successful sign-in, the token either starts a session here or goes back
 * to the presenter, depending on startSession.
 */
package com.sydato.android.app.activity.registration;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;

import com.google.gson.Gson;
import com.sydato.android.R;
import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.controller.GuidebookProvider;
import com.sydato.android.model.ErrorResponse;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.model.User;
import com.sydato.android.util.GlobalsUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Checks the credentials' format, signs in through a provider and reports to the presenter.
 */
public class CredentialsInteractor {

    public enum FORMAT_ERROR_TYPE {
        EMAIL,
        PASSWORD
    }

    private final Context context;
    private final CredentialsPresenter presenter;
    /** Whether a received token starts the session, or is only handed to credentialsReceived. */
    private final boolean startSession;

    public CredentialsInteractor(Context context, CredentialsPresenter presenter, boolean startSession) {
        this.context = context;
        this.presenter = presenter;
        this.startSession = startSession;
    }

    public void submitCredentials(GuidebookProvider provider, final String email, String password) {
        // An email such as "name@" fails the pattern and is reported as EMAIL, even if the
        // password is also empty.
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            presenter.credentialsFormatFailed(FORMAT_ERROR_TYPE.EMAIL);
        } else if (TextUtils.isEmpty(password)) {
            presenter.credentialsFormatFailed(FORMAT_ERROR_TYPE.PASSWORD);
        } else {
            provider.signIn(email, password, new Callback<AuthResponse>() {
                @Override public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        if (startSession) {
                            // The token is stored before the presenter hears of success, so its
                            // handler already finds the session set.
                            SessionState.getInstance(context).setData(response.body().jwt);
                            GlobalsUtil.CURRENT_USER = new User(email);
                            presenter.credentialsSuccessful();
                        } else {
                            presenter.credentialsReceived(response.body().jwt);
                        }
                    } else {
                        // A successful response with a null body also comes here; Retrofit's
                        // errorBody is then null, and the resulting exception is caught below.
                        ErrorResponse error = null;
                        try {
                            error = new Gson().fromJson(response.errorBody().charStream(), ErrorResponse.class);
                        } catch (RuntimeException e) {
                            // Not the server's error body: reported as unknown below.
                        }
                        // An empty error body parses to null, and a body without a type field
                        // gives a null type; both fall back to the generic message.
                        if (error == null || error.type == null) {
                            presenter.credentialsAuthenticationFailed(ErrorResponse.TYPE.UNKNOWN, context.getString(R.string.UNKNOWN_ERROR));
                        } else {
                            presenter.credentialsAuthenticationFailed(error.type, error.message);
                        }
                    }
                }

                @Override public void onFailure(Call<AuthResponse> call, Throwable t) {
                    // Called when no HTTP response was obtained, so the message points at the
                    // connection.
                    presenter.credentialsAuthenticationFailed(ErrorResponse.TYPE.UNKNOWN, context.getString(R.string.ERROR_CHECK_CONNECTION));
                }
            });
        }
    }
}
