package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ClassPairRegistrarTest {

    @Test
    fun initRegistersTheAnalyticsConfigWithTheApplicationAndTheModules() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ServiceLocator.init(app)

        val config = ServiceLocator.get(AnalyticsConfig::class.java)
        assertTrue(config is SdkConfigProvider)
        assertSame(app, config.application)
        assertTrue(ServiceLocator.get(SplashAdModule::class.java) is WeChatLoginPay)
        assertTrue(ServiceLocator.get(TertiaryAdModule::class.java) is TertiaryAdModuleConfig)
    }
}
