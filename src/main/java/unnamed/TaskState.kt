package unnamed

import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VTaskResult

/** State of the running image-to-video task, as I2VHelper.taskFlow emits it. */
sealed class TaskState {
    class Running(val data: I2VTaskResult) : TaskState()
    class Success(val data: I2VTaskResult) : TaskState()
    class Failed(val taskId: String?, val errorMsg: String) : TaskState()
}
