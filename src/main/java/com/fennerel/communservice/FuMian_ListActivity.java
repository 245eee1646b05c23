package com.fennerel.communservice;

import android.app.Activity;

public class FuMian_ListActivity extends Activity {
}
