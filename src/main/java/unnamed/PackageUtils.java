/*
 * Static helpers around Android's PackageManager, ActivityManager and Context.startActivity: they
 * find the current process name, read package metadata (icons, labels, versions, install time,
 * non-system packages) and start activities from intents. Every intent action, URI prefix, MIME
 * type and path fragment comes from StringCrypto.decrypt at the moment of the call. Several
 * launchers, including openFile, startOwnPackageIntent and startPackageIntent, go through
 * startActivitySafely, which turns a thrown exception into a false result. The only shared state
 * is installTimeCache, which getFirstInstallTime fills on its first successful lookup.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 包名、包信息相关工具。
 * <p>
 * - 进程信息获取</p>
 * <p>
 * - 权限申请</p>
 * <p>
 * - 各类 Intent 跳转</p>
 * <p>
 * - 应用图标/名称获取</p>
 * <p>
 * - versionName / versionCode / installTime</p>
 * <p>
 * - 非系统应用列表</p>
 * <p>
 * - 应用启动</p>
 * <p>
 * - 文件打开辅助（buildFileIntent, startActivitySafely）</p>
 */
public class PackageUtils {
  /**
   * Zero means "not loaded yet"; getFirstInstallTime fills it once a lookup succeeds, and later
   * calls return it without querying PackageManager.
   */
  private static long installTimeCache = 0;

  //========================== 进程信息 ==========================
  /**
   * 通过反射获取进程名，失败时返回 null。
   */
  public static String getProcessNameByReflection() {
    // Stays null when the class lookup, the method lookup or the invocation throws, or when the
    // invoked method returns something other than a String.
    String result = null;
    try {
      // Passing false loads the class through Application's class loader without running its
      // static initializers.
      Class<?> cls = Class.forName(StringCrypto.decrypt(""), false, Application.class.getClassLoader());
      Method m = cls.getDeclaredMethod(StringCrypto.decrypt(""));
      m.setAccessible(true);
      // A null receiver only works for a static method; anything else throws and is swallowed
      // below, leaving null.
      Object process = m.invoke(null);
      if (process instanceof String) {
        result = (String) process;
      }
    } catch (Throwable t) {
      // 忽略所有异常
    }
    return result;
  }

  /**
   * True only when the explicit component resolves to at least one activity; null arguments or a
   * PackageManager exception give false.
   */
  public static boolean isComponentAvailable(Context context, ComponentName comp) {

    if (context == null || comp == null) {
      return false;
    }
    try {
      PackageManager pm = context.getPackageManager();
      Intent intent = new Intent();
      intent.setComponent(comp);
      List<ResolveInfo> resolves = pm.queryIntentActivities(intent, 0);
      return resolves != null && !resolves.isEmpty();
    } catch (Exception e) {
      e.printStackTrace();
      return false;
    }
  }

  public static String getCurrentProcessName(Context context) {

    // 优先尝试 Application.getProcessName (Android 9+)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      // On API 28+ the platform answer wins, but an empty name falls through to the file-based
      // lookup.
      String name = Application.getProcessName();
      if (!TextUtils.isEmpty(name)) {
        return name;
      }
    }

