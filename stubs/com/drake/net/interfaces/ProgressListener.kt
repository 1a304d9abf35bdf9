// Stand-in for the Net library (com.drake.net, JitPack only): told a download's progress at most every [interval] ms
// (and once at the end).
package com.drake.net.interfaces

import com.drake.net.component.Progress

abstract class ProgressListener(var interval: Long = 500) {

    internal var lastTime = 0L

    abstract fun onProgress(p: Progress)
}
