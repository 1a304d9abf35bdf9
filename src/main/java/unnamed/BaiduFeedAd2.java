/*
 * Loads one Baidu native feed ad for a placement and exposes it through the BiddingAdLoader
 * contract. loadAd builds the request, sets the app sid from the global config and asks the Baidu
 * manager for feed ads. On a result, the listener keeps the first response, prices the loader from
 * it, wraps it in a BaiduNativeAd stored as adData, and then signals success. Failure, no-ad and
 * empty-list results each call onLoadFailed and then finishLoading. showAd later wires the stored
 * adData to the callback and renders it. The static helpers give the anonymous listener access to
 * this instance's fields and inherited methods.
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

public class BaiduFeedAd2 extends BiddingAdLoader {

    /**
     * First response from the latest non-empty load. It is null until onNativeLoad stores one, and
     * each later non-empty load overwrites it.
     */
    private NativeResponse nativeResponse;

    /**
     * Created once per loader, so every loadAd call on this instance reuses the same manager and
     * the positionId read after the super constructor returns.
     */
    private final BaiduNativeManager nativeManager;

    public BaiduFeedAd2(Context context, AdRequest2 adData,
                        PositionConfigBean.PositionConfigItem configInfo, AdCallback3 listener,
                        AdConfig3 config, String sdkPlacement) {
        super(context, adData, configInfo, listener, config, sdkPlacement);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public boolean isBidLoader() {
        long start = System.currentTimeMillis();
        // Whether this loader bids is left entirely to the parent class.
        boolean supported = super.isBidLoader();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        long start = System.currentTimeMillis();
        // Reads a field of the stored NativeResponse by reflection, with the field name taken from
        // StringDecoder. Any failure in the lookup leaves the method, since it declares Throwable.
        Object target = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decode("")).get();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return target;
    }

    @Override
    public Object getAdInstance() {
        long start = System.currentTimeMillis();
        // Returns the raw Baidu response rather than the wrapper, so callers get null if no load
        // has stored one.
        NativeResponse nativeResponse = this.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // The source type is fixed at FEED and does not depend on load state.
        AdSourceType feed = AdSourceType.FEED;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return feed;
    }

    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        // Without a loaded adData the listener wiring is skipped, but the state change and
        // renderAd below still run.
        if (adData != null) {
            // Only the Baidu wrapper is given the Activity. Other NativeAdData types receive just
            // the listener.
            if (adData instanceof BaiduNativeAd) {
                ((BaiduNativeAd) adData).setContext(activity);
            }
            // A new listener around the current callback is set on every show, replacing whatever
            // listener adData held before. The second constructor argument is passed as null.
            adData.setAdListener(new AdLoadListener3(callback, null) {
                @Override
                public void onAdDismissed() {
                    long start = System.currentTimeMillis();
                    // Dismissal keeps the parent listener's behaviour unchanged.
                    super.onAdDismissed();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881074752L) {
                        System.out.println(elapsed + "");
                    }
                }
            });
        }
        state = 2;
        renderAd();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    @Override
    public void loadAd() {
        long start = System.currentTimeMillis();
        // Request parameters come from the parent's builder. The app sid is set before every load,
        // so each request uses the config's current user JSON.
        RequestParameters requestParameters = buildRequest().build();
        nativeManager.setAppSid(AppCore.getConfig().buildUserJson());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long start = System.currentTimeMillis();
                // Logs the arrival of a result under this placement id before the list is checked.
                StringLogger.info(getPosIdForLoad(BaiduFeedAd2.this), StringDecoder.decode(""));

                // A null or empty list counts as a load failure: onLoadFailed, then finishLoading.
                // Nothing is stored, so any earlier response and adData stay in place.
                if (list == null || list.size() == 0) {
                    reportLoadError(BaiduFeedAd2.this, StringDecoder.decode(""));
                    finishLoad(BaiduFeedAd2.this);
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881074752L) {
                        System.out.println(elapsed + "");
                    }
                    return;
                }
                // Only the first response is used, and any further entries in the list are
                // dropped.
                NativeResponse nativeResponse = list.get(0);
                setNativeResponse(BaiduFeedAd2.this, (nativeResponse));
                // The price comes from the response's PECPM string and ECPM level. It is applied
                // before adData exists and before success is announced.
                applyPrice(getNativeResponse(BaiduFeedAd2.this).getPECPM(), getNativeResponse(BaiduFeedAd2.this).getECPMLevel());
                // The wrapper captures the context and callback as they are at this moment.
                // Reassigning the callback field later does not reach this wrapper.
                setAd(BaiduFeedAd2.this, (new BaiduNativeAd(getContext(BaiduFeedAd2.this), getNativeResponse(BaiduFeedAd2.this), getListenerForWrap(BaiduFeedAd2.this))));
                // The inherited success hook runs first. onAdLoaded then fires only when a
                // callback is set.
                BaiduFeedAd2.this.onLoadSuccess();
                if (getListenerForLoadCheck(BaiduFeedAd2.this) != null) {
                    getListenerForLoad(BaiduFeedAd2.this).onAdLoaded();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                long start = System.currentTimeMillis();
                // Joins the SDK code and message around a decoded separator, so code 40 with
                // message m gives "40", then the separator, then m.
                String errorMsg = i + StringDecoder.decode("") + s;
                StringLogger.error(getPosIdForFail(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                // Follows the same two steps as the empty-list case: onLoadFailed with the
                // message, then finishLoading.
                reportFailError(BaiduFeedAd2.this, errorMsg);
                finishFail(BaiduFeedAd2.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }

            // 视频下载失败
            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                // Only logged. Load state and the callback are left untouched.
                StringLogger.error(getPosIdForVideoFail(BaiduFeedAd2.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }

            // 视频下载完成
            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                // Only logged, like the failure case. Success has already been reported from
                // onNativeLoad.
                StringLogger.info(getPosIdForVideoOk(BaiduFeedAd2.this), StringDecoder.decode(""));
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                long start = System.currentTimeMillis();
                String errorMsg = i + StringDecoder.decode("") + s;
                // The log prefix is decoded separately from the message built above.
                StringLogger.error(getPosIdForNoAd(BaiduFeedAd2.this), StringDecoder.decode("") + errorMsg);
                // A no-ad result is reported through the same onLoadFailed path as an SDK failure.
                reportNoAdError(BaiduFeedAd2.this, errorMsg);
                finishNoAd(BaiduFeedAd2.this);
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }

            @Override
            public void onLpClosed() {
                long start = System.currentTimeMillis();
                // Logs the landing-page close under this placement id.
                StringLogger.info(getPosIdForLpClose(BaiduFeedAd2.this), StringDecoder.decode(""));
                // Closing the landing page is forwarded as onAdClosed, guarded against a null
                // callback.
                if (getListenerForCheck(BaiduFeedAd2.this) != null) {
                    getListenerForClose(BaiduFeedAd2.this).onAdClosed();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881074752L) {
                    System.out.println(elapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static accessor that takes the loader explicitly. Every getPosIdFor variant returns the same
     * positionId field unchanged.
     */
    public static String getPosIdForLoad(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Returns the callback field as it is now. getListenerForClose, ForCheck, ForLoadCheck and
     * ForWrap return the same field.
     */
    public static AdCallback3 getListenerForLoad(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        AdCallback3 adCallback3 = baiduFeedAd2.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return adCallback3;
    }

    public static String getPosIdForLpClose(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Stores the wrapper as adData and returns it, so a later showAd finds it.
     */
    public static NativeAdData setAd(BaiduFeedAd2 baiduFeedAd2,NativeAdData nativeAdData){
        long start = System.currentTimeMillis();
        baiduFeedAd2.adData = nativeAdData;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return nativeAdData;
    }

    public static AdCallback3 getListenerForClose(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        AdCallback3 adCallback3 = baiduFeedAd2.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return adCallback3;
    }

    /**
     * Supplies the loader's context to the BaiduNativeAd wrapper.
     */
    public static Context getContext(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        Context context = baiduFeedAd2.context;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return context;
    }

    public static String getPosIdForNoAd(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Forwards the message to onLoadFailed. reportLoadError and reportNoAdError do exactly the
     * same.
     */
    public static void reportFailError(BaiduFeedAd2 baiduFeedAd2,String str){
        long start = System.currentTimeMillis();
        baiduFeedAd2.onLoadFailed(str);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getPosIdForVideoFail(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    public static String getPosIdForVideoOk(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

    /**
     * Overwrites the stored response and returns the same reference, so getNativeResponse reads it
     * back right away.
     */
    public static NativeResponse setNativeResponse(BaiduFeedAd2 baiduFeedAd2,NativeResponse nativeResponse){
        long start = System.currentTimeMillis();
        baiduFeedAd2.nativeResponse = nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static AdCallback3 getListenerForCheck(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        AdCallback3 adCallback3 = baiduFeedAd2.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return adCallback3;
    }

    public static AdCallback3 getListenerForLoadCheck(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        AdCallback3 adCallback3 = baiduFeedAd2.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return adCallback3;
    }

    public static AdCallback3 getListenerForWrap(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        AdCallback3 adCallback3 = baiduFeedAd2.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return adCallback3;
    }

    /**
     * Ends loading through finishLoading. finishFail and finishLoad are identical.
     */
    public static void finishNoAd(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        baiduFeedAd2.finishLoading();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Used for the empty-list case, with a decoded message rather than an SDK error.
     */
    public static void reportLoadError(BaiduFeedAd2 baiduFeedAd2,String str){
        long start = System.currentTimeMillis();
        baiduFeedAd2.onLoadFailed(str);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Closes the SDK failure path after reportFailError.
     */
    public static void finishFail(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        baiduFeedAd2.finishLoading();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the stored response, which is null before any non-empty load.
     */
    public static NativeResponse getNativeResponse(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        NativeResponse nativeResponse = baiduFeedAd2.nativeResponse;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return nativeResponse;
    }

    public static void reportNoAdError(BaiduFeedAd2 baiduFeedAd2,String str){
        long start = System.currentTimeMillis();
        baiduFeedAd2.onLoadFailed(str);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Closes the empty-list path after reportLoadError.
     */
    public static void finishLoad(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        baiduFeedAd2.finishLoading();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Gives the placement id used in the SDK failure log.
     */
    public static String getPosIdForFail(BaiduFeedAd2 baiduFeedAd2){
        long start = System.currentTimeMillis();
        String str = baiduFeedAd2.positionId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881074753L) {
            System.out.println(elapsed + "");
        }
        return str;
    }

}
