package unnamed

import com.dalritro.pipi.wallpaper.base.TaskError as TaskErrorCode

/**
 * A failed make task: its [error] code and the server's message where it sent one (the portrait
 * driver's submit). MakingAct's callback names it `TaskError`.
 */
class TaskFailure(val error: TaskErrorCode, val message: String? = null)

typealias TaskError = TaskFailure
