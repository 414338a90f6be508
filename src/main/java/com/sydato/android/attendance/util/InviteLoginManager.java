/*
 * Drives a credential login through CredentialsInteractor and reduces the CredentialsPresenter
 * callbacks to a three-method Listener: success, authentication failure and format error. The
 * callbacks it does not need are left empty.
 */
package com.sydato.android.attendance.util;

import android.content.Context;

import com.sydato.android.app.activity.registration.CredentialsInteractor;
import com.sydato.android.app.activity.registration.CredentialsPresenter;
import com.sydato.android.controller.GuidebookProvider;
import com.sydato.android.model.CreateUserData;
import com.sydato.android.model.ErrorResponse;

public class InviteLoginManager implements CredentialsPresenter {
    /**
     * Each manager creates its own provider, which is passed on every submit.
     */
    private final GuidebookProvider guidebookProvider = new GuidebookProvider();
    private final CredentialsInteractor interactor;
    private final Listener listener;

    public interface Listener {
        void onLoginSuccess();
        void onLoginFailure(ErrorResponse.TYPE errorType, String errorMessage);
        void onCredentialsFormatError (CredentialsInteractor.FORMAT_ERROR_TYPE type);
    }

    public InviteLoginManager(Context context, Listener listener) {
        // The interactor reports back to this object, so its results reach the listener only
        // through the overrides below.
        interactor = new CredentialsInteractor(context, this, true);
        this.listener = listener;
    }

    /**
     * Validation and authentication happen inside the interactor, and the result arrives later
     * through credentialsSuccessful, credentialsAuthenticationFailed or credentialsFormatFailed.
     */
    public void login(String email, String password) {
        interactor.submitCredentials(guidebookProvider, email, password);
    }

    @Override
    public void updateData(Boolean ignore) {
        //N/A
    }

    @Override
    public void credentialsAuthenticationFailed(ErrorResponse.TYPE errorType, String errorMessage) {
        // Both the error type and the message are passed on unchanged.
        listener.onLoginFailure(errorType, errorMessage);
    }

    @Override
    public void credentialsFormatFailed(CredentialsInteractor.FORMAT_ERROR_TYPE type) {
        listener.onCredentialsFormatError(type);
    }

    @Override
    public void needCreateUser(CreateUserData data) {
        //N/A
    }

    @Override
    public void credentialsSuccessful() {
        listener.onLoginSuccess();
    }

    @Override
    public void credentialsReceived(String accessToken) {
        //N/A
    }
}
