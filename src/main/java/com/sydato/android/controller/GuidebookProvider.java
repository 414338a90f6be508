/*
 * Signs in with an email and password by posting them as a JSON map to the login endpoint, through
 * a Retrofit interface obtained from RetrofitProvider. The call runs asynchronously, and the
 * caller's callback receives either the response or the failure.
 */
package com.sydato.android.controller;

import com.sydato.android.attendance.model.AuthResponse;
import com.sydato.android.rest.GBAPI;
import com.sydato.android.rest.RetrofitProvider;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The email-and-password account provider.
 */
public class GuidebookProvider {

    interface Api {
        @POST("/api/auth/login/")
        @GBAPI
        Call<AuthResponse> login(@Body Map<String, String> body);
    }

    public void signIn(String email, String password, Callback<AuthResponse> callback) {
        Map<String, String> body = new HashMap<>();
        body.put("email", email);
        body.put("password", password);
        RetrofitProvider.newBuilderApi(Api.class).login(body).enqueue(callback);
    }
}
