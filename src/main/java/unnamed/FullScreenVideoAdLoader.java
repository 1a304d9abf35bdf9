/*
 * Loads and shows a full-screen video ad through the openadsdk API. onBidFinished builds an AdSlot
 * and starts an asynchronous load. A failed load logs the error, ends the loading state and
 * reports failure. A successful load stores the ad, wires download and interaction listeners onto
 * it, then signals success. showAd later reattaches those listeners and shows the stored ad on an
 * Activity. The fields fullScreenVideoAd and interactionListener are written only from the load
 * callback and read by showAd and createAdJson, so showAd does nothing until a load has succeeded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

/**
 * The constructor hands every argument to CsjAdLoader. The inherited fields read here (callback,
 * adConfig, logTag, positionId, adPositionId, adm) come from that superclass. The static accessors
 * below take the loader explicitly so the anonymous listeners can reach those fields.
 */
public class FullScreenVideoAdLoader extends CsjAdLoader {

    /**
     * Null until onFullScreenVideoAdLoad runs. A later successful load replaces it, and a failed
     * load leaves any earlier ad in place.
     */
    private TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Built anew on each successful load and kept so showAd can attach the same listener again
     * just before showing.
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    /**
     * Adds no state of its own, so both fields above start as null.
     */
    public FullScreenVideoAdLoader(Context context, AdRequest2 adFactory, PositionConfigBean.PositionConfigItem adCodeBean, AdCallback3 loadListener, AdConfig3 hd, String adm) {
        super(context, adFactory, adCodeBean, loadListener, hd, adm);
    }

