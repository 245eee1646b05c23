package com.fennerel.communservice;

import android.app.Activity;

public class Find_Password_MainActivity extends Activity {
}
