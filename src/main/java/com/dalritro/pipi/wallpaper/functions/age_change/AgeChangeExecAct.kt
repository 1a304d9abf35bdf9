package com.dalritro.pipi.wallpaper.functions.age_change

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.oss.OssParameters
import com.brimelor.wallpaper.base.BaseActivity
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.brimelor.wallpaper.base.event_helper.SaveSuccessEventHelper
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.R
import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean
import com.dalritro.pipi.wallpaper.detail.MakeEffectsExtParams
import com.dalritro.pipi.wallpaper.detail.SpecialEffectsModuleHelper
import com.dalritro.pipi.wallpaper.vip.VipViewCommon
import com.drake.net.Post
import com.drake.net.utils.scopeNetLife
import com.luck.picture.lib.entity.LocalMedia
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdReporter3
import com.bumptech.glide.Glide
import unnamed.MediaSaver
import unnamed.ParamsBody
import unnamed.ResponseConverter
import unnamed.SaveCallback
import unnamed.StringCrypto
import unnamed.StsOssUploader
import unnamed.UploadCallback
import unnamed.VipManager

/**
 * 变老/变年轻执行页：选中的照片在上，年龄列表在下；选中一个年龄（未解锁的先解锁）后上传照片并生成，
 * 结果替换预览，可保存
 */
class AgeChangeExecAct : BaseActivity() {

    /** 变年轻或变老，[code] 随 Intent 传递 */
    enum class Type(val code: Int) {
        CHANGE_TO_YOUNG(0),
        CHANGE_TO_OLD(1);

        companion object {
            fun fromCode(code: Int): Type = values().firstOrNull { it.code == code } ?: CHANGE_TO_YOUNG
        }
    }

    private val localMedia by lazy {
        intent.getParcelableExtra<LocalMedia>(StringCrypto.decrypt(""))
    }

    private val type by lazy {
        Type.fromCode(intent.getIntExtra(StringCrypto.decrypt(""), Type.CHANGE_TO_YOUNG.code))
    }

    private val adapter by lazy(AgeChangeExecAdapterProvider)

    /** 上传后的照片地址，同一张照片只上传一次 */
    private var uploadedUrl = ""

    override fun getLayoutId(): Int {
        return R.layout.act_age_change_exec
    }

    override fun initViewState() {
        super.initViewState()
        val ageList = findViewById<RecyclerView>(R.id.ageList)
        ageList.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        ageList.adapter = adapter
        adapter.setList(buildAgeList(type))
        loadPreview()
    }

    override fun initView() {
        super.initView()
        findViewById<ImageView>(R.id.ivClose).setOnClickListener { finish() }
        findViewById<TextView>(R.id.btSave).setOnClickListener { saveResult() }
        adapter.setOnItemClickListener { _, _, position -> onItemClick(position) }
    }

    private fun buildAgeList(type: Type): List<AgeChangeBean> {
        val icon = if (type == Type.CHANGE_TO_OLD) R.mipmap.img_age_change3 else R.mipmap.img_age_change1
        val ages = if (type == Type.CHANGE_TO_OLD) listOf(50, 60, 70) else listOf(5, 10, 18)
        // 最远的年龄需 VIP 解锁，其余看广告解锁
        return listOf(AgeChangeBean(0, 0, "", itemType = 0)) +
            ages.map { AgeChangeBean(icon, it, it.toString(), vipStatus = if (it == ages.last()) 1 else 0) }
    }

    private fun functionScene(): FunctionScene =
        if (type == Type.CHANGE_TO_OLD) FunctionScene.AGE_CHANGE_OLD else FunctionScene.AGE_CHANGE_YOUNG

    private fun onItemClick(position: Int) {
        val bean = adapter.getItemOrNull(position) ?: return
        when {
            // 原图
            bean.itemType == 0 -> {
                loadPreview()
                select(position)
            }
            bean.ageChangeTaskBean != null -> showResult(this, bean)
            bean.isUnlock || VipManager.isVip() -> startAgeChange(bean)
            bean.vipStatus == 1 -> VipManager.showVipDialog(
                this,
                VipViewCommon.ParamsBean(VipViewCommon.GrantScene.FUNCTION_UNLOCK, functionScene(), bean),
                AgeChangeExecDialogCallback(AgeChangeExecUnlockAction(bean, this, position))
            )
            // 看广告解锁（AD_44004）
            else -> SpecialEffectsModuleHelper.showAdsUnlockDialog(
                this,
                MakeEffectsExtParams().also { it.scene = functionScene(); it.bean = bean },
                object : SpecialEffectsModuleHelper.CompletionCallback {
                    override fun onComplete() = AgeChangeExecUnlockAction(bean, this@AgeChangeExecAct, position).invoke()
                }
            )
        }
    }

