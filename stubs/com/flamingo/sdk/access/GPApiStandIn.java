// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in API object: every call answers at once. Nobody pays here: buy answers 4 (user
 * cancelled) unless a test's own call to {@link #setNextPayResultForTest(int)} has set the code.
 */
public class GPApiStandIn implements IGPApi {

    private static final AtomicInteger sAccounts = new AtomicInteger();
    private static Integer sNextPayResult;
    private static Integer sNextLoginResult;
    private static GPSDKPlayerInfo sLastUploaded;

    private boolean mInitSuc;
    private String mUin;
    private String mToken;
    private IGPSDKInnerEventObserver mObserver;

    /** For tests only: the code the next buy answers with, once. */
    public static synchronized void setNextPayResultForTest(int code) {
        sNextPayResult = code;
    }

    /** For tests only: the code the next login or reLogin answers with, once, after a good init. */
    public static synchronized void setNextLoginResultForTest(int code) {
        sNextLoginResult = code;
    }

    private static synchronized int takeNextLoginResult() {
        int code = sNextLoginResult != null ? sNextLoginResult : 0;
        sNextLoginResult = null;
        return code;
    }

    /** For tests only: the last player info that reached uploadPlayerInfo. */
    public static synchronized GPSDKPlayerInfo getLastUploadedForTest() {
        return sLastUploaded;
    }

    @Override
    public void setLogOpen(boolean open) {
        // The stand-in writes no log of its own.
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        mObserver = observer;
    }

    @Override
    public void initSdk(Context context, String appId, String appKey, IGPSDKInitObsv obsv) {
        mInitSuc = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey);
        GPSDKInitResult result = new GPSDKInitResult();
        result.mInitErrCode = mInitSuc ? 0 : 2;
        obsv.onInitFinish(result);
    }

    @Override
    public void login(Context context, IGPUserObsv obsv) {
        GPUserResult result = new GPUserResult();
        result.mErrCode = mInitSuc ? takeNextLoginResult() : 1;
        if (result.mErrCode == 0) {
            int account = sAccounts.incrementAndGet();
            mUin = "standin-" + account;
            mToken = UUID.randomUUID().toString();
        }
        obsv.onFinish(result);
    }

    @Override
    public void reLogin(Context context, IGPUserObsv obsv) {
        login(context, obsv);
    }

    @Override
    public void logout() {
        mUin = null;
        mToken = null;
        if (mObserver != null) {
            mObserver.onSdkLogout();
        }
    }

    @Override
    public String getLoginUin() {
        return mUin;
    }

    @Override
    public String getLoginToken() {
        return mToken;
    }

    @Override
    public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
        GPPayResult result = new GPPayResult();
        synchronized (GPApiStandIn.class) {
            result.mErrCode = mUin == null ? -1 : sNextPayResult != null ? sNextPayResult : 4;
            sNextPayResult = null;
        }
        obsv.onPayFinish(result);
    }

    @Override
    public void exit(IGPExitObsv obsv) {
        GPExitResult result = new GPExitResult();
        result.mResultCode = 1;
        obsv.onExitFinish(result);
    }

    @Override
    public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
        synchronized (GPApiStandIn.class) {
            sLastUploaded = info;
        }
        GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
        result.mResultCode = TextUtils.isEmpty(info.mPlayerId) ? 1 : 0;
        obsv.onUploadFinish(result);
    }
}
