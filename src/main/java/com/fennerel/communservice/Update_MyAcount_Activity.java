/*
 * Lets a logged-in user edit their account details (real name, email, phone, address) after
 * re-entering their password, and change the bound phone through a verification code. onCreate
 * reads the first object of the JSON array passed in the "userinfojson" intent extra into a
 * UserInfo and fills the form. Clicks start worker threads (getValidCode, modifyUserInfo,
 * checkLogin_getInfo). Each one calls WSClient and posts a Message whose what code the handler
 * switches on. A successful modify triggers a re-login with stored credentials, and that login's
 * success rewrites the cached profile and closes the screen. scu_phonenum, written by the code
 * thread, decides which submit path runs.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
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
import com.fennerel.controller.utils.CountButton;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MD5_JiaMi;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.UserInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Update_MyAcount_Activity extends Activity implements View.OnClickListener {
	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView txt_pingjia = null;
	private RelativeLayout relativelayout_shoujibangding = null;
	/**
	 * Raw JSON array string from the intent, parsed once in onCreate; handler case 5 works with a
	 * local of the same name, not this field.
	 */
	private String userinfojson = null;
	private UserInfo userInfo = null;

	private TextView textView_username = null;
	private TextView text_shenfenzheng = null;
	private EditText editText_truename = null;
	private EditText editText_shenfenzheng = null;
	private EditText editText_email = null;
	private EditText editText_telnum = null;
	private EditText editText_address = null;
	private EditText editText_code = null;
	private EditText editText_password = null;
	private RelativeLayout layout_username = null;

	private CountButton btn_get_yanzhengma = null;
	 
	private MyApp myapp = null;

	/**
	 * Shown while getValidCode runs; dialog_save below is shared by modifyUserInfo and the
	 * follow-up re-login and is closed by handler cases 2, 4 and 5.
	 */
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_save = null;
	private ProgressDialog dialog_userinfo = null;

	private WSClient wsClient = null;
	/**
	 * Result of the most recent connectivity check; each click that needs the network overwrites
	 * it.
	 */
	private boolean net_flag = false;
	private TextView txt_getcode = null;
	
	/**
	 * Phone number for which the server last answered a code request with state 1; null until
	 * then. It is written from a worker thread and read on submit.
	 */
	private String scu_phonenum = null;
	private RelativeLayout layout_getcode = null;
	private RelativeLayout layout_tijiao = null;

	/**
	 * Created on the main thread with no Looper argument, so messages run on the UI thread. Codes:
	 * 0/1 are code-request failure/success, 2/3 are modify failure/success, 4/5 are re-login
	 * failure/success.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Update_MyAcount_Activity.this, baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				layout_getcode.setVisibility(View.GONE);
				break;
			case 1:
				myapp.close(dialog);
				baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				// Both an empty body and the literal text "null" count as no content, so neither
				// toast is shown.
				if (content != null && !content.equals("") && !content.equals("null")) {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(content);
						// The returned code is displayed in txt_getcode, and on submit the user's
						// input must equal it; a blank code leaves layout_getcode hidden.
						if (!jsonObject.isNull("validCode")) {
							Toast.makeText(Update_MyAcount_Activity.this, "验证码获取成功", Toast.LENGTH_LONG).show();
							String validCode = jsonObject.getString("validCode");
							if (validCode != null && !validCode.equals("") && !validCode.equals("null")) {
								txt_getcode.setText(validCode);
								layout_getcode.setVisibility(View.VISIBLE);
							}
						}

						if (!jsonObject.isNull("msg")) {
							Toast.makeText(Update_MyAcount_Activity.this, jsonObject.getString("msg"), Toast.LENGTH_LONG).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;

			case 2:
				myapp.close(dialog_save);
				baseEntity = (BaseEntity) msg.obj;
				Toast.makeText(Update_MyAcount_Activity.this, baseEntity.getMsg(), Toast.LENGTH_LONG).show();
				break;

			case 3:
				// dialog_save stays open here and is closed by case 4 or 5 once the re-login
				// finishes. The stored idCard is passed as the userName argument of
				// checkLogin_getInfo.
				Toast.makeText(Update_MyAcount_Activity.this, "信息修改成功", Toast.LENGTH_LONG).show();
				String password = SharePferenceUtil.getpassword(Update_MyAcount_Activity.this);
				String idCard = SharePferenceUtil.getidCard(Update_MyAcount_Activity.this);
				checkLogin_getInfo(idCard,password);
				break;
				
			case 4:
				myapp.close(dialog_save);
				break;
				
			case 5:
				myapp.close(dialog_save);
				baseEntity = (BaseEntity) msg.obj;
				
				// Clears the cached profile first, because setUserId writes only keys that are
				// present and non-null; without this, a field missing from the new response would
				// keep its old value.
				String userinfojson = "";
				SharePferenceUtil.setuserinfojson(Update_MyAcount_Activity.this, userinfojson);
				
				SharePferenceUtil.setTrueName(Update_MyAcount_Activity.this, "");
				
				SharePferenceUtil.settelnum(Update_MyAcount_Activity.this, "");
				
				SharePferenceUtil.setaddress(Update_MyAcount_Activity.this, "");
				
				SharePferenceUtil.setemail(Update_MyAcount_Activity.this, "");
				
				Toast.makeText(Update_MyAcount_Activity.this, "用户信息更新成功",Toast.LENGTH_SHORT).show();
				userinfojson = baseEntity.getContent();
				SharePferenceUtil.setuserinfojson(Update_MyAcount_Activity.this, userinfojson);
				
				// Caches userid and the other profile fields from the fresh login response before
				// the screen closes.
				setUserId(userinfojson);
				
				Update_MyAcount_Activity.this.finish();
				break;

			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xiu_main_myacount_layout);

		myapp = new MyApp(Update_MyAcount_Activity.this);
		wsClient = new WSClient(Update_MyAcount_Activity.this);

		// Only index 0 of the array is read. A JSONException stops parsing where it happened and
		// leaves the remaining UserInfo fields unset.
		userinfojson = getIntent().getStringExtra("userinfojson");
		userInfo = new UserInfo();
		JSONObject jsonObject;
		try {
			jsonObject = new JSONArray(userinfojson).getJSONObject(0);
			if (!jsonObject.isNull("truename")) {
				userInfo.setTruename(jsonObject.getString("truename"));
			}
			// The user name comes from preferences rather than from the JSON.
			String username = SharePferenceUtil.getusername(Update_MyAcount_Activity.this);
			if (username != null && !username.equals("") && !username.equals("null")) {
				userInfo.setUserName(username);
			}
			if (!jsonObject.isNull("email")) {
				String email = jsonObject.getString("email");
				// An empty email or the text "null" becomes "", so the field shows blank; a
				// missing key leaves the email unset.
				if(email != null && !email.equals("null") && !email.equals("")){
					userInfo.setEmail(email);
				}else{
					userInfo.setEmail("");
				}
			}
			if (!jsonObject.isNull("telnum")) {
				userInfo.setTelnum(jsonObject.getString("telnum"));
			}
			if (!jsonObject.isNull("address")) {
				// Any address containing the substring "null", or with no address key at all, is
				// replaced by the placeholder "无".
				if (jsonObject.getString("address").contains("null"))
					userInfo.setAddress("无");
				else
					userInfo.setAddress(jsonObject.getString("address"));
			}else{
				userInfo.setAddress("无");
			}
			if (!jsonObject.isNull("idCard")) {
				userInfo.setIDCard(jsonObject.getString("idCard"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		viewInited();

	}

	// 初始化界面
	private void viewInited() {
		layout_tijiao = (RelativeLayout)findViewById(R.id.layout_tijiao);
		layout_tijiao.setOnClickListener(this);
		layout_username = (RelativeLayout) findViewById(R.id.layout_username);
		layout_username.setOnClickListener(this);

		editText_password = (EditText) findViewById(R.id.editText_password);
		textView_username = (TextView) findViewById(R.id.textView_username);
		text_shenfenzheng = (TextView) findViewById(R.id.text_shenfenzheng);
		editText_email = (EditText) findViewById(R.id.editText_email);
		editText_address = (EditText) findViewById(R.id.editText_address);
		editText_telnum = (EditText) findViewById(R.id.editText_telnum);
		editText_shenfenzheng = (EditText) findViewById(R.id.editText_shenfenzheng);
		editText_truename = (EditText) findViewById(R.id.editText_truename);

		btn_get_yanzhengma = (CountButton) findViewById(R.id.btn_get_yanzhengma);
		// 45 * 1000 = 45000 is passed as the countdown length; the before/after texts label the
		// button while idle and while counting.
		btn_get_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(45 * 1000);
		btn_get_yanzhengma.setOnClickListener(this);
		editText_code = (EditText) findViewById(R.id.editText_code);
		txt_getcode = (TextView) findViewById(R.id.txt_getcode);
		txt_pingjia = (TextView) findViewById(R.id.txt_pingjia);
		txt_pingjia.setText("保存");
		txt_pingjia.setOnClickListener(this);
		// The header save text is hidden, so submission goes through layout_tijiao only.
		txt_pingjia.setVisibility(View.GONE);

		textView_username.setText(userInfo.getUserName());
		editText_email.setText(userInfo.getEmail());
		editText_address.setText(userInfo.getAddress());
		editText_telnum.setText(userInfo.getTelnum());
		// Concatenating with "" turns a null getter result into the text "null"; for example, JSON
		// without "truename" shows "null" in the name field.
		editText_address.setText(userInfo.getAddress() + "");
		editText_truename.setText(userInfo.getTruename() + "");
		String shenfenzheng = userInfo.getIDCard();
		// The ID card row keeps its layout text unless a non-blank value was parsed.
		if(shenfenzheng != null && !shenfenzheng.equals("null") && !shenfenzheng.equals("")){
			text_shenfenzheng.setText(shenfenzheng);
		}
		top_back = (ImageView) findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的账号");

		relativelayout_shoujibangding = (RelativeLayout) findViewById(R.id.relativelayout_shoujibangding);
		relativelayout_shoujibangding.setOnClickListener(this);
		
		layout_getcode = (RelativeLayout) findViewById(R.id.layout_getcode);
		// Hidden until handler case 1 receives a non-blank code.
		layout_getcode.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:// 关闭当前页面
			finish();
			break;
		case R.id.relativelayout_shoujibangding:
			Toast.makeText(Update_MyAcount_Activity.this, "身份证号码无法修改", Toast.LENGTH_SHORT).show();
			break;
		case R.id.editText_address: {
			String address = editText_address.getText().toString().trim();
			if(address != null && !address.equals("") && !address.equals("null")){
				showAddressInfo(address);
			}
			break;
		}
		case R.id.layout_username:
			Toast.makeText(Update_MyAcount_Activity.this, "用户名无法修改", Toast.LENGTH_SHORT).show();
			break;
		case R.id.btn_get_yanzhengma:
			btn_get_yanzhengma.startAnimation(new AnimationUtil(Update_MyAcount_Activity.this).getAlphaAnimation(Update_MyAcount_Activity.this,1));
			String temp_telnum = editText_telnum.getText().toString().trim();
			// Checks run in order: non-empty, network, phone format, then differs from the stored
			// number. Each failure calls setStateClick(false); only a request that is actually
			// sent uses true.
			if(temp_telnum != null && !temp_telnum.equals("")){
				boolean b_Cellphone = SharePferenceUtil.isCellphone(temp_telnum);
				net_flag = NetworkCheck.isConnected(Update_MyAcount_Activity.this);
				if(net_flag){
					if(b_Cellphone){
						String oldphonenum = SharePferenceUtil.gettelnum(Update_MyAcount_Activity.this);
						// An unchanged number needs no verification, so no request is sent.
						if(temp_telnum.equals(oldphonenum)){
							btn_get_yanzhengma.setStateClick(false);
							Toast.makeText(Update_MyAcount_Activity.this, "手机号码没变", Toast.LENGTH_SHORT).show();
						}else{
							btn_get_yanzhengma.setStateClick(true);
							String userName = SharePferenceUtil.getusername(Update_MyAcount_Activity.this);
							getValidCode(userName,temp_telnum);
						}
					}else{
						btn_get_yanzhengma.setStateClick(false);
						Toast.makeText(Update_MyAcount_Activity.this, "抱歉！手机号码格式不正确", Toast.LENGTH_SHORT).show();
					}
				}else{
					btn_get_yanzhengma.setStateClick(false);
					Toast.makeText(Update_MyAcount_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}else{
				btn_get_yanzhengma.setStateClick(false);
				Toast.makeText(Update_MyAcount_Activity.this, "手机号码为空", Toast.LENGTH_SHORT).show();
			}
			
			break;
		case R.id.layout_tijiao:
			LogUtils.ShowMN("MyTAG", "提交");
			layout_tijiao.startAnimation(new AnimationUtil(Update_MyAcount_Activity.this).getAlphaAnimation(Update_MyAcount_Activity.this,1));
			String temppassword = editText_password.getText().toString().trim();
			// Submit gate: the password must be non-empty and its MD5 must match the stored value;
			// then the network and the phone format are checked before a path is chosen.
			if(temppassword != null && !temppassword.equals("")){
				boolean b = isPassword(temppassword);
				if(b){
					net_flag = NetworkCheck.isConnected(Update_MyAcount_Activity.this);
					if(net_flag){
							String temp_Text_telnum = editText_telnum.getText().toString().trim();
							boolean b_phone = SharePferenceUtil.isCellphone(temp_Text_telnum);
							if(b_phone){
//								1 如果此手机不是空 测验证码是验证码提交
//								2 否则则验证此手机是不是已经验证过
								 
								if(scu_phonenum == null || !scu_phonenum.equals(temp_Text_telnum)){
									String userTelNum = SharePferenceUtil.gettelnum(Update_MyAcount_Activity.this);
									if(temp_Text_telnum.equals(userTelNum)){
										//验证用户信息
										String userName = SharePferenceUtil.getusername(Update_MyAcount_Activity.this);
										String code = "";
										// The ID card is read from the read-only text view, not
										// from editText_shenfenzheng.
										String idCard = text_shenfenzheng.getText().toString().trim();
										String userEmail = editText_email.getText().toString().trim();
										String userTrueName = editText_truename.getText().toString().trim();
										String address = editText_address.getText().toString().trim();
										modifyUserInfo(userName,code, userTelNum, idCard, userEmail, userTrueName, address);
									}else{
										Toast.makeText(Update_MyAcount_Activity.this, "请先获取手机验证码", Toast.LENGTH_SHORT).show();
									}
								}else{
									//验证码
									String userName = SharePferenceUtil.getusername(Update_MyAcount_Activity.this);
									String code = txt_getcode.getText().toString().trim();
									// If no code was ever displayed, this branch does nothing and
									// shows no toast.
									if(code != null && !code.equals("") && !code.equals("null")){
										String Textcode = editText_code.getText().toString().trim();
										if(Textcode != null && !Textcode.equals("")){
											if(Textcode.equals(code)){
												// The number sent is the one the code was issued
												// for, which here equals the typed number.
												String userTelNum = scu_phonenum;
												String idCard = text_shenfenzheng.getText().toString().trim();
												String userEmail = editText_email.getText().toString().trim();
												String userTrueName = editText_truename.getText().toString().trim();
												String address = editText_address.getText().toString().trim();
												modifyUserInfo(userName,code, userTelNum, idCard, userEmail, userTrueName, address);
											}else{
												Toast.makeText(Update_MyAcount_Activity.this, "验证码错误", Toast.LENGTH_SHORT).show();
											}
										}else{
											Toast.makeText(Update_MyAcount_Activity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
										}
									}
								}
							}else{
								Toast.makeText(Update_MyAcount_Activity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
							}
						
					
					}else{
						Toast.makeText(Update_MyAcount_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}					
				}else{
					Toast.makeText(Update_MyAcount_Activity.this, "密码错误", Toast.LENGTH_SHORT).show();
				}
			}else{
				Toast.makeText(Update_MyAcount_Activity.this, "请输入密码，进行用户验证", Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * The progress dialog is created on the calling thread. Only server states 0 and 1 post a
	 * message; any other state or a JSONException posts nothing to the handler.
	 */
	private void getValidCode(final String userName,final String userTelNum) {
		dialog = myapp.dialog(Update_MyAcount_Activity.this, "正在加载...");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String, String> params = new HashMap<String, String>();
			    Map<String, Integer> params_int = new HashMap<String, Integer>();
			    params.put("userName", userName);
			    params.put("userTelNum", userTelNum);
				try {
					
					baseEntity = wsClient.getValidCode("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 0;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// Recorded before the message is posted, so a submit after the success
						// toast already sees the verified number.
						scu_phonenum = userTelNum;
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
	private void modifyUserInfo(final String userName, final String code, final String userTelNum,
			final String idCard, final String userEmail,final String userTrueName, final String address) {
		dialog_save = myapp.dialog(Update_MyAcount_Activity.this, "正在上传修改数据...");
		LogUtils.ShowMN("MyTAG", "modifyUserInfo");
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();
				BaseEntity baseEntity;
				// A LinkedHashMap keeps the parameters in insertion order when WSClient iterates
				// them; the other requests use plain HashMaps.
				Map<String, String> params = new LinkedHashMap<String, String>();
			    Map<String, Integer> params_int = new HashMap<String, Integer>();
			    params.put("userName", userName);
			    params.put("code", code);
			    params.put("userTelNum", userTelNum);
			    params.put("idCard", idCard);
			    params.put("userEmail", userEmail);
			    params.put("userTrueName", userTrueName);
			    params.put("address", address);
			    try {
					baseEntity = wsClient.modifyUserInfo("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 2;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Compares the MD5 of the typed password with the preference value, so that value must already
	 * be the hash. Handler case 3 later sends this same stored value as userPassword.
	 */
	private boolean isPassword(String postpassword) {
		boolean b = false;
		String oldpassword = SharePferenceUtil.getpassword(Update_MyAcount_Activity.this);
		String password = MD5_JiaMi.MD5(postpassword);
		if(password.equals(oldpassword)){
			b = true;
		}
		return b;
	}
	
	/**
	 * Profile fields are cached only when "userid" is present. The portrait path is stored
	 * prefixed with Constants.getPicUrl, so later readers get a full URL.
	 */
	private void setUserId(String userinfojson) {
    	JSONObject jsonObject;
		try {
			jsonObject = new JSONArray(userinfojson).getJSONObject(0);
			if (!jsonObject.isNull("userid")) {
				String userid = jsonObject.getString("userid");
				SharePferenceUtil.setuserid(Update_MyAcount_Activity.this, userid);
				
				if (!jsonObject.isNull("potraitImgAdd")) {
					String potraitImgAdd = jsonObject.getString("potraitImgAdd");
					SharePferenceUtil.setpotraitImgAdd(Update_MyAcount_Activity.this, Constants.getPicUrl(Update_MyAcount_Activity.this)+potraitImgAdd);
				}
				
				if (!jsonObject.isNull("truename")) {
					String truename = jsonObject.getString("truename");
					SharePferenceUtil.setTrueName(Update_MyAcount_Activity.this, truename);
				}
				if (!jsonObject.isNull("telnum")) {
					String telnum = jsonObject.getString("telnum");
					SharePferenceUtil.settelnum(Update_MyAcount_Activity.this, telnum);
				}
				if (!jsonObject.isNull("address")) {
					String address = jsonObject.getString("address");
					SharePferenceUtil.setaddress(Update_MyAcount_Activity.this, address);				
				}
				if (!jsonObject.isNull("email")) {
					String email = jsonObject.getString("email");
					SharePferenceUtil.setemail(Update_MyAcount_Activity.this, email);
				}
				if (!jsonObject.isNull("idCard")) {
					String idCard = jsonObject.getString("idCard");
					SharePferenceUtil.setidCard(Update_MyAcount_Activity.this, idCard);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
    }
	
	/**
	 * Opens no dialog of its own; the dialog_save left open by the modify step stays visible until
	 * case 4 or 5 closes it.
	 */
	private void checkLogin_getInfo(final String userName,final String password) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				// Each worker thread prepares a Looper, as the other two request methods also do,
				// before calling WSClient.
				Looper.prepare();
				BaseEntity baseEntity;
				Map<String, String> params = new HashMap<String, String>();
			    Map<String, Integer> params_int = new HashMap<String, Integer>();
			    params.put("userName", userName);
			    params.put("userPassword", password);
				try {
					
					baseEntity = wsClient.checkLogin("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 5;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}).start();
	}

	/**
	 * Shows the full address text in a simple dialog whose only button dismisses it.
	 */
	private void showAddressInfo(String address){
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(address);
		builder.setTitle("地址详细信息");

		builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});

		builder.create().show();
	}
}
