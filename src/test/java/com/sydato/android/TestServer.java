package com.sydato.android;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sydato.android.rest.RetrofitProvider;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** MockWebServer on the port of the base URL setting, and a wait for the app to get its answers. */
public class TestServer {

    public static MockWebServer start() throws IOException {
        MockWebServer server = new MockWebServer();
        server.start(HttpUrl.get(RuntimeEnvironment.getApplication().getString(R.string.base_url)).port());
        return server;
    }

    public static MockResponse answer(int code, String body) {
        return new MockResponse().setResponseCode(code).setBody(body);
    }

    /** Idles the main looper until the app's calls are answered and their callbacks have run. */
    public static void awaitAnswer() throws Exception {
        Field client = RetrofitProvider.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        Dispatcher dispatcher = ((OkHttpClient) client.get(null)).dispatcher();
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        looper.idle();
        for (int i = 0; i < 500 && dispatcher.runningCallsCount() > 0; i++) {
            Thread.sleep(10);
        }
        looper.idleFor(Duration.ofMillis(500));
    }
}
