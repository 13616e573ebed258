// Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): a picked picture, with the path of its
// copy on this device and of its compressed (and cropped) version.
package com.luck.picture.lib.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only the path and compressed path are kept and parcelled in this stub, whereas PictureSelector's
 * LocalMedia also carries the crop path, MIME type and size.
 */
public class LocalMedia implements Parcelable {
    private String path;
    private String compressPath;

    public LocalMedia() {
    }

    public LocalMedia(String path, String compressPath) {
        this.path = path;
        this.compressPath = compressPath;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(compressPath);
    }

    public static final Creator<LocalMedia> CREATOR = new Creator<LocalMedia>() {
        @Override
        public LocalMedia createFromParcel(Parcel source) {
            LocalMedia media = new LocalMedia();
            media.path = source.readString();
            media.compressPath = source.readString();
            return media;
        }

        @Override
        public LocalMedia[] newArray(int size) {
            return new LocalMedia[size];
        }
    };
}
