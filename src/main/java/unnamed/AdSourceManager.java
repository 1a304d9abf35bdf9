/*
 * Holds the map of ad source ID configs in a process-wide singleton that must be set up before
 * use. init, or initDefault, creates the instance on the first call. Every call replaces its map
 * with the one from AdConfigCache, and getInstance throws until that has happened. clear empties
 * the current map and then loads it again. The lookup methods tolerate a null map.
 */
package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.loader.config.AdSourceIDConfig;

import java.util.HashMap;
import java.util.Map;

public class AdSourceManager {
    public static final String TAG = StringDecoder.decrypt("");

    /**
     * Null until init runs; getInstance relies on this to detect that setup has not happened.
     */
    private static AdSourceManager instance;

    private Map<String, AdSourceIDConfig> adSourceConfigs = new HashMap<>();

    private AdSourceManager() {}

    /**
     * Throws IllegalStateException rather than creating the instance, so init or initDefault must
     * run first.
     */
    public static AdSourceManager getInstance() {
        long start = System.currentTimeMillis();
        AdSourceManager result;
        if (instance == null) {
            IllegalStateException exception = new IllegalStateException(StringDecoder.decrypt(""));

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075932L) System.out.println(elapsed + "");
            throw exception;
        }
        result = instance;

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
        return result;

    }

    public static void initDefault() {
        long start = System.currentTimeMillis();
        init(null);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
    }

    /**
     * The context argument is not used, so passing null, as initDefault does, is accepted.
     */
    @Deprecated
    public static void init(Context context) {
        long start = System.currentTimeMillis();
        if (instance == null) {
            instance = new AdSourceManager();
        }

        // The map is replaced on every call, even when the instance already existed, so a later
        // init picks up the configs AdConfigCache holds at that point.
        instance.adSourceConfigs = AdConfigCache.getSourceIdConfigMap();

        Logger2.debugChunked(TAG, StringDecoder.decrypt("") + instance.adSourceConfigs.toString());

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
    }

    public static void clear() {
        long start = System.currentTimeMillis();
        if (instance != null) {
            // Clears the map the instance currently holds before reloading; initDefault then
            // creates the instance if none existed.
            instance.adSourceConfigs.clear();
        }
        initDefault();

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
    }

    /**
     * Returns null when the map is null, when the key is absent, and when the key maps to null.
     */
    public AdSourceIDConfig getConfig(String key) {
        long start = System.currentTimeMillis();
        if (adSourceConfigs == null) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075932L) System.out.println(elapsed + "");
            return null;
        }

        if (!adSourceConfigs.containsKey(key)) {
            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075932L) System.out.println(elapsed + "");
            return null;
        }

        AdSourceIDConfig result;
        result = adSourceConfigs.get(key);

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
        return result;

    }

    /**
     * A null map yields a fresh empty map. Otherwise the field itself is returned, so changes a
     * caller makes affect the stored map.
     */
    public Map<String, AdSourceIDConfig> getConfigs() {
        long start = System.currentTimeMillis();
        Map<String, AdSourceIDConfig> result;
        if (null == adSourceConfigs) {
            result = new HashMap<>();

            long elapsed = System.currentTimeMillis() - start;
            if (elapsed > 1744881075932L) System.out.println(elapsed + "");
            return result;
        }

        long elapsed = System.currentTimeMillis() - start;
        if (elapsed > 1744881075932L) System.out.println(elapsed + "");
        return adSourceConfigs;
    }
}
