/*
 * Adapts the Baidu native feed ad SDK to the bidding loader base class. loadAd requests an ad
 * sized to the screen width at a 16:9 ratio. Its listener keeps the first response in
 * nativeResponse, applies that response's price, wraps it in a BaiduNativeAd stored as adData,
 * then signals success to the base class and the callback. showAd later binds the stored adData,
 * if any, to the activity and renders it. Failure and no-fill paths report the SDK code and
 * message and end loading; the static helpers let the anonymous listener reach instance fields and
 * methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告适配器
 */
public class BaiduFeedAd4 extends BiddingAdLoader {
    /**
     * Created once per adapter with the inherited positionId, and reused by every loadAd call.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Holds the first response from the latest successful load; null until one arrives.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd4(
            Context context,
            AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 listener,
            AdConfig3 adConfig,
            String slotName) {
        super(context, adRequest, positionConfigItem, listener, adConfig, slotName);
        // positionId is the inherited field as it stands once the super constructor has run.
        this.nativeManager = new BaiduNativeManager(context, positionId, true);
    }

    @Override
    public boolean isBidLoader() {
        return super.isBidLoader();
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        // Reads a field of the stored response by reflection, under a decrypted name; it is only
        // meaningful after onNativeLoad has stored a response, and any reflection error is thrown
        // to the caller.
        return ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
    }

    @Override
    public Object getAdInstance() {
        // Returns the raw SDK response rather than the wrapped adData.
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs a container from adConfig; without one the else branch reports code -100
        // and ends loading instead of rendering.
        if (adConfig != null && adConfig.getContainer() != null) {
            if (adData != null) {
                // The wrapper is rebound to the showing activity rather than the context it was
                // built with.
                if (adData instanceof BaiduNativeAd) {
                    ((BaiduNativeAd) adData).setContext(activity);
                }
                // Sets a listener that forwards show events to callback; onAdFinished only defers
                // to the base behaviour.
                adData.setAdListener(new AdLoadListener3(callback, null) {
                    @Override
                    public void onAdFinished() {
                        super.onAdFinished();
                    }
                });
            }
            // Runs whenever a container exists, even when adData is still null.
            renderAd();
        } else {
            String errorMessage = StringCrypto.decrypt("");
            Logger3.error(adPositionId, errorMessage);
            onShowError(-100, errorMessage);
            finishLoading();
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready regardless of whether a load has completed.
        return true;
    }

    @Override
    public void loadAd() {
        int screenWidth = ScreenUtils.getAppScreenWidth();
        // Height follows a 16:9 ratio: a 1080-pixel width gives 1080 / 1.7777778, about 607.5,
        // which the int cast truncates to 607.
        RequestParameters requestParameters = buildRequest()
                .setWidth(screenWidth)
                .setHeight((int) (screenWidth / 1.7777778F))
                .build();

        // The user JSON from AppConfig is set as the app sid before each request.
        nativeManager.setAppSid(AppConfig.getConfig().buildUserJson());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                Logger3.info(getUnitId(BaiduFeedAd4.this), StringCrypto.decrypt(""));
                // A null or empty list is reported as a load error, not as no-fill.
                if (list == null || list.size() == 0) {
                    String errorMessage = StringCrypto.decrypt("");
                    reportError(BaiduFeedAd4.this, errorMessage);
                    fallbackToNoAd(BaiduFeedAd4.this);
                    return;
                }
                // Only the first response is kept, and it must be stored first, because applyPrice
                // and the wrapper read it back through getNativeResponse.
                setNativeResponse(BaiduFeedAd4.this, list.get(0));
                // Passes the response's price and ECPM level to the base class for bidding.
                applyPrice(
                        getNativeResponse(BaiduFeedAd4.this).getPECPM(),
                        getNativeResponse(BaiduFeedAd4.this).getECPMLevel()
                );
                // adData must be set before onLoadSuccess so the base class sees the ad; video
                // material is then preloaded through the XAdNativeResponse type.
                setAd(BaiduFeedAd4.this, new BaiduNativeAd(getContext(BaiduFeedAd4.this),
                        getNativeResponse(BaiduFeedAd4.this), getConfig(BaiduFeedAd4.this)));
                ((XAdNativeResponse) getNativeResponse(BaiduFeedAd4.this)).preloadVideoMaterial();
                BaiduFeedAd4.this.onLoadSuccess();
                // getAdConfig returns callback, so this only guards the onAdLoaded call against a
                // null callback.
                if (getAdConfig(BaiduFeedAd4.this) != null) {
                    getAdSettings(BaiduFeedAd4.this).onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int i, String str, NativeResponse nativeResponse) {
                // Combines the SDK error code and message into one string for both the log and the
                // report.
                String errorMessage = i
                        + StringCrypto.decrypt("")
                        + str;
                Logger3.error(getPlacementKey(BaiduFeedAd4.this),
                        StringCrypto.decrypt("") + errorMessage);
                // Reports through the inherited onLoadFailed(String), then ends loading via
                // finishLoading.
                reportFailure(BaiduFeedAd4.this, errorMessage);
                onLoadFailed(BaiduFeedAd4.this);
            }

            @Override
            public void onNoAd(int i, String str, NativeResponse nativeResponse) {
                // No-fill is handled the same way as a failure: onLoadFailed(String), then
                // finishLoading.
                String errorMessage =
                        i + StringCrypto.decrypt("") + str;
                Logger3.error(getSlotId(BaiduFeedAd4.this),
                        StringCrypto.decrypt("") + errorMessage);
                reportNoAdError(BaiduFeedAd4.this, errorMessage);
                onAdNotLoaded(BaiduFeedAd4.this);
            }

            @Override
            public void onLpClosed() {
                // This event and the two video download events are only logged.
                Logger3.info(getPlacementId(BaiduFeedAd4.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger3.info(getAdUnitId(BaiduFeedAd4.this),
                        StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.info(getAdSlotName(BaiduFeedAd4.this),
                        StringCrypto.decrypt(""));
            }
        });
    }

    /**
     * 加载失败处理
     */
    public static void onLoadFailed(BaiduFeedAd4 baiduFeedAd4) {
        // This bridge, onAdNotLoaded and fallbackToNoAd all just call finishLoading.
        baiduFeedAd4.finishLoading();
    }

