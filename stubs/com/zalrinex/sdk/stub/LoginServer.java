// Stand-in for the SDK's login server, which checks a channel token (sign-in is not rebuilt).
// It listens on 127.0.0.1 at the port of the login URL in platform_config.json; the tests and the
// example start it themselves. See README, "Stand-ins".
package com.zalrinex.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.zalrinex.sdk.m.controller.PlatformConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Scanner;

/**
 * Answers POSTs at the login URL's path on the loopback port with HTTP 200 and JSON code and msg:
 * code 0 needs a non-empty game_uin and token and an all-digit t, and then data.token is the
 * SHA-256 hex of uin:token:t; a body that is not JSON gives code 1.
 */
public class LoginServer {

    private final HttpServer mServer;

    private LoginServer(HttpServer server) {
        mServer = server;
    }

    /** Starts listening at the configured login URL. */
    public static LoginServer start() throws IOException {
        URL url = new URL(PlatformConfig.getInstance().getLoginUrl());
        HttpServer server = HttpServer.create(
                new InetSocketAddress(InetAddress.getLoopbackAddress(), url.getPort()), 0);
        server.createContext(url.getPath(), LoginServer::handle);
        server.start();
        return new LoginServer(server);
    }

    public void stop() {
        mServer.stop(0);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        JSONObject answer = new JSONObject();
        try {
            answer = check(exchange);
        } catch (JSONException e) {
            put(answer, 1, "请求不是 JSON: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    // {game_uin, token, t}: both strings non-empty and t numeric → code 0 with a token of its own
    private static JSONObject check(HttpExchange exchange) throws IOException, JSONException {
        JSONObject answer = new JSONObject();
        if (!"POST".equals(exchange.getRequestMethod())) {
            return put(answer, 1, "只接受 POST");
        }
        String text;
        try (InputStream in = exchange.getRequestBody()) {
            // The \A delimiter makes next() return the whole body; an empty body becomes "" and
            // then fails as JSON.
            Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A");
            text = scanner.hasNext() ? scanner.next() : "";
        }
        JSONObject request = new JSONObject(text);
        String uin = request.optString("game_uin");
        String token = request.optString("token");
        String t = request.optString("t");
        if (uin.isEmpty()) {
            return put(answer, 1, "缺少 game_uin");
        }
        if (token.isEmpty()) {
            return put(answer, 1, "缺少 token");
        }
        if (!t.matches("\\d+")) {
            return put(answer, 1, "t 不是数字: " + t);
        }
        put(answer, 0, "ok");
        answer.put("data", new JSONObject().put("token", sha256(uin + ":" + token + ":" + t)));
        return answer;
    }

    private static JSONObject put(JSONObject answer, int code, String msg) {
        try {
            return answer.put("code", code).put("msg", msg);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
