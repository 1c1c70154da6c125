package com.zalrinex.sdk.m.platform;

import android.app.Activity;

import com.zalrinex.sdk.stub.LoginServer;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Plays the game's part, in a game's order, and prints what the game hears (and, through the
 * config's debug switch, the SDK's log). Not a test: run it with
 * {@code mvn -B -q test -Dtest=GuoPanExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class GuoPanExample {

    @Test
    public void playTheGame() throws Exception {
        ShadowLog.stream = System.out;
        LoginServer server = LoginServer.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        GameCallBack game = new GameCallBack(true);
        GuoPan guoPan = new GuoPan();
        guoPan.setPlatformCallBack(game);

        guoPan.mInit(activity);
        guoPan.mUserLogin(activity);
        game.await(2);

        HashMap<String, String> role = GameCallBack.role();
        guoPan.mRoleCreate(role);
        guoPan.mRoleEnterGame(role);
        role.put("role_level", "13");
        guoPan.mRoleUpgrade(role);

        HashMap<String, String> order = new HashMap<>(role);
        order.put("order_cch_data", "{\"orderNo\":\"ORDER0001\",\"amount\":6.0,\"productName\":\"60元宝\","
                + "\"productDesc\":\"60元宝\",\"productId\":\"gold60\",\"extInfo\":\"ext\",\"rate\":10}");
        guoPan.mUserPay(activity, order);

        guoPan.mUserSwitch(activity);
        game.await(4);
        guoPan.mUserLogout(activity);
        guoPan.mExitGame(activity);

        GameCallBack.runLifecycleHooks(guoPan);
        server.stop();
    }
}
