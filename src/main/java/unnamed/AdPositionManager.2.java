package unnamed;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import androidx.annotation.Nullable;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdPositionManager {

    private static final int BATCH_SIZE = 4;

    // ---- 常量 ----

    private static final int FLAG_CACHE = 1 << 10;
    private static final int BUFFER_SIZE = 1 << 8;
    private static final int FLAG_CACHED = 1 << 5;
    private static final int FLAG_READY        = 0x01;
    private static final int FLAG_FAILED = 0x00000002;

    private static final int FLAG_CLICKED      = 1 << 7;
    private static final int FLAG_NATIVE        = 1 << 3;
    private static final int FLAG_BIDDING      = 1 << 4;
    private static final int FLAG_SPLASH = 0x00000200;

    private static final int CHUNK_SIZE = 64;
    private static final int FLAG_PRELOAD = 0x00000800;

    @Deprecated
    public static final String DEPRECATED_CONSTANT = StringCrypto.decrypt("");
    private static final FlagRecorder helperInstance = new FlagRecorder();

    /** 日志标签 */
    private String logTag;


    private int adPositionType;
    private String vAdPosId;

    private final String positionId;
    /** 广告加载回调 */
    private AdLoadListener3 adHandler;

    private AdConfig3 adConfig2;

    private String loaderKey;

    private AdCallback configCallback;

    private final String adPosKey;

    private final AdSlotController adRequestManager;

    /** 当前使用的广告加载器实例 */
    private AdLoader currentLoader;

    private String adPositionTypeName;
    private AdWaterfall2 adChainHead;
    private long lastLoadTime;
    // ================= 私有字段（成员） =================

    /** 保护标志：防止同一实例并发触发 loadAd。 */
    private final AtomicBoolean loadingFlag;

    /** 请求 Id */
    public String requestId;
    /** 记录加载开始时间 */
    private long startTime;
    private Context context;

    private void loadAd(@Nullable PositionConfigBean bean, String loaderKey) {
        long nanoTime = System.currentTimeMillis();
        this.startTime = SystemClock.uptimeMillis();
        int annoType = bean != null ? bean.getBidStrategyType() : 0;
        Logger3.debugChunked(logTag, StringCrypto.decrypt("") + getSlotPlacementId() + StringCrypto.decrypt("") + Settings2.describeType(annoType));
        this.loaderKey = loaderKey;

        if (isPreloadEnabled()) {
            ProductRecord record = new ProductRecord();
            record.setPositionId(this.positionId);
            record.setRequestTag(loaderKey);

            // 上报
            EventReporter2.reportDeviceInfo(record);

            if (bean != null) {
                this.vAdPosId = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();
                adRequestManager.fillAdConfig(bean, loaderKey);
                requestId = getPlacementOrCustomId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    if (AdLoaderManager.getInstance().register(vAdPosId, this)) {
                        Logger3.verbose(logTag, this.positionId + " " + this.vAdPosId + StringCrypto.decrypt(""));
                        long nanoTime1 = System.currentTimeMillis() - nanoTime;
                        if (nanoTime1 > 1744881076084L) {
                            System.out.println(nanoTime1 + "");
                        }

                        return;

                    }
                    Logger3.verbose(logTag, this.positionId + " " + this.vAdPosId + StringCrypto.decrypt(""));
                }
            }

            if (!loadingFlag.compareAndSet(false, true)) { // 检查是否已加载中
                Logger3.error(logTag, StringCrypto.decrypt(""));
                long nanoTime1 = System.currentTimeMillis() - nanoTime;
                if (nanoTime1 > 1744881076084L) {
                    System.out.println(nanoTime1 + "");
                }


                return;
            }

            if (!areAllLoadersReady()) {
                AdLoader loader = getLoader();
                if (loader != null
                        && !loader.isInvalid()
                        && !isBelowEcpmLimit(bean, loader)
                        && !AdLoaderEntry.isLoaderTimedOut(loader)) {
                    Logger3.error(logTag, StringCrypto.decrypt(""));
                    if (adHandler != null) {
                        adHandler.onAdLoaded();
                    }
                    long nanoTime1 = System.currentTimeMillis() - nanoTime;
                    if (nanoTime1 > 1744881076084L) {
                        System.out.println(nanoTime1 + "");
                    }


                    return;
                }
            }

            // 获取广告配置
            String unitId = getAdConfig() != null ? getAdConfig().getUnitId() : null;

            adRequestManager.updateSlotAndLoad(unitId);

            if (bean != null) {
                this.vAdPosId = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();

                AdLoader loader = selectAdLoader(bean, false);
                if (loader != null && !isBelowEcpmLimit(bean, loader)) {
                    reportAdDisplay(bean, loader, loaderKey);
                    if (!Settings2.isTypeOneValue(annoType)) {
                        Settings2 request = Settings2.builder()
                                .withName(adPosKey)
                                .withLabel(positionId)
                                .withLevel(adPositionType)
                                .withAlias(loaderKey)
                                .withScore(getPriceValue())
                                .withCount(getPreloadState())
                                .withType(annoType)
                                .build();
                        PositionConfigManager.getInstance(context).loadPosition(request);
                    }
                    long nanoTime1 = System.currentTimeMillis() - nanoTime;
                    if (nanoTime1 > 1744881076084L) {
                        System.out.println(nanoTime1 + "");
                    }

                    return;
                }
            }
        }


        if (isAdReady() && bean != null) {  // 已有准备就绪的广告
            this.vAdPosId = bean.getVAdPosId();
            this.adPositionType = bean.getAdPositionType();
            this.adPositionTypeName = bean.getAdPositionTypeName();
            this.requestId = getPlacementOrCustomId();

            AdLoader loader = this.currentLoader;
            if (loader != null) {

                reportCachedAd(bean, loader);

                Logger3.verbose(logTag, this.positionId + " " + this.vAdPosId + StringCrypto.decrypt(""));
            }

            long nanoTime1 = System.currentTimeMillis() - nanoTime;
            if (nanoTime1 > 1744881076084L) {
                System.out.println(nanoTime1 + "");
            }


            return;
        }

        if (isFlag128Set() && bean != null) {
            this.vAdPosId = bean.getVAdPosId();
            AdLoader loader = selectAdLoader(bean, true);
            if (loader != null && !isBelowEcpmLimit(bean, loader)) {
                Logger3.debugChunked(logTag, this.positionId + " " + this.vAdPosId + StringCrypto.decrypt(""));
                adRequestManager.applySecondaryConfig(bean);
                if (adHandler != null) {
                    adHandler.onAdLoaded();
                }
                long nanoTime1 = System.currentTimeMillis() - nanoTime;
                if (nanoTime1 > 1744881076084L) {
                    System.out.println(nanoTime1 + "");
                }

                return;
            }
        }
        // 没有可用缓存
        Logger3.verbose(logTag, StringCrypto.decrypt("") + positionId + StringCrypto.decrypt(""));

        AdLoadTask task = getOrCreateSlot(loaderKey);
        task.setStartTime(SystemClock.uptimeMillis());
        this.adPositionType = bean != null ? bean.getAdPositionType() : 0;
        Settings2 request = Settings2.builder()
                .withName(adPosKey)
                .withLabel(positionId)
                .withLevel(adPositionType)
                .withAlias(loaderKey)
                .withScore(getPriceValue())
                .withCount(getPreloadState())
                .withType(annoType)
                .withCallback(new PositionLoadCallback(this, loaderKey))
                .withActive(adConfig2 != null && adConfig2.isLocked())
                .build();
        PositionConfigManager.getInstance(context).loadPosition(request);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076084L) {
            System.out.println(nanoTime1 + "");
        }

    }

    private void loadAdDelayed() {
        long nanoTime = System.currentTimeMillis();
        PositionConfigBean bean = AdConfigCache.getPositionConfig(this.positionId);
        String loaderKey = EventReporter2.getSessionId();
        ThreadUtils2.runOnMain(() -> applyConfigBean(bean, loaderKey));
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

    }


    public static AdCallback getListener(AdPositionManager m) {
        long nanoTime = System.currentTimeMillis();
        AdCallback adConfig2 = m.configCallback;
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

        return adConfig2;
    }

    public static void notifyLoaderReady(AdPositionManager m, PositionConfigBean bean, AdLoader loader, String loaderKey) {
        long nanoTime = System.currentTimeMillis();
        m.reportAdDisplay(bean, loader, loaderKey);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

    }

    public static void setFlag(String loderKey, boolean value) {

        long nanoTime = System.currentTimeMillis();
        helperInstance.recordFlag(loderKey, value);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

    }
}
