// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// show puts a placeholder over the activity and reports onAdShow, onVideoPlayStart; onAdClicked on a
// tap; after the play time onVideoPlayEnd; then the placeholder goes: onAdClosed, onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class KsInterstitialAd extends StandInAd {
    private AdInteractionListener listener;

    KsInterstitialAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        View view = StandInAds.placeholder(activity, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        if (listener != null) {
            listener.onAdShow();
            listener.onVideoPlayStart();
        }
        StandInAds.postDelayed(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
            StandInAds.remove(view);
            if (listener != null) {
                listener.onAdClosed();
                listener.onPageDismiss();
            }
        }, StandInAds.PLAY_MS);
    }
}
