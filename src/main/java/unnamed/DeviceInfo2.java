/*
 * Collects device, app, network and locale facts on Android through static methods that read
 * platform services and mostly return a fallback value instead of throwing. Many results are kept
 * in static fields, including IMEI, MAC, Android ID, location, the tablet flag, first install
 * time, channel and user agent, so the first usable lookup decides what later calls return for the
 * rest of the process. getDeviceId tries a configured session id first, then debug-mode properties
 * through getValueByKey and SystemPropertyReader, then getAndroidId. requestUserAgent fills
 * channel and userAgent on a TaskExecutor thread, so getChannel and getUserAgent return null until
 * that task has run. Every method times itself in a finally block, and no locking guards the
 * shared caches.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.location.Location;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.PhoneUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.Locale;

/**
 * Every member is static, so each cache below is shared by all callers in the process and is never
 * reset by this class.
 */
@SuppressWarnings("ALL")
public class DeviceInfo2 {
    /**
     * IMEI 缓存
     **/
    private static String imei = null;
    /**
     * macAddress
     **/
    private static String macAddress = null;
    /**
     * UserAgent
     **/
    private static String userAgent;
    /**
     * 是否请求获取UA
     **/
    private static boolean userAgentRequested;

    /**
     * Cached install time for getFirstInstallTime; zero means not loaded yet, and a failed lookup
     * also leaves zero, so the lookup is retried on the next call.
     */
    private static long firstInstallTime;

    /**
     * Evaluated once when the class is initialised, from the SDK level of the running device.
     */
    public static final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

    /**
     * Set to true by isTabletDevice before it computes isTablet, so the layout check runs at most
     * once per process.
     */
    private static boolean tabletChecked;
    /**
     * Shared by getAndroidId and getDeviceId; a null here means not fetched yet, or that the
     * settings lookup itself gave null, in which case it is fetched again.
     */
    private static String androidId;
    /**
     * Two elements, longitude first and latitude second; getLocation hands back this same array
     * object to every caller once it is set.
     */
    private static double[] lastLocation;
    /**
     * Meaningful only after tabletChecked is true.
     */
    private static boolean isTablet;
    /**
     * Filled by setChannel, normally from the background task queued in requestUserAgent.
     */
    private static String channel;

