package com.nice.nature.helper

import android.app.Activity
import com.brimelor.base.ad.AdTag
import java.util.WeakHashMap
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.AdListener

/**
 * The ads of the nature screens, through the app's ads mediation ([AdController]) as its other
 * screens load theirs: a page's insert ad, shown over it once loaded; and on leaving a screen an
 * insert ad first: the back press is taken and the screen closes when that ad closes, or at once
 * when none shows (VIP, ads off, no fill). A second back press meanwhile goes through.
 */
object NatureAdHelper {

    private val leaving = WeakHashMap<Activity, Boolean>()

    /** Loads the page ad of [activity] and shows it once loaded. */
    fun loadPageAd(activity: Activity) {
        AdController.Builder(AdTag.AD_22002)
            .enableAutoShow()
            .build()
            .showAd(activity)
    }

    /** Whether the leaving ad took the back press of [activity] (it closes the screen after). */
    fun handleBackPressed(activity: Activity): Boolean {
        if (leaving.put(activity, true) != null) {
            return false
        }
        AdController.Builder(AdTag.AD_22009)
            .enableAutoShow()
            .setAdContainer(AdConfig3())
            .setAdListener(object : AdListener() {
                override fun onAdLoadFailed(ad: AdController) = activity.finish()

                override fun onAdShowFailed(ad: AdController) = activity.finish()

                override fun onAdClosed(ad: AdController) = activity.finish()
            })
            .build()
            .showAd(activity)
        return true
    }
}
