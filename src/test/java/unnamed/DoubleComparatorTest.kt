package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class DoubleComparatorTest {
    @Test
    fun ordersHighFirstAndEqualValuesCompareEqual() {
        val comparator = DoubleComparator()
        assertEquals(-1, comparator.compare(2.5, 1.0))
        assertEquals(1, comparator.compare(1.0, 2.5))
        assertEquals(0, comparator.compare(1.5, 1.5))
    }
}
