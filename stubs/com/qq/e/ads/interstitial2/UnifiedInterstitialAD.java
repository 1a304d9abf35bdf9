// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// loadAD / loadFullScreenAD answer onADReceive, onVideoCached, onRenderSuccess (or onNoAD when the
// request has no position id). show puts a placeholder over the activity and reports onADOpened,
// onADExposure (a full-screen one also the media listener's onVideoInit, onVideoLoading, onVideoReady,
// onVideoStart); a tap reports onADClicked, onADLeftApplication; after the play time a full-screen
// one reports onVideoComplete; then the placeholder goes and onADClosed is reported.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.StandInAds;
import com.qq.e.ads.cfg.VideoOption;

import java.util.Map;

public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final Activity activity;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private VideoOption videoOption;
    private boolean loaded;
    private View view;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extraInfo, String token) {
        super(posId, token);
        this.activity = activity;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setVideoOption(VideoOption option) {
        this.videoOption = option;
    }

    public void loadAD() {
        load();
    }

    public void loadFullScreenAD() {
        load();
    }

    private void load() {
        StandInAds.post(() -> {
            if (noFill()) {
                listener.onNoAD(noAd());
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity target) {
        open(target, false);
    }

    public void showFullScreenAD(Activity target) {
        open(target, true);
    }

    private void open(Activity target, boolean fullScreen) {
        if (!loaded || view != null || target == null) {
            return;
        }
        view = StandInAds.placeholder(target, v -> {
            listener.onADClicked();
            listener.onADLeftApplication();
        });
        StandInAds.showIn((ViewGroup) target.findViewById(android.R.id.content), view);
        listener.onADOpened();
        listener.onADExposure();
        if (fullScreen && mediaListener != null) {
            mediaListener.onVideoInit();
            mediaListener.onVideoLoading();
            mediaListener.onVideoReady(StandInAds.PLAY_MS);
            mediaListener.onVideoStart();
        }
        StandInAds.postDelayed(() -> {
            if (fullScreen && mediaListener != null) {
                mediaListener.onVideoComplete();
            }
            close();
        }, StandInAds.PLAY_MS);
    }

    private void close() {
        if (view == null) {
            return;
        }
        StandInAds.remove(view);
        view = null;
        listener.onADClosed();
    }

    public void destroy() {
        StandInAds.remove(view);
        view = null;
    }
}
