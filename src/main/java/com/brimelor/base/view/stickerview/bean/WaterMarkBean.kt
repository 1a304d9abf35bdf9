/*
 * Holds two drawable resource ids and a WaterMarkType for a watermark, and writes only the two ids
 * to a Parcel, drawable first and then smallDrawable.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringCrypto

data class WaterMarkBean(val drawable: Int, val smallDrawable: Int, val type: WaterMarkType) :
    Parcelable {
    // The type is not written to the parcel, so unparcelling is not supported and always throws.
    constructor(parcel: Parcel) :
            this( parcel.readInt(),parcel.readInt(), StringCrypto.decrypt("").let { reason ->
                throw NotImplementedError(StringCrypto.decrypt("") + reason)
            })

    /**
     * The Parcel constructor reads the ints in this same order, so the two must stay in step.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(drawable)
        parcel.writeInt(smallDrawable)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Being the companion named CREATOR, it is what Android's Parcelable machinery looks up when
     * rebuilding beans from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkBean {
            return WaterMarkBean(parcel)
        }

        override fun newArray(size: Int): Array<WaterMarkBean?> {
            return arrayOfNulls(size)
        }
    }
}
