// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// show puts a placeholder over the activity's content and reports, in the SDK's order: onAdShow;
// onAdVideoBarClick on a tap; after the play time onVideoComplete, then onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class TTFullScreenVideoAd extends StandInAd {
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(AdSlot slot) {
        super(slot);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, TTAdConstant.RitScenes scene, String customScene) {
        View view = StandInAds.placeholder(activity, v -> {
            if (listener != null) {
                listener.onAdVideoBarClick();
            }
        });
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        if (listener != null) {
            listener.onAdShow();
        }
        StandInAds.postDelayed(() -> {
            if (listener != null) {
                listener.onVideoComplete();
            }
            StandInAds.remove(view);
            if (listener != null) {
                listener.onAdClose();
            }
        }, StandInAds.PLAY_MS);
    }
}
