// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// show puts a placeholder over the activity's content and reports, in the SDK's order: onAdShow;
// onAdVideoBarClick on a tap; after the play time onVideoComplete, onRewardArrived, onRewardVerify;
// then onAdClose when the placeholder goes.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

public class TTRewardVideoAd extends StandInAd {
    /** Keys of the Bundle that onRewardArrived carries. */
    public static final String REWARD_EXTRA_KEY_REWARD_NAME = "reward_extra_key_reward_name";
    public static final String REWARD_EXTRA_KEY_REWARD_AMOUNT = "reward_extra_key_reward_amount";
    public static final String REWARD_EXTRA_KEY_ERROR_CODE = "reward_extra_key_error_code";
    public static final String REWARD_EXTRA_KEY_ERROR_MSG = "reward_extra_key_error_msg";

    /** An ad expires an hour after its load. */
    public static final long EXPIRES_MS = 60L * 60L * 1000L;

    private final long expirationTimestamp = System.currentTimeMillis() + EXPIRES_MS;
    private RewardAdInteractionListener listener;

    TTRewardVideoAd(AdSlot slot) {
        super(slot);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public long getExpirationTimestamp() {
        return expirationTimestamp;
    }

    public void showRewardVideoAd(Activity activity) {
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
                Bundle reward = new Bundle();
                reward.putString(REWARD_EXTRA_KEY_REWARD_NAME, "");
                reward.putInt(REWARD_EXTRA_KEY_REWARD_AMOUNT, 1);
                reward.putInt(REWARD_EXTRA_KEY_ERROR_CODE, 0);
                listener.onRewardArrived(true, 0, reward);
                listener.onRewardVerify(true, 1, "", 0, "");
            }
            StandInAds.remove(view);
            if (listener != null) {
                listener.onAdClose();
            }
        }, StandInAds.PLAY_MS);
    }
}
