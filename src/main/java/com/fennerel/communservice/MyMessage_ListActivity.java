package com.fennerel.communservice;

import android.app.Activity;

public class MyMessage_ListActivity extends Activity {
}
