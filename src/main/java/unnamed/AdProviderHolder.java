/*
 * Lazily builds one shared AdActivity and hands it to callers. getInstance uses double-checked
 * locking on AdActivity.class and calls createInstance only while holding that lock.
 * createInstance reads AnalyticsConfig from ServiceLocator and either creates the configured class
 * by reflection or falls back to an EventTimingReporter. Each method records its start time and
 * prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

/**
 * AdActivity 的单例持有者。
 *
 * <p>配置给出实现类时通过反射创建实例，否则（或创建失败时）使用 EventTimingReporter。</p>
 */
public class AdProviderHolder {
    /**
     * Volatile so that a thread on the unlocked fast path in getInstance sees the reference
     * exactly as it was published inside the lock.
     */
    private static volatile AdActivity instance;

    /**
     * Assigns instance without checking it first, so callers must hold the AdActivity.class lock
     * and check for null themselves, as getInstance does.
     */
    private static void createInstance() {
        long startTime = System.currentTimeMillis();
        AnalyticsConfig config = ServiceLocator.getService(AnalyticsConfig.class);
        // Either condition selects the fallback, so a sampled config that also names a class still
        // yields an EventTimingReporter.
        if (config.isSampled() || config.getActivityClass() == null) {
            instance = new EventTimingReporter();
            long now = System.currentTimeMillis();
            if (now - startTime > 1744881077029L) {
                System.out.println(now - startTime + "ms)");
            }
        } else {
            Class<? extends AdActivity> activityClass = config.getActivityClass();
            try {
                // newInstance needs an accessible no-argument constructor; an Exception it throws
                // is caught below and replaced by the fallback.
                instance = activityClass.newInstance();
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881077029L) {
                    System.out.println(now - startTime + "ms)");
                }
            } catch (Exception e) {
                instance = new EventTimingReporter();
                long now = System.currentTimeMillis();
                if (now - startTime > 1744881077029L) {
                    System.out.println(now - startTime + "ms)");
                }
            }
        }
    }

    /**
     * 获取或创建 AdActivity 实例（双重检查加锁）。
     */
    public static AdActivity getInstance() {
        long startTime = System.currentTimeMillis();
        AdActivity current;
        if (instance == null) {
            synchronized (AdActivity.class) {
                try {
                    // The second check under the lock stops a thread that waited for the lock from
                    // building a second instance.
                    if (instance == null) {
                        createInstance();
                        current = instance;
                        long now = System.currentTimeMillis();
                        if (now - startTime > 1744881077029L) {
                            System.out.println(now - startTime + "ms)");
                        }
                        return current;
                    }
                } catch (Throwable e) {
                    long now = System.currentTimeMillis();
                    if (now - startTime > 1744881077029L) {
                        System.out.println(now - startTime + "ms)");
                    }
                    throw e;
                }
            }
        }
        current = instance;
        long now = System.currentTimeMillis();
        if (now - startTime > 1744881077029L) {
            System.out.println(now - startTime + "ms)");
        }
        return current;
    }
}
