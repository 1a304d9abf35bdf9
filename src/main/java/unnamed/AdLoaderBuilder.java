package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.ad.loader.AdLoader;

/**
 * 穿山甲（CSJ）广告源按广告类型创建加载器（AdLoaderFactory 调用）。
 * <p>
 * 广告类型编号与 AdSourceResolver2 中穿山甲一表相同：8 开屏，6 激励视频，12 全屏视频，9/11 插屏（新插屏，
 * 全屏视频接口加载），10 横幅，7 Draw 视频信息流；自渲染信息流（3/5）没有加载器。
 */
public final class AdLoaderBuilder {

    private AdLoaderBuilder() {
    }

    public static AdLoader createLoader(Context context, AdRequest2 adRequest, PositionConfigBean.PositionConfigItem configItem, AdCallback3 adCallback, AdConfig3 adConfig, String adPosSource) {
        int adType = configItem != null ? configItem.getAdType() : -1;
        switch (adType) {
            case 8:
                return new SplashAd2(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 6:
                return new RewardVideoAdAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 12:
                return new FullScreenVideoAdLoader(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 9:
            case 11:
                return new FullScreenVideoAdAdapter(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 10:
                return new TtBannerAd(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            case 7:
                return new DrawFeedAdSource(context, adRequest, configItem, adCallback, adConfig, adPosSource);
            default:
                return null;
        }
    }
}
