/*
 * Sends the app's content-API request classes through its Volley queue to a local StandInServer,
 * then checks the headers and bodies they send and the answers that come back. Each test points
 * CRPapplication.siteUrl at a freshly started server and stops it afterwards. The requests read
 * the activity's authHeader, so the token flow sets that field by hand. send queues a request and
 * pumps the main Looper until a listener has stored an answer, because Volley delivers responses
 * there.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.tormelio.roastperfect.common.CRPapplication;
import com.tormelio.roastperfect.common.SplashVideoActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import activitybase.SplashVideoAuthRequest;
import activitybase.SplashVideoToastErrorListener;
import activitybase.SplashVideoTokenRequest;
import stub.StandInServer;

/**
 * The content API's request classes on the app's queue against the stand-in server: the headers
 * they send and the server's refusal of a request without a valid token. (The sync itself, JSON
 * bodies and the 400 answers of the rewards service are run from the screens in StartTest,
 * AccountTest and RoastTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    /**
     * Started fresh for each test and stopped after it.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // Started with port 0 and the DATA set; its URL is always read back from url() rather than
        // assumed.
        server = StandInServer.start(0, StandInServer.DATA);
        // The static base URL the request classes build on, set before any request is made.
        CRPapplication.siteUrl = server.url();
    }

    @After
    public void stopServer() {
        // Runs even when a test fails, since JUnit always calls @After methods.
        server.stop();
    }

    /** Authorization is the activity's authHeader when the request is sent, beside Content-Type JSON. */
    @Test
    public void contentRequestsSendJsonAndTheActivitysTokenAndAreRefusedWithoutIt() throws Exception {
        // Not created, so it starts no sync of its own; the requests read its authHeader.
        SplashVideoActivity activity = Robolectric.buildActivity(SplashVideoActivity.class).get();
        // A protected endpoint, used for both the refused call and the accepted one.
        String cuts = CRPapplication.siteUrl + "/api/cuts";

        // Before a token arrives authHeader is empty: the server refuses, the error listener gets its body.
        AtomicReference<VolleyError> refused = new AtomicReference<>();
        // Success must not happen here; refused::set stores the error so that send stops waiting.
        send(new SplashVideoAuthRequest(activity, Request.Method.GET, cuts, null,
                response -> fail("answered without a token"), refused::set), refused);
        // A 401 whose JSON body carries wasSuccessful as the string false.
        assertEquals(401, refused.get().networkResponse.statusCode);
        JSONObject body = new JSONObject(new String(refused.get().networkResponse.data, StandardCharsets.UTF_8));
        assertEquals("false", body.getString("wasSuccessful"));
        assertEquals("Missing or invalid token", body.getString("message"));
        // The launcher's toast listener shows a text for such a failure, which has no message.
        new SplashVideoToastErrorListener(activity).onErrorResponse(refused.get());
        // Only the appearance of some toast text is checked.
        assertNotNull(ShadowToast.getTextOfLatestToast());

        // The token the server issues, put into authHeader as the activity does.
        AtomicReference<Object> token = new AtomicReference<>();
        // The token endpoint, whose JSON answer holds result.token.
        send(new SplashVideoTokenRequest(activity, Request.Method.GET, CRPapplication.siteUrl + "/api/token", null,
                token::set, error -> fail(String.valueOf(error))), token);
        // The Bearer prefix is added here as the activity would add it; the requests read this
        // field.
        activity.authHeader = "Bearer " + ((JSONObject) token.get()).getJSONObject("result").getString("token");

        AtomicReference<Object> answer = new AtomicReference<>();
        SplashVideoAuthRequest request = new SplashVideoAuthRequest(activity, Request.Method.GET, cuts, null,
                answer::set, error -> fail(String.valueOf(error)));
        send(request, answer);
        // The first cut in the server's DATA set.
        assertEquals("Ribeye Roast", ((JSONObject) answer.get()).getJSONArray("result").getJSONObject(0).getString("name"));
        // Headers are read after sending; Authorization must equal the current authHeader.
        assertEquals("application/json", request.getHeaders().get("Content-Type"));
        assertEquals(activity.authHeader, request.getHeaders().get("Authorization"));
    }

    /** A body given to a request is sent: here the rewards service creates the user it names. */
    @Test
    public void aRequestSendsTheBodyItIsGiven() throws Exception {
        SplashVideoActivity activity = Robolectric.buildActivity(SplashVideoActivity.class).get();
        // A new user's fields, named as the rewards service expects them.
        JSONObject user = new JSONObject().put("username", "ann").put("email_address", "ann@site.example")
                .put("password", "Roast#2024").put("first_name", "Ann").put("last_name", "Lee");
        AtomicReference<Object> created = new AtomicReference<>();
        // POST to the users endpoint of the same server; on failure the server's body becomes the
        // failure message.
        send(new SplashVideoAuthRequest(activity, Request.Method.POST, server.url() + "/v2/users?api_key=key", user,
                created::set, error -> fail(new String(error.networkResponse.data, StandardCharsets.UTF_8))), created);
        // The created user echoes the username that was sent.
        assertEquals("ann", ((JSONObject) created.get()).getString("username"));
    }

    /** Queues the request as the app does and runs the main Looper until its answer has arrived. */
    private static void send(Request<?> request, AtomicReference<?> answer) throws InterruptedException {
        // The application's shared queue, so its own network threads do the work.
        CRPapplication.getInstance().addToRequestQueue(request);
        // At most 3000 rounds of 10 ms, about 30 seconds, ending as soon as a listener has stored
        // anything.
        for (int i = 0; i < 3000 && answer.get() == null; i++) {
            // Volley posts responses to the main Looper, which Robolectric runs on the test thread
            // only when idled, so a fail() inside a listener surfaces here.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A timeout ends the loop with null and fails with the "no answer" message.
        assertNotNull("no answer", answer.get());
    }
}
