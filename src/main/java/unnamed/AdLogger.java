/*
 * Debug-only logging helpers for the ad SDK. Each public method first asks AppCore.isDebugMode()
 * and returns without logging when it is false. Otherwise it builds a message from its arguments
 * and app state and writes it through Logger3 at info or error level, with fixed text and tags
 * taken from StringCrypto.decrypt so callers supply only the variable parts. Each method also
 * measures its own run time and prints it to standard output only when it exceeds a fixed
 * threshold. The only shared state is the key set used by logUniqueEvent, and reportSdkStatus also
 * schedules two delayed checks.
 */
package unnamed;

import android.text.TextUtils;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;

/**
 * 广告SDK日志打印类。
 */
public class AdLogger {
    /**
     * Keys already reported by logUniqueEvent. It is created lazily there and never cleared in
     * this class, so each key is logged at most once while this set is kept.
     */
    public static HashSet<String> cache; // 缓存 HashSet 实例

    // 日志打印方法
    public static void logText(String message) {
        // Start time for the elapsed-time check repeated at every exit of each method. The elapsed
        // value is printed only when it is above the threshold.
        long l = System.currentTimeMillis();
        // Outside debug mode nothing is logged, and the same guard opens every method.
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        // The message sits between two decrypted fragments. A null message appears as the text
        // null through string concatenation.
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Writes one fixed info line that carries no caller data.
     */
    public static void logBlank() {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Logs an event the first time its key is seen. Later events with an equal key return early
     * without logging.
     */
    public static void logUniqueEvent(AdRequest2 event) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        // The set is built on the first debug-mode call, even when event is null.
        if (cache == null) {
            cache = new HashSet<>();
        }

        // A null event logs nothing but still passes through the timing check.
        if (event != null) {
            // 每个 key 只记录一次
            if (cache.contains(event.getKey())) {
                long elapsed = System.currentTimeMillis() - l;
                if (elapsed > 1744881076157L)
                    System.out.println(elapsed + "");
                return;
            }
            // The key is recorded before the lookup and logging, so it counts as reported even if
            // either of those throws.
            cache.add(event.getKey());

            // Prefers the registry's target name for the key. When the lookup returns null, the
            // event's own fallback text is shown instead.
            final AdVersionRegistry.AdVersionInfo info = AdVersionRegistry.lookupInfo(event.getKey());
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + event.getKey() + StringCrypto.decrypt("") + (info != null ? info.getTargetName() : event.getFallback()));
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Same shape as logText: the message is wrapped between decrypted fragments and logged at info
     * level.
     */
    public static void logRaw(String message) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Error code and message are appended only when errorInfo is non-null. Otherwise an empty
     * string is appended, so the line ends after the key and its following fragment.
     */
    public static void logWithInfo(String key, AdError3 errorInfo) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        Logger3.info(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + key + StringCrypto.decrypt("") + (errorInfo != null ? StringCrypto.decrypt("") + errorInfo.getCode() + StringCrypto.decrypt("") + errorInfo.getMessage() : ""));
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Logs a result for a numeric code, adding a decrypted tag for six known codes and choosing
     * the level from the two flags.
     */
    public static void logCodeMessage(int code, String result, boolean success, boolean different) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076156L)
                System.out.println(elapsed + "");
            return;
        }

        // Codes 5, 6, 7, 10, 10029 and 10030 each get their own tag. Any other code, such as 0,
        // gets an empty tag, so only the number is shown.
        String tag;
        if (5 == code) {
            tag = StringCrypto.decrypt("");
        } else if (6 == code) {
            tag = StringCrypto.decrypt("");
        } else if (7 == code) {
            tag = StringCrypto.decrypt("");
        } else if (10 == code) {
            tag = StringCrypto.decrypt("");
        } else if (10029 == code) {
            tag = StringCrypto.decrypt("");
        } else if (10030 == code) {
            tag = StringCrypto.decrypt("");
        } else {
            tag = "";
        }

