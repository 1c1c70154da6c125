/*
 * Connects the platform core's login, payment, exit and role-report calls to a third-party game
 * SDK reached through IGPApi. Each public m* override calls the superclass, logs, and for account,
 * payment, exit and role calls hands off to a private detail* method. mInit must run first:
 * detailInit reads the platform config, gets the API asynchronously and starts initSdk, whose
 * observer sets mIsInitSuc. Login and switch results both go through checkToken, which sends the
 * SDK uid and token to the game server. The shared isPlatformSwitch flag decides whether the
 * outcome is reported as a login or as an account switch.
 */
package com.zalrinex.sdk.m.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import com.flamingo.sdk.access.Callback;
import com.flamingo.sdk.access.GPApiFactory;
import com.flamingo.sdk.access.GPExitResult;
import com.flamingo.sdk.access.GPPayResult;
import com.flamingo.sdk.access.GPSDKGamePayment;
import com.flamingo.sdk.access.GPSDKInitResult;
import com.flamingo.sdk.access.GPSDKPlayerInfo;
import com.flamingo.sdk.access.GPUploadPlayerInfoResult;
import com.flamingo.sdk.access.GPUserResult;
import com.flamingo.sdk.access.IGPApi;
import com.flamingo.sdk.access.IGPExitObsv;
import com.flamingo.sdk.access.IGPPayObsv;
import com.flamingo.sdk.access.IGPSDKInitObsv;
import com.flamingo.sdk.access.IGPSDKInnerEventObserver;
import com.flamingo.sdk.access.IGPUploadPlayerInfoObsv;
import com.flamingo.sdk.access.IGPUserObsv;
import com.zalrinex.sdk.framework.http.HttpCallBack;
import com.zalrinex.sdk.m.controller.PlatformCore;
import com.zalrinex.sdk.m.http.MReqPublic;
import com.zalrinex.sdk.m.interfaces.MLoginCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every SDK observer is a field or an anonymous class, so SDK results come back through this
 * object's shared state: mContext, mIGPApi and isPlatformSwitch.
 */
public class GuoPan extends PlatformCore {

    /**
     * Joined with no separator, so mInit logs "GuoPanSDKmInit".
     */
    private static final String PlatformName = "GuoPanSDK";

    private Activity mContext;
    private IGPApi mIGPApi;
    /**
     * Set true only by init result code 0, and never reset. Only detailUserLogin checks it; the
     * other detail methods check mIGPApi for null instead.
     */
    private boolean mIsInitSuc;
    /**
     * Read when the SDK result arrives, not captured when login or switch starts. The last of
     * mUserLogin or mUserSwitch to run decides how a pending result is reported.
     */
    private boolean isPlatformSwitch = false;// 是否为渠道切换帐号交互

    /**
     * Set in detailInit from the config's game-land value being 1.
     */
    private boolean isGameLandscape = true;

    /**
     * Set in detailInit from the config's debug value being 1; the SDK log switch is still turned
     * off unconditionally.
     */
    private boolean isDebug = false;

    // 竖屏为1，横屏为0
    private int screen = 0;

    @Override
    public void mInit(Context context) {
        super.mInit(context);

        // context must be an Activity, otherwise this cast throws ClassCastException. The
        // same object is later used for SDK calls, payment and toasts.
        mContext = (Activity) context;
        sendLog(PlatformName + "mInit");
        detailInit();
    }

    @Override
    public void mUserLogin(Context context) {
        super.mUserLogin(context);
        sendLog(PlatformName + "mUserLogin");
        // False routes the coming result through the login branch of
        // handleLoginAndSwitchCallback*.
        isPlatformSwitch = false;
        detailUserLogin();
    }

    @Override
    public void mUserLogout(Context context) {
        super.mUserLogout(context);
        // Nothing is logged here, unlike the other overrides.
        detailUserLogout();
    }

    @Override
    public void mUserSwitch(Context context) {
        super.mUserSwitch(context);
        sendLog(PlatformName + "mUserSwitch");
        // Must be set before reLogin so that its observer and checkToken report a switch rather
        // than a login.
        isPlatformSwitch = true;
        detailUserSwitch();
    }

    @Override
    public void mUserPay(Context context, HashMap<String, String> payInfo) {
        super.mUserPay(context, payInfo);
        sendLog(PlatformName + "mUserPay");
        detailUserPay(payInfo);
    }

