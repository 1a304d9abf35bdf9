package unnamed;

import com.talratra.guang.adcore.ad.data.PositionConfigBean;

/**
 * 广告位配置回调在 AdPositionManager 与 Settings2 里的名字（事件见 AdListener2）。
 */
public interface AdCallback extends AdListener2 {

    // 配置到达（AdListener2 的 onConfigLoaded 在 AdLoadController 里的名字）
    default void handleConfig(PositionConfigBean config) {
    }

    // 配置请求失败，带错误码（AdListener2 的 onFinished 在 AdLoadController 里的名字）
    default void reportError(int code, String message) {
    }

    @Override
    default void onConfigLoaded(PositionConfigBean config) {
        handleConfig(config);
    }

    @Override
    default void onFinished(int code, String message) {
        reportError(code, message);
    }
}
