package unnamed

/**
 * Whether the account is signed in ([AccountState.isLogin]), and who waits for the sign-in check:
 * [refresh] reads the state again and answers the waiting callbacks with 1 (signed in) or 0;
 * a callback added after a refresh is answered at once with that refresh's result.
 */
object AccountManager {

    private val loginCallbacks = ArrayList<Callback2<Int>>()

    private var lastResult: Int? = null

    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = isLoggedIn()

    fun isLoggedIn(): Boolean = AccountState.isLogin()

    fun refresh() {
        val result = if (isLoggedIn()) 1 else 0
        lastResult = result
        val waiting = ArrayList(loginCallbacks)
        loginCallbacks.clear()
        for (callback in waiting) {
            callback.call(result)
        }
    }

    fun addLoginCallback(callback: Callback2<Int>) {
        val result = lastResult
        if (result != null) {
            callback.call(result)
        } else {
            loginCallbacks.add(callback)
        }
    }
}
