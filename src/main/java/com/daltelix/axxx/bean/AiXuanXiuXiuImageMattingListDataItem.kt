package com.daltelix.axxx.bean

import androidx.annotation.Keep
import java.io.Serializable

/**
 * One cut-out category: its tab [name] and the materials of its page. Serializable so that
 * newInstance can store it in the fragment's arguments Bundle.
 */
@Keep
data class AiXuanXiuXiuImageMattingListDataItem(
    val name: String,
    val materialList: List<AiXuanXiuXiuImageMattingMaterial>
) : Serializable
