/*
 * Starts a loopback HTTP server that echoes the raw query and answers 404 on /missing, then drives
 * HttpFetcher and RequestSender against it, collecting each outcome in a Result and pumping the
 * main looper until one arrives.
 */
package com.zalnera.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A GET sends its parameters in the query and hands the body, or the failure, to the listener; a form
 * post (RequestSender) hands its failure on too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpFetcherTest {

    /**
     * One object serves as both kinds of callback, so the same class works for HttpFetcher and for
     * RequestData; each test expects just one of its fields to be set.
     */
    static class Result extends StringCallback implements StringListener {
        String body;
        Throwable error;

        @Override
        public void onSuccess(String result) {
            body = result;
        }

        @Override
        public void onFailure(Throwable t) {
            error = t;
        }
    }

    /**
     * Polls up to 200 times at 25 ms, about five seconds, idling the main looper each time so
     * callbacks posted there are delivered; a timeout leaves both fields null and the assertion
     * that follows fails.
     */
    private static void await(Result r) throws InterruptedException {
        for (int i = 0; i < 200 && r.body == null && r.error == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static HttpServer serve() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The reply echoes the raw, still-encoded query, so the test sees exactly what was
            // sent; with no query the body is "q=null".
            byte[] body = ("q=" + exchange.getRequestURI().getRawQuery()).getBytes("UTF-8");
            int code = exchange.getRequestURI().getPath().equals("/missing") ? 404 : 200;
            // The body length is known up front, so the response has a fixed length and closing
            // the stream below finishes it.
            exchange.sendResponseHeaders(code, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }

    @Test
    public void queryGoesOutAndStatusDecides() throws Exception {
        HttpServer server = serve();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            Map<String, String> params = new LinkedHashMap<String, String>();
            // The LinkedHashMap keeps insertion order, so the query order is predictable, and "a
            // b" shows the form encoding, sent as a+b.
            params.put("name", "a b");
            params.put("page", "2");
            Result ok = new Result();
            new HttpFetcher().fetch(base + "/list", params, ok);
            await(ok);
            assertEquals("q=name=a+b&page=2", ok.body);

            Result failed = new Result();
            // A null parameter map is accepted, and the 404 status reaches onFailure with no body.
            new HttpFetcher().fetch(base + "/missing", null, failed);
            await(failed);
            assertTrue(String.valueOf(failed.error), failed.error != null && failed.body == null);
        } finally {
            // stop(0) releases the port at once, even after a failed assertion.
            server.stop(0);
        }
    }

    @Test
    public void postRefusedByTheServerReachesOnFailure() throws Exception {
        HttpServer server = serve();
        try {
            Map<String, String> fields = new LinkedHashMap<String, String>();
            fields.put("username", "xiaoming");
            Result failed = new Result();
            // RequestSender reports the 404 through the callback given in RequestData.
            new RequestSender().submit(RuntimeEnvironment.getApplication(), new RequestData(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/missing", fields, failed));
            await(failed);
            assertTrue(String.valueOf(failed.error), failed.error != null && failed.body == null);
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void postToAHostThatDoesNotResolveReachesOnFailure() throws Exception {
        Map<String, String> fields = new LinkedHashMap<String, String>();
        fields.put("username", "xiaoming");
        Result failed = new Result();
        new RequestSender().submit(RuntimeEnvironment.getApplication(),
                new RequestData("http://no-such-host.invalid/order/list", fields, failed));
        await(failed);
        assertTrue(String.valueOf(failed.error), failed.error != null && failed.body == null);
    }
}
