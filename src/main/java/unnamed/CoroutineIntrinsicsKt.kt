/*
 * Casts a suspend lambda to a plain function that takes a continuation and returns any value.
 */
package unnamed

import kotlin.SinceKotlin
import kotlin.coroutines.Continuation
import kotlin.internal.InlineOnly

@SinceKotlin("1.2") @InlineOnly private inline fun <R> uninterceptedBlock(noinline block: suspend () -> R): (Continuation<R>) -> Any? = block as (Continuation<R>) -> Any?
