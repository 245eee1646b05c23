package com.google.zxing.ui;

import android.app.Activity;

public class CaptureActivity extends Activity {
}
