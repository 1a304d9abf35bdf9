// Stand-in for BRVAH 3.x's com.chad.library.adapter.base.entity.MultiItemEntity (JitPack-only
// library): an item of a BaseMultiItemQuickAdapter, which picks the item's layout by its type.
package com.chad.library.adapter.base.entity

interface MultiItemEntity {
    val itemType: Int
}
