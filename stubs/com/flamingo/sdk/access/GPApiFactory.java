// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

import android.content.Context;

public class GPApiFactory {

    /** Hands callback one new stand-in API object, at once. */
    public static void getGPApiForMarshmellow(Context context, Callback callback) {
        callback.onCallBack(new GPApiStandIn());
    }
}
