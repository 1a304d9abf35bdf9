package com.brimelor.base.ad.bean

import androidx.annotation.Keep

/**
 * The app config the launcher fetches (LauncherPresenter.fetchAppConfig) and keeps in
 * UserConfigManager.appConfig. Every field is optional: each reader falls back to its own default
 * (`?: 5` ...) when the server leaves one out. Times are in seconds, `*_sm` are list positions or
 * a percentage.
 */
@Keep
class AppConfigBean(
    /** Countdown before the video face-change unlock ad. */
    var timeForAdVideoFaceChange: Int? = null,
    /** Countdown of the ad after the first successful make. */
    var timeForAdFirstMakeSuccess: Int? = null,
    /** Delay before the new-user gift dialog shows its ad. */
    var newUserGiftShowAdTime: Int? = null,
    /** Delay before the new-user gift dialog can be closed. */
    var newUserGiftCloseViewTime: Int? = null,
    /** Countdown of the transition page. */
    var timeForAdTransitionPage: Int? = null,
    /** Chance (percent) of an ad when the image picker is closed. */
    var close4ImgSelectProbability_sm: Int? = null,
    /** Chance (percent) of an ad when the unlock dialog is closed again (not the first time). */
    var close4UnlockDialogProbability_sm: Int? = null,
    /** Position of the fixed ad cell in a list. */
    var listFixedAd_sm: Int? = null,
    /** Step of the repeating ad cells in a list. */
    var listN21Ad_sm: Int? = null,
    /** Time allowed for an ad to load. */
    var outTime4LoadAd: Int? = null,
    /** Code of this config, reported with the home list's events. */
    var code: String? = null,
)
