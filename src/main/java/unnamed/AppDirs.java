package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * Paths of the app's own folders: internal() under the data dir, external() under the app's external dir.
 */
public final class AppDirs {
    private final boolean external;

    private AppDirs(boolean external) {
        this.external = external;
    }

    public static AppDirs internal() {
        return new AppDirs(false);
    }

    public static AppDirs external() {
        return new AppDirs(true);
    }

    public String rootDir() {
        Context context = Utils.getApp();
        if (external) {
            File dir = context.getExternalCacheDir();
            return dir == null ? "" : dir.getParentFile().getAbsolutePath();
        }
        return context.getApplicationInfo().dataDir;
    }

    public String cacheDir() {
        Context context = Utils.getApp();
        File dir = external ? context.getExternalCacheDir() : context.getCacheDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public String filesDir() {
        Context context = Utils.getApp();
        File dir = external ? context.getExternalFilesDir(null) : context.getFilesDir();
        return dir == null ? "" : dir.getAbsolutePath();
    }

    public String databasesDir() {
        return rootDir() + File.separator + "databases";
    }

    public String sharedPrefsDir(String spName) {
        return rootDir() + File.separator + "shared_prefs" + File.separator + spName + ".xml";
    }
}
