package unnamed

import com.brimelor.wallpaper.utils.MediaSaveError

/** Result of [MediaSaver]; callers override either `onError` or its other name `onFailure`. */
interface SaveCallback {
    fun onSuccess()

    fun onError(e: MediaSaveError) = onFailure(e)

    fun onFailure(error: MediaSaveError) {}
}
