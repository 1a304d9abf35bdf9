package unnamed

/** One poll of a task: still processing, done, or failed with the server's message. */
sealed class TaskResponse<out T> {
    class Processing<T>(val data: T) : TaskResponse<T>()
    class Success<T>(val data: T) : TaskResponse<T>()
    class Failure(val taskId: String, val errorMsg: String) : TaskResponse<Nothing>()
}
