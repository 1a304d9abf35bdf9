/*
 * Adapts the SDK's RewardVideoAD to the bidding loader hierarchy. onBidFinished builds a listener,
 * creates the SDK ad and calls loadAD. The listener's callbacks then push load, price, show,
 * reward, error and close events into inherited state, the shared AdManager singleton and the
 * AdCallback3 callback. The static accessors give the anonymous listener a way to reach inherited
 * and private fields, and several of them return the same field under different names. showAd
 * checks showStarted and hasShown so the SDK's showAD is called at most once through it, and
 * onBidSuccess and onBidFailed report the auction outcome to the SDK object once it exists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 激励视频广告适配器实现
 */
public class RewardVideoAdapter2 extends GdtRewardVideoBidLoader {

    /**
     * Stays null until onBidFinished runs. The null checks in isShowing, showAd, onBidSuccess and
     * onBidFailed make those calls do nothing before that.
     */
    private RewardVideoAD rewardVideoAd;
    /**
     * Set only by the first onADLoad. It stops a repeated onADLoad from reporting twice, and
     * onError uses it to tell a show failure from a load failure.
     */
    private boolean loaded = false;
    /**
     * Set in showAd just before showAD and never reset in this class, so a second showAd call only
     * logs a warning.
     */
    private boolean showStarted = false;
    /**
     * Key under which showAd registers this adapter with AdManager. onADShow and the loaded branch
     * of onError discard it again.
     */
    private String requestId2;
    /**
     * Filled with four decoded entries in the constructor and handed unchanged to
     * AdManager.recordAd on show.
     */
    private ArrayList<String> reportParams;

    /**
     * 构造函数，初始化激励视频广告加载器
     * @param context 上下文对象
     * @param reporter 广告数据上报工具
     * @param info 广告配置信息
     * @param callback 广告回调接口
     * @param requestData 请求数据
     * @param productId 产品ID
     */
    public RewardVideoAdapter2(Context context, AdRequest2 reporter, PositionConfigBean.PositionConfigItem info, AdCallback3 callback, AdConfig3 requestData, String productId) {
        super(context, reporter, info, callback, requestData, productId);
        // The key is a decoded prefix, then the position type, then this instance's hashCode. The
        // hash keeps keys apart for two adapters of the same position type.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(info.getAdPositionType());
        sb.append(hashCode());
        requestId2 = sb.toString();
        reportParams = new ArrayList<>();
        reportParams.add(StringDecoder.decode(""));
        reportParams.add(StringDecoder.decode(""));
        reportParams.add(StringDecoder.decode(""));
        reportParams.add(StringDecoder.decode(""));
    }

    // 供匿名监听器访问字段和方法的静态访问方法

    public static String getPosId(RewardVideoAdapter2 adapter) {
        // Returns the inherited logTag, which every listener callback uses as its log tag, as do
        // the other getPosId variants.
        return adapter.logTag;
    }

