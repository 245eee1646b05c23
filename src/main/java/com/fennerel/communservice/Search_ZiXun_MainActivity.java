package com.fennerel.communservice;

import android.app.Activity;

public class Search_ZiXun_MainActivity extends Activity {
}
