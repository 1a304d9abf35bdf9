/*
 * Loads and shows a splash ad through the ad SDK's native loader and reports each stage to the
 * host callback. Loading starts in onBidFinished. It builds an AdSlot, which is a custom slot
 * sized to the container in icon mode and the base class's slot otherwise, and requests a splash
 * with a 5000 ms timeout. The rendered ad is kept in splashAd, where showAd, getExtraObject and
 * buildBidJson read it. In icon mode, showAd also binds the ad to the shared SplashClickEyeManager
 * and a ClickEyeListener, so after the splash closes a small floating view can remain. On close,
 * the close type is turned into callbacks, and the manager is reset unless that floating view is
 * showing.
 */
package unnamed;

import static unnamed.StringDecoder.decrypt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.blankj.utilcode.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

public class SplashAd2 extends CsjAdLoader {

    /**
     * Taken from the position config at construction. It chooses the slot-building path and
     * decides whether click-eye wiring happens on show and on close.
     */
    private final boolean useIcon;
    /**
     * Stays null until onSplashRenderSuccess, and showAd does nothing while it is null.
     */
    private CSJSplashAd splashAd;
    private ClickEyeListener clickEyeListener;
    private SplashClickEyeManager clickEyeManager;

    public SplashAd2(Context ctx,
            AdRequest2 request,
            PositionConfigBean.PositionConfigItem item,
            AdCallback3 listener,
            AdConfig3 container,
            String sourceKey) {
        super(ctx, request, item, listener, container, sourceKey);
        this.useIcon = item.isUseIcon();
    }

    @Override
    public Object getExtraData() throws Throwable {
        return buildBidJson();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing needs both a rendered ad and a container; otherwise the call returns quietly and
        // fires no callback.
        if (splashAd == null || adConfig == null || adConfig.getContainer() == null) {
            return;
        }

        splashAd.showSplashView(adConfig.getContainer());

        if (useIcon) {
            Logger3.warn(sourceKey, decrypt(""));
            // Binding after showSplashView means getSplashView returns the view that was just
            // placed in the container.
            bindClickEye(activity, splashAd, splashAd.getSplashView());
        } else {
            Logger3.info(sourceKey, decrypt(""));
        }
    }

    @Override
    public Object getExtraObject() {
        return splashAd;
    }

