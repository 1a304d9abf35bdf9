package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brimelor.wallpaper.base.bean.PageTag
import com.brimelor.wallpaper.base.enum_class.FunctionScene
import com.dalritro.pipi.wallpaper.functions.img2video.bean.business.I2VImgSelectParams
import com.luck.picture.lib.MultiMediaExecuteHelper
import com.luck.picture.lib.entity.LocalMedia
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.StringCrypto

/**
 * 图生视频裁剪页ViewModel: the picker's parameters, and the cropped image made into a picked image
 * (saved to the cache, copied and face-checked like any picked image when the template checks faces).
 */
class I2VImgCropVM : ViewModel() {

    var params: I2VImgSelectParams? = null

    /** The cropped image as a picked image, or null when it could not be saved or no face was found. */
    suspend fun processCroppedImage(context: Context, bitmap: Bitmap): LocalMedia? {
        val file = withContext(Dispatchers.IO) {
            try {
                File(context.cacheDir, StringCrypto.decrypt("") + System.currentTimeMillis() + StringCrypto.decrypt("")).also { out ->
                    FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } ?: return null

        val media = LocalMedia().apply {
            path = file.absolutePath
            realPath = file.absolutePath
            fileName = file.name
            size = file.length()
            width = bitmap.width
            height = bitmap.height
        }
        val checkParams = MultiMediaExecuteHelper.MultiMediaParams(
            listOf(media),
            FunctionScene.IMG_TO_VIDEO,
            StringCrypto.decrypt(""),
            PageTag(StringCrypto.decrypt("")),
            params?.isCheckFace ?: true,
        )
        return suspendCoroutine { continuation ->
            MultiMediaExecuteHelper.execI2VMediaCheck(
                viewModelScope,
                context,
                checkParams,
                object : MultiMediaExecuteHelper.MediaCheckCallback {
                    override fun onSuccess(medias: List<LocalMedia>) {
                        continuation.resume(media)
                    }

                    override fun onResult(results: List<MultiMediaExecuteHelper.MediaCheckResult>) {
                        continuation.resume(null)
                    }
                })
        }
    }
}
