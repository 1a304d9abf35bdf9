/*
 * Wraps a Kuaishou feed ad for a bidding flow. After bidding, onBidFinished asks for one ad, sized
 * to the container width, once the SDK is ready. On load, the first ad is kept, configured and
 * muted, and given a listener that forwards show, click and dislike events to the callback;
 * success or failure is then reported. showAd later puts the ad's view into the configured
 * container. feedAd and interactionListener are set by the load and read by showAd and
 * getExtraData.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手信息流广告
 */
public class KsFeedAdWrapper extends AbstractKsBidAd {

    // 信息流视频互动回调
    private KsFeedAd.AdInteractionListener interactionListener;

    // 信息流广告类
    private KsFeedAd feedAd;

    public KsFeedAdWrapper(Context context, AdRequest2 adRequest,
                           PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 adCallback,
                           AdConfig3 adConfig, String adTag) {
        super(context, adRequest, positionConfigItem, adCallback, adConfig, adTag);
    }

    @Override
    public Object getExtraData() throws Throwable {
        // getDeclaredField searches only the ad's runtime class, not its superclasses, and any
        // lookup or access error propagates to the caller; feedAd must already be loaded.
        Field field = feedAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        field.setAccessible(true);
        // 通过反射获取广告信息
        return (AdInfo) field.get(feedAd);
    }

    @Override
    public boolean isReady() {
        // Reports ready regardless of load state; showAd does nothing while feedAd is still null.
        return true;
    }

    @Override
    public void onBidFinished() {
        // 请求广告
        KsScene.Builder builder = buildScene();
        // Only one ad is asked for, matching onFeedAdLoad, which uses the first list element.
        builder.adNum(1);
        if (adConfig != null && adConfig.getContainer() != null) {
            // 获取容器宽度
            int width = adConfig.getContainer().getWidth();
            // A zero width is skipped so the builder keeps its own default width.
            if (width != 0) {
                builder.width(width);
            }
        }
        // The lambda captures the prepared builder, so the request runs only once runIfSdkReady
        // allows it.
        runIfSdkReady(() -> requestFeedAd(builder));
    }

    @Override
    public void showAd(Activity activity) {
        if (feedAd != null && activity != null) {
            View view = feedAd.getFeedView(activity);
            // The view is added only when it has no parent yet, so repeated showAd calls do not
            // attach it a second time.
            if (view.getParent() == null && adConfig != null && adConfig.getContainer() != null) {
                // Logs the price held by the base class, then re-applies the listener stored at
                // load before adding the view.
                Logger3.debugChunked(logTag, StringCrypto.decrypt("") + price);

                // 设置广告视频互动回调
                feedAd.setAdInteractionListener(interactionListener);
                // 添加视图到容器
                adConfig.getContainer().addView(feedAd.getFeedView(activity));
            }
        }
    }

    /**
     * 请求广告
     */
    private void requestFeedAd(KsScene.Builder builder) {
        KsAdSDK.getLoadManager().loadConfigFeedAd(builder.build(), new KsLoadManager.FeedAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.error(logTag, StringCrypto.decrypt("") +
                        code + StringCrypto.decrypt("") + msg);
                // Both failure paths call finishLoading before onLoadFailed, so loading is marked
                // over before the failure is reported.
                finishLoading();
                onLoadFailed(code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
                Logger3.error(logTag, StringCrypto.decrypt(""));
                // 处理数据
                if (list != null && list.size() > 0 && list.get(0) != null) {
                    // Extra ads in the list are ignored; only this one is kept for showing.
                    feedAd = list.get(0);
                    // 设置扩展参数
                    applyConfig(feedAd.getMediaExtraInfo());
                    // 关闭视频声音
                    feedAd.setVideoSoundEnable(false);

                    // 设置信息流视频互动事件
                    interactionListener = new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            Logger3.info(logTag, StringCrypto.decrypt(""));
                            // 点击事件
                            if (callback != null) {
                                callback.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdShow() {
                            Logger3.info(logTag, StringCrypto.decrypt(""));
                            // 显示事件
                            if (callback != null) {
                                callback.onAdShow();
                            }
                        }

                        @Override
                        public void onDislikeClicked() {
                            Logger3.info(logTag, StringCrypto.decrypt(""));
                            // 关闭事件
                            if (callback != null) {
                                // A dislike tap is reported to the callback as a close.
                                callback.onAdClosed();
                            }
                        }

                        // Download tip dialog events are not forwarded.
                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {

                        }
                    };
                    // The same listener is kept in a field so showAd can set it again on the ad
                    // before display.
                    feedAd.setAdInteractionListener(interactionListener);

                    // 广告加载
                    KsFeedAdWrapper.this.onLoadSuccess();
                    // The base class records success before the external callback hears of the
                    // load.
                    if (callback != null) {
                        callback.onAdLoaded();
                    }
                } else {
                    // A null or empty list, or a null first element, counts as a failed load.
                    finishLoading();
                    onLoadFailed(StringCrypto.decrypt(""));
                }
            }
        });
    }
}
