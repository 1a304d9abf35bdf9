/*
 * Caches and persists ad configuration and ad show-count statistics, with MMKV stores behind
 * in-memory caches and fastjson as the stored format. A position config is looked up in a 20-entry
 * LRU, then in the position store, and getPositionConfig finally tries an unpersisted in-memory
 * map. The whole AdConfig and the high-eCPM config are each kept in a volatile field, filled on
 * save or by a lazy read. Each show-stats getter returns a non-null record with its maps created,
 * and each matching save writes that record on a TaskRunner thread. Catalog records go to
 * AdConfigRepository, and every method times itself the same way.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.collection.LruCache;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.data.HighEcpmPositionConfigBean;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds only static state, so every cache, set and id below is shared by the whole process, and no
 * instance is ever needed.
 */
public class AdConfigCache {

    // 这里的名称修改对老数据结构有影响
    private static final String positionStoreId = StringCrypto.decrypt("");
    /**
     * mainStoreId names the MMKV instance that holds the whole ad config, its last-update time,
     * source ids, the high-eCPM config and all three show-stat records. positionStoreId holds one
     * JSON entry per position id.
     */
    private static final String mainStoreId = StringCrypto.decrypt("");
    private static final String adConfigKey = StringCrypto.decrypt("");
    private static final String lastUpdateKey = StringCrypto.decrypt("");
    /**
     * Used both as the MMKV instance id and as the single key inside that instance, by
     * saveStringMap and getStringMap.
     */
    private static final String stringMapStoreId = StringCrypto.decrypt("");
    private static final String sourceIdConfigKey = StringCrypto.decrypt("");
    private static final String highEcpmConfigKey = StringCrypto.decrypt("");
    private static final String positionShowStatsKey = StringCrypto.decrypt("");
    private static final String typeShowStatsKey = StringCrypto.decrypt("");
    private static final String sourceShowStatsKey = StringCrypto.decrypt("");



    public static final String defaultStoreName = StringCrypto.decrypt("");
    /**
     * Assigned only by initSessionId, and only while empty, so getSessionId returns null until
     * refreshSessionId has run.
     */
    private static String sessionId;
    /**
     * Filled by addKnownPositionId and read by containsKnownPositionId; nothing here removes
     * entries or persists them.
     */
    private static final Set<String> knownPositionIds = new HashSet<>();

    /**
     * Last-resort source for getPositionConfig, read only after both the LRU and the position
     * store miss; it is filled by putMemoryPositionConfig and never written to storage.
     */
    private static final Map<String, PositionConfigBean> memoryPositionConfigs = new HashMap<>();

    // 内存缓存
    private static volatile AdConfig cachedAdConfig = null;
    /**
     * Set by saveHighEcpmConfig as soon as the write is scheduled, and by getHighEcpmConfig after
     * a read from storage.
     */
    private static volatile HighEcpmPositionConfigBean cachedHighEcpmConfig = null;
    /**
     * Each entry counts as size 1, so at most 20 position configs stay in memory; an evicted entry
     * is read back from the position store on its next loadPositionConfig.
     */
    private static volatile LruCache<String, PositionConfigBean> positionConfigLruCache = new LruCache<>(20);


