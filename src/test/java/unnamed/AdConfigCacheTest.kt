package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.dalritro.pipi.wallpaper.TestUi
import com.talratra.guang.adcore.ad.data.PositionConfigBean
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A position's config is read through a memory cache in front of its store.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdConfigCacheTest {

    @Test
    fun aConfigSavedAsyncIsTheOneLoadedAfterIt() {
        MMKV.initialize(ApplicationProvider.getApplicationContext<Application>())
        val old = PositionConfigBean()
        AdConfigCache.savePositionConfig("async", old)
        assertSame(old, AdConfigCache.loadPositionConfig("async"))

        val new = PositionConfigBean()
        var saved = false
        AdConfigCache.savePositionConfigAsync("async", new) { saved = true }
        TestUi.idleUntil { saved }
        assertSame(new, AdConfigCache.loadPositionConfig("async"))
    }
}
