/*
 * Extension helpers on Throwable for printing stack traces, rendering one as a string, reading its
 * frames and managing suppressed exceptions through ThrowableTraversal.
 */
package unnamed

import java.io.PrintStream
import java.io.PrintWriter
import java.io.StringWriter

private inline fun Throwable.printStackTraceToLog() = printStackTrace()

fun Throwable.suppressedExceptions(): List<Throwable> =
    ThrowableTraversal.suppressedExceptions(this)

private inline fun Throwable.printStackTraceTo(writer: PrintWriter) = printStackTrace(writer)

@SinceKotlin("1.1")
fun Throwable.addSuppressedException(exception: Throwable) {
    // The identity check keeps a throwable from being recorded as its own suppressed exception.
    if (this !== exception) {
        ThrowableTraversal.addSuppressedException(this, exception)
    }
}

private inline fun Throwable.printStackTraceToStream(stream: PrintStream) = printStackTrace(stream)

@SinceKotlin("1.4")
public fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    this.printStackTrace(pw)
    // Flushing makes sure all written trace text is in the StringWriter before it is read.
    pw.flush()
    return sw.toString()
}

fun Throwable.stackTraceElements(): Array<StackTraceElement> = stackTrace

/**
 * The empty body means calling this has no effect.
 */
fun Throwable.ignoreThrowable() {
}

@SinceKotlin("1.4")
fun Throwable.ignoreThrowableQuietly() {

}
