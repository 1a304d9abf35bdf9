package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告位对外的事件分发器：把链路报来的每个事件转给广告位的主回调和附加监听者。
 * 子类可覆写某个事件先做自己的事（再调 super 转发）。
 */
public class AdLoadListener3 implements AdCallback2 {

    private final AdCallback3 callback;

    private final List<AdCallback3> listeners;

    public AdLoadListener3(AdCallback3 callback, List<AdCallback3> listeners) {
        this.callback = callback;
        this.listeners = listeners;
    }

    // 当前要通知的回调：主回调在前
    private List<AdCallback3> targets() {
        List<AdCallback3> all = new ArrayList<>();
        if (callback != null) {
            all.add(callback);
        }
        if (listeners != null) {
            for (AdCallback3 listener : listeners) {
                if (listener != null && listener != callback) {
                    all.add(listener);
                }
            }
        }
        return all;
    }

    // 加载成功有两处来报（加载器自己报一次，链条节点选定后再报一次）：转发一次，失败或关闭后的下一次加载再转发
    private boolean loadedForwarded;

    // 关闭也有两处来报（广告源先报关闭的别名 dismiss/hidden/close …，再报 onAdClosed）：每次展示转发一次
    private boolean closedForwarded;

    @Override
    public void onAdLoaded() {
        if (loadedForwarded) return;
        loadedForwarded = true;
        for (AdCallback3 target : targets()) target.onAdLoaded();
    }

    @Override
    public void onAdFailed(String msg) {
        loadedForwarded = false;
        for (AdCallback3 target : targets()) target.onAdFailed(msg);
    }

    @Override
    public void onAdShowed() {
        closedForwarded = false;
        for (AdCallback3 target : targets()) target.onAdShowed();
    }

    @Override
    public void onAdShowError(AdError3 error) {
        for (AdCallback3 target : targets()) target.onAdShowError(error);
    }

    @Override
    public void onAdShowFailed() {
        for (AdCallback3 target : targets()) target.onAdShowFailed();
    }

    @Override
    public void onAdClicked() {
        for (AdCallback3 target : targets()) target.onAdClicked();
    }

    @Override
    public void onAdClosed() {
        if (closedForwarded) return;
        closedForwarded = true;
        loadedForwarded = false;
        for (AdCallback3 target : targets()) target.onAdClosed();
    }

    @Override
    public void onAdFinished() {
        for (AdCallback3 target : targets()) target.onAdFinished();
    }

    @Override
    public void onRewardVerified() {
        for (AdCallback3 target : targets()) target.onRewardVerified();
    }

    @Override
    public void onSkippedVideo() {
        for (AdCallback3 target : targets()) target.onSkippedVideo();
    }

    @Override
    public void onVideoPlayStart() {
        for (AdCallback3 target : targets()) target.onVideoPlayStart();
    }

    @Override
    public void onAdTimeOver() {
        for (AdCallback3 target : targets()) target.onAdTimeOver();
    }

    // 链路以错误结束：带结果回调的收到 onError，其余收到加载失败
    @Override
    public void onError(AdError3 error) {
        loadedForwarded = false;
        for (AdCallback3 target : targets()) {
            if (target instanceof AdCallback2) {
                ((AdCallback2) target).onError(error);
            } else {
                target.onAdFailed(error != null ? error.getMessage() : null);
            }
        }
    }

    @Override
    public void onRewardError(AdError3 error) {
        for (AdCallback3 target : targets()) {
            if (target instanceof AdCallback2) {
                ((AdCallback2) target).onRewardError(error);
            }
        }
    }

    // 广告位被释放，请求作废：不再通知
    public void onCancel(AdError3 error) {
    }
}
