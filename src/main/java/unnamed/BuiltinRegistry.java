package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 内置广告平台的注册表：平台名对应的适配器来自各广告源 Initializer 注册到 AdapterManager 的配置
 * （AdSourceConfig.adapterClass），按名字新建一个实例；没有注册或无法实例化时返回 null。
 */
public final class BuiltinRegistry {

    private BuiltinRegistry() {
    }

    // the registered config of a platform, null when the platform is not built in
    public static AdSourceConfig find(String name) {
        return AdapterManager.getSourceConfig(name);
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

    // a loader of the built-in loader creators (each returns null for an ad source that is not its own)
    public static AdLoader create(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                                  AdCallback3 callback, AdConfig3 config, String slotPlacementId) {
        AdLoaderFactory2[] creators = {new AdLoaderFactory(), new AdLoaderCreator()};
        for (AdLoaderFactory2 creator : creators) {
            AdLoader loader = creator.createLoader(context, request, configItem, callback, config, slotPlacementId);
            if (loader != null) {
                return loader;
            }
        }
        return null;
    }
}
