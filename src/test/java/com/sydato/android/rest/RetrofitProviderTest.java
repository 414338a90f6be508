/*
 * Tests the API built by RetrofitProvider against a MockWebServer that is started before each test
 * and shut down after it: only some calls carry the stored session token, and a 5xx answer is
 * retried. The token is stored in SessionState before the API is built, and each test queues its
 * answers before making its calls.
 */
package com.sydato.android.rest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sydato.android.TestServer;
import com.sydato.android.attendance.model.RegisterUserBody;
import com.sydato.android.attendance.model.ValidateEmailBody;
import com.sydato.android.attendance.util.AttendanceApi;
import com.sydato.android.persistence.SessionState;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RetrofitProviderTest {

    private MockWebServer server;
    private AttendanceApi api;

    @Before public void setUp() throws Exception {
        server = TestServer.start();
        SessionState.getInstance(RuntimeEnvironment.getApplication()).setData("token1");
        api = RetrofitProvider.newBuilderApi(AttendanceApi.class);
    }

    @After public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test public void authApiCallsCarryTheJwtAndOthersDoNot() throws Exception {
        server.enqueue(TestServer.answer(200, "{}"));
        server.enqueue(TestServer.answer(200, "{}"));
        api.validateAttendee(7).execute();
        api.validateAttendeeEmail(7, new ValidateEmailBody("a@b.co")).execute();

        // takeRequest gives requests in arrival order: validateAttendee carries "JWT " plus the
        // stored token, while validateAttendeeEmail carries no Authorization header.
        assertEquals("JWT token1", server.takeRequest().getHeader("Authorization"));
        assertNull(server.takeRequest().getHeader("Authorization"));
    }

    @Test public void retryCallIsTriedAgainAfterA5xx() throws Exception {
        server.enqueue(TestServer.answer(503, ""));
        server.enqueue(TestServer.answer(200, "{}"));

        assertEquals(200, api.registerUser(new RegisterUserBody("a@b.co", "pw")).execute().code());
        // A 503 followed by a 200 yields 200 from a single execute, and two requests seen means
        // exactly one retry.
        assertEquals(2, server.getRequestCount());
    }
}
