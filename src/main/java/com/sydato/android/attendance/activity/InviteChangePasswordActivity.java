/*
 * Lets a user replace their original password with a new one and, on success, stores the returned
 * session token and reports `RESULT_OK` to the caller. The caller starts it through `createIntent`
 * with the original password, which `onCreate` reads back into `currentPassword`. Tapping the
 * action button checks the new password locally and then sends old and new passwords to
 * `AttendanceApi.changePassword`. The activity itself receives the asynchronous result as the
 * Retrofit callback. Every failure path, local or remote, ends in a long `Snackbar` chosen by
 * `showError`; backing out reports `RESULT_CANCELED`.
 */
package com.sydato.android.attendance.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sydato.android.R;
import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.attendance.model.ChangePasswordBody;
import com.sydato.android.attendance.util.AttendanceApi;
import com.sydato.android.component.ComponentButton;
import com.sydato.android.persistence.SessionState;
import com.sydato.android.rest.RetrofitProvider;

import java.net.HttpURLConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements `Callback` itself, so `onResponse` and `onFailure` below receive the result of the
 * request queued in `onCreateAccount`.
 */
public class InviteChangePasswordActivity extends AppCompatActivity implements Callback<AuthResponse> {

    @BindView(R.id.activity_invite_change_password) View view;
    @BindView(R.id.back) ImageView back;
    @BindView(R.id.action) ComponentButton action;
    @BindView(R.id.newPassword) EditText newPassword;

    /**
     * Built at construction, so it is ready before any click arrives.
     */
    private AttendanceApi api = RetrofitProvider.newBuilderApi(AttendanceApi.class);
    /**
     * The password the user must replace, sent as the first argument of `ChangePasswordBody`;
     * filled in `onCreate`.
     */
    private String currentPassword;

    private static final String KEY_ORIGINAL_PASSWORD = "originalPassword";

    /**
     * Packs the original password under `KEY_ORIGINAL_PASSWORD`, the key `onCreate` reads;
     * launching the activity any other way leaves `currentPassword` without a value.
     */
    public static Intent createIntent(Context context, String originalPassword) {
        Intent intent = new Intent(context, InviteChangePasswordActivity.class);
        intent.putExtra(KEY_ORIGINAL_PASSWORD, originalPassword);
        return intent;
    }

    /**
     * Cancelling lets the caller tell a back-out apart from a completed change.
     */
    @OnClick public void onBack() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Any text passes only with at least eight characters, no whitespace, one ASCII letter and one
     * character that is neither a letter nor whitespace. For example `abcdefg1` passes, while
     * `abcdefgh` (no non-letter) and `abc 1234` (contains a space) fail. Only input that passes is
     * sent; nothing else is queued.
     */
    @OnClick public void onCreateAccount() {
        if (newPassword.getText().toString().matches("^(?=.*[^a-zA-Z\\s])(?=.*[a-zA-Z])(?!.*\\s).{8,}$")) {
            api.changePassword(new ChangePasswordBody(currentPassword, newPassword.getText().toString())).enqueue(this);
        } else {
            showError(ERROR.DOESNT_MEET_REQUIREMENTS);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_change_password);
        ButterKnife.bind(this);
        // Reads the extras bundle directly, so this expects the intent built by `createIntent`.
        currentPassword = getIntent().getExtras().getString(KEY_ORIGINAL_PASSWORD);
    }

    @Override public void onResponse(Call<AuthResponse> call, Response<AuthResponse> response) {
        // Only a successful response with a non-empty `jwt` stores the token and closes the screen
        // with `RESULT_OK`.
        if (response.isSuccessful() && response.body() != null) {
            if (!TextUtils.isEmpty(response.body().jwt)) {
                SessionState.getInstance(this).setData(response.body().jwt);
                setResult(RESULT_OK);
                finish();
            }
        } else {
            // HTTP 400 is treated as the new password matching the temporary one; any other error
            // code gets the generic message.
            if (response.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
                showError(ERROR.PASSWORD_MATCHES_TEMPORARY);
            } else {
                showError(ERROR.UNKNOWN_ERROR);
            }
        }
    }

    /**
     * Called when the request could not complete at all, as opposed to the server answering with
     * an error.
     */
    @Override public void onFailure(Call<AuthResponse> call, Throwable t) {
        showError(ERROR.CHECK_CONNECTION);
    }

    /**
     * Maps each `ERROR` value to its string resource and shows it for `Snackbar.LENGTH_LONG` on
     * the root view bound as `view`.
     */
    private void showError(ERROR errorType) {
        String errorMessage = "";
        switch (errorType) {
            case PASSWORD_MATCHES_TEMPORARY:
                errorMessage = getString(R.string.CHANGE_PASSWORD_ERROR_MATCHES_EXISTING);
                break;
            case DOESNT_MEET_REQUIREMENTS:
                errorMessage = getString(R.string.PASSWORD_REQUIREMENTS_WARNING);
                break;
            case UNKNOWN_ERROR:
                errorMessage = getString(R.string.UNKNOWN_ERROR);
                break;
            case CHECK_CONNECTION:
                errorMessage = getString(R.string.ERROR_CHECK_CONNECTION);
                break;
        }
        Snackbar.make(view, errorMessage, Snackbar.LENGTH_LONG).show();
    }

    private enum ERROR {
        PASSWORD_MATCHES_TEMPORARY,
        DOESNT_MEET_REQUIREMENTS,
        UNKNOWN_ERROR,
        CHECK_CONNECTION
    }

}
