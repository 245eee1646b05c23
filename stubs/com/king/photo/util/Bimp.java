/*
 * Stand-in for the photo picker library's com.king.photo.util.Bimp (not served by any registry): its two static
 * members, the selected pictures and the count shown so far.
 */
package com.king.photo.util;

import android.graphics.drawable.BitmapDrawable;

import java.util.ArrayList;
import java.util.List;

public class Bimp {
    public static int max = 0;
    public static List<BitmapDrawable> tempSelectBitmap = new ArrayList<BitmapDrawable>();
}
