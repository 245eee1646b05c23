package com.fennerel.communservice;

import android.app.Activity;

public class Responsibility_ListActivity extends Activity {
}
