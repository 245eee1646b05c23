package com.fennerel.communservice;

import android.app.Activity;

public class NetDongThing_DetailsActivity extends Activity {
}
