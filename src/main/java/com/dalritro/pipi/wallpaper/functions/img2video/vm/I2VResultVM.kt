package com.dalritro.pipi.wallpaper.functions.img2video.vm

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ToastUtils
import com.brimelor.wallpaper.utils.MediaSaveError
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResultVideo
import com.dalritro.pipi.wallpaper.functions.img2video.helper.I2VHelper
import unnamed.AccountManager
import unnamed.Logger3
import unnamed.MediaSaver
import unnamed.SaveCallback

/**
 * 图生视频结果页ViewModel: the result video, where the page was opened from ([source], the
 * template's name), whether it plays at once, and the saving of the video to the gallery
 * (reported through [saveResult] with the error, if any; a second save answers [SaveState.SAVED]).
 */
class I2VResultVM : ViewModel() {

    enum class SaveState {
        SAVING,
        SUCCESS,
        SAVED,
        FAILED,
    }

    var video: I2VTaskResultVideo? = null
    var source: String = ""
    var autoPlay: Boolean = true

    private var saved = false

    private val _saveResult = MutableLiveData<Pair<SaveState, String?>>()
    val saveResult: LiveData<Pair<SaveState, String?>> get() = _saveResult

    val isLoggedIn: Boolean get() = AccountManager.isLoggedIn()

    /** The task that made the result: the one last submitted (I2VHelper keeps its id). */
    val taskId: String get() = I2VHelper.currentTaskId

    val pageSource: String get() = source

    /** Shows the prompt the page gives instead of its report when the user is not signed in. */
    fun showMessage(tag: String, message: String) {
        Logger3.info(tag, message)
        ToastUtils.showShort(message)
    }

    fun saveToGallery(context: Context) {
        if (saved) {
            _saveResult.value = Pair(SaveState.SAVED, null)
            return
        }
        val url = video?.url
        if (url.isNullOrEmpty()) {
            _saveResult.value = Pair(SaveState.FAILED, null)
            return
        }
        if (_saveResult.value?.first == SaveState.SAVING) return
        _saveResult.value = Pair(SaveState.SAVING, null)
        MediaSaver.saveVideo(context, url, object : SaveCallback {
            override fun onSuccess() {
                saved = true
                _saveResult.postValue(Pair(SaveState.SUCCESS, null))
            }

            override fun onError(e: MediaSaveError) {
                _saveResult.postValue(Pair(SaveState.FAILED, e.name))
            }
        })
    }
}
