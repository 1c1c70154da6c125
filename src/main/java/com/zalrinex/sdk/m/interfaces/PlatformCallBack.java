package com.zalrinex.sdk.m.interfaces;

import android.os.Bundle;

/**
 * 游戏的回调: the game implements it and hands it in with
 * {@link com.zalrinex.sdk.m.controller.PlatformCore#setPlatformCallBack(PlatformCallBack)}.
 */
public interface PlatformCallBack {

    void onInitSuccess();

    void onInitFail(String msg);

    void onLoginSuccess(Bundle bundle);

    void onLoginFail(String msg);

    void onSwitchAccountSuccess(Bundle bundle);

    void onSwitchAccountFail(String msg);

    void onLogoutSuccess();

    void onPaySuccess(Bundle bundle);

    void onPayFail(String msg);

    void onExitGameSuccess();
}
