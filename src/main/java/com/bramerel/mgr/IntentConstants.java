/*
 * String keys for Intent extras that carry an image count, an image list, a current image position
 * and a bucket name between activities.
 */
package com.bramerel.mgr;

public class IntentConstants {
    /**当前可用于上传的图片数量*/
    public static final String EXTRA_CAN_ADD_IMAGE_SIZE = "can_add_image_size";
    public static final String EXTRA_IMAGE_LIST = "image_list";
    /**当前ImageFragmentActivity图片position位置*/
    public static final String EXTRA_CURRENT_IMG_POSITION = "current_img_position";
    public static final String EXTRA_BUCKET_NAME = "buck_name";
}
