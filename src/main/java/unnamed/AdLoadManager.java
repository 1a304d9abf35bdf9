package unnamed;

/**
 * 广告池里空闲加载器的特征信息：取自服务端配置的池分组（AdConfig.configGroup），没有池分组时为 null。
 */
public final class AdLoadManager {

    /** 加载器特征信息：sessionId 为池里广告的缓存时长（分钟） */
    public static final class LoaderFeature {
        public final int sessionId;

        LoaderFeature(int sessionId) {
            this.sessionId = sessionId;
        }
    }

    private AdLoadManager() {
    }

    public static LoaderFeature 获取广告加载器特征信息() {
        AdConfig config = AdConfigCache.getCachedAdConfig();
        if (config == null || config.configGroup == null) {
            return null;
        }
        return new LoaderFeature(config.configGroup.maxAgeMinutes);
    }
}
