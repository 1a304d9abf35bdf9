/*
 * Loads, shows and settles the bidding for a full-screen video ad through the SDK's
 * UnifiedInterstitialAD, and turns its callbacks into this loader's hooks. onBidFinished must run
 * first: it builds the listener, creates the SDK ad in the field ad, applies the mute option and
 * starts loadFullScreenAD. When the ad arrives, onADReceive reports its eCPM to onBidResult,
 * stores the extras, sets loadSucceeded and tells the callback. showAd, onBidSuccess, onBidFailed
 * and destroy then act on that same field, and each does nothing to the SDK ad while it is still
 * null.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * 优量汇全屏激励视频广告
 * {@link #onBidFinished()} 加载广告
 * {@link #showAd(Activity)} 显示广告
 * {@link #destroy()} 销毁广告
 */
public class GdtFullScreenVideoAd extends GdtRewardVideoBidLoader {

    /**
     * The SDK ad for this position, assigned only in onBidFinished once an activity is present;
     * before that it is null and getExtInfo passes that null on to parseResult.
     */
    private UnifiedInterstitialAD ad;

    /**
     * Passes every argument to the superclass unchanged; the requestId kept there later decides
     * which UnifiedInterstitialAD constructor onBidFinished uses.
     */
    public GdtFullScreenVideoAd(Context context, AdRequest2 posId, PositionConfigBean.PositionConfigItem item, AdCallback3 adCallback, AdConfig3 config, String requestId) {
        super(context, posId, item, adCallback, config, requestId);
    }

