package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    private static final int FLAG_READY = 1;

    private static final int FLAG_FAILED = 1 << 1;     // 2

    private static final int FLAG_NATIVE = 1 << 3;

    private static final int FLAG_BIDDING = 1 << 4;

    private static final int FLAG_CACHED = 1 << 5;

    private static final int FLAG_CLICKED = 1 << 7;       // 128

    private static final int BUFFER_SIZE = 1 << 8;

    private static final int FLAG_SPLASH = 1 << 9;        // 512

    private static final int FLAG_CACHE = 1 << 10;

    private static final int FLAG_PRELOAD = 1 << 11;      // 2048
    private static final int CHUNK_SIZE = 1 << 6;
    private static final int BATCH_SIZE = 1 << 2;

    @Deprecated
    public static final String DEFAULT_TAG = StringDecoder.decrypt("");
    public static long timeoutMillis = 5000;
    private static final AdStatsHolder helperInstance = new AdStatsHolder();
    private final String positionId;
    public String requestId;
    private List<AdListener3> listeners = new CopyOnWriteArrayList<>();
    private AdChainNode adChainHead;
    private long startTime;
    private final AtomicBoolean finished = new AtomicBoolean();
    public volatile boolean destroyed2;

    private long adPositionType2;

    private Context context;
    private int adPositionType;
    private long elapsedMillis;


    public static class AdLoadTask implements AdListener2 {
        private final String adUnit;
        private final AdPositionManager owner;

        public AdLoadTask(AdPositionManager owner, String adUnit) {
            this.owner = owner;
            this.adUnit = adUnit;
        }

        @Override
        public void loadAd(PositionConfigBean positionConfigBean) {
            long startTimeMillis =System.currentTimeMillis();
            if (owner == null ||
                    owner.isLoading()) {
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }


            if (AdPositionManager.getListener(owner) != null) {
                AdPositionManager.getListener(owner).loadAd(positionConfigBean);
            }
            AdPositionManager.setAdTag(owner, positionConfigBean.getVAdPosId());
            AdPositionManager.setAdPositionType(owner, positionConfigBean.getAdPositionType());
            AdPositionManager.setLastMessage(owner, positionConfigBean.getAdPositionTypeName());
            AdPositionManager.getLoaderRegistry(owner).registerBean(positionConfigBean, adUnit);
            if (owner.findTopLoader() || owner.findBestLoader()) {
                owner.requestId = String.valueOf(positionConfigBean.getAdPositionType());
            } else {
                owner.requestId = owner.getPlacementOrCustomId();
            }
            if (positionConfigBean.isAutoStrategy() ||
                    positionConfigBean.isBidStrategy()) {
                Logger2.info(AdReporter2.logTag, owner.getSlotPlacementId() + StringDecoder.decrypt(""));
                AdConfigManager.getInstance().reloadConfig();
            }
            if (owner.isPreloadEnabled()) {
                if (!TextUtils.isEmpty(AdPositionManager.getAdUnitId(owner))) {
                    if (AdManager.getInstance().canLoad(
                            AdPositionManager.getAdUnitId(owner), owner)) {
                        Logger2.verbose(
                                AdPositionManager.getTag(owner),
                                StringDecoder.decrypt("") +
                                        AdPositionManager.getPlacementId(owner)
                                        + StringDecoder.decrypt("") +
                                        AdPositionManager.getAdUnitId(owner)
                                        + StringDecoder.decrypt(""));
                        long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                        if (taskExecutionTimeMillis > 1744881076082L) {
                            System.out.println(taskExecutionTimeMillis+"");
                        }
                        return;
                    } else {
                        Logger2.verbose(
                                AdPositionManager.getTag(owner),
                                StringDecoder.decrypt("") +
                                        AdPositionManager.getPlacementId(owner)
                                        + StringDecoder.decrypt("") +
                                        AdPositionManager.getAdUnitId(owner)
                                        + StringDecoder.decrypt(""));
                    }
                }
                AdLoader adLoader = AdPositionManager.obtainLoader(owner, positionConfigBean, false);
                if (adLoader != null) {
                    AdPositionManager.notifyLoaderReady(owner, positionConfigBean, adLoader, adUnit);
                    long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                    if (taskExecutionTimeMillis > 1744881076082L) {
                        System.out.println(taskExecutionTimeMillis+"");
                    }
                    return;
                }
            }

            if (owner.isAdReady() &&
                    AdPositionManager.getCurrentLoader(owner) != null) {
                AdPositionManager.attachLoader(owner, positionConfigBean, AdPositionManager.getCurrentLoader(owner));
                Logger2.verbose(AdPositionManager.getTag(owner),
                        AdPositionManager.getPlacementId(owner) + " " + AdPositionManager.getAdUnitId(owner)
                                + StringDecoder.decrypt(""));
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }

            if (owner.isFlag128Set() && AdPositionManager.obtainLoader(owner, positionConfigBean, true) != null) {
                Logger2.debugChunked(
                        AdPositionManager.getTag(owner),
                        AdPositionManager.getPlacementId(owner) + " " + AdPositionManager.getAdUnitId(owner)
                                + StringDecoder.decrypt(""));
                AdPositionManager.getLoaderRegistry(owner).addBean(positionConfigBean);
                if (AdPositionManager.getListener2(owner) != null) {
                    AdPositionManager.getListener2(owner).onAdLoaded();
                }
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }
            AdPositionManager.getLoaderRegistry(owner).beginBean(positionConfigBean);
            int adPositionTypeIdStatic = positionConfigBean.getAdPositionType();
            int batchSize = AdConfigManager.getInstance().getPositionConfig(adPositionTypeIdStatic).batchSize;
            AdPositionConfig slotConfig = owner.getOrCreateSlot(
                    adUnit);
            long lastCheck = slotConfig.getLastCheck();
            if (positionConfigBean.isEmpty() &&
                    !TextUtils.isEmpty(positionConfigBean.getStgId())) {
                AdStatsSink helper = AdStatsSink.fromPositionConfig(positionConfigBean);
                helper.setPriority2(owner.hashCode());
                AdReporter2.applyPositionConfig(helper, positionConfigBean);
                helper.setOwner(adUnit);
                helper.setPlacementId(AdPositionManager.getPlacementId(owner));
                helper.setLastModified(SystemClock.uptimeMillis());
                if (owner.isCacheValid()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.findTopLoader()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.findBestLoader()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.retryPendingAd()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isReadyToShow()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.notifyAdLoaded()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else {
                    helper.setAuthor(
                            positionConfigBean.isConfigFromCache() ?
                                    StringDecoder.decrypt("") :
                                    StringDecoder.decrypt(""));
                }
                helper.setDirty(positionConfigBean.isConfigFromCache());
                if (owner.findTopLoader()) {
                    helper.setTimestamp(AdPositionManager.getStartTime(owner));
                } else {
                    helper.setTimestamp(SystemClock.uptimeMillis());
                }

                helper.setPriority4(0);
                helper.setLastUpdate(batchSize);

                helper.setOrigin(owner.getOrigin());
                if (AdPositionManager.getAdConfig(owner) != null) {
                    helper.setPayload(AdPositionManager.getAdConfig(owner).getPayload());
                }
                AdReporter2.reportCompact(helper);
                Logger2.verbose(
                        AdPositionManager.getTag(owner),
                        AdPositionManager.getPlacementId(owner) + " " + AdPositionManager.getAdUnitId(owner)
                                + StringDecoder.decrypt(""));

                MainThreadRunner.runOnMain(() -> handlePositionBean(positionConfigBean));
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }
            long lastCheckTimeMillis = SystemClock.uptimeMillis();
            slotConfig.setLastCheck(lastCheckTimeMillis);
            AdStatsSink helper = AdStatsSink.fromPositionConfig(positionConfigBean);
            helper.setOwner(adUnit);
            helper.setPlacementId(AdPositionManager.getPlacementId(owner));
            helper.setRetryCount(positionConfigBean.getFillAdTargetNum());
            helper.setLastModified(lastCheckTimeMillis);
            if (owner.isCacheValid()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.findTopLoader()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.findBestLoader()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.retryPendingAd()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isReadyToShow()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.notifyAdLoaded()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else {
                helper.setAuthor(
                        positionConfigBean.isConfigFromCache() ?
                                StringDecoder.decrypt("") :
                                StringDecoder.decrypt(""));
            }
            helper.setLastUpdate(batchSize);
            helper.setDirty(positionConfigBean.isConfigFromCache());
            helper.setPinned(positionConfigBean.isUsePresetCache());
            helper.setQuery(positionConfigBean.getUseLocalStgReason());
            helper.setOrigin(owner.getOrigin());
            if (AdPositionManager.getAdConfig(owner) != null) {
                helper.setPayload(AdPositionManager.getAdConfig(owner).getPayload());
            }
            helper.setWeight(owner.getPriceValue());
            AdReporter2.applyPositionConfig(helper, positionConfigBean);


            slotConfig.addRecord(helper);
            AdStatsSink reportEntry = AdStatsSink.fromPositionConfig(positionConfigBean);
            AdReporter2.applyPositionConfig(reportEntry, positionConfigBean);
            reportEntry.setOwner(adUnit);
            reportEntry.setPriority2(owner.hashCode());
            reportEntry.setPlacementId(AdPositionManager.getPlacementId(owner));
            reportEntry.setLastModified(lastCheck);
            if (owner.isCacheValid()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.findTopLoader()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.findBestLoader()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.retryPendingAd()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isReadyToShow()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.notifyAdLoaded()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else {
                reportEntry.setAuthor(
                        positionConfigBean.isConfigFromCache() ?
                                StringDecoder.decrypt("") :
                                StringDecoder.decrypt(""));
            }
            reportEntry.setDirty(positionConfigBean.isConfigFromCache());
            reportEntry.setQuery(positionConfigBean.getUseLocalStgReason());
            if (owner.findTopLoader()) {
                reportEntry.setTimestamp(AdPositionManager.getStartTime(owner));
            } else {
                reportEntry.setTimestamp(SystemClock.uptimeMillis());
            }

            reportEntry.setPriority4(0);
            reportEntry.setLastUpdate(batchSize);
            reportEntry.setOrigin(owner.getOrigin());
            if (AdPositionManager.getAdConfig(owner) != null) {
                reportEntry.setPayload(AdPositionManager.getAdConfig(owner).getPayload());
            }
            AdReporter2.reportCompact(reportEntry);
            owner.appendLog(StringDecoder.decrypt("") + AdPositionManager.getPosKey(owner));
            owner.appendLog(StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner));
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getCpAdPosId());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getVAdPosId());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getAdPosName());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getStgId());

            Logger2.debugChunked(
                    AdPositionManager.getTag(owner),
                    StringDecoder.decrypt("") + AdPositionManager.getPosKey(owner) +
                            StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner)
                            + StringDecoder.decrypt(""));

            Logger2.debugChunked(
                    AdPositionManager.getTag(owner),
                    StringDecoder.decrypt("") + AdPositionManager.getPosKey(owner) +
                            StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner)
                            + StringDecoder.decrypt("") + positionConfigBean.getVAdPosId());

            AdPositionManager.showAd(
                    owner, adUnit, positionConfigBean, () -> scheduleLoad()
            );
            long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

            if (taskExecutionTimeMillis > 1744881076082L) {
                System.out.println(taskExecutionTimeMillis+"");
            }
        }

    }

}
