package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置请求的回调：配置到达（onSuccess / loadAd / onConfigLoaded，按配置加载）或失败
 * （onFail / onFinished 带错误码，onAdFailed 只带原因）。
 */
public interface AdListener2 {

    default void onSuccess(PositionConfigBean config) {
        loadAd(config);
    }

    // 按到达的配置加载广告
    default void loadAd(PositionConfigBean config) {
        onConfigLoaded(config);
    }

    default void onConfigLoaded(PositionConfigBean config) {
    }

    default void onFail(int code, String msg) {
        onFinished(code, msg);
    }

    default void onFinished(int code, String message) {
    }

    default void onFail(String msg) {
        onFail(-1, msg);
    }

    default void onAdFailed(String msg) {
        onFail(-1, msg);
    }
}
