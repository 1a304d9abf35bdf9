// Stand-in for the Net library (com.drake.net, JitPack only): starting scopes.
package com.drake.net.utils

import com.drake.net.scope.AndroidScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/** Runs the block in a new scope of its own, cancelled only by hand. */
fun scope(
    dispatcher: CoroutineDispatcher = Dispatchers.Main,
    block: suspend CoroutineScope.() -> Unit
): AndroidScope = AndroidScope(dispatcher).launch(block)
