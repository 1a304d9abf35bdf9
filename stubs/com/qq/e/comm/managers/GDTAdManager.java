// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
package com.qq.e.comm.managers;

import java.util.Map;

public class GDTAdManager {
    /** The SDK info a server-side bid request carries for a position. */
    public String getSDKInfo(String posId) {
        return posId == null ? "" : posId;
    }

    /** The buyer id a server-side bid request carries. */
    public String getBuyerId(Map<Object, Object> extra) {
        return GDTAdSdk.appId == null ? "" : GDTAdSdk.appId;
    }
}
