/*
 * Holds a watermark edit entry: optional title and content strings, two boolean flags and a
 * WaterMarkEditType. Parcelling writes the flags and strings, but not the type, in a fixed order
 * that the Parcel constructor reads back.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringCrypto

data class WaterMarkEditBean(
    var switchStyle: Boolean = true,
    val titleString: String? = null,
    var contentString: String? = null,
    val switchCan: Boolean = true,
    val type: WaterMarkEditType,
) :
    Parcelable {
    // The type is not written to the parcel, so unparcelling is not supported and always throws.
    constructor(parcel: Parcel) :
            this(
                parcel.readByte() != 0.toByte(),parcel.readString(),parcel.readString(),parcel.readByte() != 0.toByte(),
                StringCrypto.decrypt("").let { reason ->
                    throw NotImplementedError(StringCrypto.decrypt("") + reason)
                })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Each boolean goes out as one byte, 1 for true and 0 for false, and the reading side
        // treats any non-zero byte as true.
        parcel.writeByte(if (switchStyle) 1 else 0)
        // writeString accepts null, and readString then gives null back.
        parcel.writeString(titleString)
        parcel.writeString(contentString)
        parcel.writeByte(if (switchCan) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WaterMarkEditBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkEditBean {
            return WaterMarkEditBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkEditBean?> {
            return arrayOfNulls(size)
        }
    }
}