        // success true gives error level, success false with different true gives info, and both
        // false gives error. For example, code 7 with success false and different true logs at
        // info with the tag for 7.
        if (success) {
            Logger3.error(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + code + tag + StringCrypto.decrypt("") + result + StringCrypto.decrypt(""));
        } else if (different) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + code + tag + StringCrypto.decrypt("") + result + StringCrypto.decrypt(""));
        } else {
            Logger3.error(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + code + tag + StringCrypto.decrypt("") + result + StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076156L)
            System.out.println(elapsed + "");
    }

    /**
     * Adds a hint only for codes 183002 and 183004; every other code is logged with just the code
     * and msg.
     */
    public static void logErrorCode(int code, String msg) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        String hint = "";
        // For 183002 the middle fragment of the hint depends on whether the app config mode is 1.
        if (183002 == code) {
            hint = StringCrypto.decrypt("") + StringCrypto.decrypt(AppCore.getConfig().getMode() == 1 ? "" : "") + StringCrypto.decrypt("");
        } else if (183004 == code) {
            hint = StringCrypto.decrypt("");
        }
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + code + StringCrypto.decrypt("") + msg + hint);
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Builds one info line describing an ad request from sdkName, the cached strategy id and
     * adType.
     */
    public static void logAdRequest(String sdkName, String adType) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        String oid = StringCrypto.decrypt("") + sdkName + StringCrypto.decrypt("");
        // The strategy id is included only when a position config is cached for sdkName.
        final PositionConfigBean bean = AdConfigCache.getPositionConfig(sdkName);
        if (bean != null) {
            oid += StringCrypto.decrypt("") + bean.getStgId();
        }
        oid += StringCrypto.decrypt("") + adType;
        
        // Branches are tested in order, and only the first whose fragment adType contains adds a
        // suffix. If none match, no suffix is added. adType must be non-null, because calling
        // contains on null throws.
        if (adType.contains(StringCrypto.decrypt(""))) {
            oid += StringCrypto.decrypt("");
        } else if (adType.contains(StringCrypto.decrypt("")) || adType.contains(StringCrypto.decrypt("")) || adType.contains(StringCrypto.decrypt(""))) {
            oid += StringCrypto.decrypt("");
        } else if (adType.contains(StringCrypto.decrypt("")) || adType.contains(StringCrypto.decrypt(""))) {
            oid += StringCrypto.decrypt("");
        } else if (adType.contains(StringCrypto.decrypt(""))) {
            oid += StringCrypto.decrypt("");
        }
        
        Logger3.info(StringCrypto.decrypt(""), oid);
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * Prints a debug summary of SDK setup and schedules two later checks. A null config returns
     * right after the debug guard, without logging or scheduling anything.
     */
    public static void reportSdkStatus(AdConfig4 config) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076156L)
                System.out.println(elapsed + "");
            return;
        }

        if (config == null) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076156L)
                System.out.println(elapsed + "");
            return;
        }
        Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        
        // 记录配置信息
        String configInfo = StringCrypto.decrypt("") + 
                       StringCrypto.decrypt(config.getMode() == 1 ? "" : "") +
                       StringCrypto.decrypt(config.isAutoLoad() ? "" : "");
        
        // Only mode 1 with auto-load off is logged at info. Any other combination, such as mode 1
        // with auto-load on, is logged at error with an extra suffix.
        if (config.getMode() == 1 && !config.isAutoLoad()) {
            Logger3.info(StringCrypto.decrypt(""), configInfo);
        } else {
            Logger3.error(StringCrypto.decrypt(""), configInfo + StringCrypto.decrypt(""));
        }
        
        // The suffix after the channel is added only when the channel differs from the decrypted
        // value it is compared with.
        String channel = AppCore.getPackageChannel();
        Logger3.info(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + config.getSlotId() + StringCrypto.decrypt("") + channel +
                        (StringCrypto.decrypt("").equals(channel) ? "" : StringCrypto.decrypt("")));

        Logger3.info(StringCrypto.decrypt(""),
                StringCrypto.decrypt("") + StringCrypto.decrypt(config.isVisible() ? "" : ""));

        // A mismatch between the app's unique id and the Android id is logged at error with both
        // values. Equal ids are logged once at info.
        String appInfo = AppCore.getUniqueId(AppCore.getApplication());
        String android_id = NetUtils2.getAndroidId(AppCore.getApplication());
        if (!appInfo.equals(android_id)) {
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + appInfo + StringCrypto.decrypt("") + android_id + StringCrypto.decrypt(""));
        } else {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + appInfo);
        }

        // Packages are joined with a decrypted separator after each entry, so the list ends with
        // that separator. A null or empty array skips this line.
        if (AppCore.getConfig().getAllowedPackages() != null && AppCore.getConfig().getAllowedPackages().length > 0) {
            StringBuilder packages = new StringBuilder();
            for (String s : AppCore.getConfig().getAllowedPackages()) {
                packages.append(s).append(StringCrypto.decrypt(""));
            }
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + packages.toString());
        }
        
        // Runs 5000 ms later and logs an error if check item 0 is still unchecked. The state is
        // read at that later time, and debug mode is not re-checked inside the callback.
        ThreadUtils2.postToMainDelayed(() -> {
            long l1 = System.currentTimeMillis();
            if (!StandardCheckManager.isItemChecked(0)) {
                Logger3.error(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
            }
            long elapsed1 = System.currentTimeMillis() - l1;
            if (elapsed1 > 1744881076157L)
                System.out.println(elapsed1 + "");
        }, 5000L);

        // Runs 60000 ms later and logs an error if the preloader is not requesting at that moment.
        // Like the first callback, it does not re-check debug mode.
        ThreadUtils2.postToMainDelayed(() -> {
            long l1 = System.currentTimeMillis();
            if (!AdPreloader.getInstance().isRequesting()) {
                Logger3.error(StringCrypto.decrypt(""),
                        StringCrypto.decrypt(""));
            }
            long elapsed1 = System.currentTimeMillis() - l1;
            if (elapsed1 > 1744881076157L)
                System.out.println(elapsed1 + "");
        }, 60000L);

        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076156L)
            System.out.println(elapsed + "");
    }

    /**
     * When enabled is true, logs the session's max retries at info. When it is false, logs a fixed
     * error line.
     */
    public static void logEnabledState(boolean enabled) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        if (enabled) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + AppCore.getUserSession().getMaxRetries());
        } else {
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    /**
     * orderMessage is logged only when it is non-null and non-empty. Response code, name, status
     * and message go on one line only when response is non-null, so either, both or neither line
     * may be written.
     */
    public static void logEntry(ConfigResponse2 response, String orderMessage) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076156L)
                System.out.println(elapsed + "");
            return;
        }

        if (!TextUtils.isEmpty(orderMessage)) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + orderMessage);
        }
        if (response != null) {
            Logger3.info(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + response.code + StringCrypto.decrypt("") + response.name + StringCrypto.decrypt("") + response.status + StringCrypto.decrypt("") + response.message);
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076156L)
            System.out.println(elapsed + "");
    }

    /**
     * level true selects info and false selects error; the text is the same either way.
     */
    public static void logLevelled(String message, boolean level) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        if (level) {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        } else {
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt("") + message + StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }

    public static void logPolicyState(boolean message) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076156L)
                System.out.println(elapsed + "");
            return;
        }

        // Logs an error only when message is false and privacy is not agreed. Because of
        // short-circuit evaluation, isAgreed is not called when message is true.
        if (!message && !PrivacyController.getInstance().isAgreed()) {
            Logger3.error(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        } else {
            Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        }
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076156L)
            System.out.println(elapsed + "");
    }

    /**
     * The loader's source name is appended only when both loader and its ad info are non-null.
     * Otherwise only the wrapped message is logged.
     */
    public static void logLoaderInfo(String message, AdLoader loader) {
        long l = System.currentTimeMillis();
        if (!AppCore.isDebugMode()) {
            long elapsed = System.currentTimeMillis() - l;
            if (elapsed > 1744881076157L)
                System.out.println(elapsed + "");
            return;
        }

        String v = StringCrypto.decrypt("") + message + StringCrypto.decrypt("");
        if (loader != null && loader.getAdInfo() != null) {
            v += StringCrypto.decrypt("") + loader.getAdInfo().getSourceName();
        }
        Logger3.info(StringCrypto.decrypt(""), v);
        long elapsed = System.currentTimeMillis() - l;
        if (elapsed > 1744881076157L)
            System.out.println(elapsed + "");
    }
}
