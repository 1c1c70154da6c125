package com.zalrinex.sdk.framework.http;

/** HTTP 请求结果, answered on the main thread. */
public interface HttpCallBack {

    void onSuccess(String result);

    /** code is the HTTP status, or -1 when the request itself failed. */
    void onFail(int code, String msg);
}
