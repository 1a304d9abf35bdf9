package unnamed

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ScreenUtils2Test {

    // Robolectric's device: a phone 320dp wide, upright
    @Test
    fun aPhoneHeldUprightIsNotATablet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        assertFalse(ScreenUtils2.isTablet(activity))
    }
}
