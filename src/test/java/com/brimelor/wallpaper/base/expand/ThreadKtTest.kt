package com.brimelor.wallpaper.base.expand

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertTrue
import org.junit.Test

// The download pool takes more downloads than it has threads: the rest wait for a free one.
class ThreadKtTest {
    @Test
    fun moreDownloadsThanThreadsAllRun() {
        val release = CountDownLatch(1)
        val done = CountDownLatch(25)
        try {
            repeat(25) { executeOnDownload { release.await(); done.countDown() } }
        } finally {
            release.countDown()
        }
        assertTrue(done.await(10, TimeUnit.SECONDS))
    }
}
