/*
 * Shows a three-page ViewPager of government service categories (personal grid, enterprise grid,
 * department list) for the currently chosen district, plus a cached weather header and a QR-code
 * lookup. Every network request runs on a new worker thread that calls WSClient and posts a
 * Message to `handler`, whose `what` code selects the UI update on the main thread: it fills an
 * adapter, closes a progress dialog, shows a toast or opens the next activity. Shared state lives
 * in fields and in SharePferenceUtil. The GR and QY flags mark whether category data has arrived.
 * The stored QuHua JSON supplies `districtId`. The "old" district value lets onResume spot a
 * change and refetch. Click handlers store `theme_top`, `first_ServerId` or `departmentId` before
 * starting a request, and the handler reads them back when the reply arrives.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.google.zxing.ui.CaptureActivity;
import com.fennerel.childmodule_activity.Address_MainActivity;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.controller.utils.ScrollbleViewPager;
import com.fennerel.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.fennerel.db.model.BSFW_GuideType;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.Department;
import com.fennerel.model.Weather_City;
import com.fennerel.model.Weather_Data;
import com.fennerel.model.entity.QuHua;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要查Activity
 */
public class WoYaoCha_Activity extends Activity implements View.OnClickListener {
	/**
	 * Tab labels for pages 0, 1 and 2. Both onClick and GuidePageChangeListener.onPageScrolled
	 * switch their background and text colour, so a tab highlights whether the user taps or
	 * swipes.
	 */
	private TextView txt_geren = null;
	private TextView txt_qiye = null;
	private TextView txt_bumen = null;

	// viewPager
	private ScrollbleViewPager viewPager = null;
	/**
	 * The three page roots in fixed order: index 0 is the personal grid, 1 the enterprise grid, 2
	 * the department list. GuidePageAdapter hands these same View objects to the pager each time,
	 * so the order must match the index branches in instantiateItem.
	 */
	private ArrayList<View> pageViews = null;
	private ViewGroup main = null;
	/**
	 * Found inside instantiateItem only when page 2 is first built. Until then it is null, and
	 * handler case 3 skips attaching the adapter.
	 */
	private ListView listView;
	/**
	 * Assigned in instantiateItem for page 0. Handler case 1 calls setAdapter on it, so it must
	 * exist before a personal-data reply arrives.
	 */
	private GridView gridview1 = null;
	/**
	 * Assigned in instantiateItem for page 1. Both enterprise pages use the same layout id, so
	 * each grid is looked up inside its own page view.
	 */
	private GridView gridview2 = null;

	private SimpleAdapter gerenAdapter = null;
	private SimpleAdapter qiyeAdapter = null;

	private LinearLayout layout_GridView = null;
	private DataStringAdapter bumen_adapter = null;
	private ArrayList<HashMap<String, Object>> lstImageItem = null;
	private ArrayList<HashMap<String, Object>> qiye = null;

	private LinearLayout layout_weather = null;
	private TextView txt_city_center = null;
	private ImageView search_right = null;

	private String currentcity = null;

	private ImageView image_banshi = null;
	private ImageView image_tousu = null;
	private ImageView image_zixun = null;

	private RelativeLayout layout_search_jindu = null;
	/**
	 * Created in onCreate and then used only from worker threads for blocking web-service calls.
	 */
	private WSClient wsClient = null;
	/**
	 * Builds the progress dialogs (`myapp.dialog`) and closes them (`myapp.close`). Handler cases
	 * close the dialog that the matching request method opened.
	 */
	private MyApp myapp = null;
	/** 个人的加载数据提示 */
	private ProgressDialog dialog = null;
	/** 企业加载数据提示 */
	private ProgressDialog dialog1 = null;
	/** 联网加载数据提示 */
	private ProgressDialog dialog_net = null;
	/** 各部门初始化时加载数据提示 */
	private ProgressDialog dialog_bmfirst = null;

	/** 各部门更新列表数据 */
	private ProgressDialog dialog_bm = null;

	/**
	 * Lists built from the latest personal (list1) and enterprise (list2) replies. The item-click
	 * listeners set in handler cases 1 and 2 read these fields when the click happens, so they
	 * index whatever list the most recent reply produced.
	 */
	private ArrayList<BSFW_GuideType> list1 = null;
	private ArrayList<BSFW_GuideType> list2 = null;

	/**
	 * Category id of the last clicked grid item, stored before getGuideList starts. Handler case
	 * 11 passes it on together with `theme_top`.
	 */
	private String first_ServerId = null;

	/**
	 * DAO over the T_BSFW_GuideType table. It is created in onCreate before the pager adapter is
	 * set, because instantiateItem may call get_ServiceData.
	 */
	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl = null;

	// 天气接口的控件 声明 start
	private ArrayList<Weather_Data> arrayList_all = null;
	/**
	 * First day's entry of the parsed weather list, the only day shown in the header.
	 */
	private Weather_Data weather_Data = null;
	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;

	// 天气接口的控件 声明 end

	/**
	 * 单级查询窗口
	 */
	private QuHua quHua = null;
	/**
	 * Progress-dialog text, read from resources in onCreate before any request can open a dialog.
	 */
	private String tishi_msg = null;

	/**
	 * Category lists read from the database when the stored flag says data exists. Handler cases 1
	 * and 2 refill them in place, but only if they already exist, so the cached copy follows the
	 * latest reply.
	 */
	private ArrayList<BSFW_GuideType> list_geren = null;
	private ArrayList<BSFW_GuideType> list_qiye = null;
	private ArrayList<BSFW_GuideType> list_bumen = null;
	/**
	 * Both grid adapters are rebuilt on every reply or cached display rather than notified,
	 * because each reply creates a new list.
	 */
	private GeRen_GuideType_Adapter geRen_GuideType_Adapter = null;
	private QiYe_GuideType_Adapter qiYe_GuideType_Adapter = null;
	/**
	 * The one list shared with `department_Adapter` after case 3. Cases 13, 14 and 33 clear or
	 * refill this same instance and then call notifyDataSetChanged, which works only because the
	 * adapter holds this reference.
	 */
	private ArrayList<Department> departments = new ArrayList<Department>();
	/**
	 * Created in onCreate over a null list so that the notify calls have an object. Case 3
	 * replaces it with an adapter over `departments` and attaches it to `listView`.
	 */
	private Department_Adapter department_Adapter = null;

	/** 当前的行政区划ID */
	private String districtId = "420000";
	/**
	 * Title for the next activity. Grid and department clicks set it, and handler cases 11 and 56
	 * read it.
	 */
	private String theme_top = null;
	/**
	 * Id of the department row last clicked. Case 56 forwards it as `orgId`.
	 */
	private String departmentId = null;

	/** 扫描二维码 */
	public static final int SCAN_CODE = 1;
	/** 检测网络的值 */
	private boolean net_flag = false;

	/**
	 * Index of the last page selected, kept by onPageSelected. onResume uses it to decide which
	 * data to refetch after the district changes.
	 */
	private int nowPage = 0;

