// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// loadAD answers onADLoad then onVideoCached (or onError when the request has no position id).
// showAD puts a placeholder over the current activity and reports, in the SDK's order: onADShow,
// onADExpose; onADClick on a tap; after the play time onReward, onVideoComplete; then onADClose.
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandInAds;

import java.util.HashMap;
import java.util.Map;

public class RewardVideoAD extends LiteAbstractAD {
    private final Context context;
    private final RewardVideoADListener listener;
    private ServerSideVerificationOptions verificationOptions;
    private boolean loaded;
    private boolean shown;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
        this(context, posId, listener, true, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this(context, posId, listener, volumeOn, null);
    }

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn, String token) {
        super(posId, token);
        this.context = context;
        this.listener = listener;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.verificationOptions = options;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onError(noAd());
                return;
            }
            loaded = true;
            listener.onADLoad();
            listener.onVideoCached();
        });
    }

    public boolean hasShown() {
        return shown;
    }

    public void showAD() {
        showAD(context instanceof Activity ? (Activity) context : null);
    }

    public void showAD(Activity activity) {
        if (!loaded || shown || activity == null) {
            listener.onError(new com.qq.e.comm.util.AdError(4014, "ad not ready"));
            return;
        }
        shown = true;
        View view = StandInAds.placeholder(activity, v -> listener.onADClick());
        StandInAds.showIn((ViewGroup) activity.findViewById(android.R.id.content), view);
        listener.onADShow();
        listener.onADExpose();
        StandInAds.postDelayed(() -> {
            Map<String, Object> reward = new HashMap<>();
            reward.put("transId", posId + ":" + System.currentTimeMillis());
            if (verificationOptions != null && verificationOptions.getUserId() != null) {
                reward.put("userId", verificationOptions.getUserId());
            }
            listener.onReward(reward);
            listener.onVideoComplete();
            StandInAds.remove(view);
            listener.onADClose();
        }, StandInAds.PLAY_MS);
    }
}
