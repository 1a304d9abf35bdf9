// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// fetchAdOnly answers onADLoaded(expiry) (or onNoAD when the request has no position id). showAd puts
// the placeholder in the container and reports onADPresent, onADExposure, then onADTick each second
// of the countdown; a tap reports onADClicked; at the end the placeholder goes and onADDismissed.
package com.qq.e.ads.splash;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandInAds;

public class SplashAD extends LiteAbstractAD {
    public static final long COUNTDOWN_MS = 5000L;
    /** A fetched splash ad may be shown for half an hour. */
    public static final long EXPIRES_MS = 30L * 60L * 1000L;

    private final Context context;
    private final SplashADListener listener;
    private boolean loaded;
    private View view;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        super(posId, token);
        this.context = context;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onNoAD(noAd());
                return;
            }
            loaded = true;
            listener.onADLoaded(System.currentTimeMillis() + EXPIRES_MS);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || view != null || container == null) {
            return;
        }
        view = StandInAds.placeholder(context, v -> listener.onADClicked());
        StandInAds.showIn(container, view);
        listener.onADPresent();
        listener.onADExposure();
        for (long left = COUNTDOWN_MS - 1000L; left >= 0; left -= 1000L) {
            final long remaining = left;
            StandInAds.postDelayed(() -> listener.onADTick(remaining), COUNTDOWN_MS - left);
        }
        StandInAds.postDelayed(() -> {
            StandInAds.remove(view);
            listener.onADDismissed();
        }, COUNTDOWN_MS);
    }
}