    @Override
    public void onBidFinished() {
        long t = System.currentTimeMillis();
        // Built with buildAdSlot2, so the load carries the adm bid payload whenever it is
        // non-empty, matching the slot used for getAdCode.
        AdSlot adSlot = buildAdSlot2();
        createAdNative2().loadFullScreenVideoAd(adSlot,
                new TTAdNative.FullScreenVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        long t = System.currentTimeMillis();
                        Logger3.error(getErrorTag(FullScreenVideoAdLoader.this), toString() + StringCrypto.decrypt("") + getAdUnitId(FullScreenVideoAdLoader.this) + StringCrypto.decrypt("") + getCodeId(FullScreenVideoAdLoader.this) + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
                        resetState(FullScreenVideoAdLoader.this);
                        reportError(FullScreenVideoAdLoader.this, code + StringCrypto.decrypt("") + message);
                        long s = System.currentTimeMillis() - t;
                        if (s > 1744881063674L) {
                            System.out.println(s + "");
                        }
                    }

                    @Override
                    public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                        long t = System.currentTimeMillis();
                        Logger3.debugChunked(getAdTypeForLoadTag(FullScreenVideoAdLoader.this), toString() + StringCrypto.decrypt("") + getAdUnitIdForLoad(FullScreenVideoAdLoader.this) + StringCrypto.decrypt("") + getCodeIdForLoad(FullScreenVideoAdLoader.this));
                        setFullScreenVideoAd(FullScreenVideoAdLoader.this, ad);
                        // Hands the ad's media extra info to the inherited applyRemoteParams
                        // before success is signalled, so any parameters it applies are in place
                        // when listeners hear of the load.
                        applyRemoteParams(getFullScreenVideoAd(FullScreenVideoAdLoader.this).getMediaExtraInfo());
                        // The download listener is bound to this loader. showAd installs a fresh
                        // one again before showing.
                        getFullScreenVideoAd(FullScreenVideoAdLoader.this).setDownloadListener(new AdDownloadListener(FullScreenVideoAdLoader.this));
                        // The listener is stored in the field and then attached from there, so the
                        // instance on the ad and the one showAd reattaches are the same object.
                        setInteractionListener(FullScreenVideoAdLoader.this, new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                long t = System.currentTimeMillis();
                                Logger3.debugChunked(getShowTag(FullScreenVideoAdLoader.this), StringCrypto.decrypt("") + getAdUnitIdForShow(FullScreenVideoAdLoader.this) + StringCrypto.decrypt("") + getCodeIdForShow(FullScreenVideoAdLoader.this));
                                // The null check and the call use two accessors that both read
                                // p.callback, so the value checked is the value used.
                                if (null != getShowListenerRef(FullScreenVideoAdLoader.this)) {
                                    getShowListener(FullScreenVideoAdLoader.this).onAdShow();
                                }
                                // The tracker instance is looked up from the application that
                                // AppCore holds, not from the loader's own context.
                                AdEventTracker.getInstance(getApplication(FullScreenVideoAdLoader.this))
                                        .trackShow(getAdCallbackRef(FullScreenVideoAdLoader.this) !=
                                                null ? getAdCallback(FullScreenVideoAdLoader.this).getTag() : "");
                                long s = System.currentTimeMillis() - t;
                                if (s > 1744881063674L) {
                                    System.out.println(s + "");
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                long t = System.currentTimeMillis();
                                Logger3.debugChunked(getVideoBarClickTag(FullScreenVideoAdLoader.this), StringCrypto.decrypt(""));
                                if (null != getClickListenerRef(FullScreenVideoAdLoader.this)) {
                                    getClickListener(FullScreenVideoAdLoader.this).onAdClicked();
                                }
                                long s = System.currentTimeMillis() - t;
                                if (s > 1744881063674L) {
                                    System.out.println(s + "");
                                }
                            }

                            @Override
                            public void onAdClose() {
                                long t = System.currentTimeMillis();
                                Logger3.debugChunked(getCloseTag(FullScreenVideoAdLoader.this), StringCrypto.decrypt(""));
                                if (null != getCloseListenerRef(FullScreenVideoAdLoader.this)) {
                                    getCloseCallback(FullScreenVideoAdLoader.this).hidden();
                                    getCloseListener(FullScreenVideoAdLoader.this).onAdClosed();
                                }
                                long s = System.currentTimeMillis() - t;
                                if (s > 1744881063674L) {
                                    System.out.println(s + "");
                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                long t = System.currentTimeMillis();
                                Logger3.debugChunked(getVideoCompleteTag(FullScreenVideoAdLoader.this), StringCrypto.decrypt(""));
                                if (null != getVideoCompleteListenerRef(FullScreenVideoAdLoader.this)) {
                                    getVideoCompleteListener(FullScreenVideoAdLoader.this).onVideoComplete();
                                }
                                AdEventTracker.getInstance(getApplicationRef(FullScreenVideoAdLoader.this)).trackComplete();
                                long s = System.currentTimeMillis() - t;
                                if (s > 1744881063674L) {
                                    System.out.println(s + "");
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                long t = System.currentTimeMillis();
                                Logger3.debugChunked(getSkipTag(FullScreenVideoAdLoader.this), StringCrypto.decrypt(""));
                                if (null != getSkipListenerRef(FullScreenVideoAdLoader.this)) {
                                    getSkipListener(FullScreenVideoAdLoader.this).onSkippedVideo();
                                }
                                long s = System.currentTimeMillis() - t;
                                if (s > 1744881063674L) {
                                    System.out.println(s + "");
                                }
                            }
                        });
                        // Attached only after the whole listener is built and stored, so every
                        // event raised after this point goes through the stored instance.
                        getFullScreenVideoAd(FullScreenVideoAdLoader.this).setFullScreenVideoAdInteractionListener(getInteractionListener(FullScreenVideoAdLoader.this));
                        // onLoadSuccess runs before callback.onAdLoaded, so the loader's own
                        // success handling is complete when the outside listener is told.
                        FullScreenVideoAdLoader.this.onLoadSuccess();
                        if (null != getLoadListenerRef(FullScreenVideoAdLoader.this)) {
                            getLoadListener(FullScreenVideoAdLoader.this).onAdLoaded();
                        }
                        long s = System.currentTimeMillis() - t;
                        if (s > 1744881063674L) {
                            System.out.println(s + "");
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached() {
                        long t = System.currentTimeMillis();
                        Logger3.debugChunked(getAdTypeForCachedTag(FullScreenVideoAdLoader.this), toString() + StringCrypto.decrypt(""));
                        long s = System.currentTimeMillis() - t;
                        if (s > 1744881063674L) {
                            System.out.println(s + "");
                        }
                    }

                    @Override
                    public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {
                        long s = System.currentTimeMillis();
                        long l = System.currentTimeMillis() - s;
                        if (l > 1744881063674L) {
                            System.out.println(l + "");
                        }
                    }
                });
        long l = System.currentTimeMillis() - t;
        if (l > 1744881063675L) {
            System.out.println(l + "");
        }
    }

    /**
     * 查询是否有广告可以显示
     */
    @Override
    public boolean isReady() {
        long j = System.currentTimeMillis();
        long d = System.currentTimeMillis() - j;
        if (d > 1744881063675L) {
            System.out.println(d + "");
        }
        return true;
    }

    @Override
    public void showAd(Activity activity) {
        long t = System.currentTimeMillis();
        if (null != fullScreenVideoAd && null != activity) {
            fullScreenVideoAd.setDownloadListener(new AdDownloadListener(this));
            fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
            fullScreenVideoAd.showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null);
        }
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
    }

