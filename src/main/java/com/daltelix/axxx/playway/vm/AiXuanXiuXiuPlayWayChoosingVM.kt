package com.daltelix.axxx.playway.vm

import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.brimelor.base.tc.TCFuncUtils
import com.daltelix.axxx.R
import com.daltelix.axxx.playway.bean.AiXuanXiuXiuPlayWayItemType
import com.daltelix.axxx.playway.page.AiXuanXiuXiuPlayWayChoosingActivity
import com.luck.picture.lib.entity.LocalMedia
import com.nice.nature.enums.CommonPlayWayItemSaveState
import java.io.File
import org.json.JSONObject
import unnamed.Base64Callback
import unnamed.ImageUtils
import unnamed.JsonRequestClient
import unnamed.RequestSender2
import unnamed.StringCrypto

/**
 * The play-way choosing screen's state: the options of one type (1 cartoon, 2 face pretty, 4 photo
 * restoration) for the picked photo. Choosing an option sends the photo (Base64) with the option to
 * the backend, which answers with the processed image (Base64); an "original" option shows the photo
 * itself. Each option's result is kept, so choosing it again shows it without asking again, and the
 * one on show can be saved to the album once.
 */
class AiXuanXiuXiuPlayWayChoosingVM : ViewModel() {

    private val _items = MutableLiveData<List<AiXuanXiuXiuPlayWayItemType>>()
    val items: LiveData<List<AiXuanXiuXiuPlayWayItemType>> = _items

    private val _loadingState = MutableLiveData<Boolean>()
    val loadingState: LiveData<Boolean> = _loadingState

    private val _toastMessage = MutableLiveData<String>()
    val toastMessage: LiveData<String> = _toastMessage

    private val _previewImage = MutableLiveData<String>()
    val previewImage: LiveData<String> = _previewImage

    private val _saveState = MutableLiveData<CommonPlayWayItemSaveState>()
    val saveState: LiveData<CommonPlayWayItemSaveState> = _saveState

    private var type = 1
    private var localMedia: LocalMedia? = null

    // Base64 results by option, and the options already saved
    private val results = mutableMapOf<AiXuanXiuXiuPlayWayItemType, String>()
    private val savedItems = mutableSetOf<AiXuanXiuXiuPlayWayItemType>()
    private var currentItem: AiXuanXiuXiuPlayWayItemType? = null

    /** Reads the type and the photo from the starting intent and lists the type's options. */
    fun setup(intent: Intent) {
        type = intent.getIntExtra(AiXuanXiuXiuPlayWayChoosingActivity.KEY_TYPE, 1)
        localMedia = intent.getParcelableExtra(AiXuanXiuXiuPlayWayChoosingActivity.KEY_LOCAL_MEDIA)
        _items.value = itemsOf(type)
    }

    /** The banner picture of an option: its own. */
    fun iconRes(item: AiXuanXiuXiuPlayWayItemType): Int = when (item) {
        AiXuanXiuXiuPlayWayItemType.ORIGIN_PHOTO_RESTORATION -> R.mipmap.aixuanxiuxiu_img_play_way_item_origin_photo_restoration
        AiXuanXiuXiuPlayWayItemType.PHOTO_RESTORATION -> R.mipmap.aixuanxiuxiu_img_play_way_item_photo_restoration
        AiXuanXiuXiuPlayWayItemType.ORIGIN_FACE_PRETTY -> R.mipmap.aixuanxiuxiu_img_play_way_item_origin_face_pretty
        AiXuanXiuXiuPlayWayItemType.FACE_PRETTY -> R.mipmap.aixuanxiuxiu_img_play_way_item_face_pretty
        AiXuanXiuXiuPlayWayItemType.ORIGIN_CARTOON -> R.mipmap.aixuanxiuxiu_img_play_way_item_origin_cartoon
        AiXuanXiuXiuPlayWayItemType.HK_CARTOON -> R.mipmap.aixuanxiuxiu_img_play_way_item_hk_cartoon
        AiXuanXiuXiuPlayWayItemType.TC_CARTOON -> R.mipmap.aixuanxiuxiu_img_play_way_item_tc_cartoon
        AiXuanXiuXiuPlayWayItemType.JP_CARTOON -> R.mipmap.aixuanxiuxiu_img_play_way_item_jp_cartoon
        AiXuanXiuXiuPlayWayItemType.CLASSIC_CARTOON -> R.mipmap.aixuanxiuxiu_img_play_way_item_classic_cartoon
    }

