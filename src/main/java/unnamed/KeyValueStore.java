package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * MMKV stores by id (as MmkvProvider), and plain string values in the default store.
 */
public class KeyValueStore extends MmkvProvider {

    public static String getString(String key, String defaultValue) {
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }
}
