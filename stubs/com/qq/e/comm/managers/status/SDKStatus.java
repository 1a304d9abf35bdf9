// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
package com.qq.e.comm.managers.status;

public final class SDKStatus {
    private SDKStatus() {
    }

    public static int getPluginVersion() {
        return 0;
    }
}
