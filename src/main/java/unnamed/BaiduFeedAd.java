/*
 * Loads one Baidu native feed ad through a BaiduNativeManager made per instance and passes the
 * outcome to the bidding base class. loadAd builds the request, sets the app sid and registers a
 * listener. When the SDK answers, the listener keeps the first NativeResponse, applies its price,
 * wraps it in a BaiduNativeAd or an ImageFeedAd stored in the inherited adData field, and reports
 * success. Empty results and both failure callbacks report an error and then finish loading.
 * showAd binds the activity and a listener to adData only when a load has set it, then renders in
 * every case, and the static helpers give the anonymous listener its access to the instance's
 * fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

public class BaiduFeedAd extends BiddingAdLoader {

    /**
     * Created once in the constructor and reused by every loadAd call on this instance.
     */
    private BaiduNativeManager nativeManager;
    /**
     * 缓存广告源数据
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAd(Context context, AdRequest2 request,
                       PositionConfigBean.PositionConfigItem adSlot, AdCallback3 slotItem,
                       AdConfig3 slotCat, String posId) {
        // The manager is built only after super(...) returns because it reads the inherited
        // positionId field; no request is sent until loadAd runs.
        super(context, request, adSlot, slotItem, slotCat, posId);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void loadAd() {
        // The milliseconds elapsed since this point are printed at the end only when they exceed
        // the fixed constant; every method below repeats this start-and-compare pattern.
        long currentTimeMillis = System.currentTimeMillis();
        // 1.创建RequestParameters请求参数
        RequestParameters requestParameters = buildRequest()
                .build();

        // The app sid given to the manager is the string from buildUserJson on the global config,
        // and it is set again on each load before the request goes out.
        nativeManager.setAppSid(AppCore.getConfig().buildUserJson());
        // 2.创建feedListener监听器并实现回调函数
        BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
            /**
             * @param list 返回原生信息流广告物料集合，无填充时为null或空集合
             */
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(getErrorMsg(BaiduFeedAd.this), StringCrypto.decrypt(""));
                // A null or empty list counts as no fill: the reason is reported, loading is
                // finished, and nothing is cached, so nativeResponse and adData keep whatever an
                // earlier load left in them.
                if (list == null || list.size() == 0) {
                    reportEmptyError(BaiduFeedAd.this, StringCrypto.decrypt(""));
                    notifyEmptyResult(BaiduFeedAd.this);
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881074750L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // Only the first response is kept, even when the SDK returns several.
                setNativeResponse(BaiduFeedAd.this, list.get(0));
                // The price comes from the response's getPECPM and getECPMLevel and is applied
                // before the ad object is built or success is reported, so the bid value is in
                // place when listeners hear of the load.
                applyPrice(getNativeResponse(BaiduFeedAd.this).getPECPM(), getNativeResponse(BaiduFeedAd.this).getECPMLevel());
                // Responses whose style type equals 37 become a BaiduNativeAd and also have their
                // video material preloaded; every other style becomes an ImageFeedAd.
                if (getNativeResponse(BaiduFeedAd.this).getStyleType() == 37) {
                    Logger3.info(getErrorReason(BaiduFeedAd.this), StringCrypto.decrypt(""));
                    // The BaiduNativeAd starts with the constructor's context; showAd later swaps
                    // in the showing activity.
                    setAdObject(BaiduFeedAd.this, new BaiduNativeAd(getContext(BaiduFeedAd.this), getNativeResponse(BaiduFeedAd.this), getSlotBean(BaiduFeedAd.this)));
                    ((XAdNativeResponse) getNativeResponse(BaiduFeedAd.this)).preloadVideoMaterial();
                } else {
                    Logger3.info(getErrorStatus(BaiduFeedAd.this), StringCrypto.decrypt(""));
                    // The ImageFeedAd receives the same response and callback but no context, and
                    // showAd leaves it as built.
                    setAdContent(BaiduFeedAd.this, new ImageFeedAd(getNativeResponse(BaiduFeedAd.this), getSlotInfo(BaiduFeedAd.this)));
                }
                // onLoadSuccess runs before the callback's onAdLoaded, and the callback is told
                // only when it is non-null; getSlotConfig and getSlotItem both return the same
                // callback field.
                BaiduFeedAd.this.onLoadSuccess();
                if (getSlotConfig(BaiduFeedAd.this) != null) {
                    getSlotItem(BaiduFeedAd.this).onAdLoaded();
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNoAd(int code, String msg, NativeResponse response) {
                long currentTimeMillis = System.currentTimeMillis();
                // The error text is the code, then a decrypted separator, then the message; the
                // same text is logged after a decrypted prefix and passed on to onLoadFailed.
                String err = code + StringCrypto.decrypt("") + msg;
                Logger3.error(getErrorLog(BaiduFeedAd.this), StringCrypto.decrypt("") + err);
                // onLoadFailed is called before finishLoading, the same order used for the empty
                // list and for onNativeFail.
                reportNoAdError(BaiduFeedAd.this, err);
                notifyNoAd(BaiduFeedAd.this);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }

            /**
             * @param code 物料状态码
             * @param message 物料状态信息
             * @param nativeResponse 返回广告接口对象
             */
            @Override
            public void onNativeFail(int code, String message, NativeResponse nativeResponse) {
                // The steps match onNoAd: build the same code and message text, log it, report it
                // through onLoadFailed, then finish loading.
                long currentTimeMillis = System.currentTimeMillis();
                String err = code + StringCrypto.decrypt("") + message;
                Logger3.error(getErrorDetail(BaiduFeedAd.this), StringCrypto.decrypt("") + err);
                reportLoadError(BaiduFeedAd.this, err);
                notifyLoadFailed(BaiduFeedAd.this);
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }

            // Landing-page close and the two video download callbacks only log with the position
            // id as tag and change no state.
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(getErrorInfo(BaiduFeedAd.this), StringCrypto.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(getErrorText(BaiduFeedAd.this), StringCrypto.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(getErrorMessage(BaiduFeedAd.this), StringCrypto.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074750L) {
                    System.out.println(l + "");
                }
            }
        };

        // This call is what starts the request; the result comes back only through feedAdListener,
        // so loadAd returns without one.
        nativeManager.loadFeedAd(requestParameters, feedAdListener);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isBidLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the base class's answer unchanged.
        boolean supported = super.isBidLoader();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return supported;
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a field of the cached response by reflection, using a decrypted field name; any
        // reflection failure propagates through the Throwable in the signature, and the result
        // depends on a successful load having set nativeResponse.
        Object instance = ReflectUtils.reflect(nativeResponse).field(StringCrypto.decrypt("")).get();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return instance;
    }

    @Override
    public Object getAdInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        // Returns the raw cached response, which stays null until the first non-empty load.
        NativeResponse response = nativeResponse;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return response;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Every instance reports the FEED source type.
        AdSourceType type = AdSourceType.FEED;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // adData is set only by a non-empty load, so with no prior success this block is skipped.
        NativeAdData ad = adData;
        if (ad != null) {
            // Only a BaiduNativeAd gets the showing activity.
            if (ad instanceof BaiduNativeAd){
                ((BaiduNativeAd) ad).setContext(activity);
            }
            // The listener wraps the shared callback with a null second argument, and its
            // onAdLoaded only calls the superclass; it is attached before renderAd so events
            // raised while rendering reach it.
            adData.setAdListener(new AdLoadListener3(callback, null) {
                @Override
                public void onAdLoaded() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdLoaded();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881074751L) {
                        System.out.println(l + "");
                    }
                }
            });
        }
        // state is set to 2 and renderAd runs whether or not adData was set.
        state = 2;
        renderAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * The listener reads nativeResponse only through this accessor, and writes it only through
     * setNativeResponse.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse response = feedAd.nativeResponse;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return response;
    }

    /**
     * notifyLoadFailed, notifyNoAd and notifyEmptyResult are alike: each calls finishLoading on
     * the given instance and nothing else.
     */
    public static void notifyLoadFailed(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.finishLoading();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * reportNoAdError, reportEmptyError and reportLoadError are alike: each passes the text
     * unchanged to onLoadFailed.
     */
    public static void reportNoAdError(BaiduFeedAd feedAd, String error) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.onLoadFailed(error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns adPositionId, not an error message; the listener uses it as the first logger
     * argument, so every log line is tagged with the position id.
     */
    public static String getErrorMsg(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Same as getErrorMsg; used as the tag for the video download success log.
     */
    public static String getErrorMessage(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Returns the callback field; the listener calls onAdLoaded on it after success.
     */
    public static AdCallback3 getSlotItem(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 listener = feedAd.callback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Writes adData and returns the value passed in; setAdObject does exactly the same.
     */
    public static NativeAdData setAdContent(BaiduFeedAd feedAd, NativeAdData adData) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.adData = adData;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return adData;
    }

    /**
     * Returns the context stored by the base class, which the BaiduNativeAd is first built with.
     */
    public static Context getContext(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        Context context = feedAd.context;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return context;
    }

    /**
     * Stores the response and returns it; the listener ignores the return value and reads the
     * field back through getNativeResponse.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd feedAd, NativeResponse response) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.nativeResponse = response;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return response;
    }

    /**
     * Called with the decrypted no-fill reason when the SDK returns a null or empty list.
     */
    public static void reportEmptyError(BaiduFeedAd feedAd, String error) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.onLoadFailed(error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same as getErrorMsg; tags the video download failure log.
     */
    public static String getErrorText(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Finishes loading after onNoAd has reported its error.
     */
    public static void notifyNoAd(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.finishLoading();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * Returns the callback field, here handed to the ImageFeedAd constructor.
     */
    public static AdCallback3 getSlotInfo(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 listener = feedAd.callback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Returns the callback field; the listener checks it for null before notifying.
     */
    public static AdCallback3 getSlotConfig(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 listener = feedAd.callback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Used on the style-37 path; identical in effect to setAdContent.
     */
    public static NativeAdData setAdObject(BaiduFeedAd feedAd, NativeAdData adData) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.adData = adData;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return adData;
    }

    /**
     * Finishes loading after an empty list has been reported.
     */
    public static void notifyEmptyResult(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.finishLoading();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same as getErrorMsg; tags the onNativeFail error log.
     */
    public static String getErrorDetail(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Same as getErrorMsg; tags the landing-page close log.
     */
    public static String getErrorInfo(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Returns the callback field, here handed to the BaiduNativeAd constructor.
     */
    public static AdCallback3 getSlotBean(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 listener = feedAd.callback;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return listener;
    }

    /**
     * Same as getErrorMsg; tags the onNoAd error log.
     */
    public static String getErrorLog(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Used by onNativeFail to report its code and message text.
     */
    public static void reportLoadError(BaiduFeedAd feedAd, String error) {
        long currentTimeMillis = System.currentTimeMillis();
        feedAd.onLoadFailed(error);
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
    }

    /**
     * Same as getErrorMsg; tags the log on the style-37 path.
     */
    public static String getErrorReason(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }

    /**
     * Same as getErrorMsg; tags the log on the ImageFeedAd path.
     */
    public static String getErrorStatus(BaiduFeedAd feedAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String slotId = feedAd.adPositionId;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074751L) {
            System.out.println(l + "");
        }
        return slotId;
    }
}
