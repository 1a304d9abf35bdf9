package unnamed

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountStateTest {

    @Test
    fun currentContextFollowsTheTrackedActivity() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        AccountState.setConfig(app, AccountConfig.Builder().build())
        app.registerActivityLifecycleCallbacks(ActivityTracker)

        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        assertSame(controller.get(), AccountState.currentContext())

        controller.pause().stop().destroy()
        assertSame(app, AccountState.currentContext())
    }
}
