package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 外部广告平台提供者（ProviderRegistry 发现的 Provider）创建加载器：AdPositionLoader.createAdLoader 在注册工厂与内置工厂
 * 之后的选择（同 AdapterManager.resolveAdapter 的顺序）；提供者不创建加载器（不是 AdLoaderFactory2）时返回 null。
 */
public final class ExtraLoaderFactory {

    private ExtraLoaderFactory() {
    }

    public static AdLoader create(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                                  AdCallback3 callback, AdConfig3 config, String slotPlacementId) {
        if (configItem == null) {
            return null;
        }
        Provider provider = ProviderRegistry.findProvider(configItem.getAdPlatform());
        if (!(provider instanceof AdLoaderFactory2)) {
            return null;
        }
        return ((AdLoaderFactory2) provider).createLoader(context, request, configItem, callback, config, slotPlacementId);
    }
}
