/*
 * Entry screen for the cartoon feature. Close finishes it, and the set button opens a media picker
 * whose chosen item is passed to CartoonChangeExecAct. The click handlers live in the companion
 * and receive the activity as a parameter, so they reach it only through that argument.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.view.View

import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.activity_cartoon_change_detail.*

import unnamed.MediaPickCallback
import unnamed.MediaPicker

class CartoonChangeDetailAct : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_cartoon_change_detail
    }

    override fun initView() {
        super.initView()
        ivClose.setOnClickListener { onCloseClick(this, it) }
        ivSet.setOnClickListener { onSetClick(this, it) }
    }

    companion object Starter {
        fun start(context: Context) {
            val i = Intent(context, CartoonChangeDetailAct::class.java)
            context.startActivity(i)
        }

        private fun onCloseClick(act: CartoonChangeDetailAct, v: View) {
            act.finish()
        }

        private fun onSetClick(act: CartoonChangeDetailAct, v: View) {
            // The execution screen is started without finishing this one, so going back returns
            // here, and a cancelled pick leaves this screen as it is.
            MediaPicker.pickMedia(act, MediaPicker.PickParams(pageTag = PageTag("")),
                object : MediaPickCallback {
                    override fun onMediaPicked(media: LocalMedia) {
                        CartoonChangeExecAct.start(act, media)
                    }

                    override fun cancel() {
                        // nothing to do
                    }
                })
        }
    }
}
