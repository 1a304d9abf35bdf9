package com.brimelor.wallpaper.base

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.brimelor.wallpaper.base.bean.PageTag
import com.dalritro.pipi.wallpaper.utils.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.IntentParser

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BaseActivityTest {

    class LoadingAct : BaseActivity() {
        val calls = mutableListOf<String>()

        override fun getLayoutId() = R.layout.dialog_loading

        override fun initData() {
            calls += "initData:" + (findViewById<android.view.View>(R.id.tvInfo) != null)
        }

        override fun initViewState() {
            calls += "initViewState"
        }

        override fun initView() {
            calls += "initView"
        }

        override fun initListener() {
            calls += "initListener"
        }
    }

    @Test
    fun createLaysOutTheLayoutThenRunsTheInitStepsInOrderAndKeepsThePageTag() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), LoadingAct::class.java)
        IntentParser.putPageTag(intent, PageTag("home"))

        val controller = Robolectric.buildActivity(LoadingAct::class.java, intent).setup()
        val activity = controller.get()

        assertNotNull(activity.findViewById(R.id.tvInfo))
        assertEquals(listOf("initData:true", "initViewState", "initView", "initListener"), activity.calls)
        assertEquals("home", activity.pageTag?.info)
        assertSame(activity, BaseActivity.topActivity)

        controller.destroy()
        assertEquals(false, BaseActivity.activityStack.contains(activity))
    }
}
