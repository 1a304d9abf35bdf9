package unnamed;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * AdPreloader2 记下的广告：按广告类型与广告位 id 记下其广告（relationId），一个周期（ClockUtils.isSamePeriod）内有效；
 * refresh 在进入新周期时清空。
 */
public class AdCacheRepository {

    private static final AdCacheRepository INSTANCE = new AdCacheRepository();

    private final Map<String, Set<String>> records = new HashMap<>();
    private long periodStart = ClockUtils.now();

    private AdCacheRepository() {
    }

    public static AdCacheRepository getInstance() {
        return INSTANCE;
    }

    private static String keyOf(String adType, String placementId) {
        return adType + "|" + placementId;
    }

    public synchronized void save(String adType, String placementId, String relationId) {
        String key = keyOf(adType, placementId);
        Set<String> ids = records.get(key);
        if (ids == null) {
            ids = new HashSet<>();
            records.put(key, ids);
        }
        ids.add(relationId);
    }

    public synchronized boolean hasAd(String adType, String placementId) {
        Set<String> ids = records.get(keyOf(adType, placementId));
        return ids != null && !ids.isEmpty();
    }

    public synchronized void refresh() {
        long now = ClockUtils.now();
        if (!ClockUtils.isSamePeriod(periodStart, now)) {
            records.clear();
            periodStart = now;
        }
    }

    public synchronized int getCacheCount() {
        int count = 0;
        for (Set<String> ids : records.values()) {
            count += ids.size();
        }
        return count;
    }
}
