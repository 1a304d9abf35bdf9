/*
 * Adapts the Baidu splash SDK to the BiddingAdLoader lifecycle. loadAd builds request parameters
 * sized to the screen, creates the SplashAd with a listener and starts the load. That listener
 * turns SDK events into log lines, price reporting and calls on the inherited callback field.
 * showAd then renders into the container from adConfig, so loadAd must run first because it is the
 * only place splashAd is assigned. The static accessors give the anonymous listener the callback,
 * logTag and failure methods, and destroy releases both parent state and the SDK object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.blankj.utilcode.util.ReflectUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

public class BaiduSplashAdSource extends BiddingAdLoader {

    /**
     * Assigned only in loadAd and null until then, which is why destroy checks it.
     */
    private SplashAd splashAd;

    public BaiduSplashAdSource(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 listener, AdConfig3 adConfig, String tag) {
        super(context, adRequest, positionConfigItem, listener, adConfig, tag);
    }

    // Static accessors used by the splash listener.
    public static SplashAd getSplashAd(BaiduSplashAdSource source) {
        return source.splashAd;
    }

    /**
     * Every callback getter here returns the same callback field, so a null test through one
     * getter guards a call made through another.
     */
    public static AdCallback3 getClickListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    /**
     * Every tag getter returns the same logTag, so all listener log lines share one tag.
     */
    public static String getExposeTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static String getFailTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static AdCallback3 getSkipListenerCheck(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static AdCallback3 getDismissListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static String getPresentTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static AdCallback3 getLoadListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    /**
     * Hands an SDK failure message to the parent's load-failure handling; onAdFailed calls
     * cleanupAfterFailure right after it.
     */
    public static void reportFailure(BaiduSplashAdSource source, String message) {
        source.onLoadFailed(message);
    }

    public static AdCallback3 getSkipListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static String getSkipTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static AdCallback3 getPresentTarget(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static String getDismissTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static String getLpClosedTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    /**
     * Ends loading through the parent and is called only from onAdFailed, after reportFailure.
     */
    public static void cleanupAfterFailure(BaiduSplashAdSource source) {
        source.finishLoading();
    }

    public static AdCallback3 getCloseListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static String getLoadTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static AdCallback3 getPresentListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static AdCallback3 getClickTarget(BaiduSplashAdSource source) {
        return source.callback;
    }

    public static String getClickTag(BaiduSplashAdSource source) {
        return source.logTag;
    }

    public static AdCallback3 getAdListener(BaiduSplashAdSource source) {
        return source.callback;
    }

    @Override
    public void loadAd() {
        // Width and height come from the current configuration in dp, e.g. a 392 by 850 dp screen
        // gives width 392 and height 850, before three key-value extras are added.
        RequestParameters.Builder builder = buildRequest()
                .setHeight(context.getResources().getConfiguration().screenHeightDp)
                .setWidth(context.getResources().getConfiguration().screenWidthDp)
                .addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
                .addExtra(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        // Passes the application context rather than the stored context, together with positionId
        // and the built parameters.
        splashAd = new SplashAd(context.getApplicationContext(), positionId, builder.build(), new SplashInteractionListener() {

            // Left empty because success is handled in onAdCacheSuccess.
            @Override
            public void onADLoaded() {
            }

            @Override
            public void onAdCacheFailed() {

            }

            @Override
            public void onAdCacheSuccess() {
                Logger3.info(getLoadTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));

                // The SDK's eCPM and eCPM level are applied before onLoadSuccess and onAdLoaded,
                // so the ad is priced before either success step runs.
                applyPrice(getSplashAd(BaiduSplashAdSource.this).getPECPM(), getSplashAd(BaiduSplashAdSource.this).getECPMLevel());

                BaiduSplashAdSource.this.onLoadSuccess();
                // The null test and the call reach the same callback field through two getters.
                if (getLoadListener(BaiduSplashAdSource.this) != null) {
                    getAdListener(BaiduSplashAdSource.this).onAdLoaded();
                }
            }

            @Override
            public void onAdClick() {
                Logger3.info(getClickTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));

                if (getClickListener(BaiduSplashAdSource.this) != null) {
                    getClickTarget(BaiduSplashAdSource.this).onAdClicked();
                }
            }

            @Override
            public void onAdDismissed() {
                Logger3.info(getDismissTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));

                if (getDismissListener(BaiduSplashAdSource.this) != null) {
                    getCloseListener(BaiduSplashAdSource.this).onAdClosed();
                }
            }

            @Override
            public void onAdExposed() {
                Logger3.info(getExposeTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));
            }

            @Override
            public void onAdFailed(String message) {
                // The SDK message is appended to the logged text.
                Logger3.error(getFailTag(BaiduSplashAdSource.this), StringCrypto.decrypt("") + message);

                // Failure is reported first, then finishLoading closes the load.
                reportFailure(BaiduSplashAdSource.this, message);
                cleanupAfterFailure(BaiduSplashAdSource.this);
            }

            @Override
            public void onAdPresent() {
                Logger3.info(getPresentTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));

                if (getPresentListener(BaiduSplashAdSource.this) != null) {
                    getPresentTarget(BaiduSplashAdSource.this).onAdPresent();
                }
            }

            @Override
            public void onAdSkip() {
                Logger3.info(getSkipTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));

                if (getSkipListenerCheck(BaiduSplashAdSource.this) != null) {
                    getSkipListener(BaiduSplashAdSource.this).onSkippedVideo();
                }
            }

            @Override
            public void onLpClosed() {
                Logger3.info(getLpClosedTag(BaiduSplashAdSource.this), StringCrypto.decrypt(""));
            }

        });

        // The app sid comes from the config's user JSON string and is set before load() starts the
        // request.
        splashAd.setAppSid(AppCore.getConfig().buildUserJson());
        splashAd.load();
    }

    @Override
    public void showAd(Activity activity) {
        // With no container the ad has nowhere to render, so the method logs, reports show error
        // -100 and returns before touching splashAd.
        if (adConfig.getContainer() == null) {
            String message = StringCrypto.decrypt("");
            Logger3.error(logTag, message);

            onShowError(-100, message);

            return;
        }

        // Uses the splashAd that loadAd created.
        splashAd.show(adConfig.getContainer());
    }

    @Override
    public void destroy() {
        // Parent cleanup runs before the SDK object is released.
        super.destroy();

        // Covers destroy being called before loadAd ever ran.
        if(splashAd != null) { splashAd.destroy(); }
    }

    @Override
    public boolean isBidLoader() {
        // Keeps the parent's answer unchanged.
        return super.isBidLoader();
    }

    /**
     * Reads the SDK's inner ad object through two reflected fields.
     */
    @Override
    public Object loadAdInstance() throws Throwable {
        // Reads one field of splashAd, then a field of that value; reflection failures are not
        // caught here and reach the caller.
        return ReflectUtils.reflect((Object) ReflectUtils.reflect(splashAd)
                .field(StringCrypto.decrypt(""))
                .get())
                .field(StringCrypto.decrypt(""))
                .get();
    }

    @Override
    public Object getAdInstance() {
        // Returns the SDK wrapper itself, whereas loadAdInstance reads the object held inside it.
        return splashAd;
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }

}
