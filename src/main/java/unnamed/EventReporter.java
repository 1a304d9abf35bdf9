/*
 * Builds ad-related event payloads as JSON and hands them to the shared ad holder for reporting,
 * and separately sends action reports through a request sender. Each public report method picks a
 * numeric event type and reaches buildAndSend, either directly or through sendReport, which passes
 * no user map. buildAndSend gathers fixed fields, caller params, a user object holding the current
 * city, and positive page counters. dispatchEvent then maps the type to an event name, flattens
 * one nested object and reports it. The instance is a process-wide singleton created on the first
 * getInstance call.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.talratra.guang.base.beans.UserInfo;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告事件上报服务类（单例）
 * 功能：
 * 1. 将不同类型的事件组装成JSON数据后上报
 * 2. 自动附带用户城市信息和计数器数据
 * 3. 通过请求发送器发送行为上报
 */
public class EventReporter {
    // 单例实例
    private static volatile EventReporter instance;
    
    // 应用上下文
    private Context appContext;
    
    // 请求发送器，用于发送网络请求
    private RequestSender requester;

    /**
     * 私有构造函数，防止外部直接实例化
     */
    private EventReporter(Context context) {
        // Only the application context is kept, so an Activity passed on the first call is not
        // held for the singleton's lifetime.
        appContext = context.getApplicationContext();
        requester = new RequestSender(context.getApplicationContext());
    }

    /**
     * 获取单例实例
     * 使用双重检查锁定实现线程安全的单例模式
     */
    public static EventReporter getInstance(Context context) {
        // The context argument matters only on the first call; later calls return the existing
        // instance and ignore it. The volatile field makes the second null check see a fully
        // constructed object.
        if (instance == null) {
            synchronized (EventReporter.class) {
                if (instance == null) {
                    instance = new EventReporter(context);
                }
            }
        }
        return instance;
    }

