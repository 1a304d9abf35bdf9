/*
 * Wraps the ad SDK's RewardVideoAd as a BiddingAdLoader that reports the FULL_VIDEO source type.
 * loadAd builds the SDK object with an anonymous listener, configures it and starts the request.
 * The listener turns SDK events into Logger3 lines and AdCallback3 calls; on video download
 * success it applies the SDK's price and level, marks the load done and reports the ad as loaded.
 * Load failures and download failures both go through onLoadFailed and then finishLoading. The
 * rewardVideoAd field stays null until loadAd assigns it, so showAd, getAdInstance and
 * loadAdInstance only see an ad after loadAd has run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * Most methods here wrap their body in a timing check that prints the elapsed milliseconds only
 * when they exceed a fixed threshold; that check never changes a return value or a call.
 */
public class FullVideoAd extends BiddingAdLoader {

    /**
     * Set only by loadAd, which replaces it on every call; the listener, showAd, getAdInstance,
     * loadAdInstance and the static getRewardVideoAd all read this one field.
     */
    private RewardVideoAd rewardVideoAd;

    /**
     * Passes every argument unchanged to BiddingAdLoader; context, positionId and callback, used
     * below, are inherited fields rather than fields of this class.
     */
    public FullVideoAd(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionItem, AdCallback3 listener, AdConfig3 config, String originPosKey) {
        super(context, adRequest2, positionItem, listener, config, originPosKey);
    }

