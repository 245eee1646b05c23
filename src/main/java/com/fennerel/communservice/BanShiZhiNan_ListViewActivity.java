package com.fennerel.communservice;

import android.app.Activity;

public class BanShiZhiNan_ListViewActivity extends Activity {
}
