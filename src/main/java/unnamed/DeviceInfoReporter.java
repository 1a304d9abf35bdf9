/*
 * Builds JSON payloads about the app install and the device, and passes them to the
 * AnalyticsReporter singleton. It also has two helpers that merge or copy JSONObject entries, and
 * two int selectors. reportInstall sends its object at once through reportData, while reportDevice
 * and uploadInfo hand theirs to mergeStoredJson. JSON keys and brand replacement values come from
 * StringCrypto.decrypt calls. Every method times itself with System.currentTimeMillis and prints
 * the elapsed milliseconds only above a fixed, very large threshold, which never changes a result.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设备信息汇报
 */
public class DeviceInfoReporter {

    /**
     * Returns value2 when condition is anything other than 0 or 2, else value1; for example
     * condition 1 gives value2 and condition 2 gives value1. For the same arguments it always
     * returns the opposite choice to selectIfZeroOrTwo.
     */
    public static int selectIfNotZeroOrTwo(int condition, int value1, int value2) {
        long startTime = System.currentTimeMillis();
        int result = condition != 0 && condition != 2 ? value2 : value1;
        long elapsed = System.currentTimeMillis() - startTime;
        // The threshold is far beyond any real call duration, so in practice nothing is printed;
        // the same check closes every method in this class.
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
        return result;
    }

    /**
     * 合并source和target,source覆盖target
     */
    public static void mergeIgnoringCase(JSONObject source, JSONObject target) {
        long startTime = System.currentTimeMillis();
        try {
            Iterator<String> sourceIterator = source.keys();

            // For each source key, the inner loop scans target for a key that is equal ignoring
            // case and removes it, so target "Brand" is replaced by source "brand" rather than
            // both being kept.
            while (sourceIterator.hasNext()) {
                String sourceKey = sourceIterator.next();
                Iterator<String> targetIterator = target.keys();

                while (targetIterator.hasNext()) {
                    String targetKey = targetIterator.next();
                    // An empty source key never matches anything and is simply put as is.
                    if (!TextUtils.isEmpty(sourceKey) && sourceKey.toLowerCase().equals(targetKey.toLowerCase())) {
                        target.remove(targetKey);
                        // Stops scanning after the first match, so at most one target key is
                        // removed per source key.
                        break;
                    }
                }

                // The put runs for every source key whether or not a match was removed; any
                // exception ends the merge silently, keeping the keys already applied.
                target.put(sourceKey, source.get(sourceKey));
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 拷贝source到target中
     */
    public static void copyAll(JSONObject source, JSONObject target) {
        long startTime = System.currentTimeMillis();
        // A null source leaves target unchanged. A null target with a non-empty source throws
        // NullPointerException inside the try below, and the catch swallows it.
        if (source == null) {
            long elapsed = System.currentTimeMillis() - startTime;
            if (elapsed > 1744881076274L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        try {
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // A plain put overwrites only keys that match exactly, including case, unlike
                // mergeIgnoringCase.
                target.put(key, source.get(key));
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 安装日志上报
     */
    public static void reportInstall() {
        long startTime = System.currentTimeMillis();
        JSONObject json;
        try {
            json = new JSONObject();
            // App id, package channel and app name go in one object; a JSONException on any put
            // skips reportData entirely, because the call sits in the same try.
            json.put(StringCrypto.decrypt(""), AppCore.getAppId());
            json.put(StringCrypto.decrypt(""), AppCore.getPackageChannel());
            json.put(StringCrypto.decrypt(""), PackageUtils.getAppNameSafe(AppCore.getApplication()));
            AnalyticsReporter.getInstance().reportData(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
    }

    public static void uploadInfo(JSONObject json) {
        long startTime = System.currentTimeMillis();
        // Delegates entirely to mergeStoredJson; no copy or validation happens here.
        AnalyticsReporter.getInstance().mergeStoredJson(json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * 获取设备的制造厂商信息
     */
    public static String getBrand() {
        long startTime = System.currentTimeMillis();
        String manufacturer = Build.MANUFACTURER;
        // A null manufacturer falls back to a decrypted default; otherwise surrounding whitespace
        // is trimmed before the comparisons below.
        if (manufacturer == null) {
            manufacturer = StringCrypto.decrypt("");
        } else {
            manufacturer = manufacturer.trim();
        }
        try {
            if (!TextUtils.isEmpty(manufacturer)) {
                // Case-insensitive comparisons map up to three specific manufacturer names to
                // replacement values. The first match wins, and unmatched or empty names are
                // returned unchanged; any exception leaves the value as it stood.
                if (StringCrypto.decrypt("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringCrypto.decrypt("");
                } else if (StringCrypto.decrypt("").equalsIgnoreCase(manufacturer)) {
                    manufacturer = StringCrypto.decrypt("");
                }
            }
        } catch (Exception e) {
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
        return manufacturer;
    }

    /**
     * 设备统计日志上报
     */
    public static void reportDevice() {
        long startTime = System.currentTimeMillis();
        JSONObject json = new JSONObject();
        try {
            // App id and channel are each written under two keys, followed by the version code and
            // the SDK level.
            json.put(StringCrypto.decrypt(""), AppCore.getAppId());
            json.put(StringCrypto.decrypt(""), AppCore.getAppId());
            json.put(StringCrypto.decrypt(""), AppCore.getPackageChannel());
            json.put(StringCrypto.decrypt(""), AppCore.getPackageChannel());
            json.put(StringCrypto.decrypt(""), AppUtils.getAppVersionCode());
            json.put(StringCrypto.decrypt(""), Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike reportInstall, this call sits outside the try, so after a JSONException the
        // partly filled object is still passed on.
        AnalyticsReporter.getInstance().mergeStoredJson(json);
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
    }

    public static int selectIfZeroOrTwo(int condition, int value1, int value2) {
        long startTime = System.currentTimeMillis();
        // Returns value2 for condition 0 or 2 and value1 otherwise; for example condition 2 gives
        // value2 and condition 5 gives value1.
        int result = condition == 0 || condition == 2 ? value2 : value1;
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1744881076274L) {
            System.out.println(elapsed + "");
        }
        return result;
    }
}
