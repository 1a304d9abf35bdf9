/*
 * Assembles a JSON payload of device, app and user attributes and provides helpers to wrap, unwrap
 * and sign such payloads. putDeviceInfo calls buildDeviceInfo, which reads AnalyticsConfig and
 * UserService from ServiceLocator, plus Build fields and DeviceInfo2, and encodes identifiers
 * through transform; the result is nested under a key in the caller's object, which wrapInObject
 * then wraps once more. transform is the shared encoding step and memoizes its results in two
 * static concurrent maps that live as long as the class, one map per encoder. The getters whose
 * names end in Safe each pick a string according to the config's status value. Every method times
 * itself and prints the elapsed milliseconds only when they exceed a fixed constant.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talratra.guang.base.beans.UserInfo;
import com.talratra.guang.convert.Convert;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息工具类
 * 各方法末尾的耗时判断阈值极大，正常情况下不会输出。
 */
public class DeviceInfoHelper {

    @Deprecated
    public static final int LEGACY_FLAG = 0;
    public static final int DEFAULT_FLAG = 0;
    // 字符串转换结果缓存
    private static final Map<String, String> plainCache = new ConcurrentHashMap<>();
    /**
     * Keys are raw input strings and values are the non-empty Convert.encode results from strict
     * calls; plainCache above holds PayloadEncryptor.encrypt results from non-strict calls.
     * Entries are never removed, so each distinct input stays cached.
     */
    private static final Map<String, String> convertedCache = new ConcurrentHashMap<>();

