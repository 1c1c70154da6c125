/*
 * Sends the login check to the SDK server. mLogin starts a one-off background thread that POSTs a
 * UTF-8 JSON body to the login URL from PlatformConfig and reads the reply. It then posts one
 * onSuccess or onFail back to the main looper through a Handler. fail posts a failure the same
 * way, and read drains the response stream into a string.
 */
package com.zalrinex.sdk.m.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.m.controller.PlatformConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** SDK 服务器的公共请求. */
public class MReqPublic {

    /**
     * 登录校验: POSTs json to the configured login URL on a background thread and answers
     * callback on the main thread. showLoading asks for a progress view, which this layer has
     * none of; the only caller passes false.
     */
    public static void mLogin(Context context, final String json, final HttpCallBack callback, boolean showLoading) {
        // The URL is read on the calling thread, so a missing or broken config throws to the
        // caller rather than inside the worker.
        final String url = PlatformConfig.getInstance().getLoginUrl();
        // A Handler on the main looper lets the worker deliver every callback on the main thread,
        // as HttpCallBack promises.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        connection.setRequestMethod("POST");
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        try (OutputStream out = connection.getOutputStream()) {
                            out.write(json.getBytes(StandardCharsets.UTF_8));
                        }
                        // getResponseCode carries out the exchange. Only 200 counts as success, so
                        // another 2xx status such as 201 goes to onFail with that status and its
                        // reason phrase.
                        final int code = connection.getResponseCode();
                        if (code == HttpURLConnection.HTTP_OK) {
                            // The body is read fully on the worker and only the finished string is
                            // posted, so the callback never touches the connection, which the
                            // finally block has disconnected by the time the callback runs.
                            final String body = read(connection.getInputStream());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(body);
                                }
                            });
                        } else {
                            fail(mainHandler, callback, code, connection.getResponseMessage());
                        }
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    // Any IOException, such as a malformed URL, a refused connection or an
                    // unreadable body, is reported with code -1 as HttpCallBack defines; the
                    // message includes the exception's toString.
                    fail(mainHandler, callback, -1, "网络请求失败: " + e);
                }
            }
        }, "MReqPublic-login").start();
    }

    private static void fail(Handler mainHandler, final HttpCallBack callback, final int code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFail(code, msg);
            }
        });
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies 4 KB chunks until read returns -1. The bytes are decoded once at the end, so
            // a multi-byte UTF-8 character split across two chunks stays intact.
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8.name());
        }
    }
}
