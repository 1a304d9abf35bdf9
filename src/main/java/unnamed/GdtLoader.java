package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 优量汇（GDT）广告源的加载器工厂：按广告位配置的广告类型创建对应的 GDT 加载器。
 * <p>
 * 广告类型编号与 AdSourceResolver2 中 GDT 一表相同：7 开屏，2 激励视频，5 全屏视频，1/6 插屏（半屏），
 * 12/15 插屏（全屏），20/21/23 横幅；信息流（4/8/16/17）GDT 没有加载器。
 */
public class GdtLoader implements AdLoaderFactory2 {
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
            case 7:
                return new SplashAdProvider(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 2:
                return new RewardVideoAd2(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 5:
                return new GdtFullScreenVideoAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 1:
            case 6:
                return new InterstitialAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 12:
            case 15:
                return new GdtInterstitialAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 20:
            case 21:
            case 23:
                return new UnifiedBannerAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            default:
                return null;
        }
    }
}
