// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// load answers onADLoaded, onAdCacheSuccess (or onAdFailed when the placement id is empty). show puts
// the placeholder in the container and reports onAdPresent, onAdExposed; a tap reports onAdClick;
// after the countdown the placeholder goes and onAdDismissed.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd extends StandInAd {
    public static final long COUNTDOWN_MS = 5000L;

    private final Context context;
    private final SplashInteractionListener listener;
    private boolean loaded;
    private String appSid;
    private View view;

    public SplashAd(Context context, String placeId, RequestParameters parameters, SplashInteractionListener listener) {
        super(placeId);
        this.context = context;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(placeId)) {
                listener.onAdFailed("no ad");
                return;
            }
            loaded = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void show(ViewGroup container) {
        if (!loaded || container == null || view != null) {
            return;
        }
        view = StandInAds.placeholder(context, v -> listener.onAdClick());
        StandInAds.showIn(container, view);
        listener.onAdPresent();
        listener.onAdExposed();
        StandInAds.postDelayed(() -> {
            if (view == null) {
                return;
            }
            StandInAds.remove(view);
            view = null;
            listener.onAdDismissed();
        }, COUNTDOWN_MS);
    }

    public void destroy() {
        StandInAds.remove(view);
        view = null;
    }
}
