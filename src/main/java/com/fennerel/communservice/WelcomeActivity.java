/*
 * Startup screen that checks for a new app version, probes the web service, caches the personal
 * ("gr") and enterprise ("qy") guide-type lists, then opens MainActivity. Each background step
 * runs on its own thread and reports to the single main-thread handler through a code in msg.what.
 * The order is: version request (30/31), an optional update check, the connection probe IntNet
 * (102/103), the "gr" fetch (0/1) and then the "qy" fetch (0/2). flag_num and the GR/QY preference
 * flags link these steps. Without a network at start, only a failure dialog is shown and no
 * request is made.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.controller.webservice.LocationApplication;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.fennerel.db.model.BSFW_GuideType;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.entity.QuHua;
import com.fennerel.version_updateservice.UpdateVersionService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 启动欢迎页面
 *
 */
public class WelcomeActivity extends Activity {

	/**
	 * Only initView reads this, from the "MyUserInfo" preferences.
	 */
	private SharedPreferences sp = null;// 读取用户登录设置

	// 百度定位
	private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
	/**
	 * Coordinate system passed to the location options in InitLocation_New.
	 */
	private String tempcoor = "gcj02";
	private LocationClient mLocationClient;

	// SOAP WebService
	private WSClient wsClient = null;
	/**
	 * Builds and closes this screen's progress dialogs.
	 */
	private MyApp myapp = null;
	/**
	 * Reopened before each connection probe; cases 102 and 103 close it.
	 */
	private ProgressDialog dialog_net = null;

	private ProgressDialog dialog_versionupdate = null;// 获取版本数据
	/**
	 * Loaded from R.string.netdoing in onCreate and used as the dialog text whenever the
	 * connection probe starts after the version check.
	 */
	private String tishi_msg = null;

	/**
	 * 0 while the "gr" request is pending and 1 for "qy"; case 0 reads it to choose which toast to
	 * show and which preference flag to reset.
	 */
	private int flag_num = 0; // 记录处理的是 个人导服数据还是企业导服数据

	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl = null;

	private boolean net_flag = false;// 记录网络连接情况
	/**
	 * Default district sent with every guide-type request; onCreate replaces it with the id of the
	 * cached district JSON when one is stored.
	 */
	private String districtId = "422800";

	/**
	 * Created during field initialisation on the main thread, so every handleMessage call runs
	 * there, whichever worker thread sent the message.
	 */
	Handler handler = new Handler() {

		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);

