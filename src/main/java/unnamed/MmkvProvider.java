package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Hands out the MMKV store of an id; MMKV.initialize must have run first (AppCore does it).
 */
public class MmkvProvider {

    public static MMKV getInstance(String id) {
        return MMKV.mmkvWithID(id);
    }

    public static MMKV getStore(String id) {
        return getInstance(id);
    }

    public static MMKV getMmkv(String id) {
        return getInstance(id);
    }
}
