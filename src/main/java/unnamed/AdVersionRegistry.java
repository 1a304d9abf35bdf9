/*
 * Maps decoded string keys to AdVersion constants and turns a key into an AdVersionInfo holding a
 * target code and name. getVersionInfo copies those two values straight from the AdVersion in
 * versionByKey. lookupInfo instead takes them from AdapterManager's source config and memoizes the
 * result in infoCache. preloadAll sends every versionByKey key through lookupInfo to fill that
 * cache ahead of time, and cached entries last as long as the class.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.talratra.guang.adcore.ad.loader.AdVersion;

import java.util.HashMap;
import java.util.Map;

public class AdVersionRegistry {
    public static final String KEY_PREFIX = StringDecoder.decrypt("");
    public static final String VALUE_PREFIX = StringDecoder.decrypt("");
    /**
     * Filled once in the static block below, with keys decoded at class load; a repeated key keeps
     * only the last AdVersion put under it.
     */
    public static final Map<String, AdVersion> versionByKey = new HashMap<>();
    /**
     * Used by lookupInfo only, so getVersionInfo can return different values for the same key.
     */
    public static final Map<String, AdVersionInfo> infoCache = new HashMap<>();

    static {
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.CSJ);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.GDT);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.KuaiShou);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.MOBVISTA);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.BAIDU);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Sigmob);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Vloveplay);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.MUSTANG);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.CSJMediation);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.TopOn);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.Bingomobi);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.OPPO);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.VIVO);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.TANX);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.ZJ);
        versionByKey.put(StringDecoder.decrypt(""), AdVersion.METEOR);
    }

    /**
     * Plain mutable holder; a new instance has targetCode 0 and targetName null until a lookup
     * fills them.
     */
    public static final class AdVersionInfo {
        public int targetCode;
        public String targetName;

        public int getTargetCode() {
            long startTime = System.currentTimeMillis();
            int code = targetCode;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075990L) {
                System.out.println(cost + "");
            }
            return code;
        }

        public String getTargetName() {
            long startTime = System.currentTimeMillis();
            String name = targetName;
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075990L) {
                System.out.println(cost + "");
            }
            return name;
        }
    }

    /**
     * A hit returns the cached object itself, so every caller shares and can change it. On a miss
     * it asks AdapterManager.getSourceConfig, and only a non-null config creates and caches an
     * entry. A null config returns null and caches nothing, so the next call for that key asks
     * AdapterManager again.
     */
    public static AdVersionInfo lookupInfo(String versionKey) {
        long startTime = System.currentTimeMillis();
        if (infoCache.containsKey(versionKey)) {
            AdVersionInfo cached = infoCache.get(versionKey);
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075990L) {
                System.out.println(cost + "");
            }
            return cached;
        }
        AdSourceConfig config = AdapterManager.getSourceConfig(versionKey);
        if (config == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075990L) {
                System.out.println(cost + "");
            }
            return null;
        }
        AdVersionInfo info = new AdVersionInfo();
        info.targetCode = config.targetCode;
        info.targetName = config.targetName;
        infoCache.put(versionKey, info);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075990L) {
            System.out.println(cost + "");
        }
        return info;
    }

    /**
     * Never returns null. A key absent from versionByKey yields a fresh AdVersionInfo with code 0
     * and a null name, and every call allocates a new object.
     */
    @NonNull
    public static AdVersionInfo getVersionInfo(String versionKey) {
        long startTime = System.currentTimeMillis();
        AdVersionInfo info = new AdVersionInfo();
        AdVersion version = versionByKey.get(versionKey);
        if (version == null) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1744881075990L) {
                System.out.println(cost + "");
            }
            return info;
        }
        info.targetCode = version.getTargetCode();
        info.targetName = version.getTargetName();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075990L) {
            System.out.println(cost + "");
        }
        return info;
    }

    /**
     * Keys with no source config leave no cache entry, and lookupInfo's return value is discarded
     * here.
     */
    public static void preloadAll() {
        long startTime = System.currentTimeMillis();
        for (String key : versionByKey.keySet()) {
            lookupInfo(key);
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1744881075990L) {
            System.out.println(cost + "");
        }
    }
}
