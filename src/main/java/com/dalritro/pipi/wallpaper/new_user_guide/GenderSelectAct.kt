/*
 * Runs the first-run gender choice screen. Each onStart records a page event. The skip button
 * sends VIP users to MainActivity, and sends everyone else through the VIP dialog, whose confirm
 * and close both also lead to MainActivity. The entrance button saves the checked gender and
 * records it. It then opens MainActivity for VIP users or FirstMakeAct for the rest; FirstMakeAct
 * reads the stored gender to choose its material.
 */
package com.dalritro.pipi.wallpaper.new_user_guide

import android.content.Context
import android.content.Intent
import android.widget.RadioButton
import android.widget.TextView
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.functions.hair_change.HairChangeDetailAct
import com.dalritro.pipi.wallpaper.main.MainActivity
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import unnamed.DialogCallback
import unnamed.EventTracker2
import unnamed.StringCrypto
import unnamed.UserConfigManager
import unnamed.VipManager

/**
 * 性别选择页
 * */
class GenderSelectAct : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.activity_gender_select
    }

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, GenderSelectAct::class.java))
        }
    }

    /**
     * onStart runs every time the screen becomes visible again, so this event can be recorded more
     * than once per visit.
     */
    override fun onStart() {
        super.onStart()
        // 打点
        EventTracker2.track2(
            eventName = StringCrypto.decrypt(""),
            properties = EventTracker2.buildProperties(
                pageSection = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                errorReason = StringCrypto.decrypt("")
            )
        )
    }

    /**
     * This override is empty and does not call super, so the back key is ignored on this screen.
     */
    override fun onBackPressed() {
    }

    override fun initViewState() {
        super.initViewState()
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.tvPass).setOnClickListener {
            EventTracker2.track2(
                eventName = StringCrypto.decrypt(""),
                properties = EventTracker2.buildProperties(
                    pageSection = StringCrypto.decrypt(""),
                    page = StringCrypto.decrypt(""),
                    buttonId = StringCrypto.decrypt(""),
                    errorReason = StringCrypto.decrypt("")
                )
            )
            if (UserConfigManager.isVip()) {
                this.gotoMain()
            } else {
                VipManager.showVipDialog(
                    this,
                    VipViewCommon.GrantParams(VipViewCommon.GrantScene.FIRST_LAUNCH),
                    object : DialogCallback {
                        override fun onConfirm() {
                            this@GenderSelectAct.gotoMain()
                        }

                        override fun close() {
                            // Matches onConfirm: both dialog outcomes end in MainActivity and
                            // close this screen.
                            gotoMain()
                        }
                    }
                )
            }
        }
        findViewById<TextView>(R.id.tvEntrance).setOnClickListener {
            saveGenderAndContinue()
        }
    }

    private fun saveGenderAndContinue() {
        // If neither radio button is checked, no branch runs and the previously stored gender is
        // kept. The event below reports whatever getGender then returns.
        when {
            findViewById<RadioButton>(R.id.imgGirl).isChecked -> {
                UserConfigManager.setGender(GenderEnum.GIRL)
            }

            findViewById<RadioButton>(R.id.imgBoy).isChecked -> {
                UserConfigManager.setGender(GenderEnum.BOY)
            }
        }
        // 打点
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                pageSection = StringCrypto.decrypt(""),
                page = StringCrypto.decrypt(""),
                buttonId = StringCrypto.decrypt(""),
                errorReason = StringCrypto.decrypt(""),
                modelType = UserConfigManager.getGender().code
            )
        )
        // The gender is saved before this point, so FirstMakeAct already sees the new value when
        // it matches materials by gender.
        if (UserConfigManager.isVip()) {
            // 是VIP，退出新人引导，进入主页
            MainActivity.start(this)
        } else {
            FirstMakeAct.start(this)
        }
        // The screen finishes in both branches, so pressing back on the next screen does not
        // return to gender selection.
        finish()
    }

    // 打开换发详情页
    private fun openHairChangeDetail() {
        HairChangeDetailAct.start(this, PageTag(StringCrypto.decrypt("")), true)
    }

    /**
     * Also finishes, so MainActivity replaces this screen rather than stacking on top of it.
     */
    private fun gotoMain() {
        // 进入主页面
        MainActivity.start(this)
        finish()
    }

}
