package unnamed;

/**
 * 广告池（服务端配置的池分组 AdConfig.configGroup）是否开启：开启时，池里空闲的加载器按池的缓存时长
 * （AdLoadManager）算超时，否则按加载器自己的缓存时长（AdLoaderEntry.isTimedOut）。
 */
public final class ServiceInitializer {

    private static final ServiceInitializer INSTANCE = new ServiceInitializer();

    private ServiceInitializer() {
    }

    public static ServiceInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isImplicitNavigationEnabled() {
        AdConfig config = AdConfigCache.getCachedAdConfig();
        return config != null && config.configGroup != null && config.configGroup.enabled;
    }
}
