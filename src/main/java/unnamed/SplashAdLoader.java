/*
 * Loads a Kuaishou splash-screen ad once bidding finishes and later places its view into a
 * container taken from adConfig. The flow is onBidFinished, then runIfSdkReady, then loadSplashAd.
 * When the load succeeds, the ad is stored in splashAd, its media extra info goes to applyConfig,
 * and onLoadSuccess and callback.onAdLoaded follow. showAd and getExtraData both depend on
 * splashAd, so they only work after a successful load. The static helpers read fields or forward
 * to base-class methods so the anonymous SDK listeners can reach them through the outer instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;

/**
 * 快手开屏广告加载器
 * 负责开屏广告的加载、展示及生命周期回调。
 */
public class SplashAdLoader extends AbstractKsBidAd {

    // ------------------------------------------------------------------------
    // 核心字段
    // ------------------------------------------------------------------------

    /** 快手开屏广告对象 */
    private KsSplashScreenAd splashAd;

    // ------------------------------------------------------------------------
    // 构造函数
    // ------------------------------------------------------------------------

    public SplashAdLoader(Context context,
                          AdRequest2 adData,
                          PositionConfigBean.PositionConfigItem slotConfig,
                          AdCallback3 listener,
                          AdConfig3 callback,
                          String positionId) {
        // All state is kept by the base class; splashAd stays null until onSplashScreenAdLoad
        // receives a non-null ad.
        super(context, adData, slotConfig, listener, callback, positionId);
    }

    // ------------------------------------------------------------------------
    // 重写方法 - 广告信息
    // ------------------------------------------------------------------------

    /**
     * 获取广告信息对象（通过反射获取 AdTemplate 中的第一个 AdInfo）
     */
    @Override
    public Object getExtraData() throws Throwable {
        // Requires a prior successful load: with splashAd still null, getClass throws
        // NullPointerException. A missing field surfaces as NoSuchFieldException through the
        // declared Throwable.
        Field templateField = splashAd.getClass().getDeclaredField(StringDecoder.decrypt(""));
        // 允许访问私有字段
        templateField.setAccessible(true);
        // The cast assumes the reflected field holds an AdTemplate; any other type would throw
        // ClassCastException.
        AdTemplate adTemplate = (AdTemplate) templateField.get(splashAd);
        // Returns null both when the template is absent and when its adInfoList is empty;
        // otherwise only the first entry is exposed.
        return adTemplate != null && adTemplate.adInfoList.size() > 0 ? adTemplate.adInfoList.get(0) : null;
    }

    // ------------------------------------------------------------------------
    // 重写方法 - 广告展示
    // ------------------------------------------------------------------------

    /**
     * 展示开屏广告
     * @param activity 当前页面的 Activity
     */
    @Override
    public void showAd(Activity activity) {
        // All three conditions must hold or the call silently does nothing. Before a load
        // succeeds, splashAd is null, so showing is skipped even though isReady reports true.
        if (splashAd != null && adConfig != null && adConfig.getContainer() != null) {
            // The inherited price is appended to the log message for this position.
            Logger2.debugChunked(positionId, StringDecoder.decrypt("") + price);
            // 展示开屏视图
            showSplashView(activity, adConfig.getContainer());
        }
    }

    /**
     * 展示开屏广告视图
     */
    private void showSplashView(Activity activity, ViewGroup container) {
        // The interaction listener is passed with the view request, so every later show, close,
        // skip, click and error event flows through the callbacks below.
        View splashView = splashAd.getView(
                activity,
                new KsSplashScreenAd.SplashScreenAdInteractionListener() {
                    // 广告展示开始
                    @Override public void onAdShowStart() {
                        Logger2.info(positionId, StringDecoder.decrypt(""));
                        // Events are forwarded only when a callback exists; getListener6 returns
                        // that same callback field.
                        if (callback != null) {
                            // 通知上层展示回调
                            getListener6(SplashAdLoader.this).onAdShow();
                        }
                    }
                    // 广告展示结束
                    @Override public void onAdShowEnd() {
                        Logger2.info(positionId, StringDecoder.decrypt(""));
                        // The natural end of display is reported upward as a close.
                        if (callback != null) {
                            // 通知上层关闭回调
                            getListener7(SplashAdLoader.this).onAdClosed();
                        }
                    }
                    // 展示错误
                    @Override public void onAdShowError(int code, String msg) {
                        // The error code and message are joined with a separator, first for the
                        // log and then for the failure report.
                        Logger2.info(positionId, StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + msg);
                        // 通知上层展示失败
                        SplashAdLoader.this.onShowFailed(code + StringDecoder.decrypt("") + msg);
                    }
                    // 跳过广告
                    @Override public void onSkippedAd() {
                        Logger2.info(positionId, StringDecoder.decrypt(""));
                        // A skip is also reported as onAdClosed, so the upper layer cannot tell a
                        // skip apart from a normal end.
                        if (callback != null) {
                            // 通知上层关闭回调
                            getListener9(SplashAdLoader.this).onAdClosed();
                        }
                    }
                    // 广告点击
                    @Override public void onAdClicked() {
                        Logger2.info(positionId, StringDecoder.decrypt(""));
                        if (callback != null) {
                            // 通知上层点击回调
                            getListener10(SplashAdLoader.this).onAdClicked();
                        }
                    }
                    // The three download-tip dialog events are intentionally ignored.
                    @Override public void onDownloadTipsDialogShow() {}
                    @Override public void onDownloadTipsDialogDismiss() {}
                    @Override public void onDownloadTipsDialogCancel() {}
                });
        // If the SDK returns no view, nothing is added to the container.
        if (splashView != null) {
            // Existing children of the container are left in place, so each successful call
            // appends one more view.
            container.addView(splashView);
        }
    }

