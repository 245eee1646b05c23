/*
 * Stand-in for the old (before 1.8.0) Universal Image Loader listener, whose API the served versions no longer have.
 */
package com.nostra13.universalimageloader.core.assist;

import android.graphics.Bitmap;

public class SimpleImageLoadingListener {
    public void onLoadingComplete(Bitmap loadedImage) {
    }
}
