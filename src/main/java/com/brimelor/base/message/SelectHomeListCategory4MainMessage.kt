/*
 * Mutable data message holding a single category code, kept from shrinking by Keep.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategory4MainMessage(var categoryCode:String)