    @Override
    public void mExitGame(Context context) {
        super.mExitGame(context);
        sendLog(PlatformName + "mExitGame");
        detailExitGame();
    }

    @Override
    public void mRoleCreate(HashMap<String, String> infos) {
        super.mRoleCreate(infos);
        sendLog(PlatformName + "mRoleCreate");
        detailRoleCreate(infos);
    }

    @Override
    public void mRoleEnterGame(HashMap<String, String> infos) {
        super.mRoleEnterGame(infos);
        sendLog(PlatformName + "mRoleEnterGame");
        detailRoleEnterGame(infos);
    }

    @Override
    public void mRoleUpgrade(HashMap<String, String> infos) {
        super.mRoleUpgrade(infos);
        sendLog(PlatformName + "mRoleUpgrade");
        detailRoleUpgrade(infos);
    }

    /**
     * The lifecycle hooks from here to mOnConfigurationChanged only call the superclass and log;
     * none of them is forwarded to mIGPApi.
     */
    @Override
    public void mOnRestart() {
        super.mOnRestart();
        sendLog(PlatformName + "mOnRestart");
    }

    @Override
    public void mOnStart() {
        super.mOnStart();
        sendLog(PlatformName + "mOnStart");
    }

    @Override
    public void mOnResume() {
        super.mOnResume();
        sendLog(PlatformName + "mOnResume");
    }

    @Override
    public void mOnPause() {
        super.mOnPause();
        sendLog(PlatformName + "mOnPause");
    }

    @Override
    public void mOnStop() {
        super.mOnStop();
        sendLog(PlatformName + "mOnStop");
    }

    @Override
    public void mOnDestroy() {
        super.mOnDestroy();
        sendLog(PlatformName + "mOnDestroy");
    }

    @Override
    public void mOnActivityResult(int requestCode, int resultCode, Intent data) {
        super.mOnActivityResult(requestCode, resultCode, data);
        sendLog(PlatformName + "mOnActivityResult");
    }

    @Override
    public void mOnNewIntent(Intent intent) {
        super.mOnNewIntent(intent);
        sendLog(PlatformName + "mOnNewIntent");
    }

    @Override
    public void mOnConfigurationChanged(Configuration configuration) {
        super.mOnConfigurationChanged(configuration);
        sendLog(PlatformName + "mOnConfigurationChanged");
    }

