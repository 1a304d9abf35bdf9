/*
 * About screen: initView wires the back row and three menu rows to their actions, and
 * initViewState fills in the title, version and app-name texts. The disclaimer row joins decrypted
 * pieces around the disclaimer text from UserConfigManager and passes the result to
 * SdkInitializer.openWebPage.
 */
package com.dalritro.pipi.wallpaper.mine

import android.content.Context
import android.content.Intent
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.blankj.utilcode.util.AppUtils
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R
import unnamed.AppFeedbackHelper
import unnamed.SdkInitializer
import unnamed.StringCrypto
import unnamed.UserConfigManager

class AboutAct : BaseActivity() {

    override fun initView() {
        super.initView()
        val ll_back_title         = findViewById<LinearLayout>(R.id.llBackTitle)
        val rlAboutDisclaimer     = findViewById<RelativeLayout>(R.id.rlAboutDisclaimer)
        val rlAboutUserAgreement  = findViewById<RelativeLayout>(R.id.rlAboutUserAgreement)
        val rlAboutPolicy         = findViewById<RelativeLayout>(R.id.rlAboutPolicy)

        ll_back_title.setOnClickListener {
            finish()
        }

        rlAboutDisclaimer.setOnClickListener {
            // extra is decrypted first but is placed near the end, after the disclaimer text and
            // one more piece.
            val extra = StringCrypto.decrypt("")
            val disclaimerText = UserConfigManager.instance.getDisclaimerText()
            SdkInitializer.openWebPage(this, StringCrypto.decrypt("")
                    + disclaimerText + StringCrypto.decrypt("") + extra + StringCrypto.decrypt(""))
        }

        // These two rows pass the activity to AppFeedbackHelper instead of opening a web page.
        rlAboutUserAgreement.setOnClickListener {
            AppFeedbackHelper.sendFullInfo(this)
        }
        rlAboutPolicy.setOnClickListener {
            AppFeedbackHelper.sendAppInfo(this)
        }
    }

    override fun initViewState() {
        super.initViewState()
        findViewById<TextView>(R.id.tvTitle).text = StringCrypto.decrypt("")
        // A decrypted prefix followed by the installed version name.
        findViewById<TextView>(R.id.tvAboutVersion).text = StringCrypto.decrypt("") + AppUtils.getAppVersionName()
        findViewById<TextView>(R.id.tvAboutName).text = getString(R.string.app_name)
    }

    /**
     * Because this companion object is named, Java callers write
     * AboutAct.Navigator.start(context), while Kotlin callers write AboutAct.start(context).
     */
    companion object Navigator {
        fun start(context: Context) {
            context.startActivity(Intent(context, AboutAct::class.java))
        }
    }
    override fun getLayoutId() = R.layout.activity_about
}
