/*
 * Screen where the user browses play-way items in a banner pager, picks the one on the current
 * page and saves the result, while the view model's LiveData drives a progress overlay, toasts and
 * a Base64 preview. initData sets the title from the intent's type, builds the pager, wires the
 * buttons and registers every observer before calling viewModel.setup(intent). The progress
 * animator is built last. Until then, a loading update only changes the overlay's visibility. The
 * preview layout is shared by hideProgress and onBackPressed, so Back closes an open preview
 * before it leaves the screen.
 */
package com.daltelix.axxx.playway.page

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.enums.CommonPlayWayItemSaveState
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.daltelix.axxx.R
import com.daltelix.axxx.databinding.AixuanxiuxiuActivityPlayWayChoosingBinding
import com.daltelix.axxx.playway.bean.AiXuanXiuXiuPlayWayItemType
import com.daltelix.axxx.playway.vm.AiXuanXiuXiuPlayWayChoosingVM
import com.zhpan.bannerview.BaseBannerAdapter
import com.zhpan.bannerview.BaseViewHolder
import unnamed.DimensionUtils
import unnamed.ImageLoader
import com.bumptech.glide.Glide
import unnamed.ToastUtil

/**
 * 功能: 玩法选择 界面
 */
class AiXuanXiuXiuPlayWayChoosingActivity : BaseNatureActivity<AixuanxiuxiuActivityPlayWayChoosingBinding, AiXuanXiuXiuPlayWayChoosingVM>() {

    /**
     * Stays null until startProgressAnimation runs at the end of initData, hence the null-safe
     * calls in setProgressVisible.
     */
    private var progressAnimator: ObjectAnimator? = null

    override fun initData(bundle: Bundle?) {
        configureTitle()
        with(binding.bannerPager) {
            setLifecycleRegistry(lifecycle)
            setAdapter(object : BaseBannerAdapter<AiXuanXiuXiuPlayWayItemType>() {
                override fun getLayoutId(viewType: Int): Int {
                    return R.layout.aixuanxiuxiu_item_activity_play_way_choosing
                }

                override fun bindData(holder: BaseViewHolder<AiXuanXiuXiuPlayWayItemType>?, data: AiXuanXiuXiuPlayWayItemType?, position: Int, pageSize: Int) {
                    if (holder == null) return
                    val item = data ?: return
                    val imgView = holder.findViewById<ImageView>(R.id.iv_img)
                    // The view model maps each item to its icon resource, and the image's corners
                    // are rounded by 8 dp converted to pixels for this screen's density.
                    val resId = viewModel.iconRes(item)
                    ImageLoader.loadRoundedImage(imgView, resId, DimensionUtils.dpToPx(8, imgView.context))
                }
            })
            // Builds the pager only after its lifecycle and adapter have been set.
            create()

            binding.backButton.setOnClickListener {
                finish()
            }
            binding.hideButton.setOnClickListener {
                hideProgress()
            }
            binding.chooseButton.setOnClickListener {
                // Takes the item on the visible page from the pager's own list, which refreshData
                // fills from viewModel.items.
                val item = data.get(currentItem) as AiXuanXiuXiuPlayWayItemType
                viewModel.selectItem(item)
            }
            binding.saveButton.setOnClickListener {
                viewModel.save()
            }
        }

        viewModel.loadingState.observe(this) { visible ->
            setProgressVisible(visible)
        }
        viewModel.toastMessage.observe(this) { message ->
            ToastUtil.showToast(message, this)
        }
        viewModel.previewImage.observe(this) { base64 ->
            loadPreviewImage(base64)
        }
        // Any other save state is ignored, so no toast is shown for it.
        viewModel.saveState.observe(this) { state ->
            when (state) {
                CommonPlayWayItemSaveState.SUCCESS -> ToastUtil.showToast("保存完成! 请前往相册查看", this)
                CommonPlayWayItemSaveState.FAILED -> ToastUtil.showToast("保存失败", this)
                CommonPlayWayItemSaveState.SAVED -> ToastUtil.showToast("已保存过, 不需要重复保存~", this)
                else -> Unit
            }
        }
        viewModel.items.observe(this) { items ->
            binding.bannerPager.refreshData(items)
        }

        // Runs after the observers are registered, so values that setup posts reach them.
        viewModel.setup(intent)
        startProgressAnimation()
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.progressLayout.visibility = View.VISIBLE
            // The animator restarts from 0 each time the overlay becomes visible. cancel below
            // leaves the bar wherever it stopped.
            progressAnimator?.start()
        } else {
            progressAnimator?.cancel()
            binding.progressLayout.visibility = View.GONE
        }
    }

    private fun loadPreviewImage(base64: String) {
        binding.previewLayout.visibility = View.VISIBLE
        // NO_WRAP matches a single-line Base64 string. The decoded bytes are handed to Glide as
        // raw image data.
        val bytes = Base64.decode(base64, Base64.NO_WRAP)
        Glide.with(this)
            .asBitmap()
            .load(bytes)
            .into(binding.previewImage)
    }

    private fun startProgressAnimation() {
        // The animation runs from 0 to 9900 and the label shows progress / 100, so it reads 0% to
        // 99% and never 100%. For example, 4950 shows "49%".
        progressAnimator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, 9900).apply {
            addUpdateListener { animation ->
                val progress = animation.animatedValue as Int
                binding.progressText.text = "${progress / 100}%"
            }
            duration = 5000
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    private fun hideProgress() {
        // Hides the preview layout only. The progress overlay is left to loadingState.
        binding.previewLayout.visibility = View.GONE
    }

    private fun configureTitle() {
        // A missing extra defaults to 1, which selects the cartoon title.
        val type = intent.getIntExtra(KEY_TYPE, 1)
        val titleRes = when (type) {
            1 -> {
                binding.titleText.text = "一键查看漫画风"
                R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_cartoon
            }
            2 -> {
                binding.titleText.text = "一键看变美后的你"
                R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_face_pretty
            }
            4 -> {
                binding.titleText.text = "一键照片变清晰"
                R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_photo_restoration
            }
            else -> R.mipmap.aixuanxiuxiu_img_activity_play_way_preview_title_face_pretty
        }
        binding.previewTitleImage.setImageResource(titleRes)
    }

    override fun onBackPressed() {
        if (binding.previewLayout.visibility == View.VISIBLE) {
            hideProgress()
        } else {
            super.onBackPressed()
        }
    }

    companion object {

        const val KEY_TYPE = "key_type"
        const val KEY_LOCAL_MEDIA = "key_local_media"

        /**
         * type is expected to be 1, 2 or 4, the mode values used by AiXuanXiuXiuPlayWayItemType,
         * so that configureTitle picks a matching title.
         */
        fun start(context: Context, type: Int, localMedia: LocalMedia) {
            val starter = Intent(context, AiXuanXiuXiuPlayWayChoosingActivity::class.java)
            starter.putExtra(KEY_TYPE, type)
            starter.putExtra(KEY_LOCAL_MEDIA, localMedia)
            context.startActivity(starter)
        }

    }

}
