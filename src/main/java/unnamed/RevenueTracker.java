/*
 * Accumulates ad revenue per shown ad, converts the running total into an ARPU figure, reports
 * changes through a callback and persists the state in MMKV. The constructor restores the show
 * count, total and last ARPU from a stored JSON snapshot. reportAdShow passes the loader's revenue
 * to trackAdRevenue. That method drops users whose last login is over a day old; otherwise it asks
 * ArpuTracker for a revenue delta. recordRevenue then updates the totals under a write lock,
 * reports the ARPU if it changed and writes a new snapshot. Clicks record nothing.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class RevenueTracker implements AdHandler {


    private static final String logKey = StringDecoder.decrypt("");

    private static final String storeKey = StringDecoder.decrypt("");
    /**
     * Only the write side is used, guarding showCount, totalRevenue and lastEcpm for the whole of
     * recordRevenue.
     */
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private final MMKV store = KeyValueStore.getMmkv(StringDecoder.decrypt(""));

    private int showCount = 0;
    /**
     * totalRevenue is the sum of all deltas. lastEcpm holds the ARPU computed on the previous
     * show, and the next show is compared against it.
     */
    private BigDecimal totalRevenue, lastEcpm;

    public RevenueTracker() {
        String infoJson = store.decodeString(StringDecoder.decrypt(""), null);
        if (!TextUtils.isEmpty(infoJson)) {
            // accumulativeEcpm restores totalRevenue and accumulativeArpu restores lastEcpm. Both
            // stored strings must be numeric, since new BigDecimal(String) rejects any other text.
            RevenueSnapshot snapshot = JSON.parseObject(infoJson, RevenueSnapshot.class);
            if (snapshot != null) {
                showCount = snapshot.currentShowCount;
                totalRevenue = new BigDecimal(snapshot.accumulativeEcpm);
                lastEcpm = new BigDecimal(snapshot.accumulativeArpu);
            }
        }
        // With no stored snapshot, or an empty one, both values start at zero.
        if (null == totalRevenue) {
            totalRevenue = new BigDecimal(0);
        }
        if (null == lastEcpm) {
            lastEcpm = new BigDecimal(0);
        }

    }

    private void recordRevenue(String currentPlacementId, UserService userService, AdHandler.AdRevenueCallback reportCallback, BigDecimal revenueDelta) {
        long startTime = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + currentPlacementId);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + revenueDelta);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + showCount);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + totalRevenue.toString());

            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + lastEcpm.toString());
            // Each call counts one show and adds its delta to the running total.
            showCount++;
            totalRevenue = totalRevenue.add(revenueDelta);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + showCount);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + totalRevenue.toString());
            // 累计收入换算为ARPU，保留三位小数
            BigDecimal scale = BigDecimal.valueOf(100L);
            // ARPU is total × 100 / 1000, rounded up to three decimals: a total of 12.3456 gives
            // 1234.56 / 1000 = 1.23456, which becomes 1.235.
            BigDecimal totalArpu = totalRevenue.multiply(scale).divide(BigDecimal.valueOf(1000L), 3, RoundingMode.UP);
            Logger2.debugChunked(logKey, StringDecoder.decrypt("") + totalArpu.toString());
            if (null != userService) {
                long lastLoginTime = userService.getLastLoginTime();
                // Reports only if the last login was within 86,400,000 ms (24 hours) and the ARPU
                // differs from the previous one. With a null userService nothing is reported, but
                // the state is still persisted.
                if (System.currentTimeMillis() - lastLoginTime <= 86400000L) {
                    if (totalArpu.compareTo(lastEcpm) != 0) {
                        Logger2.debugChunked(logKey, StringDecoder.decrypt(""));
                        if (null != reportCallback) {
                            reportCallback.reportArpu(totalArpu.toString());
                        }
                    }
                } else {
                    Logger2.debugChunked(logKey, StringDecoder.decrypt(""));
                }
            }
            Logger2.debugChunked(logKey, StringDecoder.decrypt(""));
            // The stored ARPU is updated whether or not it was reported, so the next comparison is
            // made against this value.
            lastEcpm = totalArpu;
            String infoJson = RevenueSnapshot.toJson(showCount, totalRevenue.toString(), lastEcpm.toString());
            // The snapshot is written inside the lock so that memory and storage stay in step
            // between concurrent shows.
            store.encode(storeKey, infoJson);
        } finally {
            lock.writeLock().unlock();
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744881076105L) {
                System.out.println(endTime - startTime + "");
            }
        }
    }

    @Override
    public void reportAdShow(AdLoader adLoader, AdRevenueCallback reportCallback) {
        long startTime = System.currentTimeMillis();
        // The loader supplies both the placement id and the revenue as a double.
        trackAdRevenue(adLoader.getPlacementId(), adLoader.getAdRevenue(), reportCallback);
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744881076105L) {
            System.out.println(endTime - startTime + "");
        }
    }

    private void trackAdRevenue(String currentPlacementId, double adRevenue, AdRevenueCallback reportCallback) {
        long startTime = System.currentTimeMillis();
        UserService userService = ServiceLocator.get(UserService.class);
        if (null != userService) {
            long lastLoginTime = userService.getLastLoginTime();
            // Users inactive for more than 24 hours return before ArpuTracker is called, so no
            // delta is recorded for them.
            if (System.currentTimeMillis() - lastLoginTime > 86400000L) {
                Logger2.debugChunked(logKey, StringDecoder.decrypt(""));
                long endTime = System.currentTimeMillis();
                if (endTime - startTime > 1744881076105L) {
                    System.out.println(endTime - startTime + "");
                }
                return;
            }
        }
        // recordRevenue runs whenever ArpuTracker invokes this callback with a delta. userService
        // may be null here, and recordRevenue then records without reporting.
        ArpuTracker.getInstance().notifyRevenue(adRevenue, revenueDelta ->
                recordRevenue(currentPlacementId, userService, reportCallback, revenueDelta));
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744881076105L) {
            System.out.println(endTime - startTime + "");
        }
    }

    @Override
    public int getProviderId() {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744881076105L) {
            System.out.println(endTime - startTime + "");
        }
        return 10029;
    }

    @Override
    public void reportAdClick(AdRevenueCallback reportCallback) {
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        if (endTime - startTime > 1744881076105L) {
            System.out.println(endTime - startTime + "");
        }
    }

    // 收入快照数据结构
    public static class RevenueSnapshot {

        @JSONField(name = "currentAdShowCount")
        public int currentShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        private RevenueSnapshot() {
        }

        public static String toJson(int adShowCount, String eCPM, String ARPU) {
            long startTime = System.currentTimeMillis();
            RevenueSnapshot snapshot = new RevenueSnapshot();
            snapshot.currentShowCount = adShowCount;
            snapshot.accumulativeEcpm = eCPM;
            snapshot.accumulativeArpu = ARPU;
            // Serialised with the annotated key names, the same ones the constructor parses.
            String json = JSON.toJSONString(snapshot);
            long endTime = System.currentTimeMillis();
            if (endTime - startTime > 1744881076104L) {
                System.out.println(endTime - startTime + "");
            }
            return json;
        }
    }
}
