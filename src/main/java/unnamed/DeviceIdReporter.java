/*
 * Obtains a device identifier, caches it in TimedSharedPrefs and reports the outcome of a live
 * fetch as an analytics event. obtainDeviceId is the entry point. A cached id is applied at once
 * and then refreshed once in the background through requestOnce. A persisted fallback flag skips
 * fetching. Otherwise fetchDeviceId asks OpenIdFetcher when the config has a splash id, or
 * MiitHelper unless the manufacturer matches one of two excluded names. The static
 * requestStartTime is shared by all calls: obtainDeviceId sets it to mark a live fetch in
 * progress, and sendReport resets it to -1.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.talratra.guang.base.utils.MiitHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备ID上报实现类，用于获取设备唯一ID、上报并缓存
 */
public class DeviceIdReporter {
    /** 单例实例对象 */
    private static volatile DeviceIdReporter instance;
    /** 本地缓存存储实例 */
    private TimedSharedPrefs store;
    /** 已经执行过一次缓存模式请求的标记 */
    private boolean reported = false;
    /** 本地缓存的设备ID */
    private String deviceId;
    /** 获取结果已经上报的标记 */
    private boolean finished;
    /** 不再请求设备ID的标记 */
    private boolean useFallback;
    /** 发起请求的时间 */
    public static long requestStartTime = -1;

    /**
     * Restores the cached id and the two persisted flags, so a new process resumes the reported
     * and fallback state of earlier runs; every key comes from StringDecoder.
     */
    public DeviceIdReporter(Context ctx) {
        store = new TimedSharedPrefs(ctx, StringDecoder.decrypt(""));
        deviceId = store.getString(StringDecoder.decrypt(""));
        finished = store.getBoolean(StringDecoder.decrypt(""), false);
        useFallback = store.getBoolean(StringDecoder.decrypt(""), false);
    }

