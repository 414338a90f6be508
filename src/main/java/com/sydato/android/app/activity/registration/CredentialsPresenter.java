/*
 * Callbacks that a sign-in screen implements. CredentialsInteractor reports format errors,
 * authentication failures, a started session or a received token through them.
 */
package com.sydato.android.app.activity.registration;

import com.sydato.android.model.CreateUserData;
import com.sydato.android.model.ErrorResponse;

public interface CredentialsPresenter {
    void updateData(Boolean ignore);

    void credentialsAuthenticationFailed(ErrorResponse.TYPE errorType, String errorMessage);

    void credentialsFormatFailed(CredentialsInteractor.FORMAT_ERROR_TYPE type);

    void needCreateUser(CreateUserData data);

    void credentialsSuccessful();

    void credentialsReceived(String accessToken);
}
