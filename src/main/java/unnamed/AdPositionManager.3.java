package unnamed;
import android.content.Context;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位管理器：负责广告位的请求与加载调度。
 */
public class AdPositionManager {

    // ── 状态标志位 ─────────────────────────────────────────────────────────────
    /** 已加载 */
    private static final int FLAG_LOADED   = 0x01;
    /** 已失败 */
    private static final int FLAG_FAILED   = 0x02;
    /** 已取消 */
    private static final int FLAG_CANCELED = 0x04;
    /** 已缓存 */
    private static final int FLAG_CACHED   = 0x20;
    /** 第 6 位标志 */
    private static final int FLAG_BIT_6    = 0x40;
    /** 第 8 位标志 */
    private static final int FLAG_BIT_8    = 0x100;

    // ── 构造时使用的基础字段 ──────────────────────────────────────────────────────
    private final String positionId;
    private final AdSlotController adRequestManager;

    private Context context;
    private AdLoadListener3 adHandler;
    private AdWaterfall2 adChainHead;
    private String vAdPosId;
    private String loaderKey;
    private boolean autoShow;

    private int retryCount = 0;   // 用位标志记录广告状态（已失败/已加载/已取消等）
    private String logTag;
    private boolean autoLoad = false;


    // ── 加载相关（运行时状态）────────────────────────────────────────────────────
    private final AtomicBoolean loadingFlag;  // 加载中标志
    private AdLoader currentLoader;
    private AdLoader currentLoader2 = null;

    public volatile boolean destroyed2 = false;
    // ── 统计信息 ──────────────────────────────────────────────────────────────────
    private long startTimeMillis;     // 本次请求开始时间（毫秒）
    private boolean destroyed;
    /** 默认 tag */
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");

    /** 加载超时时间（毫秒） */
    public static long timeoutMillis = 5000L;

