/*
 * Plain mutable holder for a named group of image items, with a count and a selection flag that
 * nothing here keeps in step with imageList.
 */
package com.bramerel.mgr;

import java.util.List;

public class ImageBucket {
    public int count = 0;
    public String bucketName;
    public boolean selected = false;
    public List<ImageItem> imageList;
}
