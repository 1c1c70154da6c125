/*
 * Drives GuoPan end to end under Robolectric against a LoginServer started fresh for each test,
 * with GameCallBack recording what the game hears. GPApiStandIn's static test hooks set the next
 * login or pay code. Its last uploaded player info, together with ShadowLog's PlatformCore
 * entries, shows what reached the channel API and the log. Several tests first call an entry point
 * before mInit or before login, and rely on that call producing no callback.
 */
package com.zalrinex.sdk.m.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.flamingo.sdk.access.GPApiStandIn;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.zalrinex.sdk.stub.LoginServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Drives GuoPan as a game does: an Activity, new GuoPan(), a callback, mInit, then the call under test. */
@RunWith(RobolectricTestRunner.class)
public class GuoPanTest {

    /**
     * Payment parameters in the JSON form carried under order_cch_data;
     * payWithBadParametersFailsBeforeTheChannel renames its rate key to make the order unreadable.
     */
    private static final String ORDER = "{\"orderNo\":\"o1\",\"amount\":6.0,\"productName\":\"元宝\","
            + "\"productDesc\":\"60元宝\",\"productId\":\"p1\",\"extInfo\":\"ext\",\"rate\":10}";

    private final GameCallBack game = new GameCallBack(false);
    private Activity activity;
    private GuoPan guoPan;
    private LoginServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own server on the configured port, and tearDown stops it; a test that
        // stops the server partway must start it again so tearDown has a running server to stop.
        server = LoginServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        guoPan = new GuoPan();
        guoPan.setPlatformCallBack(game);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void initAndLogin() throws Exception {
        guoPan.mInit(activity);
        guoPan.mUserLogin(activity);
        // Two calls are expected, onInitSuccess and then the login outcome, which arrives through
        // MReqPublic's worker thread and the main looper.
        game.await(2);
        assertTrue(game.last(), game.last().startsWith("onLoginSuccess:"));
    }

    private HashMap<String, String> pay(String order) {
        HashMap<String, String> map = GameCallBack.role();
        if (order != null) {
            map.put("order_cch_data", order);
        }
        guoPan.mUserPay(activity, map);
        return map;
    }

    @Test
    public void initReachesTheGame() {
        guoPan.mInit(activity);
        assertEquals(Arrays.asList("onInitSuccess"), game.calls);
    }

    @Test
    public void loginBeforeInitGivesNoCallback() throws Exception {
        guoPan.mUserLogin(activity);
        // await gives a late callback up to about ten seconds to appear; the list must still be
        // empty afterwards.
        game.await(1);
        assertEquals(new ArrayList<String>(), game.calls);
    }

    @Test
    public void loginAndSwitchReachTheGameWithTheServersTokens() throws Exception {
        // This switch before init must stay silent; otherwise initAndLogin's await(2) would stop
        // early and its onLoginSuccess check would fail.
        guoPan.mUserSwitch(activity);
        initAndLogin();
        String loginToken = game.last().substring("onLoginSuccess:".length());
        // LoginServer answers with a SHA-256 hex digest, which is why the token must be 64
        // lowercase hex characters.
        assertTrue(loginToken, loginToken.matches("[0-9a-f]{64}"));

        guoPan.mUserSwitch(activity);
        game.await(3);
        assertTrue(game.last(), game.last().matches("onSwitchAccountSuccess:[0-9a-f]{64}"));
        // The switch token must differ from the login token. The server's digest covers the
        // channel token, and GPApiStandIn makes that token anew from a random UUID on every login
        // or reLogin.
        assertNotEquals("onSwitchAccountSuccess:" + loginToken, game.last());
    }

    @Test
    public void loginFailuresReachTheGame() throws Exception {
        guoPan.mInit(activity);
        // Code 1 applies to the next channel login only. The failure is expected at once, without
        // await, and its message carries the code.
        GPApiStandIn.setNextLoginResultForTest(1);
        guoPan.mUserLogin(activity);
        assertEquals("onLoginFail:登录失败:1", game.last());

        server.stop();
        // With the server stopped, the HTTP request fails with code -1, and the game must still
        // hear a login failure once await lets the posted callback run; the count of 3 includes
        // onInitSuccess and the first failure.
        guoPan.mUserLogin(activity);
        game.await(3);
        assertTrue(game.last(), game.last().startsWith("onLoginFail:"));
        // Started again so tearDown stops a running server.
        server = LoginServer.start();
    }

