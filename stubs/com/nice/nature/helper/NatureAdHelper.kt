package com.nice.nature.helper

import android.app.Activity

/**
 * Stands in for NatureAdHelper of the app's module com.nice.nature (not in the first commit): the
 * ads of the nature screens. The stand-in module has no ad of its own: a page loads none and a back
 * press is never taken.
 */
object NatureAdHelper {

    /** Loads the page ad of [activity]; the stand-in shows none. */
    fun loadPageAd(activity: Activity) {
    }

    /** Whether an ad took the back press of [activity]; the stand-in never does. */
    fun handleBackPressed(activity: Activity): Boolean = false
}
