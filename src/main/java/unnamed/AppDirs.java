package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

import java.io.File;

/**
 * The app's own folders, as paths, for AppDataCleaner.
 */
final class AppDirs {

    private AppDirs() {
    }

    static Internal internal() {
        return new Internal(Utils.getApp());
    }

    static External external() {
        return new External(Utils.getApp());
    }

    /** Folders under the app's private data folder. */
    static final class Internal {
        private final Context context;

        Internal(Context context) {
            this.context = context;
        }

        String rootDir() {
            return context.getApplicationInfo().dataDir;
        }

        String cacheDir() {
            return context.getCacheDir().getPath();
        }

        String filesDir() {
            return context.getFilesDir().getPath();
        }

        String databasesDir() {
            return new File(rootDir(), "databases").getPath();
        }

        String sharedPrefsDir(String name) {
            return new File(new File(rootDir(), "shared_prefs"), name + ".xml").getPath();
        }
    }

    /** The app's cache folder on external storage (none when no external storage is mounted). */
    static final class External {
        private final Context context;

        External(Context context) {
            this.context = context;
        }

        String rootDir() {
            File dir = context.getExternalCacheDir();
            return dir == null ? null : dir.getPath();
        }
    }
}
