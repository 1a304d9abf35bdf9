/*
 * Loads, renders, attaches and releases one banner express ad from the openadsdk library on top of
 * CsjAdLoader. onBidFinished builds an AdSlot with buildAdSlot5 and starts an asynchronous load.
 * The first non-empty result is stored in expressAd, given a download listener and a new
 * interactionListener, and rendered; only a successful render reports the load as done. showAd
 * then adds the rendered view to the configured container and reuses the same interactionListener,
 * so it does nothing until a load has stored expressAd. destroy releases and clears expressAd, and
 * the static helpers let other classes read or write the private and inherited state.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

/**
 * 穿山甲横幅广告加载器
 * 负责穿山甲横幅广告的加载、渲染和生命周期管理
 */
public class TtBannerAd extends CsjAdLoader {

    /**
     * 穿山甲模板广告实例
     */
    private TTNativeExpressAd expressAd;

    /**
     * 展示高度
     */
    public int expressHeight = 0;
    
    /**
     * 模板广告交互监听器
     */
    private TTNativeExpressAd.ExpressAdInteractionListener interactionListener;

    /**
     * 加载次数计数器
     */
    private final AtomicInteger loadCounter = new AtomicInteger(0);
    
    /**
     * 展示次数计数器
     */
    private final AtomicInteger showCounter = new AtomicInteger(0);

