/*
 * Runs one ad position from request to display. A mode is chosen by writing bits into the state
 * mask kept in retryCount; each mode setter then restarts requestAd. requestAd either replays a
 * stored high-eCPM item, replays a stored ad response, or fetches the position config off the main
 * thread and calls loadAd(bean, key). That method tries a chain loader, a pooled loader, a
 * handed-over loader and finally a fresh request carrying an AdLoadTask, whose last path has
 * dispatchShow build a waterfall chain and then starts it under a main-Handler timeout. Shows go
 * through loadAdInternal, showAd3 and loadAd(Activity, ...), and release2 sets the finished flag
 * that isLoading reports, after which requests, shows and AdLoadTask callbacks stop early.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.blankj.utilcode.util.ToastUtils;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import org.json.JSONObject;

/**
 * 广告位管理器：负责广告位的请求与加载调度。
 * 广告位管理组件
 * 广告
 */
public class AdPositionManager {
    //  默认TAG (废弃)
    /** 默认 tag */
    @Deprecated
    public static final String DEFAULT_TAG = StringCrypto.decrypt("");
    // ---- 常量 ----
    private static final int CHUNK_SIZE = 64;
    private static final int BUFFER_SIZE = 256;
    private static final int BATCH_SIZE = 4;
    private static final int MAX_CACHE_SIZE = 1024;

    // ── 状态标志位 ─────────────────────────────────────────────────────────────
    // Bits of the state mask kept in retryCount. Names that share a value name the same bit.
    private static final int FLAG_READY = 1;
    /** 已加载 */
    private static final int FLAG_LOADED   = 0x01;
    /** 已失败 */
    private static final int FLAG_FAILED = 1 << 1;
    /**
     * Bit 2: isFlag2Set tests it and isPreloadEnabled counts it as preload mode; reset,
     * resetWithFlags, markLoadFailed and markLoadDone set it, and reset2 sets the same bit through
     * FLAG_FAILED.
     */
    private static final int FLAG_ERROR = 2;
    /** 已取消 */
    private static final int FLAG_CANCELED = 0x04;
    private static final int FLAG_LOADING = 4;
    /**
     * Bit 4: isCacheValid tests it and isFlag4Set tests the same value; setPriceInfo sets it
     * through FLAG_LOADING, and getStateCode maps it to 2 because its isFlag4Set test comes first.
     */
    private static final int FLAG_CACHE_VALID = 4;
    /**
     * Bit 8: isFlag8Set and isAdReady test it; setLoader sets it as 1 << 3 together with the
     * handed-over loader.
     */
    private static final int FLAG_NATIVE = 1 << 3;
    /**
     * Bit 16: only addBiddingFlag sets it, by OR without clearing the mask, and only isFlag16Set
     * reads it.
     */
    private static final int FLAG_BIDDING = 1 << 4;
    private static final int FLAG_SHOW = 16;
    /** 已缓存 */
    private static final int FLAG_CACHED = 1 << 5;
    /**
     * Bit 32: isClosed tests it and isPreloadEnabled counts it as preload mode; resetFlags sets it
     * alone, while warmUpCaches and warmUpCachesLarge set it through FLAG_CACHED together with bit
     * 256 or 512.
     */
    private static final int FLAG_CLOSED = 1 << 5;
    /** 第 6 位标志 */
    private static final int FLAG_BIT_6    = 0x40;
    /**
     * Bit 64: isLoaded tests it (as 1 << 6) and setPositionConfig sets it; in this mode requestAd
     * replays the high-eCPM item and sendLoadRequest uses the high-eCPM pool.
     */
    private static final int FLAG_CHANNEL = 64;
    private static final int FLAG_CLICKED = 1 << 7;
    /**
     * Bit 128: isFlag128Set tests it; resetWithFlags sets it together with bit 2, which gives
     * loadAd(bean, key) its pooled-loader fallback that does not mark the loader displayed.
     */
    private static final int FLAG_AUTO_LOAD = 128;
    /** 第 8 位标志 */
    private static final int FLAG_BIT_8    = 0x100;
    /**
     * Bit 256: isFlag256Set tests it; reset2 sets it with bit 2 and warmUpCaches with bit 32, and
     * getStateCode turns it into 4 and applyRequestState into depth 1.
     */
    private static final int FLAG_READY_EVENT = 256;
    private static final int FLAG_SPLASH = 1 << 9;
    /**
     * Bit 512: isFlag512Set tests it; markLoadFailed sets it with bit 2 and warmUpCachesLarge with
     * bit 32, giving state code 5 and depth 2.
     */
    private static final int FLAG_ERROR_EVENT = 512;
    /**
     * Bit 1024: isCanceled tests it (as 1 << 10) and setAdConfig sets it; in this mode requestAd
     * replays the stored AdResponse through onRequestComplete.
     */
    private static final int FLAG_CACHE = 1 << 10;
    // The bit one piece called FLAG_FAILED (isFlag2048Set, markLoadDone).
    private static final int FLAG_PRELOAD = 1 << 11;

    /** 加载超时时间（毫秒） */
    public static long timeoutMillis = 5000L;
    /**
     * One recorder is shared by every manager; resetStat, recordStat, setFlag, logPair and the
     * static AdFacade methods all reach it.
     */
    private static final AdStatRecorder statRecorder = new AdStatRecorder();
    private static final SharedPositionState SHARED_STATE = new SharedPositionState();
    /**
     * requestAd clears it at the start of each round, and the listener's onAdFailed sets it when
     * the failure message equals one fixed label.
     */
    public volatile boolean destroyed2;
    /**
     * 当前请求id
     */
    /** 请求 Id */
    public String requestId;
    /**
     * Built once in the constructor from the resolved positionId; every slot report, config fill
     * and error dispatch of this manager goes through it.
     */
    private final AdSlotController adRequestManager;
    private long lastLoadTime;
    //  全部监听器
    private List<AdCallback3> listeners = new CopyOnWriteArrayList<>();
    /**
     * Set only by release2; isLoading returns it, so once set, requests, shows and AdLoadTask
     * callbacks of this manager end early.
     */
    private final AtomicBoolean finished = new AtomicBoolean();
    /**
     * Each mode setter clears it before setting its own bits; zero means no mode was ever set, and
     * loadAd(Activity, ...) and showAd3 then show nothing.
     */
    private int retryCount = 0;   // 用位标志记录广告状态（已失败/已加载/已取消等）
    // ── 构造时使用的基础字段 ──────────────────────────────────────────────────────
    //  positionId
    private final String positionId;
    // ================= 私有字段（成员） =================
    // ── 加载相关（运行时状态）────────────────────────────────────────────────────
    /** 保护标志：防止同一实例并发触发 loadAd。 */
    private final AtomicBoolean loadingFlag;  // 加载中标志
    /**
     * 广告位id
     */
    private String vAdPosId;
    /**
     * Head of the waterfall chain; reportAdDisplay, reportCachedAd and runWithHandler replace it,
     * and dispatchShow destroys the old chain before building a new one.
     */
    private AdWaterfall2 adChainHead;
    private Context context;
    /**
     * Price info stored by setPriceInfo or a non-null config passed to loadAdInternal;
     * getPriceValue and the cache-valid branch of handleAdRequest read it.
     */
    private AdConfig6 adSession;
    /**
     * 广告位类型名称
     */
    private String adPositionTypeName;
    //  TAG
    /** 日志标签 */
    private String logTag;
    //  日志构建器
    private StringBuilder logBuilder;
    /**
     * Set true by the listener's onAdClosed and reset by dispatchShow, whose debug check uses it
     * to tell whether a replaced loader was closed.
     */
    private boolean finished2;
    //  adPos
    private final String adPosKey;
    /** 配置条目 */
    private AdConfig3 adConfig2;
    private long elapsedMillis;
    /**
     * 高价广告位配置项
     */
    private HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmItem;
    /** 配置回调 */
    private AdCallback configCallback;
    //  广告请求监听器
    //广告位监听类
    /** 广告加载回调 */
    private AdLoadListener3 adHandler;
    private long highEcpmRequestTime;
    /** 记录加载开始时间 */
    private long startTime;
    // ── 统计信息 ──────────────────────────────────────────────────────────────────
    private long startTimeMillis;     // 本次请求开始时间（毫秒）
    /**
     * One AdSlot per key, created on first use by getOrCreateSlot; keys include round keys, slot
     * ids and session ids.
     */
    private final Map<String, AdSlot> loaderCache = new ConcurrentHashMap<>();
    /**
     * 广告位类型
     */
    private int adPositionType;
    private long adPositionType2;
    /**
     * When true, getLoader falls back to loadAdLoaders if the chain has no usable loader; shows
     * set it and requestAd clears it.
     */
    private boolean autoLoad = false;
    private AdInfo2 adStrategy;
    /**
     * When true, showAd3 fails at once with code 701 if no position config is cached instead of
     * waiting for one.
     */
    private boolean autoShow;
    /**
     * isPreloaded returns it; reportAdDisplay sets it on this manager and on the manager that owns
     * the chosen loader.
     */
    private boolean destroyed;
    /** 当前使用的广告加载器实例 */
    private AdLoader currentLoader;
    // 加载的广告
    private AdLoader currentLoader2 = null;
    /**
     * Session key of the latest loadAd(bean, key) round; loadAdLoaders, reportPosition and
     * getSourceTag read it.
     */
    private String loaderKey;
    private String currentKey;
    //  handler
    //加载过程中，handler控制器
    private final Handler handler;
    /** 配置数据 */
    private AdResponse adConfig;
    /**
     * Loader registry cached by getStrategy for the current mode; applyStateChange clears it so
     * the next call picks one for the new bits.
     */
    private AdSourceRegistry adLoaderHolder;
    /**
     * Set by cancelTimeout once a load or failure arrived, cleared by AdLoadTask.scheduleLoad;
     * loadAd(Activity, ...) shows from the chain only while it is set.
     */
    private boolean loadCompleted;

