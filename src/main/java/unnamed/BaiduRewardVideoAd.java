/*
 * Wraps the Baidu SDK's RewardVideoAd in the BiddingAdLoader lifecycle. loadAd builds the SDK
 * object with a listener, sets its request options and starts loading. The listener turns SDK
 * events into calls on the shared callback, sets the bid price when a load succeeds and sends both
 * ad failures and video download failures to onLoadFailed. showAd, getAdInstance and
 * loadAdInstance all read the object that loadAd creates, so loadAd must run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 百度激励视频广告。
 *
 */
public class BaiduRewardVideoAd extends BiddingAdLoader {
    /**
     * Stays null until loadAd runs, so showAd would throw a NullPointerException and getAdInstance
     * would return null before then.
     */
    private RewardVideoAd rewardVideoAd;

    public BaiduRewardVideoAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfig,
                              AdCallback3 adCallback, AdConfig3 adConfig, String displayPositionId) {
        super(context, request, positionConfig, adCallback, adConfig, displayPositionId);
    }

    @Override
    public void showAd(Activity activity) {
        rewardVideoAd.show();
    }

    /**
     * Returns true whether or not a load has finished or succeeded.
     */
    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void loadAd() {
        rewardVideoAd = new RewardVideoAd(context, positionId, new RewardVideoAd.RewardVideoAdListener() {
            @Override
            public void onAdShow() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.notifyShow();
                }
            }

            @Override
            public void onAdClick() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                // The reason is stored first, and the stored message is what gets passed to
                // onLoadFailed.
                Logger3.error(logTag, StringCrypto.decrypt("") + reason);
                setErrorMessage(reason);
                onLoadFailed(getErrorMessage());
            }

            @Override
            public void onAdLoaded() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                // The price comes from the SDK's eCPM and eCPM level and is set before success is
                // signalled and the callback hears of the load.
                applyPrice(rewardVideoAd.getPECPM(), rewardVideoAd.getECPMLevel());
                BaiduRewardVideoAd.this.onLoadSuccess();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            }

            @Override
            public void onVideoDownloadFailed() {
                // A failed video download takes the same failure path as onAdFailed, so it also
                // counts as a failed load.
                Logger3.error(logTag, StringCrypto.decrypt(""));
                setErrorMessage(StringCrypto.decrypt(""));
                onLoadFailed(getErrorMessage());
            }

            @Override
            public void playCompletion() {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onCompletion();
                }
            }

            @Override
            public void onAdClose(float playPercent) {
                // Both notifyClose and onAdClosed are called on the callback, in that order.
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.notifyClose();
                    callback.onAdClosed();
                }
            }

            @Override
            public void onRewardVerify(boolean rewardVerify) {
                Logger3.info(logTag, StringCrypto.decrypt("") + rewardVerify);
                if (callback != null) {
                    if (rewardVerify) {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        callback.verifyReward();
                    } else {
                        ((AdCallback2) callback).onError(new AdError3(-500, StringCrypto.decrypt("")));
                    }
                }
            }

            @Override
            public void onAdSkip(float playPercent) {
                Logger3.info(logTag, StringCrypto.decrypt(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }
        }, false);
        // Every option is set before load() is called, so each one applies to this request.
        rewardVideoAd.setAppSid(AppCore.getConfig().buildUserJson());
        rewardVideoAd.setDownloadAppConfirmPolicy(3);
        rewardVideoAd.setUserId(getUserId());
        rewardVideoAd.setExtraInfo(getMediaExtra());
        rewardVideoAd.setRequestParameters(buildRequest().build());
        rewardVideoAd.load();
    }



    @Override
    public boolean isBidLoader() {
        // Only delegates to the base class and changes nothing.
        return super.isBidLoader();
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        // Reads one field of the SDK object by reflection, then a field of that result; any
        // reflection failure is thrown to the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(rewardVideoAd).field(StringCrypto.decrypt("")).get()).field(StringCrypto.decrypt("")).get();
    }


    @Override
    public Object getAdInstance() {
        return rewardVideoAd;
    }


    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
