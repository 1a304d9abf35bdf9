package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 快手广告源的加载器工厂：按广告位配置的广告类型创建对应的快手加载器。
 * <p>
 * 广告类型编号与 AdSourceResolver2 中快手一表相同：2 开屏，6 激励视频，8 插屏，10 全屏视频（按插屏展示），
 * 3/4/5 信息流，9 Draw 视频信息流；横幅（7）快手没有加载器。
 */
public class KuaishouLoader implements AdLoaderFactory2 {
    private static final String logTag = StringCrypto.decrypt("");

    @Override
    public AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource) {
        int adType = configItem != null ? configItem.getAdType() : -1;
        String idInfo = logTag + adPosSource;
        AdLoader loader = create(adType, context, adRequest, configItem, adCallback, adConfig, adPosSource);
        if (loader != null) {
            Logger3.info(idInfo, loader.getClass().getSimpleName());
        } else {
            Logger3.warn(idInfo, StringCrypto.decrypt("") + adType);
        }
        return loader;
    }

    static AdLoader create(int adType, Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource) {
        switch (adType) {
            case 2:
                return new SplashAdLoader(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 6:
                return new KsRewardVideoAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 8:
                return new KsInterstitialAdAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 10:
                return new KsFullScreenVideoAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 3:
            case 4:
            case 5:
                return new KsFeedAdWrapper(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 9:
                return new DrawAdController(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            default:
                return null;
        }
    }
}
