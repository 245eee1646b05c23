package com.fennerel.communservice;

import android.app.Activity;

public class WoYaoWen_Activity extends Activity {
}
