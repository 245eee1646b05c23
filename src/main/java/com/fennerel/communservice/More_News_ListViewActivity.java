package com.fennerel.communservice;

import android.app.Activity;

public class More_News_ListViewActivity extends Activity {
}
