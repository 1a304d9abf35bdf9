package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Checks what the app's process may do: whether a permission is granted (AppCore.checkPermission),
 * and in debug builds logs every permission the app asks for with its state (startMonitor).
 */
public final class ProcessChecker {

    private static final String TAG = StringCrypto.decrypt("");

    private ProcessChecker() {
    }

    public static boolean matches(Context context, String permission) {
        if (context == null || permission == null || permission.isEmpty()) {
            return false;
        }
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void startMonitor(Context context) {
        ThreadUtils2.postToBackground(() -> {
            try {
                PackageInfo info = context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
                if (info.requestedPermissions == null) {
                    return;
                }
                for (String permission : info.requestedPermissions) {
                    Logger3.info(TAG, permission + " " + matches(context, permission));
                }
            } catch (PackageManager.NameNotFoundException e) {
                Logger3.error(TAG, e.getMessage());
            }
        });
    }
}
