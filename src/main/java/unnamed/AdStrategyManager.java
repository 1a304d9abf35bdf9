/*
 * Finds, parses and applies ad strategy files, then fills ad tables (Catalog.Volume) with their
 * sections. The two entry points, parseTablesFromJson and reloadTables, copy sections from the
 * cached Catalog record into each volume whose author matches, and hand the whole list to the
 * callback at once. Volumes still without sections go to loadMissingTables, which asks the
 * StrategyLoader for each one. On success, applyStrategy reads the protobuf strategy file named
 * after the author, converts it and saves it through AdConfigCache; otherwise it falls back
 * through the loader. A background task waits up to 30 seconds for every request to settle and
 * then logs the outcome.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.talratra.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class AdStrategyManager {
    /**
     * Name of the subdirectory, under the app files root, that holds every strategy file.
     */
    private static final String dirName = StringCrypto.decrypt("");
    private static final String cacheKey = null;

    /**
     * Created lazily on the first getInstance call and kept for the life of the process.
     */
    private static AdStrategyManager instance;
    private final Context appContext;
    /**
     * This must be set before any volume needs loading, because loadMissingTables and the fallback
     * branch of applyStrategy call it without a null check.
     */
    private StrategyLoader strategyLoader;

    private AdStrategyManager(Context context) {
        appContext = context;

    }

    /**
     * The first call builds the instance with the application context, so later calls never keep
     * an Activity alive.
     */
    public static AdStrategyManager getInstance() {
        long time = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdStrategyManager(AppCore.getApplication());
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return instance;
    }

    public void setStrategyLoader(StrategyLoader strategyLoader) {
        long time = System.currentTimeMillis();
        this.strategyLoader = strategyLoader;
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
    }

    /**
     * 读取并加载策略文件
     *
     * @param filename 策略文件名称
     * @return 解析得到的策略，策略文件不存在或不可读时返回 null
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy loadStrategy(String filename) throws Exception {
        // A missing or unreadable file gives null, while a file that exists but holds malformed
        // data throws from parseStrategy.
        long time = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        File file = getStrategyFile(filename);
        if (file.exists() && file.canRead()) {
            strategy = parseStrategy(file);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return strategy;
    }

    /**
     * 获取策略文件
     *
     * @param filename 策略文件名称
     * @return 策略文件
     */
    public File getStrategyFile(String filename) {
        // The directory is created here if absent, so callers can write to the returned path. The
        // file itself may not exist; callers check that themselves.
        long time = System.currentTimeMillis();
        File rootDir = FileUtils2.getAppFilesDir(appContext, cacheKey);
        File dir = new File(rootDir, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return new File(dir, filename);
    }

    /**
     * 获取已存在的策略文件
     *
     * @param filename 策略文件名称
     * @return 需要获取的策略文件，如果不存在或不可读返回 null
     */
    public File getExistingFile(String filename) {
        // This runs the same exists-and-readable test as loadStrategy, but returns the File
        // instead of parsing it.
        long time = System.currentTimeMillis();
        File file = getStrategyFile(filename);
        if (!file.exists() || !file.canRead()) {
            long cost = System.currentTimeMillis() - time;
            if (cost > 1744881075759l)
                System.out.println(cost + "");
            return null;
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return file;
    }

    /**
     * 存储一张广告table
     *
     * @param volume 要存储的表
     */
    public void storeTable(Catalog.Volume volume) {
        // This only hands the volume to AdConfigCache and does no conversion or validation.
        long time = System.currentTimeMillis();
        AdConfigCache.saveAdConfigData(volume);
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075760l)
            System.out.println(cost + "");
    }

    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File file) throws Exception {
        // The stream is closed by try-with-resources even when parseFrom throws. Parse errors and
        // I/O errors pass through to the caller.
        long time = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy strategy;
        try (FileInputStream input = new FileInputStream(file)) {
            strategy = AdAutoStrategyProto.AdAutoStrategy.parseFrom(input);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return strategy;
    }

    /**
     * Returns false for null, for a file that does not exist, and when delete throws. It returns
     * the delete result only when a call completes.
     */
    public boolean deleteFile(File file) {
        long time = System.currentTimeMillis();
        if (file != null && file.exists()) {
            try {
                boolean deleted = file.delete();
                long cost = System.currentTimeMillis() - time;
                if (cost > 1744881075759l)
                    System.out.println(cost + "");
                return deleted;
            } catch (Exception e) {
                // Only exceptions thrown by delete end up here, such as a denied security check.
                // They are logged with the absolute path and reported as false.
                Logger3.warn(null, StringCrypto.decrypt("") + file.getAbsoluteFile());
            }
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
        return false;
    }

    // 为缺少表项的配置请求策略，并在后台等待全部请求结束后记录结果
    private void loadMissingTables(List<Catalog.Volume> final_elements, List<Catalog.Volume> missingVolume) {
        // Requests are started on the calling thread and their callbacks decrement a shared latch.
        // The method returns without waiting, because the wait runs on a background thread.
        long time = System.currentTimeMillis();
        if (missingVolume.size() == 0) {
            long cost = System.currentTimeMillis() - time;
            if (cost > 1744881075759l)
                System.out.println(cost + "");
            return;
        }
        // There is one count per missing volume, so every volume must count down exactly once,
        // either here, in onFail or in handleLoaded.
        CountDownLatch latch = new CountDownLatch(missingVolume.size());
        long start = System.currentTimeMillis();

        for (Catalog.Volume volume : missingVolume) {
            final String tableName = volume.getTitle();
            final String strategyName = volume.getAuthor();
            // A volume that already has sections needs no request, but it still releases its count
            // so the await can reach zero.
            if (volume.getSections() != null && volume.getSections().size() > 0) {
                latch.countDown();
                continue;
            }
            strategyLoader.requestStrategy(strategyName, tableName, new BidCallback() {
                @Override
                public void onFail(String message) {
                    long time = System.currentTimeMillis();
                    // On failure nothing is saved, and the table keeps whatever AdConfigCache
                    // already held.
                    latch.countDown();
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1744881075759l)
                        System.out.println(cost + "");
                }

                @Override
                public void onSuccess(Object objects) {
                    long time = System.currentTimeMillis();
                    // The success payload is cast to String but not used further. The data is read
                    // again from the strategy file inside applyStrategy.
                    handleLoaded((String) objects);
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1744881075759l)
                        System.out.println(cost + "");
                }

                public void handleLoaded(String objects) {
                    long time = System.currentTimeMillis();
                    // The latch is released before applyStrategy runs, so the waiter can report
                    // completion while the last strategy is still being parsed and saved.
                    latch.countDown();
                    applyStrategy(strategyName, tableName);
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1744881075759l)
                        System.out.println(cost + "");
                }
            });
        }
        ThreadUtils2.postToBackground(() -> {
            long startTime = System.currentTimeMillis();
            try {
                // The result is false if any request has not called back within 30 seconds. For
                // example, with three requests where one succeeds, one fails and one never
                // answers, completed is false and getCount() logs 1.
                boolean completed = latch.await(30, TimeUnit.SECONDS);
                String status = StringCrypto.decrypt(completed ? "" : "");

                // This is measured from when the first request was sent, not from when the wait
                // began, so it includes the time spent sending requests.
                long duration = System.currentTimeMillis() - start;
                Logger3.debugChunked(StringCrypto.decrypt(""),
                        StringCrypto.decrypt("") + status + StringCrypto.decrypt("") + latch.getCount() + StringCrypto.decrypt("") + duration + StringCrypto.decrypt(""));

            } catch (InterruptedException e) {
            }
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075760l)
                System.out.println(cost + "");
        });
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075760l)
            System.out.println(cost + "");
    }

    /**
     * The archive list is searched before the books list, and the first volume whose author
     * matches wins. Null means no config or no match, while a non-null result may still be empty,
     * which callers log differently.
     */
    private ArrayList<Catalog.Section> findTableItems(Catalog config, String authorName) {
        long time = System.currentTimeMillis();
        if (config == null) {
            long cost = System.currentTimeMillis() - time;
            if (cost > 1744881075760l)
                System.out.println(cost + "");
            return null;
        }
        if (config.getArchive() != null && config.getArchive().size() > 0) {
            for (Catalog.Volume volume : config.getArchive()) {
                if (authorName.equals(volume.getAuthor())) {
                    ArrayList<Catalog.Section> result = volume.getSections();
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1744881075760l)
                        System.out.println(cost + "");
                    return result;
                }
            }
        }
        if (config.getBooks() != null && config.getBooks().size() > 0) {
            for (Catalog.Volume volume : config.getBooks()) {
                if (authorName.equals(volume.getAuthor())) {
                    ArrayList<Catalog.Section> result = volume.getSections();
                    long cost = System.currentTimeMillis() - time;
                    if (cost > 1744881075760l)
                        System.out.println(cost + "");
                    return result;
                }
            }
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075760l)
            System.out.println(cost + "");
        return null;
    }

    /**
     * The strategy file is looked up by strategyName, which callers take from the volume's author,
     * and the resulting table is stored under tableName.
     */
    public void applyStrategy(String strategyName, String tableName) {
        long time = System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy strategy = null;
        try {
            // A parse or I/O failure is printed and treated like a missing file, which leads to
            // the fallback below.
            strategy = loadStrategy(strategyName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A strategy that parses but has no tables counts as absent and also triggers the loader's
        // fallback.
        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null
                || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            Logger3.warn(StringCrypto.decrypt(""),
                    StringCrypto.decrypt("") + strategyName);
            strategyLoader.fallbackStrategy(strategyName, tableName);
        } else {
            Catalog.Volume volume = AdStrategyConverter.convertStrategy(strategy);

            // This overrides any title the converter set, so the saved table is keyed by the
            // caller's table name.
            volume.setTitle(tableName);
            AdConfigCache.saveAdConfigData(volume);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075760l)
            System.out.println(cost + "");
    }

    /**
     * Each JSON element is turned into a Volume and given cached sections where available. The
     * callback receives the full list before any missing table is requested.
     */
    @WorkerThread
    public void parseTablesFromJson(JSONArray jArray, ResultCallback2<List<Catalog.Volume>> callback) {
        long time = System.currentTimeMillis();
        // Empty or null input reports null to the callback, while reloadTables reports an empty
        // list in the same case.
        if (jArray == null || jArray.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1744881075759l)
                System.out.println(cost + "");
            return;
        }
        List<Catalog.Volume> missingVolume = new ArrayList<>();
        List<Catalog.Volume> final_elements = new ArrayList<>();
        // The config record is read once, so every element in this call is matched against the
        // same snapshot.
        Catalog config = AdConfigCache.getConfigRecord();
        for (int i = 0; i < jArray.length(); i++) {
            Catalog.Volume volume = JSON.parseObject(jArray.optJSONObject(i).toString(), Catalog.Volume.class);
            ArrayList<Catalog.Section> sections = findTableItems(config, volume.getAuthor());
            if (sections != null && sections.size() > 0) {
                volume.setSections(sections);
                final_elements.add(volume);
            } else {
                // Null means no volume in the config matched the author, and the else branch means
                // a matching volume had no sections.
                if (sections == null) {
                    Logger3.debugChunked(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + volume.getAuthor() + StringCrypto.decrypt(""));
                } else {
                    Logger3.debugChunked(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + volume.getAuthor() + StringCrypto.decrypt(""));
                }
                missingVolume.add(volume);
                // Missing volumes are still returned to the caller, without sections. Any strategy
                // fetched later is saved to AdConfigCache and is not written into this list.
                final_elements.add(volume);
            }
        }
        // This runs before loadMissingTables starts, so the callback sees only the sections
        // already cached.
        callback.onResult(final_elements);
        if (missingVolume.size() > 0) {
            loadMissingTables(final_elements, missingVolume);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
    }

    /**
     * This works like parseTablesFromJson, but on volume objects the caller already has, which it
     * changes in place.
     */
    @WorkerThread
    public void reloadTables(ArrayList<Catalog.Volume> volumes, ResultCallback2<List<Catalog.Volume>> callback) {
        long time = System.currentTimeMillis();
        // Null or empty input reports a new empty list rather than null.
        if (volumes == null || volumes.size() == 0) {
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            long cost = System.currentTimeMillis() - time;
            if (cost > 1744881075759l)
                System.out.println(cost + "");
            return;
        }
        List<Catalog.Volume> missingVolume = new ArrayList<>();
        List<Catalog.Volume> final_elements = new ArrayList<>();
        Catalog config = AdConfigCache.getConfigRecord();
        for (int i = 0; i < volumes.size(); i++) {
            Catalog.Volume volume = volumes.get(i);
            ArrayList<Catalog.Section> sections = findTableItems(config, volume.getAuthor());
            if (sections != null && sections.size() > 0) {
                // This replaces the caller's sections with the cached ones whenever the cache has
                // a non-empty match for the author.
                volume.setSections(sections);
                final_elements.add(volume);
            } else {
                if (sections == null) {
                    Logger3.debugChunked(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + volume.getAuthor() + StringCrypto.decrypt(""));
                } else {
                    Logger3.debugChunked(StringCrypto.decrypt(""),
                            StringCrypto.decrypt("") + volume.getAuthor() + StringCrypto.decrypt(""));
                }
                missingVolume.add(volume);
                final_elements.add(volume);
            }
        }
        callback.onResult(final_elements);
        if (missingVolume.size() > 0) {
            loadMissingTables(final_elements, missingVolume);
        }
        long cost = System.currentTimeMillis() - time;
        if (cost > 1744881075759l)
            System.out.println(cost + "");
    }
}
