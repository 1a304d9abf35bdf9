/*
 * Turns ad-loading records, loader details and request outcomes into JSON analytics events, and
 * stores or forwards them without blocking the main thread. The static report methods validate
 * their input, move work off the main thread through runOnWorker, and build a JSONObject with the
 * fill helpers. They then pass it to the singleton's sendAsync or sendBridged. Those methods call
 * dispatchLocal or dispatchToBridge, where buildPayload merges the device parameters built once at
 * construction, writes the result to StatCacheManager, and forwards two event names to
 * AdProviderHolder on the main thread. isSuppressedError uses the static errorMessages table to
 * decide which request failures are only logged. Most methods time themselves and print the
 * elapsed milliseconds when they pass a threshold.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.blankj.utilcode.util.JsonUtils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.statistics.cache.StatCacheManager;

import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报：按事件类型组装 JSON，再交给本地事件存储与上报通道。
 */
public class EventReporter2 {

    /** 日志 TAG。 */
    public static String logTag = StringCrypto.decrypt("");

    /** 公共参数（不可变）。 */
    private final Map<String, Object> commonParams;

    /**
     * 错误码 → 错误消息映射（仅服务于 {@link #isSuppressedError(int, String)}）。
     */
    private static final Map<Integer, String> errorMessages = new HashMap<>();

    static {
        // Static lookup for isSuppressedError: the key is a result code and the value is the
        // message (or list of messages) that the code must come with to count as registered. Codes
        // missing from this map never match, whatever their message.
        errorMessages.put(310001, StringCrypto.decrypt(""));
        errorMessages.put(40021, StringCrypto.decrypt(""));
        errorMessages.put(40006, StringCrypto.decrypt(""));
        errorMessages.put(40004, StringCrypto.decrypt(""));
        errorMessages.put(40003, StringCrypto.decrypt(""));
        errorMessages.put(20001, StringCrypto.decrypt(""));
        errorMessages.put(6000, StringCrypto.decrypt(""));
        errorMessages.put(5004, StringCrypto.decrypt(""));
        errorMessages.put(200, "");
    }

    /** 耗时打印门槛（毫秒），超过即打印一行耗时。 */
    private static final long SLOW_MS = 1744881076055L;

    /** 后台任务及部分入口使用的耗时打印门槛（毫秒）。 */
    private static final long SLOW_MS_WORKER = 1744881076056L;

    // ==========================================================
    //  构造（单例）
    // ==========================================================

    private EventReporter2() {
        // The common parameters are built once, when the holder class first creates the singleton.
        // Screen size, app version and channel stay fixed for the life of the process and are
        // shared by every event that buildPayload enriches.
        commonParams = buildCommonParams();
    }

    /**
     * Lazy-holder singleton: the JVM runs this class's static initializer only once, under its
     * class-initialization lock, so concurrent first calls to getInstance all receive the same
     * object, and the constructor's device lookups run only when the instance is first needed.
     */
    public static class InstanceHolder {
        private static final EventReporter2 INSTANCE = new EventReporter2();

        private InstanceHolder() {}

