// Stand-in for the Baidu ad SDK, com.baidu.mobads.sdk.api (not served by any registry).
// Loads answer on the main thread: an empty placement id gets onNoAd; any other one ad priced from
// the placement id.
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.Collections;
import java.util.List;

public class BaiduNativeManager {
    public static final int NO_AD = 3040001;

    private final Context context;
    private final String placeId;
    private String appSid;

    public BaiduNativeManager(Context context, String placeId) {
        this(context, placeId, false);
    }

    public BaiduNativeManager(Context context, String placeId, boolean cacheVideoOnlyWifi) {
        this.context = context;
        this.placeId = placeId;
    }

    public interface FeedAdListener {
        void onNativeLoad(List<NativeResponse> ads);

        void onNativeFail(int code, String message, NativeResponse response);

        void onNoAd(int code, String message, NativeResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public interface ExpressAdListener {
        void onNativeLoad(List<ExpressResponse> ads);

        void onNativeFail(int code, String message, ExpressResponse response);

        void onNoAd(int code, String message, ExpressResponse response);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onLpClosed();
    }

    public void setAppSid(String appSid) {
        this.appSid = appSid;
    }

    public void loadFeedAd(RequestParameters parameters, FeedAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(placeId)) {
                listener.onNoAd(NO_AD, "no ad", null);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new XAdNativeResponse(placeId)));
        });
    }

    public void loadExpressAd(RequestParameters parameters, ExpressAdListener listener) {
        StandInAds.post(() -> {
            if (StandInAds.noFill(placeId)) {
                listener.onNoAd(NO_AD, "no ad", null);
                return;
            }
            listener.onNativeLoad(Collections.singletonList(new ExpressResponse(context, placeId)));
        });
    }
}
