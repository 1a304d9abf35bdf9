/*
 * Holds one PositionConfigBean plus a public enabled flag. Reading through getConfig has a side
 * effect on the bean, so reading the config is not a pure query.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

public class PositionConfigHolder {

    private PositionConfigBean config;

    /**
     * This class never reads or writes enabled; only outside callers use it.
     */
    public boolean enabled;
    /**
     * Stores the reference as given. Null is accepted and makes getConfig return null.
     */
    public void setConfig(PositionConfigBean config) {
        long onCreate = System.currentTimeMillis();
        this.config = config;
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881075775L) {
            System.out.println(duration + "ms)");
        }
    }
    /**
     * 返回当前配置，配置不为空时将其标记为使用预置缓存
     *
     * @return 广告配置，可能为 null
     */
    @Nullable
    public PositionConfigBean getConfig() {
        long onCreate = System.currentTimeMillis();
        // The flag is set on the shared bean itself. It stays true after return, and whoever
        // passed the bean to setConfig sees the change too.
        if (this.config != null) {
            this.config.setUsePresetCache(true);
        }
        PositionConfigBean result = this.config;
        long duration = System.currentTimeMillis() - onCreate;
        if (duration > 1744881075775L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
