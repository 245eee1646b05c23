/*
 * Collects a user's name and ID card number, masks part of the ID number as it is typed, and sends
 * both to a web service to confirm the account. A tap on the next button checks the network and
 * the inputs, then runs the request on a worker thread. The worker posts the reply to `handler`,
 * which runs on the main thread. On reply state 1, `handler` stores the name and opens the phone
 * verification screen with the reply content, name and card number.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 确认帐号
 *
 */
public class Confirm_Acont_MainActivity extends Activity implements
		View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private EditText edit_username = null, edit_name = null,
			edit_shenfenzheng = null;
	private RelativeLayout layout_next = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;

	private WSClient wsClient = null;
	/**
	 * `shenfenzheng` holds the real ID digits as typed, while the `EditText` may show `*` in their
	 * place. It starts as `""` so that the first keystroke can append to it.
	 */
	private String username = null, name = null, shenfenzheng = "";
	private boolean isFirst = true;// 防止setText再次触发时重复记录输入
	private boolean net_flag=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.confirmacount_layout);
		wsClient = new WSClient(Confirm_Acont_MainActivity.this);
		viewInited();
	}

	private void viewInited() {
		
		// `myapp` creates the loading dialog in `findMyPassword` and closes it in `handler`.
		myapp = new MyApp(Confirm_Acont_MainActivity.this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("确认帐号");

		edit_username = (EditText) findViewById(R.id.edit_username);
		
		edit_name = (EditText) findViewById(R.id.edit_name);
		edit_shenfenzheng = (EditText) findViewById(R.id.edit_shenfenzheng);

		layout_next = (RelativeLayout) findViewById(R.id.layout_next);
		layout_next.setOnClickListener(this);


		// The watcher keeps `shenfenzheng` in step with each edit and rewrites the visible text so
		// that characters 7 to 14 appear as `*`.
		edit_shenfenzheng.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (isFirst) {
					// `before == 0` is treated as an insertion, so the newest character (the last
					// one in `s`) is appended to the real number.
					if (before == 0) {
						shenfenzheng = shenfenzheng + s.charAt(s.length() - 1);
					}
					// `before == 1` is treated as a single deletion, so the last real character is
					// dropped to match the shortened field.
					if (before == 1) {
						shenfenzheng = shenfenzheng.substring(0,
								shenfenzheng.length() - 1);
					}
				}
				// 第7-14位显示为*
				if (s.length() >= 7 && s.length() <= 14) {
					// 去掉最后一位
					String withoutLast = s.toString().substring(0, s.length() - 1);
					CharSequence masked = withoutLast + "*";
					// The `setText` call re-enters `onTextChanged` at once. Because `isFirst` is
					// now false, that nested call records nothing and takes the else branch, which
					// resets `isFirst` to true. Example: typing `7` after `123456` gives s
					// `1234567`, the real number `1234567` and the shown text `123456*`. The
					// nested call sees length 7 and only restores the flag.
					if (isFirst) {
						isFirst = false;
						edit_shenfenzheng.setText(masked);
						// Replacing the text would move the cursor, so it is put back at the end
						// for the next keystroke.
						edit_shenfenzheng.setSelection(masked.length());
					} else {
						isFirst = true;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_next:
			layout_next.startAnimation(new AnimationUtil(
					Confirm_Acont_MainActivity.this).getAlphaAnimation(
					Confirm_Acont_MainActivity.this, 1));
			username = edit_username.getText().toString().trim();
			name = edit_name.getText().toString().trim();
			// Without a connected network (Wi-Fi or mobile data) the no_network toast is shown.
			net_flag=NetworkCheck.isConnected(Confirm_Acont_MainActivity.this);
			// Checks run in order (network, then name, then ID number), and only the first failure
			// shows a toast.
			if (net_flag) {
				if (name != null && !name.equals("")) {
					if (shenfenzheng != null && !shenfenzheng.equals("")) {
						// Sends the unmasked number kept by the watcher, not the masked text shown
						// in the field.
						findMyPassword(name, shenfenzheng);
					} else {
						Toast.makeText(Confirm_Acont_MainActivity.this,
								"身份证号码不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(Confirm_Acont_MainActivity.this, "姓名不能为空",
							Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(Confirm_Acont_MainActivity.this,
						Confirm_Acont_MainActivity.this.getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.top_back:
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Same request as the two-argument version below, but it sends only `userName`.
	 */
	private void findMyPassword(final String userName) {
		dialog = myapp.dialog(Confirm_Acont_MainActivity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseEntity baseEntity = null;
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				params.put("userName", userName);
				try {
					baseEntity = wsClient.findMyPassword(
							"serviceBaseService", params, params_int);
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

	private void findMyPassword(final String name, final String shenfenzheng) {
		// The dialog is opened on the main thread before the worker starts; `handler` closes it
		// when a reply with state 0 or 1 arrives.
		dialog = myapp.dialog(Confirm_Acont_MainActivity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				BaseEntity baseEntity = null;
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				// Parameter keys `userName` and `cardNo` go in the string map; the integer map is
				// sent empty.
				params.put("userName", name);
				params.put("cardNo", shenfenzheng);
				try {
					baseEntity = wsClient.findMyPassword(
							"serviceBaseService", params, params_int);
					// Only states 0 and 1 are posted to `handler`, each carrying the entity. Any
					// other state posts nothing, and a `JSONException` only prints its stack
					// trace.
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

	/**
	 * The handler is created along with the activity on the main thread, so `handleMessage` runs
	 * there and can show toasts and start activities.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Confirm_Acont_MainActivity.this, baseEntity.getMsg(),
						Toast.LENGTH_LONG).show();
				break;
			case 1:
				myapp.close(dialog);
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Confirm_Acont_MainActivity.this, baseEntity.getMsg(),
						Toast.LENGTH_LONG).show();
				// Uses the `name` and `shenfenzheng` fields as they stand when the message is
				// handled, which are the values read at the last button tap.
				SharePferenceUtil.setTrueName(Confirm_Acont_MainActivity.this,
						name);
				Intent intent = new Intent(Confirm_Acont_MainActivity.this,
						ShouJiYanZheng_MainActivity.class);
				String jsonstr = baseEntity.getContent();
				Log.d("TAG", jsonstr);
				intent.putExtra("jsonstr", jsonstr);
				intent.putExtra("username", name);
				intent.putExtra("cardNo", shenfenzheng);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
	};
}
