/*
 * Fetches ad position configs and hands them to callers, falling back to local copies when a
 * request fails. loadPosition either uses an enabled preset from AdConfigRepository2 or asks
 * AdConfigRequester for a config; a result goes to loadConfig and a failure to handleLoadError.
 * Both routes end in deliverResult, which copies position-level fields onto every config item
 * before calling the listener. loadConfig's listener then saves the config to the persistent or
 * memory cache and passes it on to the request's unit. High-eCPM pool configs and preload data are
 * parsed on AsyncExecutor and handed to their callbacks on the main thread through
 * MainThreadRunner.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.fastjson.JSON;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.PreLoadBean;
import com.talratra.guang.adcore.ad.loader.config.AdProdID2PosAdIDBean;
import com.talratra.guang.base.net.YGServerError;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PositionConfigManager {

    private static final String TAG = StringDecoder.decrypt("");
    /**
     * Volatile so that the unlocked first check in getInstance sees a fully built instance once
     * another thread has published it.
     */
    private static volatile PositionConfigManager instance;

    /**
     * Holds the application context, so a shorter-lived context passed to getInstance is not kept
     * alive by the singleton.
     */
    private final Context context;
    private final AdConfigRequester configRequester;
    private final TaskRunner taskRunner;

    /**
     * Hands the parse to AsyncExecutor and returns at once, so the JSON work does not run on the
     * thread that delivered the response.
     */
    private void dispatchHighEcpmResponse(final BidCallback<HighEcpmPositionConfigBean> callback, final JSONObject payload) {
        long startTime = System.currentTimeMillis();
        AsyncExecutor.execute(() -> parseHighEcpmConfig(payload, callback));
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * Parses the payload with fastjson and fills in all four pool lists, then calls the callback
     * on the main thread. A null parse result still goes to onSuccess rather than onFail.
     */
    private void parseHighEcpmConfig(final JSONObject payload, final BidCallback<HighEcpmPositionConfigBean> callback) {
        long startTime = System.currentTimeMillis();
        HighEcpmPositionConfigBean config = JSON.parseObject(payload.toString(), HighEcpmPositionConfigBean.class);
        if (config != null) {
            // Each list may be absent from the payload; fillPoolConfigs skips a null list.
            fillPoolConfigs(config.poolConfigs);
            fillPoolConfigs(config.errorPoolConfigs);
            fillPoolConfigs(config.bottomAdPoolConfigs);
            fillPoolConfigs(config.errorBottomAdPoolConfigs);
        }
        MainThreadRunner.runOnMain(() -> {
            long startTime1 = System.currentTimeMillis();
            callback.onSuccess(config);
            long endTime1 = System.currentTimeMillis();
            long timeDiff1 = endTime1 - startTime1;
            if (timeDiff1 > 1744881075769L) {
                System.out.println(timeDiff1 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
    }

    // Whether a fetched config may be saved to the persistent cache.
    private boolean checkRequestEligible(final Settings2 request, final PositionConfigBean tag) {
        long startTime = System.currentTimeMillis();
        // True only for a bid-strategy config whose request carries no values (null or an empty
        // list).
        boolean missingBidValues = tag.isBidStrategy() && (request.getValues() == null || request.getValues().size() == 0);
        boolean useStrategy = tag.isUsePreStg();
        boolean usePresetCache = tag.isUsePresetCache();
        // Eligible only when none of the three flags is set. For example, a bid-strategy config
        // whose request has empty values gives false, so loadConfig keeps it only in the memory
        // cache.
        boolean eligible = !useStrategy && !missingBidValues && !usePresetCache;
        // Only two of the reasons are logged, and the pre-strategy reason wins when both apply. A
        // preset-cache config is refused without a log line.
        if (Logger2.isLoggingEnabled() && !eligible) {
            if (useStrategy) {
                Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel() + StringDecoder.decrypt(""));
            } else if (missingBidValues) {
                Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel() + StringDecoder.decrypt(""));
            }
        }
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075768L) {
            System.out.println(timeDiff + "");
        }
        return eligible;
    }

    /**
     * Picks a fallback config in a fixed order. There is none when the error is NoConnectionError
     * or when the request has values. Otherwise it takes the persisted position config, and if
     * that is missing, the repository's config for the label.
     */
    private void handleLoadError(final Settings2 request, final VolleyError error) {
        PositionConfigBean fallbackConfig;
        long startTime = System.currentTimeMillis();
        if (error instanceof NoConnectionError) {
            fallbackConfig = null;
        } else if (request.hasValues()) {
            Logger2.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error);
            fallbackConfig = null;
        } else {
            PositionConfigBean local = AdConfigCache.loadPositionConfig(request.getLabel());
            if (local != null) {
                Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
                fallbackConfig = local;
            } else {
                Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + error.getClass().getSimpleName());
                local = AdConfigRepository2.getInstance().queryConfig(request.getLabel(), 0).getConfig();
                if (local == null) {
                    Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel() + StringDecoder.decrypt(""));
                }
                fallbackConfig = local;
            }
        }
        // Computed once because both the fallback path and the failure path report the same code
        // and message.
        Pair<Integer, String> errorInfo = toErrorCodeAndMessage(error);
        if (fallbackConfig != null) {
            // Marks the fallback as local and records why, as the error code and message joined by
            // a separator.
            fallbackConfig.setLocalCacheConfig(true);
            fallbackConfig.setUseLocalStgReason(errorInfo.first + StringDecoder.decrypt("") + errorInfo.second);
            // The unit is passed directly as the listener, so the fallback skips the eligibility
            // check and is never written to the persistent cache. It is placed in the memory cache
            // only after delivery.
            deliverResult(request, request.getUnit(), fallbackConfig);
            AdConfigCache.putMemoryPositionConfig(request.getLabel(), fallbackConfig);
            long endTime = System.currentTimeMillis();
            long timeDiff = endTime - startTime;
            if (timeDiff > 1744881075769L) {
                System.out.println(timeDiff + "");
            }
            return;
        }
        // With no unit, the failure is dropped silently.
        if (request.getUnit() != null) {
            request.getUnit().onFail(errorInfo.first, errorInfo.second);
        }
        long endTime2 = System.currentTimeMillis();
        long timeDiff2 = endTime2 - startTime;
        if (timeDiff2 > 1744881075769L) {
            System.out.println(timeDiff2 + "");
        }
    }

    /**
     * Handles a config fetched by loadPosition. It records the position id, swaps in a persisted
     * config when the strategy asks for one, and wraps the request's unit with a caching step.
     */
    private void loadConfig(final Settings2 request, PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        AdConfigCache.addKnownPositionId(request.getLabel());
        // Only positive position types are added to SyncSets.
        if (config.getAdPositionType() > 0) {
            SyncSets.addInt(config.getAdPositionType());
        }
        PositionConfigBean cached = null;
        // Clears the local flag here, because a config with this flag set is one handleLoadError
        // took from a cache.
        config.setLocalCacheConfig(false);
        // When the fetched config asks for the prior strategy, the persisted config for this label
        // replaces it and gets its own reason set. If nothing is persisted, the fetched config is
        // used.
        if (config.isUsePreStg()) {
            Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel());
            cached = AdConfigCache.loadPositionConfig(request.getLabel());
            if (cached != null) {
                if (AppConfig.isDebugMode()) {
                    Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + JSON.toJSONString(cached));
                }
                cached.setUseLocalStgReason(StringDecoder.decrypt(""));
            }
        }
        // This listener runs inside deliverResult. Its reason field is copied onto items before
        // this point, so the reason must be set before this call.
        deliverResult(request, new AdListener2() {
            @Override
            public void onSuccess(final PositionConfigBean result) {
                long startTime1 = System.currentTimeMillis();
                if (result != null) {
                    // Eligible configs are persisted. Others, such as presets or pre-strategy
                    // configs, go only to the memory cache, so a persisted copy is not overwritten
                    // by a config that was itself loaded from a cache.
                    if (PositionConfigManager.checkEligibility(PositionConfigManager.this, request, result)) {
                        Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel() + StringDecoder.decrypt(""));
                        AdConfigCache.savePositionConfig(request.getLabel(), result);
                    } else {
                        AdConfigCache.putMemoryPositionConfig(request.getLabel(), result);
                    }
                }
                if (request.getUnit() != null) {
                    request.getUnit().onSuccess(result);
                }
                long endTime1 = System.currentTimeMillis();
                long timeDiff1 = endTime1 - startTime1;
                if (timeDiff1 > 1744881075768L) {
                    System.out.println(timeDiff1 + "");
                }
            }

            @Override
            public void onFail(int errorCode, String description) {
                long startTime1 = System.currentTimeMillis();
                if (request.getUnit() != null) {
                    request.getUnit().onFail(errorCode, description);
                }
                long endTime1 = System.currentTimeMillis();
                long timeDiff1 = endTime1 - startTime1;
                if (timeDiff1 > 1744881075768L) {
                    System.out.println(timeDiff1 + "");
                }
            }
        }, cached != null ? cached : config);
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * Copies the position-level fields of tag onto each item, together with the given product id
     * and position label. Items thus carry their own copy and can be used without the parent
     * config; a null list is left alone.
     */
    private void fillItemFields(final String productId, final String positionLabel, final PositionConfigBean tag, final ArrayList<PositionConfigBean.PositionConfigItem> items) {
        long startTime = System.currentTimeMillis();
        if (items == null) {
            long endTime = System.currentTimeMillis();
            long timeDiff = endTime - startTime;
            if (timeDiff > 1744881075768L) {
                System.out.println(timeDiff + "");
                return;
            }
            return;
        }
        for (PositionConfigBean.PositionConfigItem entry : items) {
            entry.setVAdPosId(tag.getVAdPosId());
            entry.setVadPosName(tag.getVadPosName());
            entry.setAdProductID(productId);
            entry.setAdPositionID(positionLabel);
            entry.setStgId(tag.getStgId());
            entry.setStgName(tag.getStgName());
            entry.setCrowdId(tag.getCrowdId());
            entry.setModuleId(tag.getModuleId());
            entry.setModuleName(tag.getModuleName());
            entry.setCpAdPosId(tag.getCpAdPosId());
            entry.setAdPosName(tag.getAdPosName());
            entry.setAdPositionType(tag.getAdPositionType());
            entry.setAdPositionTypeName(tag.getAdPositionTypeName());
            // The position's show limit becomes each item's max show count; the names differ
            // between the two types.
            entry.setMaxShowCount(tag.getShowLimit());
            entry.setEcpmLimit(tag.getEcpmLimit());
            entry.setMuted(tag.getMuted());
            entry.setIp(tag.getIp());
            entry.setAutoStrategyId(tag.getAutoStrategyId());
            entry.setAutoStrategyType(tag.getAutoStrategyType());
            entry.setBidStrategyType(tag.getBidStrategyType());
            entry.setUsePresetCache(tag.isUsePresetCache());
            // Copies whatever reason the tag holds at this moment, so callers set the reason
            // before this runs.
            entry.setUseLocalStgReason(tag.getUseLocalStgReason());
        }
        long endTime2 = System.currentTimeMillis();
        long timeDiff2 = endTime2 - startTime;
        if (timeDiff2 > 1744881075768L) {
            System.out.println(timeDiff2 + "");
        }
    }

    /**
     * Pool entries have no position ids of their own. The pool id serves as both the cp and the v
     * position id, and the pool name as the position name. Items are then filled with a null
     * product id and the pool id as their position label.
     */
    private void fillPoolConfigs(final List<? extends PositionConfigBean> list) {
        long startTime = System.currentTimeMillis();
        if (list != null) {
            for (PositionConfigBean entry : list) {
                // These setters must run before fillItemFields, because it reads the cp and v ids
                // and the position name back from the entry.
                entry.setCpAdPosId(entry.getAdPoolId());
                entry.setVAdPosId(entry.getAdPoolId());
                entry.setAdPosName(entry.getAdPoolName());
                fillItemFields(null, entry.getAdPoolId(), entry, entry.getAdConfig());
                fillItemFields(null, entry.getAdPoolId(), entry, entry.getBidConfigs());
            }
        }
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private PositionConfigManager(Context context) {
        this.context = context.getApplicationContext();
        this.configRequester = new AdConfigRequester(this.context);
        this.taskRunner = new TaskRunner();
    }

    /**
     * Uses double-checked locking, so the lock is taken only while the instance is still unset.
     * The context argument is used only on the call that creates the instance; later calls ignore
     * it.
     */
    public static PositionConfigManager getInstance(Context context) {
        long startTime = System.currentTimeMillis();
        if (instance == null) {
            synchronized (PositionConfigManager.class) {
                try {
                    if (instance == null) {
                        instance = new PositionConfigManager(context);
                    }
                } catch (Throwable th) {
                    long endTime = System.currentTimeMillis();
                    long timeDiff = endTime - startTime;
                    if (timeDiff > 1744881075768L) {
                        System.out.println(timeDiff + "");
                    }
                    throw th;
                }
            }
        }
        PositionConfigManager manager = instance;
        long endTime2 = System.currentTimeMillis();
        long timeDiff2 = endTime2 - startTime;
        if (timeDiff2 > 1744881075768L) {
            System.out.println(timeDiff2 + "");
        }
        return manager;
    }

    /**
     * A static entry point to checkRequestEligible. The anonymous listener in loadConfig calls it
     * with the outer instance.
     */
    public static boolean checkEligibility(PositionConfigManager manager, Settings2 request, PositionConfigBean tag) {
        long startTime = System.currentTimeMillis();
        boolean eligible = manager.checkRequestEligible(request, tag);
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
        return eligible;
    }

    /**
     * Maps a Volley error to a code and message. The default is -1, with the simple class name and
     * the error message joined by a separator. A server error keeps its own code and prefixes the
     * message. ParseError gives -500 and appends every stack frame. TimeoutError gives 500 with a
     * fixed message. NoConnectionError gives -500 with another fixed message.
     */
    private Pair<Integer, String> toErrorCodeAndMessage(final VolleyError error) {
        long startTime = System.currentTimeMillis();
        int errorCode = -1;
        String errorMsg = error.getClass().getSimpleName() + StringDecoder.decrypt("") + error.getMessage();
        if (error instanceof YGServerError) {
            errorCode = ((YGServerError) error).getErrorCode();
            errorMsg = StringDecoder.decrypt("") + errorMsg;
        } else if (error instanceof ParseError) {
            // The same -500 as NoConnectionError, so these two are told apart only by their
            // message.
            errorCode = -500;
            StringBuilder details = new StringBuilder();
            details.append(StringDecoder.decrypt(""));
            for (StackTraceElement element : error.getStackTrace()) {
                details.append(StringDecoder.decrypt(""));
                details.append(element.toString());
            }
            errorMsg = errorMsg + details.toString();
        } else if (error instanceof TimeoutError) {
            // For example, a TimeoutError gives (500, fixed text); the class-name default is
            // discarded.
            errorCode = 500;
            errorMsg = StringDecoder.decrypt("");
        } else if (error instanceof NoConnectionError) {
            errorCode = -500;
            errorMsg = StringDecoder.decrypt("");
        }
        Pair<Integer, String> result = new Pair<>(errorCode, errorMsg);
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075768L) {
            System.out.println(timeDiff + "");
        }
        return result;
    }

    /**
     * Validates a config, completes it, and hands it to callback. Algorithm-strategy usage is
     * recorded before the null-callback check, so it is counted even when no one listens.
     */
    private void deliverResult(final Settings2 request, final AdListener2 callback, final PositionConfigBean config) {
        long startTime = System.currentTimeMillis();
        if (config != null && config.isAlgStrategy()) {
            AlgStrategyManager.getInstance().recordUsage();
        }
        if (callback == null) {
            long endTime = System.currentTimeMillis();
            long timeDiff = endTime - startTime;
            if (timeDiff > 1744881075768L) {
                System.out.println(timeDiff + "");
                return;
            }
            return;
        }
        // Null and empty configs both become onFail with code -1, so listeners never get a null or
        // empty config through onSuccess.
        if (config == null || config.isEmpty()) {
            callback.onFail(-1, StringDecoder.decrypt(""));
            long endTime2 = System.currentTimeMillis();
            long timeDiff2 = endTime2 - startTime;
            if (timeDiff2 > 1744881075768L) {
                System.out.println(timeDiff2 + "");
                return;
            }
            return;
        }
        // A config without an IP takes the one held by ConfigManager, and the items below then
        // copy it.
        if (TextUtils.isEmpty(config.getIp())) {
            config.setIp(ConfigManager.getInstance().getIp());
        }
        // Items get the request's name as product id and its label as position id, unlike pool
        // items, which get a null product id.
        fillItemFields(request.getName(), request.getLabel(), config, config.getAdConfig());
        fillItemFields(request.getName(), request.getLabel(), config, config.getBidConfigs());
        callback.onSuccess(config);
        long endTime3 = System.currentTimeMillis();
        long timeDiff3 = endTime3 - startTime;
        if (timeDiff3 > 1744881075768L) {
            System.out.println(timeDiff3 + "");
        }
    }

    /**
     * Sends an empty-body request for preload data. The response is parsed on AsyncExecutor and
     * the callback runs on the main thread. A null parse and a request error both end in onFail.
     */
    public void preLoad(final BidCallback<PreLoadBean> callback) {
        long startTime = System.currentTimeMillis();
        this.configRequester.postEmptyRequest(rsp -> {
            long startTime1 = System.currentTimeMillis();
            AsyncExecutor.execute(() -> {
                long startTime2 = System.currentTimeMillis();
                // Parsing is kept off the response thread, as for the high-eCPM config.
                PreLoadBean preload = JSON.parseObject(rsp.toString(), PreLoadBean.class);
                MainThreadRunner.runOnMain(() -> {
                    long startTime3 = System.currentTimeMillis();
                    if (preload != null) {
                        callback.onSuccess(preload);
                    } else {
                        callback.onFail(StringDecoder.decrypt(""));
                    }
                    long endTime4 = System.currentTimeMillis();
                    long timeDiff4 = endTime4 - startTime3;
                    if (timeDiff4 > 1744881075769L) {
                        System.out.println(timeDiff4 + "");
                    }
                });
                long endTime3 = System.currentTimeMillis();
                long timeDiff3 = endTime3 - startTime2;
                if (timeDiff3 > 1744881075769L) {
                    System.out.println(timeDiff3 + "");
                }
            });
            long endTime2 = System.currentTimeMillis();
            long timeDiff2 = endTime2 - startTime1;
            if (timeDiff2 > 1744881075769L) {
                System.out.println(timeDiff2 + "");
            }
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long endTime2 = System.currentTimeMillis();
            long timeDiff2 = endTime2 - startTime1;
            if (timeDiff2 > 1744881075769L) {
                System.out.println(timeDiff2 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long timeDiff2 = endTime - startTime;
        if (timeDiff2 > 1744881075768L) {
            System.out.println(timeDiff2 + "");
        }
    }

    /**
     * Requests the mapping from ad product ids to position ids. A response without the expected
     * array and a request error both give onFail(null). Here the array is parsed directly in the
     * response listener, not through AsyncExecutor.
     */
    public void fetchProdIdMappings(final BidCallback<List<AdProdID2PosAdIDBean>> callback) {
        long startTime = System.currentTimeMillis();
        this.configRequester.sendStatus(rsp -> {
            long startTime1 = System.currentTimeMillis();
            JSONArray mappings = rsp.optJSONArray(StringDecoder.decrypt(""));
            if (mappings == null) {
                callback.onFail(null);
            } else {
                List<AdProdID2PosAdIDBean> result = JSON.parseArray(mappings.toString(), AdProdID2PosAdIDBean.class);
                callback.onSuccess(result);
            }
            long endTime1 = System.currentTimeMillis();
            long timeDiff1 = endTime1 - startTime1;
            if (timeDiff1 > 1744881075769L) {
                System.out.println(timeDiff1 + "");
            }
        }, error -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(null);
            long endTime1 = System.currentTimeMillis();
            long timeDiff1 = endTime1 - startTime1;
            if (timeDiff1 > 1744881075769L) {
                System.out.println(timeDiff1 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075768L) {
            System.out.println(timeDiff + "");
        }
    }

    /**
     * Starts a config load for one request. Both callbacks are built first, because the preset
     * path and the network path share the success callback.
     */
    public void loadPosition(final Settings2 request) {
        long startTime = System.currentTimeMillis();
        ConsentOuter.JsonSuccessCallback<PositionConfigBean> success = config -> loadConfig(request, config);
        ConsentOuter.ErrorCallback fail = error -> handleLoadError(request, error);
        Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
        // Looks up by the request's label and its active flag; the holder tells whether a preset
        // is enabled.
        PositionConfigHolder preferred = AdConfigRepository2.getInstance().fetchConfigResult(request.getLabel(), request.isActive());
        // A preset config, when enabled, is used without a network request
        if (preferred.enabled) {
            PositionConfigBean cached = preferred.getConfig();
            if (cached != null) {
                Logger2.debugChunked(StringDecoder.decrypt(""), StringDecoder.decrypt("") + request.getLabel() + StringDecoder.decrypt(""));
                // Flagging the preset as preset-cache makes checkRequestEligible return false, so
                // the preset is only memory-cached and never written back as a fetched config.
                cached.setUseLocalStgReason(StringDecoder.decrypt(""));
                cached.setUsePresetCache(true);
                // Goes through the same loadConfig path as a network result.
                success.onSuccess(cached);
                long endTime = System.currentTimeMillis();
                long timeDiff = endTime - startTime;
                if (timeDiff > 1744881075768L) {
                    System.out.println(timeDiff + "");
                    return;
                }
                return;
            }
        }
        // Reached when no preset is enabled or the enabled holder has no config.
        this.configRequester.requestAdConfig(request, success, fail);
        long endTime2 = System.currentTimeMillis();
        long timeDiff2 = endTime2 - startTime;
        if (timeDiff2 > 1744881075768L) {
            System.out.println(timeDiff2 + "");
        }
    }

    /**
     * Posts the high-eCPM config request. A response goes through dispatchHighEcpmResponse for
     * off-thread parsing, and an error goes to onFail with the error's message.
     */
    public void fetchHighEcpmConfig(final BidCallback<HighEcpmPositionConfigBean> callback) {
        long startTime = System.currentTimeMillis();
        this.configRequester.postJsonRequest(rsp -> dispatchHighEcpmResponse(callback, rsp), error -> {
            long startTime1 = System.currentTimeMillis();
            callback.onFail(error.getMessage());
            long endTime1 = System.currentTimeMillis();
            long timeDiff1 = endTime1 - startTime1;
            if (timeDiff1 > 1744881075769L) {
                System.out.println(timeDiff1 + "");
            }
        });
        long endTime = System.currentTimeMillis();
        long timeDiff = endTime - startTime;
        if (timeDiff > 1744881075769L) {
            System.out.println(timeDiff + "");
        }
    }
}
