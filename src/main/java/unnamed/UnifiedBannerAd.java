/*
 * Wraps the ad SDK's UnifiedBannerView as a bid-driven banner loader. onBidFinished builds the
 * view with a listener, sets its refresh interval and starts loading. The first receive callback
 * reports eCPM and extras, then load success. showAd later places the view in the configured
 * container. The bid win/loss, show and destroy methods all act on the bannerView field, which
 * stays null, so they do nothing, until onBidFinished has created it. The adFailed flag and the
 * two counters keep repeated SDK callbacks from being reported more than once.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class UnifiedBannerAd extends GdtRewardVideoBidLoader {

    /**
     * Set by the first onNoAD so later no-ad callbacks skip the failure reporting.
     */
    private boolean adFailed;
    /**
     * Created in onBidFinished; null before that, or when no Activity was available.
     */
    private UnifiedBannerView bannerView;
    // Only the first receive/exposure callback is forwarded to the ad callback
    private final AtomicInteger receiveCount = new AtomicInteger(0);
    private final AtomicInteger exposureCount = new AtomicInteger(0);

    public UnifiedBannerAd(Context ctx, AdRequest2 req, PositionConfigBean.PositionConfigItem positionConfig, AdCallback3 callback, AdConfig3 config, String appId) {
        super(ctx, req, positionConfig, callback, config, appId);
    }

    @Override
    public void showAd(Activity activity) {
        // Also returns when the view already has a parent, since Android's addView throws for a
        // view attached elsewhere; a second showAd call therefore adds nothing.
        if (bannerView == null || adConfig == null || adConfig.getContainer() == null || bannerView.getParent() != null) {
            return;
        }
        adConfig.getContainer().addView(bannerView);
        // Hands the container, the banner and destroyAd as a callback to ViewUtil.
        ViewUtil.attachView(adConfig.getContainer(), bannerView, this::destroyAd);
    }

    @Override
    public void destroyAd() {
        // Base cleanup runs first, then the SDK view is released; the field itself is not cleared.
        super.destroyAd();
        Logger3.info(null, StringCrypto.decrypt(""));
        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    @Override
    public void onBidSuccess() {
        if (bannerView != null) {
            // Reports the bidPrice field as the winning price.
            bannerView.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void onBidFailed(String code, int errCode) {
        if (bannerView != null) {
            String msg = StringCrypto.decrypt("") + this.getConfig().getContainer() + StringCrypto.decrypt("") + this.positionId + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + errCode;
            Logger3.debugChunked(this.logTag,msg);
            // Forwards the loss code and reason to the SDK view along with a fixed argument of 1.
            bannerView.sendLossNotification(errCode, 1, code);
        }
    }

    @Override
    public void onBidFinished() {
        // Without an Activity the banner cannot be built, so loading is ended and reported as
        // failed, and bannerView stays null.
        if (this.getActivity() == null) {
            String msg = StringCrypto.decrypt("");
            Logger3.info(this.logTag, msg);
            this.finishLoading();
            this.onLoadFailed(msg);
            // The toast appears only when global config exists and has toasts enabled.
            if (AppCore.getConfig() != null && AppCore.getConfig().isToastEnabled()) {
                Toast.makeText(this.context, StringCrypto.decrypt("") + this.name + " " + msg, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        UnifiedBannerADListener listener = new UnifiedBannerADListener() {
            @Override
            public void onADReceive() {
                // The counter makes only the first receive count: the first call yields 1 and
                // continues, a second yields 2 and is only logged.
                int cnt = getReceiveCounter(UnifiedBannerAd.this).incrementAndGet();
                Logger3.info(getReceiveTag(UnifiedBannerAd.this), StringCrypto.decrypt("")
                        + cnt + StringCrypto.decrypt("") + getBannerView(UnifiedBannerAd.this).getECPM() + StringCrypto.decrypt("") + getBannerView(UnifiedBannerAd.this).getECPMLevel());
                if (cnt > 1) {
                    return;
                }
                // The SDK's eCPM and level feed the bid result before load success is signalled.
                UnifiedBannerAd.this.onBidResult(getBannerView(UnifiedBannerAd.this).getECPM(), getBannerView(UnifiedBannerAd.this).getECPMLevel());
                UnifiedBannerAd.this.setExtras(getBannerView(UnifiedBannerAd.this).getExtraInfo());
                // The callback is read before onLoadSuccess and null-checked before onAdLoaded is
                // called.
                AdCallback3 lr = getLoadListenerRef(UnifiedBannerAd.this);
                UnifiedBannerAd.this.onLoadSuccess();
                if (lr != null) {
                    getLoadListener(UnifiedBannerAd.this).onAdLoaded();
                }
            }

            @Override
            public void onADExposure() {
                // As with receive, only the first exposure (count 1) reaches the callback.
                int cnt = getExposureCounter(UnifiedBannerAd.this).incrementAndGet();
                Logger3.info(getExposureTag(UnifiedBannerAd.this), StringCrypto.decrypt("") + cnt);
                if (cnt > 1) {
                    return;
                }
                AdCallback3 er = getExposureListenerRef(UnifiedBannerAd.this);
                if (er != null) {
                    getExposureListener(UnifiedBannerAd.this).onAdExposure();
                }
            }

            @Override
            public void onADClosed() {
                Logger3.info(getCloseTag(UnifiedBannerAd.this), StringCrypto.decrypt(""));
                AdCallback3 cr = getCloseListenerRef(UnifiedBannerAd.this);
                if (cr != null) {
                    getCloseListener(UnifiedBannerAd.this).onAdClosed();
                }
            }

            @Override
            public void onADLeftApplication() {

            }

            @Override
            public void onADClicked() {
                Logger3.info(getClickTag(UnifiedBannerAd.this), StringCrypto.decrypt(""));
                AdCallback3 cr = getClickListenerRef(UnifiedBannerAd.this);
                if (cr != null) {
                    getClickListener(UnifiedBannerAd.this).onAdClicked();
                }
            }

            @Override
            public void onNoAD(AdError error) {
                Logger3.info(getAdTag(UnifiedBannerAd.this), StringCrypto.decrypt("") + error.getErrorCode());
                // Only the first no-ad callback reports; the flag is set after reporting, so any
                // later one returns here.
                if (isLoadFailed(UnifiedBannerAd.this)) {
                    return;
                }
                // Reports a price and loss with fixed arguments before the load is finished and
                // failed.
                UnifiedBannerAd.this.reportPriceAndLoss("", 0, 3);
                handleLoadFailure(UnifiedBannerAd.this);
                reportLoadError(UnifiedBannerAd.this, error.getErrorCode() + StringCrypto.decrypt("") + error.getErrorMsg());
                setLoadFailed(UnifiedBannerAd.this, true);
            }
        };

        Activity activity = getActivity();
        // With an empty requestId the plain constructor is used; otherwise the requestId is passed
        // along with a null fourth argument.
        if (TextUtils.isEmpty(requestId)) {
            bannerView = new UnifiedBannerView(activity, positionId, listener);
        } else {
            bannerView = new UnifiedBannerView(activity, positionId, listener, null, requestId);
        }

        // The refresh value is clamped at zero: a configured -5 becomes 0 and 30 stays 30; with no
        // global config refresh is 0.
        if (AppCore.getConfig() != null) {
            int autoRefreshInterval = AppCore.getConfig().getRefreshInterval();
            String msg = StringCrypto.decrypt("") + autoRefreshInterval;
            Logger3.info(logTag, msg);
            bannerView.setRefresh(Math.max(autoRefreshInterval, 0));
        } else {
            bannerView.setRefresh(0);
        }
        // Results arrive later through the listener above.
        bannerView.loadAD();
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public Object getExtraData() throws Throwable {
        return buildBannerJson();
    }

    /**
     * Passes the current bannerView, which is null until onBidFinished creates it.
     */
    public JSONObject buildBannerJson() throws Throwable {
        JSONObject result = this.parseResult(bannerView);
        return result;
    }

    /**
     * These static helpers give the anonymous listener access to this ad's fields; each
     * Ref/Listener pair returns the same callback field.
     */
    public static void handleLoadFailure(UnifiedBannerAd ad) {
        ad.finishLoading();
    }

    public static void reportLoadError(UnifiedBannerAd ad, String msg) {
        ad.onLoadFailed(msg);
    }

    public static java.lang.String getAdTag(UnifiedBannerAd ad) {
        return ad.logTag;
    }

    public static java.lang.String getReceiveTag(UnifiedBannerAd ad) {
        return ad.logTag;
    }

    public static java.util.concurrent.atomic.AtomicInteger getReceiveCounter(UnifiedBannerAd ad) {
        return ad.receiveCount;
    }

    public static com.qq.e.ads.banner2.UnifiedBannerView getBannerView(UnifiedBannerAd ad) {
        return ad.bannerView;
    }

    public static AdCallback3 getLoadListenerRef(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static AdCallback3 getLoadListener(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static java.lang.String getExposureTag(UnifiedBannerAd ad) {
        return ad.logTag;
    }

    public static java.util.concurrent.atomic.AtomicInteger getExposureCounter(UnifiedBannerAd ad) {
        return ad.exposureCount;
    }

    public static AdCallback3 getExposureListenerRef(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static AdCallback3 getExposureListener(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static java.lang.String getCloseTag(UnifiedBannerAd ad) {
        return ad.logTag;
    }

    public static AdCallback3 getCloseListenerRef(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static AdCallback3 getCloseListener(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static java.lang.String getClickTag(UnifiedBannerAd ad) {
        return ad.logTag;
    }

    public static AdCallback3 getClickListenerRef(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static AdCallback3 getClickListener(UnifiedBannerAd ad) {
        return ad.callback;
    }

    public static boolean isLoadFailed(UnifiedBannerAd ad) {
        return ad.adFailed;
    }

    /**
     * Returns the value it stored, so the caller gets back its own argument.
     */
    public static boolean setLoadFailed(UnifiedBannerAd ad, boolean loadFailed) {
        ad.adFailed = loadFailed;
        return loadFailed;
    }
}
