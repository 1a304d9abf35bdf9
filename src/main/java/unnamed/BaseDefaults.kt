package unnamed

/**
 * Part class behind the Defaults facade.
 */
open class BaseDefaults
