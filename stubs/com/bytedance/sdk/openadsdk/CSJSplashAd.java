// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// showSplashView puts the placeholder in the container and reports onSplashAdShow; a tap reports
// onSplashAdClick; after the countdown the placeholder goes and onSplashAdClose(ad, 2) is reported
// (close type 1 = skipped, 2 = countdown over).
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class CSJSplashAd extends StandInAd {
    public static final long COUNTDOWN_MS = 5000L;

    private final View splashView;
    private SplashAdListener listener;
    private SplashClickEyeListener clickEyeListener;

    CSJSplashAd(Context context, AdSlot slot) {
        super(slot);
        splashView = StandInAds.placeholder(context, v -> {
            if (listener != null) {
                listener.onSplashAdClick(this);
            }
        });
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public interface SplashClickEyeListener {
        void onSplashClickEyeReadyToShow(CSJSplashAd ad);

        void onSplashClickEyeClick();

        void onSplashClickEyeClose();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public void setSplashClickEyeListener(SplashClickEyeListener listener) {
        this.clickEyeListener = listener;
    }

    public View getSplashView() {
        return splashView;
    }

    /** 4 = an ad that opens a page in the SDK's browser. */
    public int getInteractionType() {
        return 4;
    }

    public void showSplashView(ViewGroup container) {
        StandInAds.showIn(container, splashView);
        if (listener != null) {
            listener.onSplashAdShow(this);
        }
        StandInAds.postDelayed(() -> {
            StandInAds.remove(splashView);
            if (listener != null) {
                listener.onSplashAdClose(this, 2);
            }
        }, COUNTDOWN_MS);
    }

    /** The stand-in's "click eye" window closes at once: the splash view goes and the close is reported. */
    public void showSplashClickEyeView(ViewGroup container) {
        StandInAds.remove(splashView);
        if (clickEyeListener != null) {
            clickEyeListener.onSplashClickEyeClose();
        }
    }
}
