/*
 * Wraps a full-screen video ad from the Baidu mobile ad SDK as a bidding ad loader. loadAd creates
 * the SDK ad with a listener, sets its request parameters and app SID, then starts the load; most
 * listener events are logged and forwarded to the shared callback when it is non-null. Success is
 * reported only after the video download finishes, with the price applied first, while both SDK
 * failure events go through onLoadFailed. showAd and the instance getters rely on loadAd having
 * run first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class FullScreenVideoSource extends BiddingAdLoader {
    /**
     * Assigned only in loadAd, so it stays null until a load has been started.
     */
    private FullScreenVideoAd fullScreenAd;

    public FullScreenVideoSource(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdConfig3 adConfig, String slotId) {
        super(context, request, item, callback, adConfig, slotId);
    }

    @Override
    public void showAd(Activity activity) {
        fullScreenAd.show();
    }

    @Override
    public void loadAd() {
        fullScreenAd = new FullScreenVideoAd(context, positionId, new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void playCompletion() {
                Logger3.autoInfo(logTag, STR.of(""));
                if (callback != null) {
                    callback.onPlayCompletion();
                }
            }

            @Override
            public void onAdLoaded() {
                // Only logs; readiness is signalled later from onVideoDownloadSuccess so callers
                // are told the ad is loaded once its video is cached.
                Logger3.autoInfo(logTag, STR.of(""));
            }

            @Override
            public void onAdClick() {
                Logger3.autoInfo(logTag, STR.of(""));
                if (callback != null) {
                    callback.onAdClicked();
                }
            }

            @Override
            public void onAdShow() {
                Logger3.autoInfo(logTag, STR.of(""));
                if (callback != null) {
                    callback.onAdShow();
                }
            }

            @Override
            public void onAdClose(float v) {
                Logger3.autoInfo(logTag, STR.of(""));
                if (callback != null) {
                    callback.onAdClosed();
                }
            }

            @Override
            public void onAdFailed(String reason) {
                Logger3.error(logTag, STR.of("") + reason);
                // The reason is stored first and then read back, so onLoadFailed gets the same
                // text that getErrorMessage returns later.
                setErrorMessage(reason);
                onLoadFailed(getErrorMessage());
            }

            @Override
            public void onAdSkip(float v) {
                Logger3.autoInfo(logTag, STR.of(""));
                if (callback != null) {
                    callback.onSkippedVideo();
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                Logger3.autoInfo(logTag, STR.of(""));
                // The price comes from the SDK's ECPM values and is applied before onLoadSuccess,
                // so the bidding logic sees it when success is reported.
                applyPrice(fullScreenAd.getPECPM(), fullScreenAd.getECPMLevel());
                FullScreenVideoSource.this.onLoadSuccess();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                Logger3.error(logTag, STR.of(""));
                setErrorMessage(STR.of(""));
                onLoadFailed(getErrorMessage());
            }
        }, false);
        // Request parameters and app SID must be set before load() for this request to carry them.
        fullScreenAd.setRequestParameters(buildRequest().build());
        fullScreenAd.setAppSid(AppCore.getConfig().buildUserJson());
        fullScreenAd.load();
    }

    @Override
    public boolean isBidLoader() {
        return super.isBidLoader();
    }

    @Override
    public Object loadAdInstance() throws Throwable {
        // Reads the SDK's inner ad object through two levels of reflection
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenAd).field(STR.of("")).get()).field(STR.of("")).get();
    }

    @Override
    public Object getAdInstance() {
        return fullScreenAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        // Identifies this loader to the rest of the ad core as a full-screen video source.
        return AdSourceType.FULL_VIDEO;
    }
}
