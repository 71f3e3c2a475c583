/*
 * Stand-in for the SDK's server (sign-in, billing, real-name, analytics, web pages). It is not the
 * real server: a JDK HttpServer on 127.0.0.1 at a free port, with in-memory state, doing the work
 * from its input. The example and the tests start it and point SdkConfig's host fields at it. Each
 * area's endpoints live in a class of their own beside this one.
 */
package com.welrono.server;

import com.sun.net.httpserver.HttpServer;
import com.welrono.sdk.SdkConfig;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class SdkServer {

    /** One account of the server. */
    public static class Account {
        public String uid;
        public String name;
        public String password;
        public String accessToken;
        public String autoToken;
        /** Real name and ID number once verified, today's minutes played and their day (RealNameApi). */
        public String realName;
        public String idCard;
        public int onlineMinutes;
        public String onlineDay;
    }

    /** Handles one path: gets the request's params (query and form body), returns the reply body. */
    public interface Route {
        String handle(Map<String, String> params) throws Exception;
    }

    private final HttpServer http;
    private final AtomicInteger nextUid = new AtomicInteger(10001);
    /** Accounts by name. */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** What the server logs (e.g. SMS codes, which it does not send). */
    public final List<String> log = Collections.synchronizedList(new ArrayList<String>());
    /** The real-name settings login_init answers with (RealNameApi); tests change them. */
    public final JSONObject realNameConfig = new JSONObject();
    /** One-click registration (oauth2/random_reg) sends the device to guest login instead (LoginApi); tests switch it on. */
    public volatile boolean quickRegisterAsGuest;
    /** Until this time (ms) the sign-in service is busy: auto_login answers 406 with the seconds left. */
    public volatile long loginBusyUntil;

    private SdkServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
    }

    /** Starts the server with every area's endpoints. */
    public static SdkServer start() throws IOException {
        SdkServer server = new SdkServer();
        LoginApi.register(server);
        PageApi.register(server);
        RealNameApi.register(server);
        PayApi.register(server);
        server.http.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Points the SDK's host settings at this server. */
    public void pointSdkAt() {
        SdkConfig.apiHostSecure = url();
        SdkConfig.apiRoot = url();
        SdkConfig.apiHost = url();
        SdkConfig.apiHostAlt = url();
        SdkConfig.dcsHost = url() + "dcs/";
        SdkConfig.userAgreementUrl = url() + "user_agreements.html";
    }

    public void stop() {
        http.stop(0);
    }

    public void log(String line) {
        log.add(line);
        System.out.println("[server] " + line);
    }

    /** Serves path (relative to the root, e.g. "oauth2/login") with route. */
    public void route(String path, final Route route) {
        http.createContext("/" + path, exchange -> {
            byte[] out;
            int status = 200;
            log(exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath());
            try {
                Map<String, String> params = new HashMap<>();
                parse(exchange.getRequestURI().getRawQuery(), params);
                parse(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
                out = route.handle(params).getBytes(StandardCharsets.UTF_8);
            } catch (Exception e) {
                status = 500;
                out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(status, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
    }

    /** A new account with a fresh uid and tokens. */
    public Account register(String name, String password) {
        Account account = new Account();
        account.uid = String.valueOf(nextUid.getAndIncrement());
        account.name = name;
        account.password = password;
        account.accessToken = UUID.randomUUID().toString().replace("-", "");
        account.autoToken = UUID.randomUUID().toString().replace("-", "");
        accounts.put(name, account);
        return account;
    }

    /** The account an access token was issued to, or null. */
    public Account byToken(String accessToken) {
        for (Account account : accounts.values()) {
            if (account.accessToken.equals(accessToken)) {
                return account;
            }
        }
        return null;
    }

    /** The reply envelope the SDK reads: code, message, result. */
    public static String envelope(int code, String message, JSONObject result) throws Exception {
        return new JSONObject().put("code", code).put("message", message)
                .put("result", result == null ? new JSONObject() : result).toString();
    }

    private static void parse(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
