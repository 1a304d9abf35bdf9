/*
 * Wraps one ad placement. A request is allowed only when the global ad switch is on and the user
 * is not VIP. It then builds a position manager whose callbacks update an ad state, toggle the
 * container's visibility and forward each event to an AdListener. Settings arrive only through the
 * nested Builder, because the constructor is private. Calls run in order: showAd (or load) to
 * request, then loadAd to display, which autoShow triggers itself once loading succeeds. The
 * optional timeout and the load callbacks share isTimedOut, so whichever reports first decides the
 * outcome.
 */
package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.ad.AdStateEnum
import com.brimelor.base.ad.AdTag
import com.brimelor.base.ad.AdType
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.constants.Tag

class AdController private constructor(
    adId: String,
    des: String,
    adType: AdType
) {
    /**
     * Opaque value passed through from the Builder; this class only hands it back via
     * getExtraData.
     */
    private var extraData: Any? = null
    private var adContainer: AdConfig3? = null
    private var autoShow = false
    private var skipChecks = false
    private var adId: String
    private var adLoader: AdPositionManager? = null
    private var adListener: AdListener? = null
    private var adType: AdType
    private var activityClassName = ""
    /**
     * Starts at INITIAL and is overwritten by each callback below and by the timeout message, so
     * it holds the last event seen.
     */
    private var adState: AdStateEnum = AdStateEnum.INITIAL
    private var description: String
    /**
     * Reward info captured from the loader when the ad shows; read on close to choose between the
     * reward and no-reward callbacks.
     */
    private var adResult: AdError2? = null
    private val tag: String =StringCrypto.decrypt("")
    private var toastMessage: String
    private var useTimeout = false
    /**
     * Set by the timeout message; once true, later load success or failure callbacks are dropped.
     */
    var isTimedOut = false
    private val timeoutHandler: Handler

    fun getExtraData(): Any? = extraData
    fun getAdState(): AdStateEnum = adState
    fun getActivityClassName(): String = activityClassName
    fun setActivityClassName(name: String) {
        activityClassName = name
    }
    init {
        this.adId = adId
        this.description = des
        this.adType = adType
        toastMessage = ""
        // Fires when loading takes longer than the configured timeout
        timeoutHandler = object : Handler(Looper.getMainLooper()) {
            override fun handleMessage(msg: Message) {
                isTimedOut = true
                adState = AdStateEnum.TIMEOUT
                adListener?.onAdLoadFailed(this@AdController)
            }
        }
    }
    /**
     * Returns false when the global switch is off or the user is VIP; showAd then reports a load
     * failure straight away and builds no loader.
     */
    private fun canShowAd(): Boolean{ 
        if(!AdShowManager.isEnabled()){
            return false
        }
        if(UserConfigManager.isVip){
            return false
        }
        if(skipChecks){
        }
        return true
    }
    
    /**
     * Despite its name this starts a request: it hides the container, creates a fresh
     * AdPositionManager wired to the callbacks below (replacing any earlier one) and arms the
     * timeout if enabled. Display is left to loadAd.
     */
    fun showAd(activity: Activity) {
        if(canShowAd()){
        // Keep the container hidden until a load succeeds, so an empty frame is not visible.
        adContainer?.let { bundle ->
            bundle.getContainer()?.let { frameLayout ->
                frameLayout.visibility = View.GONE
            }
        }
        adLoader = AdPositionManager(
            activity,
            AdInfo2(adId),
            adContainer,
            object : AdLoadListener2() {
                // Hides the container and reports the close for every ad type before notifying the
                // listener.
                override fun onAdClosed() {
                    adState = AdStateEnum.CLOSE
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    AdReporter2.reportClose(adId)
                    adContainer?.let { bundle ->
                        bundle.getContainer()?.let { frameLayout ->
                            frameLayout.visibility = View.GONE
                        }
                    }
                    adListener?.onAdDismissed(this@AdController)

                    // If the info captured at show time says a reward was earned, the listener
                    // gets onRewardEarned; if adResult is null because onAdShowed never ran, or no
                    // reward was earned, it gets onAdClosedWithoutReward instead.
                    adResult.takeIf {
                        it?.isRewardEarned() == true
                    }?.run {
                        adListener?.onRewardEarned(this@AdController)
                    } ?: run {
                        adListener?.onAdClosedWithoutReward(this@AdController)
                    }
                }

                override fun onAdFailed(msg: String) {
                    // A result arriving after the timeout has already reported failure is dropped,
                    // so the listener is not told a second time.
                    if(isTimedOut){
                       return
                    }
                    // Cancel the pending timeout so it cannot fire after this result.
                    timeoutHandler.removeCallbacksAndMessages(null)
                    adState = AdStateEnum.LOAD_FAILED
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    adListener?.onAdLoadFailed(this@AdController)
                }

                override fun onAdLoaded() {
                    if(isTimedOut){
                        return
                    }
                    timeoutHandler.removeCallbacksAndMessages(null)
                    adState = AdStateEnum.LOADED
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    adContainer?.let { bundle ->
                        bundle.getContainer()?.let { frameLayout ->
                            frameLayout.visibility = View.VISIBLE
                        }
                    }
                    adListener?.onAdLoaded(this@AdController)
                    // With autoShow the ad is displayed as soon as it loads, via loadAd with no
                    // container override.
                    if(autoShow){
                        loadAd(activity)
                    }
                }

                override fun onAdShowed() {
                    adState = AdStateEnum.SHOWED
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    if (toastMessage.length > 0) {
                        ToastUtils.showLong(toastMessage)
                    }
                    // The snapshot taken here is what the close handler checks for a reward.
                    adResult = adLoader?.getAdInfo()
                    // Show is reported only for these three types; other types are not reported
                    // here.
                    if (adType == AdType.FULL || adType == AdType.INSERT || adType == AdType.MOTIVATIONAL) {
                        AdReporter2.reportShow(adId, this@AdController)
                    }
                    adListener?.onAdShowed(this@AdController)
                }

                // Behaves the same as onAdShowFailed below: hide the container, set SHOW_FAILED
                // and notify onAdShowFailed.
                override fun onAdShowError(rd: AdError3?) {
                    adState = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    adContainer?.let { bundle ->
                        bundle.getContainer()?.let { frameLayout ->
                            frameLayout.visibility = View.GONE
                        }
                    }
                    adListener?.onAdShowFailed(this@AdController)
                }

                override fun onAdShowFailed() {
                    adState = AdStateEnum.SHOW_FAILED
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    adContainer?.let { bundle ->
                        bundle.getContainer()?.let { frameLayout ->
                            frameLayout.visibility = View.GONE
                        }
                    }
                    adListener?.onAdShowFailed(this@AdController)
                }

                override fun onAdFinished() {
                    adState = AdStateEnum.FINISH
                    Tag.logWithTag(
                        description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt(""),
                        tag
                    )
                    // Full-screen ads report a close on finish as well as in onAdClosed.
                    if(adType == AdType.FULL) {
                        AdReporter2.reportClose(adId)
                    }
                    adListener?.onAdFinished(this@AdController)
                }
            }
        )
        
       
        // resetState is called only when the manager yields a non-empty placement or custom id; a
        // null or empty id skips it.
        adLoader?.getPlacementOrCustomId()?.let {
            if (it.isNotEmpty()) {
                adLoader?.resetState()
            }
        }


        if (useTimeout) {
            // The delay is the configured outTime4LoadAd in seconds, defaulting to 10 when no app
            // config exists, so 10 gives 10000 ms. The handler never reads the message code
            // itself.
            timeoutHandler.sendEmptyMessageDelayed(4096, (UserConfigManager.getAppConfig()?.outTime4LoadAd ?: 10) * 1000L)
        }
        }else{
            // Gated out: the listener gets a load failure synchronously and adState stays
            // unchanged.
            adListener?.onAdLoadFailed(this)
        }
    }
    
    // 请求广告（自动展示时加载完即展示）
    fun load(activity: Activity) = showAd(activity)

    /**
     * Clears the ad views from the container but leaves its visibility and the loader as they are.
     */
    fun removeAdViews() {
        adContainer?.let { bundle ->
            bundle.getContainer()?.let { frameLayout ->
                frameLayout.removeAllViews()
            }
        }
    }
    
    /**
     * Displays the ad held by the loader from the last showAd. If showAd never created one, or was
     * gated out, only the log runs.
     */
    fun loadAd(activity: Activity, container: AdConfig3? = null) {
        // Taken from the foreground activity rather than the activity parameter; empty when none
        // is tracked.
        activityClassName = BaseActivity.getCurrentActivity()?.javaClass?.name ?: ""
        Tag.logWithTag(
            description + StringCrypto.decrypt("")+ adId + StringCrypto.decrypt("")+ activityClassName,
            tag
        )
        adLoader?.let {
            // the manager shows into the ad config it was made with (it takes no other): a container given here goes into
            // it, or, when the manager was made without one (the splash), becomes the show config of the ad it loaded
            container?.getContainer()?.let { view ->
                it.getAdConfig()?.setContainer(view) ?: it.getLoader()?.let { loader -> loader.adConfig = container }
            }
            it.show2(activity)
        }
    }

    /**
     * Collects options and copies them onto a new controller in build; each setter returns the
     * same builder for chaining.
     */
    class Builder(adId: String, des: String, adType: AdType) {
        private var extraData: Any? = null
        private var adId: String = adId
        private var adContainer: AdConfig3? = null
        private var adListener: AdListener? = null
        private var adType: AdType = adType
        private var description: String = des
        private var skipChecks = false
        private var autoShow = false
        private var toastMessage: String = ""
        private var useTimeout = false

        /**
         * Takes the code, description and type from the tag.
         */
        constructor(adTag: AdTag) : this(adTag.getAdCode(), adTag.getAdDes(), adTag.getAdType())

        fun skipChecks(): Builder {
            this.skipChecks = true
            return this
        }

        fun setAdContainer(adView: AdConfig3): Builder {
            adContainer = adView
            return this
        }

        /**
         * Same as setAdContainer.
         */
        fun setConfig(adView: AdConfig3): Builder = setAdContainer(adView)

        // 加载即展示，与其余广告位的用法一致
        fun applyDefaults(): Builder = enableAutoShow()

        fun setToastMessage(msg: String): Builder {
            toastMessage = msg
            return this
        }

        fun enableAutoShow(): Builder {
            autoShow = true
            return this
        }

        fun setExtraData(data: Any?): Builder {
            extraData = data
            return this
        }

        fun enableTimeout(): Builder {
            useTimeout = true
            return this
        }

        /**
         * Each call makes a separate controller with its own loader state, so the builder can be
         * reused.
         */
        fun build(): AdController {
            val manager = AdController(adId, description, adType)
            manager.extraData = extraData
            manager.adContainer = adContainer
            manager.adListener = adListener
            manager.autoShow = autoShow
            manager.skipChecks = skipChecks
            manager.toastMessage = toastMessage
            manager.useTimeout = useTimeout
            return manager
        }

        fun setAdListener(listener: AdListener): Builder {
            adListener = listener
            return this
        }
    }

}