    @Override
    public void showAd(Activity activity) {
        long ts = System.currentTimeMillis();
        // Showing depends only on the SDK ad having been created, not on loadSucceeded, so calling
        // this before onADReceive still reaches showFullScreenAD.
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

    @Override
    public boolean isReady() {
        long ts = System.currentTimeMillis();
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
        // Reports ready for every call, whatever the load state, so callers can't use this to tell
        // whether onADReceive has fired.
        return true;
    }

    @Override
    public void destroy() {
        long ts = System.currentTimeMillis();
        // The superclass teardown runs before the SDK ad is released; the field keeps its
        // reference afterwards.
        super.destroy();
        if (ad != null) {
            ad.destroy();
        }
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onBidFinished() {
        long ts = System.currentTimeMillis();
        // Without an activity the SDK ad can't be built, so loading ends here as a failure: log,
        // finishLoading, then onLoadFailed with the same message, plus a toast in debug mode, and
        // ad stays null.
        if (getActivity() == null) {
            String errorMessage = StringDecoder.decode("");
            Slog.i(logTag, errorMessage);
            finishLoading();
            onLoadFailed(errorMessage);
            if (AppCore.getConfig().isDebugMode()) {
                Toast.makeText(context, StringDecoder.decode("") + name + " " + errorMessage, Toast.LENGTH_SHORT).show();
            }
            long time = System.currentTimeMillis() - ts;
            if (time > 1744881078989L) {
                System.out.println(time + "");
            }
            return;
        }
        // The listener reads the field ad rather than a local, which works because the field is
        // assigned below before loadFullScreenAD starts the request that fires these callbacks.
        UnifiedInterstitialADListener unifiedInterstitialADListener = new UnifiedInterstitialADListener() {

            @Override
            public void onADReceive() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                // Feeds the SDK's eCPM and eCPM level into the bidding flow before the load counts
                // as a success, so the price is known when onLoadSuccess runs.
                onBidResult(ad.getECPM(), ad.getECPMLevel());
                // Bidding 渠道成功时回传渠道返回的 ext 信息
                setExtras(ad.getExtraInfo());
                // 广告加载完成
                loadSucceeded = true;
                GdtFullScreenVideoAd.this.onLoadSuccess();
                if (callback != null) {
                    // 广告接收成功
                    callback.onAdLoaded();
                }
                // The media listener is attached only after the ad is received; of its callbacks,
                // only onVideoComplete reaches the outer callback, and the rest just log.
                ad.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoLoading() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoReady(long l) {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode("") + l);
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoStart() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        if (callback != null) {
                            // Video completion is passed to the outer callback, which is
                            // null-checked because it may be absent.
                            callback.onVideoComplete();
                        }
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        long ts = System.currentTimeMillis();
                        // When adError is null the log gets an empty string instead of a message
                        // and code, so a missing error object can't throw here.
                        Slog.i(null, StringDecoder.decode("") + (adError != null
                                ? StringDecoder.decode("") + adError.getErrorMsg() + StringDecoder.decode("") + adError.getErrorCode()
                                : ""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPageOpen() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }

                    @Override
                    public void onVideoPageClose() {
                        long ts = System.currentTimeMillis();
                        Slog.i(null, StringDecoder.decode(""));
                        long time = System.currentTimeMillis() - ts;
                        if (time > 1744881078988L) {
                            System.out.println(time + "");
                        }
                    }
                });
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onVideoCached() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                long ts = System.currentTimeMillis();
                // Reports a loss with an empty source and a price of 0 before failing, since no ad
                // came back to bid with.
                reportPriceAndLoss("", 0, 3);
                Slog.i(null, StringDecoder.decode("") + adError.getErrorMsg());
                finishLoading();
                // Finishes loading before the failure, in the same order as the missing-activity
                // path; the failure text is the numeric code followed by a separator and the SDK
                // message.
                onLoadFailed(adError.getErrorCode() + StringDecoder.decode("") + adError.getErrorMsg());
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADOpened() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADLeftApplication() {
                long ts = System.currentTimeMillis();
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADClosed() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                // The callback is cleaned up before it is told the ad closed, and both are skipped
                // if no callback was given.
                if (callback != null) {
                    callback.cleanup();
                    callback.onAdClosed();
                }
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADClicked() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                if (callback != null) {
                    // Clicks are forwarded to the outer callback only; nothing else changes here.
                    callback.onAdClicked();
                }
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onADExposure() {
                long ts = System.currentTimeMillis();
                Slog.i(null, StringDecoder.decode(""));
                if (callback != null) {
                    // Exposure is forwarded to the outer callback, which is how the display gets
                    // counted outside this class.
                    callback.onAdExposure();
                }
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onRenderSuccess() {
                long ts = System.currentTimeMillis();
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }

            @Override
            public void onRenderFail() {
                long ts = System.currentTimeMillis();
                long time = System.currentTimeMillis() - ts;
                if (time > 1744881078989L) {
                    System.out.println(time + "");
                }
            }
        };

        Activity activity = getActivity();
        // TextUtils.isEmpty is true for both null and "", so either one uses the three-argument
        // constructor; any other requestId, e.g. "r1", goes through the five-argument form with a
        // null fourth argument.
        if (TextUtils.isEmpty(requestId)) {
            ad = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener);
        } else {
            ad = new UnifiedInterstitialAD(activity, positionId, unifiedInterstitialADListener, null, requestId);
        }
        // Must come after the SDK ad exists, since applyVideoOption skips a null ad, and before
        // loadFullScreenAD so the mute settings are in place when loading starts.
        applyVideoOption();
        ad.loadFullScreenAD();
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

    @Override
    public boolean isCacheable() {
        long ts = System.currentTimeMillis();
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
        return true;
    }

    @Override
    public void onBidSuccess() {
        long ts = System.currentTimeMillis();
        if (ad != null) {
            ad.sendWinNotification(bidPrice);
        }
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

    @Override
    public void onBidFailed(String winnerAdSource, int winPrice) {
        long ts = System.currentTimeMillis();
        if (ad != null) {
            Slog.dc(logTag, StringDecoder.decode("") + getConfig().getContainer() + StringDecoder.decode("") + positionId + StringDecoder.decode("") + winnerAdSource + StringDecoder.decode("") + winPrice);
            ad.sendLossNotification(winPrice, 1, winnerAdSource);
        }
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

    /**
     * Builds the extra info from the current SDK ad via parseResult, and passes any Throwable from
     * it on to the caller.
     */
    public JSONObject getExtInfo() throws Throwable {
        long ts = System.currentTimeMillis();
        JSONObject ext = parseResult(ad);
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
        return ext;
    }

    @Override
    public Object getExtraData() throws Throwable {
        long ts = System.currentTimeMillis();
        JSONObject extInfo = getExtInfo();
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
        return extInfo;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long ts = System.currentTimeMillis();
        AdSourceType adSourceType = AdSourceType.REWARD_VIDEO;
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
        return adSourceType;
    }

    /**
     * Turns the inherited muteMode into a VideoOption that sets the same mute state for autoplay
     * and for the detail page.
     */
    private void applyVideoOption() {
        long ts = System.currentTimeMillis();
        // 0 leaves the SDK default; 1 mutes the video
        if (ad != null && muteMode != 0) {
            // Any nonzero value other than 1 turns muting off: with muteMode 2, videoMuted is
            // false, so both autoplay and the detail page play with sound, unlike 0, which sets no
            // option.
            boolean videoMuted = (muteMode == 1);
            VideoOption option = new VideoOption.Builder()
                    .setAutoPlayMuted(videoMuted)
                    .setDetailPageMuted(videoMuted)
                    .build();
            ad.setVideoOption(option);
        }
        long time = System.currentTimeMillis() - ts;
        if (time > 1744881078989L) {
            System.out.println(time + "");
        }
    }

}
