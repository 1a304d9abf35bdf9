// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// The privacy controller the app hands to init: what the SDK may read. The defaults allow nothing.
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return false;
    }

    public boolean isCanUsePhoneState() {
        return false;
    }

    public String getDevImei() {
        return null;
    }

    public boolean isCanUseAndroidId() {
        return false;
    }

    public String getAndroidId() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean alist() {
        return false;
    }
}
