package unnamed

import android.app.Application
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// UrlParams puts parameters into a click URL: one the URL already has is replaced in place.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UrlParamsTest {

    @Test
    fun aKeyWithADotAndAValueWithADollarSignReplaceOnlyTheirOwnParameter() {
        val url = UrlParams.appendParams("https://ad.example/c?axb=2&a.b=1&q=1", linkedMapOf("a.b" to "3", "q" to "x\$y"))
        assertEquals("2", Uri.parse(url).getQueryParameter("axb"))
        assertTrue(url, url.contains("x\$y"))
    }
}
