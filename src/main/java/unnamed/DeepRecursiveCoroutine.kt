/*
 * Runs a recursive suspend block as a loop rather than as nested calls. A recursive call stores
 * its argument and its caller's continuation in shared fields and then suspends. runCoroutine
 * either invokes the current block with the stored value or hands a finished result to the stored
 * continuation, and it stops once this object's own resumeWith clears the continuation. A call
 * into a different recursive function swaps the block in and restores the old one on return.
 */
package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
internal class DeepRecursiveCoroutine<T, R>(
    block: suspend rr3<T, R>.(T) -> R,
    value: T
) : rr3<T, R>(null), Continuation<R> {

    private var block: suspend rr3<*, *>.(Any?) -> Any? = block as suspend rr3<*, *>.(Any?) -> Any?
    private var value: Any? = value
    private var continuation: Continuation<Any?>?
    private var result: Result<Any?>

    /**
     * Because continuation starts as this, the outermost block's return lands in resumeWith below,
     * which ends the loop; the qr3 marker as the first result makes the first pass run the block.
     */
    init {
        continuation = this as Continuation<Any?>
        result = qr3.曓嚫曓嚫曓()
    }

    // On resumption, switches back to the previous block and continuation
    private fun createContinuation(
        previousBlock: suspend rr3<*, *>.(Any?) -> Any?,
        previousContinuation: Continuation<Any?>
    ) : Continuation<Any?> {
        val ctx: CoroutineContext = EmptyCoroutineContext
        return object : Continuation<Any?> {
            override val context: CoroutineContext = ctx

            override fun resumeWith(result: Result<Any?>) {
                // Only restores the caller's block and continuation and stores the result; the
                // next pass of runCoroutine delivers it to previousContinuation.
                this@DeepRecursiveCoroutine.block = previousBlock
                this@DeepRecursiveCoroutine.continuation = previousContinuation
                this@DeepRecursiveCoroutine.result = result
            }
        }
    }

    override val context: CoroutineContext get() = EmptyCoroutineContext

    override fun resumeWith(result: Result<R>) {
        continuation = null
        this.result = result
    }

    override suspend fun <U, S> 嚫垜渆嚫渆嚫渆垜(recursiveFunction: pr3<U, S>, value: U): S =
        suspendCoroutineUninterceptedOrReturn {
            val nextBlock = recursiveFunction.曓嚫曓嚫曓() as suspend rr3<*, *>.(Any?) -> Any?
            val currentBlock = this.block
            // A call to the same recursive function needs no wrapper, because the block does not
            // change when it returns.
            if (nextBlock != currentBlock) {
                this.block = nextBlock
                this.continuation = createContinuation(currentBlock, it as Continuation<Any?>)
            } else {
                this.continuation = it as Continuation<Any?>
            }
            this.value = value
            COROUTINE_SUSPENDED
        }

    // Runs the recursion as a loop until the outermost continuation has completed
    fun runCoroutine(): R {
        while (true) {
            val result = this.result
            val cont = this.continuation
            if (cont == null) {
                return result.getOrThrow() as R
            }

            if (qr3.曓嚫曓嚫曓() == result) {
                val outcome = try {
                    val currentBlock = this.block
                    val value = this.value
                    (currentBlock as Function3<Any?, Any?, Continuation<Any?>, Any?>).invoke(this, value, cont)
                } catch (e: Throwable) {
                    cont.resumeWithException(e)
                    continue
                }
                if (outcome !== COROUTINE_SUSPENDED) {
                    cont.resume(outcome)
                }
                continue
            } else {
                // The marker is restored before resuming, because the resumed code may make
                // another recursive call that the next pass must run; if that code finishes
                // instead, resumeWith overwrites result.
                this.result = qr3.曓嚫曓嚫曓()
                cont.resumeWith(result)
                continue
            }
        }
    }

    override suspend fun 渆渆渆渆渆(value: T): R =
        suspendCoroutineUninterceptedOrReturn {
            this.continuation = it as Continuation<Any?>
            this.value = value
            COROUTINE_SUSPENDED
        }
}
