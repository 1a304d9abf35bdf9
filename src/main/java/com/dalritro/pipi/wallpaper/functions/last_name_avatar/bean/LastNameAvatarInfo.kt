package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

/** How a last-name avatar material draws the name: colours, stroke, and the text area on the base image. */
@Keep
@Serializable
data class LastNameAvatarInfo(
    var fontColor: String = "",
    var strokeWidth: Int = 0,
    var strokeColor: String = "",
    var shadowColor: String = "",
    var x: Int = 0,
    var y: Int = 0,
    var w: Int = 0,
    var h: Int = 0
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fontColor)
        parcel.writeInt(strokeWidth)
        parcel.writeString(strokeColor)
        parcel.writeString(shadowColor)
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(w)
        parcel.writeInt(h)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LastNameAvatarInfo> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarInfo = LastNameAvatarInfo(parcel)
        override fun newArray(size: Int): Array<LastNameAvatarInfo?> = arrayOfNulls(size)
    }
}
