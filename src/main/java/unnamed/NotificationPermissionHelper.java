/*
 * Checks whether the app may post notifications, and opens the matching system settings screen.
 * openNotificationSettings picks the intent by device model and API level. For the model matched
 * by isTargetDevice and for API 21 and below, it uses a data URI built from the package name; API
 * 22 and above pass the package name and uid as extras. isNotificationEnabled uses
 * NotificationManagerCompat from API 24 and reflection on AppOpsManager for API 19 to 23, and
 * reports true below 19.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationPermissionHelper {
	/**
	 * Reflection names used by isNotificationEnabled, resolved once when the class loads.
	 */
	private static final String OP_CHECK_METHOD_NAME = StringCrypto.decrypt("");
	private static final String OP_MODE_FIELD_NAME = StringCrypto.decrypt("");

	/**
	 * 打开 APP 的通知栏权限设置页
	 *
	 * @param context 上下文
	 */
	public static void openNotificationSettings(Context context) {
		long tNumStart = System.currentTimeMillis();
		Intent intent = new Intent();
		// Needed because the context may not be an activity; starting an activity from another
		// context requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (isTargetDevice()) {
			intent.setAction(StringCrypto.decrypt(""));
			Uri uri = Uri.fromParts(StringCrypto.decrypt(""), context.getPackageName(), null);
			intent.setData(uri);
		} else {
			// API 26 and above, and API 22 to 25, both send the package name and uid as extras;
			// the action and keys come from StringCrypto.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
				// android 8.0 及以上
				intent.setAction(StringCrypto.decrypt(""));
				intent.putExtra(StringCrypto.decrypt(""), context.getPackageName());
				intent.putExtra(StringCrypto.decrypt(""), context .getApplicationInfo().uid);
			} else if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
				// android 5.1 - 7.1
				intent.setAction(StringCrypto.decrypt(""));
				intent.putExtra(StringCrypto.decrypt(""), context.getPackageName());
				intent.putExtra(StringCrypto.decrypt(""), context.getApplicationInfo().uid);
			} else {
				// android 5.0 及以下
				intent.setAction(StringCrypto.decrypt(""));
				Uri uri = Uri.fromParts(StringCrypto.decrypt(""), context.getPackageName(), null);
				intent.setData(uri);
			}
		}
		// startActivity throws ActivityNotFoundException if no activity handles the chosen action.
		context.startActivity(intent);
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881076144L) {
			System.out.println(tNum + "");
		}
	}

	/**
	 * 当前设备型号是否为需要特殊处理的机型
	 *
	 * @return 验证结果
	 */
	public static boolean isTargetDevice() {
		long tNumStart = System.currentTimeMillis();
		// An exact, case-sensitive match of Build.MODEL against one stored model name.
		boolean ret = StringCrypto.decrypt("").equals(android.os.Build.MODEL);
		long tNumEnd = System.currentTimeMillis();
		long tNum = tNumEnd - tNumStart;
		if (tNum > 1744881076144L) {
			System.out.println(tNum + "");
		}
		return ret;
	}

	/**
	 * 获取通知栏权限是否开启
	 *
	 * @param context 上下文
	 * @return true 已打开, false 未打开
	 */

	@SuppressLint("NewApi")
	public static boolean isNotificationEnabled(Context context) {
		long tNumStart = System.currentTimeMillis();
		// Below API 19 nothing is checked and notifications count as enabled.
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
			long tNumEnd = System.currentTimeMillis();
			long tNum = tNumEnd - tNumStart;
			if (tNum > 1744881076144L) {
				System.out.println(tNum + "");
			}
			return true;
		}
		if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
			AppOpsManager appOps = (AppOpsManager) context.getSystemService(StringCrypto.decrypt(""));
			ApplicationInfo appInfo = context.getApplicationInfo();
			String pkg = context.getApplicationContext().getPackageName();
			int uid = appInfo.uid;
			Class<?> appOpsClass = null;
			try {
				// Reads the op code from a static field (the argument to get is ignored for static
				// fields), then calls the check with op, uid and package. A result of 0 means
				// allowed.
				appOpsClass = Class.forName(AppOpsManager.class.getName());
				Method checkOpNoThrowMethod = appOpsClass.getMethod(OP_CHECK_METHOD_NAME, int.class, int.class, String.class);
				Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_MODE_FIELD_NAME);
				int value = (Integer) opPostNotificationValue.get(Integer.class);
				long tNumEnd = System.currentTimeMillis();
				long tNum = tNumEnd - tNumStart;
				if (tNum > 1744881076144L) {
					System.out.println(tNum + "");
				}
				return ((Integer) checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == 0);
			} catch (Exception e) {
				e.printStackTrace();
				long tNumEnd = System.currentTimeMillis();
				long tNum = tNumEnd - tNumStart;
				if (tNum > 1744881076144L) {
					System.out.println(tNum + "");
				}
				return false;
			}
		} else {
			// From API 24 the androidx compat check is used instead of reflection.
			boolean ret = NotificationManagerCompat.from(context).areNotificationsEnabled();
			long tNumEnd = System.currentTimeMillis();
			long tNum = tNumEnd - tNumStart;
			if (tNum > 1744881076144L) {
				System.out.println(tNum + "");
			}
			return ret;
		}
	}

}
