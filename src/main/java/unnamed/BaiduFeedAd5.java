/*
 * Loads one Baidu native feed ad for a bidding placement and wraps it for display. loadAd sizes
 * the request from the configured container and asks BaiduNativeManager for feed ads; the listener
 * keeps the first response in nativeResponse, applies its price, and wraps it in adData as
 * BaiduNativeAd for style 37 or ImageFeedAd otherwise. Failures and empty results store an error
 * message and call onLoadFailed. showAd binds the activity and a listener to adData before
 * renderAd, and getAdInstance and loadAdInstance expose the stored response.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.util.List;

/**
 * 百度Feed广告
 */
public class BaiduFeedAd5 extends BiddingAdLoader {
    /**
     * Created once in the constructor for this placement and reused by every loadAd call.
     */
    private BaiduNativeManager nativeManager;

    public BaiduFeedAd5(Context context, AdRequest2 request2, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 callback, AdConfig3 adConfig, String logId) {
        super(context, request2, positionConfigItem, callback, adConfig, logId);
        // positionId is read after super(...), so the superclass constructor must already have set
        // it.
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        RequestParameters.Builder builder = buildRequest();
        // 使用广告容器的宽度作为请求宽度
        int width = 0;
        ViewGroup adContainerView;
        if (adConfig != null && (adContainerView = adConfig.getContainer()) != null) {
            width = adContainerView.getWidth();
        }
        // Width stays 0 without an adConfig or container, or when the container is not laid out
        // yet; the builder then keeps its default width, e.g. a 0-pixel container sets nothing
        // while 720 sets 720.
        if (width > 0) builder.setWidth(width);

        // The app SID is refreshed from the global config's user JSON before each request.
        nativeManager.setAppSid(AppCore.getConfig().buildUserJson());
        // The request is asynchronous: loadAd returns right after this call, and all result state
        // is set only inside these callbacks.
        nativeManager.loadFeedAd(builder.build(), new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onLpClosed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(logTag, StringDecoder.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNativeFail(int i, String s, NativeResponse nativeResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                // The numeric SDK code and its text are joined so the stored error message carries
                // both.
                String msg = i + StringDecoder.decrypt("") + s;
                Logger3.error(logTag, StringDecoder.decrypt("") + msg);
                // The message is stored before onLoadFailed so getErrorMessage returns this
                // failure's text rather than an older one.
                setErrorMessage(msg);
                onLoadFailed(getErrorMessage());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(logTag, StringDecoder.decrypt(""));
                // A null or empty list takes the same failure path as onNativeFail, and the early
                // return leaves nativeResponse and adData unchanged.
                if (null == list || 0 == list.size()) {
                    String msg = StringDecoder.decrypt("");
                    setErrorMessage(msg);
                    onLoadFailed(getErrorMessage());
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881074763L) {
                        System.out.println(l + "");
                    }
                    return;
                }
                // Only the first response is used; any others in the list are dropped. It is kept
                // in a field so getAdInstance and loadAdInstance can reach it later.
                nativeResponse = list.get(0);
                // Price from the response's PECPM and ECPM level is applied before wrapping, so
                // bidding sees it before success is reported.
                applyPrice(nativeResponse.getPECPM(), nativeResponse.getECPMLevel());

                // 37为视频样式，需要预加载视频素材
                if (nativeResponse.getStyleType() == 37) {
                    Logger3.info(logTag, StringDecoder.decrypt(""));
                    // The cast below relies on style-37 responses being XAdNativeResponse
                    // instances.
                    adData = new BaiduNativeAd(context, nativeResponse, callback);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    Logger3.info(logTag, StringDecoder.decrypt(""));
                    adData = new ImageFeedAd(nativeResponse, callback);
                }
                // The loader marks success before the outer callback is told, and the callback may
                // be null.
                BaiduFeedAd5.this.onLoadSuccess();
                if (null != callback) callback.onAdLoaded();
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onNoAd(int i, String s, NativeResponse nativeResponse) {
                long currentTimeMillis = System.currentTimeMillis();
                String msg = i + StringDecoder.decrypt("") + s;
                Logger3.error(logTag, StringDecoder.decrypt("") + msg);
                setErrorMessage(msg);
                onLoadFailed(getErrorMessage());
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(logTag, StringDecoder.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long currentTimeMillis = System.currentTimeMillis();
                Logger3.info(logTag, StringDecoder.decrypt(""));
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1744881074763L) {
                    System.out.println(l + "");
                }
            }
        });
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
    }

    @Override
    public boolean isBidLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supported = super.isBidLoader();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
        return supported;
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        Object instance = ReflectUtils.reflect(nativeResponse)
                .field(StringDecoder.decrypt("")).get();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
        return instance;
    }

    /**
     * Set only in onNativeLoad; null until a first load succeeds.
     */
    private NativeResponse nativeResponse;

    @Override
    public Object getAdInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        NativeResponse response = nativeResponse;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
        return response;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        // Always reported as FEED regardless of which wrapper was built.
        AdSourceType type = AdSourceType.FEED;
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
        return type;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        // With no adData, because loading has not finished or failed, no listener is bound but
        // renderAd still runs.
        if (null != adData) {
            // Only the video wrapper receives the activity as its context; ImageFeedAd is left as
            // built.
            if (adData instanceof BaiduNativeAd) {
                BaiduNativeAd fadItem = (BaiduNativeAd) adData;
                fadItem.setContext(activity);
            }
            // Events from the wrapper are forwarded to the loader's callback through this
            // listener; onAdClosed adds only timing around the parent call.
            adData.setAdListener(new AdLoadListener3(callback, null) {
                @Override
                public void onAdClosed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    super.onAdClosed();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1744881074763L) {
                        System.out.println(l + "");
                    }
                }
            });
        }
        renderAd();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1744881074764L) {
            System.out.println(l + "");
        }
    }
}
