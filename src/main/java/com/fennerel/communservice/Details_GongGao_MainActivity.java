package com.fennerel.communservice;

import android.app.Activity;

public class Details_GongGao_MainActivity extends Activity {
}
