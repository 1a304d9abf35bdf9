package com.brimelor.base.tc

import androidx.annotation.Keep

/**
 *
 * @property MouthOpen 嘴巴张合情况
 */
@Keep
data class Mouth(val MouthOpen:AttributeItem)
