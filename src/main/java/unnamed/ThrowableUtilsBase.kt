package unnamed

/**
 * Part class behind the UtilityHolder facade.
 */
open class ThrowableUtils
