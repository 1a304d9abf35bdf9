/*
 * Keeps a per-day running total of ad eCPM values and derives from it a cumulative figure that is
 * reported to a callback and saved as JSON in MMKV. A loaded ad enters through onAdRevenue, which
 * passes its eCPM to recordRevenue. recordRevenue turns it into a BigDecimal through notifyRevenue
 * and then calls updateRevenue, which updates the count, total and figure under a write lock. The
 * one instance is created lazily through InstanceHolder, and its constructor restores the last
 * saved state from MMKV.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ArpuTracker implements AdHandler {
    // 日志标签
    private static final String  logTag      = StringCrypto.decrypt("");
    // 存储键名
    private static final String  ecpmKey     = StringCrypto.decrypt("");
    private static final String  lastDateKey = StringCrypto.decrypt("");
    private static final String  stateKey    = StringCrypto.decrypt("");
    // 线程安全锁
    private final        ReadWriteLock lock        = new ReentrantReadWriteLock();
    private final        MMKV          store       = MmkvProvider.getMmkv(StringCrypto.decrypt(""));
    private final        SimpleDateFormat dateFormat = new SimpleDateFormat(StringCrypto.decrypt(""), Locale.getDefault());

    // ARPU 状态数据
    private int        showCount    = 0;
    private BigDecimal totalRevenue;
    private BigDecimal lastArpu;
    private String     lastDate;

    /**
     * Restores state from the stored JSON. If nothing is stored or parsing yields null, both
     * amounts start at zero and lastDate stays null, which forces a reset on the first event.
     */
    private ArpuTracker() {
        String record = store.getString(StringCrypto.decrypt(""), null);
        if (!TextUtils.isEmpty(record)) {
            ArpuRecord arpuRecord = JSON.parseObject(record, ArpuRecord.class); // 使用 fastjson 解析
            if (arpuRecord != null) {
                showCount    = arpuRecord.adShowCount;
                // Both numeric fields must be present in the stored record, because the String
                // constructor of BigDecimal does not accept null.
                totalRevenue = new BigDecimal(arpuRecord.accumulativeEcpm);
                lastArpu     = new BigDecimal(arpuRecord.accumulativeArpu);
                lastDate     = arpuRecord.cacheDayArpu;
            }
        }
        // 初始化默认值
        if (totalRevenue == null) totalRevenue = new BigDecimal(0);
        if (lastArpu == null) lastArpu = new BigDecimal(0);
    }

    /** ARPU 数据记录（使用 fastjson 注解映射字段名） */
    public static class ArpuRecord {
        @JSONField(name = "currentAdShowCount") // 字段名映射
        public int adShowCount;

        @JSONField(name = "accumulativeEcpm")
        public String accumulativeEcpm;

        @JSONField(name = "accumulativeARPU")
        public String accumulativeArpu;

        @JSONField(name = "cacheDayARPU")
        public String cacheDayArpu;

        private ArpuRecord() {}

        // 使用 fastjson 序列化为 JSON 字符串
        public static String toJsonString(int adShowCount, String accumulativeEcpm,
                                          String accumulativeArpu, String cacheDayArpu) {
            long start = System.currentTimeMillis();
            ArpuRecord record = new ArpuRecord();
            record.adShowCount = adShowCount;
            record.accumulativeEcpm = accumulativeEcpm;
            record.accumulativeArpu = accumulativeArpu;
            record.cacheDayArpu = cacheDayArpu;
            String json = JSON.toJSONString(record); // 使用 fastjson 序列化
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076100L) {
                System.out.println(duration + "");
            }
            return json;
        }
    }

    /**
     * Receives the eCPM already converted to BigDecimal by notifyRevenue.
     */
    public interface ArpuCallback {
        void onRevenue(BigDecimal arpu);
    }

    // 记录收益并更新状态
    private void recordRevenue(String adUnit, double ecpm, AdRevenueCallback callback) {
        long start = System.currentTimeMillis();
        // 将 eCPM 转为 BigDecimal 后更新状态
        notifyRevenue(ecpm, result -> updateRevenue(adUnit, callback, result));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
    }

    // 缓存的首次记录日期是否为今天（尚无记录时写入今天并返回 true）
    private boolean isFirstShowToday() {
        long start = System.currentTimeMillis();
        String cacheDay = store.getString(lastDateKey, null);
        if (TextUtils.isEmpty(cacheDay)) {
            store.putString(lastDateKey, dateFormat.format(System.currentTimeMillis()));
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076101L) {
                System.out.println(duration + "");
            }
            return true;
        }
        boolean sameDay = cacheDay.equals(dateFormat.format(System.currentTimeMillis()));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
        return sameDay;
    }

    /**
     * Must run with the write lock held. The day check, the accumulation and the persisted
     * snapshot are meant to come from one consistent state.
     */
    private void updateRevenue(String adUnit, AdRevenueCallback callback, BigDecimal result) {
        long start = System.currentTimeMillis();
        lock.writeLock().lock();
        try {
            // 1. 记录广告单元和原始收益值
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + adUnit);
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + result);
            // 2. 检查日期变更 -> 重置历史数据
            if (!isSameDay(lastDate)) {
                showCount = 0;
                totalRevenue = new BigDecimal(0);
                lastArpu = new BigDecimal(0);
            }
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + showCount);
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + totalRevenue.toString());
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + lastArpu.toString());
            // 3. 更新展示次数与累积 ECPM 值，并计算累积 ARPU（累积 ECPM * 100 / 1000，保留 3 位小数，向上取整）
            showCount++;
            totalRevenue = totalRevenue.add(result);
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + showCount);
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + totalRevenue.toString());
            // Example: a total of 12.3456 times 100 gives 1234.5600, and dividing by 1000 gives
            // 1.23456, which RoundingMode.UP at scale 3 makes 1.235. Rounding is away from zero,
            // so any remainder raises the last digit.
            BigDecimal arpu = totalRevenue.multiply(BigDecimal.valueOf(100)).divide(BigDecimal.valueOf(1000), 3, RoundingMode.UP);
            Logger3.debugChunked(logTag, StringCrypto.decrypt("") + arpu.toString());
            // 4. 回调规则
            if (isFirstShowToday()) {
                // a. 仅在首次记录日期当天回调
                Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
                // b. 累积 ARPU 值与上次记录的值不同
                if (arpu.compareTo(lastArpu) != 0) {
                    Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
                    if (callback != null) {
                        callback.onArpuChanged(arpu.toString());
                    }
                }
            } else {
                Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
            }
            Logger3.debugChunked(logTag, StringCrypto.decrypt(""));
            // Updated whether or not the callback fired, so the next comparison is always against
            // the latest computed figure.
            lastArpu = arpu;
            lastDate = dateFormat.format(System.currentTimeMillis());
            // 5. 把下列数据缓存，以备下次使用
            // a. ARPU 广告展示数量：showCount
            // b. 累积 ECPM 值：totalRevenue
            // c. 累积 ARPU 值：lastArpu
            // d. cacheDayARPU： lastDate
            String jsonState = ArpuRecord.toJsonString(showCount, totalRevenue.toString(), lastArpu.toString(), lastDate);
            store.putString(stateKey, jsonState);
        } finally {
            lock.writeLock().unlock();
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076101L) {
                System.out.println(duration + "");
            }
        }
    }

    /**
     * Null or empty input counts as a different day.
     */
    private boolean isSameDay(String cacheDay) {
        long start = System.currentTimeMillis();
        // 判断缓存日期是否为今天
        if (TextUtils.isEmpty(cacheDay)) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076101L) {
                System.out.println(duration + "");
            }
            return false;
        }
        boolean sameDay = cacheDay.equals(dateFormat.format(System.currentTimeMillis()));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
        return sameDay;
    }

    @Override
    public void onAdRevenue(AdLoader adLoader, AdRevenueCallback callback) {
        long start = System.currentTimeMillis();
        if (adLoader == null) {
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076101L) {
                System.out.println(duration + "");
            }
            return;
        }
        // 提取广告单元和收益值
        String adUnit = adLoader.getAdUnitId();
        double  ecpm   = adLoader.getEcpm();
        // 记录收益并更新状态
        recordRevenue(adUnit, ecpm, callback);
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Returns the last computed cumulative figure, lastArpu, not the raw eCPM sum. It reads the
     * field without taking the lock.
     */
    public BigDecimal getTotalRevenue() {
        long start = System.currentTimeMillis();
        BigDecimal arpu = lastArpu;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
        return arpu;
    }

    @Override
    public int getPriority() {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
        return 10;
    }

    /**
     * BigDecimal.valueOf uses the shortest decimal form of the double, so 0.1 becomes exactly 0.1
     * rather than its binary expansion.
     */
    public void notifyRevenue(double revenue, ArpuCallback callback) {
        long start = System.currentTimeMillis();
        callback.onRevenue(BigDecimal.valueOf(revenue));
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
    }

    @Override
    public void onAdClosed(AdRevenueCallback callback) {
        long start = System.currentTimeMillis();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
    }

    // 静态内部类持有单例
    public static ArpuTracker getInstance() {
        long start = System.currentTimeMillis();
        ArpuTracker tracker = InstanceHolder.getInstance();
        long duration = System.currentTimeMillis() - start;
        if (duration > 1744881076101L) {
            System.out.println(duration + "");
        }
        return tracker;
    }

    public static class InstanceHolder {
        private static final ArpuTracker instance = new ArpuTracker();

        private InstanceHolder() {}

        public static ArpuTracker getInstance() {
            long start = System.currentTimeMillis();
            ArpuTracker tracker = instance;
            long duration = System.currentTimeMillis() - start;
            if (duration > 1744881076100L) {
                System.out.println(duration + "");
            }
            return tracker;
        }
    }
}
