package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 一个广告源的加载器工厂（各广告源 Initializer 注册的 loaderCreatorClass）：按广告位配置创建该广告源的加载器，
 * 不支持的广告类型返回 null。
 */
public interface AdLoaderFactory2 {

    AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem,
                          AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource);
}
