package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError
import com.dalritro.pipi.wallpaper.core.AgeChangeTaskBean

/** Result of an age-change task. */
interface TaskResultListener {
    fun onSuccess(bean: AgeChangeTaskBean)
    fun onError(e: TaskError)
}
