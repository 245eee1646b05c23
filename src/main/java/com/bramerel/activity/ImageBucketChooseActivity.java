package com.bramerel.activity;

import android.app.Activity;

public class ImageBucketChooseActivity extends Activity {
}
