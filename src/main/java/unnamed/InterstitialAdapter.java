/*
 * Wraps an interstitial ad from the com.qq.e SDK in the bidding loader. When bidding finishes,
 * onBidFinished creates the ad against the current Activity and loads it. Its listener passes the
 * eCPM into onBidResult, marks the ad loaded, and forwards load, click, exposure and close events
 * to callback. The interstitialAd field is the shared state: showAd, destroyAd, the win and loss
 * notices and toAdJson all act on it. Their null checks make them do nothing until onBidFinished
 * has created it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * 优量汇RTB插屏广告
 */
public class InterstitialAdapter extends GdtRewardVideoBidLoader {

    // 优量汇广告对象
    private UnifiedInterstitialAD interstitialAd;

    public InterstitialAdapter(Context context,
                               AdRequest2 adRequest,
                               PositionConfigBean.PositionConfigItem requestInfo,
                               AdCallback3 adListener,
                               AdConfig3 appConfig,
                               String toastPrefix
    ) {
        super(context, adRequest, requestInfo, adListener, appConfig, toastPrefix);
    }

    @Override
    public Object getExtraData() throws Throwable {
        // Builds the extra data fresh from whatever ad object interstitialAd holds at the moment
        // of the call.
        return toAdJson();
    }

    /**
     * 根据配置设置插屏视频静音：0为不设置，1为静音，其他为不静音
     */
    private void setVideoOption() {
        if (interstitialAd != null) {
            // For example, muteMode 2 gives mute false, so both autoplay and the detail page play
            // with sound, while 0 leaves the SDK's own video settings in place.
            if (muteMode != 0) {
                boolean mute = muteMode == 1;
                VideoOption videoOption = new VideoOption.Builder()
                        .setAutoPlayMuted(mute)
                        .setDetailPageMuted(mute)
                        .build();
                interstitialAd.setVideoOption(videoOption);
            }
        }
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd != null) {
            // The option is applied again here, not just before loading, so the ad is shown with
            // the current mute setting.
            setVideoOption();
            interstitialAd.show(activity);
        }
    }

    @Override
    public void destroyAd() {
        // The superclass cleanup runs first, then the SDK ad object is destroyed if one was
        // created.
        super.destroyAd();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * 加载插屏广告；没有可用的Activity时直接回调加载失败
     */
    @Override
    public void onBidFinished() {
        // The SDK constructor needs an Activity, so without one no ad is built and the loader ends
        // loading and reports failure; the toast appears only in debug mode.
        if (getActivity() == null) {
            String error = StringCrypto.decrypt("");
            Logger3.info(logTag, error);
            // Loading is ended before the failure is reported, the same order as in onNoAD.
            finishLoading();
            onLoadFailed(error);
            if (AppCore.getConfig().isDebugMode()) {
                Toast.makeText(context, StringCrypto.decrypt("") + adPositionId + " " + error, Toast.LENGTH_SHORT).show();
            }
        } else {
            UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {

                /**
                 * 广告加载成功，可在此回调后进行广告展示
                 */
                @Override
                public void onADReceive() {
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    // The price and price level go to onBidResult before loaded is set and success
                    // is reported, so bid data is in place when listeners hear of the load.
                    onBidResult(interstitialAd.getECPM(), interstitialAd.getECPMLevel());
                    setExtras(interstitialAd.getExtraInfo());
                    loaded = true;
                    InterstitialAdapter.this.onLoadSuccess();
                    if (callback != null) {
                        callback.onAdLoaded();
                    }

                }

                @Override
                public void onNoAD(AdError error) {
                    // 广告加载失败，失败原因可通过adError的getErrorCode方法进行获取
                    Logger3.info(logTag, StringCrypto.decrypt("") + error.getErrorMsg());
                    // The price loss is reported with an empty string and zero before loading is
                    // ended and the failure is passed on.
                    reportPriceAndLoss("", 0, 3);
                    finishLoading();
                    onLoadFailed(error.getErrorCode() + StringCrypto.decrypt("") + error.getErrorMsg());
                }

                /**
                 * 广告点击回调
                 */
                @Override
                public void onADClicked() {
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                /**
                 * 视频缓存成功
                 */
                @Override
                public void onVideoCached() {
                }

                @Override
                public void onADExposure() {
                    Logger3.info(logTag, StringCrypto.decrypt(""));
                    if (callback != null) {
                        callback.onAdExposure();
                    }
                }

                @Override
                public void onADClosed() {
                    Logger3.info(null, StringCrypto.decrypt(""));
                    if (callback != null) {
                        callback.onAdClosed();
                    }
                }

                /**
                 * 广告点击离开应用时调用
                 */
                @Override
                public void onADLeftApplication() {

                }

                /**
                 * 广告开始展示时调用
                 */
                @Override
                public void onADOpened() {

                }

                /**
                 * 广告渲染成功
                 */
                @Override
                public void onRenderSuccess() {

                }

                /**
                 * 广告渲染失败
                 */
                @Override
                public void onRenderFail() {

                }

            };
            Activity activity = getActivity();
            // A null or empty requestId uses the plain constructor; otherwise the five-argument
            // form passes requestId, with null in the fourth slot.
            if (TextUtils.isEmpty(requestId)) {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
            } else {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, requestId);
            }
            // The mute option must be set before loadAD so it applies to the ad being fetched.
            setVideoOption();
            interstitialAd.loadAD();
        }
    }

    @Override
    public boolean isVideoAd() {
        // Always reports this loader as a video ad, whatever creative is loaded.
        return true;
    }

    @Override
    public void onBidSuccess() {
        if (interstitialAd != null) {
            // Sends the SDK the win notice with the superclass's bidPrice; nothing is sent if no
            // ad was created.
            interstitialAd.sendWinNotification(bidPrice);
        }
    }

    @Override
    public void onBidFailed(String lossCode, int winPrice) {
        if (interstitialAd != null) {
            // Logs the ad data's price, the position, the loss code and the winning price before
            // sending the loss notice.
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") +
                    getAdData().getPrice() + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") +
                    lossCode + StringCrypto.decrypt("") + winPrice);
            interstitialAd.sendLossNotification(winPrice, 1, lossCode);
        }
    }

    public JSONObject toAdJson() throws Throwable {
        // parseResult turns the current ad object into the JSON returned by getExtraData.
        return parseResult(interstitialAd);
    }
}