    // ------------------------------------------------------------------------
    // 重写方法 - 状态查询
    // ------------------------------------------------------------------------

    /**
     * 判断当前广告是否准备好展示
     * 注意：这里始终返回 true
     */
    @Override
    public boolean isReady() {
        return true;
    }

    // ------------------------------------------------------------------------
    // 重写方法 - 竞价完成后加载
    // ------------------------------------------------------------------------

    /**
     * 竞价完成后加载广告
     * 在 SDK 初始化成功后调用 loadSplashAd
     */
    @Override
    public void onBidFinished() {
        // The load is wrapped in runIfSdkReady, so the Kuaishou load manager is only reached
        // through the base class's SDK-ready check.
        runIfSdkReady(() -> loadSplashAd());
    }

    // ------------------------------------------------------------------------
    // 私有方法 - 加载广告
    // ------------------------------------------------------------------------

    /**
     * 调用快手 SDK 加载开屏广告
     */
    private void loadSplashAd() {
        // The request scene comes from the base class's buildScene builder.
        KsAdSDK.getLoadManager()
                .loadSplashScreenAd(
                        buildScene().build(),
                        new KsLoadManager.SplashScreenAdListener() {
                            @Override
                            public void onError(int code, String msg) {
                                Logger2.error(positionId, StringDecoder.decrypt("") + code + StringDecoder.decrypt("") + msg);
                                // Loading state is closed with finishLoading before the failure
                                // message is reported, matching the null-ad path below.
                                notifyLoadFailed(SplashAdLoader.this); // 通知加载失败
                                // The failure text is the code, a separator and the SDK message,
                                // for example 40003 followed by the SDK's reason.
                                handleError(SplashAdLoader.this, code + StringDecoder.decrypt("") + msg);
                            }

                            // The returned ad count is ignored; success is decided only in
                            // onSplashScreenAdLoad.
                            @Override
                            public void onRequestResult(int count) {
                                // 不做处理
                            }

                            @Override
                            public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd splashScreenAd) {
                                Logger2.info(positionId, StringDecoder.decrypt("") + splashScreenAd);
                                // A null ad counts as a load failure even though the SDK reported
                                // a load.
                                if (splashScreenAd == null) {
                                    // Despite its name, notifyAdClosed only calls finishLoading,
                                    // exactly like notifyLoadFailed; splashAd keeps its previous
                                    // value.
                                    notifyAdClosed(SplashAdLoader.this);
                                    reportLoadFailure(SplashAdLoader.this, StringDecoder.decrypt(""));
                                    return;
                                }
                                // 保存广告对象
                                splashAd = splashScreenAd;
                                // 应用广告配置（媒体额外信息）
                                applyConfig(splashAd.getMediaExtraInfo());
                                // The ad is stored and its config applied before onLoadSuccess and
                                // onAdLoaded, so anything reacting to those events already finds
                                // splashAd set.
                                SplashAdLoader.this.onLoadSuccess();
                                // getListener4 and getListener read the same callback field, so
                                // this check guards the onAdLoaded call.
                                if (getListener4(SplashAdLoader.this) != null) {
                                    // 通知上层加载成功
                                    getListener(SplashAdLoader.this).onAdLoaded();
                                }
                            }
                        });
    }

    // ------------------------------------------------------------------------
    // 内部辅助方法
    // ------------------------------------------------------------------------

    public static AdCallback3 getListener(SplashAdLoader splashAdLoader) {
        // getListener through getListener10 all return the same callback field. The numbering only
        // gives each call site its own accessor; the results do not differ.
        return splashAdLoader.callback;
    }

    /**
     * handleError and reportLoadFailure are equivalent, and both end in onLoadFailed with the
     * given message.
     */
    public static void handleError(SplashAdLoader splashAdLoader, String msg) {
        splashAdLoader.onLoadFailed(msg);
    }

    public static AdCallback3 getListener2(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener3(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener4(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static KsSplashScreenAd getSplashAd(SplashAdLoader splashAdLoader) {
        return splashAdLoader.splashAd;
    }

    /**
     * Returns the ad it stored, so the call can be used as an assignment expression.
     */
    public static KsSplashScreenAd setSplashAd(SplashAdLoader splashAdLoader, KsSplashScreenAd ad) {
        splashAdLoader.splashAd = ad;
        return ad;
    }

    /**
     * Each getPositionId variant returns the same inherited positionId.
     */
    public static String getPositionId(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId2(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId3(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId4(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId5(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId6(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    public static String getPositionId7(SplashAdLoader splashAdLoader) {
        return splashAdLoader.positionId;
    }

    /**
     * notifyLoadFailed and notifyAdClosed both forward to finishLoading.
     */
    public static void notifyLoadFailed(SplashAdLoader splashAdLoader) {
        splashAdLoader.finishLoading();
    }

    public static void notifyAdClosed(SplashAdLoader splashAdLoader) {
        splashAdLoader.finishLoading();
    }

    public static void reportLoadFailure(SplashAdLoader splashAdLoader, String msg) {
        splashAdLoader.onLoadFailed(msg);
    }

    public static AdCallback3 getListener5(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener6(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener7(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener8(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener9(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }

    public static AdCallback3 getListener10(SplashAdLoader splashAdLoader) {
        return splashAdLoader.callback;
    }
}
