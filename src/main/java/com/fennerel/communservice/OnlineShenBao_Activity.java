package com.fennerel.communservice;

import android.app.Activity;

public class OnlineShenBao_Activity extends Activity {
}