    /**************************************************************/
    private void detailInit() {
        // 获取横竖屏
        isGameLandscape = getPlatformConfig().getGameLand() == 1;
        // 获取调试模式
        isDebug = getPlatformConfig().getDebug() == 1;
        // 获取渠道配置的参数
        String appid = getPlatformConfig().getmAppId();
        // appid and appKey are captured by the callback below and are used only when initSdk runs
        // inside it.
        String appKey = getPlatformConfig().getmAppKey();

        // Inverts the game-land flag: a config value of 1 (landscape) gives 0, and any other
        // value, for example 0, gives 1.
        screen = getPlatformConfig().getGameLand() != 1 ? 1 :0;

        // 获取API -- 适配6.0
        GPApiFactory.getGPApiForMarshmellow(mContext, new Callback() {
            // Runs when the factory delivers the API. mIGPApi is assigned before initSdk because
            // mInitObsv reads mIGPApi.getLoginToken() when init finishes.
            @Override
            public void onCallBack(IGPApi igpApi) {
                // mIGPApi is assigned only here, once the factory callback runs. Until then
                // login, logout, switch, pay, exit and the role uploads do nothing.
                mIGPApi = igpApi;

                //关闭日志开关
                mIGPApi.setLogOpen(false);

                // Passes the same Activity that later serves payments and toasts.
                mIGPApi.onCreate(mContext);

                //SDK内部的回调
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        sendLog("sdk登出回调:登录成功");
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });

                // This observer forwards an SDK-side logout to the platform's onLogoutSuccess.
                // Switch-account events are ignored in both registrations.
                mIGPApi.setSDKInnerEventObserver(new IGPSDKInnerEventObserver() {
                    @Override
                    public void onSdkLogout() {
                        getPlatformCallBack().onLogoutSuccess();
                    }

                    @Override
                    public void onSdkSwitchAccount() {

                    }
                });

                //调用初始化
                mIGPApi.initSdk(mContext, appid, appKey, mInitObsv);
            }
        });

    }

    //渠道初始化回调
    private IGPSDKInitObsv mInitObsv = new IGPSDKInitObsv() {

        @Override
        public void onInitFinish(GPSDKInitResult initResult) {
            // Only the presence of a login token is logged; its value is masked as "***".
            sendLog("GuoPanSDKGPSDKInitResult mInitErrCode: " + initResult.mInitErrCode);
            sendLog("GuoPanSDKloginToken" + (mIGPApi.getLoginToken() != null ? "***" : "null"));
            switch (initResult.mInitErrCode)
            {
                //初始化成功，可执行登录操作
                case 0:
                    sendLog("初始化回调:初始化成功");
                    // Set before onInitSuccess fires, so a login started from inside that callback
                    // passes the mIsInitSuc check in detailUserLogin.
                    mIsInitSuc = true;
                    getPlatformCallBack().onInitSuccess();
                    break;
                //参数配置错误
                case 2:
                    // Each non-zero code listed here ends in a single onInitFail carrying its own
                    // code, e.g. "3". Codes not listed produce neither success nor failure.
                    sendLog("初始化回调:初始化配置错误");
                    getPlatformCallBack().onInitFail(initResult.mInitErrCode + "");
                    break;
                    //有版本更新
                case 3:
                    sendLog("初始化回调:游戏需要更新");
                    getPlatformCallBack().onInitFail(initResult.mInitErrCode + "");
                    break;
                    //网络问题，初始化不成功
                case 1:
                    sendLog("初始化回调:初始化网络错误");
                    getPlatformCallBack().onInitFail(initResult.mInitErrCode + "");
                    break;
            }


        }
    };

    //渠道登录回调
    private IGPUserObsv mUserObsv = new IGPUserObsv() {

        // Used only for the login path; a switch uses its own observer in detailUserSwitch.
        @Override
        public void onFinish(GPUserResult result) {
            switch (result.mErrCode)
            {
                //令牌获取成功
                case 0:
                    sendLog("登录回调:登录成功");
                    sendLog("可通过getLoginUin获取用户唯一uid");
                    sendLog("可通过getLoginToken获取用户的令牌");

                    // On a successful SDK login the uid and token still have to be verified by the
                    // game server before the platform hears of success.
                    checkToken(isPlatformSwitch);

                    break;
                //登录失败
                case 1:
                default:
                    // Any code other than 0 is a failed login, reported with its code.
                    sendLog("登录回调:登录失败");
                    // The failure message carries the raw code, for example "登录失败:1".
                    handleLoginAndSwitchCallbackFail(isPlatformSwitch, "登录失败:" + result.mErrCode);
                    break;
            }
        }
    };

    //渠道帐号切换
    private void detailUserSwitch() {
        // Without the API, a switch request returns with no callback at all, so the caller gets no
        // result.
        if (mIGPApi == null) {
            return;
        }
        mIGPApi.reLogin(mContext, new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult gpUserResult) {
                // Like mUserObsv, only code 0 goes on to checkToken; any other code is a failure.
                if (gpUserResult.mErrCode == 0) {
                    checkToken(isPlatformSwitch);
                } else {
                    handleLoginAndSwitchCallbackFail(isPlatformSwitch, "切换帐号失败:" + gpUserResult.mErrCode);
                }
            }
        });
    }

    //渠道帐号登录
    private void detailUserLogin() {
        // Before init succeeds, login returns silently and no login callback is fired.
        if (mIsInitSuc) {
            // The SDK login receives the Application rather than the Activity.
            mIGPApi.login(mContext.getApplication(), mUserObsv);
        }
    }

    //渠道帐号登出
    private void detailUserLogout() {
        if (mIGPApi != null) {
            // No result is reported from here. The only logout success in this class comes from
            // onSdkLogout in the observer registered in detailInit.
            mIGPApi.logout();
        }
    }

    //渠道支付回调
    private IGPPayObsv mPayObsv = new IGPPayObsv() {

        @Override
        public void onPayFinish(GPPayResult payResult) {
            // A null result produces neither success nor failure.
            if (payResult == null) {
                return;
            }

            showPayResult(payResult);
        }
    };

    //渠道支付
    private void detailUserPay(final HashMap<String, String> payInfo) {
        // Logs the whole payInfo map.
        sendLog("GuoPanSDK 支付" + payInfo.toString());
        String role_id = payInfo.get("role_id");
        String role_name = payInfo.get("role_name");
        String server_id = payInfo.get("server_id");
        String server_name = payInfo.get("server_name");
        // Channel payment data arrives as a JSON string under "order_cch_data". The role and
        // server fields come from the map itself.
        String payData = payInfo.get("order_cch_data");

        //支付参数非空校验
        if (payData != null){
            try {
                // All seven keys are required. If any is missing or of the wrong type, getString
                // or getDouble throws a JSONException, which becomes onPayFail("支付参数解析失败").
                JSONObject payJson = new JSONObject(payData);
                String orderNo = payJson.getString("orderNo");
                double amount = payJson.getDouble("amount");
                String productName = payJson.getString("productName");
                String productDesc = payJson.getString("productDesc");
                String productId = payJson.getString("productId");
                String extInfo = payJson.getString("extInfo");
                double rate = payJson.getDouble("rate");


                GPSDKGamePayment payParam = new GPSDKGamePayment();

                payParam.mItemName = productName;
                payParam.mPaymentDes = productDesc;
                // Narrowed from double to float; for example, an amount of 6 becomes 6.0f.
                payParam.mItemPrice = (float) amount;
                // The SDK payment UI is shown over the Activity given to mInit.
                payParam.mCurrentActivity = mContext;
                payParam.mSerialNumber = orderNo;

                payParam.mItemId = productId;
                // extInfo from the order JSON goes to the SDK's reserved field unchanged.
                payParam.mReserved = extInfo;
                //回传角色Id
                payParam.mPlayerId = role_id;
                // 回传角色名称
                payParam.mPlayerNickName = role_name;
                //回传 角色所在的服务器Id
                payParam.mServerId = server_id;
                // 回传 角色所选服务器
                payParam.mServerName = server_name;
                // The rate is narrowed from double to float, just like the amount.
                payParam.mRate = (float) rate;

                sendLog("GuoPanSDK" + payParam.mReserved);
                // If the API is not ready, the order is built but dropped with no pay callback.
                if (mIGPApi != null) {
                    mIGPApi.buy(payParam, mPayObsv);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                getPlatformCallBack().onPayFail("支付参数解析失败");
            }

        }else{
            // Reached when the map has no "order_cch_data" entry.
            getPlatformCallBack().onPayFail("渠道支付参数获取失败.");
        }



    }

    /**
     * Only code 0 gives onPaySuccess, with an empty Bundle. Every other code, including 7, ends in
     * onPayFail with result.toString(). Codes 5, -2 and 2 also show a toast; tips is empty, so the
     * toast shows just the label.
     */
    void showPayResult(GPPayResult result) {
        String tips = "";
        switch (result.mErrCode) {
            //购买商品成功
            case 0:
                sendLog("支付回调:购买成功");
                getPlatformCallBack().onPaySuccess(new Bundle());
                break;
            //无登陆
            case -1:
                sendLog("支付回调:无登陆");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //购买失败，服务器错误
            case 5:
                sendLog("支付回调:服务器错误");
                show(mContext, tips + "服务器错误");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //参数错误
            case -2:
                sendLog("支付回调:参数错误");
                show(mContext, tips + "参数错误");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //用户被限制
            case 1:
                sendLog("支付回调:用户被限制");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //余额不足
            case 2:
                sendLog("支付回调:余额不足");
                show(mContext, tips + "余额不足");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //该订单已经完成
            case 3:
                sendLog("支付回调:该订单已经完成");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //用户取消
            case 4:
                sendLog("支付回调:用户取消");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //后台正在轮循购买
            case 6:
                sendLog("支付回调:后台正在轮循购买");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //后台购买成功
            case 7:
                sendLog("支付回调:后台购买成功");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //后台购买超时
            case 8:
                sendLog("支付回调:后台购买超时");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //其他错误
            case 1000:
                sendLog("支付回调:其他错误");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            //登录态失效
            case 9:
                sendLog("支付回调:登录态失效");
                getPlatformCallBack().onPayFail(result.toString());
                break;
            default:
                sendLog("支付回调:未知错误 " + result.toString());
                getPlatformCallBack().onPayFail(result.toString());
                break;

        }

    }

    /**
     * Shows a short toast; in this class it is called only from showPayResult, with mContext.
     */
    public static void show(Context context, CharSequence text) {
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();

    }

    /**
     * Only result code 1 reaches the platform, as onExitGameSuccess. Codes 6 and 7 only log, and
     * any other code does nothing.
     */
    private IGPExitObsv mExitObsv = new IGPExitObsv() {

        @Override
        public void onExitFinish(GPExitResult exitResult) {

            switch (exitResult.mResultCode) {
                //出现退出框，执行退出游戏
                case 1:
                    sendLog("退出回调:调用退出游戏，请执行退出逻辑");
                    getPlatformCallBack().onExitGameSuccess();
                    break;
                //调用退出弹框失败
                case 6:
                    sendLog("退出回调:调用退出弹框失败");
                    break;

                //调用关闭退出弹框
                case 7:
                    sendLog("退出回调:调用关闭退出弹框");
                    break;
            }
        }
    };

    //外部退出游戏
    private void detailExitGame(){
        if (mIGPApi != null) {
            // The exit outcome arrives later through mExitObsv; if the API is missing, nothing is
            // reported.
            mIGPApi.exit(mExitObsv);
        }
    }

    //上报角色创建
    private void detailRoleCreate(HashMap<String, String> infos) {
        // The role methods differ only in mType. Each requires "role_balance" to be a parseable
        // number: "12.5" gives 12.5f, a missing key throws NullPointerException, and text throws
        // NumberFormatException, all before any upload.
        String roleId = infos.get("role_id");
        String roleLevel = infos.get("role_level");
        String roleName = infos.get("role_name");
        String server_id = infos.get("server_id");
        String server_name = infos.get("server_name");
        String role_vip = infos.get("role_vip");
        float role_balance = Float.parseFloat(infos.get("role_balance"));
        String role_partyname = infos.get("role_partyname");
        String role_createtime = infos.get("role_createtime");

        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        // Event type 102 marks role creation here, against 100 for entering the game and 101 for
        // an upgrade.
        gpsdkPlayerInfo.mType = 102;
        gpsdkPlayerInfo.mGameLevel=roleLevel;
        gpsdkPlayerInfo.mPlayerId=roleId;
        gpsdkPlayerInfo.mPlayerNickName=roleName;
        gpsdkPlayerInfo.mServerId=server_id;
        gpsdkPlayerInfo.mServerName=server_name;
        gpsdkPlayerInfo.mBalance=role_balance;
        gpsdkPlayerInfo.mGameVipLevel=role_vip;
        gpsdkPlayerInfo.mPartyName=role_partyname;
        sendLog("上报的信息为:" + gpsdkPlayerInfo.mGameLevel + ";" + gpsdkPlayerInfo.mPlayerId +
                ";" + gpsdkPlayerInfo.mPlayerNickName + ";" + gpsdkPlayerInfo.mServerId + ";" + gpsdkPlayerInfo.mServerName);
        // With no API the report is skipped silently.
        if (mIGPApi != null) {
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }

    }

    //上报角色登录
    private void detailRoleEnterGame(HashMap<String, String> infos) {

        // Same fields and parsing as detailRoleCreate; only the event type differs.
        String roleId = infos.get("role_id");
        String roleLevel = infos.get("role_level");
        String roleName = infos.get("role_name");
        String server_id = infos.get("server_id");
        String server_name = infos.get("server_name");
        String role_vip = infos.get("role_vip");
        float role_balance = Float.parseFloat(infos.get("role_balance"));
        String role_partyname = infos.get("role_partyname");
        String role_createtime = infos.get("role_createtime");
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        // Event type 100 marks the role entering the game.
        gpsdkPlayerInfo.mType = 100;
        gpsdkPlayerInfo.mGameLevel=roleLevel;
        gpsdkPlayerInfo.mPlayerId=roleId;
        gpsdkPlayerInfo.mPlayerNickName=roleName;
        gpsdkPlayerInfo.mServerId=server_id;
        gpsdkPlayerInfo.mServerName=server_name;
        gpsdkPlayerInfo.mBalance=role_balance;
        gpsdkPlayerInfo.mGameVipLevel=role_vip;
        gpsdkPlayerInfo.mPartyName=role_partyname;
        sendLog("上报的信息为:" + gpsdkPlayerInfo.mGameLevel + ";" + gpsdkPlayerInfo.mPlayerId +
                ";" + gpsdkPlayerInfo.mPlayerNickName + ";" + gpsdkPlayerInfo.mServerId + ";" + gpsdkPlayerInfo.mServerName);
        if (mIGPApi != null) {
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }
    }

    //上报角色升级
    private void detailRoleUpgrade(HashMap<String, String> infos) {

        // Same fields and parsing as detailRoleCreate; only the event type differs.
        String roleId = infos.get("role_id");
        String roleLevel = infos.get("role_level");
        String roleName = infos.get("role_name");
        String server_id = infos.get("server_id");
        String server_name = infos.get("server_name");
        String role_vip = infos.get("role_vip");
        float role_balance = Float.parseFloat(infos.get("role_balance"));
        String role_partyname = infos.get("role_partyname");
        String role_createtime = infos.get("role_createtime");
        GPSDKPlayerInfo gpsdkPlayerInfo = new GPSDKPlayerInfo();
        // Event type 101 marks a role upgrade.
        gpsdkPlayerInfo.mType = 101;
        gpsdkPlayerInfo.mGameLevel=roleLevel;
        gpsdkPlayerInfo.mPlayerId=roleId;
        gpsdkPlayerInfo.mPlayerNickName=roleName;
        gpsdkPlayerInfo.mServerId=server_id;
        gpsdkPlayerInfo.mServerName=server_name;
        gpsdkPlayerInfo.mBalance=role_balance;
        gpsdkPlayerInfo.mGameVipLevel=role_vip;
        gpsdkPlayerInfo.mPartyName=role_partyname;
        sendLog("上报的信息为:" + gpsdkPlayerInfo.mGameLevel + ";" + gpsdkPlayerInfo.mPlayerId +
                ";" + gpsdkPlayerInfo.mPlayerNickName + ";" + gpsdkPlayerInfo.mServerId + ";" + gpsdkPlayerInfo.mServerName);
        if (mIGPApi != null) {
            mIGPApi.uploadPlayerInfo(gpsdkPlayerInfo, mGPUploadPlayerInfoObsv);
        }
    }

    //上报回调
    private IGPUploadPlayerInfoObsv mGPUploadPlayerInfoObsv = new IGPUploadPlayerInfoObsv() {
        // The upload outcome is only logged and never reaches the platform callback.
        @Override
        public void onUploadFinish(GPUploadPlayerInfoResult gpUploadPlayerInfoResult) {

            if (gpUploadPlayerInfoResult.mResultCode == 0) {
                sendLog("上报数据回调:成功");
            } else {
                sendLog("上报数据回调:失败");
            }
        }
    };

    //登录校验
    private void checkToken(final boolean isSwitch) {
        // The request carries the SDK uid, the SDK token and a time in seconds; integer division
        // truncates, so 12345678 ms becomes "12345". mIGPApi is dereferenced directly, which holds
        // because this is called only from SDK login and switch callbacks.
        final HashMap<String, String> login = new HashMap<>();
        login.put("game_uin", mIGPApi.getLoginUin());
        login.put("token", mIGPApi.getLoginToken());
        login.put("t", System.currentTimeMillis() / 1000 + "");
        // The map is converted by the superclass's mapToJson before being sent to the game
        // server's login request.
        MReqPublic.mLogin(mContext, mapToJson(login), new HttpCallBack() {
            @Override
            public void onSuccess(String response) {
                // The server response goes to the superclass's mLoginSuccess. On success, only the
                // "token" entry is copied into a fresh Bundle before it is reported through the
                // login or switch path.
                mLoginSuccess(response, new MLoginCallback() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        Bundle result = new Bundle();
                        result.putString("token", bundle.getString("token"));
                        handleLoginAndSwitchCallbackBundle(isSwitch, result);
                    }

                    @Override
                    public void onSwitch() {

                    }

                    @Override
                    public void onFail(String msg) {
                        sendLog("失败信息：" + msg);
                        handleLoginAndSwitchCallbackFail(isSwitch, msg);
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // On an HTTP failure the code is dropped, and only the message reaches the failure
                // callback.
                handleLoginAndSwitchCallbackFail(isSwitch, msg);
            }
        }, false);
    }

}
