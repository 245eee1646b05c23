package com.fennerel.communservice;

import android.app.Activity;

public class DoStatistic_Details_MainActivity extends Activity {
}
