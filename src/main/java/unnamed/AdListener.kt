package unnamed

/**
 * App 一侧一次广告（AdController）的事件监听：各方法默认不做事，按需覆写。
 * AdController 报的事件再分给同义的回调：加载失败按是否超时分给 onAdTimeout / onAdFailed，
 * 展示给 onAdShown，关闭给 onAdClosed，得到奖励给 onAdRewarded，播完给 onAdComplete。
 */
abstract class AdListener {

    open fun onAdLoaded(ad: AdController) {}

    open fun onAdLoadFailed(ad: AdController) {
        if (ad.isTimedOut) onAdTimeout(ad) else onAdFailed(ad)
    }

    open fun onAdFailed(ad: AdController) {}

    open fun onAdTimeout(ad: AdController) {}

    open fun onAdError(ad: AdController) {}

    open fun onAdShowFailed(ad: AdController) {}

    open fun onAdShowed(ad: AdController) {
        onAdShown(ad)
    }

    open fun onAdShown(ad: AdController) {
        onAdImpression(ad)
    }

    open fun onAdImpression(ad: AdController) {}

    open fun onAdClicked(ad: AdController) {
        onAdClick(ad)
    }

    open fun onAdClick(ad: AdController) {}

    open fun onAdSkipped(ad: AdController) {}

    open fun onAdDismissed(ad: AdController) {
        onAdClosed(ad)
    }

    open fun onAdClosed(ad: AdController) {}

    open fun onRewardEarned(ad: AdController) {
        onAdRewarded(ad)
    }

    open fun onAdRewarded(ad: AdController) {}

    open fun onAdClosedWithoutReward(ad: AdController) {}

    open fun onAdFinished(ad: AdController) {
        onAdComplete(ad)
    }

    open fun onAdComplete(ad: AdController) {}
}
