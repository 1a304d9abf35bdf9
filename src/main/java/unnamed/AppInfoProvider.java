package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.talratra.guang.base.log.LogConfigE;

/**
 * What debug builds of the SDK read about the app beside its config: a channel and a build number
 * set for testing (kept in a preferences file of their own; none set: null), the default log
 * settings, and the privacy page.
 */
public final class AppInfoProvider {

    private static final String PREFS = "sdk_debug_app_info";
    private static final String KEY_CHANNEL = "channel";
    private static final String KEY_BUILD_NUMBER = "build_number";

    private static volatile Application app;

    private AppInfoProvider() {
    }

    public static void init(Application application) {
        app = application;
    }

    /** The log settings when the SDK config names none: every tag is written. */
    public static LogConfigE[] getLogConfigs() {
        return new LogConfigE[0];
    }

    public static String getChannelOverride() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_CHANNEL, null);
    }

    public static String getBuildNumber() {
        SharedPreferences prefs = prefs();
        return prefs == null ? null : prefs.getString(KEY_BUILD_NUMBER, null);
    }

    public static void openPrivacyPage(Activity activity) {
        AppConfig.openPrivacy(activity);
    }

    private static SharedPreferences prefs() {
        Context context = app != null ? app : AppConfig.getApplication();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
