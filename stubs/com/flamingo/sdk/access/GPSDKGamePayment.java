// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

import android.app.Activity;

public class GPSDKGamePayment {

    public String mItemName;
    public String mPaymentDes;
    public float mItemPrice;
    public Activity mCurrentActivity;
    public String mSerialNumber;
    public String mItemId;
    public String mReserved;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mRate;
}
