/*
 * Lets the user type a short name, shows it live on an avatar preview styled from a material, and
 * saves that preview as an image. The material arrives as a parcelable extra from Launcher.start;
 * initData hands it to the view model, styles avatarView from it and connects the name field to
 * the preview. Saving runs in a fixed order: non-empty text, then VIP status, then a suspended
 * storage-permission request, then a capture of avatarView that is written to storage on the IO
 * dispatcher. Each step reports a tracking event through reportEvent, which tags it with the
 * current material's name.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.edit

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.base.helper.PermissionHelper
import com.brimelor.wallpaper.base.BaseNatureActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.expand.setThrottledClickListener
import com.dalritro.pipi.wallpaper.databinding.ActivityLastNameAvatarEditBinding
import com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean.LastNameAvatarMaterial
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.EventTracker2
import unnamed.MediaSaver2
import unnamed.StringCrypto
import unnamed.ToastUtil
import unnamed.UserConfigManager
import unnamed.VipManager
import unnamed.intDpToPxFloat
import unnamed.isValidResource
import unnamed.toColor

class LastNameAvatarEditActivity :
    BaseNatureActivity<ActivityLastNameAvatarEditBinding, LastNameAvatarEditVM>() {

    /**
     * maxNameLength is shared by the LengthFilter on the field and the check in the text watcher,
     * so changing it changes both limits together.
     */
    companion object Launcher {
        //超过这个数，就会触发截断
        private const val maxNameLength = 5
        /**
         * initData reads the material extra back with this key.
         */
        private val materialExtraKey = StringCrypto.decrypt("")

        fun start(context: Context, model: LastNameAvatarMaterial) {
            val intent = Intent(context, LastNameAvatarEditActivity::class.java)
            intent.putExtra(StringCrypto.decrypt(""), model)
            context.startActivity(intent)
        }
    }


    /**
     * source defaults to empty so the page-view event can pass only an action; model falls back to
     * an empty name when no material is set.
     */
    private fun reportEvent(source: String = "", action: String) {
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                StringCrypto.decrypt(""),
                StringCrypto.decrypt(""),
                source,
                action,
                model = viewModel.currentMaterial()?.name ?: "",
            )
        )
    }

    /**
     * 保存按钮点击处理入口：
     * 1) 统计事件；
     * 2) 校验输入内容是否为空，空则提示；
     * 3) VIP 校验，不是 VIP 拉起特权弹窗并透传来源场景；
     * 4) 先走权限：拿到权限才保存图片，拒绝则提示。
     */
    private fun onClickSave() {
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        val input = binding.nameEdit.text
        // An empty field stops the flow before the VIP dialog or permission prompt can appear, so
        // a non-VIP user with no text only sees the toast.
        if (input.isEmpty()) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        } else if (!UserConfigManager.isVip()) {
            VipManager.showVipDialog(
                this, VipViewCommon.Params(
                    VipViewCommon.GrantScene.FUNCTION_UNLOCK,
                    FunctionScene.LAST_NAME_AVATAR
                )
            )
            return
        }
        // A coroutine is needed because requestPermission suspends until the permission callback
        // answers; execSave then starts its own coroutine for the capture.
        lifecycleScope.launch {
            val granted = requestPermission()
            if (granted.not()) { //拒绝保存权限
                Toast.makeText(this@LastNameAvatarEditActivity, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
                return@launch
            }
            execSave()
        }
    }

    /**
     * 请求权限，挂起直到回调返回是否授予。
     */
    private suspend fun requestPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper.requestStoragePermission(this@LastNameAvatarEditActivity,
            PermissionHelper.Params(FunctionScene.LAST_NAME_AVATAR, PageTag(StringCrypto.decrypt(""))),
            object : PermissionHelper.PermissionCallback {
                // Each callback resumes the continuation, and a continuation may be resumed only
                // once, so the helper must call at most one of these, one time.
                override fun onGranted() = continuation.resume(true)

                override fun onDenied() = continuation.resume(false)
            })
    }

    /**
     * 保存头像图片到本地：
     * 1) 拿到头像预览组件，转一个 Bitmap；
     * 2) 在 IO 线程保存 Bitmap，提示用户保存状态
     */
    private fun execSave() {
        // The bitmap takes the view's current laid-out size, and Bitmap.createBitmap throws for a
        // width or height of zero, so the view must already be measured.
        fun View.captureViewBitmap(): Bitmap {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            // The canvas is cleared to transparent before drawing, so areas the view leaves
            // unpainted stay transparent in the saved image.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR)
            draw(canvas)
            return bitmap
        }

        // Wraps the blocking save in a suspend call: the write runs on Dispatchers.IO, and any
        // exception becomes a false result instead of crashing.
        suspend fun Bitmap.saveBitmap(): Boolean = suspendCoroutine { continuation ->
            lifecycleScope.launch(Dispatchers.IO) {
                try {
                    MediaSaver2.saveBitmap(this@LastNameAvatarEditActivity, this@saveBitmap)
                    continuation.resume(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                    continuation.resume(false)
                }
            }
        }

        lifecycleScope.launch {
            val bitmap = binding.avatarView.captureViewBitmap()
            // The toast code runs back on the main dispatcher of the outer launch once the IO save
            // has reported its result.
            if (bitmap.saveBitmap()) {
                Toast.makeText(this@LastNameAvatarEditActivity, StringCrypto.decrypt(""), Toast.LENGTH_SHORT).show()
            } else {
                ToastUtil.showToast(StringCrypto.decrypt(""), this@LastNameAvatarEditActivity)
            }
        }
    }

    /**
     * Rejects an insertion outright by returning an empty replacement when the whole source fails
     * the name regex; returning null keeps the input as typed.
     */
    class NameInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int
        ): CharSequence? {
            val nameRegex = Regex(StringCrypto.decrypt(""))
            return if (source != null && !nameRegex.matches(source)) "" else null
        }
    }

    /**
     * The back button's click listener also calls this method, so the system back action and the
     * on-screen button report the same event.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    /**
     * Activity 初始化流程（按顺序）：
     * 1) 禁止截屏；
     * 2) 读取传入的头像物料，并显示其名称；
     * 3) 上报页面埋点；
     * 4) 绑定 ViewModel；
     * 5) 绑定返回、保存按钮交互；
     * 6) 配置头像预览组件；
     * 7) 绑定输入框交互与过滤规则。
     */
    override fun initData(savedInstanceState: Bundle?) {
        window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        // An activity started without the extra passes null here, and later steps then fall back
        // to defaults or skip the preview setup.
        viewModel.setMaterial(intent.getParcelableExtra(materialExtraKey))
        binding.nameText.text = viewModel.currentMaterial()?.name ?: StringCrypto.decrypt("")
        reportEvent(action = StringCrypto.decrypt(""))
        viewModel.bind(this)

        //返回图标点击方法，单纯用来退出当前页
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.saveButton.setThrottledClickListener { onClickSave() }

        //按物料配置头像预览：底图、文字区域、描边、颜色、阴影和字体
        lifecycleScope.launch {
            // Without a material the coroutine ends here and the preview is left unstyled, though
            // typing still updates its text.
            val bindMaterial = viewModel.currentMaterial() ?: return@launch
            binding.avatarView.loadImage(bindMaterial.baseImgUrl)
            binding.avatarView.setOverlayBounds(
                bindMaterial.info.x,
                bindMaterial.info.y,
                bindMaterial.info.w,
                bindMaterial.info.h
            )
            // The stroke width is stored in dp and converted to pixels using the preview's own
            // context.
            binding.avatarView.setStroke(bindMaterial.info.strokeWidth.intDpToPxFloat(binding.avatarView.context), bindMaterial.info.strokeColor.toColor())
            binding.avatarView.setFontColor(bindMaterial.info.fontColor.toColor())
            // Only the shadow color comes from the material; the three numbers are fixed here.
            binding.avatarView.setShadow(
                5.0f, 2.0f, 2.0f, bindMaterial.info.shadowColor.toColor()
            )
            // A custom font is applied only for a valid resource URL and a non-null downloaded
            // file; in every other case the preview keeps its default font.
            if (bindMaterial.resourceUrl.isValidResource()) {
                val downloadedFontResource = viewModel.loadAvatarFile()
                if (downloadedFontResource != null) binding.avatarView.setCustomFont(downloadedFontResource.absolutePath)
            }
        }

        //点击头像，触发编辑框获取焦点并打开键盘
        binding.avatarView.setOnClickListener { KeyboardUtils.showSoftInput(binding.nameEdit) }

        //设置输入过滤器，限制为 maxNameLength 个字符，且须匹配名字正则
        binding.nameEdit.filters = arrayOf(NameInputFilter(), InputFilter.LengthFilter(maxNameLength))

        //获得焦点及点击时上报埋点
        binding.nameEdit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
            }
        }
        // The focus listener fires only when the field gains focus; this click listener reports
        // taps made on the field.
        binding.nameEdit.setOnClickListener { reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt("")) }

        //文本变化时实时同步到头像预览
        binding.nameEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null) return
                val text = editable.toString()
                // For example, a seven-character text goes to setText, and the filters cut it to
                // five characters before the field shows it.
                if (text.length > maxNameLength) {
                    //重新设置文本时长度过滤器会截断
                    text.substring(0, maxNameLength)
                    binding.nameEdit.setText(text)
                    // Moves the cursor to the end; position 5 is valid only because the length
                    // filter has already limited the field to five characters.
                    binding.nameEdit.setSelection(maxNameLength)
                }
                // Every edit ends up here, so the preview shows what the user is typing, letter by
                // letter.
                binding.avatarView.setText(text)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    override fun isStatusBarLightMode(): Boolean = false
}
