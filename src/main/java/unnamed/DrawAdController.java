/*
 * Loads one draw ad from KsAdSDK after bidding finishes, keeps it, and later places its view into
 * the container from adConfig. The load callback stores the first ad in drawAd, passes its media
 * extra info to applyConfig, builds a listener that forwards clicks and shows to callback, then
 * reports success. showAd and getExtraData read drawAd, so both depend on a load having succeeded
 * first. getExtraData uses reflection on the ad object to expose the first AdInfo of its template.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import java.lang.reflect.Field;
import java.util.List;

public class DrawAdController extends AbstractKsBidAd {

    /**
     * Null until onDrawAdLoad gets a non-empty list, so before a successful load showAd does
     * nothing and getExtraData fails on the null reference.
     */
    private KsDrawAd drawAd;
    /**
     * Kept as a field so showAd can set the same listener again just before the view is attached.
     */
    private KsDrawAd.AdInteractionListener interactionListener;

    public DrawAdController(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem bean, AdCallback3 callback, AdConfig3 config, String tag) {
        super(context, request, bean, callback, config, tag);
    }

    @Override
    public void onBidFinished() {
        // The request is not sent directly; it is handed to runIfSdkReady as a callback.
        runIfSdkReady(() -> requestDrawAd());
    }

    @Override
    public Object getExtraData() throws Throwable {
        // getDeclaredField searches only the runtime class of drawAd, not its superclasses, and
        // throws NoSuchFieldException if the field is absent, which escapes through the throws
        // clause.
        Field filed = drawAd.getClass().getDeclaredField(StringCrypto.decrypt(""));
        filed.setAccessible(true);
        AdTemplate adTemplate = (AdTemplate) filed.get(drawAd);
        AdInfo adInfo = null;
        // Returns null when the template is null or its list is empty; otherwise only the first
        // entry is used.
        if (adTemplate != null && adTemplate.adInfoList.size() > 0) {
            adInfo = adTemplate.adInfoList.get(0);
        }
        return adInfo;
    }

    @Override
    public void showAd(Activity activity) {
        // The parent check stops a view that is already attached from being added again, which
        // Android rejects with an IllegalStateException.
        if (drawAd != null && activity != null && drawAd.getDrawView(activity).getParent() == null && adConfig != null && adConfig.getContainer() != null) {
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + price);
            drawAd.setAdInteractionListener(interactionListener);
            adConfig.getContainer().addView(drawAd.getDrawView(activity));
        }
    }

    @Override
    public boolean isReady() {
        // Reports ready no matter whether an ad has loaded.
        return true;
    }

    private void requestDrawAd() {
        KsAdSDK.getLoadManager().loadDrawAd(buildScene().build(), new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                Logger3.error(logTag, StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg);
                // On both failure paths finishLoading runs before onLoadFailed.
                finishLoading();
                onLoadFailed(code + StringCrypto.decrypt("") + msg);
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> adList) {
                Logger3.error(logTag, StringCrypto.decrypt(""));
                // A null list, an empty list and a null first element are all treated as a load
                // failure.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    finishLoading();
                    onLoadFailed(StringCrypto.decrypt(""));
                    return;
                }
                // Only the first ad is kept; any further ads in the list are ignored.
                drawAd = adList.get(0);
                applyConfig(drawAd.getMediaExtraInfo());
                interactionListener = new KsDrawAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        if (callback != null) {
                            callback.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdShow() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                        if (callback != null) {
                            callback.onAdShow();
                        }
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        // The video lifecycle events are only logged and never reach callback.
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayError() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayPause() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayResume() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                    }

                    @Override
                    public void onVideoPlayStart() {
                        Logger3.info(logTag, StringCrypto.decrypt(""));
                    }
                };
                drawAd.setAdInteractionListener(interactionListener);
                // The qualified this is needed because this code runs inside the anonymous
                // listener; the controller is marked successful before callback.onAdLoaded fires.
                DrawAdController.this.onLoadSuccess();
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }
        });
    }
}
