// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// load answers onADLoaded, onAdCacheSuccess (or onNoAd when the placement id is empty). show puts a
// placeholder over the activity and reports onADExposed; onAdClick on a tap; after the display time
// the placeholder goes and onAdClose.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ExpressInterstitialAd extends StandInAd {
    public static final int NO_AD = 3040001;

    private final Context context;
    private ExpressInterstitialListener listener;
    private boolean loaded;
    private String appSid;
    private RequestParameters requestParameters;

    public ExpressInterstitialAd(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.requestParameters = parameters;
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(placeId)) {
                if (listener != null) {
                    listener.onNoAd(NO_AD, "no ad");
                }
                return;
            }
            loaded = true;
            if (listener != null) {
                listener.onADLoaded();
                listener.onAdCacheSuccess();
            }
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        show(context instanceof Activity ? (Activity) context : null);
    }

    public void show(Activity activity) {
        if (!loaded || activity == null) {
            if (listener != null) {
                listener.onADExposureFailed();
            }
            return;
        }
        loaded = false;
        View view = StandInAds.placeholder(activity, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        if (listener != null) {
            listener.onADExposed();
        }
        StandInAds.postDelayed(() -> {
            StandInAds.remove(view);
            if (listener != null) {
                listener.onAdClose();
            }
        }, StandInAds.PLAY_MS);
    }
}
