/*
 * Adapts a full-screen video ad from the TTAdSdk library to the CsjAdLoader contract. When bidding
 * finishes, onBidFinished requests an ad for the slot from buildAdSlot. On success it stores the
 * ad and applies remote params from the ad's media extra info. It then attaches a download
 * listener and an interaction listener that forward show, click, skip, complete and close events
 * to the AdCallback3 and to AdEventTracker, and reports success. showAd later reattaches both
 * listeners and plays the ad in a given Activity, so nothing plays until a load has succeeded; the
 * static helpers give the anonymous listeners access to the adapter's inherited fields and
 * methods.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 穿山甲全屏视频广告适配器
 * 使用 TTFullScreenVideoAd 实现全屏视频广告
 */
public class FullScreenVideoAdAdapter extends CsjAdLoader {
    // 全屏视频广告实例
    private TTFullScreenVideoAd fullScreenAd;
    // 全屏视频广告交互监听器
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * 构造函数
     */
    public FullScreenVideoAdAdapter(Context context,
                                    AdRequest2 adRequest,
                                    PositionConfigBean.PositionConfigItem positionConfigItem,
                                    AdCallback3 callback,
                                    AdConfig3 response,
                                    String placementId) {
        // All arguments go straight to CsjAdLoader; this class keeps no state of its own until a
        // load succeeds or a listener is stored.
        super(context, adRequest, positionConfigItem, callback, response, placementId);
    }

