// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// The SDK's self-rendered ad: no media of its own (the app draws its views); onADExposed once on
// recordImpression, onAdClick on a tap of a registered view.
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse extends StandInAd implements NativeResponse {
    private AdInteractionListener listener;
    private boolean exposed;

    XAdNativeResponse(String placeId) {
        super(placeId);
    }

    @Override
    public String getTitle() {
        return "Ad";
    }

    @Override
    public String getDesc() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getDuration() {
        return 0;
    }

    /** 28 = a plain picture-and-text feed style. */
    @Override
    public int getStyleType() {
        return 28;
    }

    /** 1 = opens a landing page (2 would be an app download). */
    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        this.listener = listener;
        if (clickViews != null) {
            for (View v : clickViews) {
                v.setOnClickListener(view -> listener.onAdClick());
            }
        }
        if (creativeViews != null) {
            for (View v : creativeViews) {
                v.setOnClickListener(view -> listener.onAdClick());
            }
        }
    }

    @Override
    public void recordImpression(View view) {
        if (!exposed && listener != null) {
            exposed = true;
            listener.onADExposed();
        }
    }

    /** Nothing to fetch: the stand-in's ads carry no video. */
    public void preloadVideoMaterial() {
    }
}
