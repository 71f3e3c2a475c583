/*
 * Runs a JDK HttpServer on the loopback interface and sends requests through RequestHelper, with
 * the SdkConfig hosts pointed at that server or at a closed port. It then polls the main looper
 * until the callback has set result. A 503 must reach onFailure with its status code, and a
 * refused connection to apiHostSecure must fall back to apiRoot and succeed.
 */
package com.welrono.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.welrono.sdk.SdkConfig;
import com.welrono.sdk.database.RequestCallback;
import com.welrono.xutils.exception.HttpException;
import com.welrono.xutils.http.RequestParams;
import com.welrono.xutils.http.ResponseInfo;
import com.welrono.xutils.http.client.HttpRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class RequestHelperTest {
    private HttpServer server;
    private String serverUrl;
    /** "ok <body>" or "fail <code>", set on the main looper. */
    private String result;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when serverUrl is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/ok", exchange -> {
            byte[] body = "fine".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            // A length of -1 sends the 503 with no body.
            exchange.sendResponseHeaders(503, -1);
            exchange.close();
        });
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void serverErrorReachesTheCallerWithItsStatus() throws Exception {
        // Both hosts point at the live server, so whichever one is tried answers 503.
        SdkConfig.apiHostSecure = serverUrl;
        SdkConfig.apiRoot = serverUrl;

        request("broken");

        assertEquals("fail 503", result);
    }

    @Test
    public void refusedFirstHostFallsBackToApiRoot() throws Exception {
        // Opening and then closing a socket yields a port nobody listens on, so connecting to it
        // is refused.
        ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        closed.close();
        SdkConfig.apiHostSecure = "http://127.0.0.1:" + closed.getLocalPort() + "/";
        SdkConfig.apiRoot = serverUrl;

        request("ok");

        assertEquals("ok fine", result);
    }

    private void request(String api) throws InterruptedException {
        result = null;
        new RequestHelper().request(RuntimeEnvironment.getApplication(), api, HttpRequest.HttpMethod.GET,
                new RequestParams(), new RequestCallback() {
                    @Override
                    public void onSuccess(ResponseInfo response) {
                        result = "ok " + response.result;
                    }

                    @Override
                    public void onFailure(HttpException ex, String msg) {
                        result = "fail " + ex.getExceptionCode();
                    }
                });
        // Polls up to 500 times at 10 ms each, about 5 s in all, idling the main looper each time
        // so that callbacks posted there run and set result.
        for (int i = 0; i < 500 && result == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
