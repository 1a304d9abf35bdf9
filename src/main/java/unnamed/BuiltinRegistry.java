package unnamed;

/**
 * 内置广告平台的注册表：平台名对应的适配器来自各广告源 Initializer 注册到 AdapterManager 的配置
 * （AdSourceConfig.adapterClass），按名字新建一个实例；没有注册或无法实例化时返回 null。
 */
public final class BuiltinRegistry {

    private BuiltinRegistry() {
    }

    public static AdRequest2 create(String name) {
        AdSourceConfig config = AdapterManager.getSourceConfig(name);
        if (config == null || config.adapterClass == null) {
            return null;
        }
        try {
            return config.adapterClass.newInstance();
        } catch (Exception e) {
            Logger3.warn(null, config.adapterClass.getSimpleName() + StringCrypto.decrypt("") + e);
            return null;
        }
    }
}
