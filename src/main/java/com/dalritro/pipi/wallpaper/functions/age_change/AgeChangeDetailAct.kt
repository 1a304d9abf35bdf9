/*
 * Shows the intro screen for the age-change feature, set up for aging or for looking younger by an
 * integer type code in the launching intent. initViewState copies that code into type and picks
 * the background image. Tapping ivSet opens the media picker with a scene and page tag chosen from
 * type, and a picked item goes to AgeChangeExecAct with the type. The screen opening and each tap
 * are logged through trackEvent, which labels every event from the same intent extra.
 */
package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import unnamed.MediaPickCallback
import unnamed.MediaPickHelper
import unnamed.StringCrypto

class AgeChangeDetailAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_age_change_detail
    }

    /**
     * Holds CHANGE_TO_YOUNG's code until initViewState copies the intent's code into it.
     */
    private var type = AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code

    companion object {
        fun start(context: Context, type: AgeChangeExecAct.Type) {
            val i = Intent(context, AgeChangeDetailAct::class.java)
            // Only the enum's int code travels in the intent; onPicked maps it back with
            // Type.fromCode.
            i.putExtra(StringCrypto.decrypt(""), type.code)
            context.startActivity(i)
        }
    }

    override fun initData() {
        super.initData()
        trackEvent("", ee = StringCrypto.decrypt(""))
    }

    override fun initView() {
        super.initView()

        findViewById<ImageView>(R.id.ivSet).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))

            // Scene and page tag both follow type: CHANGE_TO_OLD's code selects AGE_CHANGE_OLD,
            // and any other code selects AGE_CHANGE_YOUNG.
            MediaPickHelper.pickMedia(this, MediaPickHelper.PickParams(
                if (type == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
                    FunctionScene.AGE_CHANGE_OLD
                } else {
                    FunctionScene.AGE_CHANGE_YOUNG
                },
                if (type == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
                    PageTag(StringCrypto.decrypt(""))
                } else {
                    PageTag(StringCrypto.decrypt(""))
                }
            ), object : MediaPickCallback {
                override fun onPicked(media: LocalMedia) {
                    // Reads the code again from the intent rather than from the type field, and
                    // turns it back into an enum; a missing extra becomes CHANGE_TO_YOUNG.
                    val type = intent.getIntExtra(StringCrypto.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
                        .let { AgeChangeExecAct.Type.fromCode(it) }
                    AgeChangeExecAct.start(this@AgeChangeDetailAct, media, type)
                }

                // Cancelling the picker does nothing, so the screen stays open.
                override fun cancel() {
                }
            })
        }

        findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            trackEvent(StringCrypto.decrypt(""))
            finish()
        }
    }

    /**
     * Sends one tracking event built from ec, ep, ee and a label el. ep must be given, while ec
     * and ee fall back to decrypted defaults.
     */
    private fun trackEvent(
        ep: String,
        ec: String = StringCrypto.decrypt(""),
        ee: String = StringCrypto.decrypt("")
    ) {
        // The label comes from the intent, not the type field, so it works even before
        // initViewState runs. Any code other than CHANGE_TO_OLD's gets the young label.
        val el =
            if (intent.getIntExtra(StringCrypto.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code) == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) {
                StringCrypto.decrypt("")
            } else {
                StringCrypto.decrypt("")
            }
        EventTracker2.track2(
            StringCrypto.decrypt(""), EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                ec,
                ep,
                ee,
                el
            )
        )
    }


    override fun initViewState() {
        super.initViewState()
        type =
            intent.getIntExtra(StringCrypto.decrypt(""), AgeChangeExecAct.Type.CHANGE_TO_YOUNG.code)
        // Any code other than CHANGE_TO_OLD's, including an unknown one, shows the young
        // background img_age_change1.
        Glide.with(this@AgeChangeDetailAct).load(if (type == AgeChangeExecAct.Type.CHANGE_TO_OLD.code) R.mipmap.img_age_change3 else R.mipmap.img_age_change1)
            .transform(
                CenterCrop()
            ).into(findViewById<ImageView>(R.id.ivBg))
    }
}
