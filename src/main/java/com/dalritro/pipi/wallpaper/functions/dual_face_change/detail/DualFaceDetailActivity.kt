/*
 * Shows a vertical, page-snapping list of materials passed in through the launch intent, loads
 * each item's thumbnail, and opens a selection dialog when an item's set button is tapped. The
 * start function puts a MaterialListBean into the intent, and initView reads it back and scrolls
 * to its pos. initData wires the back button, logs an entry event and configures the list adapter
 * and snapping. Entry, button taps, scroll stops and back presses are all logged through
 * reportEvent, which adds the current list's category and function-scene fields.
 */
package com.dalritro.pipi.wallpaper.functions.dual_face_change.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.utils.linear
import com.drake.brv.utils.models
import com.drake.brv.utils.setup
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.databinding.ActivityDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.databinding.ItemDualFaceDetailBinding
import com.dalritro.pipi.wallpaper.detail.activity.EffectsDetailAct
import com.dalritro.pipi.wallpaper.functions.dual_face_change.selecting.DualFaceSelectingDialog
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.home.bean.MaterialListBean
import unnamed.ImageLoader
import unnamed.EventTracker2
import unnamed.FunctionSceneUtil
import unnamed.StringCrypto
import unnamed.UserConfigManager

class DualFaceDetailActivity : BaseNatureActivity<ActivityDualFaceDetailBinding, DualFaceDetailVM>() {

    companion object Launcher {

        private val EXTRA_MATERIAL_LIST = StringCrypto.decode("")

        /**
         * Puts the bean into the intent as a Serializable extra, which initView casts back to
         * MaterialListBean.
         */
        fun start(context: Context, bean: MaterialListBean, params: EffectsDetailAct.Params) {
            val starter = Intent(context, DualFaceDetailActivity::class.java)
            starter.putExtra(StringCrypto.decode(""), bean)
            context.startActivity(starter)
        }

    }

    override fun initView() {
        val intent = intent
        // A missing extra gives null, and then the list gets no models and no scroll.
        val bean: MaterialListBean? =
            intent.getSerializableExtra(EXTRA_MATERIAL_LIST) as MaterialListBean?
        bean?.let {
            binding.recyclerView.models = bean.dataList
            // pos is an index into dataList, so pos 3 opens on the fourth material.
            binding.recyclerView.scrollToPosition(bean.pos)
        }
    }

    override fun initData(savedInstanceState: Bundle?) {
        binding.btnBack.setOnClickListener { onBackPressed() }
        reportEvent("", plugId = StringCrypto.decode(""))
        initListView()
    }

    private fun initListView() {
        // Each MaterialBean row uses item_dual_face_detail, and the tap handler passes that row's
        // model to the selection dialog.
        binding.recyclerView.linear(RecyclerView.VERTICAL).setup {
            addType<MaterialBean>(R.layout.item_dual_face_detail)
            onClick(R.id.tv_btn_set) {
                reportEvent(StringCrypto.decode(""), plugId = StringCrypto.decode(""))

                //选择模片
                DualFaceSelectingDialog.show(
                    this@DualFaceDetailActivity,
                    getModel<MaterialBean>()
                )
            }
            onBind {
                getModel<MaterialBean>().run {
                    val binding = ItemDualFaceDetailBinding.bind(itemView)
                    // Falls back to videoUrl when thumbUrl is null, and to an empty string when
                    // both are null.
                    ImageLoader.loadImage(binding.thumbImage, thumbUrl ?: videoUrl ?: "", 0)
                }
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Logs only once scrolling settles, so one fling that passes several items reports
                // one event.
                if (RecyclerView.SCROLL_STATE_IDLE == newState) {
                    //item 停下来了
                    reportEvent("", plugId = StringCrypto.decode(""))
                }
            }
        })
        //帮助对齐
        val pagerSnapHelper = PagerSnapHelper()
        // Snapping makes each fling stop with a single item aligned, like a pager.
        pagerSnapHelper.attachToRecyclerView(binding.recyclerView)
    }

    private fun reportEvent(
        stdEvent: String,
        stdEvent2: String = StringCrypto.decode(""),
        plugId: String = StringCrypto.decode(""),
        activities: String = "",
        label: String = "",
        extend: String = ""
    ) {
        // The category comes from EffectsDetailAct's current list, not from this screen's intent
        // extra, and is empty when there is no current list or no category name.
        val material = EffectsDetailAct.currentMaterialList()
        val category = material?.category?.categoryName ?: ""
        EventTracker2.trackEvent(
            StringCrypto.decode(""),
            EventTracker2.buildEventProperties(
                StringCrypto.decode(""),
                stdEvent2,
                stdEvent,
                plugId,
                category,
                activities,
                function = FunctionSceneUtil.getSceneName(FunctionScene.DUAL_FACE_IMG),
                gender = UserConfigManager.getGender().code,
                isfee = FunctionSceneUtil.dualFaceFlag(FunctionScene.DUAL_FACE_IMG),
                label = label,
                extend2 = extend
            )
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The event is logged after super has handled the back press.
        reportEvent(StringCrypto.decode(""), plugId = StringCrypto.decode(""))
    }

}