    /**
     * Because initSessionId only assigns an empty id, repeated calls keep the first id for the
     * life of the process.
     */
    public static void refreshSessionId() {
        long startTime = System.currentTimeMillis();
        initSessionId();
        long elapsed = System.currentTimeMillis() - startTime;
        // Every method in this class uses the same pattern: elapsed milliseconds are printed only
        // when they exceed this fixed constant, and the method's result is never affected.
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Returns the config for one position id, or null when neither the LRU nor the position store
     * has it. On any hit the bean is flagged as coming from cache, stamped with the id and put
     * back into the LRU, which also makes it the most recently used entry.
     */
    public static PositionConfigBean loadPositionConfig(String adPosId) {
        long startTime = System.currentTimeMillis();
        // 先从内存缓存获取
        PositionConfigBean positionConfigBean = positionConfigLruCache.get(adPosId);
        if (positionConfigBean == null) {
            // 内存缓存未命中，从MMKV获取
            String value = null;
            try {
                // Passing the null value as the default makes a missing key return null, so
                // parsing is skipped and the method falls through to return null.
                value = KeyValueStore.getStore(positionStoreId).decodeString(adPosId, value);
                if (value != null) {
                    positionConfigBean = JSON.parseObject(value, PositionConfigBean.class);
                }
            } catch (Exception e) {
                // A stored value that cannot be parsed is reported with its key and raw text, and
                // the method then returns null as if nothing were stored.
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.key = adPosId;
                errorInfo.value = value ;
                errorInfo.tag = StringCrypto.decrypt("");
                EventReporter2.reportSerialized(errorInfo);
            }
        }
        // This branch also runs for LRU hits, so the shared cached instance itself is mutated and
        // every caller receives that same object.
        if (positionConfigBean != null) {
            positionConfigBean.setConfigFromCache(true);
            positionConfigBean.setAdPosId(adPosId);
            // 存入内存缓存
            positionConfigLruCache.put(adPosId, positionConfigBean);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return positionConfigBean;
    }


    /**
     * The LRU is updated before returning, so a loadPositionConfig call right afterwards sees the
     * new bean even though the disk write has not run yet. The callback is posted to the main
     * thread from the finally block, so it fires whether or not encoding succeeds.
     */
    public static void savePositionConfigAsync(String adPosId, PositionConfigBean positionConfigBean, Runnable callback) {
        long startTime = System.currentTimeMillis();
        positionConfigLruCache.put(adPosId, positionConfigBean);
        ThreadUtils2.postToBackground(() -> {
            long taskStartTime = System.currentTimeMillis();
            try {
                KeyValueStore.getStore(positionStoreId).encode(adPosId, JSON.toJSONString(positionConfigBean));
            } catch (Exception e) {
            } finally {
                ThreadUtils2.runOnMain(callback);
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076024L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    
    /**
     * Returns the cached AdConfig when one is set. Otherwise it parses the stored JSON and returns
     * the result without keeping it in cachedAdConfig, so it reads storage again on each call
     * until saveAdConfigBean or getCachedAdConfig fills the field. A failure is logged only when
     * logging is enabled, and the method then returns null.
     */
    public static AdConfig getAdConfig() {
        long startTime = System.currentTimeMillis();
        if (cachedAdConfig != null) {
            AdConfig cached = cachedAdConfig;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return cached;
        }

        AdConfig adConfig = null;
        
        try {
            adConfig = JSON.parseObject(KeyValueStore.getStore(mainStoreId).decodeString(adConfigKey, null), AdConfig.class);
        } catch (Exception th) {
            if (Logger3.isLoggingEnabled()) {
                th.printStackTrace();
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + th.getMessage());
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return adConfig;
    }

    /**
     * Never returns null, and all three maps are non-null on return. creationTime is stamped only
     * when a whole new record is built. A stored record whose maps are missing keeps its stored
     * creationTime: for example, a stored value of {"creationTime":100} comes back with time 100
     * and three empty maps.
     */
    public static TypeShowStats getTypeShowStats() {
        long startTime = System.currentTimeMillis();
        TypeShowStats typeShowStats = null;
        String key = null;
        try {
            key = KeyValueStore.getStore(mainStoreId).decodeString(typeShowStatsKey);
            typeShowStats = JSON.parseObject(key, TypeShowStats.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = key;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        // Covers a missing entry as well as a parse failure that was reported above.
        if (typeShowStats == null) {
            typeShowStats = new TypeShowStats();
            typeShowStats.creationTime = System.currentTimeMillis();
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
            typeShowStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        // Repairs records that were stored or parsed with a null map, so callers can update the
        // counts without null checks.
        if (typeShowStats.todayTypeShowCountMap == null) {
            typeShowStats.todayTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.totalTypeShowCountMap == null) {
            typeShowStats.totalTypeShowCountMap = new ConcurrentHashMap<>();
        }
        if (typeShowStats.todayTypeShowCountMapExcludeBingomobi == null) {
            typeShowStats.todayTypeShowCountMapExcludeBingomobi = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return typeShowStats;
    }


    
    /**
     * The record is serialized when the task runs, not when this is called, so changes made to the
     * same object before then are included. Write failures are dropped without a report.
     */
    public static void saveTypeShowStats(final TypeShowStats typeShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long taskStartTime = System.currentTimeMillis();
                try {
                    KeyValueStore.getStore(mainStoreId).encode(typeShowStatsKey, JSON.toJSONString(typeShowStats));
                } catch (Exception e) {
                    
                }
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076024L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }



    /**
     * Same contract as getTypeShowStats, with a single map: the result is never null, its map is
     * always present, and a new creationTime is set only when no usable record was stored.
     */
    public static DailySourceShowStats getSourceShowStats() {
        long startTime = System.currentTimeMillis();
        DailySourceShowStats dailySourceShowStats = null;
        String key = null;
        try {
            key = KeyValueStore.getStore(mainStoreId).decodeString(sourceShowStatsKey);
            dailySourceShowStats = JSON.parseObject(key, DailySourceShowStats.class);
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = key;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        if (dailySourceShowStats == null) {
            dailySourceShowStats = new DailySourceShowStats();
            dailySourceShowStats.creationTime = System.currentTimeMillis();
            dailySourceShowStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        if (dailySourceShowStats.todaySourcesShowCountMap == null) {
            dailySourceShowStats.todaySourcesShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return dailySourceShowStats;
    }


    /**
     * As with saveTypeShowStats, serialization happens later on the TaskRunner thread, and
     * failures are ignored.
     */
    public static void saveSourceShowStats(final DailySourceShowStats dailySourceShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long taskStartTime = System.currentTimeMillis();
                try {
                    KeyValueStore.getStore(mainStoreId).encode(sourceShowStatsKey, JSON.toJSONString(dailySourceShowStats));
                } catch (Exception e) {
                    
                }
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076024L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Unlike the other two stats getters, an empty stored string skips parsing entirely and yields
     * a fresh record without reporting an error.
     */
    @NonNull
    public static PositionShowStats getPositionShowStats() {
        long startTime = System.currentTimeMillis();
        PositionShowStats positionShowStats = null;
        String key = null;
        try {
            key = KeyValueStore.getStore(mainStoreId).decodeString(positionShowStatsKey);
            if (!TextUtils.isEmpty(key)) {
                positionShowStats = JSON.parseObject(key, PositionShowStats.class);
            }
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = key;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        if (positionShowStats == null) {
            positionShowStats = new PositionShowStats();
            positionShowStats.creationTime = System.currentTimeMillis();
            positionShowStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        if (positionShowStats.adPositionCurrentShowCountMap == null) {
            positionShowStats.adPositionCurrentShowCountMap = new ConcurrentHashMap<>();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return positionShowStats;
    }



    /**
     * Asynchronous write on a TaskRunner thread; the object is serialized at run time, and
     * failures are ignored.
     */
    public static void savePositionShowStats(final PositionShowStats positionShowStats) {
        long startTime = System.currentTimeMillis();
        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long taskStartTime = System.currentTimeMillis();
                try {
                    KeyValueStore.getStore(mainStoreId).encode(positionShowStatsKey, JSON.toJSONString(positionShowStats));
                } catch (Exception e) {
                    
                }
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076024L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Returns the time in milliseconds written by saveAdConfigBean after the config was stored;
     * MMKV yields 0 when the key has never been written.
     */
    public static long getLastUpdateTime() {
        long startTime = System.currentTimeMillis();
        long x = KeyValueStore.getStore(mainStoreId).decodeLong(lastUpdateKey);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return x;
    }


    /**
     * Catalog records live in AdConfigRepository, apart from the MMKV-backed AdConfig handled by
     * saveAdConfigBean and the two AdConfig getters. These wrappers add only the timing check.
     */
    public static void saveAdConfig(Catalog configRecord) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.save(configRecord);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    public static Catalog getConfigRecord() {
        long startTime = System.currentTimeMillis();
        Catalog load = AdConfigRepository.load();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return load;
    }



    /**
     * Forwards to AdConfigRepository.updateVolume, while saveAdConfigData below forwards to
     * saveVolume; any difference between them lies in the repository.
     */
    public static void saveAdConfigBeanVolume(Catalog.Volume volume) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.updateVolume(volume);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    public static void saveAdConfigData(Catalog.Volume volume) {
        long startTime = System.currentTimeMillis();
        AdConfigRepository.saveVolume(volume);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }



    /**
     * Ignores a null config or one with null or empty posLevels, leaving both the cache and
     * storage unchanged. The bean is serialized first, so if toJSONString throws, nothing changes.
     * The cache is set before the writes, so a failed encode still leaves the new config in
     * memory. The update time is written only after the config itself has been encoded.
     */
    public static void saveAdConfigBean(AdConfig adConfig) {
        long startTime = System.currentTimeMillis();
        if (adConfig != null && adConfig.posLevels != null && !adConfig.posLevels.isEmpty()) {
            try {
                MMKV mmkv = KeyValueStore.getStore(mainStoreId);
                String value = JSON.toJSONString(adConfig);
                cachedAdConfig = adConfig;
                mmkv.encode(adConfigKey, value);
                mmkv.encode(lastUpdateKey, System.currentTimeMillis());
            } catch (Exception th) {
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }




    public static void saveAdSourceIds(String sourceIds) {
        //保存广告来源id
        long startTime = System.currentTimeMillis();
        if (!TextUtils.isEmpty(sourceIds)) {
            try {
                MMKV pref = KeyValueStore.getStore(mainStoreId);
                // The value passes through ValueCodec.encode before it is stored; an empty or null
                // input never reaches this point.
                String aESEncode = ValueCodec.encode(sourceIds);
                pref.encode(sourceIdConfigKey, aESEncode);
            } catch (Exception th) {
                
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Builds a map keyed by the upper-cased platform name, skipping entries with no platform. If
     * two entries share a platform, for example "abc" and "ABC", both map to "ABC" and the later
     * entry wins. Any failure returns the map built so far, which may be empty, and never null.
     */
    public static Map<String, AdSourceIDConfig> getSourceIdConfigMap() {
        long startTime = System.currentTimeMillis();
        HashMap<String, AdSourceIDConfig> hashMap = new HashMap<>();
        try {
            String value = KeyValueStore.getStore(mainStoreId).decodeString(sourceIdConfigKey);
            List<AdSourceIDConfig> parseArray = JSON.parseArray(value, AdSourceIDConfig.class);
            if (parseArray != null) {
                for (AdSourceIDConfig adSourceIDConfig : parseArray) {
                    if (adSourceIDConfig.platform != null) {
                        hashMap.put(adSourceIDConfig.platform.toUpperCase(), adSourceIDConfig);
                    }
                }
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return hashMap;
    }

    /**
     * The bean is serialized on a TaskRunner thread, and the MMKV write is then posted to the main
     * thread. The cache field is set right after scheduling, so getHighEcpmConfig returns the new
     * bean at once, before it has been stored.
     */
    public static void saveHighEcpmConfig(final HighEcpmPositionConfigBean highEcpmConfigBean) {
        long startTime = System.currentTimeMillis();
        try {
            TaskRunner.execute(new Runnable() {
                @Override
                public void run() {
                    long taskStartTime = System.currentTimeMillis();
                    final String encodeValue = JSON.toJSONString(highEcpmConfigBean);
                    ThreadUtils2.runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            long mainStartTime = System.currentTimeMillis();
                            KeyValueStore.getStore(mainStoreId).encode(highEcpmConfigKey, encodeValue);
                            long mainElapsed = System.currentTimeMillis() - mainStartTime;
                            if (mainElapsed > 1744881076024L) {
                                System.out.println(mainElapsed + "");
                            }
                        }
                    });
                    long taskElapsed = System.currentTimeMillis() - taskStartTime;
                    if (taskElapsed > 1744881076024L) {
                        System.out.println(taskElapsed + "");
                    }
                }
            });
            cachedHighEcpmConfig = highEcpmConfigBean;
        } catch (Exception th) {
            
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    
    /**
     * On a cache miss, the parsed result is cached even when it is null; a null field means the
     * next call reads storage again.
     */
    public static HighEcpmPositionConfigBean getHighEcpmConfig() {
        long startTime = System.currentTimeMillis();
        if (cachedHighEcpmConfig != null) {
            HighEcpmPositionConfigBean cached = cachedHighEcpmConfig;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return cached;
        }

        HighEcpmPositionConfigBean highEcpmConfigBean = null;
        String value = null;
        try {
            value = KeyValueStore.getStore(mainStoreId).decodeString(highEcpmConfigKey, null);
            highEcpmConfigBean = JSON.parseObject(value, HighEcpmPositionConfigBean.class);
            // Only a successful parse reaches this assignment; on an exception the field stays as
            // it was, and the raw value is reported.
            cachedHighEcpmConfig = highEcpmConfigBean;
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = value;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return highEcpmConfigBean;
    }

    /**
     * A synchronous write, unlike the stats saves; the whole map is replaced by its JSON form
     * under the single key.
     */
    public static void saveStringMap(Map<String, String> map) {
        long startTime = System.currentTimeMillis();
        try {
            KeyValueStore.getStore(stringMapStoreId).encode(stringMapStoreId, JSON.toJSONString(map));
        } catch (Exception e) {
            
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * May return null, either when nothing is stored or after a parse failure, which is reported
     * with the raw text.
     */
    public static Map<String, String> getStringMap() {
        long startTime = System.currentTimeMillis();
        HashMap hashMap = null;
        String key = null;
        try {
            key = KeyValueStore.getStore(stringMapStoreId).decodeString(stringMapStoreId, (String) null);
            hashMap = JSON.parseObject(key, new TypeReference<HashMap<String, String>>() {
            });
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = key;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return hashMap;
    }

    public static String getSessionId() {
        long startTime = System.currentTimeMillis();
        String id = sessionId;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return id;
    }



    /**
     * Validity is decided entirely by AdConfigRepository and refers to the Catalog record, not to
     * the AdConfig cached here.
     */
    public static boolean hasValidConfig() {
        long startTime = System.currentTimeMillis();
        boolean x = AdConfigRepository.isConfigValid();
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return x;
    }

    /**
     * Additions are kept in memory only, so the set starts empty in each process; adding an id
     * that is already present has no effect.
     */
    public static void addKnownPositionId(String adPositionId) {
        long startTime = System.currentTimeMillis();
        knownPositionIds.add(adPositionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    public static boolean containsKnownPositionId(String adPositionId) {
        long startTime = System.currentTimeMillis();
        boolean x =  knownPositionIds.contains(adPositionId);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return x;
    }


    /**
     * Fetches the id from EventReporter2 only while the field is null or empty; otherwise it only
     * logs, so an existing id is never replaced.
     */
    private static void initSessionId() {
        long startTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = EventReporter2.getSessionId();
            Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt("") + sessionId );
        } else {
            Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Lookup order is the LRU, then the position store through loadPositionConfig, then
     * memoryPositionConfigs. A bean from the last source is returned as it is, without the cache
     * flag or the id stamp that loadPositionConfig applies.
     */
    public static PositionConfigBean getPositionConfig(String adPosId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = loadPositionConfig(adPosId);
        if (positionConfig != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return positionConfig;
        }

        
        PositionConfigBean memoryConfig = memoryPositionConfigs.get(adPosId);
        if (memoryConfig != null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return memoryConfig;
        }


        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return null;
    }


    /**
     * Like savePositionConfigAsync, the LRU is updated at once and the store is written later, but
     * here the write runs on TaskRunner with no callback, and the JSON is logged in chunks before
     * it is encoded.
     */
    public static void savePositionConfig(final String adPositionId, final PositionConfigBean positionConfigBean) {
        long startTime = System.currentTimeMillis();
        positionConfigLruCache.put(adPositionId, positionConfigBean);

        TaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                long taskStartTime = System.currentTimeMillis();
                try {
                    MMKV mmkv = KeyValueStore.getStore(positionStoreId);

                    String json = JSON.toJSONString(positionConfigBean);
                    Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + json);
                    mmkv.encode(adPositionId, json);
                } catch (Exception th) {
                    
                }
                long taskElapsed = System.currentTimeMillis() - taskStartTime;
                if (taskElapsed > 1744881076024L) {
                    System.out.println(taskElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    public static String getStgIdForPosition(String adPositionId) {
        long startTime = System.currentTimeMillis();
        PositionConfigBean positionConfig = loadPositionConfig(adPositionId);
        
        // A strategy id is returned only when a stored or LRU config exists and its limitStg is
        // empty; otherwise the result is null. memoryPositionConfigs is not consulted here.
        if (positionConfig != null && TextUtils.isEmpty(positionConfig.getLimitStg())) {
            String stgId = positionConfig.getStgId();
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return stgId;
        } else {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return null;
        }
    }

    /**
     * Entries here take effect only for ids that have no config in the LRU or the position store,
     * because getPositionConfig checks them last.
     */
    public static void putMemoryPositionConfig(String positionId, PositionConfigBean positionConfig) {
        long startTime = System.currentTimeMillis();
        memoryPositionConfigs.put(positionId, positionConfig);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
    }


    /**
     * Same lookup as getAdConfig, except that the parsed result is kept in cachedAdConfig and a
     * failure is reported with the raw stored text instead of being logged.
     */
    public static AdConfig getCachedAdConfig() {
        long startTime = System.currentTimeMillis();
        if (cachedAdConfig != null) {
            AdConfig cached = cachedAdConfig;
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076024L) {
                System.out.println(elapsed + "");
            }
            return cached;
        }

        
        AdConfig adConfig = null;
        String value = null;
        try {
            value = KeyValueStore.getStore(mainStoreId).decodeString(adConfigKey, null);
            adConfig = JSON.parseObject(value, AdConfig.class);
            cachedAdConfig = adConfig;
        } catch (Exception e) {
            ErrorInfo errorInfo = new ErrorInfo();
            errorInfo.value = value;
            errorInfo.tag = StringCrypto.decrypt("");
            EventReporter2.reportSerialized(errorInfo);
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076024L) {
            System.out.println(elapsed + "");
        }
        return adConfig;
    }

    /**
     * 单广告全场景展示次数统计
     */
    public static class PositionShowStats {
        /**
         * Fixed JSON names keep stored records readable even if the Java field names change.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Counts per string key; getPositionShowStats guarantees that this map is non-null.
         */
        @JSONField(name = "adPositionCurrentShowCountMap")
        public ConcurrentHashMap<String, Integer> adPositionCurrentShowCountMap;
    }


    //单广告类型展示统计
    public static class TypeShowStats{
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Integer-keyed counts; this map and the next two are recreated by getTypeShowStats
         * whenever they are missing.
         */
        @JSONField(name = "todayTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMap;
        @JSONField(name = "totalTypeShowCountMap")
        public ConcurrentHashMap<Integer, Integer> totalTypeShowCountMap;

        /**
         * A third count map, handled in the same way as the other two when it is missing.
         */
        @JSONField(name = "todayTypeShowCountMapExcludeBingomobi")
        public ConcurrentHashMap<Integer, Integer> todayTypeShowCountMapExcludeBingomobi;
    }

    //广告来源展示统计
    public static class DailySourceShowStats{

        /**
         * Set only when getSourceShowStats builds a new record; a parsed record keeps its stored
         * value.
         */
        @JSONField(name = "creationTime")
        public long creationTime;
        /**
         * Counts per string key, recreated empty by getSourceShowStats whenever the stored record
         * lacks it.
         */
        @JSONField(name = "todaySourcesShowCountMap")
        public ConcurrentHashMap<String, Integer> todaySourcesShowCountMap;

    }


}
