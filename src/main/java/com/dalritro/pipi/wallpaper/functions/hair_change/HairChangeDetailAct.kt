/*
 * Shows a looping hair-change preview for one gender and sends a photo the user picks on to the
 * next step. The gender is not kept here: the `gender` getter reads it from
 * `SpecialEffectsModuleHelper` on every use, and `setGender` writes it back there, so calling
 * `setGender` and then `refreshPreview` keeps the icon and the animation matched. `initData` asks
 * for a gender first if none is known. `ivSet` and `ivImage` both lead to `pickMedia`, which
 * debounces, opens the face list, and then chooses a next screen based on membership. The
 * `backToMain` flag is read in `initViewState` and changes what back and close do.
 */
package com.dalritro.pipi.wallpaper.functions.hair_change

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.airbnb.lottie.LottieAnimationView
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.SPUtils
import com.luck.picture.lib.entity.LocalMedia
import com.brimelor.base.my_enum.GenderEnum
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.functions.hair_change.dialog.GenderSelectDialog
import com.dalritro.pipi.wallpaper.functions.hair_change.exec.HairChangeExecVBAct
import com.dalritro.pipi.wallpaper.home.bean.MaterialBean
import com.dalritro.pipi.wallpaper.main.MainActivity
import unnamed.Callback2
import unnamed.EventTracker2
import com.bumptech.glide.Glide
import unnamed.IntentParser
import unnamed.LottieAssetLoader
import unnamed.MemberManager
import unnamed.StringCrypto
import unnamed.UserConfigManager

/**
 * 换发型详情页：按所选性别展示预览，选择照片后进入换发型流程。
 */
class HairChangeDetailAct : BaseActivity() {

