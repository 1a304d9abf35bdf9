/*
 * Message with a required category code and a model code that defaults to null when callers omit
 * it.
 */
package com.brimelor.base.message

import androidx.annotation.Keep

@Keep
data class SelectHomeListCategoryMessage(val modelCode: String?=null,val categoryCode: String)
