/*
 * Caches thread pools by name and creates them on demand from a name-to-config map. A config may
 * be a pool type, an Integer thread count or a String holding a count. Both lookups are
 * synchronized, so each name gets at most one cached pool. A name with no config, or whose config
 * fails, gets one shared CPU-type pool that is never cached.
 */
package unnamed;

import dev.utils.common.thread.DevThreadPool;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ThreadPoolRegistry {

    private ThreadPoolRegistry() {}

    private static final DevThreadPool defaultPool =
            new DevThreadPool(DevThreadPool.DevThreadPoolType.CALC_CPU);

    private static final Map<String, DevThreadPool> poolsByName = new LinkedHashMap<>();

    private static final Map<String, Object> configs = new HashMap<>();

    public static void putConfigs(final Map<String, Object> mapConfigs) {
        if (mapConfigs != null) configs.putAll(mapConfigs);
    }

    public static void removeConfig(final String name) {
        configs.remove(name);
    }

    public static void setConfig(final String name, final Object value) {
        configs.put(name, value);
    }

    /**
     * 根据线程数量获取线程池
     * - 以 "n_" + 线程数量 为名称缓存在 poolsByName 中，存在则直接返回
     */
    public static synchronized DevThreadPool getPoolByThreads(final int threadNumber) {
        // For example, 4 threads are cached under "n_4", which getPool("n_4") then also returns.
        String name = "n_" + threadNumber;
        DevThreadPool pool = poolsByName.get(name);
        if (pool != null) return pool;
        pool = new DevThreadPool(threadNumber);
        poolsByName.put(name, pool);
        return pool;
    }

    /**
     * 根据名称获取线程池
     * - poolsByName 保证同一名称只有 (1) 个线程池，未配置或配置无效时返回默认线程池
     */
    public static synchronized DevThreadPool getPool(final String name) {
        DevThreadPool pool = poolsByName.get(name);
        if (pool != null) return pool;

        Object config = configs.get(name);
        if (config != null) {
            try {
                if (config instanceof DevThreadPool.DevThreadPoolType) {
                    pool = new DevThreadPool((DevThreadPool.DevThreadPoolType) config);
                } else if (config instanceof Integer) {
                    pool = new DevThreadPool((int) config);
                } else {
                    // Any other config is cast to String. A non-String or non-numeric value throws
                    // and is caught, and the default pool is returned.
                    pool = new DevThreadPool(Integer.parseInt((String) config));
                }
                poolsByName.put(name, pool);
                return pool;
            } catch (Exception e) {
                return defaultPool;
            }
        }

        return defaultPool;
    }
}
