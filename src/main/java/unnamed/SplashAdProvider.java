/*
 * Wraps the Tencent GDT splash ad SDK (com.qq.e) as one ad source in a bidding flow. onBidFinished
 * builds a SplashAD and fetches it without showing it. The inner SplashListener turns SDK events
 * into calls on the shared callback and on the superclass's load and show hooks. showAd later
 * draws the fetched ad into the container from adConfig. The loaded flag set in onADLoaded decides
 * whether a later onNoAD counts as a show failure or as a load failure; a load failure moves on to
 * the next source through loadNext.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

/**
 * Extends the GDT bid loader base, which supplies callback, logTag, adConfig, context, requestId,
 * bidPrice, floorPrice, loadSucceeded and the load, show and bid hooks used here.
 */
public class SplashAdProvider extends GdtRewardVideoBidLoader {

    /**
     * Null until onBidFinished runs, which is why onBidSuccess and onBidFailed check it before
     * sending notifications.
     */
    private SplashAD splashAd;

    /**
     * Guards onADTick so onAdTimeOver fires at most once; nothing shown here resets it, so the
     * guard lasts for the life of this provider.
     */
    private boolean tickFinished;

    /**
     * Becomes true only in onADLoaded. onNoAD reads it to tell a failure after a successful fetch
     * (show phase) from a failure before any fetch succeeded (load phase).
     */
    private boolean loaded;



    /**
     * Passes every argument straight to the superclass and creates no ad; the SDK object is built
     * later, in onBidFinished.
     */
    public SplashAdProvider(Context context, AdRequest2 adRequest2, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 adCallback, AdConfig3 adConfig, String str) {
        super(context, adRequest2, positionConfigItem, adCallback, adConfig, str);
    }