    @Override
    public void onBidFinished() {

        AdSlot adSlot = buildAdSlot4();

        // The final argument, 5000, is the load timeout in milliseconds.
        createAdNative2().loadSplashAd(adSlot,
                new TTAdNative.CSJSplashAdListener() {

                    @Override
                    public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                        Logger3.info(sourceKey, decrypt(""));
                        // The ad is stored before onLoadSuccess and onAdLoaded, so a caller that
                        // reacts to the loaded callback can show it at once.
                        splashAd = csjSplashAd;
                        applyRemoteParams(csjSplashAd.getMediaExtraInfo());

                        SplashAd2.this.onLoadSuccess();
                        if (null != callback) {
                            callback.onAdLoaded();
                        }

                        // Only ads that report interaction type 4 get a download listener tied to
                        // this loader.
                        if (csjSplashAd.getInteractionType() == 4) {
                            csjSplashAd.setDownloadListener(new AdDownloadListener(SplashAd2.this));
                        }

                        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                            @Override
                            public void onSplashAdShow(CSJSplashAd ad) {
                                Logger3.info(sourceKey, decrypt(""));
                                if (null != callback) {
                                    callback.onAdShow();
                                }
                            }

                            @Override
                            public void onSplashAdClick(CSJSplashAd ad) {
                                Logger3.info(sourceKey, decrypt(""));
                                if (null != callback) {
                                    callback.onAdClicked();
                                }
                            }

                            @Override
                            public void onSplashAdClose(CSJSplashAd ad, int closeType) {
                                Logger3.info(sourceKey, decrypt("") + closeType);

                                // Runs before any callback, so the click-eye state is reported for
                                // every close type.
                                releaseClickEye();

                                // Every branch ends in onAdClosed. Types 2 and 4 fire onAdSkipped
                                // first, and unknown types still close; for example, closeType 2
                                // gives onAdSkipped and then onAdClosed.
                                if (closeType == 1) {
                                    Logger3.info(sourceKey, decrypt(""));
                                    if (null != callback) {
                                        callback.onAdClosed();
                                    }
                                } else if (closeType == 2 || closeType == 4) {
                                    Logger3.info(sourceKey, decrypt(""));
                                    if (null != callback) {
                                        callback.onAdSkipped();
                                        callback.onAdClosed();
                                    }
                                } else if (closeType == 3) {
                                    Logger3.info(sourceKey, decrypt(""));
                                    if (null != callback) {
                                        callback.onAdClosed();
                                    }
                                } else if (null != callback) {
                                    callback.onAdClosed();
                                }

                                // Read after the callbacks. In icon mode the manager is reset only
                                // when no floating view is showing, so a visible view keeps its
                                // state.
                                boolean clickEyeShowing = SplashClickEyeManager.getInstance().isShowing();

                                if (useIcon) {
                                    if (!clickEyeShowing) {
                                        SplashClickEyeManager.getInstance().reset();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                        // Both failure paths end loading and report the SDK error code and
                        // message, joined by a separator string.
                        finishLoading();
                        onLoadFailed(csjAdError.getCode() + decrypt("") + csjAdError.getMsg());
                        Logger3.info(sourceKey, decrypt(""));
                    }

                    @Override
                    public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {

                    }

                    @Override
                    public void onSplashLoadFail(CSJAdError csjAdError) {
                        finishLoading();
                        onLoadFailed(csjAdError.getCode() + decrypt("") + csjAdError.getMsg());
                        Logger3.info(sourceKey, decrypt(""));
                    }

                }, 5000);
    }

    /**
     * Returns early when there is no ad or view. Otherwise it registers the listener with the SDK
     * and binds the ad, its view and the activity's decor view to the singleton manager, which is
     * then kept in clickEyeManager for releaseClickEye.
     */
    private void bindClickEye(Activity activity, CSJSplashAd splashAd, View splashView) {
        if (splashAd == null || splashView == null) {
            return;
        }

        clickEyeListener = new ClickEyeListener(
                activity,
                splashAd,
                adConfig.getContainer(),
                splashView,
                adConfig.isEnabled()
        );

        splashAd.setSplashClickEyeListener(clickEyeListener);
        clickEyeManager = SplashClickEyeManager.getInstance();
        clickEyeManager.bindAd(splashAd, splashView, activity.getWindow().getDecorView());
    }

    // Reports the click-eye state once the splash has closed
    private void releaseClickEye() {
        boolean iconEnabled = useIcon;
        SplashClickEyeManager manager;
        // clickEyeManager is set only once bindClickEye gets past its null checks. So in icon mode
        // with no completed binding, for example when showAd returned early, nothing is reported.
        if (iconEnabled && (manager = clickEyeManager) != null) {
            boolean showing = manager.isShowing();
            String message = decrypt("") + showing;
            Logger3.warn(null, message);
            // The toast appears only in debug mode and only when the floating view is not showing.
            if (DebugConfig.isDebugMode() && !showing) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        } else if (!iconEnabled) {
            Logger3.debugChunked(null, decrypt(""));
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

    @Override
    public String getAdCode() {
        // The bidding token is requested for the same slot that onBidFinished loads with.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot4(), true, 3);
    }

    private AdSlot buildAdSlot4() {
        AdSlot adSlot;

        if (useIcon) {
            // 1080x1920 is the default size and stays when adConfig or its container is null. With
            // a container, its measured size is used if both sides are positive; otherwise the app
            // screen size is used. A container measured at 0x0 before layout therefore falls back
            // to the screen size.
            AdSlot.Builder builder = new AdSlot.Builder().setCodeId(positionId).setImageAcceptedSize(1080, 1920);

            if (null != adConfig) {
                ViewGroup viewGroup = adConfig.getContainer();
                if (null != viewGroup) {
                    int width = viewGroup.getWidth();
                    int height = viewGroup.getHeight();

                    if (width > 0 && height > 0) {
                        builder.setImageAcceptedSize(width, height);
                    } else {
                        builder.setImageAcceptedSize(ScreenUtils.getAppScreenWidth(), ScreenUtils.getAppScreenHeight());
                    }
                }
            }

            // The adm bid payload is attached through withBid only when it is non-empty.
            if (!TextUtils.isEmpty(adm)) {
                builder.withBid(adm);
            }

            // Base-class builder settings are applied after the size and bid, just before build.
            applyBuilderSettings(builder);

            adSlot = builder.build();
        } else {
            adSlot = buildAdSlot();
        }

        return adSlot;
    }

    public JSONObject buildBidJson() throws Throwable {
        // Serialises the ad held in splashAd, and getExtraData returns this result.
        return convertToJson(splashAd);
    }

    /**
     * Receives the SDK's click-eye events for one ad. It holds the activity through a
     * SoftReference, so this listener alone does not keep the activity alive. It shows the
     * floating view only when clickEyeEnabled, copied from adConfig.isEnabled() at bind time, is
     * true.
     */
    public static class ClickEyeListener implements CSJSplashAd.SplashClickEyeListener {

        private static final String TAG = decrypt("");
        private SoftReference<Activity> activityRef;
        private CSJSplashAd splashAd;
        private ViewGroup container;
        private View view;
        private boolean clickEyeEnabled = false;

        public ClickEyeListener(Activity activity, CSJSplashAd splashAd, ViewGroup container, View splashView, boolean clickEyeEnabled) {
            this.activityRef = new SoftReference<>(activity);
            this.splashAd = splashAd;
            this.container = container;
            this.view = splashView;
            this.clickEyeEnabled = clickEyeEnabled;
        }

        private void showClickEye(CSJSplashAd clickEyeAd) {
            // If any piece is missing, including an activity that has been collected, showing is
            // skipped.
            if (activityRef.get() == null || splashAd == null || container == null) {
                return;
            }

            if (!clickEyeEnabled) {
                return;
            }

            // The manager attaches the splash view within the container. When it calls onShow, the
            // SDK draws the floating view into the container and the manager state is reset;
            // failures are ignored.
            SplashClickEyeManager.getInstance().attach(view, container, new SplashClickEyeManager.ClickEyeCallback() {
                @Override
                public void onShow() {
                    clickEyeAd.showSplashClickEyeView(container);
                    SplashClickEyeManager.getInstance().reset();
                }

                @Override
                public void onFailed(int errorCode) {
                }
            });
        }

        private void finishActivity() {
            if (activityRef.get() == null) {
                return;
            }
            activityRef.get().finish();
        }

        @Override
        public void onSplashClickEyeClose() {
            Logger3.debugChunked(TAG, decrypt(""));

            SplashClickEyeManager manager = SplashClickEyeManager.getInstance();
            manager.isShowing();
            manager.reset();
        }

        @Override
        public void onSplashClickEyeReadyToShow(CSJSplashAd clickEyeAd) {
            Logger3.debugChunked(TAG, decrypt(""));

            // The ready flag is set before showClickEye, so the manager sees the ad as ready even
            // when showing is then skipped.
            SplashClickEyeManager.getInstance().setReady(true);
            showClickEye(clickEyeAd);
        }

        @Override
        public void onSplashClickEyeClick() {
            Logger3.debugChunked(TAG, decrypt(""));
        }
    }

}
