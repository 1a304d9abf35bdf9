/*
 * Loads one Baidu feed ad for a position ID, prices it, wraps it for display and reports the
 * outcome through the superclass hooks. loadAd sends the request and registers a listener. On a
 * non-empty result, the first NativeResponse is stored in nativeResponse and wrapped into adData,
 * which showAd later binds to an activity and renders. Empty, failed and no-ad results each pass a
 * message to onLoadFailed and then call finishLoading. The static accessors at the end let the
 * anonymous listener reach the loader's fields, and a successful loadAd must come before showAd,
 * getAdInstance or loadAdInstance can see a response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度信息流广告加载器。
 * 处理百度SDK的信息流广告加载和展示功能。
 */
public class BaiduFeedAd3 extends BiddingAdLoader {
    /**
     * Built once in the constructor from the same context and position ID, so every loadAd call
     * reuses this manager.
     */
    private final BaiduNativeManager nativeManager;
    /** 百度原生广告响应对象 */
    private NativeResponse nativeResponse;

    /**
     * 构造方法。
     * 初始化百度信息流广告加载器。
     *
     * @param context 上下文
     * @param request 广告请求参数
     * @param adPositionConfig 广告位配置信息
     * @param listener 广告加载监听器
     * @param adConfig 广告配置对象
     * @param positionId 广告位ID
     */
    public BaiduFeedAd3(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem adPositionConfig,
                           AdCallback3 listener, AdConfig3 adConfig, String positionId) {
        super(context, request, adPositionConfig, listener, adConfig, positionId);
        this.nativeManager = new BaiduNativeManager(context, positionId);
    }

    /**
     * 加载广告。
     * 使用百度SDK加载信息流广告。
     */
    @Override
    public void loadAd() {
                BaiduNativeManager manager = this.nativeManager;
                RequestParameters parameters = this.buildRequest().build();
                // The app SID is set from the global config on each load, just before the request
                // goes out.
                manager.setAppSid(AppCore.getConfig().buildUserJson());
                manager.loadFeedAd(parameters, new BaiduNativeManager.FeedAdListener() {
                    @Override
                    public void onNativeLoad(List<NativeResponse> list) {
                        Logger3.info(getSlotId(BaiduFeedAd3.this), StringCrypto.decrypt(""));
                        // A null or empty list counts as a failed load, and only the first
                        // response is kept; any others are ignored.
                        if (list != null && list.size() != 0) {
                            nativeResponse = list.get(0);
                            // The price is applied from the response's eCPM values before the ad
                            // wrapper is built or success is reported.
                            applyPrice(getNativeResponse(BaiduFeedAd3.this).getPECPM(),
                                    getNativeResponse(BaiduFeedAd3.this).getECPMLevel());
                            adData = new BaiduNativeAd(getContext(BaiduFeedAd3.this),
                                    getNativeResponse(BaiduFeedAd3.this), getAdCallback(BaiduFeedAd3.this));
                            // onLoadSuccess runs first, then the callback's onAdLoaded, which is
                            // skipped when the callback is null.
                            BaiduFeedAd3.this.onLoadSuccess();
                            if (getAdListener(BaiduFeedAd3.this) != null) {
                                getLoadListener(BaiduFeedAd3.this).onAdLoaded();
                            }

                        } else {
                            // The empty case reports a failure message and then ends loading, the
                            // same two steps the fail and no-ad callbacks take.
                            handleEmptyLoad(BaiduFeedAd3.this,
                                    StringCrypto.decrypt(""));
                            onLoadFailed(BaiduFeedAd3.this);
                        }

                    }

                    @Override
                    public void onNativeFail(int code, String message, NativeResponse response) {
                        // The error code is put in front of the SDK message, so the logs and
                        // onLoadFailed get both.
                        message = code + StringCrypto.decrypt("") + message;
                        Logger3.error(getAdPositionId(BaiduFeedAd3.this),
                                StringCrypto.decrypt("") + message);
                        handleLoadFail(BaiduFeedAd3.this, message);
                        onNoAdResult(BaiduFeedAd3.this);
                    }

                    @Override
                    public void onNoAd(int code, String message, NativeResponse response) {
                        message = code + StringCrypto.decrypt("") + message;
                        Logger3.error(getSlotIdForReport(BaiduFeedAd3.this),
                                StringCrypto.decrypt("") + message);
                        handleNoAd(BaiduFeedAd3.this, message);
                        handleNoAdFailure(BaiduFeedAd3.this);
                    }

                    @Override
                    public void onVideoDownloadSuccess() {
                        Logger3.info(getPositionId(BaiduFeedAd3.this),
                                StringCrypto.decrypt(""));
                    }

                    // Closing the landing page needs no handling here.
                    @Override
                    public void onLpClosed() {
                    }

                    @Override
                    public void onVideoDownloadFailed() {
                        Logger3.error(getLogTag(BaiduFeedAd3.this),
                                StringCrypto.decrypt(""));
                    }
                });

            }

