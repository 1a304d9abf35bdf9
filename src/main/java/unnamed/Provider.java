package unnamed;

/**
 * AdapterManager 对外部广告平台提供者（AdProvider）的称呼：由 ProviderRegistry 发现。
 */
public interface Provider extends AdProvider {

    default String getProviderName() {
        return getName();
    }
}
