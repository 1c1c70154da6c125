package com.zalrinex.sdk.m.interfaces;

import android.os.Bundle;

/** 登录校验结果: what {@code PlatformCore.mLoginSuccess} reads from the server's answer. */
public interface MLoginCallback {

    void onSuccess(Bundle bundle);

    void onSwitch();

    void onFail(String msg);
}
