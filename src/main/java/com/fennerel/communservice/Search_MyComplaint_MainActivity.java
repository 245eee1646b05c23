package com.fennerel.communservice;

import android.app.Activity;

public class Search_MyComplaint_MainActivity extends Activity {
}
