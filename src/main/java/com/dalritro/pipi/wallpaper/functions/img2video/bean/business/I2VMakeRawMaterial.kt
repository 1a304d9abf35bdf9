package com.dalritro.pipi.wallpaper.functions.img2video.bean.business

import android.os.Parcel
import android.os.Parcelable
import com.dalritro.pipi.wallpaper.functions.img2video.bean.I2VListItem
import com.luck.picture.lib.entity.LocalMedia

/**
 * What the making page makes a video of: the template, the images picked for it and whether they
 * are the template's own samples ([Type.SAMPLE]: the server has their video ready; [materialName]
 * then names the sample ids, joined by ","). [item] and [mediaList] are the page's names for
 * [listItem] and [localMedias].
 */
class I2VMakeRawMaterial(
    val type: Type,
    val listItem: I2VListItem,
    val localMedias: List<LocalMedia>,
    val materialName: String,
) : Parcelable {

    enum class Type { SAMPLE, USER_IMAGE }

    val item: I2VListItem get() = listItem
    val mediaList: List<LocalMedia> get() = localMedias

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type.ordinal)
        parcel.writeSerializable(listItem)
        parcel.writeTypedList(localMedias)
        parcel.writeString(materialName)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<I2VMakeRawMaterial> {
        override fun createFromParcel(parcel: Parcel): I2VMakeRawMaterial = I2VMakeRawMaterial(
            Type.values()[parcel.readInt()],
            parcel.readSerializable() as I2VListItem,
            parcel.createTypedArrayList(LocalMedia.CREATOR) ?: arrayListOf(),
            parcel.readString() ?: "",
        )

        override fun newArray(size: Int): Array<I2VMakeRawMaterial?> = arrayOfNulls(size)
    }
}
