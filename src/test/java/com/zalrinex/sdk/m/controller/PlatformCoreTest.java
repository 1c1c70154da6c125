/*
 * Checks that PlatformCore.mLoginSuccess turns replies that are not a success into onFail. A
 * GuoPan instance reaches the protected helper from the same package, and a recording
 * MLoginCallback stores each call as text in heard.
 */
package com.zalrinex.sdk.m.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.zalrinex.sdk.m.interfaces.MLoginCallback;
import com.zalrinex.sdk.m.platform.GuoPan;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlatformCoreTest {

    private final List<String> heard = new ArrayList<>();

    private final MLoginCallback callback = new MLoginCallback() {
        @Override
        public void onSuccess(Bundle bundle) {
            heard.add("onSuccess:" + bundle.getString("token"));
        }

        @Override
        public void onSwitch() {
            heard.add("onSwitch");
        }

        @Override
        public void onFail(String msg) {
            heard.add("onFail:" + msg);
        }
    };

    @Test
    public void loginAnswerOtherThanCodeZeroFails() {
        GuoPan core = new GuoPan();
        // A well-formed reply with code 1 must pass the server's msg through unchanged; a non-JSON
        // body must take the JSONException path, so only its message prefix is checked.
        core.mLoginSuccess("{\"code\":1,\"msg\":\"缺少 token\"}", callback);
        assertEquals("onFail:缺少 token", heard.get(0));

        core.mLoginSuccess("<html>502</html>", callback);
        assertTrue(heard.get(1), heard.get(1).startsWith("onFail:登录校验返回解析失败"));
    }
}
