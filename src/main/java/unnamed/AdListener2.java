package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的回调：配置到达（onSuccess，转 loadAd 按配置加载）或失败。
 */
public abstract class AdListener2 {

    public void onSuccess(PositionConfigBean config) {
        loadAd(config);
    }

    // 按到达的配置加载广告
    public void loadAd(PositionConfigBean config) {
    }

    public void onFail(int code, String msg) {
    }

    public void onFail(String msg) {
        onFail(-1, msg);
    }
}
