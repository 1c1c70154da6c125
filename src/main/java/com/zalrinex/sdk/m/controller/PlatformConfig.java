/*
 * Loads the channel settings lazily, once, from a JSON resource on the class path, and keeps them
 * in one shared instance whose fields never change. getInstance is synchronized, so callers racing
 * on first use read the file only once. A missing resource, an I/O error or malformed JSON becomes
 * an IllegalStateException, and sInstance stays null, so a later call tries again. Every key the
 * constructor reads is required: getString and getInt throw on an absent key, and that failure
 * surfaces the same way.
 */
package com.zalrinex.sdk.m.controller;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** 渠道配置: read once from platform_config.json on the class path. */
public class PlatformConfig {

    private static final String CONFIG_FILE = "platform_config.json";

    private static PlatformConfig sInstance;

    private final String mAppId;
    private final String mAppKey;
    // 1 为横屏
    private final int gameLand;
    // 1 为调试模式
    private final int debug;
    // 登录校验地址
    private final String loginUrl;

    private PlatformConfig(JSONObject json) throws JSONException {
        mAppId = json.getString("mAppId");
        mAppKey = json.getString("mAppKey");
        gameLand = json.getInt("gameLand");
        debug = json.getInt("debug");
        loginUrl = json.getString("loginUrl");
    }

    public static synchronized PlatformConfig getInstance() {
        if (sInstance == null) {
            try (InputStream in = PlatformConfig.class.getClassLoader().getResourceAsStream(CONFIG_FILE)) {
                if (in == null) {
                    throw new IllegalStateException("渠道配置文件缺失: " + CONFIG_FILE);
                }
                // The \A (start of input) delimiter makes next() return the whole stream as a
                // single token.
                String text = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
                sInstance = new PlatformConfig(new JSONObject(text));
            } catch (IOException | JSONException e) {
                // The JSONException is kept as the cause, so the message it carries, such as which
                // key was missing, reaches the caller.
                throw new IllegalStateException("渠道配置读取失败: " + CONFIG_FILE, e);
            }
        }
        return sInstance;
    }

    public String getmAppId() {
        return mAppId;
    }

    public String getmAppKey() {
        return mAppKey;
    }

    public int getGameLand() {
        return gameLand;
    }

    public int getDebug() {
        return debug;
    }

    public String getLoginUrl() {
        return loginUrl;
    }
}
