package unnamed

/**
 * Part class behind the ExtraUtils facade.
 */
open class UtilsBase
