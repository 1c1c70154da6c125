// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

public class GPSDKPlayerInfo {

    public int mType;
    public String mGameLevel;
    public String mPlayerId;
    public String mPlayerNickName;
    public String mServerId;
    public String mServerName;
    public float mBalance;
    public String mGameVipLevel;
    public String mPartyName;
}
