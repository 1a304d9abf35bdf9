/*
 * Builds the preset ad strategy response from a bundled binary file. readBytes loads the file from
 * assets, or in debug builds only from the external cache directory. parseStrategies decodes it
 * with the generated protobuf class into AdPositionItem entries, and loadPresetStrategy fills an
 * AdConfigResponse and logs one of three outcomes through logStatus. In debug mode the parsed
 * positions are then written as JSON to the external cache on a background thread through
 * PresetCacheFile, or that file is deleted when there are none. loadPresetStrategy returns a
 * response object even when the file is missing or unreadable, and its flags tell the cases apart.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.Utils;
import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.data.pb.AdPresetStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PresetStrategyLoader {
    private static final boolean DEBUG = false;
    /**
     * Appended to AppCore.getPresetDir() to give the asset path that loadPresetStrategy reads.
     */
    public static final String FILE_NAME = StringCrypto.decrypt("");
    private static final String LOG_TAG = StringCrypto.decrypt("");

    /**
     * Runs on a background thread from loadPresetStrategy; positions may be null there, which
     * writeStrategyCache treats as clearing the cache.
     */
    private void cacheResult(AdConfigResponse config) {
        long start = System.currentTimeMillis();
        writeStrategyCache(config.positions);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
    }

    @WorkerThread
    private void writeStrategyCache(List<AdConfigResponse.AdPositionItem> list) {
        long start = System.currentTimeMillis();
        // A null or empty list deletes the cached file instead of writing an empty JSON array, so
        // no copy from an earlier run stays behind.
        if (list != null && list.size() > 0) {
            PresetCacheFile.saveAll(list, (ResultCallback2<File>) f -> {
                long start2 = System.currentTimeMillis();
                // writeCacheFile calls back without checking the write result, so the file's
                // existence is the only success signal here.
                if (!f.exists()) {
                    Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt(""));
                } else {
                    Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + f.getAbsoluteFile());
                }
                long cost2 = System.currentTimeMillis() - start2;
                if (cost2 > 1744881075777L) {
                    System.out.println(cost2 + "");
                }
            });
        } else {
            PresetCacheFile.clearCache();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
    }

    /**
     * parse takes priority over len: (true, true) logs success at info level, (true, false) means
     * bytes were read but not decoded, and (false, false) means nothing was read; both failures
     * log at warn level. A call with (false, true) also counts as success, though
     * loadPresetStrategy never passes it.
     */
    public static void logStatus(boolean len, boolean parse) {
        long start = System.currentTimeMillis();
        String status;
        String detail = null;
        boolean success = false;
        if (parse) {
            status = StringCrypto.decrypt("");
            success = true;
        } else if (len) {
            status = StringCrypto.decrypt("");
            detail = StringCrypto.decrypt("");
        } else {
            status = StringCrypto.decrypt("");
            detail = StringCrypto.decrypt("");
        }

        String msg = StringCrypto.decrypt("") + status;

        if (success) {
            Logger3.info(LOG_TAG, msg);
        } else {
            Logger3.warn(LOG_TAG, msg);
        }

        // The detail line is printed, with a null tag, only in debug mode; success leaves detail
        // null so nothing extra appears.
        if (AppCore.isDebugMode() && !TextUtils.isEmpty(detail)) {
            Logger3.error(null, detail);
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
    }

    private static void logEntry(AdConfigResponse.AdPositionItem strategy) {
        long start = System.currentTimeMillis();
        Logger3.debugChunked(LOG_TAG, StringCrypto.decrypt("") + strategy);
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
    }

    /**
     * Returns null, never an empty list, when decoding throws or the data holds no entries, which
     * loadPresetStrategy reads as disabled; otherwise it returns one item per entry, in file
     * order.
     */
    private List<AdConfigResponse.AdPositionItem> parseStrategies(byte[] bytes) {
        long start = System.currentTimeMillis();
        List<AdConfigResponse.AdPositionItem> result = new ArrayList<>();
        AdPresetStrategyProto.PresetStrategyData data = null;

        try {
            // Any parse exception is printed and swallowed, leaving data null.
            data = AdPresetStrategyProto.PresetStrategyData.parseFrom(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (data != null && data.getDataCount() != 0) {
            for (int i = 0; i < data.getDataCount(); i++) {
                AdConfigResponse.AdPositionItem item = new AdConfigResponse.AdPositionItem();
                AdPresetStrategyProto.PersetStrategy strategy = data.getData(i);

                item.config = AdConfigParser.parse(strategy.getAdConfig());
                item.tags = strategy.getAdPositionIdListList();
                item.adPositionType = strategy.getAdPositionType();

                // An entry whose ad config parses to null is still added, just without the type
                // name set on its config.
                PositionConfigBean bean = item.config;
                if (bean != null) {
                    bean.setAdPositionTypeName(strategy.getAdPositionTypeName());
                }
                result.add(item);
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075777L) {
                System.out.println(cost + "");
            }
            return result;
        } else {
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075777L) {
                System.out.println(cost + "");
            }
            return null;
        }
    }

    /**
     * Returns null when neither source opens; in release builds a missing asset alone gives null.
     */
    private byte[] readBytes(String filePath) {
        long start = System.currentTimeMillis();
        byte[] content = null;
        InputStream in = null;

        try {
            in = Utils.getApp().getAssets().open(filePath);
        } catch (IOException e) {
            // Not bundled in assets; debug builds fall back to the cache dir below
        }

        // The fallback path joins the external cache directory, a fixed string and the same
        // relative filePath.
        if (AppCore.isDebugMode() && in == null) {
            try {
                String path = AppCore.getApplication().getExternalCacheDir()
                        + StringCrypto.decrypt("")
                        + filePath;
                Logger3.info(LOG_TAG, StringCrypto.decrypt("") + path);
                in = new FileInputStream(path);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (in != null) {
            content = ConvertUtils.input2OutputStream(in).toByteArray();
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
        return content;
    }

    @NonNull
    public AdConfigResponse loadPresetStrategy(Context context) {
        long start = System.currentTimeMillis();
        AdConfigResponse response = new AdConfigResponse();

        byte[] bytes = readBytes(AppCore.getPresetDir() + FILE_NAME);

        // A zero-length file is treated as missing, so parseStrategies is never called with it.
        boolean hasBytes = bytes != null && bytes.length > 0;

        List<AdConfigResponse.AdPositionItem> strategies = hasBytes ? parseStrategies(bytes) : null;

        response.positions = strategies;
        // fromCache records only that bytes were read, and enabled only that parsing gave a list;
        // for example, ten bytes that fail to decode give positions null, fromCache true, enabled
        // false and logStatus(true, false).
        response.fromCache = hasBytes;
        response.enabled = strategies != null;

        if (strategies == null) {
            if (!hasBytes) {
                logStatus(false, false);
            } else {
                logStatus(true, false);
            }
        } else {
            logStatus(true, true);
        }

        if (AppCore.isDebugMode()) {
            // The task captures response itself, so it writes whatever positions holds when it
            // runs, which may be after the caller has received the response.
            ThreadUtils2.postToBackground(() -> cacheResult(response));
        }
        long cost = System.currentTimeMillis() - start;
        if (cost > 1744881075777L) {
            System.out.println(cost + "");
        }
        return response;
    }

    /**
     * Keeps the debug JSON copy of the positions under the external cache directory;
     * CACHE_FILE_NAME begins with the preset directory, so it names a path below that directory.
     */
    public static final class PresetCacheFile {
        private static final String CACHE_SUBDIR = StringCrypto.decrypt("");
        public static final String CACHE_FILE_NAME = AppCore.getPresetDir()
                + StringCrypto.decrypt("");

        private PresetCacheFile() {
        }

        private static void deleteCacheFile() {
            long start = System.currentTimeMillis();
            File f = resolveFile(getCacheDir(), CACHE_FILE_NAME);
            // Only an existing, writable file is deleted, and a failed delete is not reported.
            if (f.exists() && f.canWrite()) {
                f.delete();
            }
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
        }

        private static void writeCacheFile(List<AdConfigResponse.AdPositionItem> cacheList, ResultCallback2<File> callback) {
            long start = System.currentTimeMillis();
            File dir = getCacheDir();
            if (!dir.exists()) {
                dir.mkdirs();
            }
            File cacheFile = resolveFile(dir, CACHE_FILE_NAME);
            FileIOUtils.writeFileFromString(cacheFile, JSON.toJSONString(cacheList));
            // The callback always receives the file, whether or not writeFileFromString succeeded.
            callback.onResult(cacheFile);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
        }

        private static File resolveFile(File dir, String name) {
            long start = System.currentTimeMillis();
            File f = new File(dir, name);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
            return f;
        }

        private static File getCacheDir() {
            long start = System.currentTimeMillis();
            File f = AppCore.getApplication().getExternalCacheDir();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
            return f;
        }

        /**
         * The raw parameter types let any list and callback through unchecked; writeStrategyCache
         * casts its lambda to ResultCallback2<File> to match what writeCacheFile hands back.
         */
        public static void saveAll(List cacheList, ResultCallback2 callback) {
            long start = System.currentTimeMillis();
            writeCacheFile(cacheList, callback);
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
        }

        public static void clearCache() {
            long start = System.currentTimeMillis();
            deleteCacheFile();
            long cost = System.currentTimeMillis() - start;
            if (cost > 1744881075776L) {
                System.out.println(cost + "");
            }
        }
    }
}
