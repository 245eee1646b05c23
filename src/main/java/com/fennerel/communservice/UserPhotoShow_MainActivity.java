package com.fennerel.communservice;

import android.app.Activity;

public class UserPhotoShow_MainActivity extends Activity {
}
