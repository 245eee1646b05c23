package com.fennerel.communservice;

import android.app.Activity;

public class MyCount_Activity extends Activity {
}
