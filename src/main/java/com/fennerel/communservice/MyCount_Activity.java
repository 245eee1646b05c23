/*
 * Shows account fields from the first object of the userinfojson array extra, skipping any that
 * are absent or null. The button passes the same JSON to the edit screen and closes this one.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 我的帐号：显示 userinfojson 中的用户信息，可修改资料
 */
public class MyCount_Activity extends Base_Activity implements View.OnClickListener {

	private String userinfojson = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_mycount_layout, "我的帐号");
		userinfojson = getIntent().getStringExtra("userinfojson");
		// If userinfojson does not parse as an array of objects, the text stays empty and the
		// button still works.
		try {
			((TextView) findViewById(R.id.txt_contents)).setText(text(new JSONArray(userinfojson).getJSONObject(0), "登录帐号",
					"userLogin", "真实姓名", "truename", "身份证号码", "idCard", "手机号码", "telnum", "邮箱地址", "email", "联系地址", "address"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		findViewById(R.id.layout_tijiao).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, Update_MyAcount_Activity.class);
		intent.putExtra("userinfojson", userinfojson);
		startActivity(intent);
		finish();
	}
}
