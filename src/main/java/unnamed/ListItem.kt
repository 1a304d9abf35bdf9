package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity

/** The app's name for BRVAH's MultiItemEntity: an item of a multi-type list, by its `itemType`. */
interface ListItem : MultiItemEntity