    /**
     * 根据事件类型映射事件名称后上报
     * 类型没有对应的事件名称时（如类型2）不上报
     */
    private void dispatchEvent(@NonNull JSONObject data, int type) {
        // Type 2, and any value outside 0–6, matches no case, so eventName stays empty and the
        // method returns without reporting.
        String eventName = "";
        
        // 根据事件类型映射到具体的事件名称
        switch (type) {
            case 0:
                eventName = StringCrypto.decrypt("");
                break;
            case 1:
                eventName = StringCrypto.decrypt("");
                break;
            case 3:
                eventName = StringCrypto.decrypt("");
                break;
            case 4:
                eventName = StringCrypto.decrypt("");
                break;
            case 5:
                eventName = StringCrypto.decrypt("");
                break;
            case 6:
                eventName = StringCrypto.decrypt("");
                break;
        }
        
        // 如果事件名称为空，直接返回
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        // 将指定字段中的嵌套对象展开到data中
        JSONObject privateData = data.optJSONObject(StringCrypto.decrypt(""));
        if (privateData != null) {
            data.remove(StringCrypto.decrypt(""));
            try {
                for (Iterator<String> it = privateData.keys(); it.hasNext(); ) {
                    String key = it.next();
                    data.put(key, privateData.opt(key));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // 交由上报器上报
        AdActivity adHolder = AdProviderHolder.getInstance();
        adHolder.report(appContext, eventName, data);
    }

    /**
     * 构建并发送对应事件
     * 该方法负责：
     * 1. 整理事件中的基本参数
     * 2. 附带用户信息和计数器数据
     * 3. 调用dispatchEvent分发上报
     */
    private void buildAndSend(
            String slotId, String taskId, String desc,
            int requestType, int type,
            AdInfo2 adInfo, Map<String, Object> paramsMap, Map<String, Object> userInfoMap
    ) {
        JSONObject data = new JSONObject();

        // 解析slotId，失败时为-1
        int mViewId = -1;
        // A slotId that is null or not a base-10 int, e.g. "ad_7", leaves the view id at -1, while
        // "12" becomes 12.
        try {
            mViewId = Integer.parseInt(slotId);
        } catch (Exception ignored) {

        }

        try {
            data.put(StringCrypto.decrypt(""), mViewId);
            data.put(StringCrypto.decrypt(""), taskId);
            data.put(StringCrypto.decrypt(""), type);
            data.put(StringCrypto.decrypt(""), desc);
            // A requestType of 0 or below is sent as an empty string, and 3 is sent as "3".
            data.put(StringCrypto.decrypt(""), requestType > 0 ? String.valueOf(requestType) : "");
            data.put(StringCrypto.decrypt(""), StringCrypto.decrypt(TextUtils.equals(taskId, StringCrypto.decrypt("")) ? "" : ""));

            // 添加额外参数
            if (paramsMap != null) {
                // Extra params are put after the fixed fields, so a param with the same name
                // replaces one of them. The city, user and counter fields written later replace a
                // same-named param in turn.
                for (Map.Entry<String, Object> paramsEntry : paramsMap.entrySet()) {
                    data.put(paramsEntry.getKey(), paramsEntry.getValue());
                }
            }

            // 用户信息参数为空时新建
            if (userInfoMap == null) {
                // When the caller passed a map, the city entry is written into that same map, so
                // the caller sees it afterwards.
                userInfoMap = new HashMap<>();
            }

            // 添加城市信息
            UserService userService = ServiceLocator.getService(UserService.class);
            UserInfo userInfo = userService.getUserInfo();
            // A missing user still writes the city key, with a null value.
            String currentCity = userInfo != null ? userInfo.getCurrentCity() : null;

            userInfoMap.put(StringCrypto.decrypt(""), currentCity);

            // 添加用户相关信息
            JSONObject userInfoJson = new JSONObject(userInfoMap);
            data.put(StringCrypto.decrypt(""), userInfoJson);

            CounterService counterService = ServiceLocator.getService(CounterService.class);

            int firstPageNumber = counterService.getFirstCount(appContext);
            // Each counter is added only when positive; a zero or negative count leaves its field
            // out.
            if (firstPageNumber > 0) {
                data.put(StringCrypto.decrypt(""), firstPageNumber);
            }
            int secondPageNumber = counterService.getSecondCount(appContext);
            if (secondPageNumber > 0) {
                data.put(StringCrypto.decrypt(""), secondPageNumber);
            }
        } catch (JSONException e) {
            // On a JSON error the remaining fields are skipped, but the partly filled object is
            // still dispatched below.
            e.printStackTrace();
        }

        dispatchEvent(data, type);
    }

    /**
     * 发送广告事件
     * 简化版的事件发送方法，使用默认的空用户信息
     */
    private void sendReport(
            String slotId, String taskId, String desc,
            int requestType, int type,
            AdInfo2 adInfo, Map<String, Object> paramsMap
    ) {
        buildAndSend(slotId, taskId, desc, requestType, type, adInfo, paramsMap, null);
    }

    /**
     * 上报类型6的事件，附带用户信息参数
     */
    public void reportRequest(AdInfo2 reportInfo, String slotId, String taskId, int requestType, Map<String, Object> params, Map<String, Object> userInfoParams) {
        // Arguments shift one position here: the ad's id fills the slot position and is parsed
        // into the view id, slotId travels as the task id, and taskId as the description.
        buildAndSend(reportInfo.getAdId(), slotId, taskId, requestType, 6, reportInfo, params, userInfoParams);
    }

    /**
     * 上报点击事件（类型2没有对应的事件名称，不会上报）
     */
    public void reportClick(String slotId, String taskId, String desc, int requestType, Map<String, Object> paramsMap) {
        sendReport(slotId, taskId, desc, requestType, 2, null, paramsMap);
    }

    /**
     * 通过请求发送器发送行为上报，结果仅记录日志
     */
    public void sendAction(int taskId, String materialId, String desc, String materialTaskId, String slotId) {
        // Neither callback changes state. Success writes a fixed debug line, and failure logs a
        // fixed text followed by the Volley error message.
        requester.send(taskId, materialId, desc, materialTaskId, slotId, response -> {
            Logger3.debugChunked(null, StringCrypto.decrypt(""));
        }, (VolleyError error) -> {
            Logger3.error(null, StringCrypto.decrypt("") + error.getMessage());
        });
    }

    /**
     * 上报曝光事件
     */
    public void reportImpression(String slotId, String taskId, String desc, int requestType, Map<String, Object> paramsMap) {
        sendReport(slotId, taskId, desc, requestType, 4, null, paramsMap);
    }

    /**
     * 上报展示事件
     */
    public void reportShow(AdInfo2 reportInfo, String slotId, String taskId, int requestType, Map<String, Object> paramsMap) {
        // The same shifted argument order as reportRequest applies. No user map is passed, so the
        // user object carries only the city.
        sendReport(reportInfo.getAdId(), slotId, taskId, requestType, 0, reportInfo, paramsMap);
    }

    /**
     * 上报展开事件
     */
    public void reportDisplay(AdInfo2 reportInfo, String slotId, String taskId, int requestType, Map<String, Object> paramsMap) {
        sendReport(reportInfo.getAdId(), slotId, taskId, requestType, 1, reportInfo, paramsMap);
    }

    /**
     * 上报关闭事件
     */
    public void reportClose(String slotId, String taskId, String desc, int requestType, Map<String, Object> paramsMap) {
        sendReport(slotId, taskId, desc, requestType, 3, null, paramsMap);
    }

    /**
     * 上报时长事件
     */
    public void reportDuration(String slotId, String desc, int requestType, Map<String, Object> paramsMap) {
        // The task id is a fixed constant rather than a caller value.
        sendReport(slotId, StringCrypto.decrypt(""), desc, requestType, 5, null, paramsMap);
    }

    /**
     * 上报展示事件，附带用户信息参数
     */
    public void reportShowWithUser(AdInfo2 reportInfo, String slotId, String taskId, int requestType, Map<String, Object> paramsMap, Map<String, Object> userInfoParams) {
        // This uses the shifted argument order of reportShow, but passes the caller's user map
        // through, and that map receives the city entry.
        buildAndSend(reportInfo.getAdId(), slotId, taskId, requestType, 0, reportInfo, paramsMap, userInfoParams);
    }

    /**
     * 上报展开事件，附带用户信息参数
     */
    public void reportDisplayWithUser(AdInfo2 reportInfo, String slotId, String taskId, int requestType, Map<String, Object> paramsMap, Map<String, Object> userInfoParams) {
        buildAndSend(reportInfo.getAdId(), slotId, taskId, requestType, 1, reportInfo, paramsMap, userInfoParams);
    }
}
