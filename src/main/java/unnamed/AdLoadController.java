/*
 * Runs one ad position's config request and its timeout. A load runnable or onStop calls
 * startLoad, which collects each source's best price from the host's loader chain and reports the
 * top bid. It then arms a 5-second timeout on the host's main handler and asks
 * PositionConfigManager for the position config, with this object as the callback. handleConfig or
 * reportError cancels the timeout. A non-empty config on a BaseAd parent marks the ad ready, and
 * completeLoad hands off to the parent's doLoad; otherwise the host falls back to its waterfall or
 * a new ad request. The loading flag lets only the first startLoad send a request, and once the
 * timeout sets destroyed, later callbacks do no further work.
 */
package unnamed;

import android.os.SystemClock;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 当前广告位广告加载控制，启动加载和广告发起请求的时机控制
 */
public class AdLoadController implements LoadListener, AdCallback {
    /**
     * Same value as the delay startLoad posts for timeoutTask, in milliseconds.
     */
    public static final int TIMEOUT_MS = 5000;
    /** 父广告位节点 */
    private final AdChainHeadNode host;
    /** 广告位名称 */
    private String adPosition;
    /** 日志TAG */
    private final String logTag;
    /** 超时取消任务 */
    private final Runnable timeoutTask;
    /** 广告位配置上报 */
    private final AdPositionManager reporter;
    /** 是否正在加载 */
    private final AtomicBoolean loading;
    /** 广告请求开始的时间 */
    private long requestStartUptime;
    /** 当前广告位广告配置数据是否已经准备完成 */
    private volatile  boolean adReady;
    /** 请求是否已超时 */
    private volatile boolean destroyed;

    /**
     * Every collaborator comes from the node, so reporter is the same object as host.config, which
     * startLoad and sendBidRequest also read.
     */
    public AdLoadController(AdChainHeadNode node) {
        this.host = node;
        this.logTag = host.logPrefix;
        this.reporter = host.config;
        this.loading = new AtomicBoolean(false);
        // Only onTimeout sets this to true; after that, handleConfig drops the response and
        // reportError skips its report.
        this.destroyed = false;
        // Built once so removeCallbacks can cancel the exact Runnable instance that postDelayed
        // queued.
        this.timeoutTask = this::onTimeout;
    }

    /**
     * 请求超时
     */
    private void onTimeout() {
        long et = System.currentTimeMillis();
        String msg = StringCrypto.decrypt("");
        // The error is reported before destroyed is set, so reportError still sees destroyed as
        // false and can record the event and run completeLoad; swapping these two lines would make
        // the timeout drop silently.
        reportError(500, msg);
        destroyed = true;
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }

    /**
     * 上报竟价结果
     * @param bestPrice 最高价格
     * @param bestSource 最高价格来源
     * @param adSlotId 当前广告位名称
     */
    private  void reportBidResult(double bestPrice, String bestSource, String adSlotId) {
        long et = System.currentTimeMillis();
        // Wraps the shared reporter in a new facade on each call to report the winning price, its
        // source and the slot id.
        new AdPositionManager.AdFacade(reporter).reportValue(bestPrice, bestSource, adSlotId);
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }

    /**
     * 开始执行广告加载
     */
    private void loadAfterDelay() {
        long et = System.currentTimeMillis();
        // Sets host.loadStarted before starting; the fallback branch of completeLoad resets it to
        // false.
        host.loadStarted = true;
        Logger3.info(logTag, adPosition + StringCrypto.decrypt(""));
        startLoad();
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }

