package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 图生视频的示例图：相册里和用户图片一起列出，可直接选用
 * @param graphUrl 示例图地址
 * @param id 示例图 id
 * @param combinType 组合类型（0 单图，1 组图）
 */
class I2VSampleItem(
    val graphUrl: String?,
    val id: Int,
    val combinType: Int
) : Parcelable {

    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(graphUrl)
        parcel.writeInt(id)
        parcel.writeInt(combinType)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VSampleItem> {
        override fun createFromParcel(parcel: Parcel): I2VSampleItem = I2VSampleItem(parcel)

        override fun newArray(size: Int): Array<I2VSampleItem?> = arrayOfNulls(size)
    }
}