    // fallback: 从按 pid 拼出的文件中读取进程名
    try {
      // The file path is the current pid wrapped between two decrypted fragments.
      String cmdline = StringCrypto.decrypt("")
          + android.os.Process.myPid()
          + StringCrypto.decrypt("");
      BufferedReader reader = new BufferedReader(new FileReader(new File(cmdline)));
      // If the file is empty, readLine returns null and trim throws; the catch below absorbs it
      // and control moves on to ActivityManager.
      String name = reader.readLine().trim();
      reader.close();
      if (!TextUtils.isEmpty(name)) {
        return name;
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    // 静默 fallback: 用 ActivityManager
    int pid = android.os.Process.myPid();
    // Nothing checks context here, so a null context throws NullPointerException at this point.
    ActivityManager am = (ActivityManager) context.getSystemService(StringCrypto.decrypt(""));
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
    // Reflection is tried only when the process list is null; a non-null list with no matching pid
    // returns null.
    if (processes != null) {
      for (ActivityManager.RunningAppProcessInfo pi : processes) {
        if (pi.pid == pid) {
          return pi.processName;
        }
      }
    } else {
      String reflectProcessName = getProcessNameByReflection();
      return reflectProcessName;
    }
    return null;
  }

  //========================== 权限申请 ==========================
  public static void requestPermission(Context context) {

    // If the permission is already granted, a settings-style activity for a decrypted action is
    // opened. NEW_TASK lets a non-Activity context start it.
    if (ContextCompat.checkSelfPermission(context, StringCrypto.decrypt("")) == PackageManager.PERMISSION_GRANTED) {

      Intent intent = new Intent(StringCrypto.decrypt(""));
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      context.startActivity(intent);
    } else {

      // A permission request needs an Activity. With any other context that lacks the permission,
      // the method does nothing.
      if (context instanceof Activity) {
        // Request code 1001 comes back to the Activity's onRequestPermissionsResult.
        ActivityCompat.requestPermissions((Activity) context, new String[]{StringCrypto.decrypt("")}, 1001);
      }
    }
  }


  //========================== 文件打开 ==========================
  public static boolean openFile(Context context, File file) {

    // The intent is built with the caller's context, so the FileProvider authority uses its
    // package. It is started from the application context, which is allowed because
    // buildFileIntent already set NEW_TASK. A missing file still triggers a start attempt, with an
    // intent that has no data.
    Intent fileIntent = buildFileIntent(context, file);
    boolean ok = startActivitySafely(context.getApplicationContext(), fileIntent);
    return ok;
  }

  //========================== URL ==========================
  public static boolean openUrl(Context context, String url) {

    if (url == null) {
      return false;
    }
    boolean ok = false;
    Uri uri = Uri.parse(url);
    // Uri.parse returns a non-null Uri for any non-null string, so this branch is taken whenever
    // url is non-null.
    if (uri != null) {
      Intent intent = new Intent(StringCrypto.decrypt(""), uri);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      try {
        // When no activity handles the URI, the exception is caught and the method reports false.
        context.startActivity(intent);
        ok = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return ok;
  }

  //========================== 应用图标 / 名称 ==========================
  public static Drawable getAppIcon(Context context, ApplicationInfo info) {

    if (context != null && info != null) {
      Drawable d = info.loadIcon(context.getPackageManager());
      return d;
    }
    return null;
  }


  public static boolean launchApp(Context context, String pkg) {

    boolean ok = false;
    try {
      // getLaunchIntentForPackage returns null when the package has no launcher activity. Any
      // exception from the start is caught and reported as false.
      Intent intent = context.getPackageManager().getLaunchIntentForPackage(pkg);
      context.startActivity(intent);
      ok = true;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return ok;
  }


  public static String getAppName(Context context, ApplicationInfo info) {

    if (context != null && info != null) {
      CharSequence label = info.loadLabel(context.getPackageManager());
      // Returns an empty string for null inputs or a null label, never null.
      return label != null ? label.toString() : "";
    }
    return "";
  }

  //========================== 按包名跳转 ==========================
  public static void startOwnPackageIntent(Context context) {

    // Appends this app's package name to a decrypted prefix. If no activity resolves it, a second
    // prefix is tried; if that also fails to resolve, nothing is started and nothing is reported.
    Uri packageUri = Uri.parse(StringCrypto.decrypt("") + context.getPackageName());
    Intent intent = new Intent(StringCrypto.decrypt(""));
    intent.setData(packageUri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      startActivitySafely(context, intent);
    } else {
      // 无法解析时换用另一个 Uri 重试
      intent.setData(Uri.parse(StringCrypto.decrypt("") + context.getPackageName()));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        startActivitySafely(context, intent);
      }
    }
  }


  public static int getAppIconResId(Context context, String pkg) {

    int resId = 0;
    if (context != null && pkg != null) {
      try {
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(pkg, 0);
        // This icon resource id belongs to the target package's resources, not this app's. It is 0
        // when the package is not found.
        resId = info.icon;
      } catch (Exception e) {
        e.printStackTrace();
      } catch (OutOfMemoryError ignore) {
        // 忽略 OOM
      }
    }
    return resId;
  }


  public static void startPackageIntent(Context context, String packageName) {

    // Same two-URI attempt as startOwnPackageIntent, but for any package. A null packageName is
    // concatenated as the text "null".
    Uri packageUri = Uri.parse(StringCrypto.decrypt("") + packageName);
    Intent intent = new Intent(StringCrypto.decrypt(""));
    intent.setData(packageUri);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    if (intent.resolveActivity(context.getPackageManager()) != null) {
      startActivitySafely(context, intent);
    } else {
      intent.setData(Uri.parse(StringCrypto.decrypt("") + packageName));
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      if (intent.resolveActivity(context.getPackageManager()) != null) {
        startActivitySafely(context, intent);
      }
    }
  }


  public static boolean isAppInstalled(Context context, String pkg) {
    boolean installed = false;
    if (context != null && pkg != null) {
      PackageInfo info = null;
      try {
        info = context.getPackageManager().getPackageInfo(pkg, 0);
      } catch (Exception e) {
        // ignore
      }
      // NameNotFoundException leaves info null, so an unknown package reads as not installed.
      installed = info != null;
    }
    return installed;
  }

  //========================== 应用图标（按包名） ==========================
  public static Drawable getAppIconByPackage(Context context, String pkg) {
    // Stays null for null inputs, an unknown package, or an OutOfMemoryError while loading the
    // drawable.
    Drawable icon = null;
    if (context != null && pkg != null) {
      try {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo info = pm.getApplicationInfo(pkg, 0);
        icon = info.loadIcon(pm);
      } catch (Exception e) {
        e.printStackTrace();
      } catch (OutOfMemoryError ignore) {
        // 忽略 OOM
      }
    }
    return icon;
  }


  public static boolean isUriIntentResolvable(Context context) {

    Uri uri = Uri.parse(StringCrypto.decrypt(""));
    Intent intent = new Intent(StringCrypto.decrypt(""), uri);
    // Checks only whether some activity could handle the fixed decrypted action and URI; nothing
    // is started.
    boolean available = intent.resolveActivity(context.getPackageManager()) != null;
    return available;
  }

  public static String getAppNameSafe(Context context) {

    String appName = "";
    try {
      // AppUtils is tried first. An empty result or an exception falls back to this context's own
      // label, and if both fail the result is "".
      appName = AppUtils.getAppName();
    } catch (Exception e) {
      // ignore
    }
    try {
      if (TextUtils.isEmpty(appName)) {
        appName = context.getApplicationInfo()
            .loadLabel(context.getPackageManager())
            .toString();
      }
    } catch (Exception e) {
      // ignore
    }
    return appName;
  }

  public static Drawable getActivityIcon2(Context context, ComponentName comp) {

    if (context != null && comp != null) {
      try {
        PackageManager pm = context.getPackageManager();
        // An unknown component throws NameNotFoundException, which is caught and leads to a null
        // return.
        Drawable d = pm.getActivityIcon(comp);
        return d;
      } catch (Exception e) {
        e.printStackTrace();
      } catch (OutOfMemoryError ignore) {
        // 忽略
      }
    }
    return null;
  }

  public static Intent buildFileIntent(Context context, File file) {

    Intent intent = new Intent(StringCrypto.decrypt(""));
    // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read a content URI that it could not
    // otherwise open.
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
    // Data is attached only for an existing regular file; otherwise the intent is returned without
    // data. A null file throws NullPointerException here.
    if (context != null && file.exists() && file.isFile()) {
      Uri uri;
      // 目标与系统版本均 >= 24 时使用 FileProvider
      if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N
          && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        uri = FileProvider.getUriForFile(context,
            context.getPackageName() + StringCrypto.decrypt(""),
            file);
      } else {
        uri = Uri.fromFile(file);
      }
      // The MIME type is one fixed decrypted string, whatever the file's extension.
      intent.setDataAndType(uri, StringCrypto.decrypt(""));
    }
    return intent;
  }

  public static boolean startActivitySafely(Context context, Intent intent) {

    boolean ok = true;
    try {
      // Returns true unless startActivity throws, for example ActivityNotFoundException. A
      // non-Activity context needs NEW_TASK already set on the intent.
      context.startActivity(intent);
    } catch (Exception e) {
      e.printStackTrace();
      ok = false;
    }
    return ok;
  }

  //========================== 版本信息 ==========================
  public static String getVersionName(Context context, String pkgName) {

    String versionName = "";
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
      // Returns "" when the package is missing; versionName itself may be null if the package
      // declares none.
      versionName = info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionName;
  }

  //========================== 按 action 跳转 ==========================
  public static void startActionIntentSafely(Context context) {

    Intent intent = new Intent(StringCrypto.decrypt(""));
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Same decrypted action as startActionIntent, but failures are swallowed here and not thrown
    // to the caller.
    startActivitySafely(context, intent);
  }

  //========================== 首次安装时间 ==========================
  public static long getFirstInstallTime(Context context) {

    // Example: the first call reads firstInstallTime 1700000000000 and stores it, and later calls
    // return that value at once. A failed lookup returns 0 and is retried on the next call.
    if (installTimeCache != 0L) {
      return installTimeCache;
    }
    PackageManager pm = context.getPackageManager();
    try {
      PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
      long firstInstall = info.firstInstallTime;
      // Logs both the first-install and last-update times under a decrypted tag.
      Logger3.debugChunked(StringCrypto.decrypt(""), StringCrypto.decrypt("") + firstInstall + StringCrypto.decrypt("") + info.lastUpdateTime);
      installTimeCache = firstInstall;
    } catch (Exception e) {
      e.printStackTrace();
    }
    long result = installTimeCache;
    return result;
  }

  //========================== 应用 Label ==========================
  public static String getAppLabel(Context context, String packageName) {

    String label = "";
    try {
      PackageManager pm = context.getPackageManager();
      ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
      CharSequence c = pm.getApplicationLabel(appInfo);
      // Returns "" when the package is not found.
      label = c.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return label;
  }

  //========================== versionCode ==========================
  public static int getVersionCode(Context context, String pkgName) {

    int versionCode = 0;
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
      // Returns 0 when the package cannot be read.
      versionCode = info.versionCode;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionCode;
  }

  //========================== 按 action 跳转（不捕获异常） ==========================
  public static void startActionIntent(Context context) {

    Intent actionIntent = new Intent(StringCrypto.decrypt(""));
    actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // Unlike startActionIntentSafely, an unresolvable action throws ActivityNotFoundException to
    // the caller.
    context.startActivity(actionIntent);
  }


  public static String getExternalStoragePath() {

    String state = Environment.getExternalStorageState();
    // The storage root is returned only when the state equals a decrypted value, ignoring case;
    // any other state gives null.
    if (state.equalsIgnoreCase(StringCrypto.decrypt(""))) {
      String path = Environment.getExternalStorageDirectory().toString();
      return path;
    }
    return null;
  }

  //========================== launch intent / 非系统包列表 ==========================
  public static Intent getLaunchIntent(String packageName, Context context) {

    if (packageName != null && context != null) {
      // Null when either argument is null or the package has no launcher activity.
      Intent i = context.getPackageManager().getLaunchIntentForPackage(packageName);
      return i;
    }
    return null;
  }

  public static List<String> getNonSystemPackageNames(Context context) {

    if (context == null) {
      // A null context yields null rather than an empty list, so callers must handle both.
      return null;
    }
    // On Android 11+ package visibility rules limit which packages this returns.
    List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
    List<String> nonSystem = new ArrayList<String>();
    Iterator<PackageInfo> iterator = packs.iterator();
    while (iterator.hasNext()) {
      PackageInfo p = iterator.next();
      // Updated system apps keep FLAG_SYSTEM, so they are excluded as well.
      boolean isSystemApp = (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
      if (!isSystemApp) {
        nonSystem.add(p.packageName);
      }
    }
    return nonSystem;
  }
}
