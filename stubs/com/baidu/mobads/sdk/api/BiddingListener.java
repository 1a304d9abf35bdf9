// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap<String, Object> remoteParams);
}