    public static AdCallback3 getCallback(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getPosIdForReport(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    /**
     * Forwards the message to the inherited onShowFailed. onError calls it only after the ad has
     * loaded.
     */
    public static void updateAdInfo(RewardVideoAdapter2 adapter, String message) {
        adapter.onShowFailed(message);
    }

    public static String getAdSourceName(RewardVideoAdapter2 adapter) {
        return adapter.name;
    }

    public static AdCallback3 getCallbackForLoad(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static boolean isLoaded(RewardVideoAdapter2 adapter) {
        return adapter.loaded;
    }

    public static AdCallback3 getCallbackForShow(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    /**
     * Writes the inherited loadSucceeded flag and returns the value it was given. setLoaded below
     * does the same for the private loaded flag.
     */
    public static boolean setLoadSucceeded(RewardVideoAdapter2 adapter, boolean value) {
        adapter.loadSucceeded = value;
        return value;
    }

    public static String getPosIdForLoad(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdCallback3 getCallbackForClose(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static RewardVideoAD getRewardVideoAd(RewardVideoAdapter2 adapter) {
        return adapter.rewardVideoAd;
    }

    public static AdCallback3 getCallbackForVideo(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static boolean setLoaded(RewardVideoAdapter2 adapter, boolean value) {
        adapter.loaded = value;
        return value;
    }

    /**
     * Returns the inherited record. The listener marks it deleted on click and close, and stores
     * the AdManager checks on it in onADShow.
     */
    public static ProductRecord getReporter(RewardVideoAdapter2 adapter) {
        return adapter.record;
    }

    public static AdCallback3 getCallbackForError(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getAdSourceNameForLoad(RewardVideoAdapter2 adapter) {
        return adapter.name;
    }

    public static AdCallback3 getCallbackForComplete(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getAdSourceNameForShow(RewardVideoAdapter2 adapter) {
        return adapter.name;
    }

    public static AdCallback3 getCallbackForReward(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static AdCallback3 getCallbackForAdClosed(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getPosIdForReward(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getPosIdForShow(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static AdCallback3 getCallbackForClick(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getExtraInfo2(RewardVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static AdCallback3 getCallbackForExpose(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getPosIdForClick(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getRequestId(RewardVideoAdapter2 adapter) {
        return adapter.requestId2;
    }

    public static AdCallback3 getCallbackForWin(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static ProductRecord getReporterForWin(RewardVideoAdapter2 adapter) {
        return adapter.record;
    }

    public static AdCallback3 getCallbackForNotify(RewardVideoAdapter2 adapter) {
        return adapter.callback;
    }

    public static String getExtraInfoForReport(RewardVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static String getPosIdForClose(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    /**
     * Forwards the message to the inherited onLoadFailed. onError calls it only when no load has
     * succeeded yet.
     */
    public static void setLossMessage(RewardVideoAdapter2 adapter, String message) {
        adapter.onLoadFailed(message);
    }

    public static String getPosIdForExpose(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static ProductRecord getReporterForClick(RewardVideoAdapter2 adapter) {
        return adapter.record;
    }

    public static String getPosIdForLoss(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getExtraInfoForLoss(RewardVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    /**
     * Calls the inherited loadNext, which onError uses to move on after a failure before load.
     */
    public static void reloadAd(RewardVideoAdapter2 adapter) {
        adapter.loadNext();
    }

    public static String getAdSourceNameForExpose(RewardVideoAdapter2 adapter) {
        return adapter.name;
    }

    public static String getPosIdForError(RewardVideoAdapter2 adapter) {
        return adapter.logTag;
    }

    public static String getExtraInfoForClick(RewardVideoAdapter2 adapter) {
        return adapter.positionId;
    }

    public static ProductRecord getReporterForCheck(RewardVideoAdapter2 adapter) {
        return adapter.record;
    }

    public static ProductRecord getReporterForShow(RewardVideoAdapter2 adapter) {
        return adapter.record;
    }

    @Override
    public boolean isShowing() {
        // Reports showing as soon as showAd passes its guard, before the SDK says so. It also
        // returns true if the SDK's hasShown becomes true.
        return showStarted || (rewardVideoAd != null && rewardVideoAd.hasShown());
    }

    @Override
    public Object getExtraData() throws Throwable {
        // Delegates to buildAdInfoJson, which passes the current SDK object, still null before
        // onBidFinished, to the inherited parseResult.
        return buildAdInfoJson();
    }

    @Override
    public void showAd(Activity activity) {
        // A repeated call only logs and returns, so the SDK's showAD is reached at most once
        // through this method.
        if (showStarted) {
            Logger3.warn(null, StringDecoder.decode(""));
            return;
        }
        // If onBidFinished has not yet created the ad, the call does nothing and gives no
        // feedback.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                // The flag is set before recordAd and showAD, so isShowing is already true while
                // the SDK starts its show. The recordAd entry under requestId2 is what onADShow
                // later discards.
                showStarted = true;
                AdManager.getInstance().recordAd(requestId2, reportParams);
                rewardVideoAd.showAD();
            } else {
                // The SDK reports the ad already shown, so only a warning is logged.
                Logger3.warn(null, StringDecoder.decode(""));
            }
        }
    }

    /**
     * 构建广告信息JSON对象
     * @return 包含广告信息的JSON对象
     */
    public JSONObject buildAdInfoJson() throws Throwable {
        return parseResult(rewardVideoAd);
    }

    @Override
    public boolean isBidding() {
        return true;
    }

    /**
     * 创建并加载激励视频广告
     */
    @Override
    public void onBidFinished() {
        // Each callback logs with logTag. The forwarding ones call into AdCallback3 only when
        // callback is non-null, since every callback getter here returns that same field.
        RewardVideoADListener listener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                Logger3.debugChunked(getPosIdForReward(RewardVideoAdapter2.this), StringDecoder.decode(""));
                if (getCallbackForClick(RewardVideoAdapter2.this) != null) {
                    // The click is recorded by marking the record deleted under AdManager's
                    // current key, and this happens before onAdClicked is forwarded.
                    getReporterForWin(RewardVideoAdapter2.this).setDeleted(AdManager.getInstance().getCurrentKey());
                    getCallbackForExpose(RewardVideoAdapter2.this).onAdClicked();
                }
            }

            @Override
            public void onADClose() {
                Logger3.debugChunked(getPosId(RewardVideoAdapter2.this), RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                if (getCallbackForShow(RewardVideoAdapter2.this) != null) {
                    // On close, the order is: callback.close(), then mark the record deleted under
                    // the current key, then onAdClosed. All three are skipped when callback is
                    // null.
                    getCallbackForClose(RewardVideoAdapter2.this).close();
                    getReporterForShow(RewardVideoAdapter2.this).setDeleted(AdManager.getInstance().getCurrentKey());
                    getCallbackForAdClosed(RewardVideoAdapter2.this).onAdClosed();
                }
            }

            @Override
            public void onADExpose() {
                Logger3.debugChunked(getPosIdForError(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getAdSourceNameForExpose(RewardVideoAdapter2.this) + StringDecoder.decode("") + getExtraInfoForReport(RewardVideoAdapter2.this)
                );
            }

            @Override
            public void onADLoad() {
                Logger3.debugChunked(getPosIdForExpose(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getAdSourceName(RewardVideoAdapter2.this) + StringDecoder.decode("") + getExtraInfo2(RewardVideoAdapter2.this));
                // A repeated onADLoad returns here, so the price, extras and success are reported
                // only once per adapter.
                if (isLoaded(RewardVideoAdapter2.this)) {
                    return;
                }
                setLoaded(RewardVideoAdapter2.this, true);
                // The SDK's ECPM and ECPM level go to onBidResult before the success flags and
                // onLoadSuccess are set. This way the price is recorded by the time success is
                // reported and onAdLoaded reaches the callback.
                onBidResult(getRewardVideoAd(RewardVideoAdapter2.this).getECPM(), getRewardVideoAd(RewardVideoAdapter2.this).getECPMLevel());
                setExtras(getRewardVideoAd(RewardVideoAdapter2.this).getExtraInfo());
                setLoadSucceeded(RewardVideoAdapter2.this, true);
                RewardVideoAdapter2.this.onLoadSuccess();
                if (getCallbackForError(RewardVideoAdapter2.this) != null) {
                    getCallbackForLoad(RewardVideoAdapter2.this).onAdLoaded();
                }
            }

            @Override
            public void onADShow() {
                Logger3.debugChunked(getPosIdForReport(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getAdSourceNameForLoad(RewardVideoAdapter2.this) + StringDecoder.decode("") + getExtraInfoForClick(RewardVideoAdapter2.this));

                // Removes the requestId2 entry that showAd registered and stores AdManager's
                // boolean answer on the record through setEnabled2.
                boolean validRequest = AdManager.getInstance().discardAd(getRequestId(RewardVideoAdapter2.this));
                getReporter(RewardVideoAdapter2.this).setEnabled2(validRequest);
                // A second AdManager check, using a decoded key and the record's title, is stored
                // on the record through setEnabled before show() is forwarded.
                boolean v2 = AdManager.getInstance().checkRecord(StringDecoder.decode(""), getReporterForClick(RewardVideoAdapter2.this).getTitle());
                getReporterForCheck(RewardVideoAdapter2.this).setEnabled(v2);
                if (getCallbackForVideo(RewardVideoAdapter2.this) != null) {
                    getCallback(RewardVideoAdapter2.this).show();
                }
            }

            @Override
            public void onError(AdError error) {
                // The defaults are never used, because a null error is only logged and the branch
                // below runs only for a non-null error.
                int code = 500;
                String msg = "";
                if (error != null) {
                    code = error.getErrorCode();
                    msg = error.getErrorMsg();
                }

                Logger3.debugChunked(getPosIdForClick(RewardVideoAdapter2.this),
                        RewardVideoAdapter2.this.toString() + StringDecoder.decode("") + getAdSourceNameForShow(RewardVideoAdapter2.this) + StringDecoder.decode("") + getExtraInfoForLoss(RewardVideoAdapter2.this)
                                + StringDecoder.decode("") + (error != null ? error.getErrorMsg() : ""));
                if (null != error) {
                    // An error after load is treated as a show failure: drop the AdManager entry,
                    // report "code + separator + message" to onShowFailed, and notifyFailure. For
                    // example, code 7 with message "x" gives the string "7", then the decoded
                    // separator, then "x".
                    if (isLoaded(RewardVideoAdapter2.this)) {
                        AdManager.getInstance().discardAd(getRequestId(RewardVideoAdapter2.this));
                        updateAdInfo(RewardVideoAdapter2.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        notifyFailure(code, msg);
                    } else {
                        // Before load, the error is treated as a load failure: report a loss with
                        // an empty price, 0 and 3, record the message through onLoadFailed, then
                        // loadNext.
                        reportPriceAndLoss("", 0, 3);
                        setLossMessage(RewardVideoAdapter2.this, error.getErrorCode() + StringDecoder.decode("") + error.getErrorMsg());
                        reloadAd(RewardVideoAdapter2.this);
                    }
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                Logger3.debugChunked(getPosIdForShow(RewardVideoAdapter2.this), RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // Only one entry of the reward map, read with a decoded key, is logged. The reward
                // itself reaches the callback through notifyReward.
                Object value = map.get(StringDecoder.decode(""));
                Logger3.debugChunked(getPosIdForClose(RewardVideoAdapter2.this), RewardVideoAdapter2.this.toString() + value);
                if (getCallbackForWin(RewardVideoAdapter2.this) != null) {
                    getCallbackForNotify(RewardVideoAdapter2.this).notifyReward();
                }
            }

            @Override
            public void onVideoCached() {
                // Caching is only logged; loaded and the callback are left alone.
                Logger3.debugChunked(getPosIdForLoss(RewardVideoAdapter2.this), RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
            }

            @Override
            public void onVideoComplete() {
                Logger3.debugChunked(getPosIdForLoad(RewardVideoAdapter2.this), RewardVideoAdapter2.this.toString() + StringDecoder.decode(""));
                // complete() is forwarded only when callback is non-null, separately from the
                // reward notification in onReward.
                if (getCallbackForComplete(RewardVideoAdapter2.this) != null) {
                    getCallbackForReward(RewardVideoAdapter2.this).complete();
                }
            }
        };

        // The listener must exist before creation because the SDK takes it at construction. The
        // inherited requestId, not requestId2, goes to createRewardVideo, and loadAD then starts
        // the load whose outcome arrives at onADLoad or onError.
        rewardVideoAd = createRewardVideo(context, positionId, listener, requestId);
        rewardVideoAd.loadAD();
    }

    @Override
    public boolean isCacheable() {
        return true;
    }

    @Override
    public void onBidSuccess() {
        if (rewardVideoAd != null) {
            // Sends the inherited bidPrice as the win notice, and does nothing if the ad was never
            // created.
            rewardVideoAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void onBidFailed(String winnerPrice, int winnerSource) {
        if (rewardVideoAd != null) {
            // Logs this adapter's price and positionId along with the winner's price and source.
            // The winner source, the constant 1 and the winner price then go to the SDK's loss
            // notification.
            Logger3.debugChunked(logTag, StringDecoder.decode("") + price + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerPrice + StringDecoder.decode("") + winnerSource);
            rewardVideoAd.sendLossNotification(winnerSource, 1, winnerPrice);
        }
    }

    @Override
    public boolean hasActivity() {
        return true;
    }

}