	/**
	 * Created on the main thread without an explicit Looper, so handleMessage runs on the UI
	 * thread. Worker threads send their results here. Codes: 0–3 category and department replies;
	 * 10–11 guide list; 13–14 department refresh; 20–21 pager rebuild; 22–23 area query; 33 first
	 * department failure; 40–41 QR lookup; 55–56 department guide search.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Failure reply from getNetDataByType for any type. It closes only the `dialog` field;
			// the null check guards the direct dismiss, and myapp.close is called as well.
			case 0:
				if (dialog != null) {
					dialog.dismiss();
				}
				myapp.close(dialog);
				break;
			case 1:// 处理个人数据是正常的返回是
				myapp.close(dialog);
				// The flag is set before parsing, so it reads 1 even when content is null or the
				// JSON cannot be parsed.
				SharePferenceUtil.set_GR(WoYaoCha_Activity.this, 1);// 设置个人数据已经存入数据库的标识
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();// 获取返回的结果数据
				if (content != null) {
					try {
						// Expects an array of objects with ServerId, ServerName, ServerPic and
						// num. A missing key throws JSONException, which is caught below. The grid
						// then keeps its previous adapter, and list1 holds only the entries parsed
						// before the failure.
						JSONArray jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						list1 = new ArrayList<BSFW_GuideType>();// 清除集合中的原始数据
						String type = "gr";
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String ServerId = jsonObject.getString("ServerId");
							String ServerName = jsonObject.getString("ServerName");

							String ServerPic = jsonObject.getString("ServerPic");
							int num = jsonObject.getInt("num");
							BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();// 建立指南数据表对象
							bsfw_GuideType.setServerId(ServerId);
							bsfw_GuideType.setServerName(ServerName);
							bsfw_GuideType.setServerPic(ServerPic);
							bsfw_GuideType.setType(type);
							bsfw_GuideType.setNum(num);

							// 防止添加数据次数为0的情况
							if (num != 0) {
								list1.add(bsfw_GuideType);
							}

						}

						// The cached list is refilled only when instantiateItem has created it
						// earlier. Otherwise the grid shows list1 directly.
						if (list_geren != null) {
							list_geren.clear();
							list_geren.addAll(list1);
						}

						geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoCha_Activity.this, list1);
						gridview1.setAdapter(geRen_GuideType_Adapter);
						// The listener reads the `list1` field when a click happens. Example:
						// tapping cell 2 takes `list1.get(2).getServerId()` as typeId and requests
						// page 1 with 10 rows. The district comes from the stored QuHua JSON, or
						// "420000" when that JSON is null or empty.
						gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);// 获取网络判断标识
								if (net_flag) {
									BSFW_GuideType bsfw_GuideType = list1.get(arg2);// 获取对应的被点击的数据
									String typeId = bsfw_GuideType.getServerId();
									theme_top = bsfw_GuideType.getServerName();
									first_ServerId = typeId;
									String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
									if (QuHuaJson != null && !QuHuaJson.equals("")) {
										Gson gson = new Gson();
										QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
										getGuideList(1, 10, typeId, quHua.getId());
									} else {
										getGuideList(1, 10, typeId, "420000");
									}
								} else {
									Toast.makeText(WoYaoCha_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 2:
				// The enterprise reply closes `dialog1`, the dialog that getGuideList and
				// getAreaByParentId also use.
				myapp.close(dialog1);
				SharePferenceUtil.set_QY(WoYaoCha_Activity.this, 1);
				BaseEntity baseEntity1 = (BaseEntity) msg.obj;
				String content1 = baseEntity1.getContent();
				if (content1 != null) {
					try {
						JSONArray jsonArray = new JSONArray(content1);
						// Logs the raw reply text at error level on every successful enterprise
						// reply.
						Log.e("Content", content1);
						int length = jsonArray.length();
						list2 = new ArrayList<BSFW_GuideType>();// 清除集合中的原始数据
						String type = "qy";
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String ServerId = jsonObject.getString("ServerId");
							String ServerName = jsonObject.getString("ServerName");

							String ServerPic = jsonObject.getString("ServerPic");
							int num = jsonObject.getInt("num");
							BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();// 建立指南数据表对象
							bsfw_GuideType.setServerId(ServerId);
							bsfw_GuideType.setServerName(ServerName);
							bsfw_GuideType.setServerPic(ServerPic);
							bsfw_GuideType.setType(type);
							bsfw_GuideType.setNum(num);
							// Sets the same flag again on each loop pass. The value after the loop
							// matches the one set before parsing.
							SharePferenceUtil.set_QY(WoYaoCha_Activity.this, 1);// 设置企业数据正常
							// 防止添加数据次数为0的情况
							if (num != 0) {
								list2.add(bsfw_GuideType);
							}
						}

						// Keeps the cached enterprise list in step with the reply, as case 1 does
						// for personal data.
						if (list_qiye != null) {
							list_qiye.clear();
							list_qiye.addAll(list2);
						}
						qiYe_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoCha_Activity.this, list2);
						gridview2.setAdapter(qiYe_GuideType_Adapter);
						// Same click flow as the personal grid, but it reads `list2`. The district
						// is resolved from the stored QuHua JSON on each click.
						gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
								net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);// 获取网络判断标识
								if (net_flag) {
									BSFW_GuideType bsfw_GuideType = list2.get(arg2);
									String typeId = bsfw_GuideType.getServerId();
									theme_top = bsfw_GuideType.getServerName();
									first_ServerId = typeId;
									String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
									if (QuHuaJson != null && !QuHuaJson.equals("")) {
										Gson gson = new Gson();
										QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
										getGuideList(1, 10, typeId, quHua.getId());
									} else {
										getGuideList(1, 10, typeId, "420000");
									}
								} else {
									Toast.makeText(WoYaoCha_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
			case 3:
				// First department load, which answers getDepartmentsByAreaId. The list is cleared
				// and refilled, then a new adapter is built over `departments`. It is attached
				// only if page 2 has created `listView`; the BM flag is reset to 0 only in that
				// case.
				myapp.close(dialog_bmfirst);
				BaseEntity baseEntity_bm = (BaseEntity) msg.obj;
				String content3 = baseEntity_bm.getContent();
				ArrayList<Department> list3 = null;
				if (content3 != null) {
					if (departments != null) {
						departments.clear();
					}
					// get_Department returns an empty list instead of null on bad JSON, so addAll
					// cannot fail here.
					list3 = get_Department(content3);
					departments.addAll(list3);
					if (departments != null) {
						department_Adapter = new Department_Adapter(WoYaoCha_Activity.this, departments);
						if (listView != null) {
							listView.setAdapter(department_Adapter);
							SharePferenceUtil.set_BM(WoYaoCha_Activity.this, 0);

						}
					}
				}
				break;
			case 4:
				myapp.close(dialog);
				break;
			// Guide-list failure answering getGuideList. The toast tells the user that nothing was
			// found.
			case 10:
				myapp.close(dialog1);
				Toast.makeText(WoYaoCha_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
				break;
			// Guide-list success. Title and id come from fields set at click time, so if another
			// item was tapped before this reply, the later click's values are used.
			case 11:
				myapp.close(dialog1);
				BaseEntity baseEntity_list_body = (BaseEntity) msg.obj;
				String json_contents = baseEntity_list_body.getContent();
				if (json_contents != null) {
					goIntoListActivity(theme_top, json_contents, first_ServerId);
				} else {
					Toast.makeText(WoYaoCha_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
				}
				break;
			// Department refresh answering getDepartmentsByAreaId_Update. It reuses the list and
			// adapter from case 3 instead of building a new adapter, so it depends on case 3
			// having attached that adapter first.
			case 13:
				myapp.close(dialog_bm);
				BaseEntity baseEntity_bm_update = (BaseEntity) msg.obj;
				String content13 = baseEntity_bm_update.getContent();
				ArrayList<Department> list13 = null;
				if (content13 != null) {
					if (departments != null) {
						departments.clear();
					}
					list13 = get_Department(content13);
					// An empty or unparsable reply leaves `departments` empty, and the notify
					// below then shows an empty list.
					if (list13 != null && list13.size() > 0) {
						departments.addAll(list13);
					}
					department_Adapter.notifyDataSetChanged();
					SharePferenceUtil.set_BM(WoYaoCha_Activity.this, 0);
				}
				break;
			// Refresh failure: the previous district's departments are cleared so they are not
			// shown under the new district.
			case 14:
				if (departments != null) {
					departments.clear();
				}
				department_Adapter.notifyDataSetChanged();
				myapp.close(dialog_bm);
				Toast.makeText(WoYaoCha_Activity.this, "目前暂无服务信息", Toast.LENGTH_SHORT).show();
				break;
			// Setting a new adapter makes the pager instantiate its pages again, which reruns the
			// loading logic in instantiateItem for each page built.
			case 20:
				// 重新设置ViewPager并关闭进度条
				viewPager.setAdapter(new GuidePageAdapter());
				// 绑定回调
				viewPager.setOnPageChangeListener(new GuidePageChangeListener());
				myapp.close(dialog_net);
				break;
			case 21:
				// 重新设置ViewPager并关闭进度条
				viewPager.setAdapter(new GuidePageAdapter());
				// 绑定回调
				viewPager.setOnPageChangeListener(new GuidePageChangeListener());
				myapp.close(dialog_net);
				Toast.makeText(WoYaoCha_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				break;
			// Area-query replies (22 failure, 23 success) only close the dialog; the returned data
			// is not read here.
			case 22:
				myapp.close(dialog1);
				break;
			case 23:
				myapp.close(dialog1);
				break;
			// First department load failed: the list is emptied, and the toast says that no
			// service information is available.
			case 33:
				myapp.close(dialog_bmfirst);
				if (departments != null) {
					departments.clear();
					department_Adapter.notifyDataSetChanged();
				}
				Toast.makeText(WoYaoCha_Activity.this, "目前暂无服务信息", Toast.LENGTH_SHORT).show();
				break;
			case 40:
				// 扫码查询失败时提示返回的信息
				BaseEntity baseEntity_ewm = (BaseEntity) msg.obj;
				// On failure the server's message text is shown as it is, not the content.
				String msgstr = baseEntity_ewm.getMsg();
				Toast.makeText(WoYaoCha_Activity.this, msgstr, Toast.LENGTH_SHORT).show();
				break;
			case 41:
				// 跳转到详情界面
				BaseEntity baseEntity_ewm_contents = (BaseEntity) msg.obj;
				String Content = baseEntity_ewm_contents.getContent();
				// Passes the reply content JSON unchanged under the "contentjson" extra.
				Intent intent = new Intent(WoYaoCha_Activity.this, Details_BanJian_MainActivity.class);
				intent.putExtra("contentjson", Content);
				startActivity(intent);
				break;
			// The department guide search found nothing. No dialog is open for this request, so
			// none is closed.
			case 55:
				Toast.makeText(WoYaoCha_Activity.this, "目前暂无事项", Toast.LENGTH_SHORT).show();
				break;
			case 56:
				// Department guide search succeeded. A null content is ignored silently, with no
				// toast.
				BaseEntity baseEntity_bmlist_body = (BaseEntity) msg.obj;
				String json_contents56 = baseEntity_bmlist_body.getContent();
				if (json_contents56 != null) {
					goIntoBuMenListActivity(theme_top, json_contents56, departmentId);
				}
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters: `wsClient` and `districtId` are set up before the pager exists,
		// `viewInited` needs `main` inflated, and the DAO must exist before the pager adapter
		// triggers instantiateItem.
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = getLayoutInflater();
		wsClient = new WSClient(this);
		// Marks department data as pending. Handler cases 3 and 13 set it back to 0 once
		// department data is shown.
		SharePferenceUtil.set_BM(this, 1);

		// 初始化districtId
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);// 单级查询JSON数据
		// Same district rule as elsewhere: the id comes from the stored QuHua JSON, and a null or
		// empty string falls back to the default.
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();

		} else {
			districtId = "420000";// 设置默认值为湖北省的行政区划ID
		}
		// Records the district this screen was built for. onResume compares the stored choice
		// against this value to detect a change.
		SharePferenceUtil.setOldQuHua_CHA(this, districtId);// NOTE:初始化老的行政区划值

		myapp = new MyApp(this);
		// 定义个人、企业、部门三个视图的布局以及viewpage的总布局
		pageViews = new ArrayList<View>();
		// Builds exactly three pages. Pages 0 and 1 share one grid layout and page 2 uses a list
		// layout, matching the index branches in instantiateItem.
		for (int i = 0; i < 3; i++) {
			if (i == 0) {
				pageViews.add(inflater.inflate(R.layout.zf_gridview_main, null));

			} else if (i == 1) {

				pageViews.add(inflater.inflate(R.layout.zf_gridview_main, null));

			} else if (i == 2) {
				pageViews.add(inflater.inflate(R.layout.zf_listview_main_layout, null));
			}
		}
		main = (ViewGroup) inflater.inflate(R.layout.zf_woyaocha_main_layout, null);
		tishi_msg = getResources().getString(R.string.netdoing);
		// The stored flag is overwritten at once by the live connectivity check on the next line.
		net_flag = SharePferenceUtil.get_WSisOK(this);// 获取当下网络的联系标识
		net_flag = NetworkCheck.isConnected(this);

		// Placeholder so that later notify calls have an object. Its list is null, so it must not
		// be attached to a view before case 3 replaces it.
		department_Adapter = new Department_Adapter(WoYaoCha_Activity.this, null);
		viewInited();
		setContentView(main);
		bsfw_GuideTypeDaoImpl = new BSFW_GuideTypeDaoImpl(this);
		viewPager.setAdapter(new GuidePageAdapter());
		// 绑定回调
		viewPager.setOnPageChangeListener(new GuidePageChangeListener());
	}

	/**
	 * ================================================================ 获取各自表 方法 开始
	 * ================================================================
	 */
	// 获取数据库中指定类型的指南数据总数
	private int getZhiNan_DBNum(String type) {
		int count = 0;
		String sql = "select count(*) from T_BSFW_GuideType where Type=?";
		SQLiteDatabase db = bsfw_GuideTypeDaoImpl.getDbHelper().getReadableDatabase();
		Cursor cursor = db.rawQuery(sql, new String[] { type });
		if (cursor.moveToFirst()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		db.close();
		return count;

	}

	/**
	 * ================================================================ 获取各自表 方法 结束
	 * ================================================================
	 */

	/**
	 * ================================================================ 天气接口 方法 开始
	 * ================================================================
	 */

	// 初始化控件
	private void viewInited() {

		// All views are looked up on `main` before setContentView, which works because `main` is
		// the inflated root passed to setContentView afterwards.
		viewPager = (ScrollbleViewPager) main.findViewById(R.id.scrollbleViewPager);
		txt_geren = (TextView) main.findViewById(R.id.txt_geren);// 个人
		txt_qiye = (TextView) main.findViewById(R.id.txt_qiye);// 企业
		txt_bumen = (TextView) main.findViewById(R.id.txt_bumen);// 部门

		txt_geren.setOnClickListener(this);
		txt_qiye.setOnClickListener(this);
		txt_bumen.setOnClickListener(this);

		// All tabs start with black text. onPageScrolled later turns the selected tab's text
		// white.
		txt_geren.setTextColor(Color.BLACK);
		txt_qiye.setTextColor(Color.BLACK);
		txt_bumen.setTextColor(Color.BLACK);

		// 天气预报控制代码 start
		layout_weather = (LinearLayout) main.findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);
		// The weather layout stays invisible. Its click only plays the alpha animation.
		layout_weather.setVisibility(View.INVISIBLE);
		txt_city_center = (TextView) main.findViewById(R.id.txt_city_center);
		txt_city_center.setOnClickListener(this);

		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);// 单级查询JSON数据
		// Also assigns the `quHua` field. Without stored JSON the title keeps its layout text
		// until onResume finds JSON.
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			quHua = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");
		}
		search_right = (ImageView) main.findViewById(R.id.search_right);
		search_right.setOnClickListener(this);
		// 天气预报控制代码 end

		image_banshi = (ImageView) main.findViewById(R.id.image_banshi);
		image_tousu = (ImageView) main.findViewById(R.id.image_tousu_new);
		image_zixun = (ImageView) main.findViewById(R.id.image_zixun_new);
		image_banshi.setOnClickListener(this);
		image_tousu.setOnClickListener(this);
		image_zixun.setOnClickListener(this);

		layout_search_jindu = (RelativeLayout) main.findViewById(R.id.layout_search_jindu);
		layout_search_jindu.setOnClickListener(this);
		
		weather_img = (ImageView) main.findViewById(R.id.weather_img);
		textView_cityname = (TextView) main.findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) main.findViewById(R.id.textView_wendu);

		// 天气接口声明变量与初始化 start：
		String weatherdata_json = SharePferenceUtil.get_Weather(this);// 获取天气的json字符串，存储在本地
		if (weatherdata_json != null && !weatherdata_json.equals("")) {
			getWeatherDataShow(weatherdata_json);
		}
		// 天气接口声明变量与初始化 end：

	}

	/**
	 * 获取指定城市的天气值。
	 * 
	 * @param jsonstr
	 * @return
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		// Expects
		// `[{"currentCity":..,"pm25":..,"weather_data":[{"date","weather","temperature","wind"},..]}]`
		// and reads only element 0. An empty array returns null. A parse error before the object
		// is created also returns null.
		Weather_City weather_City = null;
		try {
			JSONArray jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length();
			if (length > 0) {
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				weather_City.setCurrentCity(jsonObject_1.getString("currentCity"));// 当前城市
				weather_City.setPm25(jsonObject_1.getString("pm25"));
				JSONArray jsonArray_2 = jsonObject_1.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					weather_Data.setDate(jsonObject_2.getString("date"));
					weather_Data.setWeather(jsonObject_2.getString("weather"));
					weather_Data.setTemperature(jsonObject_2.getString("temperature"));
					weather_Data.setWind(jsonObject_2.getString("wind"));
					lisWeather_Datas.add(weather_Data);
				}
				weather_City.setArrayList(lisWeather_Datas);
				return weather_City;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather_City;
	}

	/**
	 * 根据json字符串展示对应的城市天气
	 * 
	 * @param weatherdata_json
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		// Expects an object whose "results" value holds the array text passed to
		// get_Weather_CityByJson. A missing key logs the exception and leaves `results` null, so
		// nothing is shown.
		String results = null;
		try {
			JSONObject jsonObject = new JSONObject(weatherdata_json);
			results = jsonObject.getString("results");// 获取结果数据

		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (results != null) {
			Weather_City weather_City = get_Weather_CityByJson(results);

			// Guards against a null Weather_City from a failed parse before reading its list.
			arrayList_all = weather_City == null ? null : weather_City.getArrayList();
			if (arrayList_all != null && arrayList_all.size() > 0) {
				// Only the first day is shown, for example the city name and temperature of entry
				// 0.
				weather_Data = arrayList_all.get(0);
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());

				String weather = weather_Data.getWeather();

				setWeatherImg(weather);
			}

		}

	}

	/**
	 * 根据天气情况给图片设置不同的图片来展示天气
	 * 
	 * @param weather
	 */
	private void setWeatherImg(String weather) {

		// Chooses the icon by exact string match on the weather text. A value matching no branch
		// leaves the current image unchanged.
		if (weather.equals("晴")) {
			// 设置为晴的天气图标
			weather_img.setImageResource(R.drawable.weather_qing);
		} else if (weather.equals("暴雪")) {
			weather_img.setImageResource(R.drawable.weather_baoxue);
		} else if (weather.equals("暴雨")) {

			weather_img.setImageResource(R.drawable.weather_baoyu);

		} else if (weather.equals("大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_dabaoyu);

		} else if (weather.equals("大雪")) {
			weather_img.setImageResource(R.drawable.weather_daxue);

		} else if (weather.equals("大雨")) {
			weather_img.setImageResource(R.drawable.weather_dayu);

		} else if (weather.equals("多云")) {
			weather_img.setImageResource(R.drawable.weather_duoyun);

		} else if (weather.equals("雷阵雨")) {
			weather_img.setImageResource(R.drawable.weather_leizhenyu);

		} else if (weather.equals("霾")) {
			weather_img.setImageResource(R.drawable.weather_mai);

		} else if (weather.equals("特大暴雨")) {
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);

		} else if (weather.equals("雾")) {
			weather_img.setImageResource(R.drawable.weather_wu);

		} else if (weather.equals("小雪")) {
			weather_img.setImageResource(R.drawable.weather_xiaoxue);

		} else if (weather.equals("小雨")) {
			weather_img.setImageResource(R.drawable.weather_xiaoyu);

		} else if (weather.equals("阴")) {
			weather_img.setImageResource(R.drawable.weather_yin);

		} else if (weather.equals("雨夹雪")) {
			weather_img.setImageResource(R.drawable.weather_yujiaxue);

		} else if (weather.equals("阵雪")) {
			weather_img.setImageResource(R.drawable.weather_zhenxue);

		} else if (weather.equals("阵雨")) {
			weather_img.setImageResource(R.drawable.weather_zhenyu);

		} else if (weather.equals("中雪")) {
			weather_img.setImageResource(R.drawable.weather_zhongxue);

		} else if (weather.equals("中雨")) {

			weather_img.setImageResource(R.drawable.weather_zhongyu);

		}

	}

	/**
	 * ================================================================ 天气接口 方法 结束
	 * ================================================================
	 */

	/**
	 * 处理各控件的单击事件
	 */
	@Override
	public void onClick(View v) {
		// Tab clicks highlight the tab at once and then move the pager. onPageScrolled applies the
		// same highlight as the page scrolls, along with the text colours.
		switch (v.getId()) {
		case R.id.txt_bumen:
			txt_bumen.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
			txt_bumen.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewPager.setCurrentItem(2);
			break;

		case R.id.txt_city_center:
			txt_city_center.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));

			// Connectivity is checked before the district selector opens, because the selector is
			// reached only when online.
			net_flag = NetworkCheck.isConnected(this);
			if (net_flag) {

				// Reads a different stored key (`get_QuHuaJson_DingJi`) than the one used for
				// `districtId`. If it is null or empty the tap does nothing.
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(this);
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					quHua = gson.fromJson(QuHuaJson, QuHua.class);
					Intent intent = new Intent(this, Address_MainActivity.class);
					intent.putExtra("id", quHua.getId());
					intent.putExtra("name", quHua.getName());
					startActivity(intent);

				}
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}

			break;
		case R.id.search_right:
			search_right.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
			Intent intent_chaxun = new Intent(this, CaptureActivity.class);
			// The scan result comes back through onActivityResult under request code SCAN_CODE.
			startActivityForResult(intent_chaxun, SCAN_CODE);
			break;
		case R.id.layout_weather:
			layout_weather.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));

			break;
		case R.id.txt_geren:
			txt_geren.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
			txt_geren.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewPager.setCurrentItem(0);
			break;
		case R.id.txt_qiye:
			txt_qiye.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
			txt_qiye.setBackgroundResource(R.drawable.zf_checkzntabbg);
			txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
			txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
			viewPager.setCurrentItem(1);
			break;
		case R.id.layout_search_jindu:

			layout_search_jindu.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));

			break;
		case R.id.image_banshi:
			// The check comes before the animation, so an offline tap shows only the toast.
			net_flag = NetworkCheck.isConnected(this);
			if (net_flag) {
				image_banshi.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));

				Intent intent_cha = new Intent(WoYaoCha_Activity.this, Search_BanShi_MainActivity.class);
				startActivity(intent_cha);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}

			break;

		case R.id.image_tousu_new:
			net_flag = NetworkCheck.isConnected(this);
			if (net_flag) {
				image_tousu.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
				Intent intent_tousu = new Intent(WoYaoCha_Activity.this, Search_MyComplaint_MainActivity.class);
				startActivity(intent_tousu);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.image_zixun_new:
			net_flag = NetworkCheck.isConnected(this);
			if (net_flag) {
				image_zixun.startAnimation(new AnimationUtil(WoYaoCha_Activity.this).getAlphaAnimation(this, 1));
				Intent intent_zixun = new Intent(WoYaoCha_Activity.this, Search_ZiXun_MainActivity.class);
				startActivity(intent_zixun);
			} else {
				Toast.makeText(this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a cached personal list. The listener captures the parameter list, not the field, and
	 * requests with the `districtId` field's value at click time.
	 */
	private void GR_DataShow(final ArrayList<BSFW_GuideType> list_geren) {
		geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoCha_Activity.this, list_geren);
		gridview1.setAdapter(geRen_GuideType_Adapter);
		gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);// 获取网络判断标识
				if (net_flag) {
					BSFW_GuideType bsfw_GuideType = list_geren.get(arg2);// 获取对应的被点击的数据
					String typeId = bsfw_GuideType.getServerId();
					theme_top = bsfw_GuideType.getServerName();
					first_ServerId = typeId;
					getGuideList(1, 10, typeId, districtId);
				} else {
					Toast.makeText(WoYaoCha_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * Enterprise counterpart of GR_DataShow, except that each click re-resolves the district from
	 * the stored QuHua JSON instead of using `districtId`.
	 */
	private void QY_DataShow(final ArrayList<BSFW_GuideType> list_qiye) {

		qiYe_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoCha_Activity.this, list_qiye);
		gridview2.setAdapter(qiYe_GuideType_Adapter);
		gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);// 获取网络判断标识
				if (net_flag) {
					BSFW_GuideType bsfw_GuideType = list_qiye.get(arg2);
					String typeId = bsfw_GuideType.getServerId();
					theme_top = bsfw_GuideType.getServerName();
					first_ServerId = typeId;
					String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
					if (QuHuaJson != null && !QuHuaJson.equals("")) {
						Gson gson = new Gson();
						QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
						getGuideList(1, 10, typeId, quHua.getId());
					} else {
						getGuideList(1, 10, typeId, "420000");
					}
				} else {
					Toast.makeText(WoYaoCha_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reacts to a district chosen in another screen. Example: the old value is "420000" and
		// the stored JSON now holds id X. `districtId` becomes X and X is saved as old. On page 0
		// the QY flag is cleared, so page 1 refetches when selected, and personal data is fetched
		// now. Without stored JSON nothing here runs.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);

			String tempquhua = quHua.getId();
			String OldQuHua = SharePferenceUtil.getOldQuHua_CHA(this);// NOTE:获取老的行政区划值

			if (!tempquhua.equals(OldQuHua)) {
				districtId = tempquhua;
				SharePferenceUtil.setOldQuHua_CHA(this, tempquhua);// NOTE:更新老的行政区划值
				// Each case clears the flag of any grid not reloaded now, so onPageSelected or
				// instantiateItem fetches it for the new district later.
				switch (nowPage) {
				case 0:
					SharePferenceUtil.set_QY(WoYaoCha_Activity.this, 0);
					getNetDataByType("gr", tempquhua);
					break;
				case 1:
					SharePferenceUtil.set_GR(WoYaoCha_Activity.this, 0);
					getNetDataByType("qy", tempquhua);
					break;
				case 2:
					SharePferenceUtil.set_GR(WoYaoCha_Activity.this, 0);
					SharePferenceUtil.set_QY(WoYaoCha_Activity.this, 0);
					getDepartmentsByAreaId_Update(tempquhua);
					break;

				default:
					break;
				}
			}
			txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");
			int int_flag = SharePferenceUtil.get_QuHua_IntFlag(WoYaoCha_Activity.this);
			// QuHua flags 3 and 4 hide the personal and enterprise tabs and jump to page 2.
			// Reaching page 2 with those flags turns swiping off in onPageScrolled. Other flags
			// show the tabs again and turn swiping back on.
			if (int_flag == 3 || int_flag == 4) {
				txt_geren.setVisibility(View.GONE);
				txt_qiye.setVisibility(View.GONE);
				viewPager.setCurrentItem(2);
			} else {
				txt_geren.setVisibility(View.VISIBLE);
				txt_qiye.setVisibility(View.VISIBLE);
				viewPager.setCurrentItem(0);
				viewPager.setScrollble(true);

			}

		}
	}

	/*
	 * 清空表数据 function: 清空表table
	 */
	private void delete() {
		String delete = "delete from T_BSFW_GuideType";
		bsfw_GuideTypeDaoImpl.execSql(delete, null);
	}

	/**
	 * 访问解析获取相关内容 getNetDataByType: 方法描述
	 * 
	 * @param type
	 *            查询数据类型 gr为个人，qy为企业，bm为部门
	 * @param districtId
	 *            行政区划ID
	 */
	private void getNetDataByType(final String type, final String districtId) {
		// Runs the request off the main thread. Looper.prepare gives the thread a Looper, but
		// loop() is never called on it.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("type", type);
				params.put("districtId", districtId);
				// Blocking call. State 0 posts code 0. State 1 posts 1, 2 or 3 by type, and a type
				// other than those three leaves `what` at 0. Any other state posts nothing, so a
				// dialog opened for this request stays open.
				BaseEntity baseEntity = wsClient.getGuideTypeByType("serviceBaseService", params, params_int);
				int state = baseEntity.getState();
				if (state == 0) {
					// failed
					Message msg = Message.obtain();
					msg.what = 0;
					handler.sendMessage(msg);
				} else if (state == 1) {
					// succeed
					Message msg = Message.obtain();
					if (type.equals("gr")) {
						msg.what = 1;
					} else if (type.equals("qy")) {
						msg.what = 2;
					} else if (type.equals("bm")) {
						msg.what = 3;
					}
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	private void getDepartmentsByAreaId(final String districtId) {
		// The dialog is opened on the calling UI thread before the thread starts. Handler case 3
		// or 33 closes it.
		dialog_bmfirst = myapp.dialog(WoYaoCha_Activity.this, tishi_msg);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				BaseEntity baseEntity = wsClient.getDepartmentsByAreaId("serviceBaseService", params, params_int);
				int state = baseEntity.getState();
				if (state == 0) {
					// failed
					Message msg = Message.obtain();
					msg.obj = baseEntity;
					msg.what = 33;
					handler.sendMessage(msg);
				} else if (state == 1) {
					// succeed
					Message msg = Message.obtain();
					msg.what = 3;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	private void getDepartmentsByAreaId_Update(final String districtId) {
		// Uses its own dialog field and codes 13/14, so a refresh does not touch the first-load
		// path (3/33) that builds the adapter.
		dialog_bm = myapp.dialog(WoYaoCha_Activity.this, tishi_msg);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				BaseEntity baseEntity = wsClient.getDepartmentsByAreaId("serviceBaseService", params, params_int);
				int state = baseEntity.getState();
				if (state == 0) {
					// failed
					Message msg = Message.obtain();
					msg.obj = baseEntity;
					msg.what = 14;
					handler.sendMessage(msg);
				} else if (state == 1) {
					// succeed
					Message msg = Message.obtain();
					msg.what = 13;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();

	}

	// 根据条件查询政务服务事项列表
	private void getGuideListByCondition(final int pageNum, final int pageSize, final String orgId, final String typeId,
			final String classifyId, final String keyValue, final String districtId) {
		// Opens no progress dialog. Callers pass null for the unused filters, and those nulls go
		// into the map as they are. A JSONException from the client is logged and no message is
		// posted.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("orgId", orgId);
				params.put("typeId", typeId);
				params.put("classifyId", classifyId);
				params.put("keyValue", keyValue);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient
							.getGuideListByCondition("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						// failed
						Message msg = Message.obtain();
						msg.what = 55;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// succeed
						Message msg = Message.obtain();
						msg.what = 56;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

	private void getGuideList(final int pageNum, final int pageSize, final String typeId, final String districtId) {
		// Opens `dialog1`. Handler case 10 or 11 closes it once the reply is posted.
		dialog1 = myapp.dialog(WoYaoCha_Activity.this, tishi_msg);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("typeId", typeId);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getGuideList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						// failed
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 10;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// succeed
						Message msg = Message.obtain();
						msg.what = 11;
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
	 * 获取各地区下属地区
	 * 
	 * @param parentId
	 */
	private void getAreaByParentId(final String parentId) {
		// Opens `dialog1` too. Handler cases 22 and 23 close it.
		dialog1 = myapp.dialog(WoYaoCha_Activity.this, tishi_msg);
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("parentId", parentId);
				try {
					BaseEntity baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						// failed
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 22;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// succeed
						Message msg = Message.obtain();
						msg.what = 23;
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
	 * 按下返回键时弹出退出确认框
	 * 
	 * @param keyCode
	 * @param event
	 * @return
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit dialog and is consumed; other keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OutApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	private void OutApp() {
		// Confirming finishes this activity and then dismisses the dialog. Cancelling only
		// dismisses it.
		AlertDialog.Builder builder = new AlertDialog.Builder(WoYaoCha_Activity.this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				WoYaoCha_Activity.this.finish();
				arg0.dismiss();

			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				arg0.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * 个人适配器
	 */
	class GeRen_GuideType_Adapter extends BaseAdapter {
		// 上下文对象
		private Context context;

		// 个人指南数据
		private ArrayList<BSFW_GuideType> list;

		private LayoutInflater inflater;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param list
		 */
		private GeRen_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list) {
			// Keeps a reference to the caller's list, not a copy, so handler refills of that list
			// are what the grid shows.
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// Assumes a non-null list; callers always pass one built by the handler or by
			// get_ServiceData.
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			// The usual holder pattern: a new cell is inflated and tagged once, and recycled cells
			// reuse the tagged child views.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
				viewHolder.textView = (TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Chooses the icon by exact match on the category name. Several names share one
			// drawable.
			String ServerName = list.get(arg0).getServerName();
			if (ServerName.equals("生育收养")) {
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			} else if (ServerName.equals("户籍")) {
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			} else if (ServerName.equals("教育科研")) {
				viewHolder.imageView.setImageResource(R.drawable.grjyky);
			} else if (ServerName.equals("就业创业")) {
				viewHolder.imageView.setImageResource(R.drawable.jycy);
			} else if (ServerName.equals("婚姻")) {
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			} else if (ServerName.equals("住房")) {
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			} else if (ServerName.equals("医疗卫生")) {
				viewHolder.imageView.setImageResource(R.drawable.grylws);
			} else if (ServerName.equals("社保救助")) {
				viewHolder.imageView.setImageResource(R.drawable.grshjz);
			} else if (ServerName.equals("交通")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_dljt);
			} else if (ServerName.equals("旅游")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_lylx);
			} else if (ServerName.equals("出境入境")) {
				viewHolder.imageView.setImageResource(R.drawable.grcrj);
			} else if (ServerName.equals("纳税缴费")) {
				viewHolder.imageView.setImageResource(R.drawable.nsjs);
			} else if (ServerName.equals("职业资格")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zyzg);
			} else if (ServerName.equals("证件办理")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zjbl);
			} else if (ServerName.equals("知识产权")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zscq);
			} else if (ServerName.equals("消费维权")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_xfwq);
			} else if (ServerName.equals("司法公证")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_sfgz);
			} else if (ServerName.equals("民族宗教")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_mzzj);
			} else if (ServerName.equals("文化体育")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_wtty);
			} else if (ServerName.equals("环境气象")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_hjqx);
			} else if (ServerName.equals("兵役")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			} else if (ServerName.equals("公安")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_ga);
			} else if (ServerName.equals("退休")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_tx);
			} else if (ServerName.equals("死亡殡葬")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_swbz);
			} else if (ServerName.equals("其它")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_qt);
			}
			viewHolder.textView.setText(ServerName + "");
			return view;
		}

		class ViewHolder {
			ImageView imageView = null;
			TextView textView = null;
		}

	}

	/**
	 * 企业适配器
	 */
	class QiYe_GuideType_Adapter extends BaseAdapter {
		// 上下文对象
		private Context context;

		// 企业指南数据
		private ArrayList<BSFW_GuideType> list;

		private LayoutInflater inflater;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param list
		 */
		private QiYe_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list) {
			// Same reference-holding behaviour as the personal adapter.
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View view, ViewGroup arg2) {
			ViewHolder viewHolder;
			if (view == null) {
				viewHolder = new ViewHolder();
				view = inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView = (ImageView) view.findViewById(R.id.image);
				viewHolder.textView = (TextView) view.findViewById(R.id.name);
				view.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) view.getTag();
			}
			// Unlike the personal adapter, the label is set before the icon lookup. The matching
			// works the same way.
			String ServerName = list.get(arg0).getServerName();
			viewHolder.textView.setText(ServerName + "");
			if (ServerName.equals("设立变更")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slbg);
			} else if (ServerName.equals("准营准办")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zyzb);
			} else if (ServerName.equals("投资审批")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tzsp);
			} else if (ServerName.equals("资质认证")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zzrz);
			} else if (ServerName.equals("年检延续")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_njyx);
			} else if (ServerName.equals("人力社保")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_rlsb);
			} else if (ServerName.equals("医疗卫生")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_ylws);
			} else if (ServerName.equals("教育科技")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jykj);
			} else if (ServerName.equals("文化体育")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_whty);
			} else if (ServerName.equals("出版广电")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_cbgd);
			} else if (ServerName.equals("文物保护")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_wwbh);
			} else if (ServerName.equals("交通运输")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jtys);
			} else if (ServerName.equals("环保绿化")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hblh);
			} else if (ServerName.equals("国土建设")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tdjs);
			} else if (ServerName.equals("工业生产")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gysc);
			} else if (ServerName.equals("信息产业")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_xxcy);
			} else if (ServerName.equals("商贸服务")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_smfw);
			} else if (ServerName.equals("招标拍卖")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zbpm);
			} else if (ServerName.equals("知识产权")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zscq);
			} else if (ServerName.equals("税费财务")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sffw);
			} else if (ServerName.equals("融资信贷")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			} else if (ServerName.equals("安全防护")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_aqfh);
			} else if (ServerName.equals("质量标准")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zlbz);
			} else if (ServerName.equals("检验检疫")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jyjy);
			} else if (ServerName.equals("公安消防")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gaxf);
			} else if (ServerName.equals("司法公证")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sfgz);
			} else if (ServerName.equals("海关口岸")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hgka);
			} else if (ServerName.equals("涉外服务")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_swfw);
			} else if (ServerName.equals("民族宗教")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_mzzj);
			} else if (ServerName.equals("农林牧渔")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_nlmy);
			} else if (ServerName.equals("水利水务")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slsw);
			} else if (ServerName.equals("破产注销")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_pczx);
			} else if (ServerName.equals("其它")) {
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_qt);
			}
			return view;
		}

		class ViewHolder {
			ImageView imageView = null;
			TextView textView = null;
		}

	}

	class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		/**
		 * position is the leftmost visible page, so the tab highlight follows the finger during a
		 * swipe. Reaching page 2 with flag 3 or 4 turns swiping off. onResume turns it back on for
		 * other flags.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			if (position == 0) {
				txt_geren.setBackgroundResource(R.drawable.zf_checkzntabbg);
				txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_geren.setTextColor(Color.WHITE);
				txt_qiye.setTextColor(Color.BLACK);
				txt_bumen.setTextColor(Color.BLACK);

			} else if (position == 1) {

				txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_qiye.setBackgroundResource(R.drawable.zf_checkzntabbg);
				txt_bumen.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_qiye.setTextColor(Color.WHITE);
				txt_geren.setTextColor(Color.BLACK);
				txt_bumen.setTextColor(Color.BLACK);
			} else if (position == 2) {
				txt_qiye.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_geren.setBackgroundColor(Color.parseColor("#FFFFFF"));
				txt_bumen.setBackgroundResource(R.drawable.zf_checkzntabbg);

				txt_bumen.setTextColor(Color.WHITE);
				txt_geren.setTextColor(Color.BLACK);
				txt_qiye.setTextColor(Color.BLACK);

				int int_flag = SharePferenceUtil.get_QuHua_IntFlag(WoYaoCha_Activity.this);
				if (int_flag == 3) {
					viewPager.setScrollble(false);

				} else if (int_flag == 4) {
					viewPager.setScrollble(false);

				}
			}

		}

		@Override
		public void onPageSelected(int position) {
			// Pages 0 and 1 fetch only while their flag is 0. Page 2 is not handled here because
			// instantiateItem requests departments each time that page is built.
			nowPage = position;
			if (position == 0) {
				// 个人数据未获取时联网获取
				int flag_gr = SharePferenceUtil.get_GR(WoYaoCha_Activity.this);
				if (flag_gr == 0) {
					getNetDataByType("gr", districtId);
				}

			} else if (position == 1) {
				// 企业数据未获取时联网获取
				int flag_qy = SharePferenceUtil.get_QY(WoYaoCha_Activity.this);
				if (flag_qy == 0) {
					getNetDataByType("qy", districtId);
				}
			}

		}
	}

	class GuidePageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// Always 3, the size of `pageViews` fixed in onCreate.
			return pageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Identity check, valid because instantiateItem returns the page view itself as the
			// key object.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(pageViews.get(arg1));
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			// The same stored View is reused, so after destroyItem removed it a later
			// instantiation adds it back and reruns the loading branch below.
			View tempview = pageViews.get(arg1);// 声明当页要显示的数据
			// Refreshes `districtId` from the stored QuHua JSON each time any page is built, using
			// the default when none is stored.
			String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
			if (QuHuaJson != null && !QuHuaJson.equals("")) {
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
				districtId = quHua.getId();
			} else {
				districtId = "420000";// 设置默认值为湖北省的行政区划ID
			}
			if (arg1 == 0) {
				// 个人
				gridview1 = (GridView) tempview.findViewById(R.id.gridView1);
				// 先查看列表数据是否存储，再进行网络请求
				int flag_gr = SharePferenceUtil.get_GR(WoYaoCha_Activity.this);
				// Flag 0 means personal data has not arrived, so it is fetched. Flag 1 shows the
				// in-memory list when it is non-empty, or otherwise loads the "gr" rows from the
				// database.
				if (flag_gr == 0) {
					String type = "gr";
					getNetDataByType(type, districtId);
				} else if (flag_gr == 1) {
					// 设置该条数据的图标界面
					if (list_geren != null && list_geren.size() > 0) {
						GR_DataShow(list_geren);
					} else {
						String type = "gr";
						list_geren = get_ServiceData(type);
						GR_DataShow(list_geren);
					}

				}

			} else if (arg1 == 1) {
				// 企业
				gridview2 = (GridView) tempview.findViewById(R.id.gridView1);
				// 先查看列表数据是否存储，再进行网络请求
				int flag_qy = SharePferenceUtil.get_QY(WoYaoCha_Activity.this);
				// Same rule for enterprise data, using the QY flag and the "qy" rows.
				if (flag_qy == 0) {
					String type = "qy";
					getNetDataByType(type, districtId);

				} else if (flag_qy == 1) {
					// 设置该条数据的图标界面
					if (list_qiye != null && list_qiye.size() > 0) {
						QY_DataShow(list_qiye);
					} else {
						String type = "qy";
						list_qiye = get_ServiceData(type);
						QY_DataShow(list_qiye);
					}
				}
			} else if (arg1 == 2) {
				// 部门
				if (listView == null) {
					listView = (ListView) tempview.findViewById(R.id.listView_data);
				}
				// 有网络时联网获取部门列表
				net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);
				if (net_flag) {
					getDepartmentsByAreaId(districtId);

				} else {
					Toast.makeText(WoYaoCha_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
							.show();
				}

			}

			((ViewPager) arg0).addView(pageViews.get(arg1));
			return pageViews.get(arg1);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so after restoration the pages are built and loaded
			// again.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public void finishUpdate(View arg0) {
		}
	}

	private ArrayList<Department> get_Department(String jsonstr) {
		// Example: `[{"departmentId":"a","departmentName":"b"}]` gives one Department. On a parse
		// error the entries read before the failure are returned, so the result is never null.
		ArrayList<Department> list = new ArrayList<Department>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				Department department = new Department();
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				department.setDepartmentId(jsonObject.getString("departmentId"));
				department.setDepartmentName(jsonObject.getString("departmentName"));
				list.add(department);
			}
			return list;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 从数据库中获取指定类型且数量不为0的指南数据
	private ArrayList<BSFW_GuideType> get_ServiceData(String Type) {
		// Queries rows with the given Type through a bound parameter and keeps only those whose
		// num is non-zero, the same filter the handler uses on network replies. No rows gives an
		// empty list.
		ArrayList<BSFW_GuideType> list_show = new ArrayList<BSFW_GuideType>();
		List<BSFW_GuideType> list = bsfw_GuideTypeDaoImpl.find(null, "Type=?", new String[] { Type }, null, null, null,
				null);
		if (list != null && list.size() > 0) {
			for (int i = 0; i < list.size(); i++) {
				if (list.get(i).getNum() != 0) {
					list_show.add(list.get(i));
				}
			}
			return list_show;
		}
		return list_show;
	}

	/**
	 * 部门适配器
	 */
	class Department_Adapter extends BaseAdapter {
		/**
		 * Case 3 passes the shared `departments` list here, and later refreshes change it in
		 * place.
		 */
		private ArrayList<Department> list = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param list
		 */
		public Department_Adapter(Context context, ArrayList<Department> list) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.list = list;
		}

		public void clear() {
			if (list != null) {
				list.clear();
			}
		}

		@Override
		public int getCount() {

			return list.size();
		}

		@Override
		public Object getItem(int arg0) {

			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Department department = list.get(position);
			String title_item = department.getDepartmentName();

			holder.textView.setText(title_item);
			// A new listener is set on every bind, so it captures the current position. It reads
			// the row from `list` at click time.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					net_flag = NetworkCheck.isConnected(WoYaoCha_Activity.this);
					if (net_flag) {
						// Stores the id and name for handler case 56, then searches page 1 with 10
						// rows, using only orgId and `districtId`.
						departmentId = list.get(position).getDepartmentId();
						theme_top = list.get(position).getDepartmentName();
						getGuideListByCondition(1, 10, departmentId, null, null, null, districtId);
					} else {
						Toast.makeText(WoYaoCha_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT)
								.show();
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}

	}

	/**
	 * 部门指南类型适配器
	 */
	class BuMen_GuideType_Adapter extends BaseAdapter {
		// 上下文对象
		private Context context;

		// 指南数据
		private ArrayList<BSFW_GuideType> list;

		private LayoutInflater inflater;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param list
		 */
		private BuMen_GuideType_Adapter(Context context, ArrayList<BSFW_GuideType> list) {
			super();
			this.context = context;
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int arg0) {
			return list.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View convertView, ViewGroup arg2) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final BSFW_GuideType bsfw_GuideType = list.get(arg0);
			final String ServerId = bsfw_GuideType.getServerId();
			final String ServerName = bsfw_GuideType.getServerName();
			holder.textView.setText(ServerName);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					theme_top = ServerName;
					first_ServerId = ServerId;

					String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoCha_Activity.this);// 单级查询JSON数据
					if (QuHuaJson != null && !QuHuaJson.equals("")) {
						Gson gson = new Gson();
						QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
						getGuideList(1, 10, ServerId, quHua.getId());
					} else {
						getGuideList(1, 10, ServerId, "420000");
					}
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}

	}

	/**
	 * 预定义常用词的适配器
	 */
	class DataStringAdapter extends BaseAdapter {
		private String[] array = null;
		private Context context = null;
		private LayoutInflater inflater = null;

		/**
		 * 构造函数
		 * 
		 * @param context
		 * @param array
		 */
		public DataStringAdapter(Context context, String[] array) {
			super();
			this.context = context;
			inflater = LayoutInflater.from(context);
			this.array = array;
		}

		@Override
		public int getCount() {

			return array.length;
		}

		@Override
		public Object getItem(int arg0) {

			return array[arg0];
		}

		@Override
		public long getItemId(int arg0) {

			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.txt_item, null);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.textView = (TextView) convertView.findViewById(R.id.textView1);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(array[position]);
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(WoYaoCha_Activity.this, BanShiZhiNan_ListViewActivity.class);
					String[] value = { "民办学校的设立", "幼儿园，小学和初级中学教师资格认定", "A类非学历教育培训机构审批", "统计从业资格认定", "义务教育阶段招生审批", };
					String theme = "部门服务";
					intent.putExtra("array", value);
					intent.putExtra("theme", theme);
					startActivity(intent);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout = null;
			TextView textView = null;
		}

	}

	/**
	 * 设置政务指南指定的具体指南的二级视图数据
	 * 
	 * @param theme
	 *            主题文本数据
	 * @param json_contents
	 *            Json集合数据
	 * @param first_ServerId
	 */
	public void goIntoListActivity(String theme, String json_contents, String first_ServerId) {
		// The extra keys "theme", "json_contents" and "first_ServerId" are what the list activity
		// receives. Handler case 11 supplies all three.
		Intent intent = new Intent(WoYaoCha_Activity.this, BanShiZhiNan_ListViewActivity.class);
		intent.putExtra("theme", theme);
		intent.putExtra("json_contents", json_contents);
		intent.putExtra("first_ServerId", first_ServerId);
		startActivity(intent);
	}

	/**
	 * 转到部门数据的列表数据
	 * 
	 * @param theme
	 * @param json_content
	 * @param orgId
	 */
	public void goIntoBuMenListActivity(String theme, String json_content, String orgId) {
		// Uses the same "json_contents" key as goIntoListActivity but passes the department id as
		// "orgId".
		Intent intent = new Intent(WoYaoCha_Activity.this, BuMen_BanShiZhiNan_ListViewActivity.class);

		intent.putExtra("theme", theme);
		intent.putExtra("json_contents", json_content);
		intent.putExtra("orgId", orgId);

		startActivity(intent);
	}

	/**
	 * 回调该方法来拿到扫描返回的码
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only SCAN_CODE results are handled, and only with RESULT_OK. A cancelled scan does
		// nothing.
		switch (requestCode) {
		case SCAN_CODE:
			if (resultCode == RESULT_OK) {
				// The scanner returns its text under "scan_result". It is shown in a long toast
				// and then used as the query value.
				String result = data.getStringExtra("scan_result");
				Toast.makeText(this, result, Toast.LENGTH_LONG).show();
				progressQrSelect(result);

			}
			break;
		default:
			break;
		}
	}

	/**
	 * 根据二维码值查询办件信息
	 * 
	 * @param qrValues
	 */
	private void progressQrSelect(final String qrValues) {
		// Opens no dialog. Handler case 40 shows the server's message on failure, and case 41
		// opens the detail screen with the reply content.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// 拼接网络访问的参数数据
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("qrValues", qrValues);
				try {
					BaseEntity baseEntity_chacha = wsClient.progressQrSelect_EWM("serviceBaseService", params, params_int);
					int state = baseEntity_chacha.getState();
					if (state == 0) {
						// failed
						Message msg = Message.obtain();
						msg.obj = baseEntity_chacha;
						msg.what = 40;
						handler.sendMessage(msg);
					} else if (state == 1) {
						// succeed
						Message msg = Message.obtain();
						msg.what = 41;
						msg.obj = baseEntity_chacha;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();

	}

}
