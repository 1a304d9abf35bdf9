/*
 * Loads and shows an interstitial ad through the Ks ad SDK once bidding for the position has
 * finished. onBidFinished defers requestInterstitialAd through runIfSdkReady. A successful load
 * keeps the first returned ad in interstitialAd, applies its media extra info, builds
 * interactionListener and reports the load to the base class and callback. showAd then plays the
 * stored ad with a sound setting taken from the position config. The listener forwards clicks,
 * impressions, page dismissal and skips to callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsInterstitialAdAdapter extends AbstractKsBidAd {

    private KsInterstitialAd interstitialAd;
    private KsInterstitialAd.AdInteractionListener interactionListener;

    /**
     * Prefix for every log line written by the load and interaction callbacks.
     */
    public String logTag = StringCrypto.decrypt("");

    public KsInterstitialAdAdapter(Context context,
                                   AdRequest2 adRequest,
                                   PositionConfigBean.PositionConfigItem positionConfigItem,
                                   AdCallback3 adCallback,
                                   AdConfig3 adConfig,
                                   String sdkSourceId) {
        super(context, adRequest, positionConfigItem, adCallback, adConfig, sdkSourceId);

    }


    @Override
    public Object getExtraData() throws Throwable {
        // Reads a declared field of the loaded ad by reflection, so call this only after a
        // successful load: before that interstitialAd is null. A missing field or an access error
        // propagates to the caller.
        Field adTemplate = interstitialAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        adTemplate.setAccessible(true);
        AdTemplate adTemplateObj = (AdTemplate) adTemplate.get(interstitialAd);
        if (adTemplateObj == null) {
            return null;
        }
        // The first AdInfo is returned. A null template or an empty list gives null.
        if (adTemplateObj.adInfoList.size() > 0) {
            return adTemplateObj.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public void showAd(Activity curActivity) {
        // A show request before any ad has loaded, or without an activity, does nothing.
        if (interstitialAd == null || curActivity == null) {
            return;
        }
        Logger3.debugChunked(positionId, StringCrypto.decrypt("") + price);
        KsVideoPlayConfig ksVideoPlayConfig = new KsVideoPlayConfig.Builder().build();
        // Sets the listener that was built at load time again, so the interaction events still
        // reach callback for this show.
        interstitialAd.setAdInteractionListener(interactionListener);
        // 0 keeps the SDK default, 1 mutes the video
        if (positionItem.getMuted() != 0) {
            // Any value other than 0 and 1 enables sound. For example, 2 gives 2 != 1, which is
            // true.
            ksVideoPlayConfig.setVideoSoundEnable(positionItem.getMuted() != 1);
        }
        interstitialAd.showInterstitialAd(curActivity, ksVideoPlayConfig);
    }

    @Override
    public void onBidFinished() {
        // Loading is deferred until bidding ends and goes through runIfSdkReady instead of calling
        // the SDK directly.
        runIfSdkReady(this::requestInterstitialAd);
    }


    @Override
    public boolean isReady() {
        // Returns true whether or not an ad has loaded; only the null check in showAd guards an
        // early show.
        return true;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    /**
     * Builds the scene from buildScene and asks the SDK for interstitial ads. The result arrives
     * asynchronously in one of the listener methods below.
     */
    private void requestInterstitialAd() {
        // 1.新建加载管理器
        KsLoadManager loadManager = KsAdSDK.getLoadManager();
        // 2.创建广告请求
        KsScene scene = buildScene().build();
        // 3.加载广告
        loadManager.loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {


            @Override
            public void onError(int code, String msg) {
                Logger3.error(positionId, logTag + StringCrypto.decrypt("") + code +
                        StringCrypto.decrypt("") + msg);
                // Each failure path calls finishLoading before onLoadFailed.
                finishLoading();
                onLoadFailed(code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onRequestResult(int adNumber) {
                Logger3.info(positionId, logTag + StringCrypto.decrypt("") + adNumber);
            }


            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                Logger3.info(positionId, logTag + StringCrypto.decrypt("") + list);
                // A null or empty list is treated as a load failure, just like onError.
                if (list == null || list.size() == 0) {
                    finishLoading();
                    onLoadFailed(StringCrypto.decrypt(""));
                    return;
                }
                // Only the first ad is kept; any others in the list are dropped.
                interstitialAd = list.get(0);
                applyConfig(interstitialAd.getMediaExtraInfo());
                // The listener must be created before it is attached on the next line and before
                // success is reported, so that a caller reacting to onAdLoaded can show the ad
                // with events wired up.
                handleInteractionListener();
                interstitialAd.setAdInteractionListener(interactionListener);
                KsInterstitialAdAdapter.this.onLoadSuccess();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    private void handleInteractionListener() {
        interactionListener = new KsInterstitialAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClosed() {
                // Only logs. The close is reported to callback from onPageDismiss instead.
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
            }

            @Override
            public void onPageDismiss() {
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
            @Override
            public void onSkippedAd() {
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }
            //视频开始播放时回调
            @Override
            public void onVideoPlayStart() {
                // This callback and the other two video callbacks only log and are not forwarded
                // to callback.
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
            }


            //视频播放完成时回调
            @Override
            public void onVideoPlayEnd() {
                Logger3.info(positionId, logTag + StringCrypto.decrypt(""));
            }

            //视频播放出错时回调
            @Override
            public void onVideoPlayError(int errorCode, int extra) {
                Logger3.info(positionId, logTag + StringCrypto.decrypt("") + errorCode + StringCrypto.decrypt("") + extra);
            }
        };
    }

}
