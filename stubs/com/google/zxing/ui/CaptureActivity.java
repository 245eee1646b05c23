/*
 * Stand-in for the QR scanner's CaptureActivity, a camera screen that no registry serves: the user types the code
 * that the camera would scan, and it is returned as scan_result with RESULT_OK.
 */
package com.google.zxing.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(24, 24, 24, 24);
        TextView hint = new TextView(this);
        hint.setText("二维码内容");
        final EditText code = new EditText(this);
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putExtra("scan_result", code.getText().toString()));
                finish();
            }
        });
        layout.addView(hint);
        layout.addView(code);
        layout.addView(ok);
        setContentView(layout);
    }
}
