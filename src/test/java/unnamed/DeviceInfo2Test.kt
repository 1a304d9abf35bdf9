package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/** An analytics config that answers false, 0 or null to everything but what a test sets. */
private val defaults: AnalyticsConfig = Proxy.newProxyInstance(
    AnalyticsConfig::class.java.classLoader, arrayOf(AnalyticsConfig::class.java)
) { _, method, _ ->
    when (method.returnType) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        else -> null
    }
} as AnalyticsConfig

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceInfo2Test {

    class OptedOut : AnalyticsConfig by defaults {
        override fun isOptedOut() = true
    }

    class WithOaid : AnalyticsConfig by defaults {
        override fun getSessionId() = "oaid-1"
        override fun isOptedOut() = true
    }

    private fun use(type: Class<out AnalyticsConfig>) =
        ServiceLocator.register(AnalyticsConfig::class.java.canonicalName, type)

    @After
    fun tearDown() {
        for (name in listOf("implementations", "instances")) {
            val field = ServiceLocator::class.java.getDeclaredField(name).apply { isAccessible = true }
            (field.get(null) as MutableMap<*, *>).remove(AnalyticsConfig::class.java.canonicalName)
        }
    }

    @Test
    fun anOptedOutUserHasNoDeviceIdButTheOaidStillComesFirst() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        use(OptedOut::class.java)
        assertEquals("", DeviceInfo2.getDeviceId(app))

        use(WithOaid::class.java)
        assertEquals("oaid-1", DeviceInfo2.getDeviceId(app))
    }

    @Test
    fun withoutAnAnalyticsConfigTheDeviceIdIsReadWithoutACrash() {
        DeviceInfo2.getDeviceId(ApplicationProvider.getApplicationContext<Application>())
    }
}
