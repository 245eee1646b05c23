package com.fennerel.communservice;

import android.app.Activity;

public class PhotoShow_Activity extends Activity {
}
