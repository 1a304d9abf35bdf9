package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告
 */
public class AdPositionManager {

    private void showAd2(Activity activity, int reportResult) {
        long startTs = System.currentTimeMillis();
        if (!isLoading()) {
            if (adChainHead != null) {
                adRequestManager.recordTiming(this, positionId, adChainHead.getAdSlotIdValue());
                EventReporter2.reportPair(positionId, adChainHead.getAdSlotIdValue());
                adChainHead.showAd(activity, reportResult);
            }
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    private void reportPosition(PositionConfigBean positionConfig, int reportResult) {
        long startTs = System.currentTimeMillis();
        ProductRecord reportConfig = new ProductRecord();
        if (adConfig2 != null) {
            reportConfig.setUnitId(adConfig2.getUnitId());
            reportConfig.setPositionId(positionId);
            reportConfig.setOutputDir(adConfig2.getUnitId());
            reportConfig.setPayload(adConfig2.getExtras());
        }
        PositionConfigBean config = positionConfig != null ? positionConfig : AdConfigCache.getPositionConfig(positionId);
        if (config != null) {
            reportConfig.setCpAdPosId(config.getCpAdPosId());
            reportConfig.setVAdPosId(config.getVAdPosId());
            reportConfig.setVadPosName(config.getVadPosName());
            reportConfig.setAdPosName(config.getAdPosName());
            reportConfig.setAdPositionType(config.getAdPositionType());
            reportConfig.setAdPositionTypeName(config.getAdPositionTypeName());
            reportConfig.setSubtitle(StringCrypto.decrypt(""));
            reportConfig.setMessage2(String.valueOf(reportResult));
            reportConfig.setAuthor(StringCrypto.decrypt(""));
            reportConfig.setBaseUrl(config.getStgId());
            reportConfig.setKey(config.getStgName());
            reportConfig.setComment(config.getCrowdId());
            reportConfig.setFormat(config.getModuleId());
            reportConfig.setOrigin(config.getModuleName());
            reportConfig.setRank(config.getEcpmLimit());
            reportConfig.setLoaderKey(loaderKey);
        }
        EventReporter2.reportAdResult(reportConfig, getRecord(), 701, StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + "");
        }
    }

    public static int setAdPositionType(AdPositionManager adPositionManager, int adPositionType) {
        long startTs = System.currentTimeMillis();
        adPositionManager.adPositionType = adPositionType;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return adPositionType;
    }

    /**
     * 打开一个广告
     */
    private void loadAd(Activity activity, int reportResult, PositionConfigBean positionConfig) {
        long startTs = System.currentTimeMillis();
        AdLogger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + positionId + StringCrypto.decrypt("") + (adChainHead != null) + StringCrypto.decrypt("") + loadCompleted + StringCrypto.decrypt("") + this);
        if (isLoading()) {
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        if (retryCount == 0) {
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        if (positionConfig == null) {
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }

        AdLoader adLoader = getLoader();

        if (loadCompleted && adLoader != null) {
            autoLoad = true;
            currentLoader2 = adLoader;
            showAd(activity, reportResult);
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.vAdPosId = positionConfig.getVAdPosId();
        this.adPositionType = positionConfig.getAdPositionType();
        this.adPositionTypeName = positionConfig.getAdPositionTypeName();

        final AdLoader[] loaderGroup = loadAdLoaders();

        AdLoader loader = loaderGroup[0];
        AdLogger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader);
        if (loader != null && !loader.isLoaded() && !isBelowEcpmLimit(positionConfig, loader)) {
            AdLogger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + loader.getSourceName()
                            + StringCrypto.decrypt("") + loader.getPlatform()
                            + StringCrypto.decrypt("") + loader.getPrice()
                            + StringCrypto.decrypt("") + loader.needsReload()
                            + StringCrypto.decrypt("") + loader.getEcpm()
                            + StringCrypto.decrypt("") + loader.getAdSourceKey()
                            + StringCrypto.decrypt("") + loader.getDebugInfo() + StringCrypto.decrypt("") + loaderKey);

            if (loader.needsReload()) {
                loader = loader.reload(activity, this, adConfig2, loaderKey, adHandler);
                if (loader != null && adChainHead != null) {
                    loader.attachWaterfall(adChainHead);
                }
            }
            if (loader != null) {
                adRequestManager.recordTiming(this, positionId, loaderKey);
                autoLoad = true;
                currentLoader2 = loader;
                String vAdSlotId;
                if (adChainHead != null) {
                    vAdSlotId = adChainHead.getAdSlotIdValue();
                } else {
                    vAdSlotId = getSourceTag();
                }
                EventReporter2.reportPair(positionId, vAdSlotId);
                if (loader.getSlotInfo() != null && StringCrypto.decrypt("").equals(loader.getSlotInfo().getKey())) {
                    Merger.merge(loader, loader, loaderGroup[1]);
                }

                loader.show(activity, reportResult, true);

                AdSlotInfo slot = getOrCreateSlot(vAdSlotId);
                if (slot != null && slot.isFinished()) {
                    bindLoader(positionConfig);
                }
                long elapsed = System.currentTimeMillis() - startTs;
                if (elapsed > 1744881076085L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        }

        reportPosition(positionConfig, reportResult);

        if (adHandler != null) {
            AdError3 adError = new AdError3();
            adError.setCode(701);
            adError.setMessage(StringCrypto.decrypt(""));
            adHandler.onError(adError);
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 释放广告实例
     */
    private void release2() {
        long startTs = System.currentTimeMillis();
        AdLogger3.debugChunked(logTag, this + StringCrypto.decrypt(""));
        finished.set(true);
        if (adHandler != null) {
            adHandler.onCancel(null);
        }
        AdLoader loader = getLoader();
        // 释放广告
        if (loader != null) {
            boolean present = AdLoaderManager.getInstance().contains(this);
            if (!present) {
                AdLogger3.debugChunked(logTag, this  + StringCrypto.decrypt(""));
            } else if (loader.isLoaded()) {
                AdLogger3.debugChunked(logTag, this + StringCrypto.decrypt("") + loader);
                destroyLoader(loader);
            }
        }
        context = null;
        adConfig2 = null;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getAdPosKey(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        String s = adPositionManager.adPosKey;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    private void cancelTimeout() {
        long startTs = System.currentTimeMillis();
        handler.removeCallbacksAndMessages(null);
        loadingFlag.compareAndSet(true, false);
        loadCompleted = true;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + "");
        }
    }

    private void onRequestComplete() {
        long startTs = System.currentTimeMillis();
        AdLogger3.debugChunked(logTag, StringCrypto.decrypt(""));
        if (adConfig == null || adConfig.getResult() == null) {
            if (adHandler != null) {
                adHandler.onAdFailed(StringCrypto.decrypt(""));
            }
        } else {
            String sessionId = EventReporter2.getSessionId();
            AdSlotInfo vAdSlotInfo = getOrCreateSlot(sessionId);
            vAdSlotInfo.setStartTime(SystemClock.uptimeMillis());
            if (adConfig.getResult().isSuccess()) {
                final AdLoadTask task = new AdLoadTask(this,
                        sessionId);
                task.loadAd(adConfig.getResult());
            } else {
                final AdLoadTask task = new AdLoadTask(this,
                        sessionId);
                task.onFinished(-1, adConfig.getResult().errorMsg);
            }
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static void dispatchError(AdPositionManager adPositionManager, AdError3 adError) {
        long startTs = System.currentTimeMillis();
        adPositionManager.dispatchEvent2(adError);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    private void runWithCallback(AdPositionLoader.LoadParams loadParams, Runnable runnable) {
        long startTs = System.currentTimeMillis();
        AdPositionLoader.loadAds(loadParams, adChainNode -> postWithAd(runnable, adChainNode));
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static boolean isLoadCompleted(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        boolean completed = adPositionManager.loadCompleted;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return completed;
    }

    public static AdLoadListener3 getListener2(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        AdLoadListener3 adLoadListener3 = adPositionManager.adHandler;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return adLoadListener3;
    }

    private void destroyLoader(AdLoader loader) {
        long startTs = System.currentTimeMillis();
        if (loader == null) {
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        loader.stopLoad();
        loader.destroy();
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + "");
        }
    }

    public static AdConfig3 getAdConfig2(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        AdConfig3 config = adPositionManager.adConfig2;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return config;
    }

    public static boolean setFinished2(AdPositionManager adPositionManager, boolean finished2) {
        long startTs = System.currentTimeMillis();
        adPositionManager.finished2 = finished2;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return finished2;
    }

    private void finishLoading(AdLoader loader) {
        long startTs = System.currentTimeMillis();
        adRequestManager.loadAdFlow(this);
        // 还在加载,返回拉取失败,未返回广告
        if (loadingFlag.get()) {
            dispatchEvent2(new AdError3(500, StringCrypto.decrypt("")));
        }
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + "");
        }
    }

    private void postWithAd(Runnable runnable, AdChainNode adChainNode) {
        long startTs = System.currentTimeMillis();
        MainThreadRunner.postToMain(() -> runWithHandler(adChainNode, runnable), false);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");


    private final String positionId;

    /**
     * 广告位类型
     */
    private int adPositionType;

    /**
     * 广告位类型名称
     */
    private String adPositionTypeName;

    /**
     * 广告位id
     */
    private String vAdPosId;

    private Context context;

    private AdConfig3 adConfig2;

    private boolean loadCompleted;

    private boolean autoLoad = false;

    // 加载的广告
    private AdLoader currentLoader2 = null;

    private final String adPosKey;

    private String loaderKey;

    private AdChainNode adChainHead;

    private AdResponse adConfig;

    private final AtomicBoolean loadingFlag;

    private final AdSlotController adRequestManager;

    //加载过程中，handler控制器
    private final Handler handler;

    private final AtomicBoolean finished = new AtomicBoolean();

    //广告位监听类
    private AdLoadListener3 adHandler;

    private boolean finished2;

    private boolean destroyed;

    private long adPositionType2;

    private static final int BATCH_SIZE = 4;
    private static final int FLAG_FAILED = 2;
    private static final int FLAG_CACHED = 32;
    private static final int FLAG_CLICKED = 128;
    private static final int BUFFER_SIZE = 256;

    private static final AdStatRecorder helperInstance = new AdStatRecorder();
    private AdSourceRegistry adLoaderHolder;
    private int retryCount = 0;
    private String logTag;

    public static String getTag(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        String s = adPositionManager.logTag;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    public static void setKey(AdPositionManager adPositionManager, String key) {
        long startTs = System.currentTimeMillis();
        adPositionManager.reportChainStatus(key);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logPair(String loaderKey, String loaderKey1) {
        long startTs = System.currentTimeMillis();
        helperInstance.record(loaderKey, loaderKey1);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }
}