			switch (msg.what) {
			case 0:

				// A failed fetch stores 0 for that type, so the next launch's case 102 requests it
				// again; the app still continues to the main screen through 104.
				if (flag_num == 0) {
					Toast.makeText(WelcomeActivity.this, "获取个人服务数据失败", Toast.LENGTH_SHORT).show();
					SharePferenceUtil.set_GR(WelcomeActivity.this, 0);
				} else if (flag_num == 1) {
					Toast.makeText(WelcomeActivity.this, "获取企业服务数据失败", Toast.LENGTH_SHORT).show();
					SharePferenceUtil.set_QY(WelcomeActivity.this, 0);
				}
				handler.sendEmptyMessage(104);

				break;
			case 1: {// 个人自助导服
				// The flag is set before parsing, so the "gr" type counts as loaded even if the
				// JSON below fails to parse.
				SharePferenceUtil.set_GR(WelcomeActivity.this, 1);
				SharePferenceUtil.set_WSisOK(WelcomeActivity.this, true);

				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				if (content != null) {
					try {
						// Each array element becomes one row tagged "gr". A JSONException stops at
						// the failing element, and rows already inserted are kept.
						JSONArray jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						String type = "gr";
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String ServerId = jsonObject.getString("ServerId");
							String ServerName = jsonObject.getString("ServerName");
							String ServerPic = jsonObject.getString("ServerPic");
							int num = jsonObject.getInt("num");

							BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
							bsfw_GuideType.setServerId(ServerId);
							bsfw_GuideType.setServerName(ServerName);
							bsfw_GuideType.setServerPic(ServerPic);
							bsfw_GuideType.setType(type);
							bsfw_GuideType.setNum(num);
							bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The enterprise fetch always follows the personal one. flag_num is switched first
				// so that a failure of that request is reported as enterprise data.
				flag_num = 1;// 处理企业导服数据
				String type = "qy";
				getNetDataByType(type, districtId);

				break;
			}
			case 2: {// 企业自助导服

				SharePferenceUtil.set_QY(WelcomeActivity.this, 1);

				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String content1 = baseEntity1.getContent();
				if (content1 != null) {
					try {
						// Same parsing as case 1, with the rows tagged "qy"; this is the last step
						// before the main screen.
						JSONArray jsonArray = new JSONArray(content1);
						int length = jsonArray.length();
						String type = "qy";
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String ServerId = jsonObject.getString("ServerId");
							String ServerName = jsonObject.getString("ServerName");
							String ServerPic = jsonObject.getString("ServerPic");
							int num = jsonObject.getInt("num");

							BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
							bsfw_GuideType.setServerId(ServerId);
							bsfw_GuideType.setServerName(ServerName);
							bsfw_GuideType.setServerPic(ServerPic);
							bsfw_GuideType.setType(type);
							bsfw_GuideType.setNum(num);
							bsfw_GuideTypeDaoImpl.insert(bsfw_GuideType);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// 跳转到主界面
				Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
				// finish() after starting MainActivity removes the splash screen from the back
				// stack.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();

				break;
			}
			case 102: {// 连接成功
				myapp.close(dialog_net);
				flag_num = 0;
				SharePferenceUtil.set_WSisOK(WelcomeActivity.this, true);

				// Only the types whose flag is still 0 are fetched. Example: GR 1 and QY 0 skips
				// straight to "qy" with flag_num 1; GR 1 and QY 1 opens the main screen without
				// any request.
				if (SharePferenceUtil.get_GR(WelcomeActivity.this) == 0) {

					String type = "gr";// 获取个人自助导服数据
					getNetDataByType(type, districtId);
				} else if (SharePferenceUtil.get_QY(WelcomeActivity.this) == 0) {
					flag_num = 1;
					String type = "qy";// 获取企业自助导服数据
					getNetDataByType(type, districtId);
				} else {
					// 跳转到主界面
					Intent intent1 = new Intent(WelcomeActivity.this, MainActivity.class);
					intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent1);
					finish();
				}

				break;
			}
			case 103:// 连接失败
				// If the probe fails, the service is recorded as unreachable and the screen closes
				// without opening the main screen.
				myapp.close(dialog_net);
				SharePferenceUtil.set_WSisOK(WelcomeActivity.this, false);

				Toast.makeText(WelcomeActivity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				finish();
				break;
			case 104: {// 跳转到主界面
				Intent intent1 = new Intent(WelcomeActivity.this, MainActivity.class);
				intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent1);
				finish();

				break;
			}
			case 30:// 获取最新版本信息异常
				// A failed or unreadable version response moves straight on to the connection
				// probe.
				myapp.close(dialog_versionupdate);
				// 测试连接
				IntNet();
				break;
			case 31: { // 获取到最新版的下载地址
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String content2 = baseEntity1.getContent();
				boolean hasPath = false;
				// An empty string or the literal text "null" is treated the same as no result.
				if (content2 != null && !content2.equals("") && !content2.equals("null")) {
					try {
						JSONObject jsonObject = new JSONObject(content2);
						if (!jsonObject.isNull("apkVersionPath")) {
							String apkVersionPath = jsonObject.getString("apkVersionPath");
							hasPath = true;
							getVersion_NewInfo(apkVersionPath);

						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// This dialog closes as soon as the update check has started; with a path, that
				// check continues on its own thread and later decides whether to probe.
				myapp.close(dialog_versionupdate);
				// Without a version file to check, go on as after a failed version request.
				if (!hasPath) {
					IntNet();
				}
				break;
			}

			default:
				break;
			}

		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉状态栏
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.welcome_main);

		// 重置部门选择
		SharePferenceUtil.set_BM(WelcomeActivity.this, 0);

		// The location client belongs to the Application object. Options are applied before it
		// starts, and onStop stops it.
		mLocationClient = ((LocationApplication) getApplication()).mLocationClient;
		InitLocation_New();

		if (!mLocationClient.isStarted()) {
			mLocationClient.start();
		}

		wsClient = new WSClient(WelcomeActivity.this);
		myapp = new MyApp(WelcomeActivity.this);

		tishi_msg = getResources().getString(R.string.netdoing);

		// 获取行政区域JSON数据
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WelcomeActivity.this);

		// A non-empty cached district JSON is parsed with Gson, and its id replaces the default
		// district.
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		}

		net_flag = NetworkCheck.isConnected(WelcomeActivity.this);

		// The request runs only when a connection exists; otherwise the failure dialog stays up
		// and nothing else happens.
		if (net_flag) {
			String apkType = "1";
			getApkVersion(apkType);
		} else {
			dialog_net = myapp.dialog_welcomeactivity(WelcomeActivity.this, "网络连接失败，请检查网络是否可用");

		}
		// Created after the version worker starts. Handler messages are handled on the main thread
		// only after onCreate returns, so the DAO exists by the time cases 1 and 2 insert rows.
		bsfw_GuideTypeDaoImpl = new BSFW_GuideTypeDaoImpl(WelcomeActivity.this);
	}

	private void goMainActivity() {
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}

		}, 5000);
	}

	// 连接测试
	public void IntNet() {
		new Thread(new Runnable() {
			@Override
			public void run() {

				try {
					Thread.sleep(2000);
					Looper.prepare();

					String IP = SharePferenceUtil.get_IP(WelcomeActivity.this);
					String PORT = SharePferenceUtil.get_PORT(WelcomeActivity.this);
					String Platform = SharePferenceUtil.get_Platform(WelcomeActivity.this);
					String httpUrl = "http://" + IP + ":" + PORT + "/" + Platform + "/WebService/serviceBaseService?wsdl";
					try {

						HttpGet httpRequest = new HttpGet(httpUrl);
						HttpClient httpclient = new DefaultHttpClient();
						// 请求超时和读取超时
						HttpParams params = new BasicHttpParams();
						HttpConnectionParams.setConnectionTimeout(params, 5000);
						HttpConnectionParams.setSoTimeout(params, 5000);
						httpRequest.setParams(params);
						HttpResponse httpResponse = httpclient.execute(httpRequest);

						int num = httpResponse.getStatusLine().getStatusCode();
						// The status code is read before the connection manager shuts down; the
						// check below reads it again from the same response object.
						httpclient.getConnectionManager().shutdown();
						LogUtils.ShowMN("num==", num + "");

						// 判断请求是否成功
						if (httpResponse.getStatusLine().getStatusCode() == 200) {

							LogUtils.ShowMN("请求成功", "请求成功");
							Message msg = Message.obtain();
							msg.what = 102;
							handler.sendMessage(msg);

						} else {
							LogUtils.ShowMN("请求失败", "请求失败");
							Message msg = Message.obtain();
							msg.what = 103;
							handler.sendMessage(msg);
						}
					} catch (ClientProtocolException e) {

						e.printStackTrace();
						LogUtils.ShowMN("ClientProtocolException=ClientProtocolException=", "ClientProtocolException");
						LogUtils.ShowMN("请求失败", "请求失败");
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);

					} catch (IOException e) {

						e.printStackTrace();
						LogUtils.ShowMN("ClientProtocolException=IOException=", "IOException");
						LogUtils.ShowMN("请求失败", "请求失败");
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					}

				} catch (InterruptedException e) {
					// If the 2 s sleep is interrupted, neither 102 nor 103 is sent.
					e.printStackTrace();
				}

			}
		}).start();
	}

	@Override
	protected void onStop() {
		// Stops location updates whenever the screen is not visible; onCreate starts the client
		// only if it is not already running.
		mLocationClient.stop();
		super.onStop();
	}

	private void InitLocation_New() {

		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(tempMode);// 可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType(tempcoor);// 可选，默认gcj02，设置返回的定位结果坐标系
		int span = 5000;
		// A span of 5000 ms makes the client locate again every 5 s rather than once.
		option.setScanSpan(span);// 可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);// 可选，设置是否需要地址信息，默认不需要
		mLocationClient.setLocOption(option);

	}

	public void initView() {
		sp = getSharedPreferences("MyUserInfo", Context.MODE_PRIVATE);
		// If "IsSave" is false, the login screen opens after 2 s; otherwise the main screen opens
		// at once.
		boolean autologin = sp.getBoolean("IsSave", false);

		if (autologin == false) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {

					goLoginActivity();
				}
			}, 2000);
		} else {
			Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
		}
	}

	public void goLoginActivity() {

		Intent intent = new Intent();
		intent.setClass(WelcomeActivity.this, LoginActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * A worker asks the service for one guide type in one district. State 0 sends 0. State 1 sends
	 * 1 for "gr" or 2 for "qy", with the entity attached. Any other state sends no message.
	 */
	private void getNetDataByType(final String type, final String districtId) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				params.put("type", type);
				params.put("districtId", districtId);
				LogUtils.ShowMN("MyTAG", ("type=" + type));
				LogUtils.ShowMN("MyTAG", ("districtId=" + districtId));
				BaseEntity baseEntity = wsClient.getGuideTypeByType("serviceBaseService", params, params_int);

				LogUtils.ShowMN("MyTAG", ("content=" + baseEntity.getContent()));
				int state = baseEntity.getState();

				if (state == 0) {
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				} else if (state == 1) {
					// 1代表个人自助导服数据，2代表企业自助导服数据
					Message msg = Message.obtain();

					if (type.equals("gr")) {
						msg.what = 1;
					} else if (type.equals("qy")) {
						msg.what = 2;
					}

					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}

		}).start();
	}

	// 获取最新的版本号
	private void getApkVersion(final String apkType) {

		// Shown on the main thread before the worker starts; case 30 or case 31 closes it.
		dialog_versionupdate = myapp.dialog(WelcomeActivity.this, "检测新版本中...");

		new Thread(new Runnable() {

			@Override
			public void run() {
				Looper.prepare();

				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();

				params.put("apkType", apkType);

				// A JSONException sends 30 with a new entity carrying a message, so the flow goes
				// on to the probe just as it does for state 0.
				try {

					BaseEntity baseEntity = wsClient.getApkVersion("serviceBaseService", params, params_int);

					int state = baseEntity.getState();

					if (state == 0) {// failed
						Message msg = Message.obtain();
						msg.what = 30;
						msg.obj = baseEntity;
						handler.sendMessage(msg);

					} else if (state == 1) {// success
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 31;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {

					Message msg = Message.obtain();

					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");

					msg.what = 30;
					msg.obj = baseEntity;
					handler.sendMessage(msg);

					e.printStackTrace();
				}
			}
		}).start();
	}

	private void getVersion_NewInfo(final String apkVersionPath) {

		// No separator is added before apkVersionPath, so the path supplies its own leading slash.
		final String UPDATAE_VERSION = "http://" + SharePferenceUtil.get_IP(WelcomeActivity.this) + ":"
				+ SharePferenceUtil.get_PORT(WelcomeActivity.this) + "/"
				+ SharePferenceUtil.get_Platform(WelcomeActivity.this) + apkVersionPath;
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				final UpdateVersionService updateVersionService = new UpdateVersionService(UPDATAE_VERSION,
						WelcomeActivity.this) {

					// Cancelling the update dialog reopens the connection dialog and starts the
					// probe.
					public void onCancle() {
						super.onCancle();
						dialog_net = myapp.dialog_welcomeactivity(WelcomeActivity.this, tishi_msg);
						IntNet();
					}

				};
				// The update check runs on this worker thread; its result is applied on the UI
				// thread, where it either shows the update dialog or moves on to the connection
				// probe.
				final boolean checkUpdate = updateVersionService.checkUpdate();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (checkUpdate) {
							updateVersionService.showUpdateVersionDialog();
						} else {
							dialog_versionupdate.dismiss();
							dialog_net = myapp.dialog_welcomeactivity(WelcomeActivity.this, tishi_msg);
							IntNet();
						}
					}
				});
			}

		}).start();

	}

}
