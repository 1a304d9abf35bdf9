/*
 * Subclass of BaseDefaults; its private constructor blocks outside construction.
 */
package unnamed

class Defaults private constructor() : BaseDefaults()