    companion object {
        /** 点击防抖 Key */
        private val clickDebounceKey = StringCrypto.decrypt("")

        /** 标记是否返回主页 */
        private val backToMainExtraKey = StringCrypto.decrypt("")

        /**
         * 启动入口
         *
         * @param context 上下文
         * @param pageTag 来源页面
         * @param backToMain 关闭时是否返回主页
         */
        fun start(
            context: Context,
            pageTag: PageTag,
            backToMain: Boolean = false
        ) {
            // Builds an explicit intent that carries the source page tag and the return-to-main
            // flag.
            val intent = Intent(context, HairChangeDetailAct::class.java)
            IntentParser.putPageTag(intent, pageTag)
            intent.putExtra(StringCrypto.decrypt(""), backToMain)

            // NEW_TASK lets this start from a non-Activity context, and CLEAR_TOP removes any
            // activities above an existing instance of this page.
            if (backToMain) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_hair_change_detail

    /** 关闭后是否需要返回主页 */
    private var backToMain: Boolean = false

    /** 当前选择的性别 */
    private val gender: GenderEnum
        get() = SpecialEffectsModuleHelper.instance.gender

    /**
     * Writes `true` into the default SPUtils store each time this page is created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SPUtils.getInstance().put(StringCrypto.decrypt(""), true)
    }

    override fun onBackPressed() {
        // Without the flag, back works as normal and just closes this page.
        if (!backToMain) {
            super.onBackPressed()
            return
        }
        // 需要返回主页时，回到 MainActivity 并关闭本页
        MainActivity.start(this) {
            val intent = Intent(this, MainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent
        }
        // Finishes after launching so this page does not stay in the stack.
        finish()
    }

    override fun initData() {
        super.initData()
        // 若还没选过性别，先弹性别选择框
        if (gender == GenderEnum.UNKNOWN) {
            GenderSelectDialog.Companion.show(this, object : Callback2<GenderEnum> {
                override fun call(e: GenderEnum) {
                    setGender(e)
                    refreshPreview()
                }
            })
        } else {
            refreshPreview()
        }
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { onCloseClick(it) }
        findViewById<ImageView>(R.id.ivChangeGender).setOnClickListener { onGenderClick(it) }
        findViewById<ImageView>(R.id.ivSet).setOnClickListener { onSetClick(it) }
        // 点击 Lottie 预览区同样进入选图
        findViewById<LottieAnimationView>(R.id.ivImage).setOnClickListener { onImageClick(it) }
    }

    override fun initViewState() {
        // Defaults to false when the extra is absent. `onBackPressed` relies on this value, so it
        // must be set before any back or close.
        backToMain = intent.getBooleanExtra(backToMainExtraKey, false)
        reportEvent(StringCrypto.decrypt(""))
    }

    /** 点击关闭 */
    private fun onCloseClick(view: View) {
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        // Closing goes through `onBackPressed`, so the backToMain routing applies here too.
        onBackPressed()
    }

    /** 点击切换性别 */
    private fun onGenderClick(view: View) {
        // Only BOY switches to GIRL. GIRL or UNKNOWN both become BOY, so the first tap from
        // UNKNOWN gives BOY.
        setGender(if (gender == GenderEnum.BOY) GenderEnum.GIRL else GenderEnum.BOY)
        refreshPreview()
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
    }

    /** 点击 ivSet：选择照片 */
    private fun onSetClick(view: View) {
        pickMedia()
    }

    /** 点击 Lottie 预览区：选择照片 */
    private fun onImageClick(view: View) {
        pickMedia()
    }

    /**
     * 打开相册选择照片（复用 [SpecialEffectsModuleHelper.showHairChangeFaceList]）
     *
     * 会员直接进入换发型执行页（`HairChangeExecVBAct`），否则先弹出 [HairChangeDetectResultDialog]。
     */
    private fun pickMedia() {
        // Both preview taps share one key, so a tap on ivSet at 0 ms followed by a tap on ivImage
        // at 500 ms is dropped. Nothing after this line runs for the dropped tap.
        if (!DebouncingUtils.isValid(clickDebounceKey, 800)) return
        reportEvent(StringCrypto.decrypt(""), StringCrypto.decrypt(""))
        SpecialEffectsModuleHelper.instance.showHairChangeFaceList(
            this,
            MaterialBean(),
            FunctionScene.HAIR_CHANGE,
            1,
            object : SpecialEffectsModuleHelper.MediaSelectCallback {
                override fun onMediaSelected(path: LocalMedia) {
                    // Membership is checked when the photo comes back, not when the tap happens.
                    if (MemberManager.instance.isMember()) {
                        // A null pageTag becomes `PageTag("")` for the exec page, while the dialog
                        // receives the nullable value unchanged.
                        HairChangeExecVBAct.start(this@HairChangeDetailAct, path, gender, pageTag ?: PageTag(""))
                    } else {
                        HairChangeDetectResultDialog.show(this@HairChangeDetailAct, gender, path, pageTag)
                    }
                }

                // Cancelling leaves the preview running and the gender unchanged.
                override fun onCancel() {
                    // 取消：保持当前页
                }
            }
        )
    }

    /** 设置性别 */
    private fun setGender(g: GenderEnum) {
        // The `gender` getter reads from this same helper, so later reads follow this call.
        SpecialEffectsModuleHelper.instance.saveGender(g)
    }

    /**
     * 根据当前性别刷新预览：
     * - 性别切换图标：GenderEnum.BOY 显示男、否则显示女
     * - Lottie 预览区加载对应性别的素材
     */
    private fun refreshPreview() {
        // 刷新性别切换图标
        Glide.with(this)
            .load(
                if (gender == GenderEnum.BOY) {
                    // BOY uses icon 0, and any other gender, including UNKNOWN, uses icon 1.
                    R.mipmap.img_hair_change_detail_gender_0
                } else {
                    R.mipmap.img_hair_change_detail_gender_1
                }
            )
            .into(findViewById(R.id.ivChangeGender))

        // 按性别加载对应的 Lottie 素材
        val folder = StringCrypto.decrypt("") + if (gender == GenderEnum.BOY) StringCrypto.decrypt("") else StringCrypto.decrypt("")
        // The JSON file and the images folder both sit under the folder chosen for the gender.
        val json = folder + StringCrypto.decrypt("")
        val imagesFolder = folder + StringCrypto.decrypt("")
        // The listener runs once the composition has loaded. The images folder is set first so the
        // composition's bitmaps resolve from the folder for that gender.
        LottieAssetLoader.fromAsset(this, json).addListener { composition ->
            val ivImage = findViewById<LottieAnimationView>(R.id.ivImage)
            ivImage.setImageAssetsFolder(imagesFolder)
            ivImage.setComposition(composition)
            // -1 loops the animation forever, and resetting progress to 0 makes a gender switch
            // start from the first frame.
            ivImage.repeatCount = -1
            ivImage.progress = 0f
            ivImage.playAnimation()
        }
    }

    /**
     * 上报事件
     *
     * @param eventType 事件 key
     * @param eventValue 事件值
     */
    private fun reportEvent(eventType: String, eventValue: String = "") {
        // `sourcePage` carries the gender code from UserConfigManager, while `sex` uses this
        // page's gender. `fromPage` falls back to "" when pageTag is null.
        EventTracker2.track2(
            StringCrypto.decrypt(""),
            EventTracker2.buildProperties(
                eventName = StringCrypto.decrypt(""),
                pageName = StringCrypto.decrypt(""),
                eventValue = eventValue,
                eventType = eventType,
                sourcePage = UserConfigManager.instance.gender.code,
                fromPage = pageTag?.info ?: "",
                sex = gender.code.toString()
            )
        )
    }

}
