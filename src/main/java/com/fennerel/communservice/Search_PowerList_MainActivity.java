package com.fennerel.communservice;

import android.app.Activity;

public class Search_PowerList_MainActivity extends Activity {
}