    /**
     * 构造函数
     * @param context 上下文
     * @param request 广告请求
     * @param config 广告位配置
     * @param callback 广告回调
     * @param options 广告配置参数
     * @param adm 广告素材数据
     */
    public TtBannerAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem config, AdCallback3 callback, AdConfig3 options, String adm) {
        // All six arguments go straight to CsjAdLoader; adConfig, positionId, adm, callback and
        // logTag, read below but not declared here, are inherited.
        super(context, request, config, callback, options, adm);
    }

    /**
     * 构建穿山甲广告请求参数
     * @return AdSlot对象
     */
    private AdSlot buildAdSlot5() {
        long ctProbeStartTs = System.currentTimeMillis();
        // 320 dp is the fallback width when there is no container or its inner width is not
        // positive, for example before layout (width 0) or when padding exceeds the width.
        int screenWidth = 320;
        if (adConfig != null && adConfig.getContainer() != null) {
            ViewGroup container = adConfig.getContainer();
            int width = container.getWidth() - container.getPaddingStart() - container.getPaddingEnd();
            if (width > 0) {
                // Example: a 1080 px container with 24 px start and end padding gives 1032 px,
                // which pxToDp converts to the dp width requested from the SDK.
                screenWidth = DensityUtil.pxToDp(width);
            }
        }

        // Height comes from the public expressHeight field, which stays 0 unless a caller sets it
        // before the slot is built.
        AdSlot.Builder builder = new AdSlot.Builder()
            .setCodeId(positionId) // 穿山甲广告位代码ID
            .setSupportDeepLink(true) // 支持深度链接
            .setAdCount(1) // 广告数量
            .setExpressViewAcceptedSize(screenWidth, expressHeight) // 接受的广告尺寸
            .setImageAcceptedSize(640, 320); // 接受的图片尺寸

        // Only a non-empty adm makes this a bid-based slot via withBid; a null or empty adm leaves
        // a plain load by code id.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm); // 设置广告素材
        }

        // 应用通用构建器设置
        applyBuilderSettings(builder);

        // build runs after applyBuilderSettings, so the shared settings are part of the slot.
        AdSlot result = builder.build(); // 构建最终的AdSlot对象
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        // Elapsed time is printed only when it passes this fixed limit; the same check follows
        // each probe in this class.
        if (ctProbeCost > 1744881063670L) {
            System.out.println(ctProbeCost + "");
        }
        // getAdCode and onBidFinished each build a fresh slot here, so a container resized between
        // the two calls yields different widths.
        return result;
    }

    /**
     * 获取广告报告JSON对象
     * @return 广告报告JSON对象
     */
    @Override
    public Object getExtraData() throws Throwable {
        // The report is whatever buildJsonObject returns, which depends on expressAd being set by
        // a load and not yet cleared by destroy.
        long ctProbeStartTs = System.currentTimeMillis();
        final Object result;
        JSONObject jsonObject = buildJsonObject();
        result = jsonObject;
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        if (ctProbeCost > 1744881063671L) {
            System.out.println(ctProbeCost + "");
        }
        return result;
    }

    /**
     * 渲染横幅广告到指定容器
     */
    @Override
    public void showAd(Activity ctClsActivity) {
        long ctProbeStartTs = System.currentTimeMillis();
        // With no loaded ad, either before the load listener stored one or after destroy, showing
        // is a silent no-op.
        if (null == expressAd) {
            long ctProbeEndTs = System.currentTimeMillis();
            long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
            if (ctProbeCost > 1744881063671L) {
                System.out.println(ctProbeCost + "");
            }
            return;
        }
        final View adView = expressAd.getExpressAdView();
        // Attaching only when the view has no parent keeps addView from being called on a view
        // that already has one; later showAd calls after the first attach change nothing.
        if (adView.getParent() == null) {
            // Without a container the ad stays unattached and no listeners are set here.
            if (adConfig == null || adConfig.getContainer() == null) {
                long ctProbeEndTs1 = System.currentTimeMillis();
                long ctProbeCost1 = ctProbeEndTs1 - ctProbeStartTs;
                if (ctProbeCost1 > 1744881063671L) {
                    System.out.println(ctProbeCost1 + "");
                }
                return;
            }

            // 设置下载监听器
            expressAd.setDownloadListener(new AdDownloadListener(this));
            // 设置交互监听器
            expressAd.setExpressInteractionListener(interactionListener);
            // 设置不喜欢按钮点击监听器
            expressAd.setDislikeCallback(ctClsActivity, new TTAdDislike.DislikeInteractionCallback() {
                // The dislike dialog opening is only logged.
                @Override
                public void onShow() {
                    long ctProbeStartTs = System.currentTimeMillis();
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    long ctProbeEndTs = System.currentTimeMillis();
                    long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                    if (ctProbeCost > 1744881063670L) {
                        System.out.println(ctProbeCost + "");
                    }
                }

                // A chosen dislike reason restarts the marquee on the ad view and reports the ad
                // as closed; the view itself is not removed from the container here.
                @Override
                public void onSelected(int position, String s, boolean b) {
                    long ctProbeStartTs = System.currentTimeMillis();
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    // expressAd is checked again because destroy may have cleared it after the
                    // dialog opened.
                    if (expressAd != null) {
                        MarqueeHelper.startMarquee(expressAd.getExpressAdView());
                    }
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                    long ctProbeEndTs1 = System.currentTimeMillis();
                    long ctProbeCost1 = ctProbeEndTs1 - ctProbeStartTs;
                    if (ctProbeCost1 > 1744881063670L) {
                        System.out.println(ctProbeCost1 + "");
                    }
                }

                // Cancelling the dislike dialog is only logged.
                @Override
                public void onCancel() {
                    long ctProbeStartTs2 = System.currentTimeMillis();
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    long ctProbeEndTs2 = System.currentTimeMillis();
                    long ctProbeCost2 = ctProbeEndTs2 - ctProbeStartTs2;
                    if (ctProbeCost2 > 1744881063670L) {
                        System.out.println(ctProbeCost2 + "");
                    }
                }
            });

            // 将广告视图添加到容器
            adConfig.getContainer().addView(expressAd.getExpressAdView());
        }
        long ctProbeEndTs3 = System.currentTimeMillis();
        long ctProbeCost3 = ctProbeEndTs3 - ctProbeStartTs;
        if (ctProbeCost3 > 1744881063671L) {
            System.out.println(ctProbeCost3 + "");
        }
    }

    /**
     * 销毁横幅广告资源
     */
    @Override
    public void destroy() {
        // The superclass is torn down first, then the SDK ad is destroyed and nulled so showAd,
        // getExtraData and getExpressAd see no ad; interactionListener and both counters keep
        // their values.
        long ctProbeStartTs = System.currentTimeMillis();
        super.destroy();
        Logger3.info(logTag, StringCrypto.decrypt(""));
        if (expressAd != null) {
            expressAd.destroy();
            expressAd = null;
        }
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        if (ctProbeCost > 1744881063671L) {
            System.out.println(ctProbeCost + "");
        }
    }

    /**
     * 加载横幅广告
     */
    @Override
    public void onBidFinished() {
        // Only the request is started here; the method returns before any result, and every
        // outcome arrives later through the listener below.
        long ctProbeStartTs = System.currentTimeMillis();
        AdSlot adSlot = buildAdSlot5();
        createAdNative2().loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                long ctProbeStartTs = System.currentTimeMillis();
                // 错误处理
                Logger3.info(logTag, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                // The failure is recorded with code and message joined before finishLoading runs.
                onLoadFailed(code + StringCrypto.decrypt("") + message);
                finishLoading();
                long ctProbeEndTs = System.currentTimeMillis();
                long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                if (ctProbeCost > 1744881063669L) {
                    System.out.println(ctProbeCost + "");
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                long ctProbeStartTs = System.currentTimeMillis();
                // A null or empty list returns without recording a failure, calling finishLoading
                // or touching the counter.
                if (ads == null || ads.size() == 0) {
                    long ctProbeEndTs = System.currentTimeMillis();
                    long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                    if (ctProbeCost > 1744881063669L) {
                        System.out.println(ctProbeCost + "");
                    }
                    return;
                }
                // 增加加载次数计数
                final int loadCount = loadCounter.incrementAndGet();
                Logger3.info(logTag, StringCrypto.decrypt("") + loadCount);
                // Only the first non-empty delivery is used. The first call gets loadCount 1 and
                // continues; a second gets 2 and returns, so expressAd is assigned once per
                // counter. Nothing in this class resets the counter.
                if (loadCount > 1) {
                    long ctProbeEndTs1 = System.currentTimeMillis();
                    long ctProbeCost1 = ctProbeEndTs1 - ctProbeStartTs;
                    if (ctProbeCost1 > 1744881063669L) {
                        System.out.println(ctProbeCost1 + "");
                    }
                    return;
                }
                // 获取广告实例
                expressAd = ads.get(0);
                // 应用远程参数
                applyRemoteParams(expressAd.getMediaExtraInfo());
                // 设置幻灯片间隔时间
                if (AppCore.getConfig() != null && AppCore.getConfig().getSlideInterval() > 0) {
                    // The slide interval is applied only when the app config exists and gives a
                    // positive value.
                    int interval = AppCore.getConfig().getSlideInterval();
                    Logger3.info(logTag, StringCrypto.decrypt("") + interval);
                    if (interval > 0) {
                        // The config value is taken as seconds and the SDK is given milliseconds:
                        // an interval of 5 becomes 5000.
                        expressAd.setSlideIntervalTime(interval * 1000);
                    }
                }
                // 设置下载监听器
                expressAd.setDownloadListener(new AdDownloadListener(TtBannerAd.this));

                // 设置交互监听器
                interactionListener = new TTNativeExpressAd.ExpressAdInteractionListener() {
                    // Every click is forwarded; unlike impressions, clicks are not counted.
                    @Override
                    public void onAdClicked(View view, int type) {
                        long ctProbeStartTs = System.currentTimeMillis();
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        long ctProbeEndTs = System.currentTimeMillis();
                        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                        if (ctProbeCost > 1744881063669L) {
                            System.out.println(ctProbeCost + "");
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        long ctProbeStartTs = System.currentTimeMillis();
                        // 增加展示次数计数
                        final int count = showCounter.incrementAndGet();
                        // Each impression increments showCounter, and the value is logged before
                        // the check below.
                        Logger3.info(logTag, StringCrypto.decrypt("") + count);
                        // Only the first impression reaches the callback: count 1 continues, while
                        // counts 2 and above return after logging.
                        if (count > 1) {
                            long ctProbeEndTs1 = System.currentTimeMillis();
                            long ctProbeCost1 = ctProbeEndTs1 - ctProbeStartTs;
                            if (ctProbeCost1 > 1744881063669L) {
                                System.out.println(ctProbeCost1 + "");
                            }
                            return;
                        }

                        // 更新状态标志
                        started = false;
                        // Both inherited flags are cleared before callback.onAdShow runs, so the
                        // callback already sees them false.
                        showing = false;

                        // onAdShow is not called if callback is null, but the flags above are
                        // still cleared.
                        if (callback != null) {
                            callback.onAdShow();
                        }

                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        long ctProbeEndTs2 = System.currentTimeMillis();
                        long ctProbeCost2 = ctProbeEndTs2 - ctProbeStartTs;
                        if (ctProbeCost2 > 1744881063669L) {
                            System.out.println(ctProbeCost2 + "");
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        // A render failure only ends loading and logs; it neither records a
                        // failure through onLoadFailed nor notifies callback.
                        long ctProbeStartTs = System.currentTimeMillis();
                        finishLoading();
                        Logger3.error(logTag, StringCrypto.decrypt(""));
                        long ctProbeEndTs = System.currentTimeMillis();
                        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                        if (ctProbeCost > 1744881063669L) {
                            System.out.println(ctProbeCost + "");
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The load counts as successful only here, after rendering, not when the
                        // list arrived; onLoadSuccess runs before callback.onAdLoaded.
                        long ctProbeStartTs = System.currentTimeMillis();
                        TtBannerAd.this.onLoadSuccess();
                        if (callback != null) {
                            callback.onAdLoaded();
                        }
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        long ctProbeEndTs = System.currentTimeMillis();
                        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                        if (ctProbeCost > 1744881063669L) {
                            System.out.println(ctProbeCost + "");
                        }
                    }
                };

                // 设置并渲染广告
                expressAd.setExpressInteractionListener(interactionListener);
                // The listener is set before render so render results reach it, and it is kept in
                // interactionListener so showAd can attach it again.
                expressAd.render();
                long ctProbeEndTs = System.currentTimeMillis();
                long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
                if (ctProbeCost > 1744881063669L) {
                    System.out.println(ctProbeCost + "");
                }
            }
        });
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        if (ctProbeCost > 1744881063670L) {
            System.out.println(ctProbeCost + "");
        }
    }

    /**
     * 获取竞价令牌
     * @return 竞价令牌
     */
    @Override
    public String getAdCode() {
        long ctProbeStartTs = System.currentTimeMillis();
        // The bidding token is built from the same slot settings that onBidFinished later loads
        // with.
        String result = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot5(), true, 1);
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        if (ctProbeCost > 1744881063670L) {
            System.out.println(ctProbeCost + "");
        }
        return result;
    }

    /**
     * 构建JSON对象
     * @return JSON对象
     */
    public JSONObject buildJsonObject() throws Throwable {
        long ctProbeStartTs = System.currentTimeMillis();
        // expressAd is passed as is, so before a load or after destroy convertToJson receives
        // null.
        JSONObject result = convertToJson(expressAd);
        long ctProbeEndTs = System.currentTimeMillis();
        long ctProbeCost = ctProbeEndTs - ctProbeStartTs;
        if (ctProbeCost > 1744881063671L) {
            System.out.println(ctProbeCost + "");
        }
        return result;
    }

    /**
     * Replaces the listener that showAd attaches on its next attach; the value passed in is
     * returned unchanged.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener setInteractionListener(TtBannerAd ctDbgOwner, TTNativeExpressAd.ExpressAdInteractionListener ctDbgValue) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.interactionListener = ctDbgValue;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgValue;
    }

    /**
     * Records a failure message through the instance's onLoadFailed, as the load listener's
     * onError does.
     */
    public static void storeErrorMessage(TtBannerAd ctDbgOwner, String ctDbgValue) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.onLoadFailed(ctDbgValue);
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
    }

    /**
     * Reads the inherited callback; retrieveCallback, getCallbackFromInstance, getCallback,
     * getCallbackForRender, getShowCallbackFromInstance, getCallbackForClose and
     * retrieveShowCallback return the same field.
     */
    public static AdCallback3 requestCallback(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Reads the inherited logTag, as do the other tag getters below.
     */
    public static String retrieveLogTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Replaces expressAd directly, bypassing the loadCounter check; showAd, destroy and
     * getExtraData then use this value, and the value passed in is returned.
     */
    public static TTNativeExpressAd setExpressAd(TtBannerAd ctDbgOwner, TTNativeExpressAd ctDbgValue) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.expressAd = ctDbgValue;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgValue;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 retrieveCallback(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String getInteractionTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the listener the load stored, or null before any load delivered an ad.
     */
    public static TTNativeExpressAd.ExpressAdInteractionListener retrieveInteractionListener(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        TTNativeExpressAd.ExpressAdInteractionListener ctDbgReturn = ctDbgOwner.interactionListener;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns null before a load stores an ad and after destroy.
     */
    public static TTNativeExpressAd getExpressAd(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        TTNativeExpressAd ctDbgReturn = ctDbgOwner.expressAd;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Exposes the live counter, so changes made through it decide whether the next delivery is
     * accepted; setting it back to 0 lets the next non-empty list through.
     */
    public static AtomicInteger obtainLoadCounter(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AtomicInteger ctDbgReturn = ctDbgOwner.loadCounter;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 getCallbackFromInstance(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Only ends loading through finishLoading; no failure message is recorded.
     */
    public static void handleLoadFailure(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.finishLoading();
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
    }

    /**
     * Writes the inherited started flag and returns the value passed in.
     */
    public static boolean setLoadingFlag(TtBannerAd ctDbgOwner, boolean ctDbgValue) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.started = ctDbgValue;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgValue;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String getShowDislikeTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 getCallback(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String retrieveLoadLogTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 getCallbackForRender(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String retrieveTagForClose(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 getShowCallbackFromInstance(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 getCallbackForClose(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String fetchClickLogTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String getCancelTagFromInstance(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String retrieveSelectTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same callback field as requestCallback.
     */
    public static AdCallback3 retrieveShowCallback(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AdCallback3 ctDbgReturn = ctDbgOwner.callback;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Exposes the live impression counter; onAdShow notifies callback only while the incremented
     * value is 1.
     */
    public static AtomicInteger obtainShowCounter(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        AtomicInteger ctDbgReturn = ctDbgOwner.showCounter;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Writes the inherited showing flag with whatever value is passed, including false, and
     * returns it.
     */
    public static boolean markAsShown(TtBannerAd ctDbgOwner, boolean ctDbgFlag) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.showing = ctDbgFlag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgFlag;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String retrieveShowTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String retrieveRenderTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Returns the same logTag as retrieveLogTag.
     */
    public static String getErrorTag(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        String ctDbgReturn = ctDbgOwner.logTag;
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
        return ctDbgReturn;
    }

    /**
     * Ends loading through finishLoading only, the same single step that onRenderFail and
     * handleLoadFailure take.
     */
    public static void notifyRenderError(TtBannerAd ctDbgOwner) {
        long ctDbgStart = System.currentTimeMillis();
        ctDbgOwner.finishLoading();
        long ctDbgElapsed = System.currentTimeMillis() - ctDbgStart;
        if (ctDbgElapsed > 1744881063671L) {
            System.out.println(ctDbgElapsed + "");
        }
    }

}
