package com.fennerel.communservice;

import android.app.Activity;

public class BuMen_BanShiZhiNan_ListViewActivity extends Activity {
}
