package com.luck.picture.lib.entity

import android.os.Parcel
import android.os.Parcelable
import com.brimelor.base.tc.DetectResponse

/**
 * 相册里选中的一张图片，带上应用处理时补上的信息（缓存文件、人脸检测结果、脸型、图生视频示例图）
 */
class LocalMedia() : Parcelable {
    /** 相册给出的地址：content:// 或文件路径 */
    var path: String = ""

    /** 文件的绝对路径 */
    var realPath: String = ""

    var fileName: String = ""

    var mimeType: String = ""

    var size: Long = 0

    var width: Int = 0

    var height: Int = 0

    /** 复制或压缩到缓存目录后的文件路径 */
    var cacheFileName: String = ""

    var detectResponse: DetectResponse = DetectResponse()

    var faceShape: Int = -1

    /** 选的是图生视频的示例图时，示例图的原图地址 */
    var i2VSampleOriginUrl: String? = null

    /** 能交给 ContentResolver 打开的地址 */
    val smartPath: String
        get() = if (path.contains("://")) path else "file://" + realPath.ifEmpty { path }

    constructor(other: LocalMedia) : this() {
        path = other.path
        realPath = other.realPath
        fileName = other.fileName
        mimeType = other.mimeType
        size = other.size
        width = other.width
        height = other.height
        cacheFileName = other.cacheFileName
        detectResponse = other.detectResponse
        faceShape = other.faceShape
        i2VSampleOriginUrl = other.i2VSampleOriginUrl
    }

    constructor(parcel: Parcel) : this() {
        path = parcel.readString() ?: ""
        realPath = parcel.readString() ?: ""
        fileName = parcel.readString() ?: ""
        mimeType = parcel.readString() ?: ""
        size = parcel.readLong()
        width = parcel.readInt()
        height = parcel.readInt()
        cacheFileName = parcel.readString() ?: ""
        detectResponse = parcel.readSerializable() as? DetectResponse ?: DetectResponse()
        faceShape = parcel.readInt()
        i2VSampleOriginUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(realPath)
        parcel.writeString(fileName)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(cacheFileName)
        parcel.writeSerializable(detectResponse)
        parcel.writeInt(faceShape)
        parcel.writeString(i2VSampleOriginUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<LocalMedia> {
        override fun createFromParcel(parcel: Parcel): LocalMedia = LocalMedia(parcel)

        override fun newArray(size: Int): Array<LocalMedia?> = arrayOfNulls(size)
    }
}
