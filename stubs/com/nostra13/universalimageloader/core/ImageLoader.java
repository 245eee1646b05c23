/*
 * Stand-in for the old (before 1.8.0) Universal Image Loader API, whose loadImage(Context, String, listener) the
 * served versions no longer have: loads the URL's image on a worker thread and hands it to the listener on the
 * main thread.
 */
package com.nostra13.universalimageloader.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.nostra13.universalimageloader.core.assist.SimpleImageLoadingListener;

import java.io.InputStream;
import java.net.URL;

public class ImageLoader {
    private static ImageLoader instance;

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    public void loadImage(Context context, final String uri, final SimpleImageLoadingListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    InputStream in = new URL(uri).openStream();
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    if (bitmap != null) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onLoadingComplete(bitmap);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
