/*
 * Converts each Variance constant to the TypeVariance of the same direction, one for one.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

fun Variance.toTypeVariance(): TypeVariance =
    when (this) {
        Variance.INVARIANT -> TypeVariance.INV
        Variance.IN_VARIANCE -> TypeVariance.IN
        Variance.OUT_VARIANCE -> TypeVariance.OUT
    }
