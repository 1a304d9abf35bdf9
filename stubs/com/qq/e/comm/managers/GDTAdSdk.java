// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// initWithoutStart keeps the app id; start reports success (on the main thread) once it has one.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.StandInAds;

public final class GDTAdSdk {
    static String appId;
    private static final GDTAdManager MANAGER = new GDTAdManager();

    private GDTAdSdk() {
    }

    public interface OnStartListener {
        void onStartSuccess();

        void onStartFailed(Exception e);
    }

    public static void initWithoutStart(Context context, String id) {
        appId = id;
    }

    public static void start(OnStartListener listener) {
        StandInAds.post(() -> {
            if (listener == null) {
                return;
            }
            if (appId == null) {
                listener.onStartFailed(new IllegalStateException("initWithoutStart not called"));
            } else {
                listener.onStartSuccess();
            }
        });
    }

    public static GDTAdManager getGDTAdManger() {
        return MANAGER;
    }
}