    /**
     * The static accessors below each take the adapter explicitly and either return one inherited
     * field or delegate one call. Many differently named ones read the same field: every getConfig
     * variant returns callback, every getAdType variant returns logTag, every getCode variant
     * returns adPositionId and every getPositionId variant returns positionId.
     */
    public static AdCallback3 getConfig(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    /**
     * The adapter argument is ignored and AppCore.getApplication() is returned; getContext below
     * does exactly the same.
     */
    public static Application getApplication(FullScreenVideoAdAdapter adapter) {
        return AppCore.getApplication();
    }

    /**
     * Stores the listener in the field and hands the same object back, so the assignment can be
     * used as an expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(
            FullScreenVideoAdAdapter adapter,
            TTFullScreenVideoAd.FullScreenVideoAdInteractionListener listener) {
        adapter.interactionListener = listener;
        return listener;
    }

    public static String getPositionId(FullScreenVideoAdAdapter adapter) {
        return adapter.positionId;
    }

    /**
     * Delegates to the inherited finishLoading; onError calls it before reporting the failure.
     */
    public static void resetState(FullScreenVideoAdAdapter adapter) {
        adapter.finishLoading();
    }

    public static String getAdTypeA(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getAdTypeB(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    /**
     * The message is not stored here but forwarded to the inherited onLoadFailed.
     */
    public static void setErrorMessage(FullScreenVideoAdAdapter adapter, String message) {
        adapter.onLoadFailed(message);
    }

    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(
            FullScreenVideoAdAdapter adapter) {
        return adapter.interactionListener;
    }

    public static AdConfig3 getResponse(FullScreenVideoAdAdapter adapter) {
        return adapter.adConfig;
    }

    public static AdCallback3 getConfigA(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getConfigB(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Returns logTag, not the placementId passed to the constructor, which this class only hands
     * to the super constructor.
     */
    public static String getPlacementId(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback3 getConfigC(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static TTFullScreenVideoAd getAd(FullScreenVideoAdAdapter adapter) {
        return adapter.fullScreenAd;
    }

    public static AdCallback3 getConfigD(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static String getPositionIdA(FullScreenVideoAdAdapter adapter) {
        return adapter.positionId;
    }

    public static String getAdTypeC(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getAdTypeD(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback3 getConfigE(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static String getCodeA(FullScreenVideoAdAdapter adapter) {
        return adapter.adPositionId;
    }

    public static Application getContext(FullScreenVideoAdAdapter adapter) {
        return AppCore.getApplication();
    }

    public static String getCodeB(FullScreenVideoAdAdapter adapter) {
        return adapter.adPositionId;
    }

    public static String getCodeC(FullScreenVideoAdAdapter adapter) {
        return adapter.adPositionId;
    }

    public static AdCallback3 getConfigF(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getConfigG(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getConfigH(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getConfigI(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getConfigJ(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static String getAdTypeE(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static AdCallback3 getConfigK(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Like setInteractionListener, assigns fullScreenAd and returns the same ad.
     */
    public static TTFullScreenVideoAd setAd(FullScreenVideoAdAdapter adapter, TTFullScreenVideoAd ad) {
        adapter.fullScreenAd = ad;
        return ad;
    }

    public static AdCallback3 getConfigL(FullScreenVideoAdAdapter adapter) {
        return adapter.callback;
    }

    public static String getAdTypeF(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    public static String getPositionIdB(FullScreenVideoAdAdapter adapter) {
        return adapter.positionId;
    }

    public static AdConfig3 getResponseB(FullScreenVideoAdAdapter adapter) {
        return adapter.adConfig;
    }

    public static String getAdTypeG(FullScreenVideoAdAdapter adapter) {
        return adapter.logTag;
    }

    /**
     * 获取广告信息JSON对象
     */
    @Override
    public Object getExtraData() throws Throwable {
        
        // The extra data is the JSON built by buildAdInfo from the current fullScreenAd, which is
        // null before a successful load and after release.
        return buildAdInfo();
    }

    /**
     * 在指定 Activity 中展示全屏视频广告
     */
    @Override
    public void showAd(Activity activity) {
        
        // If no ad has loaded or no Activity is given, the call does nothing and no callback
        // fires. Otherwise both listeners are set again just before playing, using the SDK's
        // GAME_GIFT_BONUS scene and a null scene string.
        if (fullScreenAd != null && activity != null) {
            // 设置下载监听器
            fullScreenAd.setDownloadListener(new AdDownloadListener(this));
            // 设置交互监听器
            fullScreenAd.setFullScreenVideoAdInteractionListener(interactionListener);
            // 展示全屏视频广告
            fullScreenAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
    }

    /**
     * 检查广告是否已准备好展示
     */
    @Override
    public boolean isReady() {
        
        return false;
    }


    /**
     * 释放广告资源
     */
    @Override
    public void release() {
        
        // super.release runs first, then the ad reference is dropped so showAd and getAd see null;
        // the interaction listener field is left as it is.
        super.release();
        if (fullScreenAd != null) {
            fullScreenAd = null;
        }
    }

    /**
     * 加载全屏视频广告
     */
    @Override
    public void onBidFinished() {
        
        // Results arrive in the listener below; the adapter's load state changes only inside these
        // callbacks, never directly in this method.
        createAdNative2().loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                
                // The unqualified toString() here belongs to the anonymous listener, not the
                // adapter. It is logged under logTag together with positionId, adPositionId, the
                // code and the message, joined with StringCrypto.decrypt results.
                LogUtils.error(getAdTypeE(FullScreenVideoAdAdapter.this), toString() + StringCrypto.decrypt("") +
                        getPositionId(FullScreenVideoAdAdapter.this) + StringCrypto.decrypt("") + getCodeA(FullScreenVideoAdAdapter.this)
                        + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                // finishLoading runs before onLoadFailed, so loading state is cleared before the
                // failure is reported. The failure text joins the code and message, e.g. code
                // 20001 and message "no ad" become "20001", a decrypt result, then "no ad".
                resetState(FullScreenVideoAdAdapter.this);
                setErrorMessage(FullScreenVideoAdAdapter.this, code + StringCrypto.decrypt("") + message);
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                
                LogUtils.info(getAdTypeG(FullScreenVideoAdAdapter.this), toString() + StringCrypto.decrypt("") +
                        getPositionIdA(FullScreenVideoAdAdapter.this) + StringCrypto.decrypt("") + getCodeB(FullScreenVideoAdAdapter.this));
                // The ad is stored first because every later step in this callback reads it back
                // through getAd.
                setAd(FullScreenVideoAdAdapter.this, ad);
                // Media extra info from the freshly loaded ad goes to applyRemoteParams before any
                // listener is attached or success is reported.
                applyRemoteParams(getAd(FullScreenVideoAdAdapter.this).getMediaExtraInfo());
                // 设置下载监听器
                getAd(FullScreenVideoAdAdapter.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdAdapter.this));
        
                // 创建广告交互监听
                setInteractionListener(FullScreenVideoAdAdapter.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    
                    // On close, callback.onHidden is called and then callback.onAdClosed, but only
                    // when callback is non-null; nothing is tracked for closing.
                    @Override
                    public void onAdClose() {
                        
                        LogUtils.info(getAdTypeD(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                        if (getConfigJ(FullScreenVideoAdAdapter.this) != null) {
                            getConfigF(FullScreenVideoAdAdapter.this).onHidden();
                            getConfigH(FullScreenVideoAdAdapter.this).onAdClosed();
                        }
                    }
                    
                    @Override
                    public void onAdShow() {
                        
                        LogUtils.info(getPlacementId(FullScreenVideoAdAdapter.this), StringCrypto.decrypt("") + getPositionIdB(FullScreenVideoAdAdapter.this)
                                + StringCrypto.decrypt("") + getCodeC(FullScreenVideoAdAdapter.this));
                        // callback.onShow is called only when callback exists, while the show is
                        // tracked below regardless.
                        if (getConfigB(FullScreenVideoAdAdapter.this) != null) {
                            getConfigK(FullScreenVideoAdAdapter.this).onShow();
                        }
                        // The show is tagged with adConfig.getTag(), or with an empty string when
                        // adConfig is null, so a missing adConfig does not throw here.
                        AdEventTracker.getInstance(getApplication(FullScreenVideoAdAdapter.this)).trackShow(getResponseB(FullScreenVideoAdAdapter.this) != null ? getResponse(FullScreenVideoAdAdapter.this).getTag() : "");
                    }
                    
                    @Override
                    public void onAdVideoBarClick() {
                        
                        // Clicks on the video bar are reported as callback.onAdClicked; no tracker
                        // event is recorded for clicks.
                        LogUtils.info(getAdTypeF(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                        if (getConfigL(FullScreenVideoAdAdapter.this) != null) {
                            getConfigI(FullScreenVideoAdAdapter.this).onAdClicked();
                        }
                    }
        
                    @Override
                    public void onSkippedVideo() {
                        
                        // A skip only reaches callback.onSkippedVideo; unlike completion, it
                        // records nothing in AdEventTracker.
                        LogUtils.info(getAdTypeB(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                        if (getConfigC(FullScreenVideoAdAdapter.this) != null) {
                            getConfigA(FullScreenVideoAdAdapter.this).onSkippedVideo();
                        }
                    }
        
                    @Override
                    public void onVideoComplete() {
                        
                        // Completion calls callback.onComplete when present, and trackComplete
                        // runs even when callback is null.
                        LogUtils.info(getAdTypeC(FullScreenVideoAdAdapter.this), StringCrypto.decrypt(""));
                        if (getConfigE(FullScreenVideoAdAdapter.this) != null) {
                            getConfigG(FullScreenVideoAdAdapter.this).onComplete();
                        }
                        AdEventTracker.getInstance(getContext(FullScreenVideoAdAdapter.this)).trackComplete();
                    }
                });
                // The listener is attached to the ad right after it is created, and showAd sets
                // the same stored listener again before playing.
                getAd(FullScreenVideoAdAdapter.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdAdapter.this));
        
        
                // onLoadSuccess updates the base loader before callback.onAdLoaded tells the
                // caller an ad is ready, so the caller sees a finished load.
                FullScreenVideoAdAdapter.this.onLoadSuccess();
                if (getConfigD(FullScreenVideoAdAdapter.this) != null) {
                    getConfig(FullScreenVideoAdAdapter.this).onAdLoaded();
                }
            }

            // The cache notification only logs the listener's toString; it changes no state and
            // fires no callback.
            @Override
            public void onFullScreenVideoCached() {
                
                // 视频缓存成功
                LogUtils.info(getAdTypeA(FullScreenVideoAdAdapter.this), toString() + StringCrypto.decrypt(""));
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                
            }
        });
    }

    /**
     * 获取竞价 token
     */
    @Override
    public String getAdCode() {
        
        // The bidding token is requested from the SDK ad manager for the same slot that
        // onBidFinished later loads, with true and 8 passed as the remaining arguments.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, 8);
    }

    /**
     * 获取广告源类型
     */
    @Override
    public AdSourceType getAdSourceType(){
        
        // This full-screen video adapter reports INTERACTION as its source type.
        return AdSourceType.INTERACTION;
    }
    
    /**
     * 构建广告信息JSON
     */
    public JSONObject buildAdInfo() throws Throwable {
        
        // Serializes whatever fullScreenAd holds at call time, so the result differs before a
        // load, after a load and after release.
        return convertToJson(fullScreenAd);
    }
}
