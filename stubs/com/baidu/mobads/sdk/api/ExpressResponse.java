// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// A template ad: render makes the placeholder and reports onAdRenderSuccess; onAdExposed when the
// view is first attached to a window, onAdClick on a tap.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;

public class ExpressResponse extends StandInAd {
    private final Context context;
    private View view;
    private ExpressInteractionListener listener;

    ExpressResponse(Context context, String placeId) {
        super(placeId);
        this.context = context;
    }

    public interface ExpressInteractionListener {
        void onAdClick();

        void onAdExposed();

        void onAdRenderFail(View view, String reason, int code);

        void onAdRenderSuccess(View view, float width, float height);

        void onAdUnionClick();
    }

    public void setInteractionListener(ExpressInteractionListener listener) {
        this.listener = listener;
    }

    public boolean isAdAvailable() {
        return true;
    }

    /** 28 = a plain picture-and-text feed style. */
    public int getStyleType() {
        return 28;
    }

    public void bindInteractionActivity(Activity activity) {
    }

    public void render() {
        view = StandInAds.placeholder(context, v -> {
            if (listener != null) {
                listener.onAdClick();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdExposed();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        StandInAds.post(() -> {
            if (listener != null) {
                listener.onAdRenderSuccess(view, -1f, -2f);
            }
        });
    }

    public View getExpressAdView() {
        return view;
    }
}
