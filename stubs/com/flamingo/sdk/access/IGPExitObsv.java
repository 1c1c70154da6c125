// Stand-in for the channel SDK, from GuoPan's calls only; see README, "Stand-ins".
package com.flamingo.sdk.access;

public interface IGPExitObsv {

    void onExitFinish(GPExitResult exitResult);
}
