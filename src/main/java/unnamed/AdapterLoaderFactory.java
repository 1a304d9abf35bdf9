package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 按广告源注册的加载器工厂（各广告源 Initializer 交给 AdapterManager 的 AdSourceConfig.loaderCreatorClass）创建加载器，
 * AdPositionLoader.createAdLoader 的第一选择；平台没有注册工厂、工厂不是 AdLoaderFactory2 或不支持该广告类型时返回 null。
 */
public final class AdapterLoaderFactory {

    private AdapterLoaderFactory() {
    }

    public static AdLoader create(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                                  AdCallback3 callback, AdConfig3 config, String slotPlacementId) {
        if (configItem == null) {
            return null;
        }
        AdSourceConfig sourceConfig = AdapterManager.getSourceConfig(configItem.getAdPlatform());
        if (sourceConfig == null || sourceConfig.loaderCreatorClass == null
                || !AdLoaderFactory2.class.isAssignableFrom(sourceConfig.loaderCreatorClass)) {
            return null;
        }
        try {
            AdLoaderFactory2 factory = (AdLoaderFactory2) sourceConfig.loaderCreatorClass.newInstance();
            return factory.createLoader(context, request, configItem, callback, config, slotPlacementId);
        } catch (Exception e) {
            Logger3.warn(null, sourceConfig.loaderCreatorClass.getSimpleName() + StringCrypto.decrypt("") + e);
            return null;
        }
    }
}
