// Stand-in for the CSJ (Pangle) ad SDK, com.bytedance.sdk.openadsdk (not served by any registry).
// render makes the placeholder view and reports onRenderSuccess; onAdShow comes when the view is
// first attached to a window, onAdClicked on a tap.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class TTNativeExpressAd extends StandInAd {
    private final Context context;
    private View view;
    private ExpressAdInteractionListener listener;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;

    TTNativeExpressAd(Context context, AdSlot slot) {
        super(slot);
        this.context = context;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        this.dislikeCallback = callback;
    }

    public void setSlideIntervalTime(int intervalMs) {
    }

    public void render() {
        view = StandInAds.placeholder(context, v -> {
            if (listener != null) {
                listener.onAdClicked(v, 4);
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow(v, 4);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StandInAds.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, -1f, -2f);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }

    public void destroy() {
        StandInAds.remove(view);
        view = null;
    }
}
