/*
 * Models the state of an operation; only Success has success set to true.
 */
package unnamed

sealed class Result2(val success: Boolean) {
    object Success : Result2(true)
    class Failure(private val error: String): Result2(false)
    object Idle: Result2(false)
}
