package com.fennerel.childmodule_activity;

import android.app.Activity;

public class Address_ThirdActivity extends Activity {
}
