package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test

class EcpmDataTest {
    private fun series(adType: Int, execTime: Long) = EcpmData.SeriesEcpm().apply { this.adType = adType; this.execTime = execTime }
    private fun ad(platform: String, codeId: String) = EcpmData.AdEcpm().apply { adPlatform = platform; this.codeId = codeId }

    @Test
    fun entriesOfDifferentKindsCompareOppositeWaysRoundAndSortNewestFirstWithinAKind() {
        val (a, b) = series(1, 10) to series(2, 20)
        assertEquals(-Integer.signum(a.compareTo(b)), Integer.signum(b.compareTo(a)))
        val (p, q) = ad("csj", "1") to ad("gdt", "1")
        assertEquals(-Integer.signum(p.compareTo(q)), Integer.signum(q.compareTo(p)))
        val (r, s) = ad("csj", "1") to ad("csj", "2")
        assertEquals(-Integer.signum(r.compareTo(s)), Integer.signum(s.compareTo(r)))
        val sorted = listOf(series(1, 10), series(2, 5), series(1, 30), series(2, 40), series(1, 20)).sorted()
        assertEquals(listOf(1 to 30L, 1 to 20L, 1 to 10L, 2 to 40L, 2 to 5L), sorted.map { it.adType to it.execTime })
    }
}
