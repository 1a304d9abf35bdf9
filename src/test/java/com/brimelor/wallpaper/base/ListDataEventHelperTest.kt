package com.brimelor.wallpaper.base

import android.app.Application
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ListEventSource

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ListDataEventHelperTest {

    @Test
    fun reportsEachFullyShownItemOnceAndSkipsItemsWithoutId() {
        val ids = listOf("a", "", "b")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
                override fun getItemCount() = ids.size
            }
            measure(MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(500, MeasureSpec.EXACTLY))
            layout(0, 0, 500, 500)
        }
        val reported = mutableListOf<String>()
        val helper = ListDataEventHelper()
        helper.attach(object : ListEventSource {
            override fun getRecyclerView() = list
            override fun getEventId(position: Int) = ids[position]
        }) { reported += it.beanId }

        helper.reportVisibleItems()
        helper.reportVisibleItems()

        assertEquals(listOf("a", "b"), reported)
    }
}
