/*
 * Builds the "mine" screen, where each row's click calls one helper, a footer shows the filing
 * number, and a page ad is loaded. All wiring happens in initData. The private handlers mostly
 * pass the activity to service lookups or feedback helpers, while back finishes the activity and
 * the filing row opens an external web page.
 */
package com.daltelix.axxx.page

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.Utils
import com.nice.nature.helper.NatureAdHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityMineBinding
import androidx.lifecycle.ViewModel
import unnamed.AppCore
import unnamed.AppFeedbackHelper
import unnamed.BeianConfig
import unnamed.NativeAdModule
import unnamed.ServiceLocator

class AiXuanXiuXiuMineActivity : BaseNatureActivity<AixuanxiuxiuActivityMineBinding, ViewModel>() {

    override fun initData(bundle: Bundle?) {
        // 设置各设置项点击监听
        binding.agreement.setOnClickListener { view: View? -> this.onAgreementClick(view) }
        binding.about.setOnClickListener { view: View? -> this.onAboutClick(view) }
        binding.service.setOnClickListener { view: View? -> this.onServiceClick(view) }
        binding.settings.setOnClickListener { view: View? -> this.onSettingsClick(view) }
        binding.policy.setOnClickListener { view: View? -> this.onPolicyClick(view) }
        binding.contact.setOnClickListener { view: View? -> this.onContactClick(view) }
        binding.back.setOnClickListener { view: View? -> this.onBackClick(view) }
        // The label prefix is fixed and BeianConfig.number() fills the %s, so a value "X" shows as
        // "备案号: X".
        binding.beianText.text = String.format("备案号: %s", BeianConfig.number())
        binding.beian.setOnClickListener { view: View? -> this.onBeianClick(view) }

        // The page ad is requested once per initData call, after all listeners are attached.
        NatureAdHelper.loadPageAd(this)
    }

    private fun onServiceClick(view: View?) {
        // ServiceLocator may return null, and the safe call then makes the tap do nothing;
        // onAgreementClick behaves the same way.
        ServiceLocator.get(NativeAdModule::class.java)?.showService(this)
    }

    private fun onBeianClick(view: View?) {
        this.openBeianPage()
    }

    private fun onAgreementClick(view: View?) {
        ServiceLocator.get(NativeAdModule::class.java)?.showAgreement(this)
    }

    private fun onPolicyClick(view: View?) {
        AppFeedbackHelper.sendChannelInfo(this)
    }

    private fun onSettingsClick(view: View?) {
        AppCore.registerPage(this)
    }

    private fun onContactClick(view: View?) {
        AppFeedbackHelper.sendExtraInfo(this)
    }

    private fun onBackClick(view: View?) {
        finish()
    }

    private fun openBeianPage() {
        // The page opens through an implicit ACTION_VIEW intent, and startActivity throws
        // ActivityNotFoundException if no installed app can handle it.
        val uri = Uri.parse("https://beian.miit.gov.cn/")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        startActivity(intent)
    }

    private fun onAboutClick(view: View?) {
        // This handler passes the application context from Utils.getApp(), while the contact and
        // policy handlers pass this activity.
        AppFeedbackHelper.sendPrefixInfo(Utils.getApp())
    }
}
