package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * Deletes one of the app's databases (with its journal files).
 */
public final class DatabaseCleaner {

    public static boolean deleteDatabase(String dbName) {
        return Utils.getApp().deleteDatabase(dbName);
    }

    private DatabaseCleaner() {
    }
}
