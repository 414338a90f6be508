/*
 * Creates API interfaces that share one OkHttp client. Its interceptor adds the session token to
 * GBAuthAPI methods when a token is stored, and resends failed calls as the method's Retry
 * annotation allows.
 */
package com.sydato.android.rest;

import com.sydato.android.R;
import com.sydato.android.SydatoApplication;
import com.sydato.android.persistence.SessionState;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.reflect.Method;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Invocation;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API interfaces on the base URL setting (R.string.base_url). The client reads each
 * called method's GBAuthAPI and Retry annotations.
 */
public class RetrofitProvider {

    /**
     * TestServer reads this field by name through reflection to watch its dispatcher, so renaming
     * it breaks the tests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
        @Override public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Retrofit tags each request with the Invocation of the called interface method.
            Method method = request.tag(Invocation.class).method();
            // The token is read on every call, so a sign-in or sign-out applies to the next
            // request.
            String jwt = SessionState.getInstance(SydatoApplication.getInstance()).getJwt();
            if (method.isAnnotationPresent(GBAuthAPI.class) && jwt != null) {
                request = request.newBuilder().header("Authorization", "JWT " + jwt).build();
            }
            Retry retry = method.getAnnotation(Retry.class);
            int triesLeft = retry == null ? 0 : retry.count();
            long delayMillis = retry == null ? 0 : retry.delay() * 1000L;
            // With count 2, delay 2 and backoff 3, the call is sent up to three times, waiting
            // 2000 ms and then 6000 ms; the third answer is returned or its exception thrown.
            while (true) {
                try {
                    Response response = chain.proceed(request);
                    if (response.code() < 500 || triesLeft == 0) {
                        return response;
                    }
                    response.close();
                } catch (IOException e) {
                    if (triesLeft == 0) {
                        throw e;
                    }
                }
                triesLeft--;
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    throw new InterruptedIOException();
                }
                // Without Retry this line is never reached: triesLeft is 0 then, so every path
                // above returns or throws first.
                delayMillis *= retry.backoff();
            }
        }
    }).build();

    public static <T> T newBuilderApi(Class<T> api) {
        return new Retrofit.Builder()
            .baseUrl(SydatoApplication.getInstance().getString(R.string.base_url))
            .client(CLIENT)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(api);
    }
}