    /**
     * 获取设备ID上报实现的实例对象
     * @param ctx 应用程序上下文对象
     * @return 设备ID上报实现的实例对象
     */
    public static DeviceIdReporter getInstance(Context ctx) {
        long t0 = System.currentTimeMillis();
        DeviceIdReporter reporter;
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // instance, and the second check inside the lock stops two threads from both constructing
        // one. Only the first caller's ctx reaches the constructor; later ctx arguments are
        // ignored.
        if (instance == null) {
            synchronized (DeviceIdReporter.class) {
                if (instance == null) {
                    reporter = new DeviceIdReporter(ctx);
                    instance = reporter;
                } else {
                    reporter = instance;
                }
            }
        } else {
            reporter = instance;
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
        return reporter;
    }

    /**
     * 仅执行一次，以只更新本地缓存的方式重新获取设备ID
     * @param ctx 应用程序上下文对象环境
     */
    private void requestOnce(Context ctx) {
        long t0 = System.currentTimeMillis();
        // reported lives only in memory, so at most one local-only refresh runs per instance, not
        // per install. It is set before the fetch starts, so a nested call cannot start a second
        // refresh.
        if (!reported) {
            reported = true;
            fetchDeviceId(ctx, true, null);
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 设备号已经获取到，直接使用
     * @param sessionId 获取到的设备ID
     * @param preDownAct 获取到设备ID后执行的任务，可为空
     */
    private void finishWithId(String sessionId, Runnable preDownAct) {
        long t0 = System.currentTimeMillis();
        // The session name is set before preDownAct runs, so the task, run synchronously on this
        // thread, already sees the id. The id is then persisted and a config sync is scheduled
        // with 3, where the failure and fallback paths use 4.
        AppConfig.setSessionName(sessionId);
        if (preDownAct != null) {
            preDownAct.run();
        }
        //持久化存储获取到的设备ID
        store.putString(StringDecoder.decrypt(""), sessionId);
        ConfigSyncManager.getInstance().scheduleDelayed(3);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 根据设备是否支持来获取设备ID
     * @param ctx 应用程序上下文对象环境
     * @param local 是否只更新本地缓存而不上报结果
     * @param preDownAct 获取到设备ID后执行的任务，可为空
     */
    private void fetchDeviceId(Context ctx, boolean local, Runnable preDownAct) {
        long t0 = System.currentTimeMillis();
        // isUnsupportedDevice returns false, so OpenIdFetcher is chosen exactly when a config
        // exists and its splash id is non-empty; otherwise the manufacturer check and MiitHelper
        // follow.
        AdConfig2 conf = AppConfig.getConfig();
        //判断设备是否支持获取设备ID以及配置中的标识是否为空
        if (!this.isUnsupportedDevice() && conf != null && !TextUtils.isEmpty(conf.getSplashId())) {
            OpenIdFetcher helper = new OpenIdFetcher(new OpenIdFetcher.IdCallback() {
                @Override
                public void onStatusChanged(int statusCode) {
                    long t0 = System.currentTimeMillis();
                    // In local mode a failure is silent: nothing is reported, no sync is
                    // scheduled, and the cached id stays as it was.
                    if (!local) {
                        //上报获取设备ID失败事件
                        DeviceIdReporter.reportResult(DeviceIdReporter.this, ctx, statusCode, "");
                        ConfigSyncManager.getInstance().scheduleDelayed(4);
                    }
                    long t1 = System.currentTimeMillis();
                    long dt = t1 - t0;
                    if (dt > 1744881076135L) {
                        System.out.println("" + dt);
                    }
                }

                @Override
                public void onIdReceived(@NonNull String sid) {
                    long t0 = System.currentTimeMillis();
                    // The local branch updates the session name, the field and the store, but does
                    // not go through finishWithId. So no task runs and no sync is scheduled.
                    if (local) {
                        AppConfig.setSessionName(sid);
                        DeviceIdReporter.setDeviceId(DeviceIdReporter.this, sid);
                        DeviceIdReporter.getStore(DeviceIdReporter.this).putString(StringDecoder.decrypt(""), sid);
                    } else {
                        //请求OAID成功，上报成功事件
                        DeviceIdReporter.reportResult(DeviceIdReporter.this, ctx, 200, sid);
                        // Report first and apply second, so the success event (code 200, the only
                        // code sendReport treats as success) goes out before preDownAct runs.
                        DeviceIdReporter.applyDeviceId(DeviceIdReporter.this, sid, preDownAct);
                    }
                    long t1 = System.currentTimeMillis();
                    long dt = t1 - t0;
                    if (dt > 1744881076135L) {
                        System.out.println("" + dt);
                    }
                }
            });
            helper.startIdFetch(ctx, conf.getSplashId());
        } else {
            // A null manufacturer is replaced by a decoded default before it is compared with the
            // two excluded names.
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer != null) {
                manufacturer = manufacturer.trim();
            } else {
                manufacturer = StringDecoder.decrypt("");
            }
            String firstManufacturer = StringDecoder.decrypt("");
            String secondManufacturer = StringDecoder.decrypt("");
            // A match ends the fetch without asking any helper. A live request reports code
            // 1008611, which sendReport maps to its own reason, and schedules sync 4; a local
            // request just returns.
            if (firstManufacturer.equalsIgnoreCase(manufacturer) ||
                secondManufacturer.equalsIgnoreCase(manufacturer)) {
                //当前设备不支持获取OAID
                if (!local) {
                    //设备不支持，须要上报异常情况
                    this.sendReport(ctx, 1008611, "");
                    ConfigSyncManager.getInstance().scheduleDelayed(4);
                }
                long t1 = System.currentTimeMillis();
                long dt = t1 - t0;
                if (dt > 1744881076136L) {
                    System.out.println("" + dt);
                }
                return;
            }
            // These MiitHelper callbacks behave like the OpenIdFetcher ones above: onIdFailed
            // mirrors onStatusChanged, and onIdReceived is identical.
            MiitHelper helper = new MiitHelper(new MiitHelper.IdListener() {

                @Override
                public void onIdReceived(@NonNull String sid) {
                    long t0 = System.currentTimeMillis();
                    if (local) {
                        AppConfig.setSessionName(sid);
                        DeviceIdReporter.setDeviceId(DeviceIdReporter.this, sid);
                        DeviceIdReporter.getStore(DeviceIdReporter.this).putString(StringDecoder.decrypt(""), sid);
                    } else {
                        //请求OAID成功，上报成功事件
                        DeviceIdReporter.reportResult(DeviceIdReporter.this, ctx, 200, sid);
                        DeviceIdReporter.applyDeviceId(DeviceIdReporter.this, sid, preDownAct);
                    }
                    long t1 = System.currentTimeMillis();
                    long dt = t1 - t0;
                    if (dt > 1744881076136L) {
                        System.out.println("" + dt);
                    }
                }

                @Override
                public void onIdFailed(int code) {
                    long t0 = System.currentTimeMillis();
                    if (!local) {
                        //上报获取设备ID失败事件
                        DeviceIdReporter.reportResult(DeviceIdReporter.this, ctx, code, "");
                        ConfigSyncManager.getInstance().scheduleDelayed(4);
                    }
                    long t1 = System.currentTimeMillis();
                    long dt = t1 - t0;
                    if (dt > 1744881076136L) {
                        System.out.println("" + dt);
                    }
                }
            });
            helper.requestId(ctx);
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 检查当前设备是不是不支持获取OAID
     * @return true: 不支持; false: 支持
     */
    private boolean isUnsupportedDevice() {
        long t0 = System.currentTimeMillis();
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
        return false;
    }

    /**
     * 上报设备ID获取结果
     * @param ctx 应用程序上下文
     * @param resultCode 结果码
     * @param sessionId 设备ID
     */
    private void sendReport(Context ctx, int resultCode, String sessionId) {
        long t0 = System.currentTimeMillis();
        // Elapsed time since obtainDeviceId began the live fetch. For example, a start at 10000 ms
        // and a report at 10350 ms give 350.
        long responseTime = SystemClock.elapsedRealtime() - requestStartTime;
        Logger2.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + responseTime + StringDecoder.decrypt("") + resultCode + StringDecoder.decrypt("") + sessionId);
        // The reset happens before the finished check, so a later obtainDeviceId can start a new
        // live fetch even when this outcome is only logged.
        requestStartTime = -1;
        // finished is persisted, so the analytics event is sent at most once for the stored state,
        // across restarts; later outcomes only reach the log.
        if (finished) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > 1744881076136L) {
                System.out.println("" + dt);
            }
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put(StringDecoder.decrypt(""), responseTime);
            // Success is true only for code 200, and only then is the id included. Other codes get
            // a reason from the switch, and unknown codes keep the default reason.
            param.put(StringDecoder.decrypt(""), resultCode == 200);
            if (resultCode == 200) {
                param.put(StringDecoder.decrypt(""), sessionId);
            } else {
                String reason = StringDecoder.decrypt("");
                switch (resultCode) {
                    case 1008611:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008612:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008613:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 1008615:
                        reason = StringDecoder.decrypt("");
                        break;
                    case 500:
                        reason = StringDecoder.decrypt("");
                        break;
                    default:
                        break;
                }
                param.put(StringDecoder.decrypt(""), reason);
            }
        } catch (JSONException e) {
            // A JSON error only prints the trace; the event is still sent with the fields that
            // were added before it.
            e.printStackTrace();
        }
        //设备ID上报事件
        AnalyticsReporter.getInstance().reportEvent(StringDecoder.decrypt(""), param);
        //标记已经上报完毕，不需要再传两次
        store.putBoolean(StringDecoder.decrypt(""), true);
        // The field and the store are set together so the in-memory and persisted values agree.
        finished = true;
        //结果码为500且满足条件时，标记以后不再请求设备ID
        if (resultCode == 500 && DeviceInfo2.isNetworkConnected(ctx)) {
            // Fallback is turned on only for code 500 while the network is connected. Later
            // obtainDeviceId calls then stop fetching. A 500 while offline leaves later fetches
            // possible.
            useFallback = true;
            store.putBoolean(StringDecoder.decrypt(""), true);
        }
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 将获取的设备ID设置到成员中
     * @param outer 外部实例对象this
     * @param sessionId 待保存的的设备ID
     * @return 待保存的设备ID
     */
    public static String setDeviceId(DeviceIdReporter outer, String sessionId) {
        // Static accessor that lets the anonymous callbacks write the private field; it returns
        // its argument unchanged.
        long t0 = System.currentTimeMillis();
        outer.deviceId = sessionId;
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
        return sessionId;
    }

    /**
     * 获取持久化缓存的实例对象
     * @param outer 外部实例对象this
     * @return 持久化缓存的实例对象
     */
    public static TimedSharedPrefs getStore(DeviceIdReporter outer) {
        // Static accessor the callbacks use to reach the private store.
        long t0 = System.currentTimeMillis();
        TimedSharedPrefs tr = outer.store;
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
        return tr;
    }

    /**
     * 使用获取到的设备ID
     * @param outer 外部实例对象
     * @param sid 获取到的设备ID
     * @param task 获取到设备ID后执行的任务，可为空
     */
    public static void applyDeviceId(DeviceIdReporter outer, String sid, Runnable task) {
        // Static bridge from the callbacks to the private finishWithId.
        long t0 = System.currentTimeMillis();
        outer.finishWithId(sid, task);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 发送设备ID获取结果上报
     * @param outer 外部实例对象
     * @param ctx 应用程序上下文
     * @param resultCode 结果码
     * @param sessionId 设备ID
     */
    public static void reportResult(DeviceIdReporter outer, Context ctx, int resultCode, String sessionId) {
        // Static bridge from the callbacks to the private sendReport.
        long t0 = System.currentTimeMillis();
        outer.sendReport(ctx, resultCode, sessionId);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }

    /**
     * 获取设备ID的入口方法，开始时获取设备ID，后面获取缓存的ID
     * @param ctx 应用程序上下文
     * @param anotherJob 获取到设备ID后执行的任务，可为空
     */
    public void obtainDeviceId(Context ctx, Runnable anotherJob) {
        long t0 = System.currentTimeMillis();
        // A cached id takes priority: it is applied now and anotherJob runs immediately.
        // requestOnce then refreshes the cache once without reporting.
        if (!TextUtils.isEmpty(deviceId)) {
            Logger2.warn(StringDecoder.decrypt(""), StringDecoder.decrypt("") + this.deviceId);
            //有OAID缓存，直接用
            this.finishWithId(deviceId, anotherJob);
            this.requestOnce(ctx);
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > 1744881076136L) {
                System.out.println("" + dt);
            }
            return;
        }
        // In fallback mode no live fetch happens, and anotherJob is not run on this path. Only
        // sync 4 is scheduled and a single local refresh is tried.
        if (useFallback) {
            Logger2.warn(StringDecoder.decrypt(""), StringDecoder.decrypt(""));
            ConfigSyncManager.getInstance().scheduleDelayed(4);
            this.requestOnce(ctx);
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > 1744881076136L) {
                System.out.println("" + dt);
            }
            return;
        }
        // A value other than -1 means a live fetch has started and sendReport has not yet run, so
        // this call returns and its anotherJob is dropped.
        if (requestStartTime != -1) {
            long t1 = System.currentTimeMillis();
            long dt = t1 - t0;
            if (dt > 1744881076136L) {
                System.out.println("" + dt);
            }
            return;
        }
        // elapsedRealtime is used for the start time, which sendReport later subtracts from; it is
        // not affected by wall-clock changes.
        requestStartTime = SystemClock.elapsedRealtime();
        this.fetchDeviceId(ctx, false, anotherJob);
        long t1 = System.currentTimeMillis();
        long dt = t1 - t0;
        if (dt > 1744881076136L) {
            System.out.println("" + dt);
        }
    }
}
