/*
 * Applies cartoon styles to a picked image. The image arrives in the launching intent and is shown
 * as a preview, while a horizontal list of styles is filled by CartoonChangeExecPresenter through
 * showList. Tapping a style shows AdReporter3 and asks the presenter to process the image. The
 * presenter answers through the CartoonExecView callbacks, which dismiss the ad, update the
 * preview and mark the selected item. The presenter holds this activity as its listener from
 * initViewState until onDestroy clears it.
 */
package com.dalritro.pipi.wallpaper.functions.cartoon_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ToastUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.wallpaper.base.BaseActivity
import com.dalritro.pipi.wallpaper.R

import kotlinx.android.synthetic.main.act_cartoon_change_execute.*

import unnamed.AdReporter3
import unnamed.CartoonExecView
import com.bumptech.glide.Glide
import unnamed.StringCrypto

class CartoonChangeExecAct : BaseActivity(), CartoonExecView {

    /**
     * Read lazily from the intent extras on first use. It is null if the extra is missing, and
     * both loadPreview and the item click allow for that.
     */
    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringCrypto.decrypt(""))
    }
    private val adapter = CartoonListAdapter()
    private val presenter = CartoonChangeExecPresenter()

    override fun getLayoutId(): Int {
        return R.layout.act_cartoon_change_execute
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clearListener()
    }

    override fun initViewState() {
        super.initViewState()
        presenter.setListener(this)

        cartoonList.layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        cartoonList.adapter = adapter
        loadPreview()
    }

    override fun initListener() {
        super.initListener()
        presenter.refreshList()
    }

    override fun initView() {
        super.initView()
        ivClose.setOnClickListener { onBackClick(this, it) }
        btSave.setOnClickListener { onSaveClick(this, it) }
        // With no media the tap is ignored and no ad is shown. Otherwise AdReporter3 stays up
        // until onExecResult runs or an error with code 100 dismisses it.
        adapter.setOnItemClickListener { adapter, view, position ->
            val media = localMedia ?: return@setOnItemClickListener
            AdReporter3.show()
            presenter.selectItem(this, media, position)
        }
    }

    private fun loadPreview() {
        // Any exception from parsing the path or starting the load is printed, and the preview
        // keeps its current image.
        try {
            val media = localMedia
            val mediaPath = media?.path
            val mediaUri = Uri.parse(mediaPath)
            Glide.with(this)
                .load(mediaUri)
                .into(imgPreView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onExecResult(
        bean: CartoonChangeBean,
        position: Int,
        success: Boolean,
    ) {
        AdReporter3.dismiss()
        if (success) {
            loadPreview()
        } else {
            Glide.with(this)
                .load(bean.result?.resultUrl ?: "")
                .into(imgPreView)
        }
        // The selection is updated in both outcomes, and the whole list is redrawn so the old and
        // new selected items change together.
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    override fun onExecError(code: Int) {
        // Other codes are ignored, so AdReporter3 stays shown for them.
        if (code == 100) {
            AdReporter3.dismiss()

            ToastUtils.showShort(StringCrypto.decrypt(""))
        }
    }

    override fun showList(list: ArrayList<CartoonChangeBean>) {
        adapter.setList(list)
    }

    companion object Starter {
        fun start(context: Context, media: LocalMedia) {
            val i = Intent(context, CartoonChangeExecAct::class.java)
            i.putExtra(StringCrypto.decrypt(""), media)
            context.startActivity(i)
        }

        private fun onBackClick(act: CartoonChangeExecAct, v: View) {
            act.finish()
        }

        private fun onSaveClick(act: CartoonChangeExecAct, v: View) {
            act.presenter.saveResult(act)
        }
    }
}