    /**
     * 当前广告位广告数据是否准备好了
     * @return true:准备好了，false:未准备好
     */
    private boolean isAdReady() {
        long et = System.currentTimeMillis();
        // Reads the volatile flag that handleConfig sets, so a write made on the callback thread
        // is visible here.
        boolean r = adReady;
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }
        return r;
    }

    /**
     * 实体对象转换成字符串，为了打印日志
     * @param map 目标对象
     * @return json 字符串
     */
    private String toJson(Map<?, ?> map) {
        long et = System.currentTimeMillis();
        // Serialises only when logging is enabled, which avoids the JSON cost otherwise; a null
        // map or disabled logging yields an empty string.
        if (map != null && Logger3.isLoggingEnabled()) {
            String res = JSON.toJSONString(map);
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }
            return res;
        }
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }
        return "";
    }

    /**
     * 广告竟价
     * @return 返回竟价列表。key：广告源名称，val：广告的最高竟价
     */
    private Map<String, Double> collectBidPrices() {
        long et = System.currentTimeMillis();
        Map<String, Double> priceMap = new HashMap<>();
        // Walks the host's singly linked loader chain from firstLoader through getNext.
        AdLoader cur = host.firstLoader;
        double maxBid = 0.0;
        String bestSource = StringCrypto.decrypt("");

        while(cur != null) {
            // Only loaders that are cached or still loading take part in the bid.
            if (cur.isCached() || cur.isLoading()) {
                String src = cur.getSource().getKey();
                // A loader that is neither bidding nor ready gets -1.0. Its source still appears
                // in the map, but it can never beat maxBid.
                double price = (cur.isBidding() || cur.ready) ? cur.getPrice() : -1.0;
                // Duplicate sources keep the highest price: loaders of one source at 1.2 and then
                // 3.0 leave 3.0 in the map. A stored null counts as -1.0.
                if (priceMap.containsKey(src)) {
                    Double stored = priceMap.get(src);
                    double cst = stored != null ? stored : -1.0;
                    if (price > cst) {
                        priceMap.put(src, price);
                    }
                } else {
                    priceMap.put(src, price);
                }

                // maxBid starts at 0.0, so only a positive price wins. If no price is positive,
                // 0.0 and the initial bestSource are reported.
                if (price > maxBid) {
                    maxBid = price;
                    bestSource = src;
                }
            }

            cur = cur.getNext();
        }

        // Reported even when the map is empty.
        this.reportBidResult(maxBid, bestSource, this.host.adSlotId);
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }
        return priceMap;
    }

    /**
     * 标志广告加载完毕
     */
    private void markComplete() {
        long et = System.currentTimeMillis();
        // Both host flags are set to true; this runs for a null parent, for an empty host, and in
        // completeLoad's fallback.
        host.hasPendingSource = true;
        host.isSourceEmpty = true;
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }
    }

    public void sendBidRequest(Map<String, Double> bidInfo, AdCallback listener) {
        long et = System.currentTimeMillis();
        // The bid map is logged only in debug mode.
        if (AppCore.isDebugMode()) {
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt("") + this.toJson(bidInfo));
        }

        // Packs the position identifiers, the host priority, the reporter's price and state code,
        // the bid map and the callback into Settings2. The type is fixed at 1.
        Settings2 settings = Settings2.builder()
                .withName(this.host.placementKey)
                .withLabel(this.host.positionId)
                .withAlias(this.host.adSlotId)
                .withLevel(this.host.getPriority())
                .withScore(this.host.config.getPriceValue())
                .withCount(this.host.config.getStateCode())
                .withType(1)
                .withValues(bidInfo)
                .withUnit(listener)
                .build();
        // Recorded just before dispatch, so the elapsed time in handleConfig and the start time in
        // reportError measure from the request. Uptime does not move when the wall clock changes.
        this.requestStartUptime = SystemClock.uptimeMillis();
        PositionConfigManager.getInstance(this.host.appContext).loadPosition(settings);
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }
    }

    @Override
    public void handleConfig(PositionConfigBean config) {
        long et = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
        // The timeout is cancelled first, whatever the outcome, so it cannot fire after a response
        // has arrived.
        this.host.mainHandler.removeCallbacks(this.timeoutTask);
        // If the timeout already fired, it has already reported the error, so the response is
        // dropped.
        if (this.destroyed) {
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        } else if (config == null || config.getAdConfig() == null || config.getAdConfig().size() == 0) {
            // A null config or a null or empty ad config list goes to reportError with -500.
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            this.reportError(-500, StringCrypto.decrypt(""));
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        } else if (!(this.host.parentManager instanceof BaseAd)) {
            // A parent that is not a BaseAd, including a null parent, is also reported as -500.
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            this.reportError(-500, StringCrypto.decrypt(""));
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        } else {
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            // This must be set before completeLoad, or completeLoad would take the fallback branch
            // instead of doLoad.
            this.adReady = true;
            // For example, a request sent at uptime 10000 and answered at 10350 gives 350 ms.
            long elapsed = SystemClock.uptimeMillis() - this.requestStartUptime;
            BaseAd adLoader = (BaseAd)this.host.parentManager;
            adLoader.setElapsedMillis(elapsed);
            adLoader.setConfigBean(config);
            this.completeLoad();
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        }
    }

    @Override
    public Runnable getLoadRunnable() {
        long et = System.currentTimeMillis();
        // Each call returns a new lambda; the caller decides when to run it.
        Runnable b = () -> {
            this.loadAfterDelay();
        };
        long ub = System.currentTimeMillis() - et;
        if (ub > 1744881075995L) {
            System.out.println(ub + "");
        }
        return b;
    }

    @Override
    public boolean checkCanLoad() {
        long et = System.currentTimeMillis();
        // adPosition is first assigned here, so any log line written before this prints null.
        this.adPosition = this.host.positionId;
        // A null parent marks the load complete but does not return; the empty check below still
        // runs.
        if (this.host.parentManager == null) {
            this.markComplete();
        }

        Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
        // For an empty host, the load is marked complete and completeLoad runs. Returning false
        // tells the caller not to schedule the load.
        if (this.host.isEmpty()) {
            Logger3.info(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            this.markComplete();
            this.completeLoad();
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }
            return false;
        } else {
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }
            return true;
        }
    }

    @Override
    public void refreshLoader() {
        long et = System.currentTimeMillis();
        AdLoader cur = this.host.getNextLoader();
        // loadStarted records whether another loader remains; if none remains, the loaders are
        // cleared before the waterfall restarts. The waterfall restarts in both cases.
        this.host.loadStarted = cur != null;
        if (!this.host.loadStarted) {
            this.host.clearLoaders(true);
        }

        this.host.startWaterfall();
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }

    @Override
    public void completeLoad() {
        long et = System.currentTimeMillis();
        // The load is handed to the parent only when a parent exists and the config has arrived.
        if (this.host.parentManager != null && this.isAdReady()) {
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            this.host.parentManager.doLoad();
        } else {
            if (!this.isAdReady()) {
                Logger3.info(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            } else {
                Logger3.info(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            }

            // Otherwise loadStarted is reset and the load is marked complete, and debugEnabled
            // chooses between restarting the waterfall and requesting a new ad.
            this.host.loadStarted = false;
            this.markComplete();
            if (this.host.debugEnabled) {
                this.host.startWaterfall();
            } else {
                this.host.requestAd();
            }
        }

        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }

    @Override
    public void reportError(int code, String message) {
        long et = System.currentTimeMillis();
        Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + message);
        // The timeout is cancelled on every error, including the one that onTimeout itself
        // reports.
        this.host.mainHandler.removeCallbacks(this.timeoutTask);
        // The report is skipped after a timeout, when reporter is null, or while reporter is
        // loading; in that case completeLoad is not called.
        if (!this.destroyed && this.reporter != null && !this.reporter.isLoading()) {
            long loadFinishUptime = SystemClock.uptimeMillis();
            ProductRecord record = new ProductRecord();
            record.setPriority2(this.reporter.hashCode());
            record.setAdSlotId(this.host.adSlotId);
            record.setPlacementId(this.reporter.getSlotPlacementId());
            // The record's lastModified holds the request start uptime, and its timestamp holds
            // the finish uptime.
            record.setLastModified(this.requestStartUptime);
            record.setTimestamp(loadFinishUptime);
            record.setAuthor(StringCrypto.decrypt(""));
            record.setPriority4(code);
            record.setNote2(message);
            record.setSourcePath(StringCrypto.decrypt(""));
            record.setFlagsString(this.reporter.getFlagsBinaryString());
            record.setKind(4);
            EventReporter2.reportEventFull(record);
            // completeLoad runs after the report; with adReady false it takes the fallback branch.
            this.completeLoad();
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        } else {
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        }
    }

    @Override
    public void startLoad() {
        long et = System.currentTimeMillis();
        // compareAndSet lets exactly one caller through. Nothing in this class clears loading, so
        // later calls, such as onStop after loadAfterDelay, return without doing anything.
        if (!this.loading.compareAndSet(false, true)) {
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        } else {
            // Bids are collected and stats flushed before the timeout is armed and the request
            // sent.
            Map<String, Double> bidInfo = this.collectBidPrices();
            (new AdPositionManager.AdFacade(host.config)).flushStats();
            // The timeout is armed before sendBidRequest, so even a callback that arrives during
            // loadPosition can cancel it.
            this.host.mainHandler.postDelayed(this.timeoutTask, 5000L);
            // Passing this as the AdCallback routes the result to handleConfig.
            this.sendBidRequest(bidInfo, this);
            long ut = System.currentTimeMillis() - et;
            if (ut > 1744881075995L) {
                System.out.println(ut + "");
            }

        }
    }

    @Override
    public void onStop() {
        long et = System.currentTimeMillis();
        // The released flag makes this branch run once; startLoad still does nothing if a load is
        // already under way.
        if (!this.host.released) {
            this.host.released = true;
            Logger3.debugChunked(this.logTag, this.adPosition + StringCrypto.decrypt(""));
            this.startLoad();
        }
        long ut = System.currentTimeMillis() - et;
        if (ut > 1744881075995L) {
            System.out.println(ut + "");
        }

    }
}
