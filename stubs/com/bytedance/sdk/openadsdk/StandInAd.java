// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// The stand-in's common base of its ads (no such class in the SDK): the price from the request and
// the media extra info that carries it.
package com.bytedance.sdk.openadsdk;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {
    final AdSlot slot;
    final int ecpm;
    TTAppDownloadListener downloadListener;

    StandInAd(AdSlot slot) {
        this.slot = slot;
        this.ecpm = StandInAds.ecpm(slot.codeId, slot.bidAdm);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", (double) ecpm);
        info.put("code_id", slot.codeId);
        return info;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        this.downloadListener = listener;
    }
}
