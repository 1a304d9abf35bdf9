/*
 * Tracks one ad position's request lifecycle in a single shared AdLoaderInfo record and hands that
 * record to EventReporter2 at three points: a simple event from updateSlotAndLoad, a request event
 * from loadAdFlow and a detail event from reportAdResult. Config methods (applyPrimaryConfig,
 * applySecondaryConfig, fillAdConfig, updateSlotKey) fill the record first. recordTiming then
 * drives ensureLoaded, startRequest and loadAdFlow, and requestWithLoader or handleLoadError
 * closes the request through handleLoadResult. Two atomic flags gate the cycle and are cleared
 * once a result is reported, so the next recordTiming starts a fresh request with a new request
 * id. Result codes come from walking a waterfall node's parent chain.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 广告位管理与调度协调器：
 * 负责每个广告位的请求流程管理、配置刷新、上报上下文维护及异常处理。
 */
public class AdSlotController {
    /**
     * Serves as the record's state value in applySecondaryConfig; FLAG_DISABLED is the state in
     * applyPrimaryConfig and also acts as the literal 0 in the list-size and priority checks
     * below.
     */
    public static final int FLAG_ENABLED = 1;
    public static final int FLAG_DISABLED = 0;
    public static final String LOG_TAG = StringCrypto.decrypt("");
    /**
     * Single mutable record that every method writes into and every report sends; nothing here
     * copies it, so a report carries whatever the last write left in it.
     */
    private final AdLoaderInfo adState;
    private final String positionId;
    /**
     * Set only by loadAdFlow once it passes its slot-key and handler checks, and cleared by
     * handleLoadResult when a result is reported.
     */
    private final AtomicBoolean adRequested;
    /**
     * Uptime of the first recordTiming call since the last resetState; null means no request has
     * been timed yet.
     */
    private Long firstRequestTime;
    /**
     * True once markConfigLoaded has given the record a request id; ensureLoaded and loadAdFlow
     * use it to avoid issuing a second id within the same request cycle.
     */
    private final AtomicBoolean configLoaded;

    /**
     * The position id is stored both here and in the record, because fillAdConfig writes it back
     * into the record from this field.
     */
    public AdSlotController(String s) {
        this.positionId = s;
        this.adState = new AdLoaderInfo();
        adState.setPositionId(s);
        this.configLoaded = new AtomicBoolean(false);
        this.adRequested = new AtomicBoolean(false);
    }

