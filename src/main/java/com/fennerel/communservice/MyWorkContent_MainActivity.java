package com.fennerel.communservice;

import android.app.Activity;

public class MyWorkContent_MainActivity extends Activity {
}