    /**
     * Descends two field levels into the current SDK ad, and the names of both fields come from
     * StringCrypto.decrypt. Any failure while reflecting is not caught here and reaches the caller
     * as a Throwable.
     */
    @Override
    public Object loadAdInstance() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        // Reads a nested field of the SDK ad object by reflection
        Object instance = ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringCrypto.decrypt("")).get()).field(StringCrypto.decrypt("")).get();
        // Only prints when the measured time exceeds the threshold; the returned instance is the
        // same either way.
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return instance;
    }

    /**
     * The activity argument is not passed to the SDK; show() acts on whatever ad the latest loadAd
     * created, so it should follow a successful load.
     */
    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoAd.show();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Each call builds a fresh RewardVideoAd for positionId with the listener below, and the
     * trailing false goes to the SDK constructor as it stands. All results arrive later through
     * that listener, not through a return value.
     */
    @Override
    public void loadAd() {
        long currentTimeMillis = System.currentTimeMillis();
        rewardVideoAd = new RewardVideoAd(context, positionId,

            new RewardVideoAd.RewardVideoAdListener() {
                // Logs with positionId and forwards to the callback's onAdShow only when a
                // callback is set; getShowListener and getShowCallback read the same callback
                // field, so the check and the call use one reference.
                @Override
                public void onAdShow() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getShowPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    if (getShowListener(FullVideoAd.this) != null) {
                        getShowCallback(FullVideoAd.this).onAdShow();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Same pattern as onAdShow: the log line comes first, then onAdClicked, which runs
                // only if the callback is non-null.
                @Override
                public void onAdClick() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getClickPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    if (getClickListener(FullVideoAd.this) != null) {
                        getClickCallback(FullVideoAd.this).onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The float passed in by the SDK is ignored; only the log line and a non-null
                // callback's onAdClosed result from a close.
                @Override
                public void onAdClose(float v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getCloseLogPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    if (getCloseListener(FullVideoAd.this) != null) {
                        getCloseCallback(FullVideoAd.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The SDK message is appended to a decrypted prefix for the error log. It is then
                // handed to onLoadFailed, and finishLoading runs after that, in that order. The
                // callback is not notified directly on this path.
                @Override
                public void onAdFailed(String s) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.error(getFailPositionId(FullVideoAd.this), StringCrypto.decrypt("") + s);
                    recordFailure(FullVideoAd.this, s);
                    reloadAfterFailure(FullVideoAd.this);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The float argument is ignored; a skip is logged and forwarded as onSkippedVideo
                // when a callback exists.
                @Override
                public void onAdSkip(float v) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getSkipPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    if (getSkipListener(FullVideoAd.this) != null) {
                        getSkipCallback(FullVideoAd.this).onSkippedVideo();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Only logs. Load success is reported later in onVideoDownloadSuccess, so an ad
                // whose video never finishes downloading never reaches the callback's onAdLoaded.
                @Override
                public void onAdLoaded() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getLoadedPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Logs, then forwards onPlayComplete when a callback is set.
                @Override
                public void playCompletion() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getPlayCompletePositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    if (getPlayCompleteListener(FullVideoAd.this) != null) {
                        getCompleteCallback(FullVideoAd.this).onPlayComplete();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // This is where a load counts as done. The SDK's getPECPM and getECPMLevel are
                // read from the current ad and passed to applyPrice before onLoadSuccess and the
                // callback's onAdLoaded run, so both of those run after the price has been
                // applied.
                @Override
                public void onVideoDownloadSuccess() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.info(getDownloadSuccessPositionId(FullVideoAd.this), StringCrypto.decrypt(""));
                    applyPrice(getRewardVideoAd(FullVideoAd.this).getPECPM(), getRewardVideoAd(FullVideoAd.this).getECPMLevel());

                    FullVideoAd.this.onLoadSuccess();
                    if (getLoadListener(FullVideoAd.this) != null) {
                        getLoadCallback(FullVideoAd.this).onAdLoaded();
                    }
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Mirrors onAdFailed, but the SDK gives no message here, so a decrypted constant
                // is the reason passed to onLoadFailed before finishLoading runs.
                @Override
                public void onVideoDownloadFailed() {
                    long currentTimeMillis = System.currentTimeMillis();
                    Logger3.error(getDownloadFailPositionId(FullVideoAd.this), StringCrypto.decrypt(""));

                    recordDownloadFailure(FullVideoAd.this, StringCrypto.decrypt(""));
                    reloadAfterDownloadFailure(FullVideoAd.this);
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }

                // The verification flag is ignored; the body does nothing beyond its timing check.
                @Override
                public void onRewardVerify(boolean b) {
                    long currentTimeMillis = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - currentTimeMillis;
                    if (elapsed > 1744881074749L) {
                        System.out.println(elapsed + "");
                    }
                }
            }
            , false);
        // Settings are applied before load(). The app sid is set from the global config's
        // buildUserJson, the download confirm policy is set to 3, and user id and media extra come
        // from the base class. Request parameters built by buildRequest are set last.
        rewardVideoAd.setAppSid(AppCore.getConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);

        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        RequestParameters requestParameters = buildRequest().build();
        rewardVideoAd.setRequestParameters(requestParameters);
        // Called after every setting above so the request starts with all of them in place.
        rewardVideoAd.load();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the base class answer unchanged.
     */
    @Override
    public boolean isBidLoader() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean supported = super.isBidLoader();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return supported;
    }

    /**
     * Like every other PositionId accessor below, returns positionId as is. Its only use is as the
     * first argument to Logger3.
     */
    public static String getClickPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static String getFailPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static String getShowPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static String getDownloadFailPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Only calls finishLoading; nothing here starts a new load, and it does the same as
     * reloadAfterFailure.
     */
    public static void reloadAfterDownloadFailure(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        fullVideoAd.finishLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the current field; onVideoDownloadSuccess calls it twice, and both calls read the
     * same ad unless loadAd runs again in between.
     */
    public static RewardVideoAd getRewardVideoAd(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd ad = fullVideoAd.rewardVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Every Callback and Listener accessor returns the same callback field without a null check,
     * and the listener does its own null test before calling.
     */
    public static AdCallback3 getShowCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getClickCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getPlayCompletePositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Passes the SDK's failure message to onLoadFailed unchanged.
     */
    public static void recordFailure(FullVideoAd fullVideoAd, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        fullVideoAd.onLoadFailed(s);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback3 getSkipCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getSkipPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static AdCallback3 getCompleteCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getCloseCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getLoadCallback(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getCloseLogPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Only calls finishLoading, after recordFailure in onAdFailed.
     */
    public static void reloadAfterFailure(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        fullVideoAd.finishLoading();
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback3 getShowListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getLoadListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getLoadedPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    public static AdCallback3 getSkipListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getClickListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static String getDownloadSuccessPositionId(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        String positionId = fullVideoAd.positionId;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return positionId;
    }

    /**
     * Passes the given reason to onLoadFailed, the same as recordFailure does; it is used by
     * onVideoDownloadFailed.
     */
    public static void recordDownloadFailure(FullVideoAd fullVideoAd, String s) {
        long currentTimeMillis = System.currentTimeMillis();
        fullVideoAd.onLoadFailed(s);
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdCallback3 getPlayCompleteListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getCloseListener(FullVideoAd fullVideoAd) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 callback = fullVideoAd.callback;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Returns the SDK object itself, or null before loadAd; unlike loadAdInstance it does no
     * reflection and cannot throw.
     */
    @Override
    public Object getAdInstance() {
        long currentTimeMillis = System.currentTimeMillis();
        RewardVideoAd ad = rewardVideoAd;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    /**
     * Always returns FULL_VIDEO, even though the SDK object is a RewardVideoAd.
     */
    @Override
    public AdSourceType getAdSourceType() {
        long currentTimeMillis = System.currentTimeMillis();
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long elapsed = System.currentTimeMillis() - currentTimeMillis;
        if (elapsed > 1744881074750L) {
            System.out.println(elapsed + "");
        }
        return type;

    }
}
