package unnamed

import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test

class ThreadPoolRegistryTest {
    @Test
    fun aConfiguredNameKeepsItsOwnPoolAndAnythingElseGetsTheDefault() {
        val default = ThreadPoolRegistry.getPool("unconfigured")
        ThreadPoolRegistry.setConfig("two", 2)
        ThreadPoolRegistry.setConfig("bad", "not a number")

        val two = ThreadPoolRegistry.getPool("two")
        assertNotSame(default, two)
        assertSame(two, ThreadPoolRegistry.getPool("two"))
        assertSame(default, ThreadPoolRegistry.getPool("bad"))
        assertSame(default, ThreadPoolRegistry.getPool("other"))
    }
}