        public static EventReporter2 getInstance() {
            // The instance is taken from a static final field, so the measured time is almost
            // always zero. The print only fires if the elapsed time passes the inline threshold.
            long startedAt = System.currentTimeMillis();
            EventReporter2 instance = INSTANCE;
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > 1744881076054L) {System.out.println(elapsed + "");}
            return instance;
        }
    }

    /**
     * Public accessor used throughout the class. It delegates to the holder, so the first call
     * anywhere pays for buildCommonParams on whatever thread makes that call.
     */
    public static EventReporter2 getInstance() {
        long startedAt = System.currentTimeMillis();
        EventReporter2 instance = InstanceHolder.getInstance();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
        return instance;
    }

    // ==========================================================
    //  公共参数构建
    // ==========================================================

    /**
     * 构建公共参数：系统版本、厂商、机型、应用版本、屏幕尺寸、渠道等。
     */
    private Map<String, Object> buildCommonParams() {
        // Collects the keys that every enriched event carries. Failures in the package-manager or
        // window-manager lookups are caught, so the method still returns a map, with fewer or
        // fallback entries.
        long startedAt = System.currentTimeMillis();
        Map<String, Object> params = new HashMap<>();

        // Two fixed key/value pairs, taken from StringCrypto, come first so they exist even if
        // later lookups fail.
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // 操作系统版本
        String osVersion = Build.VERSION.RELEASE;
        // A null release string is replaced by a fallback value. The same value is stored under
        // two keys, so consumers reading either name get the same data.
        params.put(StringCrypto.decrypt(""), osVersion == null ? StringCrypto.decrypt("") : osVersion);
        params.put(StringCrypto.decrypt(""), osVersion == null ? StringCrypto.decrypt("") : osVersion);

        // The brand from DeviceInfoReporter goes under two keys, and the raw Build.BRAND goes
        // under a third key, so the two sources can differ.
        params.put(StringCrypto.decrypt(""), DeviceInfoReporter.getBrand());
        params.put(StringCrypto.decrypt(""), DeviceInfoReporter.getBrand());

        params.put(StringCrypto.decrypt(""), Build.BRAND);

        // model（手机型号）
        String deviceModel = Build.MODEL;
        // A null or empty model is replaced by a fallback under both model keys. Otherwise the
        // model is trimmed, so surrounding whitespace never reaches the payload.
        if (TextUtils.isEmpty(deviceModel)) {
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            params.put(StringCrypto.decrypt(""), deviceModel.trim());
            params.put(StringCrypto.decrypt(""), deviceModel.trim());
        }

        // 应用版本（直接读 PackageInfo 字段）
        try {
            // Reads this app's own PackageInfo with flags 0. If the lookup or a field access
            // throws, the catch below leaves out all three version keys rather than storing
            // placeholders.
            PackageInfo packageInfo = AppCore.getApplication()
                    .getPackageManager()
                    .getPackageInfo(AppCore.getApplication().getPackageName(), 0);
            params.put(StringCrypto.decrypt(""), packageInfo.versionName);
            params.put(StringCrypto.decrypt(""), packageInfo.versionCode);
            params.put(StringCrypto.decrypt(""), packageInfo.versionName);
        } catch (Exception ignore) {
            // 读取包信息失败时跳过
        }

        // 屏幕分辨率：API 17 起取真实尺寸
        DisplayMetrics metrics = AppCore.getApplication().getResources().getDisplayMetrics();
        // Starts from DisplayMetrics as a fallback. These values stay in use on devices below API
        // 17, or if the window-manager lookup fails before getRealSize.
        int displayWidth = metrics.widthPixels;
        int displayHeight = metrics.heightPixels;
        try {
            Display display = ((WindowManager) AppCore.getApplication()
                    .getSystemService(StringCrypto.decrypt("")))
                    .getDefaultDisplay();
            // The rotation is read before the real size. It is passed with the width and height to
            // DeviceInfoReporter's two select helpers, which decide how width and height are
            // assigned to the key pairs below.
            int rotation = display.getRotation();
            // getRealSize needs API 17 (JELLY_BEAN_MR1). On older systems the metrics width and
            // height are kept, which can leave out areas such as system bars.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                Point size = new Point();
                display.getRealSize(size);
                displayWidth = size.x;
                displayHeight = size.y;
            }
            // Four keys come in two pairs. Each pair gets one value from selectIfNotZeroOrTwo and
            // one from selectIfZeroOrTwo, given the same rotation, width and height, so the pairs
            // store the same results under different names.
            params.put(StringCrypto.decrypt(""),
                    DeviceInfoReporter.selectIfNotZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringCrypto.decrypt(""),
                    DeviceInfoReporter.selectIfZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringCrypto.decrypt(""),
                    DeviceInfoReporter.selectIfNotZeroOrTwo(rotation, displayWidth, displayHeight));
            params.put(StringCrypto.decrypt(""),
                    DeviceInfoReporter.selectIfZeroOrTwo(rotation, displayWidth, displayHeight));
        } catch (Exception ignore) {
            // The fallback writes raw width and height. If the exception came after getRealSize
            // ran, these are already the real sizes; otherwise they are the DisplayMetrics values.
            // In both cases no rotation adjustment is applied.
            params.put(StringCrypto.decrypt(""), displayWidth);
            params.put(StringCrypto.decrypt(""), displayHeight);
            params.put(StringCrypto.decrypt(""), displayWidth);
            params.put(StringCrypto.decrypt(""), displayHeight);
        }

        // The channel from AppCore is stored at build time. buildPayload separately adds a channel
        // from ChannelUtils on every event.
        params.put(StringCrypto.decrypt(""), AppCore.getAppChannel());
        params.put(StringCrypto.decrypt(""), 30944);
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        params.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        // The map is wrapped as unmodifiable because the singleton shares it across threads.
        // buildPayload copies it into a new JSONObject for each event rather than changing it.
        Map<String, Object> immutable = Collections.unmodifiableMap(params);
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {
            System.out.println(elapsed + "");
        }
        return immutable;
    }

    // ==========================================================
    //  线程调度
    // ==========================================================

    /**
     * 在主线程调用时交给后台执行，否则在当前线程就地执行。
     */
    private static void runOnWorker(Runnable action) {
        // Decides where work runs. A thread with no Looper (myLooper returns null) fails the first
        // check and runs the action inline, as does any non-main thread that has a Looper.
        long startedAt = System.currentTimeMillis();
        // Only the main Looper's thread is sent to BackgroundExecutor. The report methods then
        // call sendBridged or sendAsync from that background thread, and those calls to
        // runOnWorker run inline rather than queueing a second time.
        if (Looper.myLooper() != null && Looper.myLooper() == Looper.getMainLooper()) {
            BackgroundExecutor.execute(action);
        } else {
            // Inline execution blocks the caller until the payload is built and cached. Callers
            // already on a worker thread therefore pay the full cost of building and caching the
            // event.
            action.run();
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {
            System.out.println(elapsed + "");
        }
    }

    // ==========================================================
    //  上报入口（公共静态方法）
    // ==========================================================

    /**
     * 简单上报，仅携带 ProductRecord 自身字段。
     */
    public static void reportEvent(final ProductRecord record) {
        // Checks the record for null on the caller's thread, before any scheduling, so a null
        // record costs nothing and produces no event.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        // Everything inside the lambda runs on the worker. The record is read there, after this
        // method has returned, so fields the caller changes in the meantime can show up in the
        // event.
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            // fillBaseFields itself starts with fillCommonFields, so the payload has device,
            // network and user fields before the record's own fields. fillLocation runs last and
            // merges the record's location JSON on top.
            fillBaseFields(record, payload);
            fillLocation(payload, record);
            // Goes through sendBridged, so the event is cached locally and may also be forwarded
            // to AdProviderHolder if its name matches one of the two bridged names.
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 与 {@link #reportEvent(ProductRecord)} 字段集合相同，事件名不同。
     */
    public static void reportCommon(final ProductRecord record) {
        // Same as reportEvent: a null check on the caller's thread, then base and location fields,
        // bridged under this method's event name.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            fillBaseFields(record, payload);
            fillLocation(payload, record);
            // The event name comes from its own StringCrypto call. Consumers therefore see this
            // event separately from reportEvent even though the payloads have the same fields.
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 与 {@link #reportEvent(ProductRecord)} 字段集合相同，事件名不同。
     */
    public static void reportBaseEvent(final ProductRecord record) {
        // Another variant with the same fields as reportEvent: base fields plus location, sent
        // through sendBridged under a separate name.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            fillBaseFields(record, payload);
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 与 {@link #reportEvent(ProductRecord)} 字段集合相同，事件名不同。
     */
    public static void reportDefaultEvent(final ProductRecord record) {
        // Same flow as reportEvent with a fourth event name. The null check happens on the
        // caller's thread, so nothing is scheduled for a null record.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            fillBaseFields(record, payload);
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 上报并附带 {@link BaseRecord} 的结果码与描述。
     */
    public static void reportWithResult(final ProductRecord record, final BaseRecord output) {
        // Only record is checked for null. output is used unchecked inside the worker, so callers
        // must pass a non-null BaseRecord.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        // The send call sits inside the try. If any put throws JSONException, the rest is skipped,
        // including sendBridged, so no partial event is stored.
        try {
            fillBaseFields(record, payload);

            // The result code and message come from the BaseRecord, not the ProductRecord.
            // Together with the paging and retry counters they record how the request ended.
            payload.put(StringCrypto.decrypt(""), output.getCode());
            payload.put(StringCrypto.decrypt(""), output.getMessage());

            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getLimit3());

            fillLocation(payload, record);

            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 基础字段 + 页数 / 重试次数 / 来源名。
     */
    public static void reportSourceEvent(final ProductRecord record) {
        // Base fields plus page count, retry count and source name. The fields match the first
        // part of reportRequestResult's payload, but there is no result code.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            // A JSONException from any put stops the method before sendBridged, so this event is
            // all or nothing.
            try {
                fillBaseFields(record, payload);
                payload.put(StringCrypto.decrypt(""), record.getPageCount());
                payload.put(StringCrypto.decrypt(""), record.getRetryCount());
                payload.put(StringCrypto.decrypt(""), record.getSourceName());
                fillLocation(payload, record);
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 精简上报 — 不调用 {@link #fillBaseFields(ProductRecord, JSONObject)}，只写公用字段与部分记录字段。
     */
    public static void reportCompact(final ProductRecord record) {
        // There is no null check, so record must be non-null: a null would throw inside the worker
        // when fillCommonFields reads it.
        long startedAt = System.currentTimeMillis();
        // Unlike most variants, this method sends outside the try, so an event is still sent after
        // a JSONException, with whatever fields were written before the failure.
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            // Starts from fillCommonFields rather than fillBaseFields, so the record's long tail
            // of optional base fields is left out. Only the fields listed here follow.
            fillCommonFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getName2());
            payload.put(StringCrypto.decrypt(""), record.getDisplay());
            payload.put(StringCrypto.decrypt(""), record.getCode());
            payload.put(StringCrypto.decrypt(""), record.getName());
            payload.put(StringCrypto.decrypt(""), record.getTag2());
            payload.put(StringCrypto.decrypt(""), record.getElapsed());
            payload.put(StringCrypto.decrypt(""), record.getStatus2());
            payload.put(StringCrypto.decrypt(""), record.getStatus3());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getSourceName());
            payload.put(StringCrypto.decrypt(""), record.getRank());
            // The description and the two lists are added only when non-empty. See
            // fillOptionalLists.
            fillOptionalLists(payload, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillLocation(payload, record);
        EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 扩展版本 — 基础字段 + 价格 / 游标 / 计数等扩展字段。
     */
    public static void reportExtended(final ProductRecord record) {
        // Base fields plus price, cursor, counters and the third limit value. The author name is
        // added only when non-null.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
            payload.put(StringCrypto.decrypt(""), record.getCursor());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getLimit3());
            // The null guard keeps a null author name from reaching put, which in org.json would
            // remove the key rather than store it.
            if (record.getAuthorName() != null) {
                payload.put(StringCrypto.decrypt(""), record.getAuthorName());
            }
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 扩展版本 — 与 {@link #reportExtended(ProductRecord)} 类似，附带另一组可选字段。
     */
    public static void reportWithExtraRecord(final ProductRecord record) {
        // Like reportExtended, but it writes getLimitValue instead of getLimit3 and an optional
        // second ad source instead of the author name.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
            payload.put(StringCrypto.decrypt(""), record.getCursor());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getLimitValue());
            // The second ad source is added only when present, so a missing source leaves the key
            // out instead of storing a null.
            if (record.getAdSource2() != null) {
                payload.put(StringCrypto.decrypt(""), record.getAdSource2());
            }
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 请求结果上报。请求未结束时只在调试模式下打印；特定来源下未命中登记错误的结果同样只打印不上报。
     */
    public static void reportRequestResult(final ProductRecord record, final int resultCode, final String resultMessage) {
        // Decides whether a request outcome is reported or only logged. The null check runs on the
        // caller's thread, and the rest, including the source and error-table checks, runs on the
        // worker.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        // While the request is unfinished, nothing is ever stored or sent. In debug builds the
        // would-be payload is logged; in release builds the worker does nothing.
        if (!record.isRequestFinished()) {
            if (AppCore.isDebugMode()) {
                try {
                    JSONObject payload = new JSONObject();
                    fillBaseFields(record, payload);
                    payload.put(StringCrypto.decrypt(""), resultCode);
                    payload.put(StringCrypto.decrypt(""), resultMessage);
                    payload.put(StringCrypto.decrypt(""), record.getPageCount());
                    payload.put(StringCrypto.decrypt(""), record.getRetryCount());
                    payload.put(StringCrypto.decrypt(""), record.getSourceName());
                    if (record.getShowMs() > 0) {
                        payload.put(StringCrypto.decrypt(""), record.getShowMs());
                    }
                    if (record.getLoadMs() > 0) {
                        payload.put(StringCrypto.decrypt(""), record.getLoadMs());
                    }
                    // The debug payload is wrapped under a fixed label before being pretty-printed
                    // with JsonUtils.formatJson. Logger3.debugChunked writes the result under
                    // logTag.
                    JSONObject debugPayload = new JSONObject();
                    debugPayload.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                    debugPayload.put(StringCrypto.decrypt(""), payload);
                    Logger3.debugChunked(logTag, JsonUtils.formatJson(debugPayload.toString()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
            return;
        }

        // getName2 must be non-null because equals is called on it. The source counts as matched
        // when it equals one of two configured names.
        boolean matchedSource = record.getName2().equals(StringCrypto.decrypt(""))
                || record.getName2().equals(StringCrypto.decrypt(""));
        // For matched sources there are three outcomes. If the level equals a configured value, an
        // info line is logged and the event is still sent. If the code and message are registered
        // in errorMessages, the event is sent. Any other code is only debug-logged and dropped.
        if (matchedSource) {
            if (StringCrypto.decrypt("").equals(record.getLevel())) {
                Logger3.info(logTag, StringCrypto.decrypt(""));
            } else if (!isSuppressedError(resultCode, resultMessage)) {
                if (AppCore.isDebugMode()) {
                    try {
                        JSONObject payload = new JSONObject();
                        fillBaseFields(record, payload);
                        payload.put(StringCrypto.decrypt(""), resultCode);
                        payload.put(StringCrypto.decrypt(""), resultMessage);
                        payload.put(StringCrypto.decrypt(""), record.getPageCount());
                        payload.put(StringCrypto.decrypt(""), record.getRetryCount());
                        payload.put(StringCrypto.decrypt(""), record.getSourceName());
                        if (record.getShowMs() > 0) payload.put(StringCrypto.decrypt(""), record.getShowMs());
                        if (record.getLoadMs() > 0) payload.put(StringCrypto.decrypt(""), record.getLoadMs());
                        JSONObject debugPayload = new JSONObject();
                        debugPayload.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                        debugPayload.put(StringCrypto.decrypt(""), payload);
                        Logger3.debugChunked(logTag, JsonUtils.formatJson(debugPayload.toString()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                long workerElapsed = System.currentTimeMillis() - workerStart;
                if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
                return;
            }
        }

        // Reached for unmatched sources, for matched ones whose level matched, and for matched
        // ones whose error is registered. The payload is built again here because the debug
        // branch's payload was local to that branch.
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), resultCode);
            payload.put(StringCrypto.decrypt(""), resultMessage);
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getSourceName());
            // Show and load durations of zero or less are treated as unset and left out rather
            // than sent as 0.
            if (record.getShowMs() > 0) payload.put(StringCrypto.decrypt(""), record.getShowMs());
            if (record.getLoadMs() > 0) payload.put(StringCrypto.decrypt(""), record.getLoadMs());
            if (record.getDetail() != null) {
                payload.put(StringCrypto.decrypt(""), record.getDetail());
            }
            if (!TextUtils.isEmpty(record.getExtraDetail())) {
                payload.put(StringCrypto.decrypt(""), record.getExtraDetail());
            }
            // Passing false leaves out the success-only description field that fillExtraFields
            // writes for results.
            fillExtraFields(payload, record, false);
            fillLocation(payload, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send is outside the try, so a JSONException partway through still produces an event
        // with the fields written so far.
        EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 结果码以 int 写入的上报。
     */
    public static void reportWithIntCode(final ProductRecord record, final int resultCode) {
        // The null check runs inside the worker, not before scheduling, so a null record still
        // costs one scheduling step before the lambda returns.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - workerStart;
            if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getSourceName());
            // The result code is written as an int here. reportResultCode writes it as a String,
            // for example "404" instead of 404.
            payload.put(StringCrypto.decrypt(""), resultCode);
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 在后台线程调用 {@link #reportRequestResult(ProductRecord, int, String)}。
     */
    public static void reportAsync(final ProductRecord record, final int resultCode, final String resultMessage) {
        // Always hands off to TaskRunner's background execution, even from a worker thread.
        // reportRequestResult then runs its own runOnWorker, which on a non-main thread runs
        // inline.
        long startedAt = System.currentTimeMillis();
        TaskRunner.runInBackground(() -> {
            long workerStart = System.currentTimeMillis();
            reportRequestResult(record, resultCode, resultMessage);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  广告单独事件上报
    // ==========================================================

    /**
     * 上报广告请求信息。
     */
    public static void reportAdRequest(final AdLoaderInfo loaderInfo) {
        // loaderInfo is not checked for null and must be non-null. The payload goes through
        // sendAsync, so this event is only cached locally and never forwarded to AdProviderHolder.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            int status = loaderInfo.getResultCode();
            int fillState = loaderInfo.getFillState();
            // fillState 2 marks a failed fill. status 2 and 4 are the two request outcomes that
            // unlock the detail block below.
            boolean failed = fillState == 2;
            boolean requestOk = status == 2;
            boolean requestFail = status == 4;

            fillAdFields(loaderInfo, json);
            json.put(StringCrypto.decrypt(""), loaderInfo.getLoadMode());

            // After a failed fill the request state is left out completely. Any other fill state
            // includes it.
            if (!failed) {
                json.put(StringCrypto.decrypt(""), loaderInfo.getRequestState());
            }

            // Example: status 4 with fillState 1 writes the minimum price, labels, title and error
            // message. status 3, or any status with fillState 2, leaves all of them out.
            boolean includeErrorDetail = !failed && (requestOk || requestFail);
            if (includeErrorDetail) {
                // The minimum price is looked up by the loader's network type.
                // reportAdRequestDetail looks it up by the flag code instead.
                json.put(StringCrypto.decrypt(""), loaderInfo.getMinPrice(loaderInfo.getNetType()));
                if (!TextUtils.isEmpty(loaderInfo.getSourceLabel())) {
                    json.put(StringCrypto.decrypt(""), loaderInfo.getSourceLabel());
                }
                json.put(StringCrypto.decrypt(""), loaderInfo.getRequestTitle());
                if (!TextUtils.isEmpty(loaderInfo.getSlotName())) {
                    json.put(StringCrypto.decrypt(""), loaderInfo.getSlotName());
                }
                json.put(StringCrypto.decrypt(""), loaderInfo.getErrorMessage());
            }

            if (!TextUtils.isEmpty(loaderInfo.getExtraText())) {
                json.put(StringCrypto.decrypt(""), loaderInfo.getExtraText());
            }
            // The raw status is written last, so it is present whichever branch ran, unless an
            // earlier put threw.
            json.put(StringCrypto.decrypt(""), status);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Sent outside the try, so a failure in fillAdFields or any put still caches an event
        // containing the fields written before the failure.
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 广告请求详情上报，同时把关键数值写入调试日志。
     */
    public static void reportAdRequestDetail(final AdLoaderInfo loaderInfo) {
        // Writes the timing, retry and size details of an ad load, and logs the same numbers in a
        // three-line debug block (header, values, footer).
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            fillAdFields(loaderInfo, json);
            json.put(StringCrypto.decrypt(""), loaderInfo.getStartTime());
            json.put(StringCrypto.decrypt(""), loaderInfo.getEndTime());
            json.put(StringCrypto.decrypt(""), loaderInfo.getRetryCount());
            json.put(StringCrypto.decrypt(""), loaderInfo.getFillState2());

            long costMillis = loaderInfo.getCostMillis();
            // A cost of zero or less is left out of the payload, but the log line below prints it
            // anyway.
            if (costMillis > 0) {
                json.put(StringCrypto.decrypt(""), costMillis);
            }

            json.put(StringCrypto.decrypt(""), loaderInfo.getAdSize());
            json.put(StringCrypto.decrypt(""), loaderInfo.getPosition());
            int flagCode = loaderInfo.getFlagCode();
            json.put(StringCrypto.decrypt(""), loaderInfo.getMinPrice(flagCode));
            int adType = loaderInfo.getAdType();
            // A non-positive ad type is normalised to -1. For example, getAdType() returning 0
            // stores -1, and 3 stores 3.
            json.put(StringCrypto.decrypt(""), adType > 0 ? adType : -1);

            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            // The concatenation joins the cost, size, position, flag code and ad type with
            // StringCrypto strings between them. Ad type here is the raw value, not the -1 written
            // above.
            Logger3.debugChunked(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + costMillis
                            + StringCrypto.decrypt("") + StringCrypto.decrypt("")
                            + StringCrypto.decrypt("") + loaderInfo.getAdSize()
                            + StringCrypto.decrypt("") + StringCrypto.decrypt("")
                            + StringCrypto.decrypt("") + loaderInfo.getPosition()
                            + StringCrypto.decrypt("") + StringCrypto.decrypt("")
                            + StringCrypto.decrypt("") + flagCode
                            + StringCrypto.decrypt("") + StringCrypto.decrypt("")
                            + StringCrypto.decrypt("") + adType
                            + StringCrypto.decrypt(""));
            Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Like reportAdRequest, this uses the local-only sendAsync path.
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 广告单条上报 — 字段极简（仅 id/title/format）。
     */
    public static void reportAdSimple(final AdLoaderInfo loaderInfo) {
        // Writes only the id, title and format, not the full fillAdFields set. loaderInfo must be
        // non-null.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(""), loaderInfo.getAdId());
            json.put(StringCrypto.decrypt(""), loaderInfo.getAdTitle());
            json.put(StringCrypto.decrypt(""), loaderInfo.getAdFormat());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), json);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 广告结果上报；结果码为 200 与其他值时分别发往不同事件名。
     */
    public static void reportAdResult(final ProductRecord record,
                                      final AdLoaderInfo loaderInfo,
                                      final int code,
                                      final String message) {
        // record is checked inside the worker. loaderInfo may be null, in which case its title and
        // extra are simply left out.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - workerStart;
            if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);

            payload.put(StringCrypto.decrypt(""), code);
            payload.put(StringCrypto.decrypt(""), message);
            // The URL list is added only when non-empty. The timeout, flag and counters are always
            // written.
            if (!TextUtils.isEmpty(record.getUrlList())) {
                payload.put(StringCrypto.decrypt(""), record.getUrlList());
            }
            payload.put(StringCrypto.decrypt(""), record.getTimeout());
            payload.put(StringCrypto.decrypt(""), record.getFlag());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            if (record.getFloorPriceY() != null) {
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceY());
            }
            payload.put(StringCrypto.decrypt(""), record.getFillRate());
            // A ratio of -1.0 means the ratio is unset. Any other value, including 0.0, is
            // written. reportAdError and reportFullStats use the same sentinel for their double
            // fields.
            if (record.getRatio() != -1.0) {
                payload.put(StringCrypto.decrypt(""), record.getRatio());
            }
            long costMillis = record.getCostMillis();
            // Only a positive cost is written, so a missing measurement, zero or negative, never
            // appears as a value.
            if (costMillis > 0) {
                payload.put(StringCrypto.decrypt(""), costMillis);
            }
            payload.put(StringCrypto.decrypt(""), record.getNetworkState());
            if (!TextUtils.isEmpty(record.getCarrier())) {
                payload.put(StringCrypto.decrypt(""), record.getCarrier());
            }
            if (loaderInfo != null) {
                if (!TextUtils.isEmpty(loaderInfo.getAdTitle())) {
                    payload.put(StringCrypto.decrypt(""), loaderInfo.getAdTitle());
                }
                if (loaderInfo.getAdExtra() != null) {
                    payload.put(StringCrypto.decrypt(""), loaderInfo.getAdExtra());
                }
            }
            payload.put(StringCrypto.decrypt(""), record.getDetail2());
            payload.put(StringCrypto.decrypt(""), record.getDetail3());
            if (record.getAuthorName() != null) {
                payload.put(StringCrypto.decrypt(""), record.getAuthorName());
            }
            if (record.getTags() != null) {
                payload.put(StringCrypto.decrypt(""), record.getTags());
            }

            // Device identifiers are read from DeviceInfo2 at send time, not cached in
            // commonParams: the IMEI, whether USB debugging is on, and SystemInfo's value.
            payload.put(StringCrypto.decrypt(""),
                    DeviceInfo2.getImei(AppCore.getApplication()));
            payload.put(StringCrypto.decrypt(""),
                    DeviceInfo2.isUsbDebugEnabled(AppCore.getApplication()));
            payload.put(StringCrypto.decrypt(""), SystemInfo.getInfo());
            if (record.getDetail() != null) {
                payload.put(StringCrypto.decrypt(""), record.getDetail());
            }
            payload.put(StringCrypto.decrypt(""), record.getExtraText());
            fillLocation(payload, record);
            // Passing true makes fillExtraFields also write the success-only description.
            fillExtraFields(payload, record, true);
            // The second weight is attached only when the display name equals a configured value
            // and the weight is positive.
            if (StringCrypto.decrypt("").equals(record.getDisplayName()) && record.getWeight2() > 0) {
                payload.put(StringCrypto.decrypt(""), record.getWeight2());
            }

            // The code chooses the event name: exactly 200 uses one name and any other code the
            // other. Both go through sendBridged, so dispatchToBridge's name check decides whether
            // either reaches AdProviderHolder.
            if (code == 200) {
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            } else {
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 广告错误上报；空的描述类参数不写入。
     */
    public static void reportAdError(final ProductRecord record,
                                     final String desc,
                                     final int code,
                                     final String crash,
                                     final String detail) {
        // Only record is checked for null. desc, crash and detail may be null or empty, and then
        // their keys are left out.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);

            payload.put(StringCrypto.decrypt(""), code);
            // TextUtils.isEmpty treats null and "" the same, so a missing crash string and an
            // empty one both leave the key out.
            if (!TextUtils.isEmpty(crash)) {
                payload.put(StringCrypto.decrypt(""), crash);
            }
            if (!TextUtils.isEmpty(desc)) {
                payload.put(StringCrypto.decrypt(""), desc);
            }
            if (!TextUtils.isEmpty(record.getUrlList())) {
                payload.put(StringCrypto.decrypt(""), record.getUrlList());
            }
            payload.put(StringCrypto.decrypt(""), record.getTimeout());
            payload.put(StringCrypto.decrypt(""), record.getFlag());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());

            if (record.getFloorPriceY() != null) {
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceY());
            }
            if (record.getRatio() != -1.0) {
                payload.put(StringCrypto.decrypt(""), record.getRatio());
            }
            // The extra detail is optional. reportAdFailure always passes null here, so events
            // from that path never include this key.
            if (!TextUtils.isEmpty(detail)) {
                payload.put(StringCrypto.decrypt(""), detail);
            }
            payload.put(StringCrypto.decrypt(""), record.getDetail2());
            payload.put(StringCrypto.decrypt(""), record.getDetail3());
            fillLocation(payload, record);
            // The send is inside the try, so a JSONException drops the whole error event.
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 不带附加描述的 {@link #reportAdError(ProductRecord, String, int, String, String)}。
     */
    public static void reportAdFailure(ProductRecord record, String desc, int code, String crash) {
        long startedAt = System.currentTimeMillis();
        // Delegates with a null detail. The null check on record and all scheduling happen in
        // reportAdError.
        reportAdError(record, desc, code, crash, null);
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  通用事件上报
    // ==========================================================

    /**
     * 以自定义事件名上报自定义载荷。
     */
    public static void reportWithExtra(String eventName, JSONObject jsonObject) {
        long startedAt = System.currentTimeMillis();
        // Runs sendAsync on the caller's thread. sendAsync itself moves work off the main thread,
        // and the event is only cached locally under the caller's name.
        getInstance().sendAsync(eventName, jsonObject);
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * Two-string event. A null argument is put with a null value, which org.json treats as
     * removing the key, so the key is simply absent.
     */
    public static void reportPair(String code, String record_url) {
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringCrypto.decrypt(""), code);
            payload.put(StringCrypto.decrypt(""), record_url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The send is outside the try, so the event is cached even if a put failed.
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 上报结果码与消息。
     */
    public static void reportCodeMessage(final int code, final String message) {
        // Builds a code and message event and routes it through reportWithExtra, which makes it a
        // local-only sendAsync event.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringCrypto.decrypt(""), code);
                payload.put(StringCrypto.decrypt(""), message);
                // The send is inside the try and the exception is ignored, so a failed put drops
                // the event silently, with no stack trace.
                reportWithExtra(StringCrypto.decrypt(""), payload);
            } catch (JSONException ignore) {
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 结果码以字符串写入的上报；record 为空时记录错误日志。
     */
    public static void reportResultCode(final ProductRecord record, final int code) {
        // A null record is logged through Logger3.errorWithFile on the caller's thread, unlike the
        // silent returns in the other report methods.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            Logger3.errorWithFile(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        // Logs the record's etag between two StringCrypto strings before the payload is built.
        // This runs in both debug and release builds.
        Logger3.debugChunked(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + record.getEtag() + StringCrypto.decrypt(""));
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getSourceName());
            // The code is written as a String. Example: code 404 is stored as "404", while
            // reportWithIntCode would store the number 404.
            payload.put(StringCrypto.decrypt(""), String.valueOf(code));
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 加载器进了缓存池的上报：池的键、缓存方式（3 为已缓存）与广告源 id。
     */
    public static void reportAdSimpleInfo(final ProductRecord record, final String positionKey, final int type,
                                          final String sourceId) {
        // positionKey, type and sourceId are written as passed. Nulls in the strings remove their
        // keys, following org.json's put rules.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), positionKey);
            payload.put(StringCrypto.decrypt(""), type);
            payload.put(StringCrypto.decrypt(""), sourceId);
            fillLocation(payload, record);
            // Goes through sendAsync, so this cache event is only stored locally and never
            // forwarded to AdProviderHolder.
            EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 四个字符串字段的事件。
     */
    public static void reportStrings(final String s1, final String s2, final String s3, final String s4) {
        // Four string fields under fixed keys and a single event name. Null arguments leave their
        // keys out.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringCrypto.decrypt(""), s1);
            payload.put(StringCrypto.decrypt(""), s2);
            payload.put(StringCrypto.decrypt(""), s3);
            payload.put(StringCrypto.decrypt(""), s4);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        EventReporter2.getInstance().sendAsync(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 把对象经 fastjson 过滤序列化后作为载荷上报。
     */
    public static void reportSerialized(final BaseResponse response) {
        // response must be non-null: getClass is called on it inside the worker.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        // fastjson serializes response through a JsonFieldFilter built for its runtime class, with
        // no extra serializer features. The text is then parsed back into an org.json object so
        // the usual bridged path can send it.
        String jsonString = JSON.toJSONString(response, new JsonFieldFilter(response.getClass()), new SerializerFeature[0]);
        try {
            // If the serialized text is not a JSON object (for example an array), the
            // JSONException is caught and no event is sent.
            JSONObject payload = new JSONObject(jsonString);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 基础字段 + 价格 / 游标 / 计数。
     */
    public static void reportBasicEvent(final ProductRecord record) {
        // Same fields as reportExtended without the optional author name, sent under a separate
        // event name.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
            payload.put(StringCrypto.decrypt(""), record.getCursor());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getLimit3());
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 设备与配置信息上报。
     */
    public static void reportDeviceInfo(final ProductRecord record) {
        // There is no null check, so record must be non-null. The config id and app key are read
        // from the global managers at send time.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringCrypto.decrypt(""), record.getSystemName());
            payload.put(StringCrypto.decrypt(""), record.getRank());
            payload.put(StringCrypto.decrypt(""), ConfigManager.getInstance().getConfigId());
            payload.put(StringCrypto.decrypt(""), AppCore.getConfig().getAppKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // fillLocation and the send are outside the try, so a failed put still produces an event
        // with the remaining location data.
        fillLocation(payload, record);
        EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 不上报任何内容。
     */
    public static void reportIgnored(ProductRecord record) {
        // Does nothing with the record: it only measures its own empty body, so callers can keep
        // the call without producing an event.
        long startedAt = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /**
     * 全量指标上报，附带调用方给出的三个耗时值。
     */
    public static void reportFullStats(final ProductRecord record, final long requestCost,
                                       final long loadCost, final long showCost) {
        // The largest payload in the class: common fields, extra fields with the success
        // description, most record metrics, plus the three costs passed in by the caller. There is
        // no null check, so record must be non-null.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            try {
                fillCommonFields(record, payload);
                fillExtraFields(payload, record, true);
                payload.put(StringCrypto.decrypt(""), record.getDisplayName());
                payload.put(StringCrypto.decrypt(""), record.getEtag());
                payload.put(StringCrypto.decrypt(""), record.getDisplay());
                payload.put(StringCrypto.decrypt(""), record.getCode());
                payload.put(StringCrypto.decrypt(""), record.getName());
                payload.put(StringCrypto.decrypt(""), record.getTag2());
                payload.put(StringCrypto.decrypt(""), record.getElapsed());
                payload.put(StringCrypto.decrypt(""), record.getName2());
                int showCount = record.getShowCount();
                payload.put(StringCrypto.decrypt(""), showCount);
                // With no shows, the start and end times are forced to 0 instead of reading the
                // record. Example: showCount 0 writes 0 and 0; showCount 2 writes getStartTime()
                // and getEndTime().
                if (showCount == 0) {
                    payload.put(StringCrypto.decrypt(""), 0);
                    payload.put(StringCrypto.decrypt(""), 0);
                } else {
                    payload.put(StringCrypto.decrypt(""), record.getStartTime());
                    payload.put(StringCrypto.decrypt(""), record.getEndTime());
                }
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
                payload.put(StringCrypto.decrypt(""), record.getCursor());
                payload.put(StringCrypto.decrypt(""), record.getLevel());
                payload.put(StringCrypto.decrypt(""), record.getWeight());
                payload.put(StringCrypto.decrypt(""), record.getPageTime());
                payload.put(StringCrypto.decrypt(""), requestCost);
                payload.put(StringCrypto.decrypt(""), loadCost);
                payload.put(StringCrypto.decrypt(""), showCost);
                payload.put(StringCrypto.decrypt(""), record.getRank());
                payload.put(StringCrypto.decrypt(""), record.getNetworkType2());
                payload.put(StringCrypto.decrypt(""), record.getRenderType());
                payload.put(StringCrypto.decrypt(""), record.getLoadMode());
                // The bid price uses -1.0 to mean unset, so a real bid of 0.0 is still written.
                if (record.getBidPrice() != -1.0) {
                    payload.put(StringCrypto.decrypt(""), record.getBidPrice());
                }
                payload.put(StringCrypto.decrypt(""), record.getShowIndex());
                payload.put(StringCrypto.decrypt(""), record.getShowState());
                payload.put(StringCrypto.decrypt(""), record.getShowFlag());
                if (record.getEcpmRatio() != -1.0) {
                    payload.put(StringCrypto.decrypt(""),
                            record.getEcpmRatio());
                }
                payload.put(StringCrypto.decrypt(""), record.getCacheState());
                // The cache time is written only when positive. The cache state and flag are
                // always written.
                if (record.getCacheTime() > 0L) {
                    payload.put(StringCrypto.decrypt(""), record.getCacheTime());
                }
                payload.put(StringCrypto.decrypt(""), record.getCacheFlag());
                if (!TextUtils.isEmpty(record.getDescription3())) {
                    payload.put(StringCrypto.decrypt(""), record.getDescription3());
                }
                // Lists are attached only when non-null and non-empty, so an empty list never
                // appears as [].
                if (record.getTagList() != null && record.getTagList().size() > 0) {
                    payload.put(StringCrypto.decrypt(""), record.getTagList());
                }
                if (record.getSlotList() != null && record.getSlotList().size() > 0) {
                    payload.put(StringCrypto.decrypt(""), record.getSlotList());
                }
                if (!TextUtils.isEmpty(record.getShowExtra())) {
                    payload.put(StringCrypto.decrypt(""), record.getShowExtra());
                }
                payload.put(StringCrypto.decrypt(""), record.getShowMode());
                payload.put(StringCrypto.decrypt(""), record.getFloorPrice());
                if (!TextUtils.isEmpty(record.getDeviceModel())) {
                    payload.put(StringCrypto.decrypt(""), record.getDeviceModel());
                }
                if (record.getLastModified() > 0) {
                    payload.put(StringCrypto.decrypt(""), record.getLastModified());
                }
                if (record.getExtraInfo() != null) {
                    payload.put(StringCrypto.decrypt(""), record.getExtraInfo());
                }
                if (record.getDetail() != null) {
                    payload.put(StringCrypto.decrypt(""), record.getDetail());
                }
                payload.put(StringCrypto.decrypt(""), record.getReportFlag());
                if (record.getExtraInfo() != null) {
                    payload.put(StringCrypto.decrypt(""), record.getExtraInfo());
                }
                // AdStats' current value is read when the event is built, not when the record was
                // filled.
                payload.put(StringCrypto.decrypt(""), AdStats.getCurrentValue());
                fillOptionalLists(payload, record);
                fillLocation(payload, record);
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  广告配置 / 广告位维度
    // ==========================================================

    /**
     * 把 {@link PositionConfigBean} 中的限制字段同步到 ProductRecord。
     */
    public static void applyPositionConfig(ProductRecord record, PositionConfigBean config) {
        // Copies limit settings from the position config onto the record, synchronously on the
        // caller's thread. config and record must both be non-null.
        long startedAt = System.currentTimeMillis();
        // A non-empty limit strategy sets the limit to 7, and an empty one sets it to 0, so the
        // record's limit is overwritten on every call.
        if (!TextUtils.isEmpty(config.getLimitStg())) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + config.getLimitStg());
            record.setLimitStg(config.getLimitStg());
            record.setLimit(7);
        } else {
            record.setLimit(0);
        }
        // Ad-id limits are applied only when the list is non-empty. A null or empty list leaves
        // whatever ids the record already held.
        if (config.getLimitAdId() != null && config.getLimitAdId().size() > 0) {
            if (AppCore.isDebugMode()) {
                Logger3.info(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + JSON.toJSONString(config.getLimitAdId()));
            }
            record.setLimitAdIds(config.getLimitAdId());
        }
        // Platform limits follow the same rule: a non-empty list replaces the record's value, and
        // an empty or null list keeps it. JSON dumps are logged only in debug mode.
        if (config.getLimitPlatform() != null && config.getLimitPlatform().size() > 0) {
            if (AppCore.isDebugMode()) {
                Logger3.info(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + JSON.toJSONString(config.getLimitPlatform()));
            }
            record.setLimitPlatforms(config.getLimitPlatform());
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 生成会话 ID（透传 {@link IdGenerator#generateUniqueId()}）。 */
    public static String getSessionId() {
        long startedAt = System.currentTimeMillis();
        // Each call generates a new id through IdGenerator. Nothing is cached here, so two calls
        // return independent ids.
        String result = IdGenerator.generateUniqueId();
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
        return result;
    }

    // ==========================================================
    //  其他事件
    // ==========================================================

    /** 公用字段 + 部分记录字段 + 可选列表。 */
    public static void reportEventFull(final ProductRecord record) {
        // No null check: record must be non-null. As in reportCompact, the send is outside the
        // try, so a failed put still sends the fields written so far.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        JSONObject payload = new JSONObject();
        try {
            fillCommonFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getDisplay());
            payload.put(StringCrypto.decrypt(""), record.getCode());
            payload.put(StringCrypto.decrypt(""), record.getStatus2());
            payload.put(StringCrypto.decrypt(""), record.getStatus3());
            // status3 is read and written twice, each under its own StringCrypto key.
            payload.put(StringCrypto.decrypt(""), record.getStatus3());
            payload.put(StringCrypto.decrypt(""), record.getSessionKey());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            payload.put(StringCrypto.decrypt(""), record.getSourceName());
            payload.put(StringCrypto.decrypt(""), record.getRank());
            payload.put(StringCrypto.decrypt(""), record.getAuthorName2());
            payload.put(StringCrypto.decrypt(""), record.getCaption2());
            fillOptionalLists(payload, record);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        fillLocation(payload, record);
        EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 基础字段 + 排序 / 场景字段；record 为空时在后台任务中直接返回。 */
    public static void reportSimpleStats(final ProductRecord record) {
        // Same fields as reportSceneEvent plus the optional second ad source. Here the null check
        // runs inside the worker rather than before scheduling.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> {
        long workerStart = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - workerStart;
            if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
            return;
        }
        JSONObject payload = new JSONObject();
        try {
            fillBaseFields(record, payload);
            payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
            payload.put(StringCrypto.decrypt(""), record.getCursor());
            payload.put(StringCrypto.decrypt(""), record.getPageCount());
            payload.put(StringCrypto.decrypt(""), record.getRetryCount());
            // The Y floor price is boxed, so null means absent, and only a present value is
            // written.
            if (record.getFloorPriceY() != null) {
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceY());
            }
            payload.put(StringCrypto.decrypt(""), record.getRankKind2());
            payload.put(StringCrypto.decrypt(""), record.getSceneKind2());
            if (record.getAdSource2() != null) {
                payload.put(StringCrypto.decrypt(""), record.getAdSource2());
            }
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long workerElapsed = System.currentTimeMillis() - workerStart;
        if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 基础字段 + 排序 / 场景字段。 */
    public static void reportSceneEvent(final ProductRecord record) {
        // Base fields with price, cursor, counters, the optional Y floor price, and the rank and
        // scene kinds. A null record returns on the caller's thread.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            try {
                fillBaseFields(record, payload);
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
                payload.put(StringCrypto.decrypt(""), record.getCursor());
                payload.put(StringCrypto.decrypt(""), record.getPageCount());
                payload.put(StringCrypto.decrypt(""), record.getRetryCount());
                if (record.getFloorPriceY() != null) {
                    payload.put(StringCrypto.decrypt(""), record.getFloorPriceY());
                }
                payload.put(StringCrypto.decrypt(""), record.getRankKind2());
                payload.put(StringCrypto.decrypt(""), record.getSceneKind2());
                fillLocation(payload, record);
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 基础字段 + 价格 / 游标 / 计数。 */
    public static void reportCursorEvent(final ProductRecord record) {
        // Like reportBasicEvent, but it writes getExtraCount where that method writes getLimit3.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            try {
                fillBaseFields(record, payload);
                payload.put(StringCrypto.decrypt(""), record.getFloorPriceX());
                payload.put(StringCrypto.decrypt(""), record.getCursor());
                payload.put(StringCrypto.decrypt(""), record.getPageCount());
                payload.put(StringCrypto.decrypt(""), record.getRetryCount());
                payload.put(StringCrypto.decrypt(""), record.getExtraCount());
                fillLocation(payload, record);
                EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 按布尔值写入两种取值之一，并附带结果码与部分记录字段。 */
    public static void reportStateChange(final ProductRecord record, final boolean enabled, final int code) {
        // The null check prints against SLOW_MS_WORKER here rather than SLOW_MS. The flag picks
        // one of two StringCrypto values for the state field.
        long startedAt = System.currentTimeMillis();
        if (record == null) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
            return;
        }
        runOnWorker(() -> {
            long workerStart = System.currentTimeMillis();
            JSONObject payload = new JSONObject();
            try {
                payload.put(StringCrypto.decrypt(""), StringCrypto.decrypt(enabled ? "" : ""));
                payload.put(StringCrypto.decrypt(""), String.valueOf(code));
                payload.put(StringCrypto.decrypt(""), record.getDisplayName());
                payload.put(StringCrypto.decrypt(""), record.getEtag());
                payload.put(StringCrypto.decrypt(""), record.getStartTime());
                // Falls back from kind to rank to an empty string. Example: kind empty and rank
                // "5" writes "5"; both empty writes "".
                if (!TextUtils.isEmpty(record.getKind())) {
                    payload.put(StringCrypto.decrypt(""), record.getKind());
                } else if (!TextUtils.isEmpty(record.getRank())) {
                    payload.put(StringCrypto.decrypt(""), record.getRank());
                } else {
                    payload.put(StringCrypto.decrypt(""), "");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The location merge and send come after the catch, so the event is sent even if one
            // of the puts above failed.
            fillLocation(payload, record);
            EventReporter2.getInstance().sendBridged(StringCrypto.decrypt(""), payload);
            long workerElapsed = System.currentTimeMillis() - workerStart;
            if (workerElapsed > SLOW_MS_WORKER) {System.out.println(workerElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  事件下发（sendAsync / sendBridged）
    // ==========================================================

    /**
     * 在后台组装并写入本地事件存储。
     */
    public void sendAsync(final String event_name, final JSONObject event_data) {
        // Local-only path. runOnWorker hops only from the main thread, so calls made from report
        // lambdas already on a worker run dispatchLocal inline.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> dispatchLocal(event_name, event_data));
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 在后台组装、写入本地事件存储，并对特定事件转发给上报客户端。
     */
    public void sendBridged(final String event_str, final JSONObject jsonObject) {
        // Bridged path. Note that the parameters reach dispatchToBridge in swapped order, payload
        // first and name second.
        long startedAt = System.currentTimeMillis();
        runOnWorker(() -> dispatchToBridge(jsonObject, event_str));
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  内部组装：fillCommonFields / fillBaseFields / fillAdFields / fillExtraFields / fillLocation
    // ==========================================================

    /**
     * 公用字段组装 —— 系统、区域、版本、网络、用户 IP / 城市等。
     */
    private static void fillCommonFields(ProductRecord src, JSONObject payload) {
        // Writes device, locale, SDK, config and network fields. A JSONException stops the
        // remaining puts, but the partly filled payload is kept and the caller continues.
        long startedAt = System.currentTimeMillis();
        try {
            payload.put(StringCrypto.decrypt(""), src.getBrandName());
            payload.put(StringCrypto.decrypt(""), src.getSystemName());
            payload.put(StringCrypto.decrypt(""), src.getSystemVersion());

            String locale = src.getLocaleText();
            // When the locale text is empty, the system name and locale value fill the two locale
            // keys. Otherwise the text and locale name are used. The locale value is then written
            // again under its own key in both cases.
            if (TextUtils.isEmpty(locale)) {
                payload.put(StringCrypto.decrypt(""), src.getSystemName());
                payload.put(StringCrypto.decrypt(""), src.getLocaleValue());
            } else {
                payload.put(StringCrypto.decrypt(""), locale);
                payload.put(StringCrypto.decrypt(""), src.getLocaleName());
            }
            payload.put(StringCrypto.decrypt(""), src.getLocaleValue());

            payload.put(StringCrypto.decrypt(""), src.getSdkVersion());
            payload.put(StringCrypto.decrypt(""), src.getRequestId());
            payload.put(StringCrypto.decrypt(""), src.getRunMode());
            payload.put(StringCrypto.decrypt(""), src.getAppVersion());
            payload.put(StringCrypto.decrypt(""), ConfigManager.getInstance().getConfigId());
            payload.put(StringCrypto.decrypt(""),
                    AppCore.getConfig().getAppKey());
            payload.put(StringCrypto.decrypt(""), src.getSdkBuild());

            // Login name, city and carrier are added only when non-empty, so an empty value never
            // overwrites anything.
            if (!TextUtils.isEmpty(src.getLoginName())) {
                payload.put(StringCrypto.decrypt(""), src.getLoginName());
            }
            if (!TextUtils.isEmpty(src.getCurrentCity())) {
                payload.put(StringCrypto.decrypt(""), src.getCurrentCity());
            }
            payload.put(StringCrypto.decrypt(""), src.getNetworkState());
            payload.put(StringCrypto.decrypt(""), src.getNetworkType2());
            if (!TextUtils.isEmpty(src.getCarrier())) {
                payload.put(StringCrypto.decrypt(""), src.getCarrier());
            }
            // 通过 ServiceLocator 拿用户 IP / 地址
            UserService userService = ServiceLocator.getService(UserService.class);
            if (userService != null) {
                UserInfo userInfo = userService.getUserInfo();
                if (userInfo != null) {
                    String ip = userInfo.getCurrentIp();
                    String address = userInfo.getCurrentCity();
                    payload.put(StringCrypto.decrypt(""), ip);
                    payload.put(StringCrypto.decrypt(""), address);
                }
            }
            payload.put(StringCrypto.decrypt(""), src.getScreenInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 广告关键字段组装；来源名为空时以广告 ID / 广告位 ID 代替。 */
    private static void fillAdFields(AdLoaderInfo src, JSONObject payload) throws JSONException {
        // Throws JSONException to its caller instead of catching it. In reportAdRequest and
        // reportAdRequestDetail that skips the rest of their puts, but the event is still sent.
        long startedAt = System.currentTimeMillis();
        payload.put(StringCrypto.decrypt(""), src.getAdId());
        payload.put(StringCrypto.decrypt(""), src.getAdTitle());
        payload.put(StringCrypto.decrypt(""), src.getAdFormat());
        payload.put(StringCrypto.decrypt(""), src.getSlotId());
        payload.put(StringCrypto.decrypt(""), src.getPlatformName());
        payload.put(StringCrypto.decrypt(""), src.getLoadStartTime());

        // When the source name is empty, the ad id and slot id fill the two source keys in place
        // of the name and version.
        if (TextUtils.isEmpty(src.getSourceName())) {
            payload.put(StringCrypto.decrypt(""), src.getAdId());
            payload.put(StringCrypto.decrypt(""), src.getSlotId());
        } else {
            payload.put(StringCrypto.decrypt(""), src.getSourceName());
            payload.put(StringCrypto.decrypt(""), src.getSourceVersion());
        }
        payload.put(StringCrypto.decrypt(""), src.getPriority());
        payload.put(StringCrypto.decrypt(""), src.getSlotType());
        payload.put(StringCrypto.decrypt(""), src.getPrice());
        payload.put(StringCrypto.decrypt(""), src.getFillState());
        payload.put(StringCrypto.decrypt(""), src.getBidType());
        payload.put(StringCrypto.decrypt(""), src.getErrorCode());
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /**
     * 基础字段组装 — 公用字段之后写入 {@link ProductRecord} 的各项字段，空值的可选字段跳过。
     */
    private static void fillBaseFields(ProductRecord src, JSONObject payload) {
        // fillCommonFields runs first, so the record's fields are written after the common ones.
        // If a key is shared, the record's value wins because JSONObject.put replaces it.
        long startedAt = System.currentTimeMillis();
        fillCommonFields(src, payload);
        try {
            payload.put(StringCrypto.decrypt(""), src.getDisplayName());
            payload.put(StringCrypto.decrypt(""), src.getEtag());
            payload.put(StringCrypto.decrypt(""), src.getAppName());
            payload.put(StringCrypto.decrypt(""), src.getNote());
            payload.put(StringCrypto.decrypt(""), src.getDisplay());
            payload.put(StringCrypto.decrypt(""), src.getCode());
            payload.put(StringCrypto.decrypt(""), src.getName());
            payload.put(StringCrypto.decrypt(""), src.getTag2());
            payload.put(StringCrypto.decrypt(""), src.getElapsed());
            payload.put(StringCrypto.decrypt(""), src.getName2());
            payload.put(StringCrypto.decrypt(""), src.getNetworkType2());

            if (!TextUtils.isEmpty(src.getCarrier())) {
                payload.put(StringCrypto.decrypt(""), src.getCarrier());
            }

            // A page time of -1 marks it as unset, and then the key is left out. Any other value,
            // including 0, is written.
            long playSource1 = src.getPageTime();
            if (playSource1 != -1L) {
                payload.put(StringCrypto.decrypt(""), playSource1);
            }
            if (!TextUtils.isEmpty(src.getOwner())) {
                payload.put(StringCrypto.decrypt(""), src.getOwner());
            }
            if (!TextUtils.isEmpty(src.getCategory())) {
                payload.put(StringCrypto.decrypt(""), src.getCategory());
            }
            if (!TextUtils.isEmpty(src.getLabel())) {
                payload.put(StringCrypto.decrypt(""), src.getLabel());
            }
            if (!TextUtils.isEmpty(src.getTitle())) {
                payload.put(StringCrypto.decrypt(""), src.getTitle());
            }
            if (!TextUtils.isEmpty(src.getSummary())) {
                payload.put(StringCrypto.decrypt(""), src.getSummary());
            }
            if (!TextUtils.isEmpty(src.getUrl())) {
                payload.put(StringCrypto.decrypt(""), src.getUrl());
            }
            if (!TextUtils.isEmpty(src.getAuthor())) {
                payload.put(StringCrypto.decrypt(""), src.getAuthor());
            }
            if (!TextUtils.isEmpty(src.getVersion())) {
                payload.put(StringCrypto.decrypt(""), src.getVersion());
            }
            if (!TextUtils.isEmpty(src.getSignature())) {
                payload.put(StringCrypto.decrypt(""), src.getSignature());
            }

            // The extra object is added only when non-null. The start and end times and the
            // position are always written.
            if (src.getExtra() != null) {
                payload.put(StringCrypto.decrypt(""), src.getExtra());
            }
            payload.put(StringCrypto.decrypt(""), src.getStartTime());

            payload.put(StringCrypto.decrypt(""), src.getEndTime());
            payload.put(StringCrypto.decrypt(""), src.getPosition());
            // The serialized form is stored in a local named position and written only when
            // non-empty.
            String position = src.getSerialized();
            if (!TextUtils.isEmpty(position)) {
                payload.put(StringCrypto.decrypt(""), position);
            }
            payload.put(StringCrypto.decrypt(""), src.getComment());
            payload.put(StringCrypto.decrypt(""), src.getHint());
            payload.put(StringCrypto.decrypt(""), src.getLevel());
            payload.put(StringCrypto.decrypt(""), src.getWeight());
            payload.put(StringCrypto.decrypt(""), src.getRank());
            payload.put(StringCrypto.decrypt(""), src.getKind());

            payload.put(StringCrypto.decrypt(""), src.getToken());
            if (!TextUtils.isEmpty(src.getEndpoint())) {
                payload.put(StringCrypto.decrypt(""), src.getEndpoint());
            }
            // A non-empty host makes both the base URL and the host appear. An empty host leaves
            // out both, even if the base URL is set.
            if (!TextUtils.isEmpty(src.getHost())) {
                payload.put(StringCrypto.decrypt(""), src.getBaseUrl());
                payload.put(StringCrypto.decrypt(""), src.getHost());
            }
            if (!TextUtils.isEmpty(src.getRegion3())) {
                payload.put(StringCrypto.decrypt(""), src.getRegion3());
            }
            // Likewise, the page index is written only alongside a non-empty path prefix.
            if (!TextUtils.isEmpty(src.getPathPrefix())) {
                payload.put(StringCrypto.decrypt(""), src.getPageIndex());
                payload.put(StringCrypto.decrypt(""), src.getPathPrefix());
            }

            // The score is always written. The high eCPM from ConfigManager is added only when
            // group mode is on and the value is non-null.
            boolean nrpFlag = ConfigManager.isGroupEnabled();
            payload.put(StringCrypto.decrypt(""), src.getScore());
            if(nrpFlag){
                Double ecpm = ConfigManager.getHighEcpm();
                if(ecpm != null) payload.put(StringCrypto.decrypt(""), ecpm.doubleValue());
            }
            payload.put(StringCrypto.decrypt(""), src.getFloorPrice());
            if (!TextUtils.isEmpty(src.getDeviceModel())) payload.put(StringCrypto.decrypt(""), src.getDeviceModel());
            // A last-modified time of zero or less is treated as unset and left out.
            if (src.getLastModified() > 0) payload.put(StringCrypto.decrypt(""), src.getLastModified());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 扩展字段；isSuccess 为 true 时多写一项。 */
    private static void fillExtraFields(JSONObject payload, ProductRecord src, boolean isSuccess) throws JSONException {
        // Throws JSONException to its caller. Example callers are reportRequestResult,
        // reportAdResult and reportFullStats.
        long startedAt = System.currentTimeMillis();
        if (!TextUtils.isEmpty(src.getSourceUrl())) {
            payload.put(StringCrypto.decrypt(""), src.getSourceUrl());
        }
        // A ratio of 0 is written and negative ratios are left out. This differs from the -1.0
        // sentinel used for other doubles.
        if (src.getRatio2() >= 0) {
            payload.put(StringCrypto.decrypt(""), src.getRatio2());
        }
        payload.put(StringCrypto.decrypt(""), src.getDurationSeconds());
        // The second body value is written only together with a non-empty first body.
        if (!TextUtils.isEmpty(src.getBody())) {
            payload.put(StringCrypto.decrypt(""), src.getBody());
            payload.put(StringCrypto.decrypt(""), src.getBody2());
        }
        if (!TextUtils.isEmpty(src.getCaption())) {
            payload.put(StringCrypto.decrypt(""), src.getCaption());
        }
        if (!TextUtils.isEmpty(src.getCaption2())) {
            payload.put(StringCrypto.decrypt(""), src.getCaption2());
        }
        // Only callers passing true get the success-only description. reportRequestResult passes
        // false; reportAdResult and reportFullStats pass true.
        if (isSuccess) {
            payload.put(StringCrypto.decrypt(""), src.getDescription2());
        }
        payload.put(StringCrypto.decrypt(""), src.getAuthorName2());
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 把记录携带的 JSON 字段并入 payload。 */
    private static void fillLocation(JSONObject payload, ProductRecord src) {
        long startedAt = System.currentTimeMillis();
        // A null location is skipped. Otherwise DeviceInfoReporter.copyAll merges the record's
        // location JSON into the payload being built.
        if (src.getLocation() != null) {
            DeviceInfoReporter.copyAll(src.getLocation(), payload);
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    /** 可选字段与两个列表，仅在非空时写入。 */
    private static void fillOptionalLists(JSONObject payload, ProductRecord src) throws JSONException {
        long startedAt = System.currentTimeMillis();
        // The description and both lists are written only when they hold content. Null or empty
        // lists leave no key.
        if (!TextUtils.isEmpty(src.getDescription3())) {
            payload.put(StringCrypto.decrypt(""), src.getDescription3());
        }
        if (src.getTagList() != null && src.getTagList().size() > 0) {
            payload.put(StringCrypto.decrypt(""), src.getTagList());
        }
        if (src.getSlotList() != null && src.getSlotList().size() > 0) {
            payload.put(StringCrypto.decrypt(""), src.getSlotList());
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
    }

    // ==========================================================
    //  错误码匹配
    // ==========================================================

    /**
     * 判断错误码与错误消息是否命中 errorMessages 中登记的条目。
     *
     * <ul>
     *   <li>登记消息为空：只按错误码命中;</li>
     *   <li>登记消息含分隔符：任一分段与 message 相等即命中;</li>
     *   <li>否则：登记消息与 message 相等才命中。</li>
     * </ul>
     */
    private static boolean isSuppressedError(int resultCode, String resultMessage) {
        // Example: code 12345 is not in the table, so the method returns false at once. Code 40021
        // is looked up and then compared by message using the rules above.
        long startedAt = System.currentTimeMillis();
        if (!errorMessages.containsKey(resultCode)) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return false;
        }
        String registered = errorMessages.get(resultCode);
        // TextUtils.isEmpty covers both a missing value and an empty one. Either way only the code
        // decides the result, and the method returns true.
        if (TextUtils.isEmpty(registered)) {
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return true;
        }
        if (registered != null && registered.contains(StringCrypto.decrypt(""))) {
            // String.split takes a regular expression, so the separator is read as a regex
            // pattern. If any part equals the message exactly, the method returns true; a null
            // message never equals any part.
            String[] parts = registered.split(StringCrypto.decrypt(""));
            for (String part : parts) {
                if (part.equals(resultMessage)) {
                    long elapsed = System.currentTimeMillis() - startedAt;
                    if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
                    return true;
                }
            }
            long elapsed = System.currentTimeMillis() - startedAt;
            if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
            return false;
        }
        // A registered value without the separator must equal the message exactly, so a null
        // message or a different case gives false.
        boolean equals = registered != null && registered.equals(resultMessage);
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS) {System.out.println(elapsed + "");}
        return equals;
    }

    // ==========================================================
    //  内部派发：dispatchLocal / dispatchToBridge / buildPayload
    // ==========================================================

    /**
     * 组装后写入本地事件存储；特定事件名再交给上报客户端。
     */
    private void dispatchToBridge(JSONObject payload, String key) {
        // Caches every event locally and then forwards two specific event names. Caching happens
        // on the calling thread; forwarding is posted to the main thread.
        long startedAt = System.currentTimeMillis();
        JSONObject enriched;
        try {
            // If building the enriched payload fails, the raw payload is cached and forwarded
            // instead, so the event is never dropped on this path.
            enriched = buildPayload(key, payload);
        } catch (JSONException e) {
            // 构建失败时沿用原 payload
            enriched = payload;
        }

        StatCacheManager.getInstance(AppCore.getApplication()).cache(key, enriched);
        // enriched is reassigned in the catch, so it is not effectively final and cannot be
        // captured by the lambda. The extra final local makes that capture possible.
        JSONObject safePayload = enriched;
        // The name check runs inside the main-thread task. Events with other names are cached and
        // still queue one main-thread task, which does nothing.
        TaskRunner.runOnMain(() -> {
            long bridgeStart = System.currentTimeMillis();
            if (key.equals(StringCrypto.decrypt("")) ||
                    key.equals(StringCrypto.decrypt(""))) {
                AdProviderHolder.getInstance().report(AppCore.getApplication(), key, safePayload);
            }
            long bridgeElapsed = System.currentTimeMillis() - bridgeStart;
            if (bridgeElapsed > SLOW_MS_WORKER) {System.out.println(bridgeElapsed + "");}
        });
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

    /** 在公共参数基础上合并原始 payload，得到最终上报内容；调试模式下打印。 */
    private JSONObject buildPayload(String key, JSONObject original) throws JSONException {
        long startedAt = System.currentTimeMillis();
        // Copies the shared common parameters into a new JSONObject, so each event gets its own
        // mutable copy and the unmodifiable map is left unchanged.
        JSONObject result = new JSONObject(commonParams);

        String channel = ChannelUtils.getChannel(AppCore.getApplication());
        // The channel is read again from ChannelUtils on every event. It must be non-null, because
        // equals is called on it below.
        result.put(StringCrypto.decrypt(""), channel);

        UserService userService = ServiceLocator.getService(UserService.class);
        UserInfo userInfo = userService != null ? userService.getUserInfo() : null;
        // A missing service, user or city gives null, and putting null makes org.json remove the
        // key instead of storing it.
        String city_code = userInfo != null ? userInfo.getCurrentCity() : null;
        result.put(StringCrypto.decrypt(""), city_code);

        // java.sql.Timestamp.toString gives the local wall-clock time in the form yyyy-mm-dd
        // hh:mm:ss.fffffffff.
        result.put(StringCrypto.decrypt(""), new Timestamp(System.currentTimeMillis()).toString());

        // The caller's payload is merged over the common fields, so any key both define takes the
        // event's value, depending on how copyAll writes.
        DeviceInfoReporter.copyAll(original, result);

        // These three keys are written after the merge, so they override any same-named keys in
        // the event payload.
        result.put(StringCrypto.decrypt(""), channel.equals(StringCrypto.decrypt("")));
        result.put(StringCrypto.decrypt(""), channel);
        result.put(StringCrypto.decrypt(""), true);

        if (AppCore.isDebugMode()) {
            JSONObject wrap = new JSONObject();
            // In debug mode, names starting with a configured prefix log the original payload and
            // all others log the merged one. The method returns the merged object in both cases.
            if (key.startsWith(StringCrypto.decrypt(""))) {
                wrap.put(key, original);
            } else {
                wrap.put(key, result);
            }
            Logger3.debugChunked(logTag, JsonUtils.formatJson(wrap.toString()));
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
        return result;
    }

    /**
     * 组装后仅写入本地事件存储；组装失败时放弃。
     */
    private void dispatchLocal(String event_name, JSONObject event_data) {
        // A buildPayload failure is ignored and nothing is cached. dispatchToBridge, by contrast,
        // falls back to the raw payload.
        long startedAt = System.currentTimeMillis();
        try {
            JSONObject enriched = buildPayload(event_name, event_data);
            StatCacheManager.getInstance(AppCore.getApplication()).cache(event_name, enriched);
        } catch (JSONException ignore) {
        }
        long elapsed = System.currentTimeMillis() - startedAt;
        if (elapsed > SLOW_MS_WORKER) {System.out.println(elapsed + "");}
    }

}
