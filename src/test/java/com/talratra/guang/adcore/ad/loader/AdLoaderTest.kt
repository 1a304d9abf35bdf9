package com.talratra.guang.adcore.ad.loader

import org.junit.Assert.assertEquals
import org.junit.Test

// The chain nodes start a loader with startLoading()/markStarted(): the ad source is asked once, and never while
// the loader is blocked.
class AdLoaderTest {

    private class Counting : AdLoader() {
        var loads = 0
        override fun loadAd() { loads++ }
    }

    @Test
    fun startsTheLoadOnceAndNotWhenBlocked() {
        val loader = Counting()
        loader.startLoading(); loader.markStarted()
        assertEquals(1, loader.loads)

        val blocked = Counting().apply { setBlocked(true) }
        blocked.startLoading()
        assertEquals(0, blocked.loads)
    }
}
