/*
 * A class that cannot be instantiated from outside, inheriting ThrowableUtils.
 */
package unnamed

internal class UtilityHolder private constructor() : ThrowableUtils()
