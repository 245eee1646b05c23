/*
 * Holds one image's file path and lets it travel in Intent extras as a Parcelable. writeToParcel
 * and CREATOR must write and read the same single string.
 */
package com.bramerel.mgr;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片
 */
public class ImageItem implements Parcelable {

	public String sourcePath;

	public ImageItem() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sourcePath);
	}

	/**
	 * Required by Parcelable. It rebuilds each item from the one string that writeToParcel wrote.
	 */
	public static final Creator<ImageItem> CREATOR = new Creator<ImageItem>() {
		@Override
		public ImageItem createFromParcel(Parcel source) {
			ImageItem item = new ImageItem();
			item.sourcePath = source.readString();
			return item;
		}

		@Override
		public ImageItem[] newArray(int size) {
			return new ImageItem[size];
		}
	};
}
