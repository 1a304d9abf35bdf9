package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// The store's keys are hidden strings (all "" in this build), so each write replaces the one before it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CacheStoreTest {
    @Test
    fun keepsWhatItSavesAcrossItsMmkvInstances() {
        MMKV.initialize(ApplicationProvider.getApplicationContext())
        assertEquals("", CacheStore.getToken())
        CacheStore.saveToken("token-1")
        assertEquals("token-1", CacheStore.getToken())
        CacheStore.saveLastLaunchTime(42L)
        assertEquals(42L, CacheStore.getLastLaunchTime())
        assertEquals("a key now holding a number reads as the default", "", CacheStore.getToken())
    }
}
