/*
 * Carries one avatar material's URLs, name, nested info and integer status, and supports both
 * kotlinx serialization and Android Parcel transfer, where writeToParcel output is rebuilt by
 * CREATOR through the Parcel constructor.
 */
package com.dalritro.pipi.wallpaper.functions.last_name_avatar.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.Serializable

@Keep
@Serializable
data class LastNameAvatarMaterial(
    var baseImgUrl: String = "",
    var info: LastNameAvatarInfo = LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
    var name: String = "",
    var resourceUrl: String = "",
    var thumbUrl: String = "",
    var vipStatus: Int = 0
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them, so reordering either side
     * shifts every later read; a null string or info falls back to the default instead of failing.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readParcelable(LastNameAvatarInfo::class.java.classLoader) ?: LastNameAvatarInfo("", 0, "", "", 0, 0, 0, 0),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(baseImgUrl)
        parcel.writeParcelable(info, flags)
        parcel.writeString(name)
        parcel.writeString(resourceUrl)
        parcel.writeString(thumbUrl)
        parcel.writeInt(vipStatus)
    }

    override fun describeContents(): Int = 0

    /**
     * Android locates this companion by the name CREATOR when unparceling instances.
     */
    companion object CREATOR : Parcelable.Creator<LastNameAvatarMaterial> {
        override fun createFromParcel(parcel: Parcel): LastNameAvatarMaterial = LastNameAvatarMaterial(parcel)
        override fun newArray(size: Int): Array<LastNameAvatarMaterial?> = arrayOfNulls(size)
    }
}
