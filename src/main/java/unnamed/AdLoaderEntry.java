/*
 * Bundles an AdLoader with the SystemClock.elapsedRealtime timestamp at which it was cached, and
 * writes that timestamp back onto the loader so that isLoaderTimedOut can rebuild an entry from
 * the loader alone. comparePriority gives entries a sort order: bidding loaders of the same kind
 * go by ecpm and then load time, two loaders with non-zero priority go by priority and then
 * weight, and all other pairs go by descending ecpm. isTimedOut compares the elapsed time with a
 * cache duration in minutes. For zero-priority loaders that duration may come from AdLoadManager's
 * feature info, and it can be relaxed back to the loader's own cache minutes. The expired flag
 * starts false, changes only through setExpired, and feeds isInvalid.
 */
package unnamed;

import android.os.SystemClock;

import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * 加载器条目：将加载器与加载时间捆绑在一起，并实现相应的比较和超时判断逻辑
 */
public class AdLoaderEntry implements Comparable {
    // 广告加载器
    public final AdLoader loader;
    // 加载时间
    private final long loadTime;
    // 加载器是否过期
    private boolean expired;
    // 日志标签
    private final String logTag;

    /**
     * 私有构造方法
     * @param loader 广告加载器
     * @param loadTime 加载时间
     */
    private AdLoaderEntry(AdLoader loader, long loadTime) {
        this.loader = loader;
        this.loadTime = loadTime;
        // The timestamp is stored on the loader so that isLoaderTimedOut can later recreate an
        // equivalent entry. A stored value of 0 is read there as "never cached".
        loader.setCacheTime(loadTime);
        this.expired = false;
        // The tag carries the loader's position id, so debug lines from isTimedOut can be grouped
        // by ad position.
        this.logTag = StringDecoder.decode("") + loader.getPositionId();
    }

