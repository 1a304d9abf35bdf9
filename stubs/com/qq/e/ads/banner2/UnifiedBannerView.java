// Stand-in for the GDT (Tencent) ad SDK, com.qq.e (not served by any registry).
// The banner is itself the view the app adds to its layout. loadAD answers onADReceive (or onNoAD
// when the request has no position id) and fills the view with the placeholder; onADExposure comes
// when the banner is first attached to a window, onADClicked and onADLeftApplication on a tap.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.StandInAds;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final int ecpm;
    private final UnifiedBannerADListener listener;
    private boolean exposed;
    private int refreshSeconds;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extraInfo, String token) {
        super(activity);
        this.posId = posId;
        this.ecpm = StandInAds.ecpm(posId, token);
        this.listener = listener;
    }

    public void setRefresh(int seconds) {
        this.refreshSeconds = seconds;
    }

    public void loadAD() {
        StandInAds.post(() -> {
            if (StandInAds.noFill(posId)) {
                listener.onNoAD(new AdError(5004, "no ad"));
                return;
            }
            removeAllViews();
            View ad = StandInAds.placeholder(getContext(), v -> {
                listener.onADClicked();
                listener.onADLeftApplication();
            });
            addView(ad, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            listener.onADReceive();
            if (isAttachedToWindow()) {
                expose();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getChildCount() > 0) {
            expose();
        }
    }

    private void expose() {
        if (!exposed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    public int getECPM() {
        return ecpm;
    }

    public String getECPMLevel() {
        return "A" + Math.min(9, ecpm / 500);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId + ":" + ecpm);
        return info;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winnerAdnId) {
    }

    public void destroy() {
        removeAllViews();
        if (getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) getParent()).removeView(this);
        }
    }
}
