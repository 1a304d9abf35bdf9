// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// The base of the SDK's ads: the price the ad carries (from its request: the server bid token when
// the request has one, else the position id) and the bidding win / loss notices.
package com.qq.e.ads;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public abstract class LiteAbstractAD {
    /** The SDK's "no ad" error code. */
    public static final int NO_AD = 5004;

    protected final String posId;
    protected final int ecpm;
    private Integer winPrice;
    private Integer lossPrice;

    protected LiteAbstractAD(String posId, String token) {
        this.posId = posId;
        this.ecpm = StandInAds.ecpm(posId, token);
    }

    protected boolean noFill() {
        return StandInAds.noFill(posId);
    }

    protected static AdError noAd() {
        return new AdError(NO_AD, "no ad");
    }

    /** eCPM in fen; -1 before a load has filled. */
    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return "A" + Math.min(9, ecpm / 500);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + ":" + ecpm);
        return info;
    }

    public void sendWinNotification(int price) {
        winPrice = price;
    }

    public void sendLossNotification(int price, int reason, String winnerAdnId) {
        lossPrice = price;
    }
}
