package unnamed

import java.util.Random
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class WeightedRandomTest {
    @Test
    fun picksEachIndexAsOftenAsItsWeightSays() {
        val weights = listOf(0.5, 0.3, 0.2, 0.0)
        val random = WeightedRandom(weights, Random(42))
        val counts = IntArray(weights.size)
        val draws = 100_000
        repeat(draws) { counts[random.nextIndex()]++ }
        weights.forEachIndexed { i, w -> assertEquals("index $i", w, counts[i].toDouble() / draws, 0.01) }
        assertEquals("a zero weight is never picked", 0, counts[3])
    }

    @Test
    fun refusesAnEmptyWeightList() {
        assertThrows(IllegalArgumentException::class.java) { WeightedRandom(emptyList()) }
    }
}
