/*
 * Builds short text payloads from the device serial, taken from DeviceInfoHelper.getSerialSafe,
 * and from AnalyticsConfig values, then passes each one to SdkInitializer.send with the caller's
 * Context. One other method only opens the app's system details screen. Every send method wraps
 * its payload between two strings from StringCrypto.decrypt, and most join their fields with more
 * decrypted separators. The class has no fields, so calls share no state. Methods that read config
 * fetch AnalyticsConfig from ServiceLocator on each call, so that service must be registered
 * before they run.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppFeedbackHelper {

    /**
     * Opens the system settings page for this app through the utilcode AppUtils helper, which is
     * why no Context argument is needed here.
     */
    public static void openAppDetailsSettings() {
        long onCreate = System.currentTimeMillis();
        AppUtils.launchAppDetailsSettings();
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sends the serial plus one decrypted suffix, wrapped in the outer prefix and suffix. It reads
     * no AnalyticsConfig, so it works before that service is registered.
     */
    public static void sendBaseInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        String base =
                DeviceInfoHelper.getSerialSafe() +
                        StringCrypto.decrypt("");
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        base +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Joins serial, brand and channel with decrypted separators. If getEndpoint returns a
     * non-empty value, that value replaces the whole joined string, so serial, brand and channel
     * are then not sent at all. Both branches still get the same outer prefix and suffix.
     */
    public static void sendAppInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        // If ServiceLocator returns null, the next line throws NullPointerException before
        // anything is sent.
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String channelGroup = analyticsConfig.getChannel();
        String drive = analyticsConfig.getEndpoint();
        String appBase = DeviceInfoHelper.getSerialSafe() + StringCrypto.decrypt("") +
                appChannel + StringCrypto.decrypt("") +
                channelGroup;
        // 配置了完整值时直接使用
        if (!TextUtils.isEmpty(drive)) {
            appBase = drive;
        }
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Sends serial, brand and the encrypted device id. When getDeviceId is null or empty, drive
     * stays "", so the payload still ends with the separator but has an empty last field.
     */
    public static void sendDeviceIdInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String drive = "";
        if (!TextUtils.isEmpty(analyticsConfig.getDeviceId())) {
            String deviceId;
            try {
                // getDeviceId is called twice, once for the emptiness check and once here. An
                // encryption failure is rethrown as an unchecked RuntimeException that wraps the
                // cause, so nothing is sent in that case.
                deviceId = PayloadEncryptor.encrypt(analyticsConfig.getDeviceId());
                drive = deviceId;
            } catch (Exception e) {
                RuntimeException runtimeException = new RuntimeException(e);
                long duration = System.currentTimeMillis() - onCreate;
                if (duration > 1744881069602L) {
                    System.out.println(duration + "");
                }
                throw runtimeException;
            }
        }

        String appBase = DeviceInfoHelper.getSerialSafe() +
                StringCrypto.decrypt("") + appChannel +
                StringCrypto.decrypt("") + drive;
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The smallest payload: only the serial between the outer prefix and suffix, with no inner
     * separator.
     */
    public static void sendPrefixInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        DeviceInfoHelper.getSerialSafe() +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * The code of sendVersionInfo, sendChannelInfo and sendExtraInfo is the same (serial, brand
     * and channel joined by separators). A format change in one has to be copied by hand into the
     * other two.
     */
    public static void sendVersionInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String channelGroup = analyticsConfig.getChannel();
        String appBase = DeviceInfoHelper.getSerialSafe() +
                StringCrypto.decrypt("") + appChannel +
                StringCrypto.decrypt("") + channelGroup;
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    public static void sendChannelInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String channelGroup = analyticsConfig.getChannel();
        String appBase = DeviceInfoHelper.getSerialSafe() +
                StringCrypto.decrypt("") + appChannel +
                StringCrypto.decrypt("") + channelGroup;
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    public static void sendExtraInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String channelGroup = analyticsConfig.getChannel();
        String appBase = DeviceInfoHelper.getSerialSafe() +
                StringCrypto.decrypt("") + appChannel +
                StringCrypto.decrypt("") + channelGroup;
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

    /**
     * Works like sendAppInfo, but the override comes from getAdUnit rather than getEndpoint. For
     * example, with brand A, channel B and an empty ad unit, the payload is prefix, serial,
     * separator, A, separator, B, suffix. With a non-empty ad unit X, it is prefix, X, suffix.
     */
    public static void sendFullInfo(Context context) {
        long onCreate = System.currentTimeMillis();
        AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
        String appChannel = analyticsConfig.getBrand();
        String channelGroup = analyticsConfig.getChannel();
        String drive = analyticsConfig.getAdUnit();

        String appBase = DeviceInfoHelper.getSerialSafe() +
                StringCrypto.decrypt("") + appChannel +
                StringCrypto.decrypt("") + channelGroup;
        // 配置了完整值时直接使用
        if (!TextUtils.isEmpty(drive)) {
            appBase = drive;
        }
        SdkInitializer.send(context,
                StringCrypto.decrypt("") +
                        appBase +
                        StringCrypto.decrypt(""));
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881069602L) {
            System.out.println(duration + "");
        }
    }

}
