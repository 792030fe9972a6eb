/*
 * Runs NetClient against a real HttpServer on loopback with both engine types. The server writes
 * one hit line for each request it receives. TextRequest puts a delivered body in result or a
 * delivered failure in error. await idles the main looper in 10 ms steps until one of them is set.
 * init reconfigures the singleton with the header X-App, the param uid=7 and the current
 * timeoutMs, and clears both fields. The tests cover GET and POST, three attempts for each failing
 * request, a per-request timeout and an unsupported method.
 */
package com.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.net.OkHttpNetEngine;
import app.net.VolleyNetEngine;

import com.common.net.common.NetEngineType;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * NetClient against a server on loopback: one request a job, then the retry and error branches.
 */
@RunWith(RobolectricTestRunner.class)
public class NetClientTest {

    private HttpServer server;
    private String url;
    /** One line a request that reached the server: method, common header, content type, body. */
    private final List<String> hits = new CopyOnWriteArrayList<>();
    /**
     * volatile because the server's handler thread reads these values while the test thread
     * changes them.
     */
    private volatile int status = 200;
    private volatile String answer = "ok";
    /**
     * Read by init, so a test that changes it must do so before calling init.
     */
    private long timeoutMs = 5000;

    /**
     * Set from delivery callbacks and read by the polling loop on the test thread.
     */
    private volatile String result;
    private volatile VolleyError error;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which the next lines read back into url.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", (HttpExchange exchange) -> {
            // A header that is absent shows up as "null", as in the GET expectation.
            hits.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-App") + " "
                    + exchange.getRequestHeaders().getFirst("Content-Type") + " "
                    + new String(exchange.getRequestBody().readAllBytes()));
            byte[] body = answer.getBytes();
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void init(NetEngineType engineType) {
        NetClient.getInstance().init(RuntimeEnvironment.getApplication(), new NetConfig.Builder()
                .setCommonHeaders(Collections.singletonList(new HttpHeader("X-App", "demo")))
                .setCommonParams(Collections.singletonList(new RequestParam("uid", "7")))
                .setTimeoutMs(timeoutMs)
                .setDebug(true)
                .setEngineType(engineType)
                .build());
        result = null;
        error = null;
    }

    /** Takes an answer starting with "ok"; anything else is a parse error. Retries twice. */
    private class TextRequest extends Request2<String> {
        int sends;

        TextRequest(int method, String url) {
            // The error listener writes into the test's error field, so await sees failures too.
            super(method, url, e -> error = e);
        }

        @Override
        protected ParsedResponse<String> parseNetworkResponse(NetworkResponse2 response) {
            String text = new String(response.data);
            // A 200 answer that does not start with "ok" becomes a ParseError, which NetClient
            // also retries.
            return text.startsWith("ok") ? ParsedResponse.success(text) : ParsedResponse.error(new ParseError(response));
        }

        @Override
        protected void deliverResponse(String response) {
            result = response;
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // Counts attempts even when no server is reached, which is how the refused-connection
            // case is measured.
            sends++;
            return super.getHeaders();
        }

        @Override
        protected int getMaxRetries() {
            // Two retries plus the first attempt give the three sends and hits the tests expect.
            return 2;
        }
    }

    private TextRequest send(int method, String to) throws InterruptedException {
        return await((TextRequest) NetClient.getInstance().addRequest(new TextRequest(method, to)));
    }

    private TextRequest await(TextRequest request) throws InterruptedException {
        // At most 1000 steps of 10 ms, about 10 seconds, and then it returns anyway, so a hung
        // request fails the assertions instead of blocking the run.
        for (int i = 0; i < 1000 && result == null && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return request;
    }

    @Test
    public void getOnOkHttpReachesServerWithCommonHeadersAndDeliversResult() throws Exception {
        init(NetEngineType.OKHTTP);
        send(0, url);
        // The GET hit has no Content-Type and an empty body.
        assertEquals(Collections.singletonList("GET demo null "), hits);
        assertEquals("ok", result);
    }

    @Test
    public void postOnVolleyCarriesCommonHeadersAndFormBodyAndDeliversResult() throws Exception {
        init(NetEngineType.VOLLEY);
        send(1, url);
        // The common param is sent form-encoded in the POST body, with a trailing "&".
        assertEquals(Collections.singletonList("POST demo application/x-www-form-urlencoded; charset=UTF-8 uid=7&"), hits);
        assertEquals("ok", result);
    }

    @Test
    public void failuresAreRetriedThenDeliveredAsErrorOnBothEngines() throws Exception {
        int closedPort;
        // The socket is bound and then closed, leaving a port number on which connections are
        // refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        for (NetEngineType engineType : NetEngineType.values()) {
            init(engineType);
            // A 500 fails every attempt, so all retries are used up.
            status = 500;
            hits.clear();
            send(0, url);
            assertEquals(engineType + " 500", 3, hits.size());
            assertTrue(engineType + " 500", error.getMessage().startsWith("Response net error"));

            init(engineType);
            // Nothing listens on this port, so no hits are recorded, and the sends count the
            // attempts.
            TextRequest refused = send(1, "http://127.0.0.1:" + closedPort + "/");
            assertEquals(engineType + " refused", 3, refused.sends);
            assertTrue(engineType + " refused", error.getMessage().startsWith("Response net error"));

            // An answer that does not parse is retried too, and its parse error is delivered.
            init(engineType);
            status = 200;
            answer = "bad";
            hits.clear();
            send(0, url);
            assertEquals(engineType + " parse", 3, hits.size());
            assertTrue(engineType + " parse", error instanceof ParseError);
            assertNull(result);
            // Restores the good answer for the next engine in the loop.
            answer = "ok";
        }
    }

    @Test
    public void aRequestsOwnTimeOutServesThatRequestOnly() throws Exception {
        // Answers only after 1500 ms, which is longer than the 700 ms config timeout and shorter
        // than the request's own 4000 ms.
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(1500);
                exchange.sendResponseHeaders(200, 2);
                exchange.getResponseBody().write("ok".getBytes());
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        timeoutMs = 700;
        init(NetEngineType.OKHTTP);
        // NetClient's dispatcher keeps the engine an earlier test configured; a new one reads this config.
        RequestDispatcher dispatcher = new RequestDispatcher();
        TextRequest own = new TextRequest(0, url) {
            @Override
            protected long getTimeoutMs() {
                // This request's own timeout replaces the 700 ms from the config.
                return 4000;
            }
        };
        dispatcher.execute(own);
        await(own);
        assertEquals("ok", result);
        result = null;
        TextRequest plain = new TextRequest(0, url + "slow");
        dispatcher.execute(plain);
        await(plain);
        // The plain request times out at 700 ms on each of its three attempts and then delivers an
        // error.
        assertEquals(3, plain.sends);
        assertTrue(error.getMessage().startsWith("Response net error"));
        assertNull(result);
    }

    @Test
    public void enginesTakeSettingsWithoutADebugEntry() {
        init(NetEngineType.VOLLEY);
        // Only checks that configure accepts a settings map with no debug entry without throwing.
        new VolleyNetEngine().configure(Collections.emptyMap());
        new OkHttpNetEngine().configure(Collections.emptyMap());
    }

    @Test
    public void otherMethodIsOnlyLogged() throws Exception {
        init(NetEngineType.OKHTTP);
        // Method 2 is neither the GET (0) nor the POST (1) used above, and NetClient only logs it.
        NetClient.getInstance().addRequest(new TextRequest(2, url));
        // Waits and then drains the main looper, so any delivery or hit would have shown up before
        // the checks.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogsForTag("Com-NetLib").stream().anyMatch(l -> l.msg.equals("Unsupported Request method.")));
        assertTrue(hits.isEmpty());
        assertNull(result);
        assertNull(error);
    }
}
