/*
 * Last step of password recovery. It checks the two inputs locally, then sends the card number
 * from the cardNo extra with the MD5 hash of the new password. On success it shows the server
 * message, opens the login screen and closes this one. Failures are reported by the base class
 * toast.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennerel.controller.utils.MD5_JiaMi;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;

/**
 * 找回密码第三步：为身份证号码 cardNo 的用户设置新密码，成功后重新登录
 */
public class Find_Password_MainActivity extends Base_Activity implements View.OnClickListener {

	private EditText edit_newpassword = null;
	private EditText edit_confirmpassword = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_find_password_layout, "设置新密码");
		edit_newpassword = (EditText) findViewById(R.id.edit_newpassword);
		edit_confirmpassword = (EditText) findViewById(R.id.edit_confirmpassword);
		findViewById(R.id.layout_queren).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Final so the anonymous Call can read it. Trimming means leading and trailing spaces are
		// ignored.
		final String newPass = edit_newpassword.getText().toString().trim();
		String confirm = edit_confirmpassword.getText().toString().trim();
		// Checks run in order (empty new password, empty confirmation, mismatch), and only the
		// first failure is shown.
		if (newPass.equals("")) {
			Toast.makeText(this, "请填写新密码", Toast.LENGTH_SHORT).show();
		} else if (confirm.equals("")) {
			Toast.makeText(this, "请确认新密码", Toast.LENGTH_SHORT).show();
		} else if (!newPass.equals(confirm)) {
			Toast.makeText(this, "确认密码与 新密码不符", Toast.LENGTH_SHORT).show();
		} else {
			request(1, new Call() {
				@Override
				public BaseEntity call() throws JSONException {
					return wsClient.saveNewPassword("serviceBaseService", params("cardNo",
							getIntent().getStringExtra("cardNo"), "newPass", MD5_JiaMi.MD5(newPass)), new HashMap<String, Integer>());
				}
			});
		}
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		// Runs only for state 1; other states go to the base toast instead.
		Toast.makeText(this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
		startActivity(new Intent(this, LoginActivity.class));
		finish();
	}
}
