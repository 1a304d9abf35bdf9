// Stand-in for the Net library (com.drake.net, JitPack only): how far a download has got.
package com.drake.net.component

class Progress {
    /** Bytes written so far. */
    var currentByteCount: Long = 0

    /** The whole length, -1 when the server did not say. */
    var totalByteCount: Long = -1

    /** The download has ended. */
    var finish: Boolean = false

    /** Percent done (0 while the whole length is not known). */
    fun progress(): Int = if (totalByteCount <= 0) 0 else (currentByteCount * 100 / totalByteCount).toInt()
}
