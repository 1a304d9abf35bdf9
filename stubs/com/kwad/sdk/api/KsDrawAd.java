// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// getDrawView gives the placeholder; onAdShow and onVideoPlayStart when it is first attached to a
// window, onAdClicked on a tap.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;

public class KsDrawAd extends StandInAd {
    private AdInteractionListener listener;

    KsDrawAd(KsScene scene) {
        super(scene);
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getDrawView(Context context) {
        View view = StandInAds.placeholder(context, v -> {
            if (listener != null) {
                listener.onAdClicked();
            }
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                if (listener != null) {
                    listener.onAdShow();
                    listener.onVideoPlayStart();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }
}
