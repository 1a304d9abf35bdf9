package com.kwad.sdk.api

import android.content.Context
import android.view.View

// A splash ad whose show fails at once with the SDK's show error (the stand-in's show never fails).
class ShowErrorSplashAd : KsSplashScreenAd(KsScene.Builder(1).build()) {
    override fun getView(context: Context, listener: SplashScreenAdInteractionListener): View? {
        listener.onAdShowError(1, "show failed")
        return null
    }
}
