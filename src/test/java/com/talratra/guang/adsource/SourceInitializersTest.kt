package com.talratra.guang.adsource

import android.app.Application
import com.talratra.guang.adsource.baidusource.BaiduSourceInitializer
import com.talratra.guang.adsource.csjsource.CsjSourceInitializer
import com.talratra.guang.adsource.gdtsource.GdtSourceInitializer
import com.talratra.guang.adsource.kuaishousource.KuaishouSourceInitializer
import androidx.startup.InitializationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.AdapterManager

/**
 * The manifest's startup provider registers every ad source, none hiding another. Android creates the
 * manifest's providers before the Application starts; Robolectric only on request, as done here.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SourceInitializersTest {

    @Test
    fun theAppStartRegistersTheFourAdSources() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val sources = listOf(
            CsjSourceInitializer::class.java, GdtSourceInitializer::class.java,
            KuaishouSourceInitializer::class.java, BaiduSourceInitializer::class.java
        ).map { AdapterManager.getSourceConfig(it.getPackage()!!.name) }
        assertEquals(listOf(30921, 30921, 30920, 30902), sources.map { it!!.sourceId })
        assertEquals(4, sources.map { it!!.name }.toSet().size)
    }
}