    /**
     * 未加载到广告处理
     */
    public static void onAdNotLoaded(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.finishLoading();
    }

    /**
     * Returns adPositionId; getAdSlotName, getSlotId, getPlacementKey, getPlacementId and
     * getAdUnitId return the same field, so every log tag in the listener is the same id.
     */
    public static String getUnitId(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    public static String getAdSlotName(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    public static String getSlotId(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    /**
     * The String argument selects the inherited onLoadFailed(String), not the static overload
     * taking an adapter; reportFailure and reportNoAdError do the same.
     */
    public static void reportError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.onLoadFailed(str);
    }

    public static void reportFailure(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.onLoadFailed(str);
    }

    public static Context getContext(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.context;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.nativeResponse;
    }

    /**
     * Returns its argument so the call can be chained; setNativeResponse follows the same pattern.
     */
    public static NativeAdData setAd(BaiduFeedAd4 baiduFeedAd4, NativeAdData nativeFeedAd) {
        baiduFeedAd4.adData = nativeFeedAd;
        return nativeFeedAd;
    }

    public static NativeResponse setNativeResponse(
            BaiduFeedAd4 baiduFeedAd4, NativeResponse nativeResponse) {
        baiduFeedAd4.nativeResponse = nativeResponse;
        return nativeResponse;
    }

    /**
     * getAdSettings, getAdConfig and getConfig all return the callback field, despite their names.
     */
    public static AdCallback3 getAdSettings(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.callback;
    }

    public static AdCallback3 getAdConfig(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.callback;
    }

    public static AdCallback3 getConfig(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.callback;
    }

    public static String getPlacementKey(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    public static void reportNoAdError(BaiduFeedAd4 baiduFeedAd4, String str) {
        baiduFeedAd4.onLoadFailed(str);
    }

    public static String getPlacementId(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    public static String getAdUnitId(BaiduFeedAd4 baiduFeedAd4) {
        return baiduFeedAd4.adPositionId;
    }

    public static void fallbackToNoAd(BaiduFeedAd4 baiduFeedAd4) {
        baiduFeedAd4.finishLoading();
    }
}
