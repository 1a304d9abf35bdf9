package unnamed

import com.blankj.utilcode.util.SPUtils

/**
 * Records the start and end of the free-trial make that MakingAct downloads after the first make,
 * so a started but unfinished one can be told apart.
 */
object TaskRecorder {
    private const val KEY_START = "task_recorder_start"
    private const val KEY_END = "task_recorder_end"

    fun recordStart() {
        SPUtils.getInstance().put(KEY_START, System.currentTimeMillis())
    }

    fun recordEnd() {
        SPUtils.getInstance().put(KEY_END, System.currentTimeMillis())
    }
}
