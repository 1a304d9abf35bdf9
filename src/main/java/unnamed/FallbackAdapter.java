package unnamed;

import android.content.Context;

/**
 * 找不到适配器的平台的占位适配器：初始化总是失败，平台不可用。
 */
public class FallbackAdapter extends AdRequest2 {

    private final String name;

    public FallbackAdapter(String name) {
        this.name = name;
    }

    @Override
    public String getTag() {
        return name;
    }

    @Override
    public boolean isAutoInitEnabled() {
        return false;
    }

    @Override
    public void initWithCallback(Context context, AdConfig4 config, InitCallback callback) {
        Logger3.warn(null, getClass().getSimpleName() + StringCrypto.decrypt("") + name);
        if (callback != null) {
            callback.onResult(false, StringCrypto.decrypt("") + name);
        }
    }
}
