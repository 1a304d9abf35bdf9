// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    public String getPluginVersion() {
        return "0.0.0-stand-in";
    }

    /** The token a server-side bid request carries: names the slot and the ad type asked for. */
    public String getBiddingToken(AdSlot slot, boolean cacheable, int adType) {
        return (slot == null ? "" : slot.codeId) + ":" + adType;
    }
}