    private fun select(position: Int) {
        adapter.selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    private fun loadPreview() {
        try {
            Glide.with(this)
                .load(Uri.parse(localMedia?.path))
                .into(findViewById<ImageView>(R.id.imgPreView))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /** 上传照片并提交变龄任务，结果交给 [AgeChangeExecTaskCallback] */
    private fun startAgeChange(bean: AgeChangeBean) {
        val media = localMedia ?: return
        val callback = AgeChangeExecTaskCallback(bean, this)
        AdReporter3.show()
        scopeNetLife {
            val url = uploadMedia(media)
            if (url.isEmpty()) {
                callback.onError(TaskError.OSS_UPLOAD_ERROR)
                return@scopeNetLife
            }
            val result = Post<AgeChangeTaskBean>(StringCrypto.decrypt("")) {
                converter = ResponseConverter()
                body = ParamsBody(
                    StringCrypto.decrypt("") to url,
                    StringCrypto.decrypt("") to bean.age
                )
            }.await()
            callback.onSuccess(result)
        }.catch {
            callback.onError(TaskError.TASK_EXECUTE_FAILED)
        }
    }

    private suspend fun uploadMedia(media: LocalMedia): String {
        if (uploadedUrl.isNotEmpty()) return uploadedUrl
        return suspendCoroutine { continuation ->
            val params = OssParameters()
            params.ossFilePath = StsOssUploader.OssPathConfig.devicePath + media.fileName
            params.contentType = StsOssUploader.OssPathConfig.ossRootPath
            params.path = media.cacheFileName
            StsOssUploader.upload(Utils.getApp(), params, object : UploadCallback {
                override fun onSuccess(url: String) {
                    uploadedUrl = url
                    continuation.resume(url)
                }

                override fun onFailure() {
                    continuation.resume("")
                }
            })
        }
    }

    private fun saveResult() {
        val bean = adapter.getItemOrNull(adapter.selectedPosition)
        val resultUrl = bean?.ageChangeTaskBean?.resultUrl
        if (bean == null || resultUrl.isNullOrEmpty()) {
            ToastUtils.showShort(StringCrypto.decrypt(""))
            return
        }
        AdReporter3.show(StringCrypto.decrypt(""))
        MediaSaver.saveImage(this, resultUrl, object : SaveCallback {
            override fun onSuccess() {
                AdReporter3.hide()
                SaveSuccessDialog.show(this@AgeChangeExecAct, SaveSuccessEventHelper().also {
                    it.fromPage = PageTag(StringCrypto.decrypt(""))
                    it.unlockScene = if (bean.vipStatus == 1) StringCrypto.decrypt("") else StringCrypto.decrypt("")
                    it.ageId = bean.age.toString()
                })
            }

            override fun onFailure(error: MediaSaveError) {
                AdReporter3.hide()
                ToastUtils.showShort(StringCrypto.decrypt(""))
            }
        })
    }

    companion object {
        fun start(context: Context, media: LocalMedia, type: Type) {
            val i = Intent(context, AgeChangeExecAct::class.java)
            i.putExtra(StringCrypto.decrypt(""), media)
            i.putExtra(StringCrypto.decrypt(""), type.code)
            context.startActivity(i)
        }

        /** 任务完成：结果替换预览并选中该年龄 */
        fun showResult(act: AgeChangeExecAct, bean: AgeChangeBean) {
            if (act.isFinishing || act.isDestroyed) return
            Glide.with(act)
                .load(bean.ageChangeTaskBean?.resultUrl ?: "")
                .into(act.findViewById<ImageView>(R.id.imgPreView))
            val position = act.adapter.data.indexOf(bean)
            if (position >= 0) act.select(position)
        }

        /** 解锁后立即生成该年龄 */
        fun onItemUnlocked(act: AgeChangeExecAct, position: Int) {
            val bean = act.adapter.getItemOrNull(position) ?: return
            act.startAgeChange(bean)
        }
    }
}
