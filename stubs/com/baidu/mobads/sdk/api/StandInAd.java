// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// The stand-in's common base of its ads (no such class in the SDK): the price from the request's
// placement id, and the bidding win / loss notices with their result callback.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;
import java.util.LinkedHashMap;

public abstract class StandInAd {
    final String placeId;
    final int ecpm;

    StandInAd(String placeId) {
        this.placeId = placeId;
        this.ecpm = StandInAds.ecpm(placeId, null);
    }

    /** eCPM in fen, as a string. */
    public String getPECPM() {
        return String.valueOf(ecpm);
    }

    public String getECPMLevel() {
        return "A" + Math.min(9, ecpm / 500);
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new HashMap<>());
        }
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener listener) {
        if (listener != null) {
            listener.onBiddingResult(true, "", new HashMap<>());
        }
    }
}