    fun selectItem(item: AiXuanXiuXiuPlayWayItemType) {
        // One request at a time
        if (_loadingState.value == true) {
            return
        }
        currentItem = item
        results[item]?.let {
            _previewImage.value = it
            return
        }
        val path = localMedia?.let { it.realPath ?: it.path }
        if (path.isNullOrEmpty()) {
            _toastMessage.value = StringCrypto.decrypt("")
            return
        }
        _loadingState.value = true
        TCFuncUtils.media2Base64(path, object : Base64Callback {
            override fun onSuccess(base64String: String) {
                if (isOrigin(item)) {
                    onResult(item, base64String)
                } else {
                    requestResult(item, base64String)
                }
            }

            override fun onFailed() {
                onFailure()
            }
        })
    }

    private fun requestResult(item: AiXuanXiuXiuPlayWayItemType, base64: String) {
        val params = JSONObject()
        params.put(StringCrypto.decrypt(""), base64)
        params.put(StringCrypto.decrypt(""), item.option)
        params.put(StringCrypto.decrypt(""), item.type)
        RequestSender2().requestLoadP(params, object : JsonRequestClient.ResultListener {
            override fun onSuccess(j: JSONObject?) {
                val image = j?.optJSONObject(StringCrypto.decrypt(""))?.optString(StringCrypto.decrypt(""))
                if (image.isNullOrEmpty()) {
                    onFailure()
                } else {
                    onResult(item, image)
                }
            }

            override fun onFailure2(j: JSONObject?) {
                onFailure()
            }
        })
    }

    private fun onResult(item: AiXuanXiuXiuPlayWayItemType, base64: String) {
        // Line breaks out: the screen decodes with NO_WRAP
        val image = base64.replace("\n", "").replace("\r", "")
        results[item] = image
        _loadingState.value = false
        if (currentItem == item) {
            _previewImage.value = image
        }
    }

    private fun onFailure() {
        _loadingState.value = false
        _toastMessage.value = StringCrypto.decrypt("")
    }

    /** Saves the result on show to DCIM/diy as a JPEG. */
    fun save() {
        val item = currentItem
        val image = item?.let { results[it] }
        if (item == null || image == null) {
            _saveState.value = CommonPlayWayItemSaveState.FAILED
            return
        }
        if (item in savedItems) {
            _saveState.value = CommonPlayWayItemSaveState.SAVED
            return
        }
        _saveState.value = try {
            val bytes = Base64.decode(image, Base64.NO_WRAP)
            val bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            val folder = PathUtils.getExternalDcimPath() + File.separator + "diy"
            val fileName = System.currentTimeMillis().toString() + ".jpg"
            if (bitmap != null && ImageUtils.saveBitmap(bitmap, folder, fileName)) {
                savedItems += item
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = Uri.fromFile(File(folder, fileName))
                Utils.getApp().sendBroadcast(intent)
                CommonPlayWayItemSaveState.SUCCESS
            } else {
                CommonPlayWayItemSaveState.FAILED
            }
        } catch (e: Exception) {
            e.printStackTrace()
            CommonPlayWayItemSaveState.FAILED
        }
    }

    companion object {
        private val ORIGINS = setOf(
            AiXuanXiuXiuPlayWayItemType.ORIGIN_CARTOON,
            AiXuanXiuXiuPlayWayItemType.ORIGIN_FACE_PRETTY,
            AiXuanXiuXiuPlayWayItemType.ORIGIN_PHOTO_RESTORATION
        )

        /** The options of [type], in the enum's order (the original first). */
        fun itemsOf(type: Int): List<AiXuanXiuXiuPlayWayItemType> =
            AiXuanXiuXiuPlayWayItemType.values().filter { it.type == type }

        /** The "original" options show the photo unchanged. */
        fun isOrigin(item: AiXuanXiuXiuPlayWayItemType): Boolean = item in ORIGINS
    }
}