    /**
     * Stores the value and returns the same argument, so a caller can assign and use it in one
     * expression.
     */
    public static String setChannel(String channel) {
        long startTime = System.currentTimeMillis();
        try {
            DeviceInfo2.channel = channel;
            return channel;
        } finally {
            // The finally block runs on every exit from the try, including early returns, so the
            // elapsed milliseconds since startTime are checked whichever path was taken; they are
            // printed only when they exceed the fixed constant.
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Same store-and-return pattern as setChannel, for the user agent string.
     */
    public static String setUserAgent(String userAgent) {
        long startTime = System.currentTimeMillis();
        try {
            DeviceInfo2.userAgent = userAgent;
            return userAgent;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Returns null until setChannel has run, for example while the task queued by requestUserAgent
     * is still pending.
     */
    public static String getChannel() {
        long startTime = System.currentTimeMillis();
        try {
            return channel;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Returns null until setUserAgent has run; nothing here waits for the background request to
     * finish.
     */
    public static String getUserAgent() {
        long startTime = System.currentTimeMillis();
        try {
            return userAgent;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 后台获取UA，只请求一次
     */
    public static void requestUserAgent(final Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // Once a task has been queued, later calls return at once without submitting another
            // one.
            if (userAgentRequested) {
                return;
            }
            // A task is queued only while both values are still null; if either was set through
            // its setter first, nothing is queued and the flag stays false, so the check is
            // repeated on later calls.
            if (userAgent == null && channel == null) {
                // WebSettings.getDefaultUserAgent runs on the executor thread rather than on the
                // caller's thread.
                TaskExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        long runStartTime = System.currentTimeMillis();
                        try {
                            // Reads a JVM system property under a decrypted key; getProperty
                            // returns null when the key is absent, and that null is stored as the
                            // channel.
                            setChannel(System.getProperty(StringCrypto.decrypt("")));
                            setUserAgent(WebSettings.getDefaultUserAgent(context));
                        } catch (Throwable e) {
                            // Any throwable in the task is printed and dropped, so a throw from
                            // the property read also skips the user-agent step.
                            e.printStackTrace();
                        }
                        long runTime = System.currentTimeMillis() - runStartTime;
                        if (runTime > 1744881062556L) {
                            System.out.println(runTime + "");
                        }
                    }
                });
                // The flag is set on the caller's thread right after submission, before the task
                // has necessarily run.
                userAgentRequested = true;
            }
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Returns the app's first install time in milliseconds since the epoch, read once from
     * PackageInfo and then served from the cache.
     */
    public static long getFirstInstallTime(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // 已缓存则直接返回
            if (firstInstallTime > 0) {
                return firstInstallTime;
            }
            // Stays zero when the package cannot be found, and zero never counts as a cache hit.
            long installTime = 0;

            PackageManager packageManager = context.getPackageManager();
            try {
                installTime = packageManager.getPackageInfo(context.getPackageName(), 0).firstInstallTime;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            firstInstallTime = installTime;
            return firstInstallTime;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 检查必要的app Op权限是否开启
     *
     * @param context 上下文
     * @return true表示OK，false表示没有开启权限
     */
    public static boolean checkAppOpsAllowed(Context context) {
        // Returns true only when the app op checked below is in MODE_ALLOWED for this app's uid
        // and package.
        long startTime = System.currentTimeMillis();
        try {
            // AppOpsManager exists only from KitKat on, so older devices are treated as allowed
            // without any check.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                return true;
            }

            try {
                ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
                // The decrypted name selects the system service, which is cast to AppOpsManager.
                AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringCrypto.decrypt(""));
                int uid = appInfo.uid;
                String packageName = appInfo.packageName;
                appOps.checkOpNoThrow(StringCrypto.decrypt(""), uid, packageName);

                // Only MODE_ALLOWED passes; MODE_IGNORED, MODE_ERRORED and MODE_DEFAULT all give
                // false.
                int mode = appOps.checkOpNoThrow(StringCrypto.decrypt(""), uid, packageName);
                return mode == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                // A missing package, a null service or an op name the platform rejects all end
                // here and give false.
                e.printStackTrace();
            }
            return false;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 获取IMEI, 结果缓存
     */
    @SuppressLint("HardwareIds")
    public static String getImei(Context context) {
        // Resolves the IMEI once, checking the platform level, the config state and the permission
        // before it touches TelephonyManager.
        long startTime = System.currentTimeMillis();
        try {
            // A cached value is returned even when it is an empty string; only a non-empty cached
            // value is logged.
            if (imei != null) {
                String detail = imei;
                if (!TextUtils.isEmpty(detail)) {
                    Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + detail);
                }
                return imei;
            }
            AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
            String result = null;
            // From Android Q on, an empty string is cached and returned without querying
            // telephony, so later calls hit the cache.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                result = "";
                imei = result;
                return result;
            } else if (analyticsConfig.isInitialized() || ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) != 0) {
                // Below Q, null is returned without caching when the config reports initialised or
                // the permission check is anything but granted (zero), so the check runs again on
                // the next call.
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
                return result;
            }

            TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
            String resultImei = null;
            // getImei exists from API 26 on; older devices use getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                resultImei = tm.getImei();
            } else {
                resultImei = tm.getDeviceId();
            }

            if (resultImei == null) {
                imei = "";
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                Logger3.info(StringCrypto.decrypt(""), StringCrypto.decrypt("") + resultImei);
            }

            imei = resultImei;
            return resultImei;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Reads an integer from Settings.Secure under a decrypted key with a default of zero, so a
     * missing setting counts as disabled; any nonzero value gives true and any throwable gives
     * false.
     */
    public static boolean isUsbDebugEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), StringCrypto.decrypt(""), 0) != 0;
            } catch (Throwable e) {
                return false;
            }
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Same read-and-compare as isUsbDebugEnabled, applied to its own decrypted settings key.
     */
    public static boolean isSecureSettingEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                return Settings.Secure.getInt(context.getContentResolver(), StringCrypto.decrypt(""), 0) != 0;
            } catch (Throwable e) {
                return false;
            }
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Compares the trimmed Build.MANUFACTURER, or a decrypted default when it is null, against a
     * decrypted name, ignoring case; for instance " Maker " would match "maker" after trimming.
     */
    public static boolean isManufacturerMatch() {
        long startTime = System.currentTimeMillis();
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringCrypto.decrypt("");
            } else {
                manufacturer = manufacturer.trim();
            }
            return StringCrypto.decrypt("").equalsIgnoreCase(manufacturer);
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Reports whether any audio recording is currently active on the device.
     */
    public static boolean isRecording(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            try {
                AudioManager audioManager = (AudioManager) context.getSystemService(StringCrypto.decrypt(""));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // getActiveRecordingConfigurations exists from API 24 on; earlier devices
                    // always get false.
                    return !audioManager.getActiveRecordingConfigurations().isEmpty();
                }
            } catch (Exception e) {
                // A null service or a failing call is reported as not recording.
                return false;
            }
            return false;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Width in pixels of the default display as getMetrics reports it; it follows the current
     * orientation, so it swaps with the height on rotation.
     */
    public static int getScreenWidth(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            return width;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Height in pixels from the same default-display metrics as getScreenWidth.
     */
    public static int getScreenHeight(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay();
            display.getMetrics(dm);
            int height = dm.heightPixels;
            return height;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Number of processors the runtime reports as available to the VM at the moment of the call.
     */
    public static int getCpuCount() {
        long startTime = System.currentTimeMillis();
        try {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            return cpuCount;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Returns the cached Android ID, or reads it from Settings.Secure unless analytics is opted
     * out.
     */
    public static String getAndroidId(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // A cached id is returned before the opt-out check, so opting out later does not hide
            // an id that was already read.
            if (androidId != null) {
                return androidId;
            }

            AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
            // When opted out, an empty string is returned and nothing is cached; a null config
            // skips this check.
            if (analyticsConfig != null && analyticsConfig.isOptedOut()) {
                return "";
            }

            // With a null context the field stays null and null is returned.
            if (context != null) {
                androidId = Settings.Secure.getString(context.getContentResolver(), StringCrypto.decrypt(""));
            }
            return androidId;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Reads versionName from this app's PackageInfo.
     */
    public static String getAppVersionName(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // Stays empty when the package lookup throws; a package without a versionName yields
            // null rather than an empty string.
            String versionName = "";
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                versionName = packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionName;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 有权限时才获取位置
     */
    public static double[] getLocation(Context context) {
        // Returns {longitude, latitude} from the most accurate last-known fix among enabled
        // providers, cached after the first success.
        long startTime = System.currentTimeMillis();
        try {
            // A cached fix is returned without checking permissions or provider state again.
            if (lastLocation != null) {
                return lastLocation;
            }
            // From M on, at least one of the two decrypted permissions must be granted; null is
            // returned only when both are denied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) != 0 && ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) != 0) {
                    return null;
                }
            }
            // Provider queries run only when isLocationEnabled sees one of its two providers
            // enabled; exceptions from that check are not caught here.
            if (isLocationEnabled(context)) {
                LocationManager lm = (LocationManager) context.getSystemService(StringCrypto.decrypt(""));
                java.util.List<String> providers = lm.getProviders(true);
                Location bestLocation = null;
                for (String provider : providers) {
                    Location l = lm.getLastKnownLocation(provider);
                    if (l == null) {
                        continue;
                    }
                    if (bestLocation == null) {
                        bestLocation = l;
                    } else {
                        // A smaller accuracy radius wins and ties keep the earlier provider; for
                        // fixes with accuracies 30, 12 and 50 the one with 12 is kept. A fix
                        // without accuracy reports 0.0 and so beats any other.
                        if (l.getAccuracy() < bestLocation.getAccuracy()) {
                            bestLocation = l;
                        }
                    }
                }

                if (bestLocation != null) {
                    lastLocation = new double[]{bestLocation.getLongitude(), bestLocation.getLatitude()};
                    return lastLocation;
                }
            }
            // Null results are not cached, so a later call tries again.
            return null;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Reads the integer versionCode from this app's PackageInfo.
     */
    public static int getVersionCode(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            int versionCode = 0;
            try {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo packageInfo = null;
                packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                // Any failure leaves versionCode at zero.
                versionCode = packageInfo.versionCode;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return versionCode;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 通过WifiManager获取Mac
     */
    private static String getWifiMacAddress(Context context) {
        // Used by getMacAddress below API 23: reads the MAC from the current Wi-Fi connection
        // info.
        long startTime = System.currentTimeMillis();
        try {
            // A null context gives an empty string, while a missing connection info below gives
            // null; getMacAddress caches the first but not the second.
            if (context == null) {
                return "";
            }

            // The service is fetched from the application context, not from the caller's context.
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringCrypto.decrypt(""));
            WifiInfo wiInfo = null;
            try {
                wiInfo = wm.getConnectionInfo();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (wiInfo == null) {
                return null;
            }

            String macAddress = wiInfo.getMacAddress();
            if (!TextUtils.isEmpty(macAddress)) {
                // Upper-cased with Locale.ENGLISH so the result does not depend on the device
                // locale; "a0:b1" becomes "A0:B1".
                macAddress = macAddress.toUpperCase(Locale.ENGLISH);
            }
            return macAddress;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 执行shell命令，取输出的第一行
     */
    private static String getMacFromShell() {
        // Used by getMacAddress on API 23: runs a decrypted shell command and returns the first
        // line it prints, trimmed.
        long startTime = System.currentTimeMillis();
        try {
            try {
                Process pp = Runtime.getRuntime().exec(StringCrypto.decrypt(""));
                InputStreamReader ir = new InputStreamReader(pp.getInputStream());
                LineNumberReader input = new LineNumberReader(ir);
                String line = "";
                // line starts empty so the first pass reads; when readLine gives null the loop
                // goes back to the top and breaks, so empty output yields null.
                while (true) {
                    if (line == null) {
                        break;
                    }

                    line = input.readLine();
                    if (line == null) {
                        continue;
                    }

                    // Only the first line is read; any later output is never consumed.
                    return line.trim();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached on empty output or on an IOException from exec or readLine.
            return null;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 从网络接口的硬件地址获取Mac
     */
    private static String getMacFromNetworkInterface() {
        // Used by getMacAddress from API 24 on: finds the network interface whose name matches a
        // decrypted name, ignoring case, and formats its hardware address.
        long startTime = System.currentTimeMillis();
        try {
            try {
                Enumeration<NetworkInterface> networks = NetworkInterface.getNetworkInterfaces();
                NetworkInterface inter;
                // When no name matches, the enumeration runs out and nextElement throws
                // NoSuchElementException, which the catch below turns into an empty string.
                while ((inter = networks.nextElement()) != null) {
                    if (inter.getName().equalsIgnoreCase(StringCrypto.decrypt(""))) {
                        byte[] localBytes = inter.getHardwareAddress();
                        if (localBytes == null) {
                            return "";
                        }
                        StringBuilder stringBuilder = new StringBuilder();
                        for (Byte byteChar : localBytes) {
                            // Each byte is formatted with the same decrypted pattern and appended
                            // in order.
                            stringBuilder.append(String.format(StringCrypto.decrypt(""), byteChar));
                        }

                        // 去掉末尾的分隔符
                        if (!TextUtils.isEmpty(stringBuilder)) {
                            // Removes the final character, which the existing comment treats as
                            // the trailing separator; the isEmpty guard keeps an empty address
                            // from throwing here.
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        return stringBuilder.toString();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Also returned when getNetworkInterfaces or getName fails.
            return "";
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 获取设备的MAC地址
     */
    public static String getMacAddress(Context context) {
        // Picks a MAC source by SDK level and caches any non-null result.
        long startTime = System.currentTimeMillis();
        try {
            if (macAddress != null) {
                return macAddress;
            }

            String macAddress = null;
            // Below API 23 the Wi-Fi lookup is used, exactly API 23 uses the shell, and API 24 or
            // higher uses the network interface scan.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                macAddress = getWifiMacAddress(context);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                macAddress = getMacFromShell();
            } else {
                macAddress = getMacFromNetworkInterface();
            }

            // Null is not cached but an empty string is, so an interface scan that finds nothing
            // is not retried for the life of the process.
            if (macAddress != null) {
                DeviceInfo2.macAddress = macAddress;
            }

            return macAddress;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Classifies the active network as Wi-Fi, one of three mobile groups chosen by subtype, a
     * mobile default, or any other type, each mapped to a decrypted label; an empty string means
     * no active network.
     */
    public static String getNetworkType(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            String strNetworkType = "";

            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    return "";
                } else {
                    if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        strNetworkType = StringCrypto.decrypt("");
                    } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                        // Subtype values are TelephonyManager NETWORK_TYPE constants; 13 is LTE
                        // and sits alone, while a subtype not listed, such as 20, falls to the
                        // default label.
                        switch (networkInfo.getSubtype()) {
                            // GPRS (1) and EDGE (2) share one label.
                            case 1:
                            case 2:
                                strNetworkType = StringCrypto.decrypt("");
                                break;
                            // Eleven listed subtypes share one label: 3 through 12, plus 14, 15
                            // and 17.
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                            case 9:
                            case 10:
                            case 11:
                            case 12:
                            case 14:
                            case 15:
                            case 17:
                                strNetworkType = StringCrypto.decrypt("");
                                break;
                            case 13:
                                strNetworkType = StringCrypto.decrypt("");
                                break;
                            default:
                                strNetworkType = StringCrypto.decrypt("");
                                break;
                        }

                    } else {
                        // Connected types that are neither Wi-Fi nor mobile, such as Ethernet, get
                        // their own label.
                        strNetworkType = StringCrypto.decrypt("");
                    }
                }
                return strNetworkType;
            } catch (Exception e) {
            }

            // Reached only after an exception, returning whatever label had been set, usually the
            // initial empty string.
            return strNetworkType;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * True only for a non-null context whose active network info exists and reports connected; any
     * exception gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (context != null) {
                try {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
                    if (connectivity != null) {
                        NetworkInfo info = connectivity.getActiveNetworkInfo();
                        if ((info != null) && info.isConnected()) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return false;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Returns the first available id in this order: a non-empty session id, debug-mode property
     * values, the cached Android ID, then a fresh getAndroidId lookup.
     */
    public static String getDeviceId(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            AnalyticsConfig analyticsConfig = ServiceLocator.getService(AnalyticsConfig.class);
            if (analyticsConfig != null) {
                String sessionId = analyticsConfig.getSessionId();
                if (!TextUtils.isEmpty(sessionId)) {
                    return sessionId;
                }
            }

            // 调试模式下优先读取属性中配置的值
            if (analyticsConfig != null && analyticsConfig.isDebug()) {
                // In debug mode the config's brand is used as the key: getValueByKey tries two
                // readers, and readProperty is the third chance.
                String prdId = getValueByKey(context, analyticsConfig.getBrand());
                if (!TextUtils.isEmpty(prdId)) {
                    return prdId;
                }

                String prdDeviceId = SystemPropertyReader.readProperty(context, analyticsConfig.getBrand());
                if (!TextUtils.isEmpty(prdDeviceId)) {
                    return prdDeviceId;
                }
            }

            // The cached Android ID is checked before the opt-out test, so an id read before
            // opting out is still returned.
            if (androidId != null) {
                return androidId;
            }

            // For an opted-out config with no session id and nothing cached, the result is an
            // empty string.
            if (analyticsConfig != null && analyticsConfig.isOptedOut()) {
                return "";
            }

            String newDeviceId = getAndroidId(context);
            if (!TextUtils.isEmpty(newDeviceId)) {
                androidId = newDeviceId;
            }
            return newDeviceId;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * True when either of two decrypted providers is enabled; exceptions propagate to the caller.
     */
    private static boolean isLocationEnabled(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            LocationManager locationManager = (LocationManager) context.getSystemService(StringCrypto.decrypt(""));
            boolean isGps = locationManager.isProviderEnabled(StringCrypto.decrypt(""));
            boolean isNetwork = locationManager.isProviderEnabled(StringCrypto.decrypt(""));
            return isGps || isNetwork;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 是否Wifi网络
     */
    public static boolean isWifiNetwork(Context context) {
        // True only when the active network is connected and its type is TYPE_WIFI; a connected
        // mobile network gives false.
        long startTime = System.currentTimeMillis();
        try {
            boolean isWifiNetwork = false;
            try {
                if (context != null) {
                    ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringCrypto.decrypt(""));
                    if (connectivity != null) {
                        NetworkInfo wifiInfo = connectivity.getActiveNetworkInfo();
                        if (wifiInfo != null && wifiInfo.isConnected() && wifiInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            isWifiNetwork = true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isWifiNetwork;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 是否平板，只检测一次并缓存结果
     */
    public static boolean isTabletDevice(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            if (tabletChecked) {
                return isTablet;
            }

            // The flag is set before the layout check, so if that check throws, later calls return
            // the default false without checking again.
            tabletChecked = true;
            isTablet = isTabletScreenLayout(context);
            return isTablet;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 机器是否是平板，按屏幕layout处理
     */
    private static boolean isTabletScreenLayout(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // Masking with SCREENLAYOUT_SIZE_MASK leaves the size bucket: small 1, normal 2, large
            // 3 and xlarge 4, with 0 undefined.
            int screenLayout = context.getResources().getConfiguration().screenLayout;
            int mask = Configuration.SCREENLAYOUT_SIZE_MASK;
            // Large and xlarge count as tablets; a normal phone layout (2) gives false, and an
            // undefined size (0) gives false as well.
            return ((screenLayout & mask) >= Configuration.SCREENLAYOUT_SIZE_LARGE);
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062556L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Prefers the SIM's ISO country code and falls back to the default locale's country,
     * lower-cased.
     */
    public static String getCountryWithFallback(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            String country = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                if (tm != null) {
                    country = tm.getSimCountryIso();
                }
            } catch (Throwable t) {
            }
            if (country == null || country.equals("")) {
                // Used when no SIM country is available; this can still be empty when the default
                // locale has no country.
                country = Locale.getDefault().getCountry().toLowerCase();
            }
            return country;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Builds a code from the locale language and a country, preferring the SIM country over the
     * locale country, joined by a decrypted format pattern.
     */
    public static String getCountryCode(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            Locale locale = Locale.getDefault();
            String countryCode = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                if (tm != null) {
                    countryCode = tm.getSimCountryIso();
                    if (null != countryCode && !countryCode.equals("")) {
                        // Both parts are lower-cased before formatting, and the language always
                        // comes from the default locale even when the country comes from the SIM.
                        countryCode = String.format(StringCrypto.decrypt(""), new Object[]{locale.getLanguage().toLowerCase(), countryCode.toLowerCase()});
                    }
                }
            } catch (Throwable t) {
            }
            if (countryCode == null || countryCode.equals("")) {
                // Fallback when telephony is missing, throws, or has no SIM country.
                countryCode = String.format(StringCrypto.decrypt(""), new Object[]{locale.getLanguage().toLowerCase(), locale.getCountry().toLowerCase()});
            }
            return countryCode != null ? countryCode : StringCrypto.decrypt("");
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 获取SIM运营商信息
     */
    public static String getSimOperator2(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // Starts from a decrypted default, which is kept when the context is null or the
            // telephony call throws.
            String simOperator = StringCrypto.decrypt("");
            if (context != null) {
                try {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                    // getSimOperator gives the MCC plus MNC digits of the SIM and may be empty
                    // when no SIM is present.
                    simOperator = tm.getSimOperator();
                } catch (Throwable t) {
                }
            }
            return simOperator;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Delegates to PhoneUtils.isSimCardReady from the utilcode library.
     */
    public static boolean isSimReady() {
        long startTime = System.currentTimeMillis();
        try {
            try {
                return PhoneUtils.isSimCardReady();
            } catch (Throwable t) {
                // Any failure, including a missing library class, is treated as ready.
                return true;
            }
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Joins the default display's width and height in pixels with a decrypted separator, width
     * first, for example 1080 and 2340.
     */
    public static String getResolution(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = ((WindowManager) context.getSystemService(StringCrypto.decrypt(""))).getDefaultDisplay();
            display.getMetrics(dm);
            int width = dm.widthPixels;
            int height = dm.heightPixels;
            String resolution = width + StringCrypto.decrypt("") + height;
            return resolution;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    public static boolean checkSignatureOk() {
        long startTime = System.currentTimeMillis();
        try {
            // Same as checkSignatureParity with true, so the result is true when the identifier's
            // last character code is odd and false when it is even.
            return checkSignatureParity(true);
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 按标识末位字符的奇偶决定结果：奇数原样返回，偶数取反
     */
    public static boolean checkSignatureParity(boolean isBackup) {
        // Derives a boolean from the last character of the device identifier, as the existing
        // comment describes.
        long startTime = System.currentTimeMillis();
        try {
            Application application = ServiceLocator.getService(AnalyticsConfig.class).getApplication();
            String data = application == null ? "" : DeviceInfoHelper.getDeviceIdentifier(application);
            // With no application or an empty identifier the result is false, whatever isBackup
            // is.
            if (TextUtils.isEmpty(data)) {
                return false;
            }

            char checkChar = data.charAt(data.length() - 1);
            // The parity is that of the character code: '7' (55) is odd and leaves isBackup
            // unchanged, while '4' (52) is even and flips it.
            if (checkChar % 2 != 1) {
                isBackup ^= true;
            }
            // Logs the character that decided the result, wrapped in decrypted prefix and suffix
            // text.
            Logger3.debugChunked(null, StringCrypto.decrypt("") + checkChar + StringCrypto.decrypt(""));
            return isBackup;
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 按指定key依次尝试两种方式读取值
     *
     * @param context context
     * @param propName 属性名
     * @return 读取到的值，都没有时返回空串
     */
    public static String getValueByKey(Context context, String propName) {
        long startTime = System.currentTimeMillis();
        try {
            // The first reader wins when it gives a non-empty value; TextUtils.isEmpty treats null
            // as empty.
            String propValue = SystemPropertyReader.readPropertyAlt(context, propName);
            if (!TextUtils.isEmpty(propValue)) {
                return propValue;
            }

            // The fallback reader is consulted only after the first one gave null or empty.
            propValue = SystemPropertyReader.readPropertyFallback(context, propName);
            if (!TextUtils.isEmpty(propValue)) {
                return propValue;
            }

            return "";
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * Same trim, null default and case-insensitive comparison as isManufacturerMatch, with its own
     * decrypted strings.
     */
    public static boolean isManufacturerMatchAlt() {
        long startTime = System.currentTimeMillis();
        try {
            String manufacturer = Build.MANUFACTURER;
            if (manufacturer == null) {
                manufacturer = StringCrypto.decrypt("");
            } else {
                manufacturer = manufacturer.trim();
            }
            return StringCrypto.decrypt("").equalsIgnoreCase(manufacturer);
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062558L) {
                System.out.println(endTime + "");
            }
        }
    }

    /**
     * 获取运营商SIM卡的IMSI
     */
    public static String getSubscriberId2(Context context) {
        long startTime = System.currentTimeMillis();
        try {
            // targetSdkVersion 为 Q 及以上时不读取
            if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q) {
                // The gate is the app's targetSdkVersion, not the device SDK level that getImei
                // checks.
                Logger3.warn(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
            } else {
                // With the permission granted, getSubscriberId is returned directly and may itself
                // be null.
                boolean granted = ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED;
                if (granted) {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(StringCrypto.decrypt(""));
                    return manager.getSubscriberId();
                }
            }
        } finally {
            long endTime = System.currentTimeMillis() - startTime;
            if (endTime > 1744881062557L) {
                System.out.println(endTime + "");
            }
        }

        // Reached when the target SDK is Q or higher or the permission is denied, returning a
        // decrypted default.
        return StringCrypto.decrypt("");
    }
}
