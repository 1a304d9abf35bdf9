package unnamed

/**
 * Key of a capability a module carries, typed by the value stored under it.
 */
class CapabilityKey<T>(private val name: String) {
    override fun toString(): String = name
}
