package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class ConsListTest {
    @Test
    fun getReadsFromTheFrontAndRefusesAnIndexAtTheSize() {
        val list = ConsList.empty<String>().prepend("b").prepend("a")
        assertEquals("a", list.get(0))
        assertEquals("b", list.get(1))
        assertThrows(IndexOutOfBoundsException::class.java) { list.get(2) }
        assertThrows(IndexOutOfBoundsException::class.java) { ConsList.empty<String>().get(0) }
    }

    @Test
    fun removeAtTakesTheElementAtTheIndexNotAnEarlierEqualOne() {
        val list = ConsList.empty<String>().prepend("a").prepend("b").prepend("a")
        assertEquals(listOf("a", "b"), list.removeAt(2).toList())
    }
}
