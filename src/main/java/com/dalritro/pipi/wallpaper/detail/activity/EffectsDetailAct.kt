package com.dalritro.pipi.wallpaper.detail.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.adapter.EffectsDetailAdapter
import com.dalritro.pipi.wallpaper.detail.adapter.ImgChangeFaceDetailAdapter
import com.dalritro.pipi.wallpaper.dialog.EffectsGuideDialog
import com.dalritro.pipi.wallpaper.home.bean.CategoryBean
import com.dalritro.pipi.wallpaper.home.bean.HomeBannerBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import java.io.Serializable
import unnamed.HomeView
import unnamed.HomeViewModel
import unnamed.ListItem
import unnamed.MaterialActionHandler
import unnamed.PopupBuilder

/**
 * 素材详情页: the materials of a category, one full-screen page each, opened on the tapped one.
 * Video scenes play the page in view ([EffectsDetailAdapter]); photo face change shows covers
 * ([ImgChangeFaceDetailAdapter]). The list shown stays readable while the page is open, for the
 * making and result screens' tracking.
 */
class EffectsDetailAct : BaseActivity() {

    class Params(val scene: FunctionScene) : Serializable

    companion object {
        /** Intent extra (widgets, pushes) naming the material to open. */
        const val materialIdKey = "effects_detail_material_id"

        private const val EXTRA_PARAMS = "effects_detail_params"

        private var current: MaterialListBean? = null

        fun start(context: Context, bean: MaterialListBean, params: Params) {
            current = bean
            val intent = Intent(context, EffectsDetailAct::class.java)
            intent.putExtra(EXTRA_PARAMS, params)
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        // The callers' names for the list shown
        val materialList: MaterialListBean?
            @JvmName("materialListValue") get() = current
        val currentMaterialList: MaterialListBean?
            @JvmName("currentMaterialListValue") get() = current
        val desData: MaterialListBean?
            get() = current

        fun materialList(): MaterialListBean? = current
        fun currentMaterialList(): MaterialListBean? = current
        fun currentMaterial(): MaterialListBean? = current
        fun currentBean(): MaterialListBean? = current
        fun getMaterialList(): MaterialListBean? = current
        fun getMaterialListBean(): MaterialListBean? = current
        fun getCurrentMaterial(): MaterialListBean? = current
        fun getCurrentMaterialList(): MaterialListBean? = current
    }

    private var videoAdapter: EffectsDetailAdapter? = null

    override fun getLayoutId(): Int = R.layout.act_effects_detail

    override fun initView() {
        super.initView()
        val bean = current
        val materialId = intent.getStringExtra(materialIdKey)
        if (bean == null && !materialId.isNullOrEmpty()) {
            // opened by id (widget) without the list in memory: load that material and show it alone
            HomeViewModel(object : HomeView {
                override fun execHomeItemList(list: List<ListItem>) {}
                override fun onBannersLoaded(banners: List<HomeBannerBean>?) {}
                override fun onRefreshFinished(page: Int) {}
            }).loadMaterial(materialId) { item ->
                current = MaterialListBean(CategoryBean(), arrayListOf(item), 0)
                initView()
            }
            return
        }
        if (bean == null) {
            finish()
            return
        }
        val scene = (intent.getSerializableExtra(EXTRA_PARAMS) as? Params)?.scene
            ?: FunctionScene.VIDEO_FACE_CHANGE
        findViewById<ImageView>(R.id.imgBack).setOnClickListener { finish() }
        val recyclerView = findViewById<RecyclerView>(R.id.rvDetail)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        if (scene == FunctionScene.IMG_FACE_CHANGE) {
            val adapter = ImgChangeFaceDetailAdapter(this)
            recyclerView.adapter = adapter
            adapter.setList(bean.dataList)
        } else {
            val adapter = EffectsDetailAdapter(this, scene)
            recyclerView.adapter = adapter
            adapter.setList(bean.dataList)
            videoAdapter = adapter
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) adapter.playCurrent()
                }
            })
            recyclerView.post { adapter.playCurrent() }
        }
        recyclerView.scrollToPosition(bean.pos.coerceAtLeast(0))
        showGuide(recyclerView.adapter as MaterialActionHandler, bean, scene)
    }

    // 首次进入详情页：引导点击“设为特效”
    private fun showGuide(handler: MaterialActionHandler, list: MaterialListBean, scene: FunctionScene) {
        if (EffectsGuideDialog.isGuideShown()) return
        val material = list.dataList.getOrNull(list.pos.coerceAtLeast(0)) ?: return
        PopupBuilder.Builder(this).asCustom(EffectsGuideDialog(this, material, object : EffectsGuideDialog.ConfirmListener {
            override fun onConfirm(bean: MaterialBean) = handler.handleMaterialClick(this@EffectsDetailAct, bean, scene)
        })).show()
    }

    override fun onResume() {
        super.onResume()
        videoAdapter?.resume()
    }

    override fun onPause() {
        super.onPause()
        videoAdapter?.pausePlayer()
        videoAdapter?.reportCurrentDuration()
    }

    override fun onDestroy() {
        super.onDestroy()
        videoAdapter?.release3()
    }
}
