/*
 * Wraps the ad SDK's UnifiedInterstitialAD as a bid-based full-screen interstitial loader on top
 * of GdtRewardVideoBidLoader. Work starts in onBidFinished. It needs an Activity, builds the ad
 * with a listener that forwards SDK events to the inherited callback field, applies muted video
 * options and starts loadFullScreenAD. When the SDK reports a received ad, the listener records
 * the bid price and extras, marks the loader loaded, notifies the callback and attaches a media
 * listener. The outcome of the later auction is passed back through onBidSuccess or onBidFailed,
 * then showAd and destroyAd act on the same interstitialAd field. Each static accessor only reads
 * or writes one field, so the anonymous listeners always see the current value.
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

import org.json.JSONObject;

public class GdtInterstitialAd extends GdtRewardVideoBidLoader {

    /**
     * Stays null until onBidFinished runs with a non-null Activity, and a later call replaces it.
     * onBidSuccess, onBidFailed, showAd, destroyAd and applyVideoOption all null-check it, so
     * calling them before a load does nothing.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * Forwards every argument unchanged to the superclass; no SDK object is created until
     * onBidFinished.
     */
    public GdtInterstitialAd(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 callback, AdConfig3 adConfig, String posId) {
        super(context, request, positionConfigItem, callback, adConfig, posId);
    }

    /**
     * Returns loader.callback at call time. getLoadCallback and the other callback accessors below
     * read the same field, so a null check through one accessor and a call through another act on
     * the same object.
     */
    public static AdCallback3 getLoadListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        // elapsed-time guard; the threshold is never reached in practice
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Delegates to the inherited onLoadFailed; onNoAD calls it only after cleanupAfterNoAd.
     */
    public static void reportError(GdtInterstitialAd loader, String msg) {
        long start = System.currentTimeMillis();
        loader.onLoadFailed(msg);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Writes the inherited loaded flag and echoes the argument back, e.g. setLoaded(x, true) sets
     * x.loaded to true and returns true.
     */
    public static boolean setLoaded(GdtInterstitialAd loader, boolean loaded) {
        long start = System.currentTimeMillis();
        loader.loaded = loaded;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return loaded;
    }

    /**
     * onADClosed calls onClose through this accessor after checking the field with
     * getCloseCallback.
     */
    public static AdCallback3 getCloseListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * onADClicked uses this accessor for the null check and getClickCallback for the actual
     * onAdClicked call.
     */
    public static AdCallback3 getClickListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * onADExposure calls onExposure through this accessor after checking with getExposureCallback.
     */
    public static AdCallback3 getExposureListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * onVideoComplete calls through this accessor after checking with getVideoListenerCheck.
     */
    public static AdCallback3 getVideoCompleteListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getCloseCallback(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getExposureCallback(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Calls the inherited finishLoading. onNoAD runs it before reporting the error, matching the
     * order used in onBidFinished's no-Activity path.
     */
    public static void cleanupAfterNoAd(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        loader.finishLoading();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * onADClosed makes a second call, onAdClosed, through this accessor on the same callback it
     * just sent onClose to.
     */
    public static AdCallback3 getDismissListener(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getVideoListenerCheck(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * onADReceive calls onAdLoaded through this accessor after the getLoadListener null check.
     */
    public static AdCallback3 getLoadCallback(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    public static AdCallback3 getClickCallback(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        AdCallback3 callback = loader.callback;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return callback;
    }

    /**
     * Reads the field when called rather than capturing it. If onBidFinished runs again, an older
     * listener's onADReceive would read the newer ad object.
     */
    public static UnifiedInterstitialAD getInterstitialAd(GdtInterstitialAd loader) {
        long start = System.currentTimeMillis();
        UnifiedInterstitialAD ad = loader.interstitialAd;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return ad;
    }

    @Override
    public void onBidFinished() {
            long start = System.currentTimeMillis();
            // Without an Activity no UnifiedInterstitialAD can be built. The loader finishes
            // loading, reports the failure to onLoadFailed and returns, so interstitialAd keeps
            // its previous value, which is null on a first call.
            if (getActivity() == null) {
                String noActivityError = StringCrypto.decrypt("");
                Logger3.info(logTag, noActivityError);
                finishLoading();
                onLoadFailed(noActivityError);
                // The Toast only appears when AppCore's config reports debug mode, so release
                // builds fail silently apart from the log line.
                if (AppCore.getConfig().isDebug()) {
                    Toast.makeText(context, StringCrypto.decrypt("") + name + " " + noActivityError, Toast.LENGTH_SHORT).show();
                }
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881078987L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
            // Bridges SDK events to the callback. Each handler null-checks the callback, so a
            // loader built with a null callback still loads and reports bid results.
            UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
                @Override
                public void onADReceive() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));

                    // The received ad's eCPM and eCPM level go to the inherited onBidResult first.
                    // This makes the bid value available before the loaded flag and onLoadSuccess
                    // signal completion.
                    onBidResult(GdtInterstitialAd.getInterstitialAd(GdtInterstitialAd.this).getECPM(), GdtInterstitialAd.getInterstitialAd(GdtInterstitialAd.this).getECPMLevel());

                    setExtras(GdtInterstitialAd.getInterstitialAd(GdtInterstitialAd.this).getExtraInfo());

                    // Order matters here: the flag is set, then onLoadSuccess runs, then the
                    // external onAdLoaded fires. Anything reacting to onAdLoaded therefore already
                    // sees the loader marked loaded.
                    GdtInterstitialAd.setLoaded(GdtInterstitialAd.this, true);
                    GdtInterstitialAd.this.onLoadSuccess();
                    if (GdtInterstitialAd.getLoadListener(GdtInterstitialAd.this) != null) {
                        GdtInterstitialAd.getLoadCallback(GdtInterstitialAd.this).onAdLoaded();
                    }

                    // The media listener is attached only once an ad has been received. Video
                    // events that the SDK raises reach it only after this point.
                    GdtInterstitialAd.getInterstitialAd(GdtInterstitialAd.this).setMediaListener(new UnifiedInterstitialMediaListener() {
                        @Override
                        public void onVideoInit() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoLoading() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoReady(long duration) {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt("") + duration);
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoStart() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            // Only completion is forwarded to the callback; the other video events
                            // are logged and go no further.
                            if (GdtInterstitialAd.getVideoListenerCheck(GdtInterstitialAd.this) != null) {
                                GdtInterstitialAd.getVideoCompleteListener(GdtInterstitialAd.this).onVideoComplete();
                            }
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            long start = System.currentTimeMillis();
                            // When adError is null, only the prefix is logged; otherwise the
                            // message and the error code are appended.
                            Logger3.info(null, StringCrypto.decrypt("") + (adError != null ? StringCrypto.decrypt("") + adError.getErrorMsg() + StringCrypto.decrypt("") + adError.getErrorCode() : ""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoPageOpen() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }

                        @Override
                        public void onVideoPageClose() {
                            long start = System.currentTimeMillis();
                            Logger3.info(null, StringCrypto.decrypt(""));
                            long elapsed = System.currentTimeMillis() - start;
                            if (elapsed > 1744881078986L) {
                                System.out.println(elapsed + "");
                            }
                        }
                    });
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onADExposure() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));
                    // Exposure goes to the callback's onExposure; nothing here changes the loaded
                    // flag or the bid state.
                    if (GdtInterstitialAd.getExposureCallback(GdtInterstitialAd.this) != null) {
                        GdtInterstitialAd.getExposureListener(GdtInterstitialAd.this).onExposure();
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onADClicked() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));
                    if (GdtInterstitialAd.getClickListener(GdtInterstitialAd.this) != null) {
                        GdtInterstitialAd.getClickCallback(GdtInterstitialAd.this).onAdClicked();
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onADClosed() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));
                    // Both close notifications go to the same callback object, onClose before
                    // onAdClosed, and only when it is non-null.
                    if (null != GdtInterstitialAd.getCloseCallback(GdtInterstitialAd.this)) {
                        GdtInterstitialAd.getCloseListener(GdtInterstitialAd.this).onClose();
                        GdtInterstitialAd.getDismissListener(GdtInterstitialAd.this).onAdClosed();
                    }
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                // Render success, render failure and leaving the app are accepted but have no
                // effect on state or the callback.
                @Override
                public void onRenderSuccess() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onRenderFail() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onADOpened() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onADLeftApplication() {
                    long start = System.currentTimeMillis();
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onNoAD(AdError adError) {
                    long start = System.currentTimeMillis();
                    // The inherited reportPriceAndLoss runs first, then the log, then
                    // cleanupAfterNoAd and reportError. The failure message is the error code
                    // followed directly by the logged text and the error message.
                    reportPriceAndLoss("", 0, 3);
                    Logger3.info(null, StringCrypto.decrypt("") + adError.getErrorMsg());
                    GdtInterstitialAd.cleanupAfterNoAd(GdtInterstitialAd.this);
                    GdtInterstitialAd.reportError(GdtInterstitialAd.this, adError.getErrorCode() + StringCrypto.decrypt("") + adError.getErrorMsg());
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }

                @Override
                public void onVideoCached() {
                    long start = System.currentTimeMillis();
                    Logger3.info(null, StringCrypto.decrypt(""));
                    long elapsed = System.currentTimeMillis() - start;
                    if (elapsed > 1744881078987L) {
                        System.out.println(elapsed + "");
                    }
                }
            };

            Activity activity = getActivity();
            // TextUtils.isEmpty is true for both null and "". With no requestId the three-argument
            // constructor is used; otherwise requestId goes in as the fifth argument with a null
            // fourth argument.
            if (TextUtils.isEmpty(requestId)) {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener);
            } else {
                interstitialAd = new UnifiedInterstitialAD(activity, positionId, listener, null, requestId);
            }
            // Runs between construction and loadFullScreenAD, so the muted options are already set
            // when the load starts.
            applyVideoOption();

            // Starts an asynchronous load. The result comes back later through the listener's
            // onADReceive or onNoAD, not through this method.
            interstitialAd.loadFullScreenAD();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881078987L) {
                System.out.println(elapsed + "");
            }
    }

    /**
     * Builds options that autoplay muted and keep the detail page muted. The method does nothing
     * when no ad exists, which makes it safe to call again from onBidSuccess.
     */
    private void applyVideoOption() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            VideoOption option = new VideoOption.Builder().setAutoPlayMuted(true).setDetailPageMuted(true).build();
            interstitialAd.setVideoOption(option);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Delegates to buildExtraInfo and passes through any Throwable it raises.
     */
    @Override
    public Object getExtraData() throws Throwable {
            long start = System.currentTimeMillis();
            JSONObject object = buildExtraInfo();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881078987L) {
                System.out.println(elapsed + "");
            }
            return object;
    }

    /**
     * Always returns true, regardless of the loaded flag or whether interstitialAd exists.
     */
    @Override
    public boolean isValid() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Always returns true, so callers may keep this loader for later display whatever its state.
     */
    @Override
    public boolean isCacheable() {
        long start = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
        return true;
    }

    /**
     * Reapplies the video options, then reports the win with the inherited bidPrice. Nothing is
     * sent when no ad was created.
     */
    @Override
    public void onBidSuccess() {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            applyVideoOption();
            interstitialAd.sendWinNotification(bidPrice);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Logs the container, positionId, extraJson and secondPrice, then forwards secondPrice and
     * extraJson to the SDK's loss notification. It is skipped entirely when no ad exists.
     */
    @Override
    public void onBidFailed(String extraJson, int secondPrice) {
        long start = System.currentTimeMillis();
        if (interstitialAd != null) {
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + getConfig().getContainer() + StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + extraJson + StringCrypto.decrypt("") + secondPrice);
            interstitialAd.sendLossNotification(secondPrice, 1, extraJson);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Copies the field into a local before the null check. It does not consult the loaded flag, so
     * calling it before onADReceive still reaches showFullScreenAD.
     */
    @Override
    public void showAd(Activity activity) {
        long start = System.currentTimeMillis();
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            ad.showFullScreenAD(activity);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Hands the current interstitialAd, possibly null, to the inherited parseResult and returns
     * its JSONObject unchanged.
     */
    public JSONObject buildExtraInfo() throws Throwable {
            long start = System.currentTimeMillis();
            JSONObject object = parseResult(interstitialAd);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881078987L) {
                System.out.println(elapsed + "");
            }
            return object;
    }

    /**
     * The superclass cleanup runs before the SDK object is destroyed. The field is not reset
     * afterward, so later null checks still see the old reference.
     */
    @Override
    public void destroyAd() {
        long start = System.currentTimeMillis();
        super.destroyAd();
        UnifiedInterstitialAD ad = interstitialAd;
        if (ad != null) {
            ad.destroy();
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881078987L) {
            System.out.println(elapsed + "");
        }
    }
}
