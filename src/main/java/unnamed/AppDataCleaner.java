package unnamed;

import java.io.File;

/**
 * 应用数据清理工具类。
 *
 * <p>本工具类提供多种应用数据的清理功能，包括缓存、数据库、SP、文件等的一键清理。
 */
public final class AppDataCleaner {
    // 标签字段定义
    private static final String TAG = "lk3";
    /**
     * 清除内部缓存文件夹。
     *
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanInternalCache() {
        return FileCleaner.clearPath(AppDirs.internal().cacheDir());
    }

    /**
     * 清除指定 SharedPreferences 的数据。
     *
     * @param spName 需要清理的 SharedPreferences 名称.
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanSharedPreferences(final String spName) {
        return FileCleaner.clearPath(AppDirs.internal().sharedPrefsDir(spName));
    }

    /**
     * 清除文件目录下的所有文件。
     *
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanFilesDir() {
        return FileCleaner.clearPath(AppDirs.internal().filesDir());
    }

    /**
     * 清除应用的所有数据库。
     *
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanDatabases() {
        return FileCleaner.clearPath(AppDirs.internal().databasesDir());
    }

    /**
     * 清除外部缓存文件夹。
     *
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanExternalCache() {
        return FileCleaner.clearPath(AppDirs.external().cacheDir());
    }

    /**
     * 清除内部文件。
     *
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanInternalFiles() {
        return FileCleaner.clearPath(AppDirs.internal().rootDir());
    }

    /**
     * 根据路径删除文件。
     *
     * @param filePath 文件或目录的路径。
     * @return 如果清理成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanFile(final String filePath) {
        return FileCleaner.clearPath(filePath);
    }

    /**
     * 清理应用数据。
     *
     * <p>批量清理各类应用数据，包括缓存文件、数据库、SP 文件等，再清理指定路径。
     *
     * @param filePaths 需要删除的文件或目录路径数组。
     * @return 两步清理都未抛出异常时返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanApplicationData(final String... filePaths) {
        boolean isSuccess = false;
        boolean isDataCleaned;
        try {
            cleanExternalCache();
            cleanInternalFiles();
            cleanDatabases();
            cleanFilesDir();
            cleanInternalCache();
            isDataCleaned = true;
        } catch (Exception ex) {
            LogHelper.error(TAG, ex, "cleanApplicationData");
            isDataCleaned = false;
        }
        try {
            for (String filePath : filePaths) {
                cleanFile(filePath);
            }
            isSuccess = isDataCleaned;
        } catch (Exception exx) {
            LogHelper.error(TAG, exx, "cleanApplicationData");
        }
        return isSuccess;
    }

    /**
     * 删除指定文件。
     *
     * @param file 要清理的文件或目录。
     * @return 如果删除成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanFileEntry(final File file) {
        return FileCleaner.clearFile(file);
    }

    /**
     * 删除指定的数据库。
     *
     * @param dbName 数据库名称。
     * @return 如果删除成功则返回 {@code true}，否则返回 {@code false}。
     */
    public static boolean cleanDatabase(final String dbName) {
        return DatabaseCleaner.deleteDatabase(dbName);
    }



    // 私有构造器
    private AppDataCleaner() {
        // 防止实例化
    }
}
