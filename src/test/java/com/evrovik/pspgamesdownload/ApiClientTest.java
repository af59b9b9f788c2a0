/*
 * Drives RequestParams.execute against a MockWebServer on the loopback address and checks both
 * what reaches the server and what comes back to the callback. Answer records the tag, body,
 * headers or error, and whether the callback ran on the main looper. Since the reply arrives
 * asynchronously, each test first takes the recorded request from the server and then calls
 * Answer.await, which also drains the main looper so that callbacks posted there can run. A fresh
 * server is started before every test and shut down after it.
 */
package com.evrovik.pspgamesdownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private final MockWebServer server = new MockWebServer();
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Answer answer = new Answer();

    /**
     * tag doubles as the done flag: await stops as soon as either callback has set it, so a
     * callback given a null tag would look unanswered and await would run its full time.
     */
    static class Answer implements RequestParams.Callback {
        String tag, body, error;
        HashMap<String, Object> headers;
        boolean onMainThread;

        @Override
        public void onSuccess(String tag, String res, HashMap<String, Object> header) {
            this.tag = tag;
            body = res;
            headers = header;
            // Compared with the main looper to tell whether the client posted the callback back to
            // the UI thread rather than calling it from its own worker thread.
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        @Override
        public void onError(String tag, String message) {
            this.tag = tag;
            // String.valueOf turns a null message into the text "null", so assertNotNull on error
            // holds even when the client reports no message.
            error = String.valueOf(message);
            onMainThread = Looper.myLooper() == Looper.getMainLooper();
        }

        void await() throws InterruptedException {
            // Polls at most 250 times 20 ms, about 5 s. Idling the main looper each round runs
            // whatever the client has posted to it, which under Robolectric would otherwise stay
            // queued.
            for (int tick = 0; tick < 250 && tag == null; tick++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Before
    public void start() throws Exception {
        // Port 0 lets the system pick a free port; server.url then builds addresses with the port
        // that was chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
    }

    @After
    public void stop() throws Exception {
        server.shutdown();
    }

    /**
     * Every request carries one body parameter, q=tekken, and one header, X-Token: t1, so each
     * test can see where each kind ends up.
     */
    private RequestParams params() {
        RequestParams params = new RequestParams(activity);
        params.getBodyParams().put("q", "tekken");
        params.getHeaderParams().put("X-Token", "t1");
        return params;
    }

    @Test
    public void queryMethodSendsTheParamsInTheQueryAndAnswersOnTheUiThread() throws Exception {
        // The padded body and the extra header let the test check that the client trims the body
        // ("  games \n" becomes "games") and passes the response headers on.
        server.enqueue(new MockResponse().setBody("  games \n").addHeader("X-Count", "3"));
        params().execute(ApiClient.QUERY_METHOD, server.url("/list").toString(), "list", answer);

        // takeRequest with a timeout returns null if nothing arrives within 5 s, so the next line
        // then fails with a NullPointerException rather than hanging.
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("GET", request.getMethod());
        // With QUERY_METHOD the params are appended to the URL as a query string and the request
        // goes out as a GET.
        assertEquals("/list?q=tekken", request.getPath());
        assertEquals("t1", request.getHeader("X-Token"));
        answer.await();
        assertEquals("list", answer.tag);
        assertEquals("games", answer.body);
        assertEquals("3", answer.headers.get("X-Count"));
        assertTrue(answer.onMainThread);
    }

    @Test
    public void otherMethodsSendTheParamsAsAFormBody() throws Exception {
        server.enqueue(new MockResponse().setBody("ok"));
        params().execute("POST", server.url("/save").toString(), "save", answer);

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("/save", request.getPath());
        // Any other method name sends the params form-encoded in the body and leaves the path
        // without a query.
        assertEquals("q=tekken", request.getBody().readUtf8());
        assertEquals("t1", request.getHeader("X-Token"));
        answer.await();
        assertEquals("ok", answer.body);
    }

    @Test
    public void unreachableOrMalformedAddressesCallOnError() throws Exception {
        // The address is taken while the server runs, then the server is shut down so that the
        // connection fails and the error path is reached.
        String closed = server.url("/").toString();
        server.shutdown();
        params().execute("POST", closed, "down", answer);
        answer.await();
        assertEquals("down", answer.tag);
        assertNotNull(answer.error);
        assertTrue(answer.onMainThread);

        Answer malformed = new Answer();
        // There is no await for the malformed address: the asserts right after expect onError to
        // have been called before execute returned, on the calling thread.
        params().execute(ApiClient.QUERY_METHOD, "no address", "bad", malformed);
        assertEquals("bad", malformed.tag);
        assertNotNull(malformed.error);
    }
}
