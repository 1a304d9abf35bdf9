package unnamed

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * StatusChecker's version-code rules: 61-72, 97-100, 45, 95 and 104 are in the range (an unreadable code reads as 0);
 * checkPrimary is false only inside the range, unless the code is the config's primary id.
 */
class StatusCheckerTest {

    private fun inRange(code: String): Boolean {
        AppCore.setConfig(AdConfig4().apply { versionCode = code })
        return StatusChecker.isCodeInAllowedRange()
    }

    @After
    fun tearDown() {
        AppCore.setConfig(null)
    }

    @Test
    fun versionCodeRangesAreInclusiveWithTheSingleCodes() {
        val inside = listOf("61", "72", "97", "100", "45", "95", "104")
        val outside = listOf("60", "73", "96", "101", "44", "105", "not a number")
        assertEquals(inside.map { true }, inside.map(::inRange))
        assertEquals(outside.map { false }, outside.map(::inRange))
    }

    @Test
    fun checkPrimaryIsFalseOnlyInsideTheRangeUnlessThePrimaryIdMatches() {
        AppCore.setConfig(AdConfig4().apply { versionCode = "65"; primaryId = "65" })
        assertEquals(true, StatusChecker.TokenChecks.checkPrimary())
        AppCore.setConfig(AdConfig4().apply { versionCode = "65"; primaryId = "1" })
        assertEquals(false, StatusChecker.TokenChecks.checkPrimary())
        AppCore.setConfig(AdConfig4().apply { versionCode = "80"; primaryId = "1" })
        assertEquals(true, StatusChecker.TokenChecks.checkPrimary())
    }
}
