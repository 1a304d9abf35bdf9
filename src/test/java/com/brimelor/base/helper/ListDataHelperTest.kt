package com.brimelor.base.helper

import com.brimelor.wallpaper.base.bean.EmptyMultiItemBean
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.ListItem

/** The home list's ad cells: the fixed one at its position, then one after every few items, counted across pages. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ListDataHelperTest {

    private fun page(n: Int): List<ListItem> = List(n) { EmptyMultiItemBean(0) }

    private fun ads(list: List<ListItem>) = list.indices.filter { list[it].itemType != 0 }.map { it to list[it].itemType }

    private val splice: (ListDataHelper.ListAdType) -> ListItem = {
        EmptyMultiItemBean(if (it == ListDataHelper.ListAdType.FIXED_AD) 1 else 2)
    }

    @Test
    fun fixedCellThenOneEveryStepAcrossPages() {
        // no app config: the fixed cell at 3, then one after every 7 items
        val helper = ListDataHelper()
        val first = helper.wrap(page(10), splice)
        val second = helper.wrap(page(10), splice)
        assertEquals(listOf(3 to 1, 11 to 2, 19 to 2), ads(first + second))
    }

    @Test
    fun resetCountsFromTheTopAgain() {
        val helper = ListDataHelper()
        helper.wrap(page(10), splice)
        helper.reset()
        assertEquals(listOf(3 to 1), ads(helper.wrap(page(5), splice)))
    }
}