    @Override
    public String getAdCode() {
        long j = System.currentTimeMillis();
        String r = TTAdSdk.getAdManager().getBiddingToken(buildAdSlot2(), true, 8);
        long d = System.currentTimeMillis() - j;
        if (d > 1744881063675L) {
            System.out.println(d + "");
        }
        return r;
    }

    @Override
    public AdSourceType getAdSourceType() {
        long j = System.currentTimeMillis();
        AdSourceType r = AdSourceType.FULL_VIDEO;
        long d = System.currentTimeMillis() - j;
        if (d > 1744881063675L) {
            System.out.println(d + "");
        }
        return r;
    }

    /**
     * Creates a new builder on every call, so each caller gets its own AdSlot. The code id comes
     * from positionId, not adPositionId. Deep links are enabled and the orientation literal is
     * fixed.
     */
    private AdSlot buildAdSlot2() {
        long t = System.currentTimeMillis();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                //期望模板广告view的size,单位dp
                .setExpressViewAcceptedSize(500, 500)
                .setSupportDeepLink(true)
                .setOrientation(1);
        // TextUtils.isEmpty is true for both null and "", so withBid is reached only with a
        // non-empty payload.
        if (!TextUtils.isEmpty(adm)) {
            builder.withBid(adm);
        }
        // The superclass hook receives the builder after the fixed settings above and before
        // build, so its changes are included in the returned slot.
        applyBuilderSettings(builder);
        AdSlot l = builder.build();
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return l;
    }

    /**
     * Passes the field as it stands to convertToJson, which means null before any successful load.
     * Anything convertToJson throws propagates as declared.
     */
    public JSONObject createAdJson() throws Throwable {
        long j = System.currentTimeMillis();
        JSONObject r = convertToJson(fullScreenVideoAd);
        long d = System.currentTimeMillis() - j;
        if (d > 1744881063675L) {
            System.out.println(d + "");
        }
        return r;
    }

    @Override
    public Object getExtraData() throws Throwable {
        long j = System.currentTimeMillis();
        Object r = createAdJson();
        long d = System.currentTimeMillis() - j;
        if (d > 1744881063675L) {
            System.out.println(d + "");
        }
        return r;
    }