    /**
     * Static setter for the inner listener. It returns the value it was given, so the call can be
     * used as an expression.
     */
    static boolean setTickFinished(SplashAdProvider splashAdProvider, boolean finished) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.tickFinished = finished;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return finished;
    }

    /**
     * This and the other get...Listener and get...Callback accessors all return the same callback
     * field. Their different names only reflect which listener event uses them, so a null check
     * through one accessor and a call through another still act on one object.
     */
    static AdCallback3 getDismissListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    /**
     * Asks the superclass to move on to the next ad source. onNoAD calls it only on the
     * load-failure path, after the failure has been reported.
     */
    static void invokeBaseMethod(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.loadNext();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Forwards a load-failure message to the superclass's onLoadFailed hook.
     */
    static void invokeBaseMethodWithText(SplashAdProvider splashAdProvider, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.onLoadFailed(message);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Read by onADTick before it fires onAdTimeOver, so repeated low ticks do not fire it again.
     */
    static boolean isTickFinished(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean finished = splashAdProvider.tickFinished;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return finished;
    }

    /**
     * Shows only when all three hold: adConfig has a container, that container is attached to a
     * window, and the activity is non-null and not finishing. Because && evaluates from the left,
     * a missing container stops the check before isAttachedToWindow is called on null. The loaded
     * flag is not checked here, so the SDK receives the show call even if no fetch has finished.
     */
    private void showAdInternal(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        AdConfig3 adConfig = this.adConfig;
        boolean hasContainer = adConfig != null && adConfig.getContainer() != null;
        boolean activityAlive = activity != null && !activity.isFinishing();
        // Example: a container that was built but has not been added to the view tree yet gives
        // hasContainer true, attached false, and so canShow false, which leads to the failure
        // branch.
        boolean canShow = hasContainer && this.adConfig.getContainer().isAttachedToWindow() && activityAlive;
        Logger3.info(this.logTag, StringCrypto.decrypt("") + canShow);
        if (canShow) {
            // Draws the ad that fetchAdOnly already fetched into the container view.
            this.splashAd.showAd(this.adConfig.getContainer());
        } else {
            Logger3.error(null, StringCrypto.decrypt(""));
            // On the failure path the callback is told first, with code -500, and then the
            // superclass's show-failure hook runs.
            notifyFailure(-500, StringCrypto.decrypt(""));
            onShowFailed(StringCrypto.decrypt(""));
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    static AdCallback3 getClickListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static AdCallback3 getPresentListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static String getLogTagPresent(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    /**
     * Writes the superclass's loadSucceeded flag. onNoAD clears it on every failure, whether it
     * happens during load or during show.
     */
    static boolean setPending(SplashAdProvider splashAdProvider, boolean succeeded) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.loadSucceeded = succeeded;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return succeeded;
    }

    static SplashAD getSplashAd(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        SplashAD splashAD = splashAdProvider.splashAd;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return splashAD;
    }

    /**
     * Read by onNoAD to pick the show-failure path over the load-failure path.
     */
    static boolean isLoaded(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        boolean loaded = splashAdProvider.loaded;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loaded;
    }

    static String getLogTagExposure(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    /**
     * Forwards a show-failure message to the superclass's onShowFailed hook; onNoAD uses it once
     * the ad has loaded.
     */
    static void invokeBaseWithMessage(SplashAdProvider splashAdProvider, String message) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.onShowFailed(message);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    static String getLogTagClick(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    static AdCallback3 getLoadListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    /**
     * Called from onADLoaded just before onLoadSuccess, so any onNoAD that arrives afterwards is
     * handled as a show failure.
     */
    static boolean setLoaded(SplashAdProvider splashAdProvider, boolean loaded) {
        long currentTimeMillis = System.currentTimeMillis();
        splashAdProvider.loaded = loaded;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return loaded;
    }

    static String getLogTagNoAd(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    static AdCallback3 getClosedCallback(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static AdCallback3 getLoadedCallback(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static String getLogTagClose(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    static AdCallback3 getExposeListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static AdCallback3 getFailListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static String getLogTagTick(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        String tag = splashAdProvider.logTag;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return tag;
    }

    static AdCallback3 getPresentCallback(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    static AdCallback3 getTickListener(SplashAdProvider splashAdProvider) {
        long currentTimeMillis = System.currentTimeMillis();
        AdCallback3 adCallback = splashAdProvider.callback;
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return adCallback;
    }

    @Override
    public Object getExtraData() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObjectBuildAdInfo = buildAdInfo();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObjectBuildAdInfo;
    }

    @Override
    public void showAd(Activity activity) {
        long currentTimeMillis = System.currentTimeMillis();
        showAdInternal(activity);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Receives SDK events for the SplashAD created in onBidFinished. As an inner class it reaches
     * the provider through SplashAdProvider.this and the static accessors.
     */
    class SplashListener implements SplashADListener {
        SplashListener() {
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADClicked() {
            long currentTimeMillis = System.currentTimeMillis();
            Logger3.info(SplashAdProvider.getLogTagClick(SplashAdProvider.this), StringCrypto.decrypt(""));
            if (SplashAdProvider.getClickListener(SplashAdProvider.this) != null) {
                SplashAdProvider.getExposeListener(SplashAdProvider.this).onAdClicked();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADDismissed() {
            long currentTimeMillis = System.currentTimeMillis();
            Logger3.info(SplashAdProvider.getLogTagClose(SplashAdProvider.this), StringCrypto.decrypt(""));
            if (SplashAdProvider.getDismissListener(SplashAdProvider.this) != null) {
                SplashAdProvider.getClosedCallback(SplashAdProvider.this).onAdClosed();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADExposure() {
            long currentTimeMillis = System.currentTimeMillis();
            Logger3.info(SplashAdProvider.getLogTagExposure(SplashAdProvider.this), StringCrypto.decrypt(""));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADLoaded(long j) {
            long currentTimeMillis = System.currentTimeMillis();
            SplashAdProvider splashAdProvider = SplashAdProvider.this;
            // getSplashAd is called twice on the same provider, so both values come from the one
            // SDK object.
            splashAdProvider.onBidResult(getSplashAd(splashAdProvider).getECPM(), getSplashAd(SplashAdProvider.this).getECPMLevel());
            setLoaded(SplashAdProvider.this, true);
            SplashAdProvider splashAdProvider2 = SplashAdProvider.this;
            splashAdProvider2.setExtras(getSplashAd(splashAdProvider2).getExtraInfo());
            SplashAdProvider.this.onLoadSuccess();
            if (SplashAdProvider.getLoadedCallback(SplashAdProvider.this) != null) {
                SplashAdProvider.getLoadListener(SplashAdProvider.this).onAdLoaded();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADPresent() {
            long currentTimeMillis = System.currentTimeMillis();
            Logger3.info(SplashAdProvider.getLogTagPresent(SplashAdProvider.this), StringCrypto.decrypt(""));
            if (SplashAdProvider.getPresentListener(SplashAdProvider.this) != null) {
                SplashAdProvider.getPresentCallback(SplashAdProvider.this).onAdPresent();
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onADTick(long j) {
            long currentTimeMillis = System.currentTimeMillis();
            if (j <= 900 && SplashAdProvider.getTickListener(SplashAdProvider.this) != null && !SplashAdProvider.isTickFinished(SplashAdProvider.this)) {
                Logger3.info(SplashAdProvider.getLogTagTick(SplashAdProvider.this), StringCrypto.decrypt("") + j);
                SplashAdProvider.getFailListener(SplashAdProvider.this).onAdTimeOver();
                SplashAdProvider.setTickFinished(SplashAdProvider.this, true);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }

        @Override // com.qq.e.ads.splash.SplashADListener
        public void onNoAD(AdError adError) {
            long currentTimeMillis = System.currentTimeMillis();
            int errorCode;
            String errorMsg;
            // A null error becomes code 500 with an empty message, so the log and messages below
            // never dereference null.
            if (adError != null) {
                errorCode = adError.getErrorCode();
                errorMsg = adError.getErrorMsg();
            } else {
                errorCode = 500;
                errorMsg = "";
            }
            Logger3.error(SplashAdProvider.getLogTagNoAd(SplashAdProvider.this), StringCrypto.decrypt("") + errorCode + StringCrypto.decrypt("") + errorMsg);
            setPending(SplashAdProvider.this, false);
            // If loaded is true the fetch had already succeeded, so this is a show failure: the
            // callback and onShowFailed are told, and no other source is tried.
            if (isLoaded(SplashAdProvider.this)) {
                SplashAdProvider.this.notifyFailure(errorCode, errorMsg);
                invokeBaseWithMessage(SplashAdProvider.this, errorCode + StringCrypto.decrypt("") + errorMsg);
            } else {
                // Load-failure path. A loss with price 0 and reason 3 is reported first, then
                // onLoadFailed receives the code and message, and last loadNext moves on to the
                // next source; the order of these calls is kept.
                SplashAdProvider.this.reportPriceAndLoss("", 0, 3);
                invokeBaseMethodWithText(SplashAdProvider.this, errorCode + StringCrypto.decrypt("") + errorMsg);
                invokeBaseMethod(SplashAdProvider.this);
            }
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > 1744881078994L) {
                System.out.println(currentTimeMillis2 + "");
            }
        }
    }

    @Override
    public void onBidFinished() {
        long currentTimeMillis = System.currentTimeMillis();
        boolean zIsEmpty = TextUtils.isEmpty(this.requestId);
        Context context = this.context;
        if (zIsEmpty) {
            this.splashAd = new SplashAD(context, getPositionId(), new SplashListener(), 5000);
        } else {
            this.splashAd = new SplashAD(context, getPositionId(), new SplashListener(), 5000, this.requestId);
        }
        // Fetches the ad without showing it. Showing happens later through showAd, and the result
        // arrives in SplashListener.onADLoaded or onNoAD.
        this.splashAd.fetchAdOnly();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    @Override
    public boolean isReady() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    @Override
    public void onBidSuccess() {
        long currentTimeMillis = System.currentTimeMillis();
        LiteAbstractAD liteAbstractAD = this.splashAd;
        if (liteAbstractAD != null) {
            liteAbstractAD.sendWinNotification(this.bidPrice);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }

    /**
     * Delegates to the superclass's parseResult with the current SDK object, which is still null
     * if onBidFinished has not run yet.
     */
    public JSONObject buildAdInfo() throws Throwable {
        long currentTimeMillis = System.currentTimeMillis();
        JSONObject jSONObjectParseResult = parseResult(this.splashAd);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return jSONObjectParseResult;
    }

    @Override
    public boolean hasActivity() {
        long currentTimeMillis = System.currentTimeMillis();
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
        return true;
    }

    @Override
    public void onBidFailed(String str, int i) {
        long currentTimeMillis = System.currentTimeMillis();
        if (this.splashAd != null) {
            Logger3.debugChunked(this.logTag, StringCrypto.decrypt("") + getAdSource().getSourceId() + StringCrypto.decrypt("") + this.floorPrice + StringCrypto.decrypt("") + str + StringCrypto.decrypt("") + i);
            this.splashAd.sendLossNotification(i, 1, str);
        }
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > 1744881078995L) {
            System.out.println(currentTimeMillis2 + "");
        }
    }
}
