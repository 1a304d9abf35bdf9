// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// show puts a placeholder over the activity and reports onVideoPlayStart; onAdClicked on a tap; after
// the play time onVideoPlayEnd; then the placeholder goes and onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class KsFullScreenVideoAd extends StandInAd {
    private FullScreenVideoAdInteractionListener listener;

    KsFullScreenVideoAd(KsScene scene) {
        super(scene);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        View view = StandInAds.placeholder(activity, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        if (listener != null) {
            listener.onVideoPlayStart();
        }
        StandInAds.postDelayed(() -> {
            if (listener != null) {
                listener.onVideoPlayEnd();
            }
            StandInAds.remove(view);
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, StandInAds.PLAY_MS);
    }
}
