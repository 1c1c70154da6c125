/*
 * Base class for channel adapters. It holds the game's PlatformCallBack and reads the shared
 * PlatformConfig. Its helpers turn a login-check reply into MLoginCallback calls and send a login
 * or account-switch outcome to the matching game callback. The public m… entry points and
 * lifecycle hooks do nothing here, so a channel overrides only those it serves.
 * setPlatformCallBack must run before either routing helper, because both use the callback without
 * a null check.
 */
package com.zalrinex.sdk.m.controller;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.zalrinex.sdk.m.interfaces.MLoginCallback;
import com.zalrinex.sdk.m.interfaces.PlatformCallBack;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道接入的基类: the game creates a platform class built on it, hands it a
 * {@link PlatformCallBack} and calls its m… entry points from its Activity. Each channel
 * overrides the entry points it serves.
 */
public abstract class PlatformCore {

    private static final String TAG = "PlatformCore";

    private PlatformCallBack mPlatformCallBack;

    public void setPlatformCallBack(PlatformCallBack platformCallBack) {
        mPlatformCallBack = platformCallBack;
    }

    protected PlatformCallBack getPlatformCallBack() {
        return mPlatformCallBack;
    }

    protected PlatformConfig getPlatformConfig() {
        return PlatformConfig.getInstance();
    }

    // 调试模式下输出日志
    protected void sendLog(String msg) {
        // The debug flag is read through PlatformConfig on each call, so the first log call can be
        // what loads the config file and raises its IllegalStateException.
        if (getPlatformConfig().getDebug() == 1) {
            Log.d(TAG, msg);
        }
    }

    protected String mapToJson(HashMap<String, String> map) {
        return new JSONObject(map).toString();
    }

    // 解析登录校验的返回: {"code":0,"msg":"ok","data":{"token":…}}
    protected void mLoginSuccess(String result, MLoginCallback callback) {
        // Only code 0 counts as success, and data.token must then exist: a code-0 reply without
        // data or token lands in the catch and is reported as a parse failure. A nonzero code
        // passes msg through, or an empty string when msg is absent. Example: {"code":1,"msg":"x"}
        // gives onFail("x"), while a body like <html>502</html> gives onFail with the
        // parse-failure prefix. onSwitch is never called from here.
        try {
            JSONObject json = new JSONObject(result);
            // getInt throws JSONException when code is missing or not a number, so that case is
            // also reported as a parse failure.
            if (json.getInt("code") == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("token", json.getJSONObject("data").getString("token"));
                callback.onSuccess(bundle);
            } else {
                callback.onFail(json.optString("msg"));
            }
        } catch (JSONException e) {
            callback.onFail("登录校验返回解析失败: " + e.getMessage());
        }
    }

    protected void handleLoginAndSwitchCallbackBundle(boolean isSwitch, Bundle bundle) {
        // isSwitch picks which pair of game callbacks hears the result, so one login flow serves
        // both first login and account switch. For example, true with a bundle calls
        // onSwitchAccountSuccess.
        if (isSwitch) {
            mPlatformCallBack.onSwitchAccountSuccess(bundle);
        } else {
            mPlatformCallBack.onLoginSuccess(bundle);
        }
    }

    protected void handleLoginAndSwitchCallbackFail(boolean isSwitch, String msg) {
        if (isSwitch) {
            mPlatformCallBack.onSwitchAccountFail(msg);
        } else {
            mPlatformCallBack.onLoginFail(msg);
        }
    }

    /**************************************************************/
    // 以下入口由各渠道覆盖

    public void mInit(Context context) {
    }

    public void mUserLogin(Context context) {
    }

    public void mUserLogout(Context context) {
    }

    public void mUserSwitch(Context context) {
    }

    public void mUserPay(Context context, HashMap<String, String> payInfo) {
    }

    public void mExitGame(Context context) {
    }

    public void mRoleCreate(HashMap<String, String> infos) {
    }

    public void mRoleEnterGame(HashMap<String, String> infos) {
    }

    public void mRoleUpgrade(HashMap<String, String> infos) {
    }

    public void mOnRestart() {
    }

    public void mOnStart() {
    }

    public void mOnResume() {
    }

    public void mOnPause() {
    }

    public void mOnStop() {
    }

    public void mOnDestroy() {
    }

    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void mOnNewIntent(Intent intent) {
    }

    public void mOnConfigurationChanged(Configuration configuration) {
    }
}
