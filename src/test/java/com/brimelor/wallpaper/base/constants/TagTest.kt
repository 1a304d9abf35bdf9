package com.brimelor.wallpaper.base.constants

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog
import unnamed.AccountConfig
import unnamed.AccountState

// Tag logs only in debug mode, which the config's server type decides (1 is the release server).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TagTest {

    private fun logWithServerType(type: Int): Int {
        AccountState.setConfig(ApplicationProvider.getApplicationContext(), AccountConfig.Builder().setType(type).build())
        ShadowLog.clear()
        Tag.logToast("hello")
        return ShadowLog.getLogs().count { it.msg == "hello" }
    }

    @Test
    fun logsOnlyWhenTheConfigPointsAtADebugServer() {
        assertEquals(0, logWithServerType(AccountState.SERVER_RELEASE))
        assertEquals(1, logWithServerType(AccountState.SERVER_TEST))
    }
}