    /**
     * Like the other AdCallback3 accessors below, it returns p.callback. The different names all
     * share one value, and a null p throws NullPointerException.
     */
    public static AdCallback3 getLoadListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Ignores p and returns AppCore's application, the same value as getApplicationRef.
     */
    public static Application getApplication(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        Application r = AppCore.getApplication();
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Writes the field and returns the same listener, so the call can be used as an expression.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener setInteractionListener(FullScreenVideoAdLoader p, TTFullScreenVideoAd.FullScreenVideoAdInteractionListener v) {
        long t = System.currentTimeMillis();
        p.interactionListener = v;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return v;
    }

    /**
     * Returns positionId, the id also used as the slot code id. getAdUnitIdForLoad and
     * getAdUnitIdForShow return the same field.
     */
    public static String getAdUnitId(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.positionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Only calls finishLoading. onError calls it before reportError.
     */
    public static void resetState(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        p.finishLoading();
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
    }

    /**
     * Passes the joined code and message text to onLoadFailed unchanged.
     */
    public static void reportError(FullScreenVideoAdLoader p, String msg) {
        long t = System.currentTimeMillis();
        p.onLoadFailed(msg);
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
    }

    /**
     * Read when the load callback attaches the listener to the ad. Returns null before the first
     * successful load.
     */
    public static TTFullScreenVideoAd.FullScreenVideoAdInteractionListener getInteractionListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        TTFullScreenVideoAd.FullScreenVideoAdInteractionListener r = p.interactionListener;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Returns adConfig, not callback. onAdShow uses it only for its tag.
     */
    public static AdConfig3 getAdCallback(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdConfig3 r = p.adConfig;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Reads the same callback as every other listener accessor. Used only when forwarding
     * onSkippedVideo.
     */
    public static AdCallback3 getSkipListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same callback field, used to forward onVideoComplete.
     */
    public static AdCallback3 getVideoCompleteListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Returns logTag. Every tag accessor in this class reads that one field, so all events log
     * under the same tag.
     */
    public static String getShowTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Returns the stored ad, which the load callback reads back right after storing it.
     */
    public static TTFullScreenVideoAd getFullScreenVideoAd(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        TTFullScreenVideoAd r = p.fullScreenVideoAd;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Paired with getSkipListener: the check and the call read the same field.
     */
    public static AdCallback3 getSkipListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Checked before onAdLoaded is forwarded at the end of a successful load.
     */
    public static AdCallback3 getLoadListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same positionId value as getAdUnitId, used in the load log line.
     */
    public static String getAdUnitIdForLoad(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.positionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * The tag for video-complete logging, again logTag.
     */
    public static String getVideoCompleteTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * The tag for close logging, again logTag.
     */
    public static String getCloseTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Checked before onVideoComplete is forwarded; the tracker call does not depend on it.
     */
    public static AdCallback3 getVideoCompleteListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Returns adPositionId, a different field from the positionId that getAdUnitId returns. Error
     * logs include both ids.
     */
    public static String getCodeId(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.adPositionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Tag for the load-success log line, again logTag.
     */
    public static String getAdTypeForLoadTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Identical to getApplication: p is ignored and AppCore supplies the value.
     */
    public static Application getApplicationRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        Application r = AppCore.getApplication();
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same adPositionId as getCodeId, used in the load log line.
     */
    public static String getCodeIdForLoad(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.adPositionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same adPositionId, used in the show log line.
     */
    public static String getCodeIdForShow(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.adPositionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Used to deliver onAdClosed after getCloseCallback's hidden().
     */
    public static AdCallback3 getCloseListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Used to deliver the bar click as onAdClicked.
     */
    public static AdCallback3 getClickListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Tag for the load-error log line, again logTag.
     */
    public static String getErrorTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Used to forward onAdShow.
     */
    public static AdCallback3 getShowListener(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Tag for the video-bar click log line, again logTag.
     */
    public static String getVideoBarClickTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same positionId value, used in the show log line.
     */
    public static String getAdUnitIdForShow(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.positionId;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Same adConfig as getAdCallback. onAdShow uses it as the null check that chooses between the
     * tag and "".
     */
    public static AdConfig3 getAdCallbackRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdConfig3 r = p.adConfig;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Tag for skip logging, again logTag.
     */
    public static String getSkipTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * The null check guarding both hidden() and onAdClosed().
     */
    public static AdCallback3 getCloseListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Despite its name, it also returns p.callback. hidden() is therefore called on the same
     * object that then receives onAdClosed.
     */
    public static AdCallback3 getCloseCallback(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * The null check before a bar click is forwarded.
     */
    public static AdCallback3 getClickListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Writes the ad field and returns the ad. The load callback calls it before any other step
     * reads the field.
     */
    public static TTFullScreenVideoAd setFullScreenVideoAd(FullScreenVideoAdLoader p, TTFullScreenVideoAd v) {
        long t = System.currentTimeMillis();
        p.fullScreenVideoAd = v;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return v;
    }

    /**
     * The null check before onAdShow is forwarded. Show tracking runs whatever it returns.
     */
    public static AdCallback3 getShowListenerRef(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        AdCallback3 r = p.callback;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }

    /**
     * Tag for the cached-callback log line, again logTag.
     */
    public static String getAdTypeForCachedTag(FullScreenVideoAdLoader p) {
        long t = System.currentTimeMillis();
        String r = p.logTag;
        long s = System.currentTimeMillis() - t;
        if (s > 1744881063675L) {
            System.out.println(s + "");
        }
        return r;
    }
}