    /**
     * Mutates json by adding the device object, then returns a new wrapper holding json rather
     * than json itself. json must be non-null. A JSONException from the put is printed and the
     * wrapping still happens, so the caller gets a wrapper even when the device data was not
     * attached.
     */
    public static JSONObject putDeviceInfo(JSONObject json, Context context) {
        // Start time for the elapsed-time check at the end. The same pattern repeats in every
        // method; it only writes to standard output and never changes the result.
        long tFountDeviceInfo = System.currentTimeMillis();
        try {
            JSONObject data = buildDeviceInfo(context);
            json.put(StringCrypto.decrypt(""), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sits outside the try so wrapping happens whether or not the put succeeded.
        JSONObject result = wrapInObject(json);
        long cost = System.currentTimeMillis() - tFountDeviceInfo;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return result;
    }

    /**
     * Returns an empty object when context is null. The identifier, IMEI and OS-name steps have
     * their own try blocks, so a failure there drops only those fields. Any other exception stops
     * the remaining puts, and whatever was already added is returned. Because org.json's put
     * removes the key for a null value, a config getter that returns null simply leaves its field
     * out.
     */
    public static JSONObject buildDeviceInfo(Context context) {
        long tBuildDeviceInfo = System.currentTimeMillis();
        JSONObject data = new JSONObject();
        // config is not null-checked, so a missing AnalyticsConfig throws at its first use inside
        // the try and yields an empty object. A missing UserService only skips the user ID.
        AnalyticsConfig config = ServiceLocator.get(AnalyticsConfig.class);
        UserService userService = ServiceLocator.get(UserService.class);
        try {
            if (context != null) {
                // 处理设备标识符
                String deviceIdentifier;
                // When identifiers are restricted, a decrypted string replaces the real
                // identifier. Otherwise the configured model wins, and DeviceInfo2 is asked only
                // when the model is empty or null.
                if (config.isIdentifierRestricted()) {
                    deviceIdentifier = StringCrypto.decrypt("");
                } else {
                    deviceIdentifier = config.getModel();
                    if (TextUtils.isEmpty(deviceIdentifier)) {
                        deviceIdentifier = DeviceInfo2.getDeviceId(context);
                    }
                }
                try {
                    // The same identifier is stored twice under different keys: once through
                    // PayloadEncryptor (non-strict) and once through Convert (strict). If the
                    // first encoding throws, neither value is added.
                    String encodedId = encodeValue(deviceIdentifier);
                    data.put(StringCrypto.decrypt(""), encodedId);

                    // 处理备用设备标识符
                    String fallbackId = transform(deviceIdentifier, true);
                    data.put(StringCrypto.decrypt(""), fallbackId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 处理IMEI
                try {
                    // A failure while reading or encoding the IMEI drops only this field.
                    String deviceId = DeviceInfo2.getImei(context);
                    String encryptedDeviceId = encodeValue(deviceId);
                    data.put(StringCrypto.decrypt(""), encryptedDeviceId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 添加其他基本信息
                data.put(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                data.put(StringCrypto.decrypt(""), config.getBrand());
                data.put(StringCrypto.decrypt(""), config.getUserAgent());
                data.put(StringCrypto.decrypt(""), config.getChannel());
                data.put(StringCrypto.decrypt(""), config.getSessionId());
                data.put(StringCrypto.decrypt(""), config.getSDKVersionCode());
                data.put(StringCrypto.decrypt(""), PackageUtils.getVersionName(context, context.getPackageName()));
                data.put(StringCrypto.decrypt(""), config.getBuildNumber());
                data.put(StringCrypto.decrypt(""), config.getRetryCount());

                // 添加OS名称
                try {
                    String osName = config.getOsName();
                    // The OS name is encoded and added only when it is non-empty, so an empty name
                    // leaves no key at all.
                    if (!TextUtils.isEmpty(osName)) {
                        osName = encodeValue(osName);
                        data.put(StringCrypto.decrypt(""), osName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // 添加令牌
                String token = config.getToken();
                // Unlike the OS name, an empty or null token still produces the key, with an
                // empty-string value. A non-empty token is URL-encoded using the charset name
                // returned by StringCrypto.decrypt. An UnsupportedEncodingException here goes to
                // the outer handler, so every field below, from the Build properties to the ad
                // unit, is then missing.
                if (TextUtils.isEmpty(token)) {
                    data.put(StringCrypto.decrypt(""), "");
                } else {
                    data.put(StringCrypto.decrypt(""), URLEncoder.encode(token, StringCrypto.decrypt("")));
                }

                // 添加设备属性
                data.put(StringCrypto.decrypt(""), Build.BRAND);
                data.put(StringCrypto.decrypt(""), Build.MANUFACTURER);
                data.put(StringCrypto.decrypt(""), Build.MODEL);
                data.put(StringCrypto.decrypt(""), Build.VERSION.RELEASE);
                data.put(StringCrypto.decrypt(""), context.getPackageName());

                // 添加区域信息
                if (!TextUtils.isEmpty(config.getRegion())) {
                    data.put(StringCrypto.decrypt(""), config.getRegion());
                }

                // 添加用户ID
                if (userService != null) {
                    UserInfo userInfo = userService.getUserInfo();
                    if (userInfo != null) {
                        data.put(StringCrypto.decrypt(""), userInfo.getUserId());
                    }
                }

                // 添加广告单元
                data.put(StringCrypto.decrypt(""), config.getAdUnit());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        long cost = System.currentTimeMillis() - tBuildDeviceInfo;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return data;
    }

    /**
     * 获取设备标识符
     */
    public static String getDeviceIdentifier(Context context) {
        long tGetDeviceInfo = System.currentTimeMillis();
        String deviceId;
        AnalyticsConfig config = ServiceLocator.get(AnalyticsConfig.class);
        // Makes the same model-then-DeviceInfo2 choice as buildDeviceInfo, but
        // isIdentifierRestricted is not consulted and the value is returned raw rather than
        // encoded. For example, an empty model yields DeviceInfo2.getDeviceId(context). config is
        // used without a null check.
        String model = config.getModel();
        if (TextUtils.isEmpty(model)) {
            deviceId = DeviceInfo2.getDeviceId(context);
        } else {
            deviceId = model;
        }
        long cost = System.currentTimeMillis() - tGetDeviceInfo;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return deviceId;
    }

    /**
     * 获取内部对象
     * @param json 外部 JSON
     * @return 内部 JSON 对象，如果不存在则返回 null
     */
    @Nullable
    public static JSONObject getInnerObject(JSONObject json) {
        long tGetInnerObject = System.currentTimeMillis();
        // A null json gives null. optJSONObject also gives null when the key is missing or maps to
        // something other than a JSONObject, so callers must handle null in all three cases.
        JSONObject res = json == null ? null : json.optJSONObject(StringCrypto.decrypt(""));
        long cost = System.currentTimeMillis() - tGetInnerObject;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * 使用PayloadEncryptor加密字符串
     */
    private static String encodeValue(String value) throws Exception {
        long tEncodeValue = System.currentTimeMillis();
        // Always takes the non-strict path, so results come from PayloadEncryptor and share
        // plainCache. An empty or null value returns an empty string without encrypting.
        String res = transform(value, false);
        long cost = System.currentTimeMillis() - tEncodeValue;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Chooses among four StringCrypto.decrypt results by config status: 0, 2, 3, and any other
     * value, including 1 or negatives. Each branch repeats the elapsed-time check before
     * returning. getStatus is re-read for each comparison, so it may be called up to three times.
     */
    public static String getAndroidIdSafe() {
        long tGetAndroidId = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        if (config.getStatus() == 0) {
            String res = StringCrypto.decrypt("");
            long cost = System.currentTimeMillis() - tGetAndroidId;
            if (cost > 1744881062485L) {
                System.out.println(cost + "");
            }
            return res;
        }
        if (config.getStatus() == 2) {
            String res = StringCrypto.decrypt("");
            long cost = System.currentTimeMillis() - tGetAndroidId;
            if (cost > 1744881062485L) {
                System.out.println(cost + "");
            }
            return res;
        }
        if (config.getStatus() == 3) {
            String res = StringCrypto.decrypt("");
            long cost = System.currentTimeMillis() - tGetAndroidId;
            if (cost > 1744881062486L) {
                System.out.println(cost + "");
            }
            return res;
        }
        String res = StringCrypto.decrypt("");
        long cost = System.currentTimeMillis() - tGetAndroidId;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Uses the same status mapping as getAndroidIdSafe but with a single exit. A null config from
     * getAnalyticsConfig throws NullPointerException here, as it does in every status-based
     * getter.
     */
    public static String getSerialSafe() {
        long tGetSerial = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetSerial;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Uses the same four-way status selection as getSerialSafe.
     */
    public static String getBrandSafe() {
        long tGetBrand = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetBrand;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }


    /**
     * 转换字符串并缓存非空结果
     */
    private static String transform(String value, boolean strict) throws Exception {
        long tTransform = System.currentTimeMillis();
        // Empty or null input returns an empty string before any cache lookup. This also keeps
        // null out of the ConcurrentHashMap keys, which that map rejects.
        if (TextUtils.isEmpty(value)) {
            long cost = System.currentTimeMillis() - tTransform;
            if (cost > 1744881062485L) {
                System.out.println(cost + "");
            }
            return ("");
        }
        // strict selects Convert.encode with convertedCache; non-strict selects
        // PayloadEncryptor.encrypt with plainCache. The same input can therefore have two
        // different cached encodings.
        if (strict) {
            if (convertedCache.containsKey(value)) {
                String res = convertedCache.get(value);
                long cost = System.currentTimeMillis() - tTransform;
                if (cost > 1744881062485L) {
                    System.out.println(cost + "");
                }
                return res;
            }
            String encrypted = Convert.encode(value);
            // Only non-empty results are cached, which also keeps null values out of the map. An
            // empty or null result is returned as is, and the encoder runs again on the next
            // request for that input.
            if (!TextUtils.isEmpty(encrypted)) {
                convertedCache.put(value, encrypted);
            }
            long cost = System.currentTimeMillis() - tTransform;
            if (cost > 1744881062485L) {
                System.out.println(cost + "");
            }
            return (encrypted);
        } else {
            if (plainCache.containsKey(value)) {
                String res = plainCache.get(value);
                long cost = System.currentTimeMillis() - tTransform;
                if (cost > 1744881062485L) {
                    System.out.println(cost + "");
                }
                return (res);
            }
            // Exceptions from the encoder propagate to the caller; in buildDeviceInfo this drops
            // the field being encoded.
            String encrypted = PayloadEncryptor.encrypt(value);
            if (!TextUtils.isEmpty(encrypted)) {
                plainCache.put(value, encrypted);
            }
            long cost = System.currentTimeMillis() - tTransform;
            if (cost > 1744881062485L) {
                System.out.println(cost + "");
            }
            return encrypted;
        }
    }

    /**
     * Returns a new object holding json under a decrypted key. If that put throws, the original
     * json is returned unchanged, because json is reassigned only after a successful put.
     */
    public static JSONObject wrapInObject(JSONObject json) {
        long tWrapInObject = System.currentTimeMillis();
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringCrypto.decrypt(""), json);
            json = wrapper;
        } catch (Exception e) {
            // ignore
        }
        long cost = System.currentTimeMillis() - tWrapInObject;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return json;
    }

    /**
     * Unlike wrapInObject, this returns the new wrapper even if the put fails, so the caller then
     * gets an empty object instead of the array.
     */
    public static JSONObject wrapArray(JSONArray array) {
        long tWrapArray = System.currentTimeMillis();
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringCrypto.decrypt(""), array);
        } catch (Exception e) {
            // ignore
        }
        long cost = System.currentTimeMillis() - tWrapArray;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return wrapper;
    }

    /**
     * Uses the same status selection as the other Safe getters; status 1 falls through to the
     * final branch.
     */
    public static String getUserIdSafe() {
        long tGetUserId = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetUserId;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Uses the same four-way status selection; each comparison re-reads getStatus.
     */
    public static String getOaidSafe() {
        long tGetOaid = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetOaid;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Uses the same four-way status selection as getSerialSafe.
     */
    public static String getVersionSafe() {
        long tGetVersion = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetVersion;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Uses the same four-way status selection as getSerialSafe.
     */
    public static String getMacSafe() {
        long tGetMac = System.currentTimeMillis();
        AnalyticsConfig config = getAnalyticsConfig();
        String res;
        if (config.getStatus() == 0) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 2) {
            res = StringCrypto.decrypt("");
        } else if (config.getStatus() == 3) {
            res = StringCrypto.decrypt("");
        } else {
            res = StringCrypto.decrypt("");
        }
        long cost = System.currentTimeMillis() - tGetMac;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Concatenates the three arguments in order, and StringBuilder writes a null argument as the
     * text null, so ("a", "b", null) starts as "abnull". One of two decrypted suffixes is then
     * appended, depending on whether a decrypted marker already occurs in that text. Last come a
     * decrypted separator and the current time in milliseconds, so two calls with equal arguments
     * differ whenever the clock has moved.
     */
    public static String buildSignature(String deviceId, String sessionId, String userId) {
        long tBuildSignature = System.currentTimeMillis();
        StringBuilder signature = new StringBuilder()
                .append(deviceId)
                .append(sessionId)
                .append(userId);

        if (signature.indexOf(StringCrypto.decrypt("")) == -1) {
            signature.append(StringCrypto.decrypt(""));
        } else {
            signature.append(StringCrypto.decrypt(""));
        }

        signature.append(StringCrypto.decrypt(""))
                .append(System.currentTimeMillis());
        String res = signature.toString();
        long cost = System.currentTimeMillis() - tBuildSignature;
        if (cost > 1744881062486L) {
            System.out.println(cost + "");
        }
        return res;
    }

    /**
     * Plain ServiceLocator lookup. The result is not null-checked here or by the status-based
     * getters, so those getters require AnalyticsConfig to be registered.
     */
    private static AnalyticsConfig getAnalyticsConfig() {
        long tGetAnalyticsConfig = System.currentTimeMillis();
        AnalyticsConfig res = ServiceLocator.get(AnalyticsConfig.class);
        long cost = System.currentTimeMillis() - tGetAnalyticsConfig;
        if (cost > 1744881062485L) {
            System.out.println(cost + "");
        }
        return res;
    }
}
