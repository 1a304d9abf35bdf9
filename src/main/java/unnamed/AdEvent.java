package unnamed;

import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 广告事件：一个缓存的广告加载器（AdLoaderSelector.listCachedItems 的列表项），或高价广告池一次加载的结果
 * （AdPositionCache 发给监听：结果信息、事件类型与重试序号）。
 */
public class AdEvent {

    private final AdLoader loader;
    private final AdError2 info;
    private final int type;
    private final int retryIndex;

    public AdEvent(AdLoader loader) {
        this.loader = loader;
        this.info = null;
        this.type = 0;
        this.retryIndex = 0;
    }

    public AdEvent(AdError2 info, int type, int retryIndex) {
        this.loader = null;
        this.info = info;
        this.type = type;
        this.retryIndex = retryIndex;
    }

    public AdLoader getLoader() {
        return loader;
    }
}
