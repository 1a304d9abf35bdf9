/*
 * Keeps one bid record per placement ID in a sorted concurrent map. The map is loaded from MMKV
 * once, when the singleton is built, and is saved there as JSON on a background thread after every
 * change. putRecord replaces a record that is missing, older than 24 hours, from a different
 * session or lower-priced. markShowed flags a matching record as shown. buildReport turns a live
 * record into report parameters and drops an expired one.
 */
package unnamed;

import android.text.TextUtils;
import android.util.ArrayMap;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.tencent.mmkv.MMKV;
import com.talratra.guang.pack.bean.BidRecordBean;

import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

/**
 * 按广告位缓存竞价记录，并持久化到MMKV中
 * <p>
 * 超过24小时的记录视为过期
 */
public class BidRecordCache {

    private static final String TAG = StringCrypto.decrypt("");

    private static final String TAG_CACHE = StringCrypto.decrypt("");

    private static final String CACHE_KEY = StringCrypto.decrypt("");

    /**
     * Keyed by placement ID, so each placement holds at most one record and a newer one replaces
     * the old.
     */
    private final Map<Integer, BidRecordBean> bidRecords = new ConcurrentSkipListMap<>();

    private final MMKV mmkv = MmkvProvider.getMmkv(StringCrypto.decrypt(""));

    private boolean hasCache() {

        boolean result = BuiltinRegistry.find(StringCrypto.decrypt("")) != null;

        return result;

    }

    /**
     * Private, so the only instance comes from SingletonHolder; the stored records are read when
     * that holder class is first initialised.
     */
    private BidRecordCache() {
        loadRecords();
    }

    public static final class SingletonHolder {
        private static final BidRecordCache instance = new BidRecordCache();

        public static BidRecordCache getInstance() {

            return instance;
        }

        private SingletonHolder() {

        }

    }

    public static BidRecordCache getInstance() {

        return BidRecordCache.SingletonHolder.getInstance();
    }


    public void putRecord(boolean bean, String playId, String bidPlayId, String bidPlatformType, String bidAdUnitId, int placementID, double bidEcpm, String bidAdSource, boolean isBidding, long some) {

        Logger3.verbose(TAG, StringCrypto.decrypt("") + bidPlayId + StringCrypto.decrypt("") + bidEcpm + StringCrypto.decrypt("") + placementID
                + StringCrypto.decrypt("") + bidPlatformType + StringCrypto.decrypt("") + bidAdUnitId + StringCrypto.decrypt("") + bidAdSource + StringCrypto.decrypt("") + bean
                + StringCrypto.decrypt("") + playId + StringCrypto.decrypt("") + isBidding + StringCrypto.decrypt("") + some);

        // Records without a bid play id or ad unit id are ignored, leaving both the cache and
        // storage untouched.
        if (bidPlayId == null || bidAdUnitId == null) {
            return;
        }

        BidRecordBean recordBean = bidRecords.get(placementID);

        // The old record is serialised for the log only when logging is enabled.
        if (recordBean != null && Logger3.isLogEnabled()) {

            Logger3.verbose(TAG, StringCrypto.decrypt("") + JSON.toJSONString(recordBean));

        }

        // 当记录不存在、已过期、播放源与缓存的不同，或者竞价价格更高时更新记录
        if (recordBean == null
                || isExpired(recordBean)
                || !playId.equals(recordBean.sessionId)
                || recordBean.ecpm < bidEcpm){

            // 插入到缓存中
            bidRecords.put(placementID, new BidRecordBean(playId, bidPlayId, bidPlatformType, bidAdUnitId, placementID, bidEcpm, bidAdSource, isBidding, some));

            // The whole map is rewritten, not just this placement.
            saveAsync();

        }

    }

    private boolean isExpired(BidRecordBean recordBean) {
        // The age must be strictly greater than 86,400,000 ms. A record requested exactly 24 hours
        // ago is still live; one a millisecond older is expired.
        return System.currentTimeMillis() - recordBean.requestTime > 24 * 60 * 60 * 1000;
    }

    public void markShowed(String impressionPlayId, String sourcePlayId, int mPlacementId) {

        Logger3.verbose(TAG, StringCrypto.decrypt("") + sourcePlayId + StringCrypto.decrypt("") + mPlacementId + StringCrypto.decrypt("") + impressionPlayId);

        BidRecordBean recordBean = bidRecords.get(mPlacementId);

        if (recordBean != null) {

            // A null source play id, or one that differs from the stored record's source session,
            // leaves the record unshown.
            if (sourcePlayId == null || !sourcePlayId.equals(recordBean.sourceSessionId)) {

                return;

            }

            recordBean.isShowed = true;

            saveAsync();

        }

    }

    public ArrayMap<String, String> buildReport(int placementId, boolean needReportLoss){

        BidRecordBean bean = bidRecords.get(placementId);

        if (bean != null) {

            if (isExpired(bean)) {

                // 如果消息有过期的情况下，则需要先进行删除处理

                bidRecords.remove(placementId);

                saveAsync();

                // Callers get null both for a missing record and for an expired one, which is
                // removed first.
                return null;

            }

            ArrayMap<String, String> params = new ArrayMap<>();

            // Exactly one entry is added for the source type, with a final fallback when it
            // matches none of the four checked values.
            if (StringCrypto.decrypt("").equals(bean.sourceType)) {

                params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            } else if (StringCrypto.decrypt("").equals(bean.sourceType)) {

                params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            } else if (StringCrypto.decrypt("").equals(bean.sourceType)) {

                params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            } else if (StringCrypto.decrypt("").equals(bean.sourceType)) {

                params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            } else {

                params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

            }

            double ecpmOffset = ConfigManager.getInstance().getMinPrice().doubleValue();

            // The price is sent in hundredths, truncated to an int after the configured minimum
            // price is added. For example, an eCPM of 1.234 with an offset of 0.5 gives (int)
            // 173.4, which is 173.
            params.put(StringCrypto.decrypt(""), "" + (int) ((bean.ecpm + ecpmOffset) * 100));

            // The loss flag and the shown flag each add one entry chosen from two values.
            params.put(StringCrypto.decrypt(""), needReportLoss ?
                    StringCrypto.decrypt("")
                    :
                    StringCrypto.decrypt(""));

            params.put(StringCrypto.decrypt(""), bean.isShowed ?
                    StringCrypto.decrypt("")
                    :
                    StringCrypto.decrypt(""));

            return params;

        }

        return null;

    }

    private void loadRecords() {

        // A missing key yields the default value, which the emptiness check treats as no saved
        // data.
        String bidDataString = mmkv.decodeString(CACHE_KEY, "");

        // 将本地缓存数据加载到bidRecords中进行保存
        if (!TextUtils.isEmpty(bidDataString)) {

            Logger3.verbose(TAG, StringCrypto.decrypt("") + bidDataString);

            Map<Integer, BidRecordBean> map = JSON.parseObject(bidDataString, new TypeReference<Map<Integer, BidRecordBean>>() {
            });

            if (map != null && !map.isEmpty()) {

                // Parsed entries are merged into the map; a parse that yields null or an empty map
                // leaves it unchanged.
                bidRecords.putAll(map);

            }
        }
    }

    private void saveRecords() {
        String bidDataString = JSON.toJSONString(bidRecords);

        Logger3.verbose(TAG, StringCrypto.decrypt("") + bidDataString);

        mmkv.encode(CACHE_KEY, bidDataString);

    }

    private void saveAsync() {

        // The JSON is built inside the posted task, so it holds the map as it is when the task
        // runs, not when the change was made.
        ThreadUtils2.postToBackground(this::saveRecords);

    }

}
