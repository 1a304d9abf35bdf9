// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// show puts a placeholder over the activity and reports, in the SDK's order: onVideoPlayStart;
// onAdClicked on a tap; after the play time onRewardVerify (both forms), onVideoPlayEnd; then the
// placeholder goes and onPageDismiss.
package com.kwad.sdk.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

public class KsRewardVideoAd extends StandInAd {
    private RewardAdInteractionListener listener;

    KsRewardVideoAd(KsScene scene) {
        super(scene);
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoSkipToEnd(long playDuration);

        void onVideoPlayStart();

        void onRewardVerify();

        void onRewardVerify(Map<String, Object> extraInfo);

        void onRewardStepVerify(int taskType, int currentTaskStatus);

        void onExtraRewardVerify(int extraRewardType);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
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
                listener.onRewardVerify();
                Map<String, Object> extra = new HashMap<>();
                if (scene.rewardCallbackExtraData != null) {
                    extra.putAll(scene.rewardCallbackExtraData);
                }
                listener.onRewardVerify(extra);
                listener.onVideoPlayEnd();
            }
            StandInAds.remove(view);
            if (listener != null) {
                listener.onPageDismiss();
            }
        }, StandInAds.PLAY_MS);
    }
}