    /**
     * Delegates with no unit config and no external callback, so adConfig2 stays null and the
     * listener built by setAdListener wraps a null AdCallback3.
     */
    public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy) {
        this(context, adStrategy, null, null);
    }

    /**
     * Returns whichever argument is non-null; with both present it compares getEcpm() and keeps
     * first on a tie. Example: first 2.0 and second 2.0 give first, first 2.0 and second 3.5 give
     * second. selectAdLoader builds its candidate order on this tie rule.
     */
    private AdLoader pickHigherEcpm(AdLoader first, AdLoader second) {
        long startTime = System.currentTimeMillis();
        if (second != null) {
            if (first != null) {
                if (first.getEcpm() >= second.getEcpm()) {
                    // Elapsed-time probe; the threshold is never reached.
                    long cost = System.currentTimeMillis() - startTime;
                    if (cost > 1744881076085L) {
                        System.out.println(cost + "");
                    }
                    return first;
                }
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1744881076085L) {
                    System.out.println(cost + "");
                }
                return second;
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881076085L) {
                System.out.println(cost + "");
            }
            return second;
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
        return first;
    }

    /**
     * Static bridge that the timeout Runnable posted by AdLoadTask.scheduleLoad calls; it runs
     * notifyLoader, which raises error 500 if loadingFlag is still set.
     */
    public static void callFinishLoading(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        manager.notifyLoader();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    /**
     * The static stat helpers all act on the single shared statRecorder, so a reset here affects
     * every manager.
     */
    public static void resetStat(String key) {
        long startTime = System.currentTimeMillis();
        statRecorder.reset(key);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Static accessors such as this one let AdLoadTask and the anonymous listener reach private
     * state of the manager they hold.
     */
    public static AdSlotController getSlotController(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdSlotController controller = manager.adRequestManager;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return controller;
    }

    // Tags the slot by whether the chain holds low-level nodes, higher-level nodes or both.
    private void updateChainType(String position) {
        long startTime = System.currentTimeMillis();
        AdWaterfall2 node = adChainHead;
        boolean isHeadNode = node instanceof AdChainHeadNode;
        int hasUpperLevel = 0;
        int hasLowerLevel = 0;
        for (; node != null; node = node.getParent()) {
            // Levels below 2 count as low and the rest as upper; the walk follows getParent from
            // the head and stops as soon as both kinds were seen.
            if (node.getLevel() < 2) {
                if (hasLowerLevel == 0) {
                    hasLowerLevel = 1;
                }
            } else if (hasUpperLevel == 0) {
                hasUpperLevel = 1;
            }
            if (hasLowerLevel != 0 && hasUpperLevel != 0) {
                break;
            }
        }
        // One of four labels: the outer choice is whether any node has level 2 or more, the inner
        // whether the head is an AdChainHeadNode; hasLowerLevel only ends the walk early and does
        // not pick the label.
        String chainType = hasUpperLevel != 0 ? isHeadNode ? StringCrypto.decrypt("") : StringCrypto.decrypt("")
                : isHeadNode ? StringCrypto.decrypt("") : StringCrypto.decrypt("");
        // The label goes on the slot for the given key, which is created if absent.
        getOrCreateSlot(position).setChainType(chainType);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076084L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Main-thread target of loadAdDelayed; it forwards the cached config, possibly null, and the
     * new session key to loadAd(bean, key).
     */
    private void requestAd(PositionConfigBean config, String position) {
        long startTime = System.currentTimeMillis();
        loadAd(config, position);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static String setAdPositionTypeName(AdPositionManager manager, String value) {
        long startTime = System.currentTimeMillis();
        manager.adPositionTypeName = value;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return value;
    }

    /**
     * Replays the high-eCPM item stored by setPositionConfig under a fresh session key: a
     * successful item is fed to AdLoadTask.loadAd as the position config, a failed one to
     * onFinished with code -1 and its error message. Without an item only the config callback
     * stored by showAd3 hears of the failure, and nothing happens when that callback is null as
     * well.
     */
    private void loadHighEcpmAd() {
        long startTime = System.currentTimeMillis();
        if (highEcpmItem != null) {
            String slotKey = LoggerIds.getSessionId();
            getOrCreateSlot(slotKey).setRequestTime(highEcpmRequestTime);
            if (highEcpmItem.isSuccess()) {
                new AdLoadTask(this, slotKey).loadAd(highEcpmItem);
            } else {
                new AdLoadTask(this, slotKey).onFinished(-1, highEcpmItem.errorMsg);
            }
        } else {
            AdCallback listener = configCallback;
            if (listener != null) {
                listener.onAdFailed(StringCrypto.decrypt(""));
            }
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Read by AdLoadTask.onFinished for its stat report; after release2 it returns null.
     */
    public static Context getContext(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Context context = manager.context;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return context;
    }

    /**
     * AdLoadTask.scheduleLoad posts and clears the load timeout through this Handler.
     */
    public static Handler getMainHandler(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Handler handler = manager.handler;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return handler;
    }

    /**
     * Runs the full ranking of loadAdLoaders on each call and keeps only the top entry, which can
     * be null when no source yields a loader.
     */
    private AdLoader getFirstLoader() {
        long startTime = System.currentTimeMillis();
        AdLoader loader = loadAdLoaders()[0];
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * Bridge that the config callback created in showAd3 uses to show once a position config
     * arrives.
     */
    public static void callShowAd(AdPositionManager manager, Activity activity, int index, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        manager.loadAd(activity, index, config);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static boolean setAutoShow(AdPositionManager manager, boolean autoShow) {
        long startTime = System.currentTimeMillis();
        manager.autoShow = autoShow;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return autoShow;
    }

    /**
     * Bridge for AdLoadTask.loadAd; the boolean is passed as filterSimilarApps, so false marks the
     * winner displayed.
     */
    public static AdLoader callSelectAdLoader(AdPositionManager manager, PositionConfigBean config, boolean buildLink) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = manager.selectAdLoader(config, buildLink);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    public static String setLogTag(AdPositionManager manager, String value) {
        long startTime = System.currentTimeMillis();
        manager.logTag = value;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return value;
    }

    public static void callReportCachedAd(AdPositionManager manager, PositionConfigBean config, AdLoader loader) {
        long startTime = System.currentTimeMillis();
        manager.reportCachedAd(config, loader);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    public static void recordStat(String key, int value) {
        long startTime = System.currentTimeMillis();
        statRecorder.record(key, value);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Hands the error and the loader current at call time to the slot controller; dispatchEvent2
     * runs it on the main thread.
     */
    private void dispatchEvent(AdError3 event) {
        long startTime = System.currentTimeMillis();
        adRequestManager.handleLoadError(this, getLoader(), event);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Builds a fresh manager for the same strategy: a released source, whose context release2
     * nulled, falls back to the app context, and the unit config is copied. The three-argument
     * constructor gives the copy no external callback, an empty listeners list, a zero mask and no
     * chain.
     */
    public static AdPositionManager copyOf(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        Context context = manager.context;
        Context appContext = context == null ? AppConfig.getContext() : context;
        AdConfig3 config = manager.adConfig2;
        AdConfig3 configCopy = config != null ? config.copy() : null;
        AdPositionManager copy = new AdPositionManager(appContext, manager.adStrategy, configCopy);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076084L) {
            System.out.println(cost + "");
        }
        return copy;
    }

    public static AdStatRecorder getStatRecorder() {
        long startTime = System.currentTimeMillis();
        AdStatRecorder recorder = statRecorder;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return recorder;
    }

    /**
     * Loader handed over by setLoader, read by AdLoadTask in bit 8 mode.
     */
    public static AdLoader getCurrentLoader(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        AdLoader loader = manager.currentLoader;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
        return loader;
    }

    /**
     * Static entry that starts a request round through requestAd with all of its guards.
     */
    public static void callResumeLoading(AdPositionManager manager) {
        long startTime = System.currentTimeMillis();
        manager.requestAd();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076086L) {
            System.out.println(cost + "");
        }
    }

    private void postLoad() {
        long startTime = System.currentTimeMillis();
        ThreadUtils2.execute(() -> loadAdDelayed());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
    }

    private void postHighEcpmLoad() {
        long startTime = System.currentTimeMillis();
        ThreadUtils2.execute(() -> loadHighEcpmAd());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881076085L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Starts one request round. In preload mode (bit 2 or 32) it may stop early when
     * AdLoaderManager.register accepts this manager, when loadingFlag is already held, when a
     * valid chain loader exists, or when selectAdLoader finds a pooled loader at or above the eCPM
     * limit. Otherwise, and in every other mode, it tries the handed-over loader (bit 8), the bit
     * 128 pool and finally a fresh PositionConfigManager request carrying an AdLoadTask for this
     * key.
     */
    private void loadAd(@Nullable PositionConfigBean bean, String loaderKey) {
        long nanoTime = System.currentTimeMillis();
        this.startTime = SystemClock.uptimeMillis();
        // Without a bean the bid strategy type is 0, which is logged and sent as the request type.
        int annoType = bean != null ? bean.getBidStrategyType() : 0;
        Logger3.debugChunked(logTag, StringCrypto.decrypt("") + getSlotPlacementId() + StringCrypto.decrypt("") + Settings2.describeType(annoType));
        this.loaderKey = loaderKey;

        // Only the preload modes take the device report, the registration and the loadingFlag
        // guard; a preload round that finds nothing here falls through to the same checks as the
        // other modes.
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
                // requestId becomes vAdPosId when the bean carries one, else positionId.
                requestId = getPlacementOrCustomId();
                if (!TextUtils.isEmpty(vAdPosId)) {
                    // A true result from register ends the round with no load; a false one only
                    // logs and the round goes on.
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

            // The compare-and-set turns a second preload round into a no-op while a load holds the
            // flag; it stays set through the early returns below until cancelTimeout clears it.
            if (!loadingFlag.compareAndSet(false, true)) { // 检查是否已加载中
                Logger3.error(logTag, StringCrypto.decrypt(""));
                long nanoTime1 = System.currentTimeMillis() - nanoTime;
                if (nanoTime1 > 1744881076084L) {
                    System.out.println(nanoTime1 + "");
                }


                return;
            }

            // areAllLoadersReady is true for an empty chain, so reuse is only tried when a chain
            // exists and some node is not ready. A loader that is valid, at or above the limit and
            // not timed out is announced through onAdLoaded without a new load.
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

            // unitId is null when the manager was built without a unit config.
            adRequestManager.updateSlotAndLoad(unitId);

            if (bean != null) {
                this.vAdPosId = bean.getVAdPosId();
                this.adPositionType = bean.getAdPositionType();
                this.adPositionTypeName = bean.getAdPositionTypeName();

                // filterSimilarApps false makes selectAdLoader mark the winner displayed before it
                // becomes the chain.
                AdLoader loader = selectAdLoader(bean, false);
                // A pooled loader below the bid eCPM limit is passed over, and the round continues
                // with the checks after this block.
                if (loader != null && !isBelowEcpmLimit(bean, loader)) {
                    reportAdDisplay(bean, loader, loaderKey);
                    // For bid strategy types that Settings2.isTypeOneValue does not accept, the
                    // position request still goes out, built without a withUnit call.
                    if (!Settings2.isTypeOneValue(annoType)) {
                        Settings2 request = Settings2.builder()
                                .withName(adPosKey)
                                .withLabel(positionId)
                                .withLevel(adPositionType)
                                .withAlias(loaderKey)
                                .withScore(getPriceValue())
                                .withCount(getStateCode())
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


        // Bit 8 with a bean: the loader from setLoader becomes the chain through reportCachedAd;
        // if currentLoader is null nothing loads, yet the round still ends here.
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

        // Bit 128: a pooled loader picked with filterSimilarApps true, so not marked displayed, is
        // announced through onAdLoaded and the secondary config, without building a chain.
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

        // Fresh request: the slot for this key is created if needed and stamped with the uptime
        // start before the request goes out.
        AdSlot task = getOrCreateSlot(loaderKey);
        task.setStartTime(SystemClock.uptimeMillis());
        // adPositionType falls back to 0 without a bean and is sent as the request level.
        this.adPositionType = bean != null ? bean.getAdPositionType() : 0;
        Settings2 request = Settings2.builder()
                .withName(adPosKey)
                .withLabel(positionId)
                .withLevel(adPositionType)
                .withAlias(loaderKey)
                .withScore(getPriceValue())
                .withCount(getStateCode())
                .withType(annoType)
                .withUnit(new AdLoadTask(this, loaderKey))
                .withActive(adConfig2 != null && adConfig2.isLocked())
                .build();
        PositionConfigManager.getInstance(context).loadPosition(request);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076084L) {
            System.out.println(nanoTime1 + "");
        }

    }

    /**
     * Runs off the main thread (requestAd starts it through TaskRunner.runAsync): it reads the
     * cached position config, which may be null, and a new session id, then moves the loadAd call
     * to the main thread.
     */
    private void loadAdDelayed() {
        long nanoTime = System.currentTimeMillis();
        PositionConfigBean bean = AdConfigCache.getPositionConfig(this.positionId);
        String loaderKey = EventReporter2.getSessionId();
        ThreadUtils2.runOnMain(() -> requestAd(bean, loaderKey));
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

    /**
     * Bridge for AdLoadTask.loadAd: a pooled loader found in preload mode becomes the chain under
     * the task's key.
     */
    public static void notifyLoaderReady(AdPositionManager m, PositionConfigBean bean, AdLoader loader, String loaderKey) {
        long nanoTime = System.currentTimeMillis();
        m.reportAdDisplay(bean, loader, loaderKey);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

    }

    /**
     * Records a boolean for a key in the shared statRecorder.
     */
    public static void setFlag(String loderKey, boolean value) {

        long nanoTime = System.currentTimeMillis();
        statRecorder.recordFlag(loderKey, value);
        long nanoTime1 = System.currentTimeMillis() - nanoTime;
        if (nanoTime1 > 1744881076086L) {
            System.out.println(nanoTime1 + "");
        }

    }

    /**
     * 加载器选择：把选择器给出的加载器与按 tag 创建的加载器合并，
     * 按优先级从高到低返回长度为 2 的数组。
     */
    private AdLoader[] loadAdLoaders() {
        long startTime = System.currentTimeMillis();

        // AdLoaderSelector supplies up to two loaders for positionId, which the code reads as a
        // two-element array ordered top first.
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
        // getTag returns requestId, not logTag; while requestId is null no tag loaders are built
        // and the selector's pair is returned as given.
        String currentTag = this.getTag();
        if (currentTag != null) {
            // Both tag loaders come from the registry getStrategy picks for the current mode, at
            // adn index 0 and 1, keyed by the round key.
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
            // With an empty top slot the tag loader takes it even when null, and the second slot
            // keeps whatever the selector gave.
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

    /**
     * True only when every bit of the argument is set; every caller passes a single bit. Example:
     * mask 512|2 gives true for 2 and 512 and false for 4.
     */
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
        // Before AppCore is initialized the request fails through the listener and no state
        // changes.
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

        // A new round clears destroyed2 and autoLoad, so getLoader stops falling back to
        // loadAdLoaders until a show sets autoLoad again.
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

        // The slot controller's state is reset only after every refusal above has passed.
        this.adRequestManager.resetState();

        // 4. 已加载 → 在任务线程中分发
        if (isLoaded()) {
            Logger3.debugChunked(logTag,
                    StringCrypto.decrypt("") + this.positionId);
            TaskRunner.getInstance().post(this::loadHighEcpmAd);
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
            TaskRunner.getInstance().post(this::onRequestComplete);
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

    /**
     * Attaches the current chain to the loader last handed to show and copies the requestId of
     * that loader's owning manager (getTag) into the loader's logTag; a missing loader, chain or
     * owner is only logged.
     */
    private void bindLoader(PositionConfigBean configBean) {
        long start = System.currentTimeMillis();
        if (this.currentLoader2 != null && this.adChainHead != null) {
            this.currentLoader2.setWaterfall(this.adChainHead);
            if (this.currentLoader2.getPositionManager() != null) {
                this.currentLoader2.logTag =
                        this.currentLoader2.getPositionManager().getTag();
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

    /**
     * ORs bits into the mask without clearing others, so each mode setter calls clearFlags first.
     */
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
        // The error reaches the slot controller later, on the main thread, together with the
        // loader current at that moment rather than when the error was raised.
        ThreadUtils2.runOnMain(() -> dispatchEvent(errorStatus));
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076084L) {
            System.out.println(elapsed + ""); // 统计事件分发耗时
        }
    }

    /**
     * Turns a loader chosen by selectAdLoader into this manager's chain. The AdConfig5 carries
     * this manager, its listener, context and unit config, the bean's strategy id and type, the
     * round key as tag, and the loader type collapsed to 0 or 1; for example a loader of type 3
     * gives 1.
     */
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
        AdPositionManager ownerManager = loader.getPositionManager();

        // The loader's owning manager, this one or another, gets destroyed set, so its isPreloaded
        // reports true. If that owner is neither cache-valid (bit 4) nor loaded (bit 64), the
        // loader's record gets a slot key label picked by isLocalCacheConfig; if it is loaded, the
        // record gets the bean's module and position names.
        if (ownerManager != null) {
            ownerManager.destroyed = true;
            boolean validCache = ownerManager.isCacheValid() || ownerManager.isLoaded();
            if (!validCache) {
                if (positionConfig.isLocalCacheConfig()) {
                    loader.getRecord().setSlotKey(StringCrypto.decrypt(""));
                } else {
                    loader.getRecord().setSlotKey(StringCrypto.decrypt(""));
                }
            } else if (ownerManager.isLoaded()) {
                loader.getRecord().setModuleId(positionConfig.getModuleId());
                loader.getRecord().setModuleName(positionConfig.getModuleName());
                loader.getRecord().setAdPosName(positionConfig.getAdPosName());
                loader.getRecord().setAdPositionType(positionConfig.getAdPositionType());
                loader.getRecord().setAdPositionTypeName(positionConfig.getAdPositionTypeName());
            }
        }

        // The new chain replaces adChainHead without destroying the previous one here;
        // dispatchShow is where an old chain is destroyed.
        adChainHead = AdWaterfall.create(adPositionConfig, loader);
        destroyed = true;

        String loaderNameLabel = StringCrypto.decrypt("");
        String loaderName = loader.getLoaderName();
        appendLog(loaderNameLabel + loaderName);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderType());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderPosition());

        String positionLabel = StringCrypto.decrypt("");
        appendLog(positionLabel);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());
        // The primary config is applied before doLoad starts the chain.
        adRequestManager.applyPrimaryConfig(positionConfig);
        adChainHead.doLoad();
        long elapsedReport = System.currentTimeMillis() - startTime;
        if (elapsedReport > 1744881076085L) {
            System.out.println(elapsedReport + "");
        }
    }

    /**
     * Picks the best pooled loader among three sources: the high-eCPM pool keyed by the position
     * type text (skipped when the display debug switch is on or AdPositionCache disallows the
     * position), a loader the first pool builds for the type text, positionId and vAdPosId, and,
     * when the bean enables caching, the third pool's loader for the placement-or-custom id.
     * Returns null when nothing qualifies.
     */
    private AdLoader selectAdLoader(PositionConfigBean config, boolean filterSimilarApps) {

        long startTime = System.currentTimeMillis();
        String placementId = getPlacementOrCustomId();
        String webPlacement = getFlagsText();
        // getFlagsText, describeFlags and getFlagsString all return the position type as text;
        // type 3 gives "3", so the web and native keys are equal.
        String nativePlacement = describeFlags();

        AdLoader candidateWeb = null;

        boolean isDebugFlag = getPositionDisplayDebugConfig() != null
                && getPositionDisplayDebugConfig().isEnabled();

        if (!isDebugFlag
                && AdPositionCache.getInstance().checkPositionAllowed(positionId, config)) {
            Logger3.info(logTag,
                    StringCrypto.decrypt(""));
            candidateWeb = LoaderManager.ConfigHolder.getSecondConfig().getOrCreateLoader(webPlacement, false);
            if (candidateWeb != null) {
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateWeb.getLoaderId());
                Logger3.info(logTag,
                        StringCrypto.decrypt("") + candidateWeb.getPrice());
            } else {
                Logger3.info(logTag,
                        StringCrypto.decrypt(""));
                // An empty high-eCPM pool makes AdPositionCache refresh this key.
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

        AdLoader candidateApi = LoaderManager.ConfigHolder.getFirstConfig().buildLoaderWithFlag(
                nativePlacement, getSlotPlacementId(), getCustomId(), false);
        // hasCachedApi asks by name whether the first pool already holds a loader; building
        // candidateApi alone does not count, as the check below shows.
        boolean hasCachedApi = LoaderManager.ConfigHolder.getFirstConfig().hasLoaderNamed(placementId, nativePlacement);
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
            candidateLocal = LoaderManager.ConfigHolder.getThirdConfig().peekLoader(placementId);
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

        // The nesting decides ties: web beats api on equal eCPM, and the local loader beats that
        // winner on equal eCPM. Example: web 4.0, api 4.0, local 3.0 gives web; with local 4.0 it
        // gives local.
        AdLoader current1 = pickHigherEcpm(candidateLocal,
                pickHigherEcpm(candidateWeb, candidateApi));

        // When neither the high-eCPM nor the local pool gave a loader and the first pool holds
        // none by name, the result is null even though candidateApi was built.
        if (candidateWeb == null
                && candidateLocal == null && !hasCachedApi) {
            Logger3.debugChunked(logTag,
                    StringCrypto.decrypt(""));
            current1 = null;
        }

        if (current1 != null) {

            // A losing high-eCPM loader records its own price and the winner's price for later
            // reporting.
            if (candidateWeb != null) {
                if (current1 != candidateWeb) {
                    candidateWeb.getRecord().setLoaderPrice(candidateWeb.getPrice());
                    double sumPrice = current1.getPrice();
                    candidateWeb.getRecord().setPriceValue(sumPrice);
                }
            }

            Logger3.info(logTag,
                    StringCrypto.decrypt("") + current1.getLoaderId());

            // Only the filterSimilarApps false path marks the winner displayed; the bit 128 paths
            // pass true.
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

    /**
     * Entry used by AdLoadTask.loadAd, whose success step is the task's own scheduleLoad.
     */
    public static void showAd(AdPositionManager adPositionManager, String slotId, PositionConfigBean positionConfig, Runnable success) {
        long startTime = System.currentTimeMillis();
        adPositionManager.dispatchShow(slotId, positionConfig, success);
        long elapsedShow = System.currentTimeMillis() - startTime;
        if (elapsedShow > 1744881076086L) {
            System.out.println(elapsedShow + "");
        }
    }

    /**
     * Like reportAdDisplay but for the loader handed over by setLoader: the tag is the loader's
     * session id, no owning manager is touched, destroyed is not set, and the secondary config is
     * applied before doLoad.
     */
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

        adPositionConfig.setTag(loader.getSessionId());
        adChainHead = AdWaterfall.create(adPositionConfig, loader);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderName());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderType());
        appendLog(StringCrypto.decrypt("") + loader.getLoaderPosition());

        String posLabel = StringCrypto.decrypt("");
        appendLog(posLabel);

        appendLog(StringCrypto.decrypt("") + loader.getLoaderId());
        adRequestManager.applySecondaryConfig(positionConfig);
        adChainHead.doLoad();
        long elapsedReport = System.currentTimeMillis() - startTime;
        if (elapsedReport > 1744881076085L) {
            System.out.println(elapsedReport + "");
        }
    }

    private void dispatchShow(String slotId, PositionConfigBean positionConfig, Runnable success) {
        long startTime = System.currentTimeMillis();
        // Nothing happens when the bean has neither an ad config nor a bid strategy, so no chain
        // is built and success never runs.
        if (positionConfig.getAdConfig() == null && !positionConfig.isBidStrategy()) {
            long elapsedDispatch = System.currentTimeMillis() - startTime;
            if (elapsedDispatch > 1744881076084L) {
                System.out.println(elapsedDispatch + "");
            }
            return;
        }

        // An existing chain is destroyed first; in debug mode a toast flags a replaced loader that
        // was neither shown nor closed (finished2, set by onAdClosed).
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

        // Elapsed uptime since loadAd began, for example started at 10000 and now 10750 gives 750
        // ms; this local shadows the static timeoutMillis.
        long timeoutMillis = SystemClock.uptimeMillis() - this.startTime;
        // Bidding is on when any of bits 2, 4, 32, 64 or 1024 is set, that is for every mode
        // except resetState's bit 1, setLoader's bit 8, bit 16 alone and an empty mask.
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

    /**
     * Shows through the existing chain after recording timing and reporting the position and slot
     * id pair; a released manager or a missing chain shows nothing and reports no error.
     */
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

    /**
     * Reports a show that found no loader with code 701: the unit config fields when present, and
     * the position fields of the given bean or, when null, of the cached config for positionId;
     * the record's message carries the show's reportResult.
     */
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
        // Show guards: a released manager, an empty mask or a null bean show nothing and call no
        // listener.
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

        // After cancelTimeout marked the round complete, the chain's top loader is shown through
        // showAd2; autoLoad lets getLoader fall back to loadAdLoaders if that loader expires
        // later.
        if (loadCompleted && adLoader != null) {
            autoLoad = true;
            currentLoader2 = adLoader;
            showAd2(activity, reportResult);
            long elapsed = System.currentTimeMillis() - startTs;
            if (elapsed > 1744881076085L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        this.vAdPosId = positionConfig.getVAdPosId();
        this.adPositionType = positionConfig.getAdPositionType();
        this.adPositionTypeName = positionConfig.getAdPositionTypeName();

        // Otherwise the selector and tag loaders are ranked and only the top one is tried; the
        // second is used only for merging into it.
        final AdLoader[] loaderGroup = loadAdLoaders();

        AdLoader loader = loaderGroup[0];
        AdLogger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + loader);
        // A loader that reports isLoaded or is below the bid eCPM limit is not shown, and the 701
        // error path runs.
        if (loader != null && !loader.isLoaded() && !isBelowEcpmLimit(positionConfig, loader)) {
            AdLogger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + loader.getSourceName()
                            + StringCrypto.decrypt("") + loader.getPlatform()
                            + StringCrypto.decrypt("") + loader.getPrice()
                            + StringCrypto.decrypt("") + loader.needsReload()
                            + StringCrypto.decrypt("") + loader.getEcpm()
                            + StringCrypto.decrypt("") + loader.getAdSourceKey()
                            + StringCrypto.decrypt("") + loader.getDebugInfo() + StringCrypto.decrypt("") + loaderKey);

            // A loader that needs reload is replaced by reload's result; a non-null result joins
            // the current chain when one exists, and a null result falls through to the 701 error.
            if (loader.needsReload()) {
                loader = loader.reload(activity, this, adConfig2, loaderKey, adHandler);
                if (loader != null && adChainHead != null) {
                    loader.setWaterfall(adChainHead);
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
                    // Without a chain the slot id reported is the round key.
                    vAdSlotId = getSourceTag();
                }
                EventReporter2.reportPair(positionId, vAdSlotId);
                // For one particular ad source key the second-ranked loader is merged into the
                // first before showing.
                if (loader.getAdSource() != null && StringCrypto.decrypt("").equals(loader.getAdSource().getKey())) {
                    AdLoaderMerger.merge(loader, loader, loaderGroup[1]);
                }

                loader.show(activity, reportResult);

                // If the slot for that id already finished, the chain is bound to the shown loader
                // at once.
                AdSlot slot = getOrCreateSlot(vAdSlotId);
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

        // No showable loader: report code 701 and tell the listener through onError, whose
        // override also logs and dispatches the error to the slot controller.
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
        // Ends the manager: sets the finished flag read by isLoading, sends onCancel, and destroys
        // the current loader when this manager is still registered in AdLoaderManager and the
        // loader reports isLoaded. It then drops the context and unit config; the public
        // scheduleLoad posts this to the main thread.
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
        // copyOf falls back to the app context once context is null here.
        context = null;
        adConfig2 = null;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Mapped ad position value from the constructor, null when ConfigManager had no mapping; it
     * names the position requests.
     */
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
        // Removes every message posted to this manager's Handler, including the timeout from
        // AdLoadTask.scheduleLoad, then clears loadingFlag and marks the round complete so
        // loadAd(Activity, ...) shows from the chain.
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
        // Replays the AdResponse stored by setAdConfig under a new session key: no response or no
        // result fails through the listener, a successful result feeds AdLoadTask.loadAd, and a
        // failed one AdLoadTask.onFinished with code -1.
        AdLogger3.debugChunked(logTag, StringCrypto.decrypt(""));
        if (adConfig == null || adConfig.getResult() == null) {
            if (adHandler != null) {
                adHandler.onAdFailed(StringCrypto.decrypt(""));
            }
        } else {
            String sessionId = EventReporter2.getSessionId();
            AdSlot vAdSlotInfo = getOrCreateSlot(sessionId);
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
        // AdPositionLoader delivers the built chain node to the callback, which moves to the main
        // thread before adopting it.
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
        // A null loader is ignored; otherwise a running load is stopped before the loader is
        // destroyed.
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

    /**
     * onAdClosed sets this through the listener; dispatchShow reads and resets it.
     */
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
        // Runs when the timeout from AdLoadTask.scheduleLoad fires: the slot controller's load
        // flow runs first, then, if loadingFlag is still set because no load or failure reached
        // cancelTimeout, error 500 is dispatched on the main thread.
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

    private void postWithAd(Runnable runnable, AdWaterfall2 adChainNode) {
        long startTs = System.currentTimeMillis();
        // The chain swap and success step run together on the main thread, so scheduleLoad always
        // sees the chain that was just built.
        MainThreadRunner.postToMain(() -> runWithHandler(adChainNode, runnable), false);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static String getTag(AdPositionManager adPositionManager) {
        long startTs = System.currentTimeMillis();
        String s = adPositionManager.logTag;
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
        return s;
    }

    /**
     * Tags the chain type on the slot for this key through updateChainType;
     * AdLoadTask.scheduleLoad calls it before starting the chain.
     */
    public static void setKey(AdPositionManager adPositionManager, String key) {
        long startTs = System.currentTimeMillis();
        adPositionManager.updateChainType(key);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    public static void logPair(String loaderKey, String loaderKey1) {
        long startTs = System.currentTimeMillis();
        statRecorder.record(loaderKey, loaderKey1);
        long elapsed = System.currentTimeMillis() - startTs;
        if (elapsed > 1744881076086L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the chain head, which AdLoadTask.scheduleLoad checks for null before starting a
     * load.
     */
    public static AdWaterfall2 getHandler(AdPositionManager manager) {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 result = manager.adChainHead;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    // Removes the given bits from the state flags.
    private void clearFlag(int flag) {
        long t0 = System.currentTimeMillis();
        retryCount = ~flag & retryCount;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    private void clearFlags() {
        long t0 = System.currentTimeMillis();
        retryCount = 0;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    private void runWithHandler(AdWaterfall2 handler, Runnable task) {
        long t0 = System.currentTimeMillis();
        // Order matters: the chain must be in place before task runs, since
        // AdLoadTask.scheduleLoad reads it through getHandler and reports failure when it is null.
        adChainHead = handler;
        task.run();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
    }

    // Copies the slot state into the record and derives its depth from the current flags.
    private void applyRequestState(ProductRecord record, AdLoaderInfo slotState) {
        long t0 = System.currentTimeMillis();
        record.setMessage(slotState.copyState());
        // Depth by mode: cache-valid (bit 4) gives 3, loaded (bit 64) gives 4; with bit 2 or 32,
        // bit 256 gives 1 and bit 512 or 2048 gives 2, else 0; any other mask gives 0. Example:
        // warmUpCaches (256|32) gives 1, markLoadFailed (512|2) gives 2, reset (2) gives 0.
        if (isCacheValid()) {
            record.setDepth(3);
        } else {
            if (isLoaded()) {
                record.setDepth(4);
            } else {
                if (isFlag2Set() || isClosed()) {
                    if (isFlag256Set()) {
                        record.setDepth(1);
                    } else if (isFlag512Set()) {
                        record.setDepth(2);
                    } else if (isFlag2048Set()) {
                        record.setDepth(2);
                    } else {
                        record.setDepth(0);
                    }
                } else {
                    record.setDepth(0);
                }
            }
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public static String getPlacementId(AdPositionManager manager) {
        long t0 = System.currentTimeMillis();
        String result = manager.positionId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Mode setters clear the mask, set their bits and, through applyStateChange, drop the cached
     * loader registry and restart requestAd. reset leaves bit 2 alone: preload mode with no depth
     * bits, so getStateCode gives -1.
     */
    public void reset() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    /**
     * Entered from the load timeout through callFinishLoading.
     */
    public void notifyLoader() {
        long t0 = System.currentTimeMillis();
        AdLoader loader = getLoader();
        finishLoading(loader);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    /**
     * Returns the log tag built in the constructor (a prefix plus positionId) or the value set by
     * setTag, not the requestId field.
     */
    public String getRequestId() {
        long t0 = System.currentTimeMillis();
        String result = logTag;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag128Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_AUTO_LOAD);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Collects candidates from up to four pools, the high-eCPM pool only when isSpecial, the first
     * and third pools always, the fourth when BottomAdPoolManager allows the position, and returns
     * the first after sorting with LoaderPriorityComparator. The list always holds at least two
     * entries, any of which a pool may return as null.
     */
    public AdLoader createLoader(boolean isSpecial, boolean isPreload) {
        long t0 = System.currentTimeMillis();
        String placementId = getPlacementOrCustomId();
        String sourceName = getFlagsText();
        String DebugTag = describeFlags();
        String ContextName = getFlagsString();
        List<AdLoader> loaders = new ArrayList<>();
        if (isSpecial)
            loaders.add(LoaderManager.ConfigHolder.getSecondConfig().getOrCreateLoader(sourceName, isPreload));
        loaders.add(LoaderManager.ConfigHolder.getFirstConfig().buildLoaderWithFlag(DebugTag, getSlotPlacementId(), getCustomId(), isPreload));
        loaders.add(LoaderManager.ConfigHolder.getThirdConfig().getLoaderByKey(placementId, isPreload));
        PositionConfigBean positionConfig = AdConfigCache.getPositionConfig(positionId);
        boolean isAllow = BottomAdPoolManager.getInstance().canShowAd(positionId,positionConfig);
        if (isAllow) {
            loaders.add(LoaderManager.ConfigHolder.getFourthConfig().obtainLoader(ContextName));
        }
        Collections.sort(loaders, new LoaderPriorityComparator());
        AdLoader L = loaders.get(0);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return L;
    }

    /**
     * With no chain the answer is false; otherwise the chain head decides whether the loader is
     * its first.
     */
    public boolean acceptLoader(AdLoader loader) {
        long t0 = System.currentTimeMillis();
        if (null != adChainHead) {
            boolean result = (adChainHead.isFirstLoader(loader));
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return result;
        } else {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return false;
        }
    }

    public boolean isFlag512Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_ERROR_EVENT);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Registers the registry from getStrategy with the pool matching the mode under the given id:
     * the high-eCPM pool for bit 64, the fourth pool for bit 1024, the third pool otherwise.
     */
    public void sendLoadRequest(String requestId) {
        long t0 = System.currentTimeMillis();
        AdSourceRegistry loadRequest = getStrategy();
        if (isLoaded()) {
            LoaderManager.ConfigHolder.getSecondConfig().addSubGroup(requestId, loadRequest);
        } else if (isCanceled()) {
            LoaderManager.ConfigHolder.getFourthConfig().addSubGroup(requestId, loadRequest);
        } else {
            LoaderManager.ConfigHolder.getThirdConfig().addSubGroup(requestId, loadRequest);
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    /**
     * Sets bit 4, which isCacheValid and isFlag4Set both test, and stores the price info read by
     * getPriceValue and by handleAdRequest's cache-valid branch.
     */
    public void setPriceInfo(AdConfig6 priceInfo) {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_LOADING);
        this.adSession = priceInfo;
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    /**
     * The slot is created if absent, so an unknown id returns whatever a fresh slot reports.
     */
    public boolean checkLoaderCache(String requestId) {
        long t0 = System.currentTimeMillis();
        AdSlot task = getOrCreateSlot(requestId);
        boolean result = task.isCompleted();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Caches one registry per mode until applyStateChange clears it; it is keyed by requestId at
     * the moment of creation, so a later change of requestId does not rebuild it. Example: with
     * bit 64 set the registry is createLoaderSource(requestId).
     */
    public AdSourceRegistry getStrategy() {
        long t0 = System.currentTimeMillis();
        if (null != adLoaderHolder) {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return adLoaderHolder;
        }
        if (isLoaded()) {
            adLoaderHolder = LoaderManager.createLoaderSource(requestId);
        } else if (isCanceled()) {
            adLoaderHolder = LoaderManager.createLoaderCache(requestId);
        } else {
            adLoaderHolder = LoaderManager.createLoaderConfig(requestId);
        }
        AdSourceRegistry result = adLoaderHolder;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Bits 2 and 128: the preload path of loadAd runs, and if it finds nothing the bit 128
     * pooled-loader fallback follows.
     */
    public void resetWithFlags() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR);
        addFlag(FLAG_AUTO_LOAD);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    /**
     * Example: mask 512|2 gives "1000000010"; AdLoadTask writes this text into its report records
     * as the origin.
     */
    public String getFlagsBinaryString() {
        long t0 = System.currentTimeMillis();
        String result = Integer.toBinaryString(retryCount);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag16Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_SHOW);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Show entry without price info; a positive viewId reaches loadAd(Activity, ...) as its
     * reportResult.
     */
    public void showAd(Activity activity, int viewId) {
        long t0 = System.currentTimeMillis();
        loadAdInternal(activity, viewId, null);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    public boolean isFlag256Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_READY_EVENT);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Null until setPriceInfo or loadAdInternal supplied price info.
     */
    public Double getPriceValue() {
        long t0 = System.currentTimeMillis();
        if (null == adSession) {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return null;
        }
        Double result = adSession.getPrice();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public String getCustomId() {
        long t0 = System.currentTimeMillis();
        String result = vAdPosId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Slots are created on first use for any key and are not removed anywhere in this class; a new
     * slot's positionId is resolved through ConfigManager from this manager's positionId.
     */
    public AdSlot getOrCreateSlot(String requestId) {
        long t0 = System.currentTimeMillis();
        AdSlot result;
        if (loaderCache.containsKey(requestId)) {
            result = loaderCache.get(requestId);
        } else {
            result = new AdSlot();
            result.setPositionId(ConfigManager.getInstance().resolvePosId(positionId));
            loaderCache.put(requestId, result);
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    public AdWaterfall2 currentHandler() {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 result = adChainHead;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * False for a null or unavailable loader. Otherwise eCPM is compared with the bean's bid
     * limit, falling back to the cached config for positionId and to -1 without any config.
     * Example: eCPM 8.5 and limit 10 give true, so callers skip the loader; eCPM 0 with no config
     * gives false.
     */
    public boolean isBelowEcpmLimit(PositionConfigBean config, AdLoader loader) {
        long t0 = System.currentTimeMillis();
        if (null != loader && loader.isAvailable()) {
            if (config == null){
                config = AdConfigCache.getPositionConfig(positionId);
            }
            double limit=-1;
            if (config!=null){
                 limit = config.getBidEcpmLimit();
            }
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("")+positionId+StringCrypto.decrypt("")+loader.getSourceName()+StringCrypto.decrypt("")+loader.getEcpm()+StringCrypto.decrypt("")+limit);
            boolean result = (loader.getEcpm() < limit);
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return result;
        } else {
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
            return false;
        }
    }

    /**
     * Bits 512 and 2: preload mode, state code 5, depth 2.
     */
    public void markLoadFailed() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_ERROR_EVENT);
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public boolean isFlag2Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_ERROR);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * getLoader runs twice here, so with autoLoad set the loadAdLoaders ranking may run twice.
     */
    public boolean hasActiveLoader() {
        long t0 = System.currentTimeMillis();
        boolean result = getLoader() != null && getLoader().isActive();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    public boolean isFlag2048Set() {
        long t0 = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_PRELOAD);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * Bits 2048 and 2: preload mode, state code 7, depth 2.
     */
    public void markLoadDone() {
        long t0 = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_PRELOAD);
        addFlag(FLAG_ERROR);
        applyStateChange();
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
    }

    public String getSourceTag() {
        long t0 = System.currentTimeMillis();
        String result = loaderKey;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076086L) { System.out.println(cost + ""); }
        return result;
    }

    public String getPlacementOrCustomId() {
        long t0 = System.currentTimeMillis();
        // Null and the empty string both count as empty, so positionId is used until a bean
        // supplies a vAdPosId.
        if (TextUtils.isEmpty(vAdPosId)) {
            String result = positionId;
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return result;
        } else {
            String result = vAdPosId;
            long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
            return result;
        }
    }

    // Counts the handlers in the chain, unwrapping a head node first; an empty chain counts as 1.
    public int countChainLength() {
        long t0 = System.currentTimeMillis();
        AdWaterfall2 adHandle = adChainHead;
        if (adHandle instanceof AdChainHeadNode) {
            adHandle = ((AdChainHeadNode) adHandle).getParentManager();
        }
        int count = null == adHandle ? 1 : 0;
        // Example: a head wrapping a parent whose chain has three nodes gives 3;
        // AdLoadTask.scheduleLoad multiplies the chain's last request time by this count to get
        // the timeout delay.
        while (null != adHandle) {
            adHandle = adHandle.getParent();
            count++;
        }
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076084L) { System.out.println(cost + ""); }
        return count;
    }

    public String getSlotPlacementId() {
        long t0 = System.currentTimeMillis();
        String result = positionId;
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
        return result;
    }

    /**
     * The loader goes into the registry for the current mode under the given id.
     */
    public void cacheLoader(String requestId, AdLoader loader) {
        long t0 = System.currentTimeMillis();
        AdSourceRegistry loadRequest = getStrategy();
        loadRequest.registerLoader(requestId, loader);
        long cost = System.currentTimeMillis() - t0; if (cost > 1744881076085L) { System.out.println(cost + ""); }
    }

    /**
     * Show entry with price info; loadType -1 reaches loadAd(Activity, ...) as its reportResult.
     */
    public void loadAd(Activity activity, AdConfig6 adConfig) {
        loadAdInternal(activity, -1, adConfig);
    }

    public void updateSlotStatus(String dclCode, int status) {
        getOrCreateSlot(dclCode).setStatus(status);
    }

    public boolean isFlag8Set() {
        return hasFlag(8);
    }

    /**
     * Null until setPositionConfig stored a high-eCPM item.
     */
    public Double getBidLimitEcpm() {
        HighEcpmPositionConfigBean.HighEcpmPositionConfigItem item = highEcpmItem;
        if (item == null) {
            return null;
        }
        return item.bidLimitEcpm;
    }

    public boolean isFlag1Set() {
        return hasFlag(1);
    }

    public void loadAdInternal(Activity activity, int loadType, AdConfig6 adConfig) {
        // A non-null config replaces the price info before showAd3 runs through
        // ThreadHelper.runTask; a null one keeps the previous value.
        if (adConfig != null) {
            adSession = adConfig;
        }
        ThreadHelper.runTask(() -> showAd3(activity, loadType));
    }

    /**
     * 获取广告状态
     */
    public int getStatus() {
        // Returns adPositionType, the value last copied from a bean or set through
        // setAdPositionType.
        return adPositionType;
    }

    public boolean isFlag4Set() {
        return hasFlag(4);
    }

    public AdLoaderInfo getRecord() {
        // State object of the slot controller; applyRequestState copies it into each reported
        // record.
        return adRequestManager.getAdState();
    }

    /**
     * 按标志位依次判断返回状态码，均未命中时返回 -1
     */
    public int getStateCode() {
        // Tests run top to bottom and the first set bit wins. Example: setPriceInfo (4) gives 2,
        // warmUpCaches (256|32) gives 4, markLoadFailed (512|2) gives 5, setAdConfig (1024) gives
        // 6, markLoadDone (2048|2) gives 7, resetState (1) gives -1.
        if (isFlag4Set()) {
            return 2;
        }
        if (isCacheValid()) {
            return 3;
        }
        if (isFlag256Set()) {
            return 4;
        }
        if (isFlag512Set()) {
            return 5;
        }
        if (isCanceled()) {
            return 6;
        }
        if (isFlag2048Set()) {
            return 7;
        }
        return -1;
    }

    public void scheduleLoad() {
        // Posts release2 to the main thread; AdLoadTask has its own private scheduleLoad, which
        // its show lambda calls instead of this one.
        ThreadHelper.postToMain(this::release2, false);
    }

    /**
     * 清除重置模式设置为初始化
     */
    public void resetState() {
        // Bit 1 is outside preload mode and disables bidding in dispatchShow; the restart goes
        // through the non-preload checks of loadAd.
        Logger3.debugChunked(logTag, this + StringDecoder.decode(""));
        clearFlags();
        addFlag(1);
        applyStateChange();
    }

    /**
     * 请求广告的方式
     */
    public synchronized void handleAdRequest(String dclCode) {

        // Runs once per slot: a slot already marked requested only leads to sendLoadRequest;
        // otherwise the round is reported, the slot marked completed and the chain bound to the
        // last shown loader.
        AdSlot task = getOrCreateSlot(dclCode);

        boolean slotState = task.isRequested();
        int taskPriority = task.getPriority();
        int taskSequence = task.getSequence();
        int taskCursor = task.getCursor();
        String nodeName = task.getNode();
        ProductRecord adRequestRecord = task.getProductRecord();
        // This local retryCount shadows the mask field; it holds the slot record's page index,
        // copied into the report below.
        int retryCount = adRequestRecord.getPageIndex2();
        boolean adRequestInProgress = adRequestRecord.isReady();
        String adRequestErrorMessage = adRequestRecord.getItems();
        adRequestRecord.setMessage(adRequestManager.getSlotKey());
        boolean isProcessed = true;
        if (!slotState) {
            AdLoader currentLoader = getLoader();
            long currentTime = adRequestRecord.getCreatedAt();
            long threadStartTime = SystemClock.uptimeMillis();
            // 缓存的加载器属于同一代码位且价格更高时改用缓存的加载器
            if (currentLoader2 != null && currentLoader2.getDclCode().equals(dclCode)
                    && (currentLoader == null || currentLoader.getEcpm() < currentLoader2.getEcpm())) {
                currentLoader = currentLoader2;
                Logger3.debugChunked(
                        StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") + currentLoader.getSourceId()
                );
            }

            if (null != currentLoader) {
                ProductRecord stateRecord = null;

                // A reused loader from another slot code reports through the slot's own record; in
                // cache-valid mode its expiry timestamp is elapsedRealtime minus the loader's
                // cache minutes, for example 30 minutes subtracts 1,800,000 ms.
                if (currentLoader.isReused() && !currentLoader.getDclCode().equals(dclCode)) {
                    StringDecoder.decode("");
                    Logger3.info(
                            StringDecoder.decode("") + positionId,
                            StringDecoder.decode("")
                    );
                    if (isCacheValid()) {
                        adRequestRecord.setTitle2(adRequestRecord.getEtag());
                        adRequestRecord.setUrl(adRequestRecord.getAlias2());
                        adRequestRecord.setThreshold(adRequestRecord.getScore2());

                        adRequestRecord.setLabel3(adRequestRecord.getSummary());
                        long adExpiryTimeInSeconds = TimeUnit.MINUTES.toMillis(currentLoader.getCacheMinutes());
                        long old = SystemClock.elapsedRealtime() - adExpiryTimeInSeconds;
                        adRequestRecord.setTimestamp2(old);
                    }

                    stateRecord = adRequestRecord;
                } else {
                    // Otherwise the loader's own record is reported; in cache-valid mode its
                    // timestamp is the loader's load time minus its cache duration.
                    stateRecord = currentLoader.getProductRecord();

                    stateRecord.setSummary2(currentLoader.getSourceId());

                    if (isCacheValid()) {
                        stateRecord.setTitle2(currentLoader.getSourceId());
                        stateRecord.setUrl(currentLoader.getAdInfo().getUrl());
                        stateRecord.setThreshold(currentLoader.getEcpm());

                        stateRecord.setLabel3(currentLoader.getProductRecord().getSummary());

                        long adExpiryTimeInSeconds = TimeUnit.MINUTES.toMillis(currentLoader.getCacheMinutes());
                        long old = currentLoader.getLoadedTime() - adExpiryTimeInSeconds;
                        stateRecord.setTimestamp2(old);
                    }
                }

                Logger3.debugChunked(
                        StringDecoder.decode("") + positionId,
                        StringDecoder.decode("") + stateRecord.getEtag()
                                + StringDecoder.decode("") + stateRecord.getNameKey()
                                + StringDecoder.decode("") + stateRecord.getScore2()
                );

                // Depth and state follow the current mode bits; the author label then goes to the
                // first set mode in the order cache-valid, loaded, canceled, 256, 512, 2048, and
                // no match leaves it unset.
                applyRequestState(stateRecord, getRecord());

                // Cache-valid mode is entered through setPriceInfo, which stores the adSession
                // these vendor, position, price and loader fields are read from.
                if (isCacheValid()) {
                    stateRecord.setAuthor(StringDecoder.decode(""));
                    stateRecord.setLabel(adSession.getVendorName());
                    stateRecord.setAlias(adSession.getAdPosId());
                    stateRecord.setMinScore(adSession.getPrice());
                    stateRecord.setSessionId(adSession.getLoaderName());
                } else {
                    if (isLoaded()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isCanceled()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag256Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag512Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag2048Set()) {
                        stateRecord.setAuthor(StringDecoder.decode(""));
                    }
                }

                if (null != currentLoader.getAdObject()) {
                    stateRecord.setSource(currentLoader.getAdObject().hashCode());
                }
                stateRecord.setCached(adRequestRecord.getVisible());
                stateRecord.setLevel(taskPriority);

                stateRecord.setPriority(taskSequence);
                stateRecord.setOffset(taskCursor);
                stateRecord.setCursor(nodeName);
                stateRecord.setRetryCount(retryCount);
                stateRecord.setDirty(adRequestInProgress);
                stateRecord.setQuery(adRequestErrorMessage);
                // Round duration is threadStartTime minus the slot's start, recomputed against the
                // current uptime when not positive. Example: start 1000 and threadStartTime 4500
                // give 3500 ms, which goes to the slot controller and the stats report.
                long currentTime2 = task.getStartTimeMillis();
                long difference = threadStartTime - currentTime2;
                if (difference <= 0) {
                    difference = SystemClock.uptimeMillis() - currentTime2;
                }
                adRequestManager.setTimeoutMillis(difference);

                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + stateRecord.getEtag()
                                + StringDecoder.decode("") + difference
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                EventReporter2.reportFullStats(stateRecord, currentTime2, threadStartTime, difference);

                task.setCompleted(true);

                // A slot waiting for a retry is cleared and the slot controller receives the
                // chain's result.
                if (task.needsRetry()) {
                    task.resetRetry(false);
                    adRequestManager.onAdResult(adChainHead);
                }
                // The reported loader's bid goes into BidRecordCache with the current wall-clock
                // time.
                ProductRecord beanRecord = currentLoader.getProductRecord();
                BidRecordCache.getInstance().putRecord(true, beanRecord.getSourceKey(),
                        currentLoader.getPlatform(), beanRecord.getNameKey(), currentLoader.getSourceId(), currentLoader.getAdType(), currentLoader.getEcpm(), beanRecord.getAlias2(), false, System.currentTimeMillis());

            } else {
                // With no loader at all the slot's own record is reported, carrying this manager's
                // hash as source and the record's start time as the duration.
                applyRequestState(adRequestRecord, getRecord());

                if (isCacheValid()) {
                    adRequestRecord.setAuthor(StringDecoder.decode(""));
                } else {
                    if (isLoaded()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isCanceled()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag256Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag512Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    } else if (isFlag2048Set()) {
                        adRequestRecord.setAuthor(StringDecoder.decode(""));
                    }
                }
                adRequestRecord.setSource(hashCode());
                adRequestRecord.setLevel(taskPriority);
                adRequestRecord.setPriority(taskSequence);
                adRequestRecord.setOffset(taskCursor);
                adRequestRecord.setCursor(nodeName);
                adRequestRecord.setTimestamp(SystemClock.uptimeMillis());
                EventReporter2.reportFullStats(adRequestRecord, currentTime, threadStartTime, adRequestRecord.getStartTime());
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("") + positionId
                                + StringDecoder.decode("") + adRequestRecord.getStartTime()
                );
                Logger3.debugChunked(
                        StringDecoder.decode(""),
                        StringDecoder.decode("")
                );
                adRequestManager.setTimeoutMillis(adRequestRecord.getStartTime());

                task.setCompleted(true);

                if (task.needsRetry()) {
                    task.resetRetry(false);
                    adRequestManager.onAdResult(adChainHead);
                }
            }

        } else {
            Logger3.debugChunked(
                    StringDecoder.decode("") + positionId,
                    StringDecoder.decode("")
            );
            // Already requested: nothing is reported and the chain is not bound again.
            isProcessed = false;
        }
        // The registry for the current mode is registered under requestId on both paths.
        sendLoadRequest(requestId);

        if (isProcessed) {
            bindLoader(null);
        }
    }

    /**
     * Creates the slot on first use, so the first call leaves its count one above a fresh slot's.
     */
    public void incrementCounter(String positionId) {
        long __ts = System.currentTimeMillis();
        AdSlot slot = getOrCreateSlot(positionId);
        slot.setCount(slot.getCount() + 1);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    // number of waterfall candidates of each ad slot (AdWaterfallLoader reports it when it builds the waterfall)
    private final Map<String, Integer> candidateCounts = new ConcurrentHashMap<>();

    /**
     * Null slot ids are skipped because ConcurrentHashMap rejects null keys; a later count for the
     * same slot replaces the earlier one.
     */
    public void reportCount(String adSlotId, int count) {
        if (adSlotId != null) {
            candidateCounts.put(adSlotId, count);
        }
    }

    /**
     * Ad source of the current loader, null without one; getLoader may run the loadAdLoaders
     * ranking first.
     */
    public AdRequest2 getAdData() {
        long __ts = System.currentTimeMillis();
        AdLoader loader = getLoader();
        AdRequest2 result = (loader != null) ? loader.getAdSource() : null;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * Sets logTag, which getRequestId returns; requestId itself stays unchanged.
     */
    public void setTag(String requestId) {
        long __ts = System.currentTimeMillis();
        this.logTag = requestId;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public int getCount(String positionId) {
        long __ts = System.currentTimeMillis();
        AdSlot slot = getOrCreateSlot(positionId);
        int result = slot.getCount();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * Copies identity and price fields from the loader's record into the slot's record, skipped
     * when the slot has no record.
     */
    public void applyLoaderStats(String positionId, AdLoader loader) {
        long __ts = System.currentTimeMillis();
        AdSlot slot = getOrCreateSlot(positionId);
        ProductRecord loaderInfo = loader.getRecord();

        ProductRecord slotInfo = slot.getProductRecord();
        if (slotInfo != null) {
            slotInfo.setNote(loaderInfo.getLegacyKey());
            slotInfo.setHost(loaderInfo.getTitle());
            slotInfo.setLabel2(loaderInfo.getDisplayName());
            slotInfo.setSummary2(loaderInfo.getEtag());
            slotInfo.setScale3(loaderInfo.getScore2());
            slotInfo.setScale2(loaderInfo.getScaledValue());
            slotInfo.setDirty2(loaderInfo.isActive2());
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    /**
     * Returns the unit config, null once release2 ran.
     */
    public AdConfig3 getListener() {
        long __ts = System.currentTimeMillis();
        AdConfig3 result = adConfig2;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void incrementExposeCount(String positionId) {
        long __ts = System.currentTimeMillis();
        AdSlot slot = getOrCreateSlot(positionId);
        slot.setExposeCount(slot.getExposeCount() + 1);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    /**
     * Bit 32 alone: preload mode with no depth bits; isClosed reports true.
     */
    public void resetFlags() {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(FLAG_CLOSED);
        applyStateChange();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public void closeAd() {
        long __ts = System.currentTimeMillis();
        // The listener hears first, and its override marks finished2; an expired loader is then
        // destroyed, a live one kept.
        if (adHandler != null) {
            adHandler.onAdClosed();
        }
        AdLoader loader = getLoader();
        if (loader != null && loader.isExpired()){
            destroyLoader(loader);
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public AdLoader getLoader() {
        long __ts = System.currentTimeMillis();
        AdWaterfall2 activeLoader = adChainHead;
        // Top loader of the chain; once a show set autoLoad and that loader is missing or expired,
        // a fresh loadAdLoaders ranking is run, whose top entry may also be null.
        AdLoader result = (activeLoader != null) ? activeLoader.getTopLoader() : null;
        if (autoLoad && (result == null || result.isExpired())) {
            result = getFirstLoader();
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String getFlagsString() {
        long __ts = System.currentTimeMillis();
        String text = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return text;
    }

    /**
     * Elapsed time the slot controller keeps for the given adn key.
     */
    public long getCacheDuration(String adnKey) {
        long __ts = System.currentTimeMillis();
        long result = adRequestManager.getElapsedTime(adnKey);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * Enters the high-eCPM mode (bit 64): stores the pool item, the last load time and the elapsed
     * time, then restarts, and requestAd replays the item through loadHighEcpmAd.
     */
    public void setPositionConfig(HighEcpmPositionConfigBean.HighEcpmPositionConfigItem highEcpmPositionConfigItem, long l, long l1) {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(1 << 6);
        this.highEcpmItem = highEcpmPositionConfigItem;
        this.lastLoadTime = l;
        this.elapsedMillis = l1;
        applyStateChange();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public boolean isClosed() {
        long __ts = System.currentTimeMillis();
        boolean result = hasFlag(FLAG_CLOSED);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * Same text as getFlagsString and describeFlags: the position type as a decimal string.
     */
    public String getFlagsText() {
        long __ts = System.currentTimeMillis();
        String str = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return str;
    }

    /** 设置当前加载器 */
    public void setLoader(AdLoader loader) {
        long __ts = System.currentTimeMillis();
        clearFlags();
        addFlag(1 << 3);
        // The loader is stored before applyStateChange restarts the request, so the restarted
        // round already sees it under bit 8.
        this.currentLoader = loader;
        applyStateChange();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public void show2(Activity activity) {
        long __ts = System.currentTimeMillis();
        // Show entry with no price info and loadType -1.
        loadAdInternal(activity, -1, null);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public void showAd3(final Activity activity, final int positionType) {
        long __ts = System.currentTimeMillis();
        // Show entry after loadAdInternal: a released manager or an empty mask stops it. With a
        // cached position config it shows at once through loadAd(Activity, ...); without one it
        // stores a config callback that shows once a config arrives or turns a failure code into
        // onError.
        if (isLoading()) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return;
        }
        if (this.retryCount == 0) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return;
        }
        PositionConfigBean cachedConfig = AdConfigCache.getPositionConfig(this.positionId);
        if (cachedConfig == null) {
            this.configCallback = new AdCallback() {

                @Override
                public void onConfigLoaded(PositionConfigBean config) {
                    long __ts = System.currentTimeMillis();
                    AdPositionManager.callShowAd(AdPositionManager.this, activity, positionType, config);

                    long __cost = System.currentTimeMillis() - __ts;

                    if (__cost > 1744881076081L){

                        System.out.println(__cost+"");
                    }
                }

                @Override
                public void onFinished(int code, String message) {
                    long __ts = System.currentTimeMillis();
                    if (AdPositionManager.getListener2(AdPositionManager.this) != null) {
                        AdError3 adError = new AdError3();
                        adError.setCode(code);
                        adError.setMessage(message);
                        AdPositionManager.getListener2(AdPositionManager.this).onError(adError);
                    }

                    long __cost = System.currentTimeMillis() - __ts;

                    if (__cost > 1744881076081L){

                        System.out.println(__cost+"");
                    }
                }
            };
            // With autoShow the missing config fails at once with code 701; otherwise only a log
            // line is written and the callback stays in configCallback, where AdLoadTask and
            // loadHighEcpmAd reach it.
            if (this.autoShow) {
                Logger3.debugChunked(this.logTag,
                        StringCrypto.decrypt("") +
                                this.positionId);
                this.configCallback.onFinished(701,
                        StringCrypto.decrypt(""));
            }
            else {
                Logger3.debugChunked(this.logTag,
                        StringCrypto.decrypt("") +
                                this.positionId);
            }
        }
        else {
            Logger3.debugChunked(this.logTag,
                    StringCrypto.decrypt("") +
                            this.positionId);
            loadAd(activity, positionType, cachedConfig);
        }

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public String getTag() {
        long __ts = System.currentTimeMillis();
        // Returns requestId, unlike getRequestId, which returns the log tag.
        String result = requestId;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean isLoading() {
        long __ts = System.currentTimeMillis();
        // Reports the finished flag from release2, not a load in progress; loadingFlag is the load
        // guard.
        boolean result = finished.get();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String getPositionName(String positionId) {
        long __ts = System.currentTimeMillis();
        // Creates the slot on first use, so an unknown key returns a fresh slot's name.
        String result = getOrCreateSlot(positionId).getName();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    /**
     * 内部日志组件
     *
     * @param logMessage 日志文本
     */
    public String appendLog(String logMessage) {
        long __ts = System.currentTimeMillis();
        // Outside debug mode nothing is kept and a constant string is returned; in debug mode each
        // line is appended with a newline to a buffer that is not cleared in this class, and the
        // whole text so far is returned.
        if (!AdDebugConfig.isDebugMode()) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076084L){

                System.out.println(__cost+"");
            }
            return StringCrypto.decrypt("");
        }
        if (logBuilder == null)
            logBuilder = new StringBuilder("");
        logBuilder.append(logMessage);
        logBuilder.append('\n');
        String result = logBuilder.toString();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public AdLoader createLoader(String positionId, String adnKey,
            int adnType) {
        long __ts = System.currentTimeMillis();
        // Delegates to the registry for the current mode; AdLoadTask's tag loaders in
        // loadAdLoaders come from here.
        AdLoader result = getStrategy().getLoader(positionId, adnKey, adnType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean isPreloaded() {
        long __ts = System.currentTimeMillis();
        // Returns destroyed, which reportAdDisplay sets on this manager and on the owner of the
        // loader it adopts.
        boolean result = destroyed;

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public void setAdConfig(AdResponse adConfig) {
        long __ts = System.currentTimeMillis();
        // Bit 1024: the response is stored before applyStateChange restarts, so requestAd finds it
        // when it posts onRequestComplete.
        clearFlags();
        this.adConfig = adConfig;
        addFlag(1 << 10);
        applyStateChange();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    @Deprecated
    public void clearCache() {
        long __ts = System.currentTimeMillis();
        // In debug mode a toast is shown first; then the slot controller records a failure for the
        // unit id, or for null without a unit config.
        if (AdDebugConfig.isDebugMode()) {
            Toast.makeText(this.context,
                    StringCrypto.decrypt(""),
                    Toast.LENGTH_SHORT)
                    .show();
        }
        adRequestManager.markFailure(adConfig2 == null ? null : adConfig2.getUnitId());

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
    }

    public void reset2() {
        long __ts = System.currentTimeMillis();
        // FLAG_FAILED has the value of FLAG_ERROR, so the mask becomes 256|2: preload mode, state
        // code 4, depth 1.
        clearFlags();
        addFlag(1 << 8);
        addFlag(FLAG_FAILED);
        applyStateChange();

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
    }

    public boolean isLoaded() {
        long __ts = System.currentTimeMillis();
        // Bit 64, set only by setPositionConfig.
        boolean result = hasFlag(1 << 6);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public boolean areAllLoadersReady() {
        long __ts = System.currentTimeMillis();
        // True for no chain; otherwise the walk goes from the head through getParent and returns
        // false at the first node that is not ready.
        AdWaterfall2 chain = adChainHead;
        if (chain == null) {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return true;
        }

        while (chain != null) {
            if (!chain.isAllLoadersReady()) {
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return false;
            }
            chain = chain.getParent();
        }
        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076085L){

            System.out.println(__cost+"");
        }
        return true;
    }

    public boolean canShow() {
        long __ts = System.currentTimeMillis();
        // Only the head's readiness is checked, then the bid limit using the cached config; no
        // chain gives false.
        AdWaterfall2 chain = adChainHead;
        if (chain != null) {
            if (chain.isReady()) {
                boolean result = !isBelowEcpmLimit(null, getLoader());
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return result;
            }
            else {
                long __cost = System.currentTimeMillis() - __ts;

                if (__cost > 1744881076085L){

                    System.out.println(__cost+"");
                }
                return false;
            }
        }
        else {
            long __cost = System.currentTimeMillis() - __ts;

            if (__cost > 1744881076085L){

                System.out.println(__cost+"");
            }
            return false;
        }
    }

    public boolean isCanceled() {
        long __ts = System.currentTimeMillis();
        // Bit 1024, set only by setAdConfig.
        boolean result = hasFlag(1 << 10);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return result;
    }

    public String describeFlags() {
        long __ts = System.currentTimeMillis();
        String desc = String.valueOf(adPositionType);

        long __cost = System.currentTimeMillis() - __ts;

        if (__cost > 1744881076084L){

            System.out.println(__cost+"");
        }
        return desc;
    }

    /** 广告单元配置 */
    public AdConfig3 getAdConfig() {
        return adConfig2;
    }

    // A copy that AdPreloader makes to load ahead carries bit 2 or bit 32 (reset / resetFlags and their
    // variants); the position AdController shows carries bit 1 (resetState).
    public boolean isPreloadEnabled() {
        return isFlag2Set() || isClosed();
    }

    // A loader was handed to this position (setLoader, bit 8); loadAd shows it from currentLoader.
    public boolean isAdReady() {
        return isFlag8Set();
    }

    // The state bits (the request mode) are set: the loader source getStrategy() picked by the old bits no longer
    // applies, and the request of the new mode starts (as warmUpCaches does).
    private void applyStateChange() {
        adLoaderHolder = null;
        requestAd();
    }

    // The position display debug switch selectAdLoader checks before it takes a loader of the high-eCPM pool.
    private static final AdDebugConfig POSITION_DISPLAY_DEBUG_CONFIG = new AdDebugConfig();

    private AdDebugConfig getPositionDisplayDebugConfig() {
        return POSITION_DISPLAY_DEBUG_CONFIG;
    }

    // A chain node (AdWaterfall2.notifyLoaded, AdLoaderChain) tells the position that the load round of its ad
    // slot ended: the slot's request is handled (reported, the loaders handed on) as on a failure with a valid cache.
    public void notifyLoaded(String adSlotId) {
        handleAdRequest(adSlotId);
    }

    // The reverse of cacheLoader: the loader leaves the loader source of this position under the slot's key
    // (AdWaterfall2 swaps it for a better cached one).
    public void removeLoader(String adSlotId, AdLoader loader) {
        AdSourceRegistry registry = getStrategy();
        // Only a LoaderManager registry supports removal; any other registry keeps the loader.
        if (registry instanceof LoaderManager) {
            ((LoaderManager) registry).removeLoader(adSlotId, loader);
        }
    }

    // The cloud ad config lists this position among the blocked ones (requestAd fails such a request).
    public boolean isBlocked() {
        AdConfig adConfig = AdConfigCache.getCachedAdConfig();
        // The same test requestAd applies before starting a round.
        return adConfig != null && adConfig.blockedPositionIds != null
                && adConfig.blockedPositionIds.contains(this.positionId);
    }

    // Time the last high-eCPM pool request took (setPositionConfig), written to the chain logs.
    public long getElapsedMillis() {
        return elapsedMillis;
    }

    // The position loads for the high-eCPM pool (setPositionConfig, bit 64): its loaders are held to the pool
    // item's bid limit (getBidLimitEcpm).
    public boolean isFirstLoaderAvailable() {
        return isLoaded();
    }

    // A chain node reports the position's result (AdLoaderChain): as reportPosition with the cached config.
    public void reportPosition(int reportResult) {
        reportPosition(null, reportResult);
    }

    // The position holds the loader: it is the position's current or handed-over loader, or in its chain.
    public boolean containsLoader(AdLoader loader) {
        if (loader == null) {
            return false;
        }
        if (loader == currentLoader || loader == currentLoader2 || loader == getLoader()) {
            return true;
        }
        // Walks every node from head to root and every loader linked through getNext within each
        // node.
        for (AdWaterfall2 node = adChainHead; node != null; node = node.getParent()) {
            for (AdLoader l = node.firstLoader; l != null; l = l.getNext()) {
                if (l == loader) {
                    return true;
                }
            }
        }
        return false;
    }

    public static String setAdTag(AdPositionManager manager, String vAdPosId) {
        manager.vAdPosId = vAdPosId;
        return vAdPosId;
    }

    // loadCompleted is set when cancelTimeout() ends a load; a new load clears it.
    public static boolean setCanceled(AdPositionManager manager, boolean loadCompleted) {
        manager.loadCompleted = loadCompleted;
        return loadCompleted;
    }

    public static boolean isAutoShow(AdPositionManager manager) {
        return manager.autoShow;
    }

    // A result (loaded or failed) arrived: stop the load timeout.
    public static void invokeCleanup(AdPositionManager manager) {
        manager.cancelTimeout();
    }

	//  判断指定广告位是否准备就绪
	
	public boolean isPositionReady(String adPosKey) {
		// Creates the slot on first use, so an unknown key reports a fresh slot's readiness.
		long start = System.currentTimeMillis();
		boolean val = getOrCreateSlot(adPosKey).isReady();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
		
		return val;
	}

	public void setPosEnabled(String posId, boolean flag) {
		long start = System.currentTimeMillis();

		// The flag goes into the slot record's cached field, creating the slot first when needed.
		getOrCreateSlot(posId).getRecord().setCached(flag);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
	}

	public boolean isCacheValid() {
		long start = System.currentTimeMillis();
		// Bit 4, the same bit isFlag4Set tests; setPriceInfo sets it.
		boolean val = hasFlag(FLAG_CACHE_VALID);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		
		return val;
	}

	public void warmUpCaches() {
		long start = System.currentTimeMillis();

		//  清空状态
		clearFlags();
		
		// Bits 256 and 32 (preload mode, state code 4, depth 1); the method then calls requestAd
		// itself, so adLoaderHolder keeps any registry getStrategy built before.
		addFlag(256);
		
		addFlag(FLAG_CACHED);
		
		//  发起请求
		requestAd();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	public void warmUpCachesLarge() {
		long start = System.currentTimeMillis();

		//  清空状态
		clearFlags();
		
		// Bits 512 and 32 (preload mode, state code 5, depth 2), restarted through requestAd the
		// same way as warmUpCaches.
		addFlag(512);
		
		addFlag(FLAG_CACHED);
		
		//  发起请求
		requestAd();
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	//  应用配置
	public void applyConfig(String adPosKey, PriceCalculator.PlatformConfig config) {
		long start = System.currentTimeMillis();
		
		// A null config changes nothing. Otherwise the slot's record takes the platform config
		// fields; kind ends as the record's kind2 when positive, else 2, and a section adds its
		// rank and an encoded key from its number and depth.
		if (config == null) {
			//  计算时间
			long D = System.currentTimeMillis() - start;
			if (D > 1744881076085L) {
				System.out.println(D + "");
			}
			return;
		}
		
		ProductRecord record = getOrCreateSlot(adPosKey).getRecord();
		if (record != null) {
			record.setClientId(config.clientId);
			record.setRefreshToken(config.refreshToken);
			record.setScore(config.score);
			record.setRatio(config.ratio);
			record.setContent(config.content);
			record.setKind(2);
			if (record.getKind2() > 0) {
				record.setKind(record.getKind2());
			} else {
				record.setKind(2);
			}
			Catalog.Section section = config.section;
			if (section != null) {
				record.setPage(section.getRank());
				record.buildEncodedKey(config.section.getNumber(), config.section.getDepth());
			}
		}

		//  计算时间
		long D = System.currentTimeMillis() - start;

		if (D > 1744881076085L) {
			System.out.println(D + "");
		}
	}

	public void addBiddingFlag() {
		long start = System.currentTimeMillis();
		// ORs bit 16 into the current mask without clearing it or restarting the request; only
		// isFlag16Set reads it.
		addFlag(FLAG_BIDDING);
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	//  获取日志文本
	public String getLogText() {
		long start = System.currentTimeMillis();
		// Empty outside debug mode, since appendLog keeps nothing then.
		if (logBuilder == null) {
			logBuilder = new StringBuilder("");
		}
		String val = logBuilder.toString();
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		return val;
	}

	//  添加监听器
	public void addListener(AdCallback3 adLoadListener) {
		long start = System.currentTimeMillis();
		// Appends to the list shared with the listener built by setAdListener; duplicates are
		// kept.
		listeners.add(adLoadListener);
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	//  获取广告请求监听器
	public AdCallback2 getAdHandler() {
		long start = System.currentTimeMillis();
		// Returns the listener built by setAdListener, typed as AdCallback2.
		AdLoadListener3 listener = adHandler;

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
		return listener;
	}

	public AdLoader getLoader2() {
		long start = System.currentTimeMillis();
		// Loader last handed to show by loadAd(Activity, ...).
		AdLoader loader = currentLoader2;
		
		//  计算时间
		long F = System.currentTimeMillis() - start;
		
		if (F > 1744881076085L) {
			System.out.println(F + "");
		}
		
		return loader;
	}

	/**
	 * 构造方法
	 */
	public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy, AdConfig3 adConfig2) {
		// Delegates with no external callback, so the listener built by setAdListener wraps a null
		// AdCallback3.
		this(context, adStrategy, adConfig2, null);
	}

	/**
	 * 构造方法
	 */
	public AdPositionManager(Context context, @NonNull AdInfo2 adStrategy, AdConfig3 adConfig2, AdCallback3 adCallback) {
		this.context = context;
		handler = new Handler(Looper.getMainLooper());
		// A mapped ad position keeps the strategy's value as adPosKey and resolves positionId
		// through ConfigManager; an unmapped one has adPosKey null and uses the value as
		// positionId. Example: a mapped value P gives adPosKey P and positionId resolvePosId(P).
		if (ConfigManager.getInstance().hasMapping(adStrategy.getAdPos())) {
			String pos = adPosKey = adStrategy.getAdPos();
			positionId = ConfigManager.getInstance().resolvePosId(pos);
		} else {
			adPosKey = null;
			positionId = adStrategy.getAdPos();
		}
		this.adConfig2 = adConfig2;
		// setAdListener runs before the remaining final fields are assigned; its callbacks only
		// read them when they fire later.
		setAdListener(adCallback);
		this.adStrategy = adStrategy;
		// The log tag and the slot controller both use the resolved positionId.
		logTag = StringCrypto.decrypt("") + positionId;
		loadingFlag = new AtomicBoolean(false);
		adRequestManager = new AdSlotController(positionId);
		destroyed2 = false;
	}

	public AdError2 getAdInfo() {
		long start = System.currentTimeMillis();
		
		//  获取当前广告信息
		AdLoader loader = getLoader();
		
		if (loader != null) {
			//  获取广告信息
			AdError2 info = loader.getInfo();
			//  计算时间
			long F = System.currentTimeMillis() - start;
			if (F > 1744881076085L) {
				System.out.println(F + "");
			}
			return info;
		}
		
		//  计算时间
		long F = System.currentTimeMillis() - start;
		
		if (F > 1744881076085L) {
			System.out.println(F + "");
		}
		
		return null;
	}

	//  设置广告监听器
	public void setAdListener(AdCallback3 adCallback) {
		long start = System.currentTimeMillis();
		// Replaces adHandler with a listener that wraps the given callback and the shared
		// listeners list and adds this manager's bookkeeping before or after each super call.
		adHandler = new AdLoadListener3(adCallback, listeners) {
			
			//  请求加载监听回调
			private void requestLoad() {
				long start = System.currentTimeMillis();
				
				// Passes the current loader to the slot controller after a show.
				getSlotController(AdPositionManager.this).requestWithLoader(AdPositionManager.this, getLoader());
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
			
			//  广告关闭回调执行
			@Override
			public void onAdClosed() {
				long start = System.currentTimeMillis();
				
				// finished2 is set before super runs, so dispatchShow's debug check treats the
				// replaced loader as closed.
				setFinished2(AdPositionManager.this, true);
				
				super.onAdClosed();
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onAdFailed(String msg) {
				long start = System.currentTimeMillis();
				Logger3.debugChunked(getTag(AdPositionManager.this), AdPositionManager.this + StringCrypto.decrypt(""));

				// In preload mode the failure is logged; invokeCleanup then stops the timeout
				// before super, so finishLoading will not also raise error 500, and one fixed
				// message also sets destroyed2.
				if (isPreloadEnabled()) AdLogger.logAdRequest(getPlacementId(AdPositionManager.this), msg);
				invokeCleanup(AdPositionManager.this);
				if (StringCrypto.decrypt("").equals(msg)) {
					destroyed2 = true;
				}
				
				//  调用父类方法
				super.onAdFailed(msg);
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onError(AdError3 err) {
				long start = System.currentTimeMillis();

				//  日志上报
				AdLogger.logWithInfo(getPlacementId(AdPositionManager.this), err);
				//  广告结果返回
				dispatchError(AdPositionManager.this, err);
				
				//  调用父类方法
				super.onError(err);
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}

			@Override
			public void onAdShown() {
				long start = System.currentTimeMillis();
				AdLogger.logRaw(getPlacementId(AdPositionManager.this));
				// The slot controller hears of the shown loader on the main thread, after super
				// has run for this call.
				ThreadUtils2.runOnMain(this::requestLoad);
				
				//  调用父类方法
				super.onAdShown();
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
			
			// the reward of the shown ad goes into its info, which AdController reads when the ad closes
			@Override
			public void onRewardVerified() {
				AdError2 info = getAdInfo();
				if (info != null) {
					info.setRewardEarned(true);
				}
				super.onRewardVerified();
			}

			@Override
			public void onAdLoaded() {
				long start = System.currentTimeMillis();
				AdLoader loader = getLoader();
				// processNextAd runs first; a loader below the bid limit turns the load into
				// onAdFailed, and super.onAdLoaded is then not called.
				AdLoaderScheduler.processNextAd(AdPositionManager.this, loader);
				
				Logger3.debugChunked(getTag(AdPositionManager.this), AdPositionManager.this + StringCrypto.decrypt("") + (loader != null ? loader.getLoaderType() : -1));
				
				if (isBelowEcpmLimit(null, loader)) {
					onAdFailed(StringCrypto.decrypt(""));
					//  计算时间
					long F = System.currentTimeMillis() - start;
					if (F > 1744881076080L) {
						System.out.println(F + "");
					}
					return;
				}
				
				if (isPreloadEnabled()) AdLogger.logLoaderInfo(getPlacementId(AdPositionManager.this), getLoader());
				// Stopping the timeout clears loadingFlag and marks the round complete, so the
				// next show uses the chain.
				invokeCleanup(AdPositionManager.this);
				
				//  调用父类方法
				super.onAdLoaded();
				
				// Only when the manager is already released (isLoading) is a live, unblocked
				// loader with a non-zero price kept in a pool under requestId: the high-eCPM pool
				// in bit 64 mode, the third pool's fallback list otherwise.
				if (isLoading() && loader != null) {
					if (!loader.isExpired() && !loader.isBlocked() && loader.getPrice() != 0) {
						if (isLoaded()) {
							LoaderManager.ConfigHolder.getSecondConfig().addLoader(requestId, loader);
						} else {
							LoaderManager.ConfigHolder.getThirdConfig().addFallbackLoader(requestId, loader);
						}
					}
				}
				
				//  计算时间
				long F = System.currentTimeMillis() - start;
				
				if (F > 1744881076080L) {
					System.out.println(F + "");
				}
			}
		};
		
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076084L) {
			System.out.println(D + "");
		}
	}

	//  加载器监听器
    public static class AdLoadTask implements AdCallback {
		
		//  广告单位
		private final String adUnit;

		/**
		 * Each task carries one request key (adUnit) and its owner; it receives the position
		 * config or a failure for that key and carries the round on to dispatchShow or to error
		 * reporting.
		 */
		private final AdPositionManager owner;

        public AdLoadTask(AdPositionManager owner, String adUnit) {
            this.owner = owner;
            this.adUnit = adUnit;
        }

        @Override
        public void loadAd(PositionConfigBean positionConfigBean) {
            long startTimeMillis =System.currentTimeMillis();
            // A released owner ignores the config; the checks that follow mirror loadAd(bean, key)
            // in order.
            if (owner == null ||
                    owner.isLoading()) {
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }


            // The config callback stored by showAd3, if any, gets the config before the owner
            // copies the bean's ids.
            if (AdPositionManager.getListener(owner) != null) {
                AdPositionManager.getListener(owner).loadAd(positionConfigBean);
            }
            AdPositionManager.setAdTag(owner, positionConfigBean.getVAdPosId());
            AdPositionManager.setAdPositionType(owner, positionConfigBean.getAdPositionType());
            AdPositionManager.setAdPositionTypeName(owner, positionConfigBean.getAdPositionTypeName());
            AdPositionManager.getSlotController(owner).fillAdConfig(positionConfigBean, adUnit);
            // In bit 64 and 1024 modes requestId is the position type text, the key the high-eCPM
            // and fourth pools use; otherwise it is the placement-or-custom id. Example: type 3
            // gives "3".
            if (owner.isLoaded() || owner.isCanceled()) {
                owner.requestId = String.valueOf(positionConfigBean.getAdPositionType());
            } else {
                owner.requestId = owner.getPlacementOrCustomId();
            }
            if (positionConfigBean.isAutoStrategy() ||
                    positionConfigBean.isBidStrategy()) {
                Logger2.info(EventReporter2.logTag, owner.getSlotPlacementId() + StringDecoder.decrypt(""));
                ConfigManager.getInstance().refreshIfNeeded();
            }
            // Preload mode: registration can end the round, and a pooled loader from
            // selectAdLoader becomes the chain through reportAdDisplay with this task's key.
            if (owner.isPreloadEnabled()) {
                if (!TextUtils.isEmpty(AdPositionManager.getAdUnitId(owner))) {
                    if (AdLoaderManager.getInstance().register(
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
                AdLoader adLoader = AdPositionManager.callSelectAdLoader(owner, positionConfigBean, false);
                if (adLoader != null) {
                    AdPositionManager.notifyLoaderReady(owner, positionConfigBean, adLoader, adUnit);
                    long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                    if (taskExecutionTimeMillis > 1744881076082L) {
                        System.out.println(taskExecutionTimeMillis+"");
                    }
                    return;
                }
            }

            // Bit 8: the loader from setLoader becomes the chain through reportCachedAd.
            if (owner.isAdReady() &&
                    AdPositionManager.getCurrentLoader(owner) != null) {
                AdPositionManager.callReportCachedAd(owner, positionConfigBean, AdPositionManager.getCurrentLoader(owner));
                Logger2.verbose(AdPositionManager.getTag(owner),
                        AdPositionManager.getPlacementId(owner) + " " + AdPositionManager.getAdUnitId(owner)
                                + StringDecoder.decrypt(""));
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }

            // Bit 128: a pooled loader found without marking it displayed is announced through the
            // secondary config and onAdLoaded.
            if (owner.isFlag128Set() && AdPositionManager.callSelectAdLoader(owner, positionConfigBean, true) != null) {
                Logger2.debugChunked(
                        AdPositionManager.getTag(owner),
                        AdPositionManager.getPlacementId(owner) + " " + AdPositionManager.getAdUnitId(owner)
                                + StringDecoder.decrypt(""));
                AdPositionManager.getSlotController(owner).applySecondaryConfig(positionConfigBean);
                if (AdPositionManager.getListener2(owner) != null) {
                    AdPositionManager.getListener2(owner).onAdLoaded();
                }
                long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

                if (taskExecutionTimeMillis > 1744881076082L) {
                    System.out.println(taskExecutionTimeMillis+"");
                }
                return;
            }
            AdPositionManager.getSlotController(owner).applyPrimaryConfig(positionConfigBean);
            int adPositionTypeIdStatic = positionConfigBean.getAdPositionType();
            // The level's batch size is written into every report record below.
            int batchSize = ConfigManager.getInstance().getPosLevel(adPositionTypeIdStatic).batchSize;
            AdSlot slotConfig = owner.getOrCreateSlot(
                    adUnit);
            // Previous check time of this slot, read before it is overwritten, becomes the
            // last-modified time of the report entry.
            long lastCheck = slotConfig.getLastCheck();
            // An empty bean with a strategy id is reported and then failed on the main thread with
            // the position name; no chain is built.
            if (positionConfigBean.isEmpty() &&
                    !TextUtils.isEmpty(positionConfigBean.getStgId())) {
                ProductRecord helper = ProductRecord.fromPositionConfig(positionConfigBean);
                helper.setPriority2(owner.hashCode());
                EventReporter2.applyPositionConfig(helper, positionConfigBean);
                helper.setOwner(adUnit);
                helper.setPlacementId(AdPositionManager.getPlacementId(owner));
                helper.setLastModified(SystemClock.uptimeMillis());
                // The author label follows the first set mode in the order cache-valid, loaded,
                // canceled, 256, 512, 2048; with none set it tells a cached config from a fresh
                // one.
                if (owner.isCacheValid()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isLoaded()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isCanceled()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isFlag256Set()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isFlag512Set()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else if (owner.isFlag2048Set()) {
                    helper.setAuthor(StringDecoder.decrypt(""));
                } else {
                    helper.setAuthor(
                            positionConfigBean.isConfigFromCache() ?
                                    StringDecoder.decrypt("") :
                                    StringDecoder.decrypt(""));
                }
                helper.setDirty(positionConfigBean.isConfigFromCache());
                // Loaded mode stamps the owner's start time, other modes the current uptime.
                if (owner.isLoaded()) {
                    helper.setTimestamp(AdPositionManager.getStartTime(owner));
                } else {
                    helper.setTimestamp(SystemClock.uptimeMillis());
                }

                helper.setPriority4(0);
                helper.setLastUpdate(batchSize);

                helper.setOrigin(owner.getFlagsBinaryString());
                if (AdPositionManager.getAdConfig2(owner) != null) {
                    helper.setPayload(AdPositionManager.getAdConfig2(owner).getExtras());
                }
                EventReporter2.reportCompact(helper);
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
            // The slot's check time is refreshed and a record of this config is stored on the slot
            // before the report entry is sent.
            long lastCheckTimeMillis = SystemClock.uptimeMillis();
            slotConfig.setLastCheck(lastCheckTimeMillis);
            ProductRecord helper = ProductRecord.fromPositionConfig(positionConfigBean);
            helper.setOwner(adUnit);
            helper.setPlacementId(AdPositionManager.getPlacementId(owner));
            helper.setRetryCount(positionConfigBean.getFillAdTargetNum());
            helper.setLastModified(lastCheckTimeMillis);
            if (owner.isCacheValid()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isLoaded()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isCanceled()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag256Set()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag512Set()) {
                helper.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag2048Set()) {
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
            helper.setOrigin(owner.getFlagsBinaryString());
            if (AdPositionManager.getAdConfig2(owner) != null) {
                helper.setPayload(AdPositionManager.getAdConfig2(owner).getExtras());
            }
            helper.setWeight(owner.getPriceValue());
            EventReporter2.applyPositionConfig(helper, positionConfigBean);


            slotConfig.addRecord(helper);
            ProductRecord reportEntry = ProductRecord.fromPositionConfig(positionConfigBean);
            EventReporter2.applyPositionConfig(reportEntry, positionConfigBean);
            reportEntry.setOwner(adUnit);
            reportEntry.setPriority2(owner.hashCode());
            reportEntry.setPlacementId(AdPositionManager.getPlacementId(owner));
            reportEntry.setLastModified(lastCheck);
            if (owner.isCacheValid()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isLoaded()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isCanceled()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag256Set()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag512Set()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else if (owner.isFlag2048Set()) {
                reportEntry.setAuthor(StringDecoder.decrypt(""));
            } else {
                reportEntry.setAuthor(
                        positionConfigBean.isConfigFromCache() ?
                                StringDecoder.decrypt("") :
                                StringDecoder.decrypt(""));
            }
            reportEntry.setDirty(positionConfigBean.isConfigFromCache());
            reportEntry.setQuery(positionConfigBean.getUseLocalStgReason());
            if (owner.isLoaded()) {
                reportEntry.setTimestamp(AdPositionManager.getStartTime(owner));
            } else {
                reportEntry.setTimestamp(SystemClock.uptimeMillis());
            }

            reportEntry.setPriority4(0);
            reportEntry.setLastUpdate(batchSize);
            reportEntry.setOrigin(owner.getFlagsBinaryString());
            if (AdPositionManager.getAdConfig2(owner) != null) {
                reportEntry.setPayload(AdPositionManager.getAdConfig2(owner).getExtras());
            }
            EventReporter2.reportCompact(reportEntry);
            owner.appendLog(StringDecoder.decrypt("") + AdPositionManager.getAdPosKey(owner));
            owner.appendLog(StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner));
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getCpAdPosId());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getVAdPosId());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getAdPosName());
            owner.appendLog(StringDecoder.decrypt("") + positionConfigBean.getStgId());

            Logger2.debugChunked(
                    AdPositionManager.getTag(owner),
                    StringDecoder.decrypt("") + AdPositionManager.getAdPosKey(owner) +
                            StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner)
                            + StringDecoder.decrypt(""));

            Logger2.debugChunked(
                    AdPositionManager.getTag(owner),
                    StringDecoder.decrypt("") + AdPositionManager.getAdPosKey(owner) +
                            StringDecoder.decrypt("") + AdPositionManager.getPlacementId(owner)
                            + StringDecoder.decrypt("") + positionConfigBean.getVAdPosId());

            // dispatchShow builds the chain; the success step is this task's own scheduleLoad, not
            // the owner's public one that releases the manager.
            AdPositionManager.showAd(
                    owner, adUnit, positionConfigBean, () -> scheduleLoad()
            );
            long taskExecutionTimeMillis = System.currentTimeMillis() - startTimeMillis;

            if (taskExecutionTimeMillis > 1744881076082L) {
                System.out.println(taskExecutionTimeMillis+"");
            }
        }

		//  处理当前 bean
		private void handlePositionBean(PositionConfigBean bean) {
			// Logs the position name and fails the listener with it, on the main thread where
			// loadAd posted this.
			long start = System.currentTimeMillis();

			//  日志记录
			owner.appendLog(bean.getAdPosName());
			
			if (getListener2(owner) != null) {
				//  回调错误
				getListener2(owner).onAdFailed(bean.getAdPosName() + StringCrypto.decrypt(""));
			}
			
			//  计算时间
			long D = System.currentTimeMillis() - start;
			if (D > 1744881076082L) {
				System.out.println(D + "");
			}
		}

        @Override
        public void onFinished(int code, String message) {
            long currentTimeMillis = System.currentTimeMillis();
            // Failure path for this key, ignored for a released owner: forwards to the config
            // callback, logs (code -2 gets extra lines), reports the code, message and mode label,
            // counts a stat of type 3, then fails the listener on the main thread.
            if (owner != null && !owner.isLoading()) {
                if (getListener(owner) != null) {
                    getListener(owner).onFinished(code, message);
                }
                AdSlot config = owner.getOrCreateSlot(adUnit);
                // The slot's getItemCount() value serves as the start uptime, and the logged
                // duration is current uptime minus it.
                long startTime = config.getItemCount();
                if (code == -2) {
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt("")+getPlacementId(owner)+StringCrypto.decrypt("")+code+" "+message+StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                    Logger3.error(null, StringCrypto.decrypt(""));
                } else {
                    Logger3.error(null, getPlacementId(owner)+StringCrypto.decrypt("")+code+" "+message);
                }
                long timeTaken = SystemClock.uptimeMillis() - startTime;
                Logger3.info(null,StringCrypto.decrypt("")+getPlacementId(owner)+StringCrypto.decrypt("")+timeTaken);
                ProductRecord record = new ProductRecord();
                record.setPriority2(owner.hashCode());
                record.setModuleId(adUnit);
                record.setPlacement(getPlacementId(owner));
                record.setLastModified(startTime);
                if (owner.isLoaded()) {
                    record.setTimestamp(getStartTime(owner));
                } else {
                    record.setTimestamp(SystemClock.uptimeMillis());
                }

                if (owner.isCacheValid()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isLoaded()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isCanceled()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag256Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag512Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else if (owner.isFlag2048Set()) {
                    record.setAuthor(StringCrypto.decrypt(""));
                } else {
                    record.setAuthor(StringCrypto.decrypt(""));
                }

                record.setPriority4(code);
                record.setNote2(message);
                record.setOrigin(owner.getFlagsBinaryString());
                if (getAdConfig2(owner) != null) {
                    record.setPayload(getAdConfig2(owner).getCount());
                }
                EventReporter2.reportCompact(record);
                EventTracker.getInstance(getContext(owner)).reportAdStat(3, getPlacementId(owner), "", "", message);
                MainThreadRunner.runOnMain(() -> reportError(message));
                long cost = System.currentTimeMillis() - currentTimeMillis;
                if (cost > 1744881076082L) {
                    System.out.println(cost+"");
                }
                return;
            }
            long cost = System.currentTimeMillis() - currentTimeMillis;
            if (cost > 1744881076082L) {
                System.out.println(cost+"");
            }
        }

        /**
         * 执行广告加载
         */
        private void scheduleLoad() {
            long triggerStart = System.currentTimeMillis();

            // Success step after dispatchShow adopted a chain; with no chain it only reports
            // failure on the main thread.
            if (getHandler(owner) == null) {
                Logger3.error(getTag(owner),
                        StringCrypto.decrypt("") + getAdPosKey(owner)
                                +
                                StringCrypto.decrypt("") + getPlacementId(owner)
                                + StringCrypto.decrypt(""));

                ThreadUtils2.runOnMain(() -> reportFailure());
                long triggerElapsed = System.currentTimeMillis() - triggerStart;
                if (triggerElapsed > 1744881076082L) {
                    System.out.println(triggerElapsed + "");
                }

                return;
            }

            // The slot's chain type is tagged and loadCompleted cleared before the chain starts,
            // so a show cannot use the previous round's completion.
            setKey(owner, adUnit);
            Logger3.debugChunked(getTag(owner),
                    StringCrypto.decrypt("")
                            + getPlacementId(owner));

            setCanceled(owner, false);
            getHandler(owner).doLoad();
            // The delay is the chain's last request time times its length. Example: 2000 ms and
            // three nodes give 6000 ms; an empty chain still counts as 1.
            int attempt = owner.countChainLength();


            // Anything already posted to the owner's Handler is dropped first, and cancelTimeout
            // removes this timeout when onAdLoaded or onAdFailed fires before it.
            getMainHandler(owner).removeCallbacksAndMessages(null);


            // 延迟后重新触发加载
            getMainHandler(owner).postDelayed(() -> {
                long refreshStart = System.currentTimeMillis();

                callFinishLoading(owner);
                long refreshElapsed = System.currentTimeMillis() - refreshStart;
                if (refreshElapsed > 1744881076082L) {
                    System.out.println(refreshElapsed + "");
                }
            }, getHandler(owner).getLastRequestTime() * attempt);

            long triggerElapsed = System.currentTimeMillis() - triggerStart;
            if (triggerElapsed > 1744881076082L) {
                System.out.println(triggerElapsed + "");
            }
        }

        /**
         * 处理广告加载失败
         */
        private void reportFailure() {
            long reportStart = System.currentTimeMillis();

            // In cache-valid mode the slot's round is still reported through handleAdRequest
            // before the listener hears of the failure.
            if (owner.isCacheValid()) {
                Logger3.info(getTag(owner),
                        StringCrypto.decrypt(""));
                owner.handleAdRequest(adUnit);
            }

            if (getListener2(owner) != null) {
                getListener2(owner).onAdFailed(StringCrypto.decrypt("")
                        + getAdPosKey(owner)
                        + StringCrypto.decrypt("") + getPlacementId(owner)
                        + StringCrypto.decrypt(""));
            }
            long reportElapsed = System.currentTimeMillis() - reportStart;
            if (reportElapsed > 1744881076082L) {
                System.out.println(reportElapsed + "");
            }
        }

        /**
         * 处理广告加载错误
         *
         * @param errorMsg 错误信息
         */
        private void reportError(String errorMsg) {
            long errorStart = System.currentTimeMillis();

            // The message is kept in the debug log before the listener is failed with it.
            owner.appendLog(errorMsg);

            if (getListener2(owner) != null) {
                getListener2(owner).onAdFailed(errorMsg);
            }
            long errorElapsed = System.currentTimeMillis() - errorStart;
            if (errorElapsed > 1744881076082L) {
                System.out.println(errorElapsed + "");
            }
        }
    }

	public static final class AdFacade {
    /**
     * Thin wrapper around one manager that exposes slot-controller actions and the shared stat
     * recorder.
     */
    private final AdPositionManager owner;

    public AdFacade(AdPositionManager owner) {
		this.owner = owner;
	}

    public boolean isCustomMode() {
		// Returns the owner's autoShow setting.
		long start = System.currentTimeMillis(); boolean val = isAutoShow(owner);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return val;
	}

    public void clearStats() {
		// Applies the slot controller's fallback config.
		long start = System.currentTimeMillis(); getSlotController(owner).applyFallbackConfig();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void flushStats() {
		long start = System.currentTimeMillis(); getSlotController(owner).flush();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void applyParams(PriceCalculator.PlatformConfig config) {
		// Passes a platform config to the slot controller, which updates its slot key from it.
		long start = System.currentTimeMillis(); getSlotController(owner).updateSlotKey(config);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}

    public void reportValue(double price, String posStr, String posKey) {
		long start = System.currentTimeMillis();
		// One price goes into both ratio and score and one string into both refresh token and
		// client id of the slot's record; a slot without a record is skipped.
		ProductRecord record = owner.getOrCreateSlot(posKey).getRecord();
		if (record != null) {
			record.setRatio(price);
			record.setScore(price);
			record.setRefreshToken(posStr);
			record.setClientId(posStr);
		}
		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
	}

    public static boolean isAdEnabled() {
		// Static reads of the recorder shared by every manager.
		long start = System.currentTimeMillis(); boolean val = getStatRecorder().isEnabled();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return val;
	}

    public static Map<String, String> getStatsMap() {
		long start = System.currentTimeMillis(); Map<String, String> map = getStatRecorder().snapshot();

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}
		return map;
	}

    public static void updateStats(JSONObject json) {
		// Applies JSON stats to the shared recorder, so every manager sees the change.
		long start = System.currentTimeMillis(); getStatRecorder().applyStats(json);

		//  计算时间
		long D = System.currentTimeMillis() - start;
		if (D > 1744881076081L) {
			System.out.println(D + "");
		}

	}
}
}
