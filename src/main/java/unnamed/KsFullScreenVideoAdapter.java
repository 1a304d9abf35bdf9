/*
 * Loads one full-screen video ad through the ad SDK's load manager once bidding finishes, stores
 * the first returned ad with its price, and later shows it in an activity. Load results reach the
 * base class through finishLoading and onLoadFailed or onLoadSuccess, and then reach the optional
 * callback. Showing attaches an interaction listener that forwards clicks, playback, skip and
 * close events to the same callback. The ad field is shared state: it is set on a successful load
 * and is read by showAd and getExtraData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KsFullScreenVideoAdapter extends AbstractKsBidAd {
    /**
     * Stays null until a load succeeds; it then holds the first ad of the returned list.
     */
    private KsFullScreenVideoAd ad;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * 构造函数
     *
     * @param context   上下文
     * @param adRequest 广告请求
     * @param configItem 广告配置项
     * @param adCallback 广告回调
     * @param adConfig 广告配置
     * @param unitId 广告单元ID
     */
    public KsFullScreenVideoAdapter(
            Context context, AdRequest2 adRequest,
            PositionConfigBean.PositionConfigItem configItem,
            AdCallback3 adCallback, AdConfig3 adConfig,
            String unitId) {
        super(context, adRequest, configItem, adCallback, adConfig, unitId);
    }

    @Override
    public boolean isReady() {
        // Returns true whether or not an ad has loaded, so callers cannot use this to check load
        // state.
        return true;
    }

    @Override
    public void onBidFinished() {
        // The request is handed to runIfSdkReady instead of being issued directly from the bid
        // result.
        runIfSdkReady(this::requestAd);
    }

    private void requestAd() {
        // The load request is built from buildScene, and results arrive asynchronously in the
        // listener below.
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger.error(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + msg);
                // Each failure path calls finishLoading before onLoadFailed, so loading is closed
                // before failure is reported.
                finishLoading();
                onLoadFailed(code + StringDecoder.decode("") + msg);
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
                // 无需处理
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger.error(positionId, StringDecoder.decode(""));
                // A null list, an empty list or a null first element all count as a failed load;
                // any ads after the first are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    finishLoading();
                    onLoadFailed(StringDecoder.decode(""));
                    return;
                }

                ad = list.get(0);
                // 设置媒体扩展信息
                applyConfig(ad.getMediaExtraInfo());
                // 设置 ECPM
                if (ad.getECPM() > 0) {
                    // The eCPM is divided by 100, so an eCPM of 1250 sets a price of 12.5; a zero
                    // or negative eCPM leaves the price unset.
                    double maxPrice = ad.getECPM() / 100d;
                    setPrice(maxPrice);
                }
                // 加载广告回调
                KsFullScreenVideoAdapter.this.onLoadSuccess();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // Showing does nothing when no ad has loaded, when the SDK reports the ad as not enabled,
        // or when the activity is null.
        if (this.ad != null && ad.isAdEnable() && activity != null) {

            // 广告互动监听器
            ad.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    Logger.info(positionId, StringDecoder.decode(""));
                    // 点击回调
                    if (callback != null) {
                        callback.onAdClicked();
                    }
                }

                @Override
                public void onVideoPlayStart() {
                    Logger.info(positionId, StringDecoder.decode(""));
                    if (callback != null) {
                        callback.onVideoPlayStart();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    Logger.info(positionId, StringDecoder.decode(""));
                    if (callback != null) {
                        callback.onVideoComplete();
                    }
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    Logger.info(positionId, StringDecoder.decode("") + code + StringDecoder.decode("") + extra);
                }

                @Override
                public void onSkippedVideo() {
                    Logger.info(positionId, StringDecoder.decode(""));
                    // 触发跳过
                    if (callback != null) {
                        callback.onSkippedVideo();
                    }
                }

                @Override
                public void onPageDismiss() {
                    Logger.info(positionId, StringDecoder.decode(""));
                    // 关闭视频页回调
                    if (callback != null) {
                        // dismiss is called before onAdClosed.
                        callback.dismiss();
                        callback.onAdClosed();
                    }
                }
            });

            // The ad always plays in portrait.
            KsVideoPlayConfig videoPlayConfig = new KsVideoPlayConfig.Builder().showLandscape(false).build();
            // A muted value of 0 keeps the SDK's default sound, 1 turns sound off, and any other
            // value turns it on.
            if (positionItem.getMuted() != 0) {
                videoPlayConfig.setVideoSoundEnable(positionItem.getMuted() != 1);  // 设置是否有声
            }
            Logger.debugChunked(positionId, StringDecoder.decode("") + bidPrice);
            ad.showFullScreenVideoAd(activity, videoPlayConfig);  // 展示广告
        }
    }

    /**
     * 通过反射读取广告的 AdInfo
     */
    @Override
    public Object getExtraData() throws Throwable {
        // Reads a declared field of the ad's runtime class and opens its access before the read;
        // ad must already be loaded, and the value is cast to AdInfo.
        Field adInfoField = ad.getClass().getDeclaredField(StringDecoder.decode(""));
        adInfoField.setAccessible(true);
        AdInfo adInfo = (AdInfo) adInfoField.get(ad);
        return adInfo;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
