/*
 * Passes the image-to-video selection options between Android components as a Parcelable: two
 * flags and a list of sample items. They are written to and read back from a Parcel in one fixed
 * order.
 */
package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.I2VSampleItem

data class I2VImgSelectParams
constructor(
    val isCheckFace: Boolean,
    val isSingleImgType: Boolean,
    val sampleList: List<I2VSampleItem>,
) : Parcelable {
    companion object {
         @JvmField
         val CREATOR = object : Parcelable.Creator<I2VImgSelectParams> {
             override fun createFromParcel(parcel: Parcel): I2VImgSelectParams {
                 return I2VImgSelectParams(parcel)
             }

             override fun newArray(size: Int): Array<I2VImgSelectParams?> {
                 return arrayOfNulls(size)
             }
         }
     }

     // Reads the fields in the same order that writeToParcel writes them. Each Boolean is stored
     // as one byte, and any nonzero byte means true. A null list becomes an empty list.
     constructor(parcel: Parcel) : this(
        parcel.readByte() != 0.toByte(),
        parcel.readByte() != 0.toByte(),
        parcel.createTypedArrayList(I2VSampleItem.CREATOR) ?: emptyList()
     )

     override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (isCheckFace) 1 else 0)
        parcel.writeByte(if (isSingleImgType) 1 else 0)
        parcel.writeTypedList(sampleList)
     }

     override fun describeContents(): Int = 0
}
