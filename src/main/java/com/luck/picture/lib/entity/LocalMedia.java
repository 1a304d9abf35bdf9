package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.brimelor.base.tc.DetectResponse;

/**
 * 相册里选中的一张图片，带上应用处理时补上的信息（缓存文件、人脸检测结果、脸型、图生视频示例图）
 */
public class LocalMedia implements Parcelable {
    /** 相册给出的地址：content:// 或文件路径 */
    private String path = "";
    /** 文件的绝对路径 */
    private String realPath = "";
    private String fileName = "";
    private String mimeType = "";
    private long size;
    private int width;
    private int height;
    /** 复制或压缩到缓存目录后的文件路径 */
    private String cacheFileName = "";
    private DetectResponse detectResponse = new DetectResponse();
    private int faceShape = -1;
    /** 选的是图生视频的示例图时，示例图的原图地址 */
    private String i2VSampleOriginUrl;

    public LocalMedia() {
    }

    public LocalMedia(LocalMedia other) {
        path = other.path;
        realPath = other.realPath;
        fileName = other.fileName;
        mimeType = other.mimeType;
        size = other.size;
        width = other.width;
        height = other.height;
        cacheFileName = other.cacheFileName;
        detectResponse = other.detectResponse;
        faceShape = other.faceShape;
        i2VSampleOriginUrl = other.i2VSampleOriginUrl;
    }

    protected LocalMedia(Parcel in) {
        path = in.readString();
        realPath = in.readString();
        fileName = in.readString();
        mimeType = in.readString();
        size = in.readLong();
        width = in.readInt();
        height = in.readInt();
        cacheFileName = in.readString();
        DetectResponse response = (DetectResponse) in.readSerializable();
        detectResponse = response != null ? response : new DetectResponse();
        faceShape = in.readInt();
        i2VSampleOriginUrl = in.readString();
    }

    /** 能交给 ContentResolver 打开的地址 */
    public String getSmartPath() {
        if (path.contains("://")) return path;
        return "file://" + (realPath.isEmpty() ? path : realPath);
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getCacheFileName() {
        return cacheFileName;
    }

    public void setCacheFileName(String cacheFileName) {
        this.cacheFileName = cacheFileName;
    }

    public DetectResponse getDetectResponse() {
        return detectResponse;
    }

    public void setDetectResponse(DetectResponse detectResponse) {
        this.detectResponse = detectResponse;
    }

    public int getFaceShape() {
        return faceShape;
    }

    public void setFaceShape(int faceShape) {
        this.faceShape = faceShape;
    }

    public String getI2VSampleOriginUrl() {
        return i2VSampleOriginUrl;
    }

    public void setI2VSampleOriginUrl(String i2VSampleOriginUrl) {
        this.i2VSampleOriginUrl = i2VSampleOriginUrl;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(realPath);
        dest.writeString(fileName);
        dest.writeString(mimeType);
        dest.writeLong(size);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(cacheFileName);
        dest.writeSerializable(detectResponse);
        dest.writeInt(faceShape);
        dest.writeString(i2VSampleOriginUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel in) {
            return new LocalMedia(in);
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
