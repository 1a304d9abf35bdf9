package unnamed;

import android.content.Context;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;
import com.talratra.guang.adcore.global.AdSourceType;

/**
 * 激励视频广告适配器类。
 * 继承自RewardVideoAdapter2，广告源类型为激励视频。
 */
public class RewardVideoAd2 extends RewardVideoAdapter2 {



    /**
     * 构造方法。
     * 初始化激励视频广告适配器。
     * 
     * @param context 上下文
     * @param request 广告请求参数
     * @param configItem 广告位配置信息
     * @param listener 广告加载监听器
     * @param config 广告配置对象
     * @param positionId 广告位ID
     */
    public RewardVideoAd2(Context context, AdRequest2 request, PositionConfigBean.PositionConfigItem configItem,
                           AdCallback3 listener, AdConfig3 config, String positionId) {
        super(context, request, configItem, listener, config, positionId);
    }

    /**
     * 获取广告源类型。
     * 返回激励视频广告类型标识。
     * 
     * @return 广告源类型
     */
    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }
}
