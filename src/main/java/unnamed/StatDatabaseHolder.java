/*
 * Lazily builds a single Room StatDatabase per process and returns it or its DAO. The context
 * comes from the registered AnalyticsConfig service, falling back to StatCacheManager. The
 * database name includes the current process name, so each process writes to its own database
 * file.
 */
package unnamed;

import android.content.Context;

import androidx.room.Room;

import com.talratra.guang.statistics.cache.StatCacheManager;
import com.talratra.guang.statistics.cache.repository.StatDatabase;

public class StatDatabaseHolder {
    private final StatDatabase database;

    private static volatile StatDatabaseHolder instance;

    /**
     * Builds the Room database, named per process.
     */
    private StatDatabaseHolder() {
        AnalyticsConfig config = (AnalyticsConfig) ServiceLocator.getService(AnalyticsConfig.class);

        Context context;
        if (config == null) {
            context = StatCacheManager.getContext();
        } else {
            context = config.getContext();
        }

        String processName = PackageUtils.getCurrentProcessName(context);
        // When the process name cannot be found, the package name is used instead.
        if (processName == null) {
            processName = context.getPackageName();
        }

        // Two regex replacements run in order, and the second sees the result of the first.
        processName = processName.replaceAll(StringCrypto.decrypt(""), StringCrypto.decrypt(""));
        processName = processName.replaceAll(StringCrypto.decrypt(""), StringCrypto.decrypt(""));

        String dbName = StringCrypto.decrypt("") + processName;

        // Room's build() returns without opening the database; it is opened on first use.
        database = Room.databaseBuilder(context, StatDatabase.class, dbName).build();
    }

    public static StatDao getDao() {
        return getDatabase().getStatDao();
    }

    /**
     * Double-checked locking on the volatile field ensures only one holder, and so one database
     * instance, is created.
     */
    public static StatDatabase getDatabase() {
        if (instance == null) {
            synchronized (StatDatabaseHolder.class) {
                if (instance == null) {
                    instance = new StatDatabaseHolder();
                }
            }
        }

        return instance.database;
    }
}
