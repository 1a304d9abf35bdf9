package unnamed

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class AspectImageLoaderTest {

    // A video view laid out with no height yet sizes the container once it has one (2:1 in a 320 wide container).
    @Test
    fun theContainerTakesTheVideosAspectOnceTheVideoHasAHeight() {
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        val container = FrameLayout(context).apply { layoutParams = ViewGroup.LayoutParams(320, 200); layout(0, 0, 320, 200) }
        val video = View(context)
        AspectImageLoader(container).adjustHeightToAspect(video)
        video.layout(0, 0, 320, 0)
        video.viewTreeObserver.dispatchOnGlobalLayout()
        video.layout(0, 0, 200, 100)
        video.viewTreeObserver.dispatchOnGlobalLayout()
        assertEquals(160, container.layoutParams.height)
    }
}
