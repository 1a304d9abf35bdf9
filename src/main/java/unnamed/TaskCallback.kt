package unnamed

import com.dalritro.pipi.wallpaper.core.FaceTaskVideoInfo
import com.dalritro.pipi.wallpaper.core.SubmitTaskBean

/** MakingAct's names for the [SubmitTaskCallback] events. */
interface TaskCallback : SubmitTaskCallback {
    fun onSubmitted(bean: SubmitTaskBean)
    fun onComplete(info: FaceTaskVideoInfo)
    fun onError(error: TaskError)

    override fun onTaskSubmitted(submitTaskBean: SubmitTaskBean) = onSubmitted(submitTaskBean)
    override fun onSuccess(faceTaskVideoInfo: FaceTaskVideoInfo) = onComplete(faceTaskVideoInfo)
    override fun onFailure(faceCreateError: TaskFailure) = onError(faceCreateError)
}
