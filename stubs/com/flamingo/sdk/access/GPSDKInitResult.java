// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

public class GPSDKInitResult {

    public int mInitErrCode;
}
