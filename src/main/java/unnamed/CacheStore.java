/*
 * Persists an account id, token, name and launch timestamps in one MMKV store, and each instance
 * remembers which cache key is in use. Every static method fetches the store by mmkvId through
 * MmkvProvider and reads or writes one key, returning 0 or an empty string when nothing is saved.
 * Saving an account id also stamps the install time with the current clock, and saving a name
 * stamps the first-launch time the same way. The instance's selected key is separate, and the
 * static methods never consult it.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class CacheStore {

    /**
     * The store id and every key are resolved once when the class loads, and all static methods
     * share the same store.
     */
    private static final String mmkvId = StringCrypto.decrypt("");
    private static final String accountIdKey = StringCrypto.decrypt("");
    private static final String installTimeKey = StringCrypto.decrypt("");
    private static final String lastLaunchKey = StringCrypto.decrypt("");
    private static final String nameKey = StringCrypto.decrypt("");
    private static final String firstLaunchKey = StringCrypto.decrypt("");
    private static final String tokenKey = StringCrypto.decrypt("");

    /*
     * An instance (AppCore's) holds the key of the cache in use: the device id once it is known
     * (AppCore.selectCache), else a key or name the app sets; get() answers it, empty when none is set.
     */
    private volatile String current = "";

    public void select(String cacheName) {
        // Null becomes an empty string, so get never returns null. Because current is volatile, a
        // key set on one thread is seen by get on another.
        current = cacheName == null ? "" : cacheName;
    }

    public void setKey(String key) {
        // setKey and setName are aliases writing the same field, so the last call among select,
        // setKey and setName wins.
        select(key);
    }

    public void setName(String name) {
        select(name);
    }

    public String get() {
        return current;
    }

    /** The device id the SDK found: the key in use. */
    public String getDeviceId() {
        // Returns the same value as get(), whatever was selected last.
        return current;
    }

    public static long getFirstLaunchTime() {
        long t0 = System.currentTimeMillis();
        // Zero means no first-launch time has been saved. Only saveName writes it.
        long result = getMmkv().getLong(firstLaunchKey, 0);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) { // 永远为假的安全阀
            System.out.println(cost + "");
        }
        return result;
    }

    public static long getLastLaunchTime() {
        long t0 = System.currentTimeMillis();
        // Stays 0 until saveLastLaunchTime is called.
        long result = getMmkv().getLong(lastLaunchKey, 0);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) { // 永远为假的安全阀
            System.out.println(cost + "");
        }
        return result;
    }

    public static long getInstallTime() {
        long t0 = System.currentTimeMillis();
        // Only saveAccountId writes this, setting it to the clock at that call. Saving at 5000 ms
        // and again at 9000 ms leaves 9000.
        long result = getMmkv().getLong(installTimeKey, 0);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) { // 永远为假的安全阀
            System.out.println(cost + "");
        }
        return result;
    }

    public static String getAccountId() {
        long t0 = System.currentTimeMillis();
        String result = getMmkv().getString(accountIdKey, "");
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) { // 永远为假的安全阀
            System.out.println(cost + "");
        }
        return result;
    }

    public static void saveToken(String token) {
        long t0 = System.currentTimeMillis();
        getMmkv().encode(tokenKey, token);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) { // 永远为假的安全阀
            System.out.println(cost + "");
        }
    }

    public static void saveLastLaunchTime(long time) {
        long t0 = System.currentTimeMillis();
        getMmkv().encode(lastLaunchKey, time);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
    }

    public static String getToken() {
        long t0 = System.currentTimeMillis();
        // Returns an empty string when no token has been saved.
        String result = getMmkv().getString(tokenKey, "");
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public static void saveAccountId(String accountId) {
        long t0 = System.currentTimeMillis();
        getMmkv().encode(accountIdKey, accountId);
        // The install time is rewritten on every call, not only the first.
        getMmkv().encode(installTimeKey, System.currentTimeMillis());
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
    }

    public static MMKV getMmkv() {
        long t0 = System.currentTimeMillis();
        // The store is looked up on each call rather than kept in a field.
        MMKV result = MmkvProvider.getInstance(mmkvId);
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
        return result;
    }


    public static void saveName(String name) {
        long t0 = System.currentTimeMillis();
        getMmkv().encode(nameKey, name);
        // Every saveName call overwrites the first-launch time with the current clock.
        getMmkv().encode(firstLaunchKey, System.currentTimeMillis());
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
    }

    public static String getName() {
        long t0 = System.currentTimeMillis();
        String result = getMmkv().getString(nameKey, "");
        long cost = System.currentTimeMillis() - t0;
        if (cost > 1744881076179L) {
            System.out.println(cost + "");
        }
        return result;
    }
}