    @Test
    public void logoutReachesTheGame() throws Exception {
        guoPan.mUserLogout(activity);
        initAndLogin();
        guoPan.mUserLogout(activity);
        assertEquals("onLogoutSuccess", game.last());
    }

    @Test
    public void payAnswersForTheChannelsCode() throws Exception {
        // A pay before init and login must produce no callback, or initAndLogin would stop waiting
        // early and fail its check.
        pay(ORDER);
        initAndLogin();
        // Code 0 applies to the next buy only.
        GPApiStandIn.setNextPayResultForTest(0);
        pay(ORDER);
        assertEquals("onPaySuccess", game.last());

        // No code is set now, so GPApiStandIn's buy answers 4, which must reach the game as a
        // failure carrying the result's toString.
        pay(ORDER);
        assertEquals("onPayFail:GPPayResult{mErrCode=4}", game.last());

        GPApiStandIn.setNextPayResultForTest(2);
        pay(ORDER);
        assertEquals("onPayFail:GPPayResult{mErrCode=2}", game.last());
        // Code 2 must also show the toast 余额不足.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payWithBadParametersFailsBeforeTheChannel() throws Exception {
        initAndLogin();
        // Without order_cch_data the message must name the missing channel parameters; a renamed
        // rate key must instead give the parse-failure message.
        pay(null);
        assertEquals("onPayFail:渠道支付参数获取失败.", game.last());

        pay(ORDER.replace("\"rate\":10", "\"rated\":10"));
        assertEquals("onPayFail:支付参数解析失败", game.last());
    }

    @Test
    public void exitTellsTheGameToExit() {
        // An exit before init must stay silent, so only the later init and exit appear.
        guoPan.mExitGame(activity);
        guoPan.mInit(activity);
        guoPan.mExitGame(activity);
        assertEquals(Arrays.asList("onInitSuccess", "onExitGameSuccess"), game.calls);
    }

    @Test
    public void roleReportsReachTheChannelUploadWithTheirType() {
        HashMap<String, String> role = GameCallBack.role();
        // The first report, made before init, is not checked directly. After init each kind of
        // report must upload the role with its own type: create 102, enter 100, upgrade 101.
        guoPan.mRoleCreate(role);
        guoPan.mInit(activity);
        guoPan.mRoleCreate(role);
        assertUploaded(102, role);
        guoPan.mRoleEnterGame(role);
        assertUploaded(100, role);
        guoPan.mRoleUpgrade(role);
        assertUploaded(101, role);
    }

    private static void assertUploaded(int type, HashMap<String, String> role) {
        GPSDKPlayerInfo info = GPApiStandIn.getLastUploadedForTest();
        assertEquals(type, info.mType);
        // Compares the fields in a fixed order, role key against GPSDKPlayerInfo field; the
        // balance goes through float and back to text, and role_createtime is not checked.
        assertEquals(Arrays.asList(role.get("role_id"), role.get("role_level"), role.get("role_name"),
                        role.get("server_id"), role.get("server_name"), role.get("role_vip"),
                        role.get("role_partyname"), role.get("role_balance")),
                Arrays.asList(info.mPlayerId, info.mGameLevel, info.mPlayerNickName, info.mServerId,
                        info.mServerName, info.mGameVipLevel, info.mPartyName, String.valueOf(info.mBalance)));
        // GPApiStandIn answers the upload with result 0 whenever mPlayerId is non-empty, and this
        // log line must record that success.
        assertTrue(logged().contains("上报数据回调:成功"));
    }

    @Test
    public void lifecycleHooksAreLogged() {
        guoPan.mInit(activity);
        GameCallBack.runLifecycleHooks(guoPan);
        for (String hook : Arrays.asList("mOnStart", "mOnRestart", "mOnResume", "mOnPause", "mOnStop",
                "mOnDestroy", "mOnActivityResult", "mOnNewIntent", "mOnConfigurationChanged")) {
            // Each hook must log its own name prefixed with GuoPanSDK.
            assertTrue(hook, logged().contains("GuoPanSDK" + hook));
        }
    }

    private static List<String> logged() {
        List<String> messages = new ArrayList<>();
        // Log lines under the PlatformCore tag come from sendLog, which writes only when the
        // config's debug value is 1, so every log check here depends on that setting.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PlatformCore")) {
            messages.add(item.msg);
        }
        return messages;
    }
}
