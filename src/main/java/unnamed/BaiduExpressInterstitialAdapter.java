/*
 * Adapts a Baidu express interstitial ad to the bidding loader. loadAd builds the SDK ad for the
 * inherited position id, registers a listener that turns SDK events into this loader's callback
 * and error hooks, sets request parameters and starts loading. Load success is reported only from
 * the video-download callback, after the ad's price is applied, while no-ad and failure events
 * both record the error and report a failed load. showAd belongs after a successful load, since it
 * plays only a ready ad and otherwise reports a show error.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduExpressInterstitialAdapter extends BiddingAdLoader {

    /**
     * Built anew on each loadAd call and null before the first one; showAd, getAdInstance and
     * loadAdInstance all read it.
     */
    private ExpressInterstitialAd expressAd;

    public BaiduExpressInterstitialAdapter(Context context, AdRequest2 loadInfo, PositionConfigBean.PositionConfigItem config, AdCallback3 callback, AdConfig3 adInfo, String adUnitId) {
        super(context, loadInfo, config, callback, adInfo, adUnitId);
    }

    @Override
    public void loadAd() {
        expressAd = new ExpressInterstitialAd(context, positionId);
        expressAd.setAppSid(AppCore.getConfig().buildUserJson());
        // Every listener method logs, and the callback is optional, so it is null-checked before
        // each use.
        expressAd.setLoadListener(new ExpressInterstitialListener() {
            @Override
            public void onADExposed() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onExposure();
                }
            }

            @Override
            public void onADExposureFailed() {
                // A failed exposure takes the same show-error path, with code -100, as showAd on
                // an ad that is not ready.
                onShowError(-100, StringCrypto.decrypt(""));
            }

            @Override
            public void onADLoaded() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            public void onAdCacheFailed() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            public void onAdCacheSuccess() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            public void onAdClick() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdClose() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(int errorCode, String message) {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                // The SDK code and message go to onError first, and getErrorMessage is read only
                // afterwards for the failure report.
                onError(errorCode, message);
                onLoadFailed(getErrorMessage());
            }

            @Override
            public void onLpClosed() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                onError(errorCode, message);
                // Having no ad to fill is handled exactly like a load failure.
                onLoadFailed(getErrorMessage());
            }

            @Override
            @Deprecated
            public void onVideoDownloadFailed() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            @Deprecated
            public void onVideoDownloadSuccess() {
                // The eCPM and its level are read from the loaded ad and applied before success is
                // reported, so the price is already set when the load is announced.
                applyPrice(expressAd.getPECPM(), expressAd.getECPMLevel());

                // The loaded callback is only reported once the video has been downloaded
                BaiduExpressInterstitialAdapter.this.onLoadSuccess();
                if (callback != null) {
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    callback.onAdLoaded();
                }
            }
        });
        expressAd.setRequestParameters(buildRequest().build());
        expressAd.load();
    }

    @Override
    public boolean isAvailable() {
        return super.isAvailable();
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        // Follows two reflected fields, first on the SDK ad and then on the object found there,
        // and returns that inner object; a missing field or a null expressAd surfaces as the
        // declared Throwable.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(expressAd)
                .field(StringCrypto.decrypt("")).get())
                .field(StringCrypto.decrypt("")).get();
    }

    @Override
    public Object getAdInstance() {
        return expressAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public void showAd(Activity activity) {
        // Guards both an ad that was never loaded and one the SDK does not yet report as ready.
        if (expressAd != null && expressAd.isReady()) {
            expressAd.show(activity);
        } else {
            onShowError(-100, StringCrypto.decrypt(""));
        }
    }

}
