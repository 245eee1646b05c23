/*
 * Shared constants: a cap of nine selectable images, the preference key for temporarily saved
 * upload images, and an application name.
 */
package com.bramerel.mgr;

public class CustomConstants {
    /**最多选中图标数量*/
    public static final int MAX_IMAGE_SIZE = 9;
    /**上传界面保存临时图片list的key*/
    public static final String PREF_TEMP_IMAGES = "pref_temp_images";

    public static final String APPLICATION_NAME = "myApp";
}
