/*
 * Test double for the game side. It implements PlatformCallBack by appending each callback to
 * calls as "name" or "name:argument", where the argument for login and switch is the bundle's
 * token. It also supplies shared fixtures: a role map, a run over every lifecycle hook, and await.
 * await idles the Robolectric main looper, so callbacks that MReqPublic's worker has posted get
 * delivered. Tests read calls directly or through last.
 */
package com.zalrinex.sdk.m.platform;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;

import com.zalrinex.sdk.m.interfaces.PlatformCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The game's side: records each call as "name" or "name:argument", and prints it if asked. */
class GameCallBack implements PlatformCallBack {

    final List<String> calls = new ArrayList<>();
    private final boolean mPrint;

    GameCallBack(boolean print) {
        mPrint = print;
    }

    /** Idles the main looper, for ten seconds at most, until the game has heard count calls. */
    void await(int count) throws InterruptedException {
        // 200 rounds of 50 ms keep the wait near ten seconds. idle runs whatever the worker has
        // posted to the main looper. The loop returns quietly if count is never reached, so the
        // caller's assertions must catch a shortfall; if count is already reached it returns
        // without idling.
        for (int i = 0; i < 200 && calls.size() < count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    String last() {
        // Throws IndexOutOfBoundsException when nothing has been heard yet.
        return calls.get(calls.size() - 1);
    }

    /** A role map as a game reports it. */
    static HashMap<String, String> role() {
        HashMap<String, String> map = new HashMap<>();
        map.put("role_id", "r1");
        map.put("role_level", "12");
        map.put("role_name", "小明");
        map.put("server_id", "s1");
        map.put("server_name", "一服");
        map.put("role_vip", "3");
        // role_balance must survive a trip through float, because GuoPanTest compares it with
        // String.valueOf(mBalance); 88.5 prints back as "88.5".
        map.put("role_balance", "88.5");
        map.put("role_partyname", "帮会");
        map.put("role_createtime", "1700000000");
        return map;
    }

    /** Calls each lifecycle hook, as the game's Activity does. */
    static void runLifecycleHooks(GuoPan guoPan) {
        guoPan.mOnStart();
        guoPan.mOnRestart();
        guoPan.mOnResume();
        guoPan.mOnPause();
        guoPan.mOnStop();
        guoPan.mOnDestroy();
        guoPan.mOnActivityResult(1, Activity.RESULT_OK, new Intent());
        guoPan.mOnNewIntent(new Intent());
        guoPan.mOnConfigurationChanged(new Configuration());
    }

    private void heard(String call) {
        calls.add(call);
        if (mPrint) {
            System.out.println("game heard " + call);
        }
    }

    @Override
    public void onInitSuccess() {
        heard("onInitSuccess");
    }

    @Override
    public void onInitFail(String msg) {
        heard("onInitFail:" + msg);
    }

    @Override
    public void onLoginSuccess(Bundle b) {
        // Only the bundle's token is recorded; a bundle without it records "onLoginSuccess:null".
        heard("onLoginSuccess:" + b.getString("token"));
    }

    @Override
    public void onLoginFail(String msg) {
        heard("onLoginFail:" + msg);
    }

    @Override
    public void onSwitchAccountSuccess(Bundle b) {
        heard("onSwitchAccountSuccess:" + b.getString("token"));
    }

    @Override
    public void onSwitchAccountFail(String msg) {
        heard("onSwitchAccountFail:" + msg);
    }

    @Override
    public void onLogoutSuccess() {
        heard("onLogoutSuccess");
    }

    @Override
    public void onPaySuccess(Bundle b) {
        // The pay bundle is not recorded, so tests can tell only success from failure.
        heard("onPaySuccess");
    }

    @Override
    public void onPayFail(String msg) {
        heard("onPayFail:" + msg);
    }

    @Override
    public void onExitGameSuccess() {
        heard("onExitGameSuccess");
    }
}
