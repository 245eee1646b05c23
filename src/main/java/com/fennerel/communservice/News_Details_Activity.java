package com.fennerel.communservice;

import android.app.Activity;

public class News_Details_Activity extends Activity {
}
