package unnamed;
import android.content.Context;
import android.os.SystemClock;

import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    private final String adPosKey;
    private final String positionId;
    private String logTag;

    public String requestId;
    public static long timeoutMillis = 5000L;
    private static final SharedPositionState SHARED_STATE = new SharedPositionState();

    private static final int FLAG_SPLASH = 1 << 9;
    private static final int FLAG_FAILED = 1 << 1;

    private final AtomicBoolean loadingFlag;
    private boolean autoLoad = false;

    private final Map<String, AdLoadTask> loaderCache = new ConcurrentHashMap<>();
    private final AtomicBoolean finished = new AtomicBoolean();
    private static final int MAX_CACHE_SIZE = 1024;
    private boolean finished2;
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");

    private Context context;
    private AdConfig3 adConfig2;
    private AdLoadListener3 adHandler;
    private AdResponse adConfig;
    private AdWaterfall2 adChainHead;
    private final AdSlotController adRequestManager;
    private AdInfo2 adStrategy;
    private int adPositionType;
    private long elapsedMillis;
    private boolean destroyed;
    private String vAdPosId;
    private long startTime;
    private AdLoader currentLoader;
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;

    private void reportAdDisplay(PositionConfigBean positionConfig, AdLoader loader, String adTag) {
        long startTime = System.currentTimeMillis();
        AdConfig5 adPositionConfig = new AdConfig5();

        adPositionConfig.setPositionManager(this);
        adPositionConfig.setPositionId(positionId);
        adPositionConfig.setListener(adHandler);
        adPositionConfig.setContext(context);
        adPositionConfig.setAdConfig3(adConfig2);

        adPositionConfig.setStgId(positionConfig.getStgId());
        adPositionConfig.setAdPositionType(positionConfig.getAdPositionType());
        adPositionConfig.setTag(adTag);
        adPositionConfig.setLoaderType(loader.getLoaderType() == 0 ? 0 : 1);
        AdPositionManager ownerManager = loader.getOwnerManager();

        if (ownerManager != null) {
            ownerManager.destroyed = true;
            boolean validCache = ownerManager.isCacheValid() || ownerManager.isLoaded();
            if (!validCache) {
                if (positionConfig.isLocalCacheConfig()) {
                    loader.getStats().setSlotKey(StringCrypto.decrypt(""));
                } else {
                    loader.getStats().setSlotKey(StringCrypto.decrypt(""));
                }
            } else if (ownerManager.isLoaded()) {
                loader.getStats().setModuleId(positionConfig.getModuleId());
                loader.getStats().setModuleName(positionConfig.getModuleName());
                loader.getStats().setAdPosName(positionConfig.getAdPosName());
                loader.getStats().setAdPositionType(positionConfig.getAdPositionType());
                loader.getStats().setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            }
        }

        adChainHead = AdWaterfall.create(adPositionConfig, loader);
        destroyed = true;

        String loaderNameLabel = StringCrypto.decrypt("");
        String loaderName = loader.getLoaderInfo().getLoaderName();
        appendLog(loaderNameLabel + loaderName);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderType());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderPosition());

        String positionLabel = StringCrypto.decrypt("");
        appendLog(positionLabel);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());
        adRequestManager.applyPrimaryConfig(positionConfig);
        adChainHead.doLoad();
        long elapsedReport = System.currentTimeMillis() - startTime;
        if (elapsedReport > 1744881076085L) {
            System.out.println(elapsedReport + "");
        }
    }

    private AdLoader selectAdLoader(PositionConfigBean config, boolean filterSimilarApps) {

        long startTime = System.currentTimeMillis();
        String placementId = getPlacementOrCustomId();
        String webPlacement = getFlagsText();
        String nativePlacement = describeFlags();

        AdLoader candidateWeb = null;

        boolean isDebugFlag = getPositionDisplayDebugConfig() != null
                && getPositionDisplayDebugConfig().isEnabled();

        if (!isDebugFlag
                && AdPositionCache.getInstance().checkPositionAllowed(positionId, config)) {
            Logger3.info(logTag,
                    StringCrypto.decrypt(""));
            candidateWeb = LoaderManager.getSecondConfig().takeLoader(webPlacement, false);
            if (candidateWeb != null) {
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateWeb.getLoaderId());
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateWeb.getPrice());
            } else {
                Logger3.info(logTag,
                        StringCrypto.decrypt(""));
                AdPositionCache.getInstance().refreshPosition(webPlacement);
            }

        } else {
            if (isDebugFlag) {
                Logger3.info(logTag,
                        StringCrypto.decrypt(""));
            } else {
                Logger3.info(logTag,
                        StringCrypto.decrypt(""));
            }
        }

        AdLoader candidateApi = LoaderManager.getFirstConfig().fetchLoader(
                nativePlacement, getSlotPlacementId(), getCustomId(), false);
        boolean hasCachedApi = LoaderManager.getFirstConfig().hasCachedLoader(placementId, nativePlacement);
        if (candidateApi != null) {
            Logger3.info(logTag,
                    StringCrypto.decrypt("") + candidateApi.getLoaderId());
            Logger3.info(logTag,
                    StringCrypto.decrypt("") + candidateApi.getPrice());
        } else {
            Logger3.info(logTag,
                    StringCrypto.decrypt(""));
        }

        AdLoader candidateLocal = null;
        if (config.isEnableCache()) {
            Logger3.info(logTag,
                    StringCrypto.decrypt(""));
            candidateLocal = LoaderManager.getThirdConfig().peekLoader(placementId);
            if (candidateLocal != null) {
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateLocal.getLoaderId());
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateLocal.getPrice());
            } else {
                Logger3.info(logTag,
                        StringCrypto.decrypt(""));
            }
        } else {
            Logger3.info(logTag,
                    StringCrypto.decrypt(""));
        }

        AdLoader current1 = selectBetterLoader(candidateLocal,
                selectBetterLoader(candidateWeb, candidateApi));

        if (candidateWeb == null
                && candidateLocal == null && !hasCachedApi) {
            Logger3.debugChunked(logTag,
                    StringCrypto.decrypt(""));
            current1 = null;
        }

        if (current1 != null) {

            if (candidateWeb != null) {
                if (current1 != candidateWeb) {
                    candidateWeb.getStats().setLoaderPrice(candidateWeb.getPrice());
                    double sumPrice = current1.getPrice();
                    candidateWeb.getStats().setPriceValue(sumPrice);
                }
            }

            Logger3.info(logTag,
                    StringCrypto.decrypt("") + current1.getLoaderId());

            if (!filterSimilarApps) {
                current1.markDisplayed();
            }

            if (current1.isCached()) {
                requestId = webPlacement;
            }
            if (current1.isNative()) {
                requestId = nativePlacement;
            }
            requestId = placementId;

            long elapsedSelect = System.currentTimeMillis() - startTime;
            if (elapsedSelect > 1744881076085L) {
                System.out.println(elapsedSelect + "");
            }
            return current1;
        }

        long elapsedSelect = System.currentTimeMillis() - startTime;
        if (elapsedSelect > 1744881076085L) {
            System.out.println(elapsedSelect + "");
        }
        return null;
    }

    public static void showAd(AdPositionManager adPositionManager, String slotId, PositionConfigBean positionConfig, Runnable success) {
        long startTime = System.currentTimeMillis();
        adPositionManager.dispatchShow(slotId, positionConfig, success);
        long elapsedShow = System.currentTimeMillis() - startTime;
        if (elapsedShow > 1744881076086L) {
            System.out.println(elapsedShow + "");
        }
    }

    private void reportCachedAd(PositionConfigBean positionConfig, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        AdConfig5 adPositionConfig = new AdConfig5();
        adPositionConfig.setPositionManager(this);
        adPositionConfig.setPositionId(positionId);
        adPositionConfig.setListener(adHandler);
        adPositionConfig.setContext(context);
        adPositionConfig.setAdConfig3(adConfig2);
        adPositionConfig.setStgId(positionConfig.getStgId());

        adPositionConfig.setAdPositionType(positionConfig.getAdPositionType());
        adPositionConfig.setLoaderType(loader.getLoaderType() == 0 ? 0 : 1);

        adPositionConfig.setTag(loader.getAdTag());
        adChainHead = AdWaterfall.create(adPositionConfig, loader);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderInfo().getLoaderName());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderType());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderPosition());

        String posLabel = StringCrypto.decrypt("");
        appendLog(posLabel);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());
        adRequestManager.applyCachedConfig(positionConfig);
        adChainHead.doLoad();
        long elapsedReport = System.currentTimeMillis() - startTime;
        if (elapsedReport > 1744881076085L) {
            System.out.println(elapsedReport + "");
        }
    }

    private void dispatchShow(String slotId, PositionConfigBean positionConfig, Runnable success) {
        long startTime = System.currentTimeMillis();
        if (positionConfig.getAdConfig() == null && !positionConfig.isBidStrategy()) {
            long elapsedDispatch = System.currentTimeMillis() - startTime;
            if (elapsedDispatch > 1744881076084L) {
                System.out.println(elapsedDispatch + "");
            }
            return;
        }

        if (adChainHead != null) {
            if (AppCore.isDebugMode()) {
                AdLoader currentLoader = getLoader();
                if (currentLoader != null && !currentLoader.isShowing() && !finished2) {
                    Logger3.error(logTag,
                            StringCrypto.decrypt(""));
                    String errorLabel = StringCrypto.decrypt("");
                    Logger3.error(logTag, errorLabel);
                    String toastLabel = StringCrypto.decrypt("");
                    ToastUtils.showShort(toastLabel);
                }
            }

            finished2 = false;
            adChainHead.destroy();
        }

        long timeoutMillis = SystemClock.uptimeMillis() - this.startTime;
        boolean multipleAll = isFlag2Set() || isCacheValid()
                || isClosed() || isLoaded() || isCanceled();

        AdPositionLoader.LoadParams params = new AdPositionLoader.LoadParams();
        params.posId = slotId;
        params.tag = adPosKey;

        params.biddingEnabled = multipleAll;

        params.context = this.context;
        params.requestInfo = this;
        params.config = positionConfig;
        params.listener = adStrategy;
        params.timeout = timeoutMillis;

        // Loading runs on a worker thread when the config asks for asynchronous work.
        Runnable runnable = () -> runWithCallback(params, success);
        if (AppCore.getConfig().isAsyncEnabled()) {
            TaskRunner.execute(runnable);
        } else {
            runnable.run();
        }

        long elapsedDispatch = System.currentTimeMillis() - startTime;
        if (elapsedDispatch > 1744881076084L) {
            System.out.println(elapsedDispatch + "");
        }
    }

}
