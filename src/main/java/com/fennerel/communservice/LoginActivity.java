/*
 * Runs a login screen that takes an ID number and a password. It masks the ID on screen while
 * keeping the real value in shenfenzheng, and sends the credentials to WSClient on a background
 * thread. Each worker thread reports back by posting a numbered Message to handler on the main
 * thread. The handler closes the progress dialog, stores the returned user JSON through
 * SharePferenceUtil and picks the next screen. The extras read in onResume decide that screen:
 * GuideId, chakangeren, wobanshi or xiugai. A non-empty xiugai turns the screen into a
 * verification step that uses checkLogin_XiuGaiYZ and codes 5 and 6 instead of checkLogin and
 * codes 0 and 1.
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
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MD5_JiaMi;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户登录
 */
public class LoginActivity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView text_Register = null;
	private TextView text_findMyPassword = null;
	private EditText edit_username = null;
	private EditText edit_password = null;
	private RelativeLayout layout_denglu = null;
	private Animation animation = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private WSClient wsClient = null;
	/**
	 * Set by the login threads from the submitted ID and from the password after MD5_JiaMi.MD5,
	 * just before they post a success message, so the handler stores that processed password
	 * rather than the typed one.
	 */
	private String username = null;
	private String userpassword = null;
	/**
	 * Read from the GuideId extra in onResume and reset to null when the intent has no extras;
	 * after a normal login a non-null value leads to getServiceMaterials.
	 */
	private String GuideId = null;
	private Bundle bundle = null;
	private String chakangeren = null;
	/**
	 * The real, unmasked account text: the watcher on edit_username keeps it in step with each
	 * edit, and onClick submits it instead of the field's masked contents. It starts empty so the
	 * first substring splice works.
	 */
	private String shenfenzheng = "";
	/**
	 * Guard for the watcher: true means the next text change came from the user and must be
	 * mirrored into shenfenzheng; it is set false before the code's own setText so that re-entrant
	 * callback skips mirroring.
	 */
	private boolean isFirst = true;
	private String wobanshi = null;
	private boolean net_flag = false;
	/**
	 * When non-empty, switches the screen to verification mode: onResume relabels it, onClick
	 * calls checkLogin_XiuGaiYZ, and case 6 opens Update_MyAcount_Activity.
	 */
	private String xiugai = null;
	private TextView txt_denglushow = null;

	/**
	 * Created with the activity on the main thread, so messages posted by the worker threads run
	 * on the UI thread, where toasts, preference writes and startActivity happen. Codes 0/1 are
	 * login failure/success, 2/3 service-material results and 5/6 verification failure/success.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String str = baseEntity.getMsg();
				// Shows the server's message when there is one; a null message falls back to a
				// generic failure text.
				if (str != null) {
					Toast.makeText(LoginActivity.this, str,
							Toast.LENGTH_LONG).show();
				} else {
					Toast.makeText(LoginActivity.this, "登录失败",
							Toast.LENGTH_LONG).show();
				}
				break;
			case 1:
				myapp.close(dialog);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				Toast.makeText(LoginActivity.this, "登录成功",
						Toast.LENGTH_SHORT).show();
				SharePferenceUtil.setStateDaiban(
						LoginActivity.this, true);
				String userinfojson = baseEntity1.getContent();
				LogUtils.ShowMN("userinfojson1", userinfojson);
				SharePferenceUtil.setpassword(LoginActivity.this,
						userpassword);
				SharePferenceUtil.setuserinfojson(LoginActivity.this,
						userinfojson);
				setUserId(userinfojson);
				// Login opens MainActivity, without finishing this screen, only when GuideId is
				// null or empty and both other extras are null. Otherwise the checks run in order,
				// GuideId first. That test is for null only, so an empty GuideId with chakangeren
				// or wobanshi set still calls getServiceMaterials with the empty id.
				if ((GuideId == null
						|| GuideId.equals("")) && chakangeren == null && wobanshi == null) {
					Intent intent = new Intent(LoginActivity.this,
							MainActivity.class);
					startActivity(intent);
				} else {
					if (GuideId != null) {
						// getServiceMaterials posts code 2 or 3, and each of those opens the next
						// screen and finishes this one.
						getServiceMaterials(GuideId);
					} else if (chakangeren != null) {
						if (null != userinfojson && !userinfojson.equals("")) {
							Intent intent_zhanghao = new Intent(
									LoginActivity.this,
									MyCount_Activity.class);
							intent_zhanghao.putExtra("userinfojson",userinfojson);
							startActivity(intent_zhanghao);
							finish();
						}
					} else if (wobanshi != null) {
						Intent intent_wobanshi = new Intent(LoginActivity.this,
								MyBanShi_ListViewActivity.class);
						startActivity(intent_wobanshi);
						finish();
					} else {
						finish();
					}
				}
				break;
			case 2:

				myapp.close(dialog);
				// Service state 0: open online filing for the same GuideId.
				Intent intent = new Intent(LoginActivity.this,
						OnlineShenBao_Activity.class);
				intent.putExtra("GuideId", GuideId);
				startActivity(intent);
				finish();
				break;
			case 3:
				myapp.close(dialog);
				// Service state 1: open the material list for the same GuideId.
				Intent intent_shenbao = new Intent(LoginActivity.this,
						CaiLiao_ListViewActivity.class);
				intent_shenbao.putExtra("GuideId", GuideId);
				startActivity(intent_shenbao);
				finish();
				break;
			case 4:
				myapp.close(dialog);
				break;
			case 5:
				myapp.close(dialog);
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				Toast.makeText(LoginActivity.this, baseEntity2.getMsg(),Toast.LENGTH_LONG).show();
				break;
			case 6:
				myapp.close(dialog);
				BaseEntity baseEntity3 = (BaseEntity) msg.obj;
				
				// Wipes the stored profile values first, because setUserId writes a field only
				// when the response carries it; otherwise a field missing from this account would
				// keep an earlier account's value.
				SharePferenceUtil.setpassword(LoginActivity.this,"");
				SharePferenceUtil.setuserid(LoginActivity.this,"");
				SharePferenceUtil.setuserinfojson(LoginActivity.this,"");
				SharePferenceUtil.setusername(LoginActivity.this,"");
				SharePferenceUtil.setTrueName(LoginActivity.this, "");
				SharePferenceUtil.settelnum(LoginActivity.this, "");
				SharePferenceUtil.setaddress(LoginActivity.this, "");
				SharePferenceUtil.setemail(LoginActivity.this, "");
				
				Toast.makeText(LoginActivity.this, "登录成功",Toast.LENGTH_SHORT).show();
				SharePferenceUtil.setStateDaiban(LoginActivity.this, true);
				String userinfojson1 = baseEntity3.getContent();
				// Stores the submitted ID as the user name; setUserId below overwrites it when the
				// response includes userLogin.
				SharePferenceUtil.setusername(LoginActivity.this,username);
				SharePferenceUtil.setpassword(LoginActivity.this,userpassword);
				SharePferenceUtil.setuserinfojson(LoginActivity.this,userinfojson1);
				setUserId(userinfojson1);
				// Without a non-empty xiugai the screen stays open after a successful
				// verification.
				if(xiugai != null && !xiugai.equals("")){
				Intent intent_xiugai = new Intent(LoginActivity.this,
						Update_MyAcount_Activity.class);
				intent_xiugai.putExtra("userinfojson",userinfojson1);
				startActivity(intent_xiugai);
				xiugai = null;
				finish();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_denglu_layout);
		wsClient = new WSClient(LoginActivity.this);
		viewInited();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-read on every resume. When there are no extras only GuideId is cleared; chakangeren,
		// wobanshi and xiugai keep their earlier values.
		bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("GuideId")) {
				GuideId = bundle.getString("GuideId");
			}
			if (bundle.containsKey("chakangeren")) {
				chakangeren = bundle.getString("chakangeren");
			}
			if (bundle.containsKey("wobanshi")) {
				wobanshi = bundle.getString("wobanshi");
			}
			if(bundle.containsKey("xiugai")){
				xiugai = bundle.getString("xiugai");
				if(xiugai != null && !xiugai.equals("")){
					String idCard = SharePferenceUtil.getidCard(this);
					if(idCard != null && !idCard.equals("")){
						// The stored ID becomes the real value directly. isFirst is set false so
						// the setText below is not mirrored into shenfenzheng again; the watcher
						// sets it back to true when the text is longer than six characters.
						shenfenzheng = idCard;
						isFirst = false;
						// Shows the first six characters plus one asterisk for each remaining
						// character, so the display keeps the ID's length. Example: a 10-character
						// ID gives getMask(9) = four asterisks, 6 + 4 = 10. IDs longer than 14
						// keep their tail from index 14, and six or fewer are shown as they are.
						if(idCard.length()>6 && idCard.length() <15){
							edit_username.setText(idCard.substring(0, 6)+getMask(idCard.length()-1));
						}else if(idCard.length()>14){
							edit_username.setText(idCard.substring(0, 6)+"********"+idCard.substring(14));
						}else{
							edit_username.setText(idCard);
						}
					}
					txt_city_center.setText("用户验证");
					txt_denglushow.setText("验  证");
					text_findMyPassword.setVisibility(View.GONE);
					text_Register.setVisibility(View.GONE);
				}
			}
		} else {
			GuideId = null;
		}
	}
	
	/**
	 * Maps 6..13 to 1..8 asterisks (value minus 5) and any other value to an empty string. Called
	 * with idCard.length()-1 for IDs of 7 to 14 characters, that yields length minus 6 asterisks.
	 */
	private String getMask(int length){
    	return length == 6?"*":length == 7?"**":length==8?"***":length==9?"****" :length==10?"*****":length==11?"******":length==12?"*******":length==13?"********":"";
    }

	private void viewInited() {
		// edit_username must be bound here because onResume, which runs after onCreate, may write
		// into it.
		myapp = new MyApp(LoginActivity.this);
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);

		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("用户登录");
		edit_username = (EditText) findViewById(R.id.edit_username);
		edit_password = (EditText) findViewById(R.id.edit_password);

		layout_denglu = (RelativeLayout) findViewById(R.id.layout_denglu);
		layout_denglu.setOnClickListener(this);

		text_Register = (TextView) findViewById(R.id.text_Register);
		text_Register.setOnClickListener(this);
		text_findMyPassword = (TextView) findViewById(R.id.text_findMyPassword);
		text_findMyPassword.setOnClickListener(this);
		
		txt_denglushow = (TextView) findViewById(R.id.txt_denglushow);
		// Masks the middle digits of the ID number on screen while the real input is kept in shenfenzheng
		edit_username.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Mirrors the user's edit into shenfenzheng using onTextChanged's arguments: at
				// position start, count new characters replaced before old ones.
				if (isFirst) {
					// Pure insertion splices the typed characters in at start. Example:
					// shenfenzheng "12345" with "6" typed at start 5 becomes "123456".
					if (before == 0) {
						LogUtils.ShowMN("MyTAG", "start=" + start);
						LogUtils.ShowMN("MyTAG", "before=" + before);
						LogUtils.ShowMN("MyTAG",
								"per="
										+ s.toString().substring(start,
												s.length()));
						shenfenzheng = shenfenzheng.substring(0, start)
								+ s.toString().substring(start, start + count)
								+ shenfenzheng.substring(start);
						LogUtils.ShowMN("MyTAG", "shenfenzheng===="
								+ shenfenzheng);
					}
					// Deletion or replacement drops before characters of the real value at start
					// and inserts the new ones, so deleting a displayed '*' removes the real
					// character under it.
					if (before > 0) {
						shenfenzheng = shenfenzheng.substring(0, start)
								+ s.toString().substring(start, start + count)
								+ shenfenzheng.substring(start + before);
						LogUtils.ShowMN("MyTAG", "shenfenzheng====" + shenfenzheng);
					}

				}

				// For 7 to 14 characters the last one is replaced with '*'. Typed one at a time,
				// each character is masked as it arrives: a 7th character after "123456" shows
				// "123456*". setText re-enters this method with isFirst already false, so the
				// nested call only sets isFirst back to true; the cursor then moves to the end.
				if (s.length() >= 7 && s.length() <= 14) {
					CharSequence per = s.toString().substring(0, s.length() - 1)+ "*";
					if (isFirst) {
						isFirst = false;
						edit_username.setText(per);
						edit_username.setSelection(per.length());
					} else {
						isFirst = true;
					}

				}else if(s.length() >14){
					if (isFirst) {
						isFirst = false;
						CharSequence per = s.toString().substring(0,6)+"********" + s.toString().substring(14, s.length());
						edit_username.setText(per);
						edit_username.setSelection(per.length());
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
		case R.id.top_back:
			finish();
			break;
		case R.id.layout_denglu:
			layout_denglu.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			net_flag = NetworkCheck.isConnected(LoginActivity.this);
			if (net_flag) {
				
				// Shake used to flag the empty field: it slides from -30 to 30 pixels over 200 ms
				// and repeats twice, for three passes.
				TranslateAnimation anim = new TranslateAnimation(- 30f, 30f, 0F, 0f);  
				anim.setDuration(200);  
				anim.setRepeatCount(2);  
				anim.setRepeatMode(0);
				// Takes the unmasked value kept by the watcher, not edit_username's asterisk text.
				// This local hides the username field, which only the login threads set.
				String username = shenfenzheng;
				String password = edit_password.getText().toString().trim();
				if (username == null || username.equals("")) {
					if (password != null && !password.equals("")) {
						edit_username.setAnimation(anim);
						anim.start();
						Toast.makeText(LoginActivity.this, "请输入账号",
								Toast.LENGTH_SHORT).show();
					} else {
						edit_username.setAnimation(anim);
						anim.start();
						Toast.makeText(LoginActivity.this, "请输入账号和密码",
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (password == null || password.equals("")) {
						edit_password.setAnimation(anim);
						anim.start();
						Toast.makeText(LoginActivity.this, "请输入密码",
								Toast.LENGTH_SHORT).show();
					} else {
						// Only the MD5_JiaMi.MD5 output is sent and, after a success, stored.
						password = MD5_JiaMi.MD5(password);
						
						// The literal text "null" counts as no verification mode here, while case
						// 6 tests only for null and empty.
						if(xiugai != null && !xiugai.equals("") && !xiugai.equals("null")){
							Log.e("Count", "身份证：" + username);
							checkLogin_XiuGaiYZ(username, password);
						
						}else{
						    LogUtils.ShowMN("MyTAG", "身份证：" + username); 
							checkLogin(username, password);
						}
					}
				}
			} else {
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_network) , Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.text_findMyPassword:
			// The password-recovery and register screens open only when a network connection is
			// reported.
			net_flag = NetworkCheck.isConnected(LoginActivity.this);
			if (net_flag) {
				Intent intent = new Intent(LoginActivity.this,Confirm_Acont_MainActivity.class);
				startActivity(intent);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
		    } else {
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.text_Register:
			text_Register.startAnimation(new AnimationUtil(LoginActivity.this).getAlphaAnimation(LoginActivity.this, 1));
			net_flag = NetworkCheck.isConnected(LoginActivity.this);
			if (net_flag) {
				Intent intent_Register = new Intent(LoginActivity.this,UserRegister_Activity.class);
				startActivity(intent_Register);
				overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
			} else {
				Toast.makeText(LoginActivity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * 方法: 加载服务材料
	 * 
	 * @param Id
	 *            事项Id
	 */
	public void getServiceMaterials(String Id) {
		// Copied into a final local so the anonymous Runnable can read it.
		final String guideId = Id;
		dialog = myapp.dialog(LoginActivity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A Looper is prepared on the worker thread before calling WSClient; results
				// return through handler, which belongs to the main thread.
				Looper.prepare();
				Map<String, String> params_str = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_str.put("serviceId", guideId);
				try {
					BaseEntity baseEntity = wsClient.getServiceMaterials("serviceBaseService", params_str, params_int);
					int state = baseEntity.getState();
					// State 0 sends code 2 with no payload, state 1 sends code 3 with the entity.
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Calls WSClient.checkLogin off the main thread and turns state 0 into code 0 and state 1 into
	 * code 1.
	 */
	private void checkLogin(final String userName, final String password) {
		dialog = myapp.dialog(LoginActivity.this, "正在登录...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params_str = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_str.put("userName", userName);
				params_str.put("userPassword", password);
				try {
					BaseEntity baseEntity = wsClient.checkLogin("serviceBaseService", params_str, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// Written before sendMessage so that case 1 on the main thread reads this
						// attempt's values.
						username = userName;
						userpassword = password;
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 1;
						handler.sendMessage(msg);

					}
				} catch (JSONException e) {
					// A JSON parsing failure is reported as a failed login carrying a locally
					// built network-error message.
					Message msg = Message.obtain();
					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("网络异常");
					msg.what = 0;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Sends the same request as checkLogin, but maps results to codes 5 and 6 for the verification
	 * flow, and a JSON error is only printed.
	 */
	private void checkLogin_XiuGaiYZ(final String userName, final String password) {
		dialog = myapp.dialog(LoginActivity.this, "正在登录...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params_str = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_str.put("userName", userName);
				params_str.put("userPassword", password);
				try {
					BaseEntity baseEntity = wsClient.checkLogin("serviceBaseService", params_str, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						username = userName;
						userpassword = password;
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 6;
						handler.sendMessage(msg);

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Parses the user JSON as an array and copies the first object's profile fields into
	 * preferences. Nothing is written unless userid is present and non-null, and each other field
	 * is written only when present and non-null. An empty or malformed array throws JSONException,
	 * which is caught and printed, leaving preferences as they were.
	 */
	private void setUserId(String userinfojson1) {
		try {
			JSONArray jarray = new JSONArray(userinfojson1);
			JSONObject jo = jarray.getJSONObject(0);
			if (!jo.isNull("userid")) {
				String userid = jo.getString("userid");
				SharePferenceUtil.setuserid(LoginActivity.this, userid);
				if (!jo.isNull("potraitImgAdd")) {
					// Stored as a full address: the picture base from Constants.getPicUrl followed
					// by the returned path.
					String potraitImgAdd = jo.getString("potraitImgAdd");
					SharePferenceUtil.setpotraitImgAdd(LoginActivity.this,
							Constants.getPicUrl(LoginActivity.this)
									+ potraitImgAdd);
				}
				if (!jo.isNull("truename")) {
					String truename = jo.getString("truename");
					SharePferenceUtil.setTrueName(LoginActivity.this,truename);
				}
				if (!jo.isNull("userLogin")) {
					String userLogin = jo.getString("userLogin");
					SharePferenceUtil.setusername(LoginActivity.this,userLogin);
				}
				if (!jo.isNull("telnum")) {
					String telnum = jo.getString("telnum");
					SharePferenceUtil.settelnum(LoginActivity.this, telnum);
				}
				if (!jo.isNull("address")) {
					String address = jo.getString("address");
					SharePferenceUtil.setaddress(LoginActivity.this, address);
				}
				if (!jo.isNull("email")) {
					String email = jo.getString("email");
					SharePferenceUtil.setemail(LoginActivity.this, email);
				}
				if (!jo.isNull("idCard")) {
					String idCard = jo.getString("idCard");
					SharePferenceUtil.setidCard(LoginActivity.this, idCard);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
