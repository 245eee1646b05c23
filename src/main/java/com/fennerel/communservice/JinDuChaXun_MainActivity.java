package com.fennerel.communservice;

import android.app.Activity;

public class JinDuChaXun_MainActivity extends Activity {
}