    /**
     * 判断加载器的优先级是否为 0
     * @param loader 广告加载器
     * @return 优先级是否为 0
     */
    private boolean isLoaderIdle(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A loader counts as idle only when its priority is exactly 0. A null loader is never
        // idle.
        boolean result = loader != null && loader.getPriority() == 0;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) {
            System.out.println(duration + "");
        }
        return result;
    }

    /**
     * 判断加载器是否超时
     * @param loader 广告加载器
     * @return 是否超时
     */
    public static boolean isLoaderTimedOut(AdLoader loader) {
        long start = System.currentTimeMillis();
        // A null loader, or a cache time of 0, returns false. Such a loader is never reported as
        // timed out.
        if (loader != null && loader.getCacheTime() != 0L) {
            // The fresh entry re-stamps the loader with the same cache time, so nothing on the
            // loader changes. Its expired flag starts false, so only timing decides the result.
            AdLoaderEntry entry = AdLoaderEntry.create(loader, loader.getCacheTime());
            boolean result = entry.isTimedOut();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076026L) System.out.println(duration + "");
            return result;
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076026L) System.out.println(duration + "");
        return false;
    }

    /**
     * 创建一个新的加载器条目
     * @param loader 广告加载器
     * @param loadTime 加载时间
     * @return 加载器条目
     */
    public static AdLoaderEntry create(AdLoader loader, long loadTime) {
        long start = System.currentTimeMillis();
        AdLoaderEntry entry = new AdLoaderEntry(loader, loadTime);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return entry;
    }

    /**
     * 使用当前时间创建一个新的加载器条目
     * @param loader 广告加载器
     * @return 加载器条目
     */
    public static AdLoaderEntry createNow(AdLoader loader) {
        long start = System.currentTimeMillis();
        // elapsedRealtime is monotonic and counts deep sleep, so wall-clock changes do not affect
        // the elapsed-time maths in getRemainingMillis and isTimedOut. Every load time must use
        // this same time base.
        long now = SystemClock.elapsedRealtime();
        AdLoaderEntry entry = create(loader, now);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return entry;
    }

    @Override
    /**
     * 比较两个加载器条目的优先级
     * @param other 另一个加载器条目
     * @return 比较结果
     */
    public int compareTo(Object other) {
        long start = System.currentTimeMillis();
        // The parameter is a raw Object, so passing anything other than an AdLoaderEntry throws
        // ClassCastException.
        int result = comparePriority((AdLoaderEntry) other);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076026L) System.out.println(duration + "");
        return result;
    }

    @Override
    /**
     * 将加载器条目转换为字符串表示
     * @return 加载器条目的字符串表示
     */
    public String toString() {
        long start = System.currentTimeMillis();
        // The summary covers name, priority, weight, ad id, source id, ecpm and status. The
        // position manager's log text is appended only when a manager is present.
        String result = StringDecoder.decode("") + loader.getLoaderName() + StringDecoder.decode("") + loader.getPriority() + StringDecoder.decode("") + loader.getWeight() + StringDecoder.decode("") + loader.getAdId() + StringDecoder.decode("") + loader.getSource().getSourceId() + StringDecoder.decode("") + loader.getEcpm() + StringDecoder.decode("") + loader.getStatus() + '}' + StringDecoder.decode("") + (loader.getPositionManager() == null ? "" : loader.getPositionManager().getLogText()) + StringDecoder.decode("");
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return result;
    }

    /**
     * 获取加载器条目的剩余时间
     * @return 剩余时间
     */
    public long getRemainingMillis() {
        long start = System.currentTimeMillis();
        long currentTime = SystemClock.elapsedRealtime();
        long elapse = currentTime - this.loadTime;
        // The multiplication is done in long, so large minute counts do not overflow int. Example:
        // with 30 cache minutes and 10 minutes elapsed, the result is 1,800,000 − 600,000 =
        // 1,200,000 ms. A negative result is clamped to 0. This always uses the loader's own cache
        // minutes, not the duration that isTimedOut may pick.
        long result =  Math.max(0L, this.loader.getCacheMinutes() * 60L * 1000L - elapse);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076026L) System.out.println(duration + "");
        return result;
    }
    /**
     * 获取加载时间
     * @return 加载时间
     */
    public long getLoadTime() {
        long start = System.currentTimeMillis();
        long result = this.loadTime;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return result;
    }

    /**
     * 条目不可用：没有加载器、加载器已失效或条目已过期
     */
    public boolean isInvalid() {
        // Timing plays no part here. An entry that has run past its cache time stays valid until
        // isTimedOut is checked or setExpired(true) is called.
        return this.loader == null || this.loader.isInvalid() || this.expired;
    }

    /**
     * 获取加载器条目是否过期
     * @return 是否过期
     */
    public boolean getExpired() {
        long start = System.currentTimeMillis();
        boolean result = this.expired;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return result;
    }

    /**
     * 设置加载器条目是否过期
     * @param expired 是否过期
     */
    public void setExpired(boolean expired) {
        long start = System.currentTimeMillis();
        this.expired = expired;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
    }

    /**
     * 判断加载器条目是否超时
     * @return 是否超时
     */
    public boolean isTimedOut() {
        long start = System.currentTimeMillis();
        final boolean isLoaderIdle = isLoaderIdle(this.loader);
        // 超时时长（分钟）
        int sessionId;
        // The loader's cache minutes are used unless the loader is idle and implicit navigation is
        // enabled. Only then is the feature info's sessionId used, and only if that info exists.
        // Example: an idle loader with feature sessionId 5 and cache minutes 30 starts out with 5.
        if (!isLoaderIdle || !ServiceInitializer.getInstance().isImplicitNavigationEnabled()) {
            sessionId = this.loader.getCacheMinutes();
        } else if (AdLoadManager.获取广告加载器特征信息() != null) {
            sessionId = AdLoadManager.获取广告加载器特征信息().sessionId;
        } else {
            sessionId = this.loader.getCacheMinutes();
        }

        long elapse = SystemClock.elapsedRealtime() - this.loadTime;
        TimeUnit unit = TimeUnit.MINUTES;
        // The comparison is inclusive, so an entry is timed out at exactly the limit. A duration
        // of 0 minutes makes every entry time out immediately.
        boolean timedOutAfter = elapse >= unit.toMillis(sessionId);

        // This stays true unless the recheck with the loader's own cache minutes finds the entry
        // still fresh.
        boolean timedOutAfterOrgByAdvCfg = true;
        Logger3.debugChunked(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getAdId() + StringDecoder.decode("") + Integer.toHexString(this.hashCode()) + StringDecoder.decode("") + isLoaderIdle + StringDecoder.decode("") + elapse / 1000L + StringDecoder.decode("") + sessionId + StringDecoder.decode(""));

        AdPositionManager positionManager = this.loader.getPositionManager();

        // Only idle loaders that are already timed out under the chosen duration get a second
        // check. Non-idle loaders keep the first result.
        if (timedOutAfter && isLoaderIdle) {
            boolean loaderInPosition;
            // If the position manager is missing, or is in any of these states, only the override
            // manager is asked whether it holds this loader. With no override manager, the loader
            // counts as not contained.
            if (positionManager == null || positionManager.isCacheValid() || positionManager.isFlag2Set() || positionManager.isClosed() || positionManager.isFlag2048Set() || positionManager.isLoaded() || positionManager.isCanceled()) {
                // 只看覆盖配置，没有覆盖配置时视为不包含
                loaderInPosition = this.loader.getOverridePositionManager() != null
                        && this.loader.getOverridePositionManager().containsLoader(this.loader);

                Logger3.debugChunked(this.logTag, StringDecoder.decode("") + loaderInPosition);
            } else {
                AdPositionManager p;
                // Otherwise the override manager is preferred, and the loader's own position
                // manager is the fallback.
                if (this.loader.getOverridePositionManager() != null) {
                    p = this.loader.getOverridePositionManager();
                } else {
                    p = loader.getPositionManager();
                }

                loaderInPosition = p != null && p.containsLoader(loader);
                Logger3.debugChunked(this.logTag, StringDecoder.decode("") +  loaderInPosition);
            }

            if (loaderInPosition) {
                // 改用加载器自身的缓存时长重新判断是否超时
                int timeoutRemapped = this.loader.getCacheMinutes();
                // Example: with sessionId 5, cache minutes 30 and 10 minutes elapsed, the entry
                // failed the 5-minute check. It passes the 30-minute check, so the method returns
                // false. If cache minutes are no longer than sessionId, the result stays true.
                if (elapse < unit.toMillis(timeoutRemapped)) {
                    timedOutAfterOrgByAdvCfg = false;
                }
                Logger3.debugChunked(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getAdId() + StringDecoder.decode("") + timeoutRemapped + StringDecoder.decode("") + timedOutAfterOrgByAdvCfg);
                timedOutAfter = timedOutAfterOrgByAdvCfg;
            } else {
                // The timeout stands here because the loader is not held by the chosen position
                // manager.
                Logger3.debugChunked(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getAdId() + StringDecoder.decode("") + sessionId + StringDecoder.decode(""));
            }
        } else if (timedOutAfter) {
            // This logs a timed-out, non-idle loader (or a loader timed by its own cache minutes).
            // No second check applies.
            Logger3.debugChunked(this.logTag, StringDecoder.decode("") + this.loader.getPositionId() + StringDecoder.decode("") + this.loader.getAdId() + StringDecoder.decode("") + sessionId + StringDecoder.decode(""));
        }
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076026L) System.out.println(duration + "");
        return timedOutAfter;
    }

    /**
     * 比较两个加载器条目的优先级
     * @param other 另一个加载器条目
     * @return 比较结果
     */
    public int comparePriority(AdLoaderEntry other) {
        long start = System.currentTimeMillis();
        AdLoader otherLoader = other.loader;
        // Two entries that wrap the same loader compare as equal, so a sorted set keeps only one
        // of them.
        if (this.loader == otherLoader) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076025L) System.out.println(duration + "");
            return 0;
        }
        int result = 1;
        // This branch applies only when both loaders are of the same bidding kind: both bidding,
        // both price bidding, or both server bidding.
        if (this.loader.isBidding() && otherLoader.isBidding() || this.loader.isPriceBidding() && otherLoader.isPriceBidding() || this.loader.isServerBidding() && otherLoader.isServerBidding()) {
            // 同类加载器按 ecpm 从高到低，相同时先加载的在前
            if (this.loader.getEcpm() > otherLoader.getEcpm()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return -1;
            }
            if (this.loader.getEcpm() < otherLoader.getEcpm()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return 1;
            }
            // On equal ecpm, the smaller elapsedRealtime stamp sorts first. Equal stamps fall back
            // to the loaders' hash codes.
            result = this.loadTime != other.getLoadTime() ? Long.compare(this.loadTime, other.getLoadTime())
                    : Integer.compare(this.loader.hashCode(), otherLoader.hashCode());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076025L) System.out.println(duration + "");
            return result;
        }
        // When both loaders have non-zero priority, the lower priority value sorts first, then the
        // lower weight, then the hash code. Example: priority 1 sorts before priority 2, whatever
        // the ecpm.
        if (!isLoaderIdle(this.loader) && !isLoaderIdle(otherLoader)) {
            if (this.loader.getPriority() < otherLoader.getPriority()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return -1;
            }
            if (this.loader.getPriority() > otherLoader.getPriority()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return 1;
            }
            if (this.loader.getWeight() < otherLoader.getWeight()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return -1;
            }
            if (this.loader.getWeight() > otherLoader.getWeight()) {
                long duration = System.currentTimeMillis() - start;
                if (duration > 1744881076025L) System.out.println(duration + "");
                return 1;
            }
            int compare = Integer.compare(this.loader.hashCode(), otherLoader.hashCode());
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076025L) System.out.println(duration + "");
            return compare;
        }
        // This covers mixed bidding kinds and pairs where at least one loader is idle. The
        // operands are swapped in Double.compare, so the higher ecpm sorts first. Example: ecpm
        // 8.0 sorts before 5.0.
        result = this.loader.getEcpm() != otherLoader.getEcpm() ? Double.compare(otherLoader.getEcpm(), this.loader.getEcpm())
                : Integer.compare(this.loader.hashCode(), otherLoader.hashCode());
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076025L) System.out.println(duration + "");
        return result;
    }
}
