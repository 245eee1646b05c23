/*
 * Phone verification step before password recovery. Extras from the caller prefill masked phone
 * and ID card fields and hold the expected code in validateCode. The code typed by the user is
 * compared locally with validateCode, and a match opens Find_Password_MainActivity with the card
 * number. Tapping the countdown button calls the web service on a worker thread, which posts its
 * result to the handler on the main thread; a success replaces validateCode and restarts the
 * countdown.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.DaoJiShiButton;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/*******************************************************************************
 * 手机验证
 */
public class ShouJiYanZheng_MainActivity extends Activity implements View.OnClickListener {

	private MyApp myapp;
	private WSClient wsClient;
	private ProgressDialog dialog;
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_getcode = null;
	private EditText edit_phonename = null;
	private EditText edit_yanzhengcode = null;
	private EditText edit_username = null;
	private EditText edit_shenfenzheng = null;
	private DaoJiShiButton btn_get_yanzhengma = null;
	private RelativeLayout layout_next = null;
	private Animation animation = null;
	/**
	 * Raw JSON from the caller's extras; it supplies userTel and the first validateCode.
	 */
	private String jsonstr = null;
	private String userTel = null;
	private String validateCode = null;
	private String username;
	private String shenfenzheng;

	/**
	 * Built as a field while the activity is constructed on the main thread, so handleMessage runs
	 * on the UI thread; what 0 means the request failed, what 1 means the code was sent.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				Toast.makeText(ShouJiYanZheng_MainActivity.this, "验证码获取失败", Toast.LENGTH_SHORT).show();
				break;
			case 1:
				myapp.close(dialog);
				Toast.makeText(ShouJiYanZheng_MainActivity.this, "验证码已发送到您的手机，请查收", Toast.LENGTH_SHORT).show();
				BaseEntity entity = (BaseEntity) msg.obj;
				if (entity != null) {
					String jsonStr = entity.getContent();
					JSONObject object;
					try {
						object = new JSONObject(jsonStr);
						// Overwrites the code read from the extras, so only the latest issued code
						// passes the check in onClick.
						validateCode = object.getString("validateCode");
						btn_get_yanzhengma.startJiShi();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			}
			return true;
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_shouji_layout);
		initParams();
		viewInited();
		Bundle bundle = getIntent().getExtras();

		// Prefilling only happens when "jsonstr" is present; without it the fields stay empty and
		// validateCode stays null, which no typed code can equal.
		if (bundle != null && bundle.containsKey("jsonstr")) {
			if (bundle.containsKey("username")) {
				username = bundle.getString("username");
				if (username != null && !username.equals("")) {
					edit_username.setText(username);
				}
			}
			if (bundle.containsKey("cardNo")) {
				shenfenzheng = bundle.getString("cardNo");
				if (shenfenzheng != null && !shenfenzheng.equals("")) {
					// For lengths 7 to 14 the first six characters are kept and the rest are
					// starred to the same total length; for example, length 10 gives getMask(9),
					// which is four stars, so 6 + 4 = 10 characters.
					if (shenfenzheng.length() > 6&& shenfenzheng.length()<15) {
						edit_shenfenzheng.setText(shenfenzheng.substring(0, 6)+getMask(shenfenzheng.length()-1));
					}else if (shenfenzheng.length()>14) {
						// Longer numbers keep the first six characters and everything from index
						// 14, with eight stars in between; for example, 18 characters give 6 + 8 +
						// 4.
						edit_shenfenzheng.setText(shenfenzheng.substring(0, 6)+"********"+shenfenzheng.substring(14));
					}else {
						edit_shenfenzheng.setText(shenfenzheng);
					}

				}
			}
			jsonstr = bundle.getString("jsonstr");
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(jsonstr);
				userTel = jsonObject.getString("userTel");
				validateCode = jsonObject.getString("validateCode");
				// Keeps the first three and the characters at index 7 to 10 with four stars
				// between them, so userTel needs at least 11 characters.
				String buffer = userTel.substring(0, 3) + "****" + userTel.substring(7, 11);
				edit_phonename.setText(buffer+"");

			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	// 初始化参数
	private void initParams() {
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
	}

	/**
	 * Returns length − 5 stars for lengths 6 to 13 (6 gives one star, 13 gives eight) and an empty
	 * string otherwise.
	 */
	private String getMask(int length) {
		if (length == 6) {
			return "*";
		} else if (length == 7) {
			return "**";
		} else if (length == 8) {
			return "***";
		} else if (length == 9) {
			return "****";
		} else if (length == 10) {
			return "*****";
		} else if (length == 11) {
			return "******";
		} else if (length == 12) {
			return "*******";
		} else if (length == 13) {
			return "********";
		} else {
			return "";
		}
	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("验证手机");
		edit_phonename = (EditText) findViewById(R.id.edit_phonename);
		edit_shenfenzheng = (EditText) findViewById(R.id.edit_shenfenzheng);
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_yanzhengcode = (EditText) findViewById(R.id.edit_yanzhengcode);
		btn_get_yanzhengma = (DaoJiShiButton) findViewById(R.id.btn_get_yanzhengma);
		// The countdown is started on creation as well as after each successful code request.
		btn_get_yanzhengma.startJiShi();
		btn_get_yanzhengma.setOnClickListener(this);
		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		layout_next.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_next:
			String codestr = edit_yanzhengcode.getText().toString().trim();
			if (codestr != null && codestr.equals(validateCode)) {
				// 验证成功后打开找回密码界面
				Intent intent = new Intent(ShouJiYanZheng_MainActivity.this, Find_Password_MainActivity.class);
				intent.putExtra("cardNo", shenfenzheng);
				startActivity(intent);
			} else {
				Toast.makeText(this, "验证码错误", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.top_back:
			finish();
			break;
		case R.id.btn_get_yanzhengma:
			// 获取验证码
			findMyPassword(username, shenfenzheng);
			break;
		}

	}

	/**
	 * Sends the name and card number taken from the extras, not the edited field text.
	 */
	private void findMyPassword(final String name, final String shenfenzheng) {
		dialog = myapp.dialog(this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Prepares a Looper on this worker thread before calling the web client; the
				// results still reach the UI only through the main-thread handler.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				// The integer parameter map goes to the service empty.
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userName", name);
				params.put("cardNo", shenfenzheng);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.findMyPassword("serviceBaseService", params, params_int);
					// Only state values 0 and 1 post a message, mapped directly to what 0 and what
					// 1.
					int state = baseEntity.getState();

					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}).start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// btn_get_yanzhengma is null only if onCreate has not reached viewInited.
		if (btn_get_yanzhengma != null) {
			btn_get_yanzhengma.stopJiShi();
		}
	}
}
