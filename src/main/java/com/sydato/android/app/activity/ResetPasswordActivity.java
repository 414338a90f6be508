/*
 * Screen that posts the typed email to the reset-password endpoint and shows the outcome in a text
 * view. Callers start it for a result with a prefilled email, and onCreate copies that email into
 * the field. Each press of the action button sends a fresh request built from whatever the field
 * holds at that moment. The server's status code picks one of four messages.
 */
package com.sydato.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sydato.android.R;
import com.sydato.android.rest.GBAPI;
import com.sydato.android.rest.RetrofitProvider;

import java.net.HttpURLConnection;
import java.util.Collections;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the API server to mail a password reset link to the email, and shows its answer.
 */
public class ResetPasswordActivity extends AppCompatActivity {

    /**
     * Intent extra for the prefilled email, shared by startForResult and onCreate.
     */
    private static final String KEY_EMAIL = "email";

    interface Api {
        @POST("/api/auth/reset-password/")
        @GBAPI
        Call<ResponseBody> resetPassword(@Body Map<String, String> body);
    }

    private EditText email;
    private TextView message;

    public static void startForResult(Activity activity, String email, int requestCode) {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        intent.putExtra(KEY_EMAIL, email);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        email = findViewById(R.id.email);
        message = findViewById(R.id.message);
        // getStringExtra gives null when no email was passed, which leaves the field empty.
        email.setText(getIntent().getStringExtra(KEY_EMAIL));
        findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                RetrofitProvider.newBuilderApi(Api.class)
                    .resetPassword(Collections.singletonMap("email", email.getText().toString()))
                    .enqueue(new Callback<ResponseBody>() {
                        @Override public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any 2xx status means sent, 404 means no such account, and any other
                            // status, such as 500, shows the generic error.
                            message.setText(response.isSuccessful() ? R.string.RESET_PASSWORD_SENT
                                : response.code() == HttpURLConnection.HTTP_NOT_FOUND ? R.string.RESET_PASSWORD_UNKNOWN_ACCOUNT : R.string.UNKNOWN_ERROR);
                        }

                        @Override public void onFailure(Call<ResponseBody> call, Throwable t) {
                            // Reached only when no HTTP response arrived, so the message points at
                            // the connection.
                            message.setText(R.string.ERROR_CHECK_CONNECTION);
                        }
                    });
            }
        });
    }
}
