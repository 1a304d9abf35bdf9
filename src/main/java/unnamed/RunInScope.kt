package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Runs [block] on a scope of its own (IO), so the caller (task tracking) does not wait for it. */
fun runInScope(block: suspend CoroutineScope.() -> Unit): Job =
    CoroutineScope(Job() + Dispatchers.IO).launch(block = block)