    /**
     * Starts a request cycle by giving the record a fresh unique request id and raising
     * configLoaded; every caller relies on this to make the reports of one cycle share an id.
     */
    private void markConfigLoaded() {
        long createdAt = System.currentTimeMillis();
        adState.setRequestId(IdGenerator.generateUniqueId());
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + adState.getSlotKey());
        this.configLoaded.set(true);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Called after a load finishes or fails. Status code 500 with a non-empty fallback key hands
     * the work to the fallback slot, but only if that slot is idle.
     */
    private void handleLoadResult(AdPositionManager manager) {
        long createdAt = System.currentTimeMillis();
        int loadState = adState.getStatusCode();
        boolean empty = loadState == 500;
        boolean shouldReset = true;
        if (empty) {
            String key = adState.getFallbackKey();
            // If the fallback slot is already running, shouldReset stays true and this slot
            // reports its own result as if there were no fallback.
            if (!TextUtils.isEmpty(key)) {
                AdSlot task = manager.getOrCreateSlot(key);
                if (!task.isRunning()) {
                    shouldReset = false;
                    task.setRunning(true);
                }
            }
        }
        // The load result code is recorded in both branches, so it is kept even when the report is
        // deferred to the fallback slot.
        adState.setLoadResultCode(resolveAdResultCode(manager.currentHandler()));
        if (shouldReset) {
            // Clearing both flags makes the next ensureLoaded call issue a new request id and run
            // loadAdFlow again.
            this.adRequested.set(false);
            this.configLoaded.set(false);
            reportAdResult(manager.currentHandler());
        } else Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Recomputes the ad result code from the waterfall, using a different walk from
     * resolveAdResultCode, just before the detail event is sent.
     */
    private void reportAdResult(AdWaterfall2 waterfall) {
        long createdAt = System.currentTimeMillis();
        adState.setAdResultCode(computeResultCode(waterfall));
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        EventReporter2.reportAdRequestDetail(adState);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Walks from the unwrapped node up through getParent. It returns -1 for a null waterfall, -2
     * when unwrapping yields null, 0 for an empty node when the waterfall is released or the node
     * is a BaseAd, and a node's ad type or a loader error code for a broken loader chain.
     */
    private int resolveAdResultCode(AdWaterfall2 waterfall) {
        long createdAt = System.currentTimeMillis();
        Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
        int result = -1;
        if (waterfall == null) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return -1;
        }
        AdWaterfall2 unwrapped = unwrapAd(waterfall);
        AdWaterfall2 node = unwrapped;
        // Default return value: a node whose load has started, or a top node reached with a valid
        // chain, ends the walk with -2.
        int code = -2;
        if (unwrapped == null) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return -2;
        }
        while (true) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + node.getAdType());
            boolean isLoading = node.isLoadStarted();
            boolean isException = node.isRequestSent();
            if (isLoading) {
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + node.getAdType());
                break;
            }
            // A node whose request was sent is skipped upward; if it has no parent, node becomes
            // null and the check at the loop's end returns result, which was just set to -2.
            if (isException) {
                if (node.getParent() == null) {
                    Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                    result = -2;
                }
                node = node.getParent();
            } else {
                isException = !node.validateLoaderChain();
                if (node.isEmpty() && (waterfall.isReleased() || node instanceof BaseAd)) {
                    code = 0;
                    Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + code);
                    break;
                }
                if (isException) {
                    // When the chain is broken and the node is not released, the node's ad type is
                    // the answer; a released node instead reports the first ready loader's error
                    // code, or -2 if it has none.
                    if (!node.isReleased()) {
                        code = node.getAdType();
                        Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + code);
                        break;
                    }
                    AdLoader loader = node.getFirstReadyLoader();
                    if (loader != null) {
                        code = loader.getErrorCode();
                    }
                    Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + code);
                    break;
                }
                // A top node with a valid chain that is not empty ends the walk with the default
                // -2.
                if (node.getParent() == null) {
                    Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                    break;
                }
                node = node.getParent();
            }
            // 链路走到尽头时，使用上面记下的结果
            if (node == null) {
                code = result;
                break;
            }
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return code;
    }

    /**
     * Turns on auto-load whenever the global config exists and is initialized. Only mode 1, which
     * loadAdFlow passes, can also report the slot when it has no key yet; markFailure passes 0 and
     * so only flips auto-load.
     */
    private void updateSlotState(int mode, String s) {
        long createdAt = System.currentTimeMillis();
        AdConfig4 config = AppCore.getConfig();
        if (config != null && AppCore.isInitialized()) {
            config.setAutoLoad(true);
            if (mode == 1 && TextUtils.isEmpty(this.adState.getSlotKey())) {
                updateSlotAndLoad(s);
            }
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    private void startRequest(AdPositionManager manager) {
        long createdAt = System.currentTimeMillis();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        loadAdFlow(manager);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Only a node with ad type 0 that is an AdChainHeadNode is replaced by its parent manager.
     * That manager may be null, which both callers turn into -2.
     */
    private AdWaterfall2 unwrapAd(AdWaterfall2 waterfall) {
        long createdAt = System.currentTimeMillis();
        if (waterfall.getAdType() == 0) {
            waterfall = (waterfall instanceof AdChainHeadNode) ? ((AdChainHeadNode) waterfall).getParentManager() : waterfall;
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return waterfall;
    }

    /**
     * Returns null for a null listener; updateSlotAndLoad then leaves the record's position key
     * unchanged.
     */
    private String extractSourceKey(AdConfig3 listener) {
        long createdAt = System.currentTimeMillis();
        String s = null;
        if (listener != null) {
            s = listener.getUnitId();
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return s;
    }

    /**
     * Runs loadAdFlow whenever either flag is still false. A new request id is issued only when
     * configLoaded is false; for example, configLoaded true and adRequested false goes straight to
     * startRequest and keeps the existing id.
     */
    private void ensureLoaded(AdPositionManager manager) {
        long createdAt = System.currentTimeMillis();
        boolean loadConfigMapDone = this.configLoaded.get();
        boolean requestAdDelivered = this.adRequested.get();
        // With both flags true a request is already in flight, and this call changes nothing.
        if (!(loadConfigMapDone && requestAdDelivered)) {
            if (!loadConfigMapDone) {
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                markConfigLoaded();
            } else Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            startRequest(manager);
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Sets state 0 and the strategy fields. The source type becomes 1 when the bean has at least
     * one ad-config item and 2 otherwise; loadAdFlow may later overwrite it with 3 or 4.
     */
    public void applyPrimaryConfig(PositionConfigBean bean) {
        long createdAt = System.currentTimeMillis();
        adState.setState(FLAG_DISABLED);
        adState.setSlotKey(bean.getAutoStrategyId());
        adState.setStrategyType(bean.getAutoStrategyType());
        boolean retCode = bean.getAdConfig() != null && bean.getAdConfig().size() > FLAG_DISABLED;
        if (retCode) applyFallbackConfig();
        else applyEmptyConfig();
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Mode 0 keeps updateSlotState from reporting, so a failure only re-enables auto-load and
     * logs.
     */
    public void markFailure(String s) {
        long createdAt = System.currentTimeMillis();
        updateSlotState(FLAG_DISABLED, s);
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Identical to applyPrimaryConfig except that the record's state becomes 1 instead of 0.
     */
    public void applySecondaryConfig(PositionConfigBean bean) {
        long createdAt = System.currentTimeMillis();
        adState.setState(FLAG_ENABLED);
        adState.setSlotKey(bean.getAutoStrategyId());
        adState.setStrategyType(bean.getAutoStrategyType());
        boolean retCode = bean.getAdConfig() != null && bean.getAdConfig().size() > FLAG_DISABLED;
        if (retCode) applyFallbackConfig();
        else applyEmptyConfig();
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Source type 2 marks a position whose config carried no ad-config items; loadAdFlow uses
     * source type 1, not 2, to clear ratio, title and URL.
     */
    public void applyEmptyConfig() {
        long createdAt = System.currentTimeMillis();
        adState.setSourceType(2);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Entry point for each request attempt. It returns early while the global config is disabled,
     * so ensureLoaded and the first-timestamp capture happen only when enabled.
     */
    public void recordTiming(AdPositionManager manager, String s, String s2) {
        long createdAt = System.currentTimeMillis();
        if (!AppCore.getConfig().isEnabled()) {
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076073L) System.out.println(remainingBudgetMs + "");
            return;
        }
        ensureLoaded(manager);
        // The first timestamp sticks across calls and is dropped only by resetState; later calls
        // log it alongside the current uptime.
        if (this.firstRequestTime == null) {
            long timestamp = SystemClock.uptimeMillis();
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + s + StringCrypto.decrypt("") + s2 + StringCrypto.decrypt("") + timestamp);
            this.firstRequestTime = timestamp;
        } else Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + s + StringCrypto.decrypt("") + s2 + StringCrypto.decrypt("") + SystemClock.uptimeMillis() + StringCrypto.decrypt("") + this.firstRequestTime);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Clears the per-request fields. It leaves the slot key, the request id, both flags and all
     * config fields untouched, so a new cycle still depends on handleLoadResult having cleared the
     * flags.
     */
    public void resetState() {
        long createdAt = System.currentTimeMillis();
        adState.setTimeoutMillis(0L);
        this.firstRequestTime = null;
        adState.setState(2);
        adState.setAdData(null);
        adState.setStartTime(null);
        adState.setLoadResultCode(-1);
        adState.setPrice(0.0);
        adState.setEcpm(0.0);
        adState.setRatio(-1.0);
        adState.setBaseUrl("");
        adState.setTitle("");
        adState.setSourceType(0);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Sends a detail report without touching either flag, unlike handleLoadResult, so a following
     * recordTiming call will not start a new request.
     */
    public void onAdResult(AdWaterfall2 waterfall) {
        long createdAt = System.currentTimeMillis();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        reportAdResult(waterfall);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Success path: it does nothing without a slot key or while disabled. Price and ECPM come from
     * the loader when one is given, otherwise they keep their earlier values; the retry count,
     * load timeout of 200 and error message are reset before the result is handled.
     */
    public void requestWithLoader(AdPositionManager manager, AdLoader loader) {
        long createdAt = System.currentTimeMillis();
        if (this.adState.getSlotKey() != null && AppCore.getConfig().isEnabled()) {
            if (loader != null) {
                this.adState.setPrice(loader.getPrice());
                this.adState.setEcpm(loader.getEcpm());
            }
            this.adState.setRequesting(true);
            this.adState.setRetryCount(0);
            this.adState.setLoadTimeout(200);
            this.adState.setErrorMessage("");
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            handleLoadResult(manager);
        } else Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Returns an absolute uptime value, not a difference: the first request time if one was
     * recorded, otherwise the current uptime.
     */
    public long getElapsedTime(String s) {
        long createdAt = System.currentTimeMillis();
        long timestamp = this.firstRequestTime != null ? this.firstRequestTime : SystemClock.uptimeMillis();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + this.positionId + StringCrypto.decrypt("") + s + StringCrypto.decrypt("") + timestamp);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return timestamp;
    }

    /**
     * Walks up from the unwrapped node and returns the ad type of the first node that is
     * initialized or has started loading. It returns -1 for a null waterfall, an AdWaterfall node,
     * a running top node or a walk that finds nothing, and -2 when unwrapping yields null.
     */
    public int computeResultCode(AdWaterfall2 waterfall) {
        long createdAt = System.currentTimeMillis();
        Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
        int code = -1;
        if (waterfall == null) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return -1;
        }
        AdWaterfall2 unwrapped = unwrapAd(waterfall);
        AdWaterfall2 node = unwrapped;
        if (unwrapped == null) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return -2;
        }
        if (node instanceof AdWaterfall) {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return -1;
        }
        do {
            Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + node.getAdType());
            if (node.isInitialized()) {
                code = node.getAdType();
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + code);
                break;
            }
            boolean noParent = node.getParent() == null;
            boolean loading = node.isRunning();
            // A running node with no parent ends the walk with -1 before its load-started flag is
            // checked.
            if (noParent && loading) {
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt(""));
                long remainingBudgetMs = System.currentTimeMillis() - createdAt;
                if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
                return -1;
            }
            if (node.isLoadStarted()) {
                code = node.getAdType();
                Logger3.verbose(LOG_TAG, StringCrypto.decrypt("") + code);
                break;
            }
            node = node.getParent();
        } while (node != null);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return code;
    }

    /**
     * A non-empty key becomes the position key even when the config is disabled; only the update
     * time, the new request id and the simple report depend on it being enabled.
     */
    public void updateSlotAndLoad(String s) {
        long createdAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(s)) {
            adState.setPosKey(s);
        }
        if (!AppCore.getConfig().isEnabled()) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        adState.setUpdateTime(SystemClock.uptimeMillis());
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        // Issues a request id and raises configLoaded before the simple report, so that event
        // carries the id that loadAdFlow will reuse.
        markConfigLoaded();
        EventReporter2.reportAdSimple(adState);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    public AdLoaderInfo getAdState() {
        long createdAt = System.currentTimeMillis();
        AdLoaderInfo state = adState;
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return state;
    }

    /**
     * Copies the descriptive bean fields into the record. The priority comes from the last item of
     * the ad-config list, or 0 when the list is null or empty.
     */
    public void fillAdConfig(PositionConfigBean bean, String s) {
        long createdAt = System.currentTimeMillis();
        adState.setPositionId(this.positionId);
        adState.setPositionName(bean.getAdPosName());
        adState.setAdPositionType(bean.getAdPositionType());
        adState.setAdPositionTypeName(bean.getAdPositionTypeName());
        adState.setVAdPosId(bean.getVAdPosId());
        adState.setVadPosName(bean.getVadPosName());
        adState.setStgId(bean.getStgId());
        adState.setStgName(bean.getStgName());
        adState.setCrowdId(bean.getCrowdId());
        adState.setCustomId(s);
        PositionConfigBean.PositionConfigItem item = bean.getAdConfig() != null && bean.getAdConfig().size() > FLAG_DISABLED ?
                (PositionConfigBean.PositionConfigItem) bean.getAdConfig().get(bean.getAdConfig().size() - 1) : null;
        int priority = item != null ? item.getPriorityS() : FLAG_DISABLED;
        adState.setPriority(priority);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * An error with code 701 is ignored entirely; it neither updates the record nor reports. Any
     * other error, including a null one, follows the same path as requestWithLoader, but with
     * requesting set to false and the error code and message copied.
     */
    public void handleLoadError(AdPositionManager manager, AdLoader loader, AdError3 error) {
        long createdAt = System.currentTimeMillis();
        if (error == null || error.getErrorCode() != 701) {
            if (this.adState.getSlotKey() != null && AppCore.getConfig().isEnabled()) {
                if (loader != null) {
                    this.adState.setPrice(loader.getPrice());
                    this.adState.setEcpm(loader.getEcpm());
                }
                this.adState.setRequesting(false);
                // A null error leaves the previous error code and message in the record.
                if (error != null) {
                    this.adState.setErrorCode(error.getErrorCode());
                    this.adState.setErrorMessage(error.getErrorMessage());
                }
                Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                handleLoadResult(manager);
            } else Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    public String getSlotKey() {
        long createdAt = System.currentTimeMillis();
        String slotKey = this.adState.getSlotKey();
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
        return slotKey;
    }

    // The slot goes through the bid request (AdLoadController.startLoad): it is not a plain waterfall slot
    // (source type 1, applyFallbackConfig), so its bid ratio is reported (loadAdFlow).
    public void flush() {
        long createdAt = System.currentTimeMillis();
        adState.setSourceType(0);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    public void applyFallbackConfig() {
        long createdAt = System.currentTimeMillis();
        adState.setSourceType(1);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Main request step. It returns silently when the slot key is null or the current handler has
     * no slot id, and in both cases leaves adRequested false, so the next recordTiming tries
     * again.
     */
    public void loadAdFlow(AdPositionManager manager) {
        long createdAt = System.currentTimeMillis();
        AdLoader loader = manager.getLoader();
        AdConfig3 listener = manager.getListener();
        String currentHandler = manager.currentHandler() != null ?
                manager.currentHandler().getAdSlotIdValue() : "";
        // Passing mode 1 sends the simple report when the record has no slot key yet. That path
        // sets the position key, not the slot key, so a null slot key still stops the flow below.
        updateSlotState(1, extractSourceKey(listener));
        if (this.adState.getSlotKey() == null) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        if (TextUtils.isEmpty(currentHandler)) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        this.adRequested.set(true);
        long requestRawTs = SystemClock.uptimeMillis();
        adState.setLastRequestTime(requestRawTs);
        // The start time is kept from the first request of a cycle until resetState clears it, so
        // the cost logged below grows across retries.
        if (adState.getStartTime() == null) {
            adState.setStartTime(requestRawTs);
        }
        long costTime = adState.getCurrentTime() - adState.getStartTimeMillis();
        long waitTime = adState.getWaitTime();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + costTime + StringCrypto.decrypt("") + waitTime);
        ProductRecord record = manager.getOrCreateSlot(currentHandler).getRecord();
        // A current-slot record with a non-empty title supplies the bid fields. Without one,
        // source type 1 sets the ratio to -1 and clears the title and URL, and any other source
        // type sets the ratio to 0.
        if (record != null && !TextUtils.isEmpty(record.getTitle2())) {
            this.adState.setPrice(record.getScore2());
            this.adState.setEcpm(record.getOffset2());
            this.adState.setRatio(record.getRatio());
            this.adState.setTitle(record.getTitle2());
            adState.setBaseUrl(record.getBaseUrl());
        } else if (adState.getSourceType() == 1) {
            adState.setRatio(-1.0);
            adState.setTitle("");
            adState.setBaseUrl("");
        } else adState.setRatio(0.0);
        adState.setLoaded(false);
        // In custom mode the source type is overwritten with 4 if a loader exists, which also
        // marks the ad loaded, or with 3 if none does, and the result state is fixed at -2 instead
        // of being resolved from the waterfall.
        boolean isSimpleResult = new AdPositionManager.AdFacade(manager).isCustomMode();
        if (isSimpleResult) {
            if (loader != null) {
                adState.setLoaded(true);
                this.adState.setSourceType(4);
            } else this.adState.setSourceType(3);
            this.adState.setResultState(-2);
        } else {
            long computeStartTs = System.currentTimeMillis();
            int ret = resolveAdResultCode(manager.currentHandler());
            this.adState.setResultState(ret);
            long computeCostMs = System.currentTimeMillis() - computeStartTs;
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + this.adState.getResultState() + StringCrypto.decrypt("") + computeCostMs + StringCrypto.decrypt(""));
        }
        if (adState.getAdData() == null) {
            adState.setAdData(adState.getDefaultAdData());
        }
        // compareAndSet issues a request id only if none exists yet in this cycle, as when
        // loadAdFlow is called directly rather than through ensureLoaded; otherwise the id from
        // the earlier report is kept.
        if (this.configLoaded.compareAndSet(false, true)) {
            Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
            markConfigLoaded();
        }
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
        EventReporter2.reportAdRequest(adState);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * Ignores a null config or an empty key, and skips the write when the key equals the record's
     * current slot key, so only a real change replaces the key.
     */
    public void updateSlotKey(PriceCalculator.PlatformConfig platformConfig) {
        long createdAt = System.currentTimeMillis();
        String newSlotKey = platformConfig != null ? platformConfig.slotKey : null;
        if (TextUtils.isEmpty(newSlotKey)) {
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        String str = this.adState.getCurrentSlotKey();
        if (!TextUtils.isEmpty(str) && newSlotKey.equals(str)) {
            long remainingBudgetMs = System.currentTimeMillis() - createdAt;
            if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
            return;
        }
        this.adState.setSlotKey(newSlotKey);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }

    /**
     * resetState sets this timeout back to 0 at the end of each cycle.
     */
    public void setTimeoutMillis(long timeoutMillis) {
        long createdAt = System.currentTimeMillis();
        adState.setTimeoutMillis(timeoutMillis);
        long remainingBudgetMs = System.currentTimeMillis() - createdAt;
        if (remainingBudgetMs > 1744881076074L) System.out.println(remainingBudgetMs + "");
    }
}
