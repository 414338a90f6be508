/*
 * Sign-in screen that passes the typed email and password to a CredentialsInteractor built with
 * startSession true, and acts as that interactor's presenter. Errors show as Snackbars anchored on
 * the email field. A successful sign-in simply finishes the screen, leaving whatever started it
 * underneath.
 */
package com.sydato.android.app.activity.registration;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.sydato.android.R;
import com.sydato.android.controller.GuidebookProvider;
import com.sydato.android.model.CreateUserData;
import com.sydato.android.model.ErrorResponse;

/**
 * The sign-in screen: email, password and a Log in button.
 */
public class SignUpForkActivity extends AppCompatActivity implements CredentialsPresenter {

    private EditText email;
    private EditText password;

    public static void start(Context context) {
        context.startActivity(new Intent(context, SignUpForkActivity.class));
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_fork);
        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        // With startSession true, a successful sign-in stores the session and calls
        // credentialsSuccessful rather than credentialsReceived.
        final CredentialsInteractor interactor = new CredentialsInteractor(this, this, true);
        findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // A new provider is made on each press, and the fields are read at press time, so
                // edits made after a failure are picked up.
                interactor.submitCredentials(new GuidebookProvider(), email.getText().toString(), password.getText().toString());
            }
        });
    }

    @Override public void updateData(Boolean ignore) {
    }

    @Override public void credentialsAuthenticationFailed(ErrorResponse.TYPE errorType, String errorMessage) {
        Snackbar.make(email, errorMessage, Snackbar.LENGTH_LONG).show();
    }

    @Override public void credentialsFormatFailed(CredentialsInteractor.FORMAT_ERROR_TYPE type) {
        // Shows the same message for EMAIL and PASSWORD, since the type is not consulted.
        Snackbar.make(email, R.string.PLEASE_ENTER_A_VALID_EMAIL_ADDRESS_AND_PASSWORD, Snackbar.LENGTH_LONG).show();
    }

    @Override public void needCreateUser(CreateUserData data) {
    }

    @Override public void credentialsSuccessful() {
        finish();
    }

    /**
     * Left empty because this screen's interactor calls credentialsSuccessful on success instead.
     */
    @Override public void credentialsReceived(String accessToken) {
    }
}
