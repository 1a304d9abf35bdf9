/*
 * Repeats a select round until its chosen clause yields false. Each round builds a fresh
 * SelectBuilderImpl on the current continuation.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package kotlinx.coroutines.selects

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Repeats a select expression for as long as the selected clause returns `true`.
 */
@ExperimentalCoroutinesApi
public suspend inline fun whileSelect(crossinline builder: SelectBuilder<Boolean>.() -> Unit): Unit {
    // All the work happens in the loop condition, which is why the loop body is empty.
    while (suspendCoroutineUninterceptedOrReturn<Boolean> { uCont ->
            val scope = SelectBuilderImpl<Boolean>(uCont)
            try {
                scope.builder()
            } catch (e: Throwable) {
                // An exception from the builder goes to the select instead of escaping here.
                scope.handleBuilderException(e)
            }
            scope.getResult()
        }) {
    }
}