    /**
     * 加载器选择：把选择器给出的加载器与按 tag 创建的加载器合并，
     * 按优先级从高到低返回长度为 2 的数组。
     */
    private AdLoader[] loadAdLoaders() {
        long startTime = System.currentTimeMillis();

        AdLoader[] loaders = AdLoaderSelector.selectLoaders(
                this.positionId, this, null, true, false);

        if (loaders != null && loaders[0] != null) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + loaders[0].getSourceName()
                            + StringCrypto.decrypt("") + loaders[0].getPositionId()
                            + StringCrypto.decrypt("") + loaders[0].getPositionType()
                            + StringCrypto.decrypt("") + loaders[0].getAdType()
                            + StringCrypto.decrypt("") + loaders[0].getPriority()
                            + StringCrypto.decrypt("") + loaders[0].getStrategyId()
                            + StringCrypto.decrypt("") + loaders[0].getSessionId()
                            + StringCrypto.decrypt("") + loaderKey);
        }
        if (loaders != null && loaders[1] != null) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + loaders[1].getSourceName()
                            + StringCrypto.decrypt("") + loaders[1].getPositionId()
                            + StringCrypto.decrypt("") + loaders[1].getPositionType()
                            + StringCrypto.decrypt("") + loaders[1].getAdType()
                            + StringCrypto.decrypt("") + loaders[1].getPriority()
                            + StringCrypto.decrypt("") + loaders[1].getStrategyId()
                            + StringCrypto.decrypt("") + loaders[1].getSessionId()
                            + StringCrypto.decrypt("") + loaderKey);
        }

        // 从直接配置的 tag 中取加载器（最多两个）
        AdLoader loaderFromTag0 = null;
        AdLoader loaderFromTag1 = null;
        String currentTag = this.getTag();
        if (currentTag != null) {
            loaderFromTag0 = createLoader(currentTag, this.loaderKey, 0);
            if (loaderFromTag0 != null) {
                Logger3.info(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + loaderFromTag0.getSourceName()
                                + StringCrypto.decrypt("") + loaderFromTag0.getPositionId()
                                + StringCrypto.decrypt("") + loaderFromTag0.getPositionType()
                                + StringCrypto.decrypt("") + loaderFromTag0.getAdType()
                                + StringCrypto.decrypt("") + loaderFromTag0.getPriority()
                                + StringCrypto.decrypt("") + loaderFromTag0.getStrategyId()
                                + StringCrypto.decrypt("") + loaderFromTag0.getSessionId()
                                + StringCrypto.decrypt("") + this.loaderKey);
            }
            loaderFromTag1 = createLoader(currentTag, this.loaderKey, 1);
            if (loaderFromTag1 != null) {
                Logger3.info(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + loaderFromTag1.getSourceName()
                                + StringCrypto.decrypt("") + loaderFromTag1.getPositionId()
                                + StringCrypto.decrypt("") + loaderFromTag1.getPositionType()
                                + StringCrypto.decrypt("") + loaderFromTag1.getAdType()
                                + StringCrypto.decrypt("") + loaderFromTag1.getPriority()
                                + StringCrypto.decrypt("") + loaderFromTag1.getStrategyId()
                                + StringCrypto.decrypt("") + loaderFromTag1.getSessionId()
                                + StringCrypto.decrypt("") + this.loaderKey);
            }
        }

        // 按优先级插入排序：结果保持 [高优先级, 低优先级] 有序
        AdLoader[] result = new AdLoader[]{loaders[0], loaders[1]};

        // 处理 tag[0] 加载器
        if (result[0] != null) {
            if (loaderFromTag0 != null) {
                if (loaderFromTag0.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = loaderFromTag0;
                } else if (result[1] == null || loaderFromTag0.getPriority() >= result[1].getPriority()) {
                    result[1] = loaderFromTag0;
                }
            }
        } else {
            result[0] = loaderFromTag0;
        }

        // 处理 tag[1] 加载器
        if (result[0] != null) {
            if (loaderFromTag1 != null) {
                if (loaderFromTag1.getPriority() >= result[0].getPriority()) {
                    result[1] = result[0];
                    result[0] = loaderFromTag1;
                } else if (result[1] == null || loaderFromTag1.getPriority() >= result[1].getPriority()) {
                    result[1] = loaderFromTag1;
                }
            }
        } else {
            result[0] = loaderFromTag1;
        }


        long costTime = System.currentTimeMillis() - startTime;
        if (costTime > 1744881076085L) {
            System.out.println(costTime + ""); // 统计适配器加载耗时
        }
        return result;
    }
    private void release() {
        long start = System.currentTimeMillis();
        loadingFlag.compareAndSet(true, false);
        if (!autoShow) {
            AdLoaderManager.getInstance().remove(this);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + ""); // 统计加载器释放耗时
        }
    }
    public static String getAdUnitId(AdPositionManager manager) {
        long start = System.currentTimeMillis();
        String adUnitId = manager.vAdPosId;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + ""); // 统计广告单元ID耗时
        }
        return adUnitId;
    }
    private boolean hasFlag(int flag) {
        long start = System.currentTimeMillis();
        boolean result = (this.retryCount & flag) == flag;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076084L) {
            System.out.println(elapsed + ""); // 统计广告状态查询耗时
        }
        return result;
    }

    /**
     * 核心请求入口。
     * 内部流程：
     * 1. 检查初始化状态
     * 2. 检查是否正在加载
     * 3. 检查云控配置中的屏蔽列表
     * 4. 已加载或已取消时在任务线程中处理，否则异步发起加载
     */
    private void requestAd() {
        long start = System.currentTimeMillis();
        if (!AppCore.isInitialized()) {
            if (adHandler != null) {
                adHandler.onAdFailed(StringCrypto.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076084L) {
                System.out.println(elapsed + ""); // 统计初始化检查耗时
            }
            return;
        }
        // 2. 防并发检查
        if (this.isLoading()) {
            Logger3.error(logTag,
                    StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076084L) {
                System.out.println(elapsed + ""); // 统计加载状态检查耗时
            }
            return;
        }

        this.destroyed2 = false;
        this.autoLoad = false;

        // 3. 获取广告配置（云控配置），广告位在屏蔽列表中则直接失败
        AdConfig adConfig = AdConfigCache.getCachedAdConfig();
        List<String> blockedList = null;
        if (adConfig != null) {
            blockedList = adConfig.blockedPositionIds;
        }
        if (blockedList != null && blockedList.size() > 0
                && blockedList.contains(this.positionId)) {
            StringCrypto.decrypt("");
            Logger3.warn(logTag,
                    StringCrypto.decrypt(""));
            if (adHandler != null) {
                adHandler.onAdFailed(StringCrypto.decrypt(""));
            }
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076084L) {
                System.out.println(elapsed + ""); // 统计配置加载耗时
            }
            return;
        }

        this.adRequestManager.reset();

        // 4. 已加载 → 在任务线程中分发
        if (isLoaded()) {
            Logger3.debugChunked(logTag,
                    StringCrypto.decrypt("") + this.positionId);
            TaskRunner.getInstance().post(this::scheduleDispatch);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076084L) {
                System.out.println(elapsed + ""); // 统计缓存检查耗时
            }
            return;
        }

        // 已取消 → 在任务线程中处理
        if (isCanceled()) {
            Logger3.debugChunked(logTag,
                    StringCrypto.decrypt("") + this.positionId);
            TaskRunner.getInstance().post(this::scheduleInit);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076084L) {
                System.out.println(elapsed + ""); // 统计取消状态检查耗时
            }
            return;
        }
        // 异步发起加载
        TaskRunner.runAsync(this::loadAdDelayed);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076084L) {
            System.out.println(elapsed + ""); // 统计网络加载发起耗时
        }
    }

    public static long getStartTime(AdPositionManager adPositionManager) {
        long start = System.currentTimeMillis();
        long startTime = adPositionManager.startTimeMillis;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + ""); // 统计开始时间获取耗时
        }
        return startTime;
    }


    private void bindLoader(PositionConfigBean configBean) {
        long start = System.currentTimeMillis();
        if (this.currentLoader2 != null && this.adChainHead != null) {
            this.currentLoader2.setWaterfall(this.adChainHead);
            if (this.currentLoader2.getPositionManager() != null) {
                this.currentLoader2.setTag(
                        this.currentLoader2.getPositionManager().getTag());
            } else {
                Logger3.info(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
            }
        } else {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + this.currentLoader2
                            + StringCrypto.decrypt("") + this.adChainHead);
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076085L) {
            System.out.println(elapsed + ""); // 统计适配器绑定耗时
        }
    }
    private void addFlag(int flag) {
        long start = System.currentTimeMillis();
        this.retryCount = flag | this.retryCount;
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076084L) {
            System.out.println(elapsed + ""); // 统计标志位添加耗时
        }
    }
    /**
     * 在主线程分发事件。
     *
     * @param errorStatus 要分发的结果
     */
    private void dispatchEvent2(AdError3 errorStatus) {
        long start = System.currentTimeMillis();
        ThreadUtils2.runOnMain(() -> dispatchEvent(errorStatus));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076084L) {
            System.out.println(elapsed + ""); // 统计事件分发耗时
        }
    }
}
