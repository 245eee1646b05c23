package com.fennerel.communservice;

import android.app.Activity;

public class GongGao_ListActivity extends Activity {
}
