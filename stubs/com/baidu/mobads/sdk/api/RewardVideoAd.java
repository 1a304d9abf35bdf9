// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// load answers onAdLoaded, onVideoDownloadSuccess (or onAdFailed when the placement id is empty).
// show puts a placeholder over the current activity and reports, in the SDK's order: onAdShow;
// onAdClick on a tap; after the play time onRewardVerify(true), playCompletion; then the placeholder
// goes and onAdClose(1f).
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class RewardVideoAd extends StandInAd {
    private final Context context;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private String appSid;
    private String userId;
    private String extraInfo;
    private RequestParameters requestParameters;

    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener) {
        super(placeId);
        this.context = context;
        this.listener = listener;
    }

    // useSurfaceView picks the SDK's video surface; the stand-in plays no video, so it only takes it
    public RewardVideoAd(Context context, String placeId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this(context, placeId, listener);
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playPercent);

        void onAdFailed(String reason);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playPercent);

        void onRewardVerify(boolean rewardVerify);

        void onAdLoaded();
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setRequestParameters(RequestParameters parameters) {
        this.requestParameters = parameters;
    }

    public void load() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(placeId)) {
                listener.onAdFailed("no ad");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public boolean isReady() {
        return loaded;
    }

    public void show() {
        if (!loaded || !(context instanceof Activity)) {
            listener.onAdFailed("not ready");
            return;
        }
        loaded = false;
        Activity activity = (Activity) context;
        View view = StandInAds.placeholder(activity, v -> listener.onAdClick());
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        listener.onAdShow();
        StandInAds.postDelayed(() -> {
            listener.onRewardVerify(true);
            listener.playCompletion();
            StandInAds.remove(view);
            listener.onAdClose(1f);
        }, StandInAds.PLAY_MS);
    }
}
