/*
 * Holds three lazily created executors: a main-looper Handler for UI work, a cached pool that adds
 * threads on demand, and a fixed 20-thread pool for downloads.
 */
package com.brimelor.wallpaper.base.expand

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

private val mainExecutors = lazy { Handler(Looper.getMainLooper()) }
private val mainHandler: Handler
    get() = mainExecutors.value

fun postToMainThread(block: () -> Unit) {
    mainHandler.post {
        block()
    }
}

private val cachedExecutors = lazy { Executors.newCachedThreadPool() }

private val cachedExecutor: ExecutorService
    get() = cachedExecutors.value

fun executeOnCached(block: () -> Unit) {
    cachedExecutor.execute {
        block()
    }
}

private val downloadExecutors = lazy {
    // Core and maximum sizes are both 20 and the queue is unbounded, so the pool never grows past
    // 20 threads. A 21st concurrent task waits in the queue, and the 60-second keep-alive never
    // retires core threads.
    ThreadPoolExecutor(
        20,
        20,
        60L,
        TimeUnit.SECONDS,
        LinkedBlockingQueue(),
        Executors.defaultThreadFactory()
    )
}

private val downloadExecutor: ThreadPoolExecutor
    get() = downloadExecutors.value

fun executeOnDownload(block: () -> Unit) {
    downloadExecutor.execute {
        block()
    }
}
