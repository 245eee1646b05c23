/*
 * Runs the user registration screen: it collects account, contact and identity fields, asks the
 * web service for an SMS verification code, registers the user and then logs in automatically.
 * Each network call goes through WSClient on a new background thread, which posts a Message whose
 * what code (0 to 6) picks a branch in the handler; the handler runs on the main thread and
 * updates the UI and shared preferences. Registration only proceeds after a code request has
 * succeeded, because the handler's what=3 branch stores the server's code in validateCode, which
 * is then compared with the typed code. A successful registration (what=1) starts checkLogin, and
 * a successful login (what=6) saves the profile and opens MainActivity.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.Constants;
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
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户注册界面，
 * 获取验证码 getNewUserValidCode
 * 用户注册 userReg
 * 用户登录 checkLogin
 */
public class UserRegister_Activity extends Activity implements View.OnClickListener{
	
	private ImageView top_back=null;//返回键
	
	private TextView  txt_city_center=null;//标题
	
	private TextView txt_getcode=null;//获取验证码
	
	
	private EditText  edit_userName=null;//用户名帐号
	private EditText  edit_password=null;//密码
	
	private EditText  edit_userTelNum=null;//用户电话
	private EditText  edit_userEmail=null;//用户email
	
	private EditText  edit_userTrueName=null;//用户真实姓名
	
	private EditText edit_address=null;
	private EditText edit_userCardId=null;//身份证
	
	
	
	private RelativeLayout layout_Register=null;//注册按钮
	
	private  Animation animation=null;//动画类
	
	/**
	 * Used only to create and close the progress dialog in this class.
	 */
	private MyApp myapp=null;//程序自定义类，相当于类全局变量控制的作用
	
	/**
	 * Shared between the request methods that open it (userReg, userBindTel) and the handler
	 * branches 0, 1 and 4 that close it.
	 */
	private ProgressDialog dialog=null;
	
	private  WSClient wsClient=null;//连接web service服务的对象 封装好各种连接的方法
	
	private UserInfo userInfo=null;
	private CountButton btn_get_yanzhengma = null;//获取验证码
	
	private EditText edit_msgcode=null;//验证码
	
	/**
	 * Stays null until a code request succeeds and the what=3 branch parses the server reply, so
	 * the register button refuses every attempt before that.
	 */
	private String validateCode=null;//接收验证码
	
	/**
	 * Written by both the focus listener and the register check, so it holds the result of
	 * whichever phone validation ran last.
	 */
	private boolean state_phoneNum;//判断手机号格式是否正确
	/**
	 * Set on each register click and read again in the what=1 log line and the what=6 branch, so
	 * it must hold the account typed when the request was sent.
	 */
	private String userName=null;//用户名帐号
	
