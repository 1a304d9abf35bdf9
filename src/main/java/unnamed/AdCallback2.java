package unnamed;

/**
 * 带结果与奖励的广告回调：在 {@link AdCallback3} 之上报告链路结果、错误与激励奖励。
 */
public interface AdCallback2 extends AdCallback3 {

    // 链路加载结束（失败时带错误）
    default void onResult(AdError3 result) {
        if (result != null) {
            onAdFailed(result.getMessage());
        }
    }

    default void onError(AdError3 error) {
        onResult(error);
    }

    // 激励视频发奖失败
    default void onRewardError(AdError3 error) {
    }

    // 激励视频的额外奖励已发放
    default void onReward(RewardInfo reward) {
    }
}
