/*
 * Centre popup shown after a save. On creation it wires the button listeners, then loads an ad
 * into flAd. The know button, each share icon and unregisterEvents all send an EventTracker2 event
 * built from the SaveSuccessEventHelper's page info and unlock scene. Share icons then open the
 * chosen app through AppLinkHelper. Callers open the popup through the companion show.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.brimelor.base.ad.AdTag
import com.brimelor.wallpaper.base.dialog.BaseCenterPopupView
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.AppLinkHelper
import com.dalritro.pipi.wallpaper.R
import unnamed.AdConfig3
import unnamed.AdController
import unnamed.EventTracker2
import unnamed.PopupBuilder
import unnamed.StringCrypto

/**
 * 保存成功弹窗
 */
class SaveSuccessDialog(private var mContext: Context, var eventHelper: SaveSuccessEventHelper) :
    BaseCenterPopupView(mContext) {

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_save_success
    }

    override fun onCreate() {
        super.onCreate()

        setClickListeners()
        loadAd()
    }

    private fun setClickListeners() {
        findViewById<TextView>(R.id.tvKnow).setOnClickListener {
            // A null fromPage is sent as an empty string, so the event is still sent. Unlike the
            // other two events, this one carries no ageId.
            EventTracker2.track2(
                StringCrypto.decrypt(""),
                EventTracker2.buildProperties(
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    StringCrypto.decrypt(""),
                    eventHelper.fromPage?.info ?: "",
                    eventHelper.unlockScene
                )
            )

            registerEvents()
        }

        findViewById<ImageView>(R.id.ivWxShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.Wechat)
        }

        findViewById<ImageView>(R.id.ivDyShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.DouYin)
        }
        findViewById<ImageView>(R.id.ivKsShared).setOnClickListener {
            openApp(AppLinkHelper.AppInfo.KS)
        }
    }


    /**
     * Sends one more event after the base teardown. Its third property is a literal empty string
     * rather than a decrypted value.
     */
    override fun unregisterEvents() {
        super.unregisterEvents()

        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                "",
                StringCrypto.decrypt(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                ageId = eventHelper.ageId,
            )
        )
    }


    /**
     * The event records the target app's appName and is sent before the hand-off, so it goes out
     * even if opening the app then fails.
     */
    private fun openApp(app: AppLinkHelper.AppInfo) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                eventHelper.fromPage?.info ?: "",
                eventHelper.unlockScene,
                ageId = eventHelper.ageId,
                target = app.appName
            )
        )

        AppLinkHelper.openApp(mContext, app)

    }

    private fun loadAd() {
        // Showing the ad needs an Activity, so for any other context the popup appears without an
        // ad.
        if (getContext() !is Activity) return
        AdController.Builder(AdTag.AD_33005)
            .enableAutoShow()
            .setAdContainer(AdConfig3().also {
                it.container = findViewById<FrameLayout>(R.id.flAd)
            })
            .build()
            .showAd((getContext() as Activity))
    }

    companion object {
        /**
         * Creates a new dialog on every call. The same context goes to both the builder and the
         * dialog, which keeps it for AppLinkHelper.
         */
        fun show(context: Context, event: SaveSuccessEventHelper) {
            PopupBuilder.Builder(context).asCustom(SaveSuccessDialog(context, event)).show()
        }

    }
}
