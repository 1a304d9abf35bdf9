// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// The stand-in's common base of its ads (no such class in the SDK): the price from the scene's
// position id or server bid, and the media extra info that carries it.
package com.kwad.sdk.api;

import java.util.HashMap;
import java.util.Map;

public abstract class StandInAd {
    final KsScene scene;
    final int ecpm;

    StandInAd(KsScene scene) {
        this.scene = scene;
        this.ecpm = StandInAds.ecpm(String.valueOf(scene.posId), scene.bidResponse);
    }

    /** eCPM in fen. */
    public int getECPM() {
        return ecpm;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("price", ecpm);
        info.put("posId", scene.posId);
        return info;
    }

    /** A loaded ad stays playable. */
    public boolean isAdEnable() {
        return true;
    }
}
