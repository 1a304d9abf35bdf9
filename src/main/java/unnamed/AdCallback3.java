package unnamed;

/**
 * 广告事件回调：加载、展示、点击、关闭、视频播放与奖励。
 * 各广告源用不同的名字报同一事件（展示/曝光/present，关闭/dismiss/hidden，播完/completion ...），
 * 这些名字默认转到同一个主回调，实现方只需覆写主回调：
 * onAdLoaded、onAdFailed、onAdShowed、onAdShowError、onAdShowFailed、onAdClicked、onAdClosed、
 * onAdFinished、onRewardVerified、onSkippedVideo。
 */
public interface AdCallback3 {

    // ---- 主回调 ----

    default void onAdLoaded() {
    }

    default void onAdFailed(String msg) {
    }

    default void onAdShowed() {
    }

    default void onAdShowError(AdError3 error) {
        onAdShowFailed();
    }

    default void onAdShowFailed() {
    }

    default void onAdClicked() {
    }

    default void onAdClosed() {
    }

    // 视频播放完成
    default void onAdFinished() {
    }

    // 激励视频奖励校验通过
    default void onRewardVerified() {
    }

    default void onSkippedVideo() {
    }

    default void onVideoPlayStart() {
    }

    // 开屏倒计时将尽
    default void onAdTimeOver() {
    }

    // 广告预加载完成
    default void onAdPreload() {
    }

    // 广告素材到达
    default void onAdData(Object data) {
    }

    // 广告源释放回调持有的资源
    default void cleanup() {
    }

    // ---- 展示的别名 ----

    default void onAdShow() {
        onAdShowed();
    }

    default void onAdShown() {
        onAdShowed();
    }

    default void onShow() {
        onAdShowed();
    }

    default void show() {
        onAdShowed();
    }

    default void notifyShow() {
        onAdShowed();
    }

    default void onAdPresent() {
        onAdShowed();
    }

    default void onExposure() {
        onAdShowed();
    }

    default void onAdExposure() {
        onAdShowed();
    }

    default void onAdExposed() {
        onAdShowed();
    }

    // ---- 关闭的别名 ----

    default void onClose() {
        onAdClosed();
    }

    default void close() {
        onAdClosed();
    }

    default void notifyClose() {
        onAdClosed();
    }

    default void dismiss() {
        onAdClosed();
    }

    default void onAdDismissed() {
        onAdClosed();
    }

    default void hidden() {
        onAdClosed();
    }

    default void onHidden() {
        onAdClosed();
    }

    // ---- 失败的别名 ----

    default void onFailed() {
        onAdFailed("");
    }

    default void onLoadFailed() {
        onAdFailed("");
    }

    // ---- 跳过的别名 ----

    default void onAdSkipped() {
        onSkippedVideo();
    }

    // ---- 视频播完的别名 ----

    default void onAdComplete() {
        onVideoComplete();
    }

    default void onAdStart() {
        onVideoPlayStart();
    }

    default void onVideoComplete() {
        onAdFinished();
    }

    default void onComplete() {
        onVideoComplete();
    }

    default void complete() {
        onVideoComplete();
    }

    default void onCompletion() {
        onVideoComplete();
    }

    default void onPlayComplete() {
        onVideoComplete();
    }

    default void onPlayCompletion() {
        onVideoComplete();
    }

    default void onVideoPlayEnd() {
        onVideoComplete();
    }

    // ---- 奖励的别名 ----

    default void verifyReward() {
        onRewardVerified();
    }

    default void notifyReward() {
        onRewardVerified();
    }
}
