package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 百度广告源按广告类型创建加载器（AdLoaderCreator 调用）。
 * <p>
 * 广告类型编号取 AdSourceResolver2 中与百度加载器相合的一表：1/3 信息流（1 自渲染，3 模板），2 插屏，4 开屏，
 * 5 激励视频，6 全屏视频；其余类型没有加载器。
 */
public final class AdLoaderFactory3 {

    private AdLoaderFactory3() {
    }

    public static AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource) {
        int adType = configItem != null ? configItem.getAdType() : -1;
        switch (adType) {
            case 1:
                return new BaiduFeedAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 3:
                return new BaiduExpressAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 2:
                return new BaiduExpressInterstitialAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 4:
                return new BaiduSplashAdSource(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 5:
                return new BaiduRewardVideoAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 6:
                return new FullScreenVideoSource(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            default:
                return null;
        }
    }
}
