package com.fennerel.communservice;

import android.app.Activity;

public class Search_BanShi_MainActivity extends Activity {
}
