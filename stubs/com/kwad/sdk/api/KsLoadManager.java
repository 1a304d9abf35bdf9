// Stand-in for the Kuaishou ad SDK, com.kwad.sdk (not served by any registry).
// Loads answer on the main thread: a scene with position id 0 gets onError (no fill); any other gets
// the "result" callback first, then the load callback with ads priced from the scene (StandInAds.ecpm).
package com.kwad.sdk.api;

import java.util.ArrayList;
import java.util.List;

public class KsLoadManager {
    public static final int NO_AD = 40003;

    KsLoadManager() {
    }

    public interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoResult(List<KsRewardVideoAd> ads);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> ads);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> ads);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> ads);
    }

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> ads);
    }

    public interface SplashScreenAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onSplashScreenAdLoad(KsSplashScreenAd ad);
    }

    public interface FeedAdListener {
        void onError(int code, String msg);

        void onFeedAdLoad(List<KsFeedAd> ads);
    }

    public interface DrawAdListener {
        void onError(int code, String msg);

        void onDrawAdLoad(List<KsDrawAd> ads);
    }

    private interface Factory<T> {
        T create(KsScene scene);
    }

    private static <T> List<T> fill(KsScene scene, Factory<T> factory) {
        List<T> ads = new ArrayList<>();
        for (int i = 0; i < scene.adNum; i++) {
            ads.add(factory.create(scene));
        }
        return ads;
    }

    private static boolean noFill(KsScene scene) {
        return scene == null || scene.posId == 0L;
    }

    /** The token a server-side bid request carries for the scene. */
    public String getBidRequestToken(KsScene scene) {
        return scene == null ? "" : String.valueOf(scene.posId);
    }

    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<KsRewardVideoAd> ads = fill(scene, KsRewardVideoAd::new);
            listener.onRewardVideoResult(ads);
            listener.onRewardVideoAdLoad(ads);
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<KsFullScreenVideoAd> ads = fill(scene, KsFullScreenVideoAd::new);
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            List<KsInterstitialAd> ads = fill(scene, KsInterstitialAd::new);
            listener.onRequestResult(ads.size());
            listener.onInterstitialAdLoad(ads);
        });
    }

    public void loadSplashScreenAd(KsScene scene, SplashScreenAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onRequestResult(1);
            listener.onSplashScreenAdLoad(new KsSplashScreenAd(scene));
        });
    }

    public void loadConfigFeedAd(KsScene scene, FeedAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onFeedAdLoad(fill(scene, KsFeedAd::new));
        });
    }

    public void loadDrawAd(KsScene scene, DrawAdListener listener) {
        StandInAds.post(() -> {
            if (noFill(scene)) {
                listener.onError(NO_AD, "no ad");
                return;
            }
            listener.onDrawAdLoad(fill(scene, KsDrawAd::new));
        });
    }
}
