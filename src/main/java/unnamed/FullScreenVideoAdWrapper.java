/*
 * Loads and shows a full-screen video ad through the ad SDK once bidding finishes, and relays the
 * SDK's events to the shared AdCallback3. onBidFinished hands requestAd to runIfSdkReady. The load
 * listener keeps the first returned ad in mAd, applies its media extra info and reports success.
 * On an error or an empty result it finishes loading and reports failure instead. showAd only
 * works after a successful load: it installs an interaction listener, then shows the ad in
 * portrait. The static accessors read callback or positionId, or forward to base-class methods,
 * for the anonymous listeners.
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

import java.lang.reflect.Field;
import java.util.List;

public class FullScreenVideoAdWrapper extends AbstractKsBidAd {

    /**
     * Null until the load listener stores an ad through saveAd; showAd and getExtraData both read
     * it.
     */
    private KsFullScreenVideoAd mAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener mFullScreenVideoAdInteractionListener;


    /**
     * Only passes everything to the base class; no request is made until onBidFinished runs.
     */
    public FullScreenVideoAdWrapper(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem,
            AdCallback3 adCallBack, AdConfig3 adConfig, String slotId) {
        super(context, adRequest2, positionConfigItem, adCallBack, adConfig, slotId);
    }

    // Static accessors used by the SDK listeners below.
    public static KsFullScreenVideoAd saveAd(FullScreenVideoAdWrapper wrapper, KsFullScreenVideoAd ad) {
        wrapper.mAd = ad;
        return ad;
    }

    /**
     * This and the other AdCallback3 getters all return the same callback field, so a listener's
     * null check and the call that follows it read the same object.
     */
    public static AdCallback3 getSlotConfig(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getSlotConfigAlt(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static String getPlayStartTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static KsFullScreenVideoAd getAd(FullScreenVideoAdWrapper wrapper) {
        return wrapper.mAd;
    }

    /**
     * Both this and notifyLoadFailure forward to onLoadFailed with the given message.
     */
    public static void notifyFailure(FullScreenVideoAdWrapper wrapper, String msg) {
        wrapper.onLoadFailed(msg);
    }

    public static AdCallback3 getSkipListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getPlayStartListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getVideoEndListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static String getVideoErrorTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getDismissTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getVideoEndTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    /**
     * Both this and resetStateStatic call finishLoading; the failure paths call one of them before
     * reporting the failure.
     */
    public static void resetStateOnEmpty(FullScreenVideoAdWrapper wrapper) {
        wrapper.finishLoading();
    }

    public static void resetStateStatic(FullScreenVideoAdWrapper wrapper) {
        wrapper.finishLoading();
    }

    public static AdCallback3 getDismissCallback(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getVideoEndCheck(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getCloseListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static void notifyLoadFailure(FullScreenVideoAdWrapper wrapper, String msg) {
        wrapper.onLoadFailed(msg);
    }

    public static AdCallback3 getDismissListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getPlayStartCheck(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static String getSkipTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdCallback3 getClickListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static String getClickTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static AdCallback3 getLoadListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static AdCallback3 getAdLoadListener(FullScreenVideoAdWrapper wrapper) {
        return wrapper.callback;
    }

    public static String getErrorTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    public static String getLoadTag(FullScreenVideoAdWrapper wrapper) {
        return wrapper.positionId;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    /**
     * Reads a declared field of the loaded ad object by reflection and returns it as AdInfo. It
     * throws NullPointerException if no ad is loaded yet, NoSuchFieldException if the class has no
     * such field, and ClassCastException if the value is not an AdInfo.
     */
    @Override
    public Object getExtraData() throws Throwable {
        Field field = mAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        // Needed so a field that is not public can still be read.
        field.setAccessible(true);
        return (AdInfo) field.get(mAd);
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }


    @Override
    public void showAd(Activity activity) {
        // Returns without showing anything, and without any callback, when no ad is loaded, when
        // the SDK reports the ad as not enabled, or when there is no activity.
        if (mAd == null || !mAd.isAdEnable() || activity == null) {
            return;
        }
        // showLandscape(false) asks for a portrait presentation.
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().showLandscape(false).build();
        Logger3.debugChunked(positionId, StringCrypto.decrypt("") + positionId);
        // The listener is set before showFullScreenVideoAd so that it receives events from the
        // start of playback.
        mAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdClicked() {

                Logger3.info(getClickTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));
                if (getSlotConfigAlt(FullScreenVideoAdWrapper.this) != null) {
                    getClickListener(FullScreenVideoAdWrapper.this).onAdClicked();
                }
            }

            @Override
            public void onPageDismiss() {

                Logger3.info(getDismissTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));
                // A dismissed page is reported to the callback twice, first as onAdDismissed and
                // then as onAdClosed.
                if (getDismissListener(FullScreenVideoAdWrapper.this) != null) {
                    getDismissCallback(FullScreenVideoAdWrapper.this).onAdDismissed();
                    getCloseListener(FullScreenVideoAdWrapper.this).onAdClosed();
                }
            }

            @Override
            public void onSkippedVideo() {

                Logger3.info(getSkipTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));
                if (getSlotConfig(FullScreenVideoAdWrapper.this) != null) {
                    getSkipListener(FullScreenVideoAdWrapper.this).onSkippedVideo();
                }
            }

            @Override
            public void onVideoPlayEnd() {

                Logger3.info(getVideoEndTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));
                if (getVideoEndCheck(FullScreenVideoAdWrapper.this) != null) {
                    getVideoEndListener(FullScreenVideoAdWrapper.this).onVideoPlayEnd();
                }
            }

            @Override
            public void onVideoPlayError(int i, int i1) {

                // Play errors are logged with both SDK codes; nothing is forwarded to the
                // callback.
                Logger3.info(getVideoErrorTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt("") + i + StringCrypto.decrypt("") + i1);
            }

            @Override
            public void onVideoPlayStart() {

                Logger3.info(getPlayStartTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));
                if (getPlayStartCheck(FullScreenVideoAdWrapper.this) != null) {
                    getPlayStartListener(FullScreenVideoAdWrapper.this).onVideoPlayStart();
                }
            }
        });

        // Uses the portrait config built above.
        mAd.showFullScreenVideoAd(activity, config);
    }

    @Override
    public void onBidFinished() {
        // The load request is passed to the base class's runIfSdkReady rather than made directly.
        runIfSdkReady(() -> requestAd());
    }

    private void requestAd() {
        // The request is built from the base class's buildScene().
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {

            @Override
            public void onError(int code, String msg) {
                Logger3.error(getErrorTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);

                // Loading is finished before the failure is reported, with the SDK code and
                // message joined into one string.
                resetStateStatic(FullScreenVideoAdWrapper.this);
                notifyFailure(FullScreenVideoAdWrapper.this, code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                Logger3.error(getLoadTag(FullScreenVideoAdWrapper.this), StringCrypto.decrypt(""));

                // A null list, an empty list, or a null first element all count as a failed load.
                // Otherwise only index 0 is used; with three ads returned, the second and third
                // are ignored.
                if (list == null || list.size() <= 0 || list.get(0) == null) {
                    resetStateOnEmpty(FullScreenVideoAdWrapper.this);
                    notifyLoadFailure(FullScreenVideoAdWrapper.this, StringCrypto.decrypt(""));
                    return;
                }
                saveAd(FullScreenVideoAdWrapper.this, list.get(0));
                // The ad's media extra info is applied before onLoadSuccess, so the config is in
                // place by the time success is reported.
                applyConfig(getAd(FullScreenVideoAdWrapper.this).getMediaExtraInfo());


                // Success is recorded in the base class first; the callback, if set, is then told
                // through onAdLoaded.
                FullScreenVideoAdWrapper.this.onLoadSuccess();
                if (getAdLoadListener(FullScreenVideoAdWrapper.this) != null) {
                    getLoadListener(FullScreenVideoAdWrapper.this).onAdLoaded();
                }
            }

            // Left empty; the loaded ads are handled only in onFullScreenVideoAdLoad.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {
            }
        });
    }
}
