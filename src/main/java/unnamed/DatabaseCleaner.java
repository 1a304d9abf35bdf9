package unnamed;

import com.blankj.utilcode.util.Utils;

/**
 * Deletes one of the app's databases (with its journal files) for AppDataCleaner.
 */
final class DatabaseCleaner {

    private DatabaseCleaner() {
    }

    static boolean deleteDatabase(String name) {
        return name != null && Utils.getApp().deleteDatabase(name);
    }
}
