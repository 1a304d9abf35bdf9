/*
 * Opens a screen that shows one PortraitDriverFragment: start launches the activity, getLayoutId
 * supplies its layout and initViewState puts the fragment into flContainer.
 */
package com.dalritro.pipi.wallpaper.functions.portrait_driver

import android.content.Context
import android.content.Intent

import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

class PortraitDriverAct : BaseActivity() {

    companion object {
        /**
         * No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, PortraitDriverAct::class.java))
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_portrait_driver
    }

    override fun initViewState() {
        super.initViewState()

        val fragment = PortraitDriverFragment()
        // replace clears whatever fragment flContainer already holds, so the container ends up
        // with this one fragment.
        supportFragmentManager.beginTransaction().replace(R.id.flContainer, fragment).commit()

    }

}
