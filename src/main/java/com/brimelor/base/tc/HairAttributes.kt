package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 * 头发信息
 */
@Keep
data class HairAttributes(val Length:AttributeItem,
                          val Bang:AttributeItem,
                          val Color:AttributeItem)
