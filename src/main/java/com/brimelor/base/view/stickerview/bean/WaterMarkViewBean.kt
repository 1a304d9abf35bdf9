/*
 * Holds a watermark sticker's text values (height, weight, city and address, date and week, age,
 * sex, nickname and free content), most of them paired with a Boolean switch that defaults to
 * true, plus a required watermark type. Parcelable support works in a fixed order: writeToParcel
 * flattens the fields in declaration order, and the CREATOR companion rebuilds an instance through
 * the Parcel constructor, which reads that same sequence back.
 */
package com.brimelor.base.view.stickerview.bean

import android.os.Parcel
import android.os.Parcelable
import unnamed.StringCrypto

/**
 * 水印控件实体记录
 */
data class WaterMarkViewBean(
        val bid: String? = null,
        var height: String? = null,     // 身高
        var heightSwitch: Boolean = true,

        var weight: String? = null,     // 体重
        var weightSwitch: Boolean = true,

        var city: String? = null,       // 城市
        var address: String? = null,    // 具体地址
        var citySwitch: Boolean = true,

        var date: String? = null,       // 日期
        val dateSwitch: Boolean = true,
        var week: String? = null,       // 星期几

        var age: String? = null,        // 年纪
        var ageSwitch: Boolean = true,

        var sex: String? = null,        // 性别
        var sexSwitch: Boolean = true,

        var name: String? = null,       // 昵称
        val nameSwitch: Boolean = true,

        var content: String? = null,
        var contentSwitch: Boolean = true,

        val waterMarkType: WaterMarkType
) : Parcelable {

    // 水印类型未写入 Parcel，读取完其余字段后无法还原
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            parcel.readString(),
            parcel.readByte() != 0.toByte(),
            kotlin.run {
                val reason = StringCrypto.decrypt("")
                throw NotImplementedError(StringCrypto.decrypt("") + reason)
            })

    /**
     * Each nullable string goes through writeString and each switch becomes a single byte, 1 for
     * true and 0 for false. The Parcel constructor reads these back strictly by position, so
     * adding, removing or reordering a write shifts every later read unless the constructor
     * changes the same way. For example, heightSwitch = false writes 0, which reads back as false
     * because only a nonzero byte means true.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(bid)
        parcel.writeString(height)
        parcel.writeByte(if (heightSwitch) 1 else 0)
        parcel.writeString(weight)
        parcel.writeByte(if (weightSwitch) 1 else 0)
        parcel.writeString(city)
        parcel.writeString(address)
        parcel.writeByte(if (citySwitch) 1 else 0)
        parcel.writeString(date)
        parcel.writeByte(if (dateSwitch) 1 else 0)
        parcel.writeString(week)
        parcel.writeString(age)
        parcel.writeByte(if (ageSwitch) 1 else 0)
        parcel.writeString(sex)
        parcel.writeByte(if (sexSwitch) 1 else 0)
        parcel.writeString(name)
        parcel.writeByte(if (nameSwitch) 1 else 0)
        parcel.writeString(content)
        parcel.writeByte(if (contentSwitch) 1 else 0)
    }

    /**
     * Returning 0 declares that no special contents such as file descriptors are flagged in the
     * parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android looks up that exact field name when it
     * unparcels a Parcelable; createFromParcel hands the parcel to the secondary constructor.
     */
    companion object CREATOR : Parcelable.Creator<WaterMarkViewBean> {
        override fun createFromParcel(parcel: Parcel): WaterMarkViewBean {
            return WaterMarkViewBean(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null, as the Creator contract
         * expects.
         */
        override fun newArray(size: Int): Array<WaterMarkViewBean?> {
            return arrayOfNulls(size)
        }
    }


}