    @Override
    public boolean isBidLoader() {
                return super.isBidLoader();
            }

    @Override
    public Object loadAdInstance() throws Throwable {
                // Reads a named field of the stored response through ReflectUtils, so it depends
                // on onNativeLoad having set nativeResponse. Reflection errors are thrown to the
                // caller as Throwable.
                return ReflectUtils.reflect(this.nativeResponse).field(StringCrypto.decrypt("")).get();
            }

    @Override
    public Object getAdInstance() {
                // Returns null until a non-empty load has stored a response.
                return this.nativeResponse;
            }

    @Override
    public void showAd(Activity activity) {
                NativeAdData ad = this.adData;
                if (ad != null) {
                    // The wrapper is moved from the load-time context to the showing activity
                    // before rendering.
                    if (ad instanceof BaiduNativeAd) {
                        ((BaiduNativeAd) ad).setContext(activity);
                    }
                    // The listener wraps the loader's callback, and its onAdComplete only defers
                    // to the superclass.
                    this.adData.setAdListener(new AdLoadListener3(this.callback, null) {
                        @Override
                        public void onAdComplete() {
                            super.onAdComplete();
                        }
                    });
                }

                // renderAd is called even when adData is null, so any null handling is up to
                // renderAd.
                this.renderAd();
            }

    @Override
    public AdSourceType getAdSourceType() {
                return AdSourceType.FEED;
            }

    /**
     * These static accessors give the anonymous listener in loadAd access to the loader's fields.
     * getLogTag, getSlotIdForReport, getAdPositionId, getSlotId and getPositionId all return the
     * same positionId, and getLoadListener, getAdListener and getAdCallback all return the same
     * callback.
     */
    public static Context getContext(BaiduFeedAd3 loader) {
        return loader.context;
    }

    public static String getLogTag(BaiduFeedAd3 loader) {
        return loader.positionId;
    }

    public static AdCallback3 getLoadListener(BaiduFeedAd3 loader) {
        return loader.callback;
    }

    /**
     * Assigns adData and returns the same value, so a call can be used as an expression.
     */
    public static NativeAdData setFeedAd(BaiduFeedAd3 loader, NativeAdData ad) {
        loader.adData = ad;
        return ad;
    }

    /**
     * onLoadFailed, onNoAdResult and handleNoAdFailure all just end loading, and the listener
     * calls one of them after a failure message has been reported.
     */
    public static void onLoadFailed(BaiduFeedAd3 loader) {
        loader.finishLoading();
    }

    public static AdCallback3 getAdListener(BaiduFeedAd3 loader) {
        return loader.callback;
    }

    public static String getSlotIdForReport(BaiduFeedAd3 loader) {
        return loader.positionId;
    }

    /**
     * handleLoadFail, handleEmptyLoad and handleNoAd all forward the message to the instance
     * onLoadFailed.
     */
    public static void handleLoadFail(BaiduFeedAd3 loader, String message) {
        loader.onLoadFailed(message);
    }

    public static String getAdPositionId(BaiduFeedAd3 loader) {
        return loader.positionId;
    }

    public static void onNoAdResult(BaiduFeedAd3 loader) {
        loader.finishLoading();
    }

    public static AdCallback3 getAdCallback(BaiduFeedAd3 loader) {
        return loader.callback;
    }

    /**
     * Stores the response and hands it back, like setFeedAd.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd3 loader, NativeResponse response) {
        loader.nativeResponse = response;
        return response;
    }

    public static void handleNoAdFailure(BaiduFeedAd3 loader) {
        loader.finishLoading();
    }

    public static String getSlotId(BaiduFeedAd3 loader) {
        return loader.positionId;
    }

    public static NativeResponse getNativeResponse(BaiduFeedAd3 loader) {
        return loader.nativeResponse;
    }

    public static String getPositionId(BaiduFeedAd3 loader) {
        return loader.positionId;
    }

    public static void handleEmptyLoad(BaiduFeedAd3 loader, String message) {
        loader.onLoadFailed(message);
    }

    public static void handleNoAd(BaiduFeedAd3 loader, String message) {
        loader.onLoadFailed(message);
    }
}
