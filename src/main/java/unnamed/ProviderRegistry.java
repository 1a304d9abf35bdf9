package unnamed;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.ServiceLoader;
import java.util.Set;

/**
 * 外部广告平台提供者的注册表：用 ServiceLoader 发现 classpath 上声明的 Provider（只发现一次）。
 */
public final class ProviderRegistry {

    private static Set<Provider> providers;

    private ProviderRegistry() {
    }

    public static synchronized Set<Provider> getProviders() {
        if (providers == null) {
            Set<Provider> found = new LinkedHashSet<>();
            for (Provider provider : ServiceLoader.load(Provider.class)) {
                found.add(provider);
            }
            providers = Collections.unmodifiableSet(found);
        }
        return providers;
    }

    // 按平台名（不分大小写）查找
    public static Provider findProvider(String name) {
        if (name == null) {
            return null;
        }
        for (Provider provider : getProviders()) {
            if (name.equalsIgnoreCase(provider.getProviderName())) {
                return provider;
            }
        }
        return null;
    }
}
