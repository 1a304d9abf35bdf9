package unnamed;

import android.text.TextUtils;

/**
 * 按键读取本地保存的配置值（MMKV 字符串），以 ValueData 交出；未保存时为 null。
 */
public final class ConfigStore {

    private static final String STORE_ID = StringCrypto.decrypt("");

    private ConfigStore() {
    }

    public static ValueData find(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String value = MmkvProvider.getStore(STORE_ID).decodeString(key);
        return value == null ? null : new ValueData(value, 0);
    }
}
