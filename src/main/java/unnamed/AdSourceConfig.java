package unnamed;

/**
 * 一个广告源的注册配置（由各广告源的 Initializer 在启动时交给 AdapterManager）：
 * 平台 app id/密钥、适配器类、loader 工厂类、广告源 id。
 */
public class AdSourceConfig {

    // 平台名（AdapterManager 以它为键）
    public String name;

    public String appKey;

    public String secret;

    public Class<? extends AdRequest2> adapterClass;

    public Class<?> loaderCreatorClass;

    public int sourceId;

    // 该广告源模块的版本（AdVersionRegistry 在调试模式下与建议的最低版本比较）
    public int targetCode;

    public String targetName;
}
