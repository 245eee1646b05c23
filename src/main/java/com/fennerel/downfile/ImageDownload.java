/*
 * Fetches an image over the network and decodes it to a Bitmap.
 */
package com.fennerel.downfile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * 下载网络图片
 */
public class ImageDownload {

	// 失败时返回null
	public Bitmap loadPic(String url) {
		// Blocks the calling thread. On Android's main thread the network call throws
		// NetworkOnMainThreadException, which the catch turns into null.
		try {
			InputStream in = new URL(url).openStream();
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