	// 网络和Webservice是否通畅
	private boolean net_flag = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_main_register_layout);
		viewInited();
		
		// The client is built after viewInited, but the listeners registered there only use it
		// when later events fire, which happens after onCreate returns.
		wsClient = new WSClient(this);
	}

	/**
	 * @Description:
	 * 初始化界面
	 */
	private void viewInited(){
		myapp=new MyApp(this);
		top_back=(ImageView)findViewById(R.id.top_back);
		top_back.setOnClickListener(this);
		
		
		txt_city_center=(TextView)findViewById(R.id.txt_city_center);
		txt_city_center.setText("用户注册");
		
		edit_userName=(EditText)findViewById(R.id.edit_userName);
		edit_userTelNum=(EditText)findViewById(R.id.edit_userTelNum);
		edit_userEmail=(EditText)findViewById(R.id.edit_userEmail);
		edit_password=(EditText)findViewById(R.id.edit_password);
		edit_userTrueName=(EditText)findViewById(R.id.edit_userTrueName);
		
		edit_userCardId=(EditText)findViewById(R.id.edit_userCardId);
		layout_Register=(RelativeLayout)findViewById(R.id.layout_Register);
		layout_Register.setOnClickListener(this);
		
		edit_address=(EditText)findViewById(R.id.edit_address);
		
		//获取验证码
		btn_get_yanzhengma = (CountButton) findViewById(R.id.btn_get_yanzhengma);
		// The button is set up here; each code request then enables or disables it with
		// setStateClick, depending on whether the phone number passes validation.
		btn_get_yanzhengma.setTextAfter("秒后重新获取").setTextBefore("获取验证码").setLenght(45000);
		btn_get_yanzhengma.setOnClickListener(this);
		
		//录入验证码
		edit_msgcode=(EditText)findViewById(R.id.edit_msgcode);
		
		txt_getcode=(TextView)findViewById(R.id.txt_getcode);
		// Nothing in this class makes this label visible again.
		txt_getcode.setVisibility(View.INVISIBLE);
		
		
		// A code request is also sent automatically when the phone field loses focus, so one
		// number can trigger a request both here and from the button click.
		edit_userTelNum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean bool) {
				
				// bool is false when focus leaves the field; gaining focus does nothing.
				if (!bool) {
					net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
					if (net_flag) {
						String telNum = edit_userTelNum.getText().toString().trim();
						if (telNum == null || telNum.equals("")) {
							Toast.makeText(UserRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
						} else {
							// The result is kept in state_phoneNum; the button is enabled only
							// when the format check passes.
							state_phoneNum = SharePferenceUtil.isCellphone(telNum);
							if (state_phoneNum) {
								btn_get_yanzhengma.setStateClick(true);
								getNewUserValidCode(telNum);
							} else {
								btn_get_yanzhengma.setStateClick(false);
								Toast.makeText(UserRegister_Activity.this, "抱歉，手机号格式不正确", Toast.LENGTH_SHORT).show();
							}
						}
					} else {
						Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.top_back://返回键
			finish();//调用此句退出当前界面
			break;
		case R.id.layout_Register://注册按钮
			// The fade animation plays on every click, even when validation then stops the
			// registration.
			layout_Register.startAnimation(new AnimationUtil(UserRegister_Activity.this).getAlphaAnimation(UserRegister_Activity.this, 1));
			// Network availability is read again from preferences on every click rather than
			// cached from an earlier check.
			net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
			if (net_flag) {
				String edt_strcode=edit_msgcode.getText().toString().trim();
				// Registration stops here unless a code has been received and the typed code
				// matches it exactly after trimming; for example, a server code "4821" and typed "
				// 4821 " pass.
				if (validateCode == null || !validateCode.equals(edt_strcode)) {
					Toast.makeText(UserRegister_Activity.this, "验证码错误请重新输入联系人", Toast.LENGTH_SHORT).show();
					return;
				}
				
				// After the check above, this re-read gives the same value that was just matched,
				// so the code sent to userReg equals the received one.
				validateCode=edit_msgcode.getText().toString().trim();//接收验证码
				userName=edit_userName.getText().toString().trim();//接收帐号信息
				String password=edit_password.getText().toString().trim();//获取用户输入的密码信息
				
				String userTelNum=edit_userTelNum.getText().toString().trim();//联系电话
				String userEmail=edit_userEmail.getText().toString().trim();
				
				String userTrueName=edit_userTrueName.getText().toString().trim();
				String address=edit_address.getText().toString().trim();
				String cardID=edit_userCardId.getText().toString().trim();
				
				// A single combined test decides whether any field is empty; the chain below then
				// reports only the first empty field, in the order name, password, phone, email,
				// real name, ID card, address, so blank name and password produce only the name
				// message.
				if (password == null || password.equals("") || userTelNum == null || userTelNum.equals("")
						|| userName == null || userName.equals("") || userEmail == null || userEmail.equals("")
						|| address == null || address.equals("") || cardID == null || cardID.equals("")
						|| userTrueName == null || userTrueName.equals("")) {
					
					if (userName == null || userName.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "登录帐号不能为空", Toast.LENGTH_SHORT).show();
					} else if (password == null || password.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "登录密码不能为空", Toast.LENGTH_SHORT).show();
					} else if (userTelNum == null || userTelNum.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "联系电话不能为空", Toast.LENGTH_SHORT).show();
					} else if (userEmail == null || userEmail.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "邮箱地址不能为空", Toast.LENGTH_SHORT).show();
					} else if (userTrueName == null || userTrueName.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "真实姓名不能为空", Toast.LENGTH_SHORT).show();
					} else if (cardID == null || cardID.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "身份证号码不能为空", Toast.LENGTH_SHORT).show();
					} else if (address == null || address.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "联系地址不能为空", Toast.LENGTH_SHORT).show();
					}
				} else {
					// Email and phone formats are checked only after every field is filled; the
					// email error is reported before the phone one.
					boolean b= SharePferenceUtil.isEmail(userEmail);
					state_phoneNum=SharePferenceUtil.isCellphone(userTelNum);
					if (b) {
						if(state_phoneNum){
							userInfo=new UserInfo();
							userInfo.setUserName(userName);
							userInfo.setPassword(password);
							userInfo.setEmail(userEmail);
							userInfo.setTelnum(userTelNum);
							userInfo.setTruename(userTrueName);
							userInfo.setAddress(address);
							userInfo.setIDCard(cardID);
							// Only the MD5 hash of the password is sent to the server, while
							// userInfo keeps the plain text so the what=1 branch can hash it
							// again.
							String password2 = MD5_JiaMi.MD5(userInfo.getPassword());
							
							//远程注册
							userReg(userName, password2, userTelNum, userEmail, userTrueName, validateCode,address, cardID);
						}else{
							Toast.makeText(UserRegister_Activity.this,"手机号码不正确，请重新输入",Toast.LENGTH_SHORT).show();
						}
						
					} else {
						Toast.makeText(UserRegister_Activity.this, "抱歉，邮箱格式不正确", Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
	     case R.id.btn_get_yanzhengma :
	    	 net_flag = SharePferenceUtil.get_WSisOK(UserRegister_Activity.this);
				if (net_flag) {
					String telNum = edit_userTelNum.getText().toString().trim();
					Log.e("telNum", telNum);
					if (telNum == null || telNum.equals("")) {
						Toast.makeText(UserRegister_Activity.this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
					} else {
						boolean b = SharePferenceUtil.isCellphone(telNum);
						if (b) {
							btn_get_yanzhengma.setStateClick(true);
							getNewUserValidCode(telNum);
						} else {
							btn_get_yanzhengma.setStateClick(false);
							Toast.makeText(UserRegister_Activity.this, "抱歉，手机号格式不正确", Toast.LENGTH_SHORT).show();
						}
					}
				} else {
					Toast.makeText(UserRegister_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
	    	 break;
		}
	}
	
	
	
	
	/**
	 * 登录注册的handler来改变界面上的信息，如UI等
	 */
	Handler handler=new Handler(){
		// The Handler is created with the activity on the main thread, so these branches can touch
		// views even though the messages come from worker threads.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what){
			// Registration failure: the progress dialog is closed and the server's message is
			// appended to the failure text.
			case 0://弹出注册失败的消息 
				myapp.close(dialog);
				BaseEntity baseEntity0= (BaseEntity) msg.obj;
			
				Toast.makeText(UserRegister_Activity.this, "注册失败"+baseEntity0.getMsg(), Toast.LENGTH_LONG).show();
				break;
			case 1://注册成功后
				myapp.close(dialog);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
			
				// The user id returned by the server is saved at once, before the automatic login.
				String userid=baseEntity.getUserid();//注册成功后返回系统用户id
				
				SharePferenceUtil.setuserid(UserRegister_Activity.this, userid);
				SharePferenceUtil.setusername(UserRegister_Activity.this, userInfo.getUserName());
				String password= userInfo.getPassword();
				// Hashing the stored plain password again gives the same hash that userReg sent,
				// and that hash is what gets saved and used to log in.
				password=MD5_JiaMi.MD5(password);
				SharePferenceUtil.setpassword(UserRegister_Activity.this, password);
				
				LogUtils.ShowMN("MyTAG", "成功****userName="+userName);
				
				//登陆
				checkLogin(userInfo.getIDCard(),password);
				
				break;
			case 2:
				BaseEntity baseEntity2 = (BaseEntity) msg.obj;
				String Msg = baseEntity2.getMsg();
				// When the server reports the phone number as already registered, a line break is
				// inserted after the first 12 characters so the toast wraps; a 20-character
				// message becomes characters 0 to 11, a newline, then 12 to 19.
				if (Msg.contains("该手机号已注册")) {
					Msg = Msg.substring(0, 12) + "\n" + Msg.substring(12);
				}
				Toast.makeText(UserRegister_Activity.this, Msg, Toast.LENGTH_SHORT).show();
				// The typed code is cleared whenever a code request is refused.
				edit_msgcode.setText("");
				break;
			case 3:
				// The success toast is shown before parsing, so it also appears if the content
				// lacks validCode.
				Toast.makeText(UserRegister_Activity.this, "获取码验证成功", Toast.LENGTH_SHORT).show();
				BaseEntity baseEntity3 = (BaseEntity) msg.obj;
				String content = baseEntity3.getContent();
				LogUtils.ShowMN("MyTAG", "content=="+content);
				
				try {
					JSONObject jsonObject = new JSONObject(content);
					
					// On a JSONException validateCode keeps its previous value, which may still be
					// null.
					validateCode = jsonObject.getString("validCode");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
				
			case 4:
				// Closes the progress dialog without showing anything.
				myapp.close(dialog);
				break;
				//登录|失败	
				case 5:
					// Login failure: the server message is shown only when it is not null, and the
					// screen stays open.
					BaseEntity baseEntity5 = (BaseEntity) msg.obj;
					String msg5 = baseEntity5.getMsg();
					
					if(msg5!=null){
						Toast.makeText(UserRegister_Activity.this, msg5, Toast.LENGTH_LONG).show();
						LogUtils.ShowMN("MyTAG", "登录失败==msg5"+msg5);
					}
					
					break;
//				登录|成功
				case 6:
					LogUtils.ShowMN("MyTAG", "登陆成功");
					BaseEntity baseEntity6 = (BaseEntity) msg.obj;
					
					// The content is the login response JSON, which setUserId reads as an array of
					// user objects.
					String userinfojson = baseEntity6.getContent();//用户信息的json数据
					
					
					//登录成功后刷新preferences中的用户信息
					SharePferenceUtil.setusername(UserRegister_Activity.this, userName);
					// The whole profile JSON is stored as is, and then setUserId splits out
					// individual fields.
					SharePferenceUtil.setuserinfojson(UserRegister_Activity.this, userinfojson);
					setUserId(userinfojson);//设置用户id
					
					//直接跳转到主界面
					Intent intent=new Intent(UserRegister_Activity.this, MainActivity.class);
					startActivity(intent);
					
					// Finishing removes the registration screen, so Back from MainActivity does
					// not return here.
					finish();
					
					break;
			}
		}
		
	};
	

	
	/**
	 * @Description:用户绑定移动设备
	 * @参数描述:  * @userIdStr * @telNum 
	 */
	private  void userBindTel(final String userIdStr,final String telNum) {
		// The dialog is opened on the calling thread before the worker starts, so the worker never
		// touches views.
		dialog = myapp.dialog(UserRegister_Activity.this, "正在加载...");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread its own Looper; its message loop is never started here,
				// and all results reach the UI through the activity's handler.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userIdStr", userIdStr);
				params.put("telNum", telNum);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.userBindTel("serviceBaseService",params, params_int);
					// Any state other than 0 or 1 sends no message.
					int state = baseEntity.getState();
					if (state == 0) {// 绑定失败
						Message msg = Message.obtain();
						msg.obj = baseEntity;

						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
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
	 * @Description:获取用户验证码
	 * @参数描述:  * @userTel 
	 */
	private  void  getNewUserValidCode(final String userTel) {
		// No progress dialog is shown for code requests, so the what=2 and what=3 branches do not
		// close one.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("userTel", userTel);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getNewUserValidCode("serviceBaseService",params, params_int);
					int state = baseEntity.getState();
					// State 0 means the server refused to send a code, and its message is shown
					// through the what=2 branch.
					if (state == 0) {// 提示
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
					// A parse failure is turned into a what=2 message with a fixed text, so the
					// user still gets feedback and the typed code is cleared.
					Message msg=Message.obtain();
					BaseEntity baseEntity2 = new BaseEntity();
					baseEntity2.setMsg("访问异常");
					msg.what = 2;
					msg.obj = baseEntity2;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	
	/**
	 * @Description:用户注册
	 * @参数描述:  * @userName * @password * @userTelNum * @userEmail * @userTrueName * @code * @address * @cardID
	 */
	private  void  userReg(final String userName,final String password,final String userTelNum,
			final String userEmail,final String userTrueName,final String code,
			final String address,final String cardID) {
		// The dialog shown here is closed by the handler's what=0 or what=1 branch.
		dialog = myapp.dialog(UserRegister_Activity.this, "正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				
				params.put("userName", userName);
				params.put("password", password);
				params.put("userTelNum", userTelNum);
				params.put("userEmail", userEmail);
				params.put("userTrueName", userTrueName);
				params.put("code", code);
				params.put("address", address);
				// The server expects the ID card number under the key userCardno, not cardID.
				params.put("userCardno", cardID);
				
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.userReg("serviceBaseService",params, params_int);
					// State 0 goes to the failure branch, state 1 to the success branch that logs
					// in; a JSONException only prints the stack trace and sends no message.
					int state = baseEntity.getState();
					if (state == 0) {// 注册失败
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
	 * Copies the profile fields of the logged-in user into shared preferences from the login JSON.
	 */
	private void setUserId(String userinfojson) {
		try {
			JSONArray jsonArray=new JSONArray(userinfojson);
			// Only the first object of the array is used; an empty array throws a JSONException,
			// which is caught below, so nothing is stored.
			JSONObject jsonObject=jsonArray.getJSONObject(0);
			// The other profile fields are copied only when a userid is present; each field is
			// saved only when it is present and not JSON null.
			if(!jsonObject.isNull("userid")){
				String userid=jsonObject.getString("userid");
				SharePferenceUtil.setuserid(UserRegister_Activity.this, userid);
				
				if(!jsonObject.isNull("potraitImgAdd")){
					String potraitImgAdd=jsonObject.getString("potraitImgAdd");
					// The stored portrait address is the server path prefixed with the picture
					// base URL from Constants.
					SharePferenceUtil.setpotraitImgAdd(UserRegister_Activity.this, Constants.getPicUrl(UserRegister_Activity.this)+potraitImgAdd);
				}
				
				if(!jsonObject.isNull("truename")){
					String truename=jsonObject.getString("truename");
					SharePferenceUtil.setTrueName(UserRegister_Activity.this, truename);
				}//真实姓名
				
				if(!jsonObject.isNull("telnum")){
					String telnum=jsonObject.getString("telnum");
					SharePferenceUtil.settelnum(UserRegister_Activity.this, telnum);
				}

				if(!jsonObject.isNull("address")){
					String address=jsonObject.getString("address");
					SharePferenceUtil.setaddress(UserRegister_Activity.this, address);
				}
				
				if(!jsonObject.isNull("email")){
					String email=jsonObject.getString("email");
					SharePferenceUtil.setemail(UserRegister_Activity.this, email);
				}
				
				if(!jsonObject.isNull("idCard")){
					String idCard=jsonObject.getString("idCard");
					SharePferenceUtil.setidCard(UserRegister_Activity.this, idCard);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	
	/**
	 * @Description:用户登陆
	 * @参数描述:  userName,password
	 */
	private  void  checkLogin(final String userName,final String password) {
	
		// Runs on a worker thread; the result returns as what=5 on failure or what=6 on success,
		// and other states send nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				
				params.put("userName", userName);
				// The password here is already an MD5 hash from the what=1 branch and is sent
				// under the key userPassword.
				params.put("userPassword", password);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.checkLogin("serviceBaseService",params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {// 获取请求失败
						Message msg = Message.obtain();
						msg.what=5;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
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

}
