/*
 * Requests a runtime permission behind a one-day cooldown and falls back to a settings dialog when
 * a request was refused recently. A lazily built singleton loads two timestamps from
 * TimedSharedPrefs. requestPermission first checks whether the permission is already granted. If
 * not, it either short-circuits into onDenied plus the settings dialog, or it saves the time,
 * shows a tip through TipController and asks through PermissionUtils. Both result callbacks cancel
 * the tip before running the caller's Runnable, so recordPermission and clearStore bracket each
 * request.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;
import com.talratra.guang.standard.PermissionTipDialog;

import java.util.List;

public class PermissionHelper2 {
    /**
     * Built on the first getInstance call and then shared.
     */
    private static PermissionHelper2 instance;
    private static final int ONE_DAY_MILLIS = 86400000;
    /**
     * Passed as the first argument to every Logger3.error call in this class.
     */
    private static final String PREFS_NAME = StringCrypto.decrypt("");
    /**
     * Epoch-millisecond timestamp, loaded at construction and updated by saveTime. A value of 0
     * skips the one-day shortcut in requestPermission.
     */
    private long lastRationaleTime;
    private long lastRequestTime;
    /**
     * Shows and cancels the tip that accompanies a pending request.
     */
    private TipController store;

    private PermissionHelper2() {
        TimedSharedPrefs prefs = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt(""));
        this.lastRequestTime = prefs.getLong(StringCrypto.decrypt(""));
        this.lastRationaleTime = prefs.getLong(StringCrypto.decrypt(""));
        this.store = new TipController();
    }

    private void showSettingsDialog(final Activity activity, String message) {
        long start = System.currentTimeMillis();
        // The first Runnable shows a toast and starts an activity whose data URI carries this
        // app's package name. The second Runnable does nothing.
        new PermissionTipDialog(activity).show(StringCrypto.decrypt(""), message, new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                ToastUtils.showLong(StringCrypto.decrypt(""));
                Intent intent = new Intent(StringCrypto.decrypt(""));
                intent.setData(Uri.fromParts(StringCrypto.decrypt(""), activity.getPackageName(), null));
                // 268435456 is the value of Intent.FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(268435456);
                activity.startActivity(intent);
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1744881076286L) {
                    System.out.println(runElapsed + "");
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                long runStart = System.currentTimeMillis();
                long runElapsed = System.currentTimeMillis() - runStart;
                if (runElapsed > 1744881076286L) {
                    System.out.println(runElapsed + "");
                }
            }
        });
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Static entry point through which the denial callback in requestPermission shows the dialog
     * on this instance.
     */
    public static void showDialogFor(PermissionHelper2 helper, Activity activity, String message) {
        long start = System.currentTimeMillis();
        helper.showSettingsDialog(activity, message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    public static PermissionHelper2 getInstance() {
        long start = System.currentTimeMillis();
        try {
            // Double-checked locking. The outer test skips the lock once the instance exists. The
            // inner test stops two threads that both saw null from each building an instance.
            if (instance == null) {
                synchronized (PermissionHelper2.class) {
                    if (instance == null) {
                        instance = new PermissionHelper2();
                    }
                }
            }
            return instance;
        } finally {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076286L) {
                System.out.println(elapsed + "");
            }
        }
    }

    public long getSavedTime(String key) {
        long start = System.currentTimeMillis();
        // Opens a new TimedSharedPrefs handle on every call instead of reading the cached fields,
        // so it returns the currently stored value for any key.
        long savedTime = new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt("")).getLong(key);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
        return savedTime;
    }

    public void requestPermission(final Activity activity, String tip, final Runnable onGranted, final Runnable onDenied) {
        long start = System.currentTimeMillis();
        // On API 33 and above, when the app also targets 33 or higher, either of two permissions
        // counts as granted. Other combinations check a single permission. A checkSelfPermission
        // result of 0 is PERMISSION_GRANTED, and onGranted then runs synchronously with no tip or
        // dialog.
        if (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) {
            if (ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == 0 || ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == 0) {
                onGranted.run();
                long elapsed = System.currentTimeMillis() - start;
                if (elapsed > 1744881076286L) {
                    System.out.println(elapsed + "");
                }
                return;
            }
        } else if (ContextCompat.checkSelfPermission(activity, StringCrypto.decrypt("")) == 0) {
            onGranted.run();
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076286L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        String message = tip;
        // A null or empty tip falls back to a default message, which is used for both the tip and
        // the settings dialog.
        if (TextUtils.isEmpty(tip)) {
            message = StringCrypto.decrypt("");
        }
        // Already asked within the last day: go straight to the settings dialog
        if (this.lastRationaleTime != 0 && System.currentTimeMillis() - this.lastRationaleTime < 86400000L) {
            // Example: with the time saved at T and a call at T + 3,600,000 ms, the gap is below
            // 86,400,000 ms, so onDenied runs at once and the settings dialog opens without a
            // system request. A call at T + 90,000,000 ms goes on to request.
            Logger3.error(PREFS_NAME, StringCrypto.decrypt(""));
            onDenied.run();
            showSettingsDialog(activity, message);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076286L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        // Saves the current time before asking. The next call within a day can take the shortcut
        // above only if this key is the one that saveTime mirrors into lastRationaleTime.
        saveTime(StringCrypto.decrypt(""));
        recordPermission(message);
        // Captured before request() so that onDenied can measure how quickly the denial arrived.
        final long requestStart = System.currentTimeMillis();
        // Uses the same API and target test as the granted check, so the request asks for the same
        // permissions that were checked.
        String[] permissions = (Build.VERSION.SDK_INT >= 33 && activity.getApplicationInfo().targetSdkVersion >= 33) ? new String[]{StringCrypto.decrypt(""), StringCrypto.decrypt("")} : PermissionConstants.getPermissions(StringCrypto.decrypt(""));
        final String dialogMessage = message;
        PermissionUtils.permission(permissions).rationale(new PermissionUtils.OnRationaleListener() {
            @Override
            public void rationale(UtilsTransActivity utilsTransActivity, PermissionUtils.OnRationaleListener.ShouldRequest shouldRequest) {
                long callStart = System.currentTimeMillis();
                // Always continues the request after a rationale, without showing any explanation
                // of its own.
                shouldRequest.again(true);
                long callElapsed = System.currentTimeMillis() - callStart;
                if (callElapsed > 1744881076285L) {
                    System.out.println(callElapsed + "");
                }
            }
        }).callback(new PermissionUtils.FullCallback() {
            @Override
            public void onGranted(List<String> granted) {
                long callStart = System.currentTimeMillis();
                // The tip shown by recordPermission is cancelled on either outcome before the
                // caller's callback runs.
                PermissionHelper2.this.clearStore();
                onGranted.run();
                long callElapsed = System.currentTimeMillis() - callStart;
                if (callElapsed > 1744881076285L) {
                    System.out.println(callElapsed + "");
                }
            }

            @Override
            public void onDenied(List<String> deniedForever, List<String> denied) {
                long callStart = System.currentTimeMillis();
                PermissionHelper2.this.clearStore();
                // Null lists count as empty.
                boolean hasDeniedForever = deniedForever != null && deniedForever.size() > 0;
                boolean hasDenied = denied != null && denied.size() > 0;
                // Denied within 500 ms of asking: offer the app settings instead
                if (hasDeniedForever && hasDenied && System.currentTimeMillis() - requestStart < 500L) {
                    // Example: a denial 200 ms after requestStart, with both lists non-empty,
                    // shows the settings dialog. At 800 ms only onDenied runs.
                    PermissionHelper2.showDialogFor(PermissionHelper2.this, activity, dialogMessage);
                }
                // onDenied runs on every denial, after any dialog has been shown.
                onDenied.run();
                long callElapsed = System.currentTimeMillis() - callStart;
                if (callElapsed > 1744881076285L) {
                    System.out.println(callElapsed + "");
                }
            }
        }).theme(ScreenUtils::setFullScreen).request();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    public void lastRationaleCheck(Context context) {
        long start = System.currentTimeMillis();
        // Below API 23, permissions are granted at install time. This branch logs and schedules
        // ConfigSyncManager with 1; newer versions schedule with 2.
        if (Build.VERSION.SDK_INT < 23) {
            Logger3.error(PREFS_NAME, StringCrypto.decrypt(""));
            ConfigSyncManager.getInstance().scheduleDelayed(1);
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881076286L) {
                System.out.println(elapsed + "");
            }
            return;
        }
        ConfigSyncManager.getInstance().scheduleDelayed(2);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    public void clearStore() {
        long start = System.currentTimeMillis();
        // Counterpart of recordPermission.
        this.store.cancelTip();
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    /**
     * Stores the current time under key. When key equals one of the two decrypted names, it also
     * mirrors the time into lastRequestTime or lastRationaleTime. Any other key is only persisted.
     */
    public void saveTime(String key) {
        long start = System.currentTimeMillis();
        long currentTimeMillis = System.currentTimeMillis();
        new TimedSharedPrefs(AppCore.getApplication(), StringCrypto.decrypt("")).putLong(key, currentTimeMillis);
        if (StringCrypto.decrypt("").equals(key)) {
            this.lastRequestTime = currentTimeMillis;
        } else if (StringCrypto.decrypt("").equals(key)) {
            this.lastRationaleTime = currentTimeMillis;
        }
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }

    public void recordPermission(String message) {
        long start = System.currentTimeMillis();
        // The tip is shown before the system request. clearStore cancels it from the result
        // callbacks.
        this.store.showTip(message);
        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881076286L) {
            System.out.println(elapsed + "");
        }
    }
}
