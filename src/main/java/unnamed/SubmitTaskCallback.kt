package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** What VideoChangeFaceHelper reports of a face-change task: submitted, done, failed. */
interface SubmitTaskCallback {
    fun onTaskSubmitted(submitTaskBean: SubmitTaskBean)
    fun onSuccess(faceTaskVideoInfo: FaceTaskVideoInfo)
    fun onFailure(faceCreateError: TaskFailure)
}
