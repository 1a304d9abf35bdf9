package unnamed

/**
 * Part class behind the Utility facade.
 */
open class SequenceBase
