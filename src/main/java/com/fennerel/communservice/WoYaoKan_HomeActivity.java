/*
 * Drives a home screen that shows a header with the selected region, a pull-to-refresh list of
 * notices or news, a rolling picture slider of up to three news items, and a weather panel. Every
 * network call runs on a new worker thread and posts a numbered Message to the handler. The
 * handler runs on the main thread: it parses the returned JSON, stores notices and news the local
 * database does not yet have, and rebinds adapters on the shared listView_data. The region id kept
 * through SharePferenceUtil picks which district is requested. onCreate, onResume and a
 * region-picker result each reload notices, and IntNet starts a chain that loads the area list and
 * then the news.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption.LocationMode;
import com.controller.webservice.Constants;
import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.map.entity.Info_Entity;
import com.fennerel.childmodule_activity.Address_MainActivity;
import com.fennerel.communservice.RollViewPager.OnPagerClickCallback;
import com.fennerel.controller.utils.AlwaysMarqueeTextView;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.controller.utils.PullListView;
import com.fennerel.controller.utils.PullListView.OnRefreshListener;
import com.fennerel.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.fennerel.db.dao.impl.NewsDaoImpl;
import com.fennerel.db.dao.impl.NoticeDaoImpl;
import com.fennerel.db.model.LocationJson;
import com.fennerel.db.model.News;
import com.fennerel.db.model.Notice;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.Weather_City;
import com.fennerel.model.Weather_Data;
import com.fennerel.model.entity.QuHua;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 我要看
 */
public class WoYaoKan_HomeActivity extends Activity implements OnClickListener {
	/**
	 * Indicator dot views handed to RollViewPager; set_NewsIMG_Data rebuilds this list on every
	 * call, so it holds one entry per image in the slider, never more than three.
	 */
	private ArrayList<View> dots;
	private int[] imageIDs;
	private LinearLayout layout_quanliqingdan = null;
	private LinearLayout layout_fumianqingdan = null;
	private LinearLayout layout_jianguanqingdan = null;
	private LinearLayout layout_banjiantongji = null;
	private PullListView listView_data = null;
	private LinearLayout layout_weather = null;
	private TextView txt_city_center = null;
	private ImageView search_right = null;
	private String currentcity = null;
	private Notice_Adapter notice_Adapter = null;
	private String parentId = null;
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	private ProgressDialog dialog_net = null;
	/**
	 * Filled by handler case 1 with every area in the area response, in response order; each entry
	 * is built from that response's id, name, code and pId fields.
	 */
	private ArrayList<QuHua> list_all_1 = null;// 街道
	/**
	 * Region the header tap opens the picker with; the tap does nothing while this is null and no
	 * stored fixed region exists; it is set from stored JSON or from the first area of the area
	 * list.
	 */
	private QuHua quHua_quanju = null;// 默认的全区的区划
	/**
	 * The activity never changes pageNum, so every notice and news request it sends asks for page
	 * 1 with pageSize 10 items; scrollListener keeps its own separate page counter.
	 */
	private int pageNum = 1;
	private int pageSize = 10;
	private News_Adapter news_Adapter = null;
	private String cityName = null;
	private ArrayList<Weather_Data> arrayList_all = null;
	private Weather_Data weather_Data = null;
	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;
	/**
	 * 百度地图定位
	 **/
	private LocationClient mLocationClient;
	// 设置相关参数
	private LocationMode tempMode = LocationMode.Hight_Accuracy;
	private String tempcoor = "gcj02";
	private LocationJson locationJson = null;
	// 底部多列表
	private View footer_more = null;
	/**
	 * Gate read by scrollListener: a footer is added only while this is true, and the listener
	 * sets it to false as it adds one.
	 */
	private boolean finish_load = true;
	private LinearLayout layout_more = null;
	private String tishi_msg = null;
	private LinearLayout layout_gonggao = null;
	/**
	 * Notice whose full content is fetched; Notice_Adapter sets it when a row is tapped, handler
	 * case 13 fills in its title and content, and the marquee taps reuse it.
	 */
	private Notice curent_Notice = null; // 当前公告
	/** 区划id **/
	private String districtId = null;
	// 滚动的公告
	private AlwaysMarqueeTextView Text_noticeshow = null;
	/**
	 * Backing list of notice_Adapter; every handler case clears and refills it in place, so the
	 * adapter keeps seeing the same list and only needs notifyDataSetChanged.
	 */
	private ArrayList<Notice> all_Notice = new ArrayList<Notice>();
	private NoticeDaoImpl noticeDao = null;
	private NewsDaoImpl newsDao = null;
	private ArrayList<String> uriList = null;
	private RollViewPager mViewPager = null;
	private View dot_0 = null;
	private View dot_1 = null;
	private View dot_2 = null;
	private View dot_3 = null;
	private View dot_4 = null;
	private View dot_5 = null;
	private View dot_6 = null;
	private View dot_7 = null;
	private View dot_8 = null;
	private View dot_9 = null;
	private LinearLayout layout_gonggao_top = null;
	/**
	 * Rows for the news list; handler case 4 creates it and case 31 refills it in place, and it is
	 * the same list object News_Adapter reads.
	 */
	private ArrayList<News> news_all = null;
	/**
	 * News items that feed the picture slider; set_NewsIMG_Data reads its first three entries, and
	 * the pager click uses the tapped position as an index into it.
	 */
	private ArrayList<News> news_all_IMG = null;
	private News curent_News = null;
	private LayoutInflater inflater = null;

	private TextView title_gonggao;
	
	private TextView tv_no_info;
	
	private LinearLayout mViewPagerLay;
	
	/**
	 * Result of the most recent connectivity check; most click handlers refresh it before use, but
	 * onActivityResult reads whatever value is left from the last check.
	 */
	private boolean net_flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_woyaokan_main_layout);
		// A stored location is parsed only when the string is neither null nor empty; otherwise
		// locationJson stays null and the weather tap falls back to the default city resource.
		String Locationjsoninfo = SharePferenceUtil.get_Locationjsoninfo(this);
		if (Locationjsoninfo != null && !Locationjsoninfo.equals("")) {
			Gson gson = new Gson();
			locationJson = gson.fromJson(Locationjsoninfo, LocationJson.class);
		}
		// initWidget has to run before anything below, because the region branch writes to
		// txt_city_center and the later handler cases use views it looks up.
		initWidget();
		tishi_msg = getResources().getString(R.string.netdoing);
		//判断网络
		net_flag = SharePferenceUtil.get_WSisOK(this);
		net_flag = NetworkCheck.isConnected(this);// 判断网路是否可用
		// The notice adapter is created whether or not there is a network, so handler cases 10, 11
		// and 41 always have an adapter to notify; it is bound to the list only later.
		notice_Adapter = new Notice_Adapter(this, all_Notice);
		// Online, the district comes from the stored region JSON, or from a fixed fallback id when
		// none is stored, and page 1 of notices is requested; offline, districtId stays null and
		// that null is what gets recorded below as the old region.
		if (net_flag) {
			String QuHuaJson1 = SharePferenceUtil.get_QuHuaJson(this);
			if (QuHuaJson1 != null && !QuHuaJson1.equals("")) {
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson1, QuHua.class);
				districtId = quHua.getId();
				txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");// 区
			} else {
				districtId = "422800";
			}
			getNoticeList(pageNum, pageSize, districtId);//通知公告
		}
		// 记住当时的区划id
		
		SharePferenceUtil.setOldQuHua(this, districtId);
	}

	/**
	 * Binds notice_Adapter over all_Notice with a footer that opens the full notice list, and sets
	 * a pull-to-refresh that reloads page 1 of notices.
	 */
	public void setListView() {
		notice_Adapter = new Notice_Adapter(WoYaoKan_HomeActivity.this, all_Notice);
		inflater = getLayoutInflater();
		footer_more = inflater.inflate(R.layout.layout_btn_more, null);
		// The footer is added before setAdapter so that the list wraps the adapter with the footer
		// in place from the start.
		listView_data.addFooterView(footer_more);
		listView_data.setAdapter(notice_Adapter);
		layout_more = (LinearLayout) footer_more.findViewById(R.id.layout_more);
		layout_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				net_flag = NetworkCheck.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
				if (net_flag) {
					Intent intent = new Intent(WoYaoKan_HomeActivity.this,
							GongGao_ListActivity.class);
					startActivity(intent);
				} else {
					Toast.makeText(
							WoYaoKan_HomeActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Online, the refresh header is closed later by the handler once the notice reply arrives;
		// offline, no reply will come, so the header is closed right away.
		listView_data.setonRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				net_flag = NetworkCheck.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
				if (net_flag) {
					getNoticeList(pageNum, pageSize, districtId);//通知公告
				} else {
					Toast.makeText(
							WoYaoKan_HomeActivity.this,
							getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					listView_data.onRefreshComplete();
				}
			}
		});
		
	}

	// 设置天气预报
	private void getWeatherDataShow(String weatherdata_json) {
		// 解析返回的json
		String results = null;
		// Parses cached or fresh weather JSON such as
		// {"results":[{"currentCity":..,"weather_data":[..]}]}; a missing "results" key leaves
		// results null and the panel unchanged.
		try {
			JSONObject jsonObject = new JSONObject(weatherdata_json);
			results = jsonObject.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (results != null) {
			Weather_City weather_City = get_Weather_CityByJson(results);
			// Guards against get_Weather_CityByJson returning null for an empty or malformed
			// results array.
			arrayList_all = weather_City == null ? null : weather_City.getArrayList();
			if (arrayList_all != null && arrayList_all.size() > 0) {
				// 只取当天的天气
				weather_Data = arrayList_all.get(0);
				// Index 0 of weather_data is shown as the current day; the remaining entries are
				// parsed but not shown.
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());// 温度
				String weather = weather_Data.getWeather();
				// 天气情况
				setWeatherImg(weather);
			}
		}
	}

	/**
	 * Counts stored notices with this noticeid, so 0 means new, and returns 0 when the DAO gives
	 * null or an empty list. It also creates noticeDao on first use, which get_Details depends on
	 * later.
	 */
	private int is_havedatabyNotice(String noticeid) {
		if (noticeDao == null) {
			noticeDao = new NoticeDaoImpl(this);
		}
		int num_size = 0;
		// Only the noticeid column is selected, since the caller needs just a row count and not
		// the row data.
		List<Notice> list = noticeDao.find(new String[] { "noticeid" },
				"noticeid=?", new String[] { noticeid }, null, null, null, null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}

	/**
	 * Same existence check as for notices, keyed on newsId in the news table; it also creates
	 * newsDao on first use, before get_News_NoIMG and get_News_IMG call newsDao.insert.
	 */
	private int is_havedatabyNews(String newsId) {
		if (newsDao == null) {
			newsDao = new NewsDaoImpl(this);
		}
		int num_size = 0;
		List<News> list = newsDao.find(new String[] { "newsId" },
				"newsId=?", new String[] { newsId }, null, null, null, null);
		if (list != null && list.size() > 0) {
			num_size = list.size();
		}
		return num_size;
	}

	/**
	 * Looks up every view the activity uses, wires the clickable ones to this activity's onClick,
	 * and sets the starting visibility: the four list entry layouts are gone, weather is
	 * invisible, search is gone.
	 */
	private void initWidget() {
		dot_0 = findViewById(R.id.dot_0);
		dot_1 = findViewById(R.id.dot_1);
		dot_2 = findViewById(R.id.dot_2);
		dot_3 = findViewById(R.id.dot_3);
		dot_4 = findViewById(R.id.dot_4);
		dot_5 = findViewById(R.id.dot_5);
		dot_6 = findViewById(R.id.dot_6);
		dot_7 = findViewById(R.id.dot_7);
		dot_8 = findViewById(R.id.dot_8);
		dot_9 = findViewById(R.id.dot_9);
		title_gonggao = (TextView) findViewById(R.id.title);
		tv_no_info = (TextView) findViewById(R.id.tv_no_info);
		mViewPagerLay = (LinearLayout) findViewById(R.id.viewpager);
		// 滚动的公告
		Text_noticeshow = (AlwaysMarqueeTextView) findViewById(R.id.Text_noticeshow);
		// The marquee text and the layout_gonggao container share one behaviour in onClick: both
		// open the current notice.
		Text_noticeshow.setOnClickListener(this);
		// One WSClient and one MyApp instance serve every worker thread and handler case for the
		// life of the activity.
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		layout_gonggao = (LinearLayout) findViewById(R.id.layout_gonggao);
		layout_gonggao.setOnClickListener(this);
		layout_quanliqingdan = (LinearLayout) findViewById(R.id.layout_quanliqingdan);
		layout_fumianqingdan = (LinearLayout) findViewById(R.id.layout_fumianqingdan);
		layout_jianguanqingdan = (LinearLayout) findViewById(R.id.layout_jianguanqingdan);
		layout_banjiantongji = (LinearLayout) findViewById(R.id.layout_banjiantongji);
		layout_quanliqingdan.setOnClickListener(this);
		layout_fumianqingdan.setOnClickListener(this);
		layout_jianguanqingdan.setOnClickListener(this);
		layout_banjiantongji.setOnClickListener(this);
		// 去掉里面的内容
		layout_quanliqingdan.setVisibility(View.GONE);
		layout_fumianqingdan.setVisibility(View.GONE);
		layout_jianguanqingdan.setVisibility(View.GONE);
		layout_banjiantongji.setVisibility(View.GONE);
		// listview的相关设置
		listView_data = (PullListView) findViewById(R.id.listView_data);
		layout_weather = (LinearLayout) findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);
		layout_weather.setVisibility(View.INVISIBLE);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setOnClickListener(this);
		search_right = (ImageView) findViewById(R.id.search_right);
		search_right.setOnClickListener(this);
		search_right.setVisibility(View.GONE);
		// 天气情况
		weather_img = (ImageView) findViewById(R.id.weather_img);
		textView_cityname = (TextView) findViewById(R.id.textView_cityname);
		textView_wendu = (TextView) findViewById(R.id.textView_wendu);
		// 公告的顶部布局
		layout_gonggao_top = (LinearLayout) findViewById(R.id.layout_gonggao_top);
	}

	/**
	 * Routes taps by view id: the region header opens the picker, the weather panel refetches
	 * weather, the four list layouts open their screens, and the two notice views open
	 * curent_Notice.
	 */
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.txt_city_center:
			txt_city_center.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			net_flag = NetworkCheck.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
			// Goes back to the fixed region saved in handler case 1; the picker opens with that
			// region's id and name plus flag "kan", and its result arrives in onActivityResult
			// under request code 1.
			if (net_flag) {
				// 回到已定机关区划
				String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(this);
				// When nothing is stored, quHua_quanju keeps whatever it already held, so the
				// picker opens only if some region was loaded earlier.
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					quHua_quanju = gson.fromJson(QuHuaJson, QuHua.class);
				}
				if (quHua_quanju != null) {
					Intent intent = new Intent(WoYaoKan_HomeActivity.this, Address_MainActivity.class);
					intent.putExtra("id", quHua_quanju.getId());
					intent.putExtra("name", quHua_quanju.getName());
					intent.putExtra("flag", "kan");
					startActivityForResult(intent, 1);
				}
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.search_right:
			search_right.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_chaxun = new Intent(WoYaoKan_HomeActivity.this,
					JinDuChaXun_MainActivity.class);
			startActivity(intent_chaxun);
			break;
		// 天气
		case R.id.layout_weather:
			// The stored location is read again on every tap, so a location saved after onCreate
			// is picked up here.
			layout_weather.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			String Locationjsoninfo = SharePferenceUtil
					.get_Locationjsoninfo(this);
			if (Locationjsoninfo != null && !Locationjsoninfo.equals("")) {
				Gson gson = new Gson();
				locationJson = gson.fromJson(Locationjsoninfo,
						LocationJson.class);
			}
			if (locationJson != null) {
				cityName = locationJson.getCityname();// 城市
			} else {
				cityName = getResources().getString(R.string.cityname_mr); // 缺省的城市
			}
			// The result comes back as handler message 5 on success and 6 on failure.
			getWeatherData(cityName);// 获得天气
			break;
		case R.id.layout_quanliqingdan:
			layout_quanliqingdan.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_quanliqingdan = new Intent(
					WoYaoKan_HomeActivity.this,
					Search_PowerList_MainActivity.class);
			startActivity(intent_quanliqingdan);
			break;
		case R.id.layout_fumianqingdan:
			layout_fumianqingdan.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_fumianqingdan = new Intent(
					WoYaoKan_HomeActivity.this, FuMian_ListActivity.class);
			startActivity(intent_fumianqingdan);
			break;
		case R.id.layout_jianguanqingdan:
			layout_jianguanqingdan.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_jianguanqingdan = new Intent(
					WoYaoKan_HomeActivity.this,
					Responsibility_ListActivity.class);
			startActivity(intent_jianguanqingdan);
			break;
		case R.id.layout_banjiantongji:
			layout_banjiantongji.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			Intent intent_banjiantongji = new Intent(WoYaoKan_HomeActivity.this,
					DoStatistic_Details_MainActivity.class);
			startActivity(intent_banjiantongji);
			break;
		case R.id.layout_gonggao:
			// 跑马灯
			layout_gonggao.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
				// Without a current notice there is nothing to fetch, so the user only gets a
				// toast.
				if (curent_Notice != null) {
					String noticeId = curent_Notice.getNoticeid();
					getNoticeContent(noticeId);
				} else {
					Toast.makeText(this, "抱歉，暂时没有公告信息", Toast.LENGTH_SHORT)
							.show();
				}

			break;
		case R.id.Text_noticeshow:
			// 跑马灯
			Text_noticeshow.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
				if (curent_Notice != null) {
					String noticeId = curent_Notice.getNoticeid();
					getNoticeContent(noticeId);
				} else {
					Toast.makeText(this, "抱歉，暂时没有公告信息", Toast.LENGTH_SHORT)
							.show();
				}
			break;

		default:
			break;
		}
	}

	/**
	 * Runs after the region picker. Only request code 1 with result code 2 reloads notices, and
	 * only when the last network check succeeded.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == 2 && net_flag) {
			// 切换当前的区划，被选中的，取区划ID
			String QuHuaJson1 = SharePferenceUtil
					.get_QuHuaJson(WoYaoKan_HomeActivity.this);
			if (QuHuaJson1 != null && !QuHuaJson1.equals("")) {
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson1, QuHua.class);
				districtId = quHua.getId();
			} else {
				// With no stored region, a fixed fallback district id is used for the notice
				// request.
				districtId = "420000";
			}
			getNoticeList(pageNum, pageSize, districtId);
		}
	}

	// 获取相关的区划信息
	private void getAreaByParentId(final String parentId) {
		// Loads the child areas of parentId. State 0 posts message 0 and state 1 posts message 1,
		// both carrying the BaseEntity; any other state posts nothing.
		new Thread(new Runnable() {
			public void run() {
				// Gives this worker thread its own Looper; Looper.loop is never called, so no
				// messages are handled on this thread.
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("parentId", parentId);
				try {
					BaseEntity baseEntity = wsClient.getAreaByParentId(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 1;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					// A JSON failure is reported like state 0 (message 0), using a fresh
					// BaseEntity that carries only an error text.
					Message msg = Message.obtain();
					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");
					msg.obj = baseEntity;
					msg.what = 0;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/** 设置公告图片 */
	private void set_NewsIMG_Data() {
		// Builds the image slider from news_all_IMG: one URL (picture base from Constants plus
		// newsPictureSrc) and one dot per item, up to three. For example, 5 items give dots 0 to 2
		// and the URLs of items 0 to 2; an empty or null list hides every dot and the top layout.
		if (news_all_IMG != null && news_all_IMG.size() > 0) {
			// 图片列表
			layout_gonggao_top.setVisibility(View.VISIBLE);
			int num_size = news_all_IMG.size();
			dots = new ArrayList<View>();
			uriList = new ArrayList<String>();
			// With exactly one item, only dot_0 is shown; dots 1 to 9 are hidden so that dots
			// shown by an earlier, larger list disappear.
			if (num_size == 1) {
				String path_img = Constants.getPicUrl(WoYaoKan_HomeActivity.this);
				dots.add(findViewById(R.id.dot_0));
				path_img = path_img + news_all_IMG.get(0).getNewsPictureSrc();
				uriList.add(path_img);
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.GONE);
				dot_2.setVisibility(View.GONE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			} else if (num_size == 2) {
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				String path_img = Constants.getPicUrl(WoYaoKan_HomeActivity.this);
				for (int i = 0; i < 2; i++) {
					String temppath = path_img + news_all_IMG.get(i).getNewsPictureSrc();
					uriList.add(temppath);
				}
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.GONE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			} else if (num_size == 3) {
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				String path_img = Constants.getPicUrl(WoYaoKan_HomeActivity.this);
				for (int i = 0; i < 3; i++) {
					String temppath = path_img + news_all_IMG.get(i).getNewsPictureSrc();
					uriList.add(temppath);
				}
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			} else if (num_size > 3) {
				dots.add(findViewById(R.id.dot_0));
				dots.add(findViewById(R.id.dot_1));
				dots.add(findViewById(R.id.dot_2));
				String path_img = Constants.getPicUrl(WoYaoKan_HomeActivity.this);
				for (int i = 0; i < 3; i++) {
					String temppath = path_img + news_all_IMG.get(i).getNewsPictureSrc();
					uriList.add(temppath);
				}
				dot_0.setVisibility(View.VISIBLE);
				dot_1.setVisibility(View.VISIBLE);
				dot_2.setVisibility(View.VISIBLE);
				dot_3.setVisibility(View.GONE);
				dot_4.setVisibility(View.GONE);
				dot_5.setVisibility(View.GONE);
				dot_6.setVisibility(View.GONE);
				dot_7.setVisibility(View.GONE);
				dot_8.setVisibility(View.GONE);
				dot_9.setVisibility(View.GONE);
			}
			// dot_focus marks the dot of the current page and dot_normal the others; the callback
			// opens the news detail for the tapped page.
			mViewPager = new RollViewPager(this, dots, R.drawable.dot_focus,
					R.drawable.dot_normal, new OnPagerClickCallback() {
						@Override
						public void onPagerClick(int position) {
							net_flag = NetworkCheck
									.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
							if (net_flag) {
								if (news_all_IMG != null
										&& news_all_IMG.size() > 0) {
									// The pager position indexes news_all_IMG directly, which
									// lines up because uriList was built in that same order from
									// index 0.
									curent_News = news_all_IMG.get(position);
									String newsId = curent_News.getNewsId();// 新闻公告的ID
									if (net_flag) {
										Intent intent_news = new Intent(
												WoYaoKan_HomeActivity.this,
												News_Details_Activity.class);
										intent_news.putExtra("newsId", newsId);
										intent_news.putExtra("net_flag", true);
										startActivity(intent_news);
									} else {
										Intent intent_news = new Intent(
												WoYaoKan_HomeActivity.this,
												News_Details_Activity.class);
										intent_news.putExtra("newsId", newsId);
										startActivity(intent_news);
									}
								}
							} else {
								Toast.makeText(
										WoYaoKan_HomeActivity.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
			// The pager is attached only when at least one URL was built; title_gonggao receives
			// the title of each rolling item.
			if (uriList != null && uriList.size() > 0) {
				mViewPager.setUriList(uriList);
				mViewPager.setTitle_News(title_gonggao, news_all_IMG);
				mViewPager.startRoll();
				// Clearing the container first makes a repeat call replace the previous pager
				// instead of stacking a second one beside it.
				mViewPagerLay.removeAllViews();
				mViewPagerLay.addView(mViewPager);
			}
		} else {
			// No picture news: every dot and the top slider area are hidden.
			dot_0.setVisibility(View.GONE);
			dot_1.setVisibility(View.GONE);
			dot_2.setVisibility(View.GONE);
			dot_3.setVisibility(View.GONE);
			dot_4.setVisibility(View.GONE);
			dot_5.setVisibility(View.GONE);
			dot_6.setVisibility(View.GONE);
			dot_7.setVisibility(View.GONE);
			dot_8.setVisibility(View.GONE);
			dot_9.setVisibility(View.GONE);
			layout_gonggao_top.setVisibility(View.GONE);
		}
	}

	/*
	 * 获得当前通知的内容
	 */
	private void getNoticeContent(final String noticeId) {
		// Fetches the full text of one notice. State 0 and JSON errors post 12 (toast "no
		// content"); state 1 posts 13, which fills curent_Notice and opens the detail screen.
		new Thread(new Runnable() {
			public void run() {
				BaseEntity baseEntity;
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("noticeId", noticeId);
				try {
					baseEntity = wsClient.getNoticeContent("serviceBaseService",
							params, params_int);
					int state = baseEntity.getState();
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 12;// 没有内容
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 13;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					Message msg = Message.obtain();
					baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");
					msg.what = 12;// 问题
					msg.obj = baseEntity;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Copies title and content from the detail JSON into temp, saves temp through noticeDao.update
	 * and returns it; on a JSON error temp comes back with whatever fields were set before the
	 * error.
	 */
	private Notice get_Details(String jsonstr, Notice temp) {
		try {
			JSONObject jsonObject = new JSONObject(jsonstr);
			temp.setTitle(jsonObject.getString("title"));
			//过滤单引号'-->"
			String[] str = jsonObject.getString("content").split("'");
			String newContent = "";
			for (int i = 0; i < str.length; i++) {
				newContent = newContent + str[i];
				if (i < str.length - 1) {
					newContent = newContent + "\"";
				}
			}
			temp.setContent(newContent);
			// noticeDao must already exist at this point; it is created in is_havedatabyNotice
			// while a notice list is parsed.
			noticeDao.update(temp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp;
	}

	/*
	 * 由Json返回值获得数组
	 */
	private ArrayList<Notice> getNoticeByJsonStr(String jsonstr) {
		// Turns a JSON array of notices into Notice objects and inserts into the database each one
		// whose noticeid is not stored yet. A JSON error stops the loop and returns the notices
		// parsed so far.
		ArrayList<Notice> list = new ArrayList<Notice>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				Notice notice = new Notice();
				// Each field is optional; keys that are missing or null leave the matching Notice
				// field unset.
				if (!jsonObject.isNull("title"))
					notice.setTitle(jsonObject.getString("title"));
				if (!jsonObject.isNull("date"))
					notice.setDate(jsonObject.getString("date"));
				if (!jsonObject.isNull("picurl"))
					notice.setPicurl(jsonObject.getString("picurl"));
				if (!jsonObject.isNull("noticeType"))
					notice.setNoticeType(jsonObject.getString("noticeType"));
				if (!jsonObject.isNull("picname")) {
					String temp = jsonObject.getString("picname");
					// A picname that is the literal text "null" or an empty string is treated as
					// no picture name.
					if (!temp.equals("null") && !temp.equals("")) {
						notice.setPicname(jsonObject.getString("picname"));
					}
				}
				// Only notices that carry an id are checked and stored; notices without one are
				// still added to the returned list but never saved.
				if (!jsonObject.isNull("noticeid")) {
					String noticeid = jsonObject.getString("noticeid");
					// 判断是否已存在
					int num = is_havedatabyNotice(noticeid);
					notice.setNoticeid(noticeid);
					if (num < 1) {
						// 数据不存在时才插入
						noticeDao.insert(notice);
					}
				}
				list.add(notice);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Maps the exact weather text to an icon; text not listed here, such as a combined
	 * description, leaves the previous icon showing.
	 */
	private void setWeatherImg(String weather) {
		if (weather.equals("晴")) {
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
	 * On each return to the screen, the header takes the stored region name. If that region's id
	 * differs from the one last recorded, the id is recorded again, the GR and QY counters are
	 * reset to 0, districtId is updated, and page 1 of notices is reloaded for the new region.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获取当前选定的区划信息
		//取已保存的区划
		String QuHuaJson = SharePferenceUtil
				.get_QuHuaJson(WoYaoKan_HomeActivity.this);
		if (QuHuaJson != null && !QuHuaJson.equals("")) {
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");// 区
			String tempquhua = quHua.getId();
			String OldQuHua = SharePferenceUtil.getOldQuHua(this);
			if (!tempquhua.equals(OldQuHua)) {
				// 记住当时的区划id
				SharePferenceUtil.setOldQuHua(this, tempquhua);
				// 清空
				SharePferenceUtil.set_GR(this, 0);
				SharePferenceUtil.set_QY(this, 0);
				districtId = tempquhua;
				getNoticeList(pageNum, pageSize, tempquhua);
			}
			String weatherdata_json = SharePferenceUtil
					.get_Weather(WoYaoKan_HomeActivity.this);
			// Cached weather JSON saved by handler case 5 is shown without a network call; this
			// only happens when a region is stored.
			if (weatherdata_json != null && !weatherdata_json.equals("")) {
				getWeatherDataShow(weatherdata_json);
			}
		}
	}

	/**
	 * Runs a raw SQL delete that empties T_BSFW_GuideType, with no bind arguments.
	 */
	@SuppressWarnings("unused")
	private void delete() {
		String delete = "delete from T_BSFW_GuideType";
		new BSFW_GuideTypeDaoImpl(this).execSql(delete, null);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens the exit dialog and is consumed; other keys go on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OutApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks before leaving; confirming finishes this activity and cancelling only closes the
	 * dialog.
	 */
	private void OutApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				WoYaoKan_HomeActivity.this.finish();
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
	 * Probes the web service address built from the stored IP, port and platform. An HTTP 200
	 * posts 102, which goes on to load the area list; any other status or an I/O error posts 103,
	 * which shows a no-network toast.
	 */
	public void IntNet(){
		new Thread(new Runnable() {
			@Override
			public void run() {
					Looper.prepare();
					String IP = SharePferenceUtil.get_IP(WoYaoKan_HomeActivity.this);
					String PORT = SharePferenceUtil.get_PORT(WoYaoKan_HomeActivity.this);
					String Platform = SharePferenceUtil.get_Platform(WoYaoKan_HomeActivity.this);
					String httpUrl = "http://" + IP + ":" + PORT + "/"
							+ Platform
							+ "/WebService/serviceBaseService?wsdl"; // 拼凑get请求的URL字串
					HttpGet httpRequest;
					try {
						httpRequest = new HttpGet(httpUrl);
						HttpClient httpclient = new DefaultHttpClient();
						// 设置连接超时和 Socket 超时
			            HttpParams params = new BasicHttpParams();
			            // Both connection and socket timeouts are 5000 ms, so an unreachable
			            // server reaches the 103 path within a few seconds rather than hanging.
			            HttpConnectionParams.setConnectionTimeout(params, 5000);
			            HttpConnectionParams.setSoTimeout(params, 5000);
						httpRequest.setParams(params);
						HttpResponse httpResponse = httpclient.execute(httpRequest);
						if (httpResponse.getStatusLine().getStatusCode() == 200) {// 成功联网，可以请求到相关数据
							// 连接成功之后，去读取首页的相关信息
							Message msg = Message.obtain();
							msg.what = 102;
							handler.sendMessage(msg);
						} else {
							Message msg = Message.obtain();
							msg.what = 103;
							handler.sendMessage(msg);
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
						Message msg = Message.obtain();
						msg.what = 103;
						handler.sendMessage(msg);
					}
			}
		}).start();
	}

	/**
	 * 获取资讯
	 */
	private void getNewsList(final int pageNum, final int pageSize,
			final String districtId) {
		// Loads page pageNum of news for districtId: state 0 and JSON errors post 3, and state 1
		// posts 4 with the content.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getNewsList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					Message msg = Message.obtain();
					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");
					msg.what = 3;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取通知
	 */
	private void getNoticesList_More(final int pageNum, final int pageSize,
			final String districtId) {
		// Same notice request as getNoticeList but for pull-to-refresh: state 0 and JSON errors
		// post 40, which only closes the refresh header; state 1 posts 41, which refills
		// all_Notice.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				LogUtils.ShowMN("TAG", "districtId2=" + districtId);
				LogUtils.ShowMN("TAG", "pageNum2=" + pageNum);
				LogUtils.ShowMN("TAG", "pageSize2=" + pageSize);
				try {
					BaseEntity baseEntity = wsClient.getNoticeList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					LogUtils.ShowMN("TAG", "pageSize=" + pageSize);
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 40;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 41;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					Message msg = Message.obtain();
					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");
					msg.what = 40;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 获取资讯
	 */
	private void getNewsList_More(final int pageNum, final int pageSize,
			final String districtId) {
		// News request used by pull-to-refresh: state 0 and JSON errors post 30, which closes the
		// header; state 1 posts 31, which refills both the list and the slider.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getNewsList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 30;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 31;
						msg.obj = baseEntity;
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

	/**
	 * 获取资讯
	 */
	@SuppressWarnings("unused")
	private void getNewsList_Update(final int pageNum, final int pageSize,
			final String districtId) {
		// Same request and message codes 3 and 4 as getNewsList, except that a JSON error only
		// prints the stack trace and posts nothing.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("districtId", districtId);
				try {
					BaseEntity baseEntity = wsClient.getNewsList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					if (state == 0) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 3;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.what = 4;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/*
	 * 获得天气情况
	 */
	private void getWeatherData(final String cityName) {
		// Fetches weather for cityName over HTTP GET; a 200 response posts 5 with the body text,
		// and any other status or an exception posts 6.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				// cityName is added to the query string as it is, with no URL encoding.
				String url = "http://api.map.baidu.com/telematics/v3/weather?location="
						+ cityName + "&output=json&ak=YOUR_BAIDU_AK";
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient()
							.execute(httpGet);
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String results = EntityUtils
								.toString(httpResponse.getEntity());// 返回字符串
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = results;
						handler.sendMessage(msg);
					} else {
						LogUtils.ShowMN("results==", "results==null");
						Message msg = Message.obtain();
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					Message msg = Message.obtain();
					msg.what = 6;
					handler.sendMessage(msg);
					e.printStackTrace();
				} catch (IOException e) {
					Message msg = Message.obtain();
					msg.what = 6;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/*
	 * 获得新闻公告(无图片)
	 */
	private ArrayList<News> get_News_NoIMG(String jsonstr) {
		// Parses a news array and inserts into the database each item whose newsId is not stored
		// yet; the returned list holds only items whose newsPictureSrc is present and equals the
		// text "null". Items with a real picture path, or with a JSON null that becomes "", are
		// stored but not returned.
		ArrayList<News> listNews = new ArrayList<News>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				News news = new News();
				// come, commentNum, title and state are required: getString throws when any of
				// them is missing, which ends the loop and returns the items collected so far.
				news.setCome(jsonObject.getString("come"));
				news.setCommentNum(jsonObject.getString("commentNum"));
				news.setTitle(jsonObject.getString("title"));
				news.setState(jsonObject.getString("state"));
				if (!jsonObject.isNull("isHot")) {
					String isHot = jsonObject.getString("isHot");
					news.setIsHot(isHot);
				}
				// Items without a newsId are neither returned nor stored.
				if (!jsonObject.isNull("newsId")) {
					String newsId = jsonObject.getString("newsId");
					news.setNewsId(jsonObject.getString("newsId"));

					if (jsonObject.isNull("newsPictureSrc")) {
						news.setNewsPictureSrc("");
					} else {
						String newsPictureSrc = jsonObject
								.getString("newsPictureSrc");// 图片地址
						if (newsPictureSrc != null
								&& !newsPictureSrc.equals("null")) {
							news.setNewsPictureSrc(jsonObject
									.getString("newsPictureSrc"));
						} else {
							listNews.add(news);
						}
					}
					// newsId is known to be non-null in this branch, so the existence check always
					// has a key to match.
					int num = is_havedatabyNews(newsId);
					if (num < 1) {
						// 数据不存在时才插入
						newsDao.insert(news);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNews;
	}

	/*
	 * 获得新闻公告(带图片)
	 */
	@SuppressWarnings("unused")
	private ArrayList<News> get_News_IMG(String jsonstr) {
		// Mirror of get_News_NoIMG: stores unseen items the same way, but returns only items whose
		// picture path is present and not the text "null", which is what the slider needs.
		ArrayList<News> listNews = new ArrayList<News>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				News news = new News();
				news.setCome(jsonObject.getString("come"));
				news.setCommentNum(jsonObject.getString("commentNum"));
				news.setTitle(jsonObject.getString("title"));
				news.setState(jsonObject.getString("state"));
				if (!jsonObject.isNull("isHot")) {
					String isHot = jsonObject.getString("isHot");
					news.setIsHot(isHot);
				}
				if (!jsonObject.isNull("newsId")) {
					String newsId = jsonObject.getString("newsId");
					news.setNewsId(jsonObject.getString("newsId"));
					if (jsonObject.isNull("newsPictureSrc")) {
						news.setNewsPictureSrc("");
					} else {
						String newsPictureSrc = jsonObject
								.getString("newsPictureSrc");// 图片地址
						if (newsPictureSrc != null
								&& !newsPictureSrc.equals("null")) {
							news.setNewsPictureSrc(jsonObject
									.getString("newsPictureSrc"));
							listNews.add(news);
						}
					}
					int num = is_havedatabyNews(newsId);
					if (num < 1) {
						// 数据不存在时才插入
						newsDao.insert(news);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return listNews;
	}

	/**
	 * The handler is built on the main thread, so handleMessage runs there and may touch views.
	 * Codes: 0/1 area list, 3/4 news, 5/6 weather, 10/11 notices, 12/13 notice content, 31 more
	 * news, 40/41 more notices, 102/103 server check. Codes 6 and 30 have no case and fall to
	 * default, so those outcomes show nothing; a failed notice refresh (40) ends the refresh.
	 */
	public Handler handler = new Handler() {
		
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// The area request failed, but news is still loaded, for the stored region if there is
			// one or else for a fixed fallback district.
			case 0:
				// 获取机关信息
				myapp.close(dialog_net);
				String QuHuaJson0 = SharePferenceUtil.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (QuHuaJson0 != null && !QuHuaJson0.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson0, QuHua.class);
					getNewsList(pageNum, pageSize, quHua.getId());
				} else {
					getNewsList(pageNum, pageSize, "420000");
				}
				break;
			// The area request succeeded: each area is parsed, the first one becomes the region,
			// and news for the stored region is then requested.
			case 1:
				// 循环遍历取出各个区划表
				myapp.close(dialog_net);
				BaseEntity baseEntity = (BaseEntity) msg.obj;
				String content = baseEntity.getContent();
				if (content != null) {
					try {
						JSONArray jsonArray = new JSONArray(content);
						int length = jsonArray.length();
						list_all_1 = new ArrayList<QuHua>();
						for (int i = 0; i < length; i++) {
							JSONObject jsonObject = jsonArray
									.getJSONObject(i);
							QuHua quHua = new QuHua();
							String id = jsonObject.getString("id");
							String name = jsonObject.getString("name");
							String code = jsonObject.getString("code");
							String pId = jsonObject.getString("pId");
							quHua.setCode(code);
							quHua.setId(id);
							quHua.setName(name);
							quHua.setpId(pId);
							// The first area in the response is treated as the whole-area region:
							// it is shown in the header and saved both as the current region and
							// as the fixed region the header tap returns to.
							if (i == 0) {
								quHua_quanju = quHua;// 获得全区区划
								txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");// 区

								Gson gson = new Gson();
								String QuHuaJson = gson.toJson(quHua_quanju);
								SharePferenceUtil.set_QuHuaJson(
										WoYaoKan_HomeActivity.this, QuHuaJson);
								SharePferenceUtil.set_QuHuaJson_DingJi(WoYaoKan_HomeActivity.this, QuHuaJson);
							}
							list_all_1.add(quHua);
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				// The region is read back from preferences, so news uses the id that was just
				// saved when the area list had entries.
				String QuHuaJson = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (QuHuaJson != null && !QuHuaJson.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
					getNewsList(pageNum, pageSize, quHua.getId());
				} else {
					getNewsList(pageNum, pageSize, "420000");
				}
				break;
			// The server answered, so the chain goes on to load the area list; the progress dialog
			// is closed first.
			case 102:
				// 连接服务器正常
				myapp.close(dialog_net);
				getAreaByParentId(parentId);
				break;
			case 103:
				myapp.close(dialog_net);
				// 网络不存在
				Toast.makeText(WoYaoKan_HomeActivity.this, 
						WoYaoKan_HomeActivity.this.getString(R.string.no_network),
						Toast.LENGTH_SHORT).show();
				break;
			// The news request failed: districtId is re-synced with the stored region, and the
			// slider is rebuilt from whatever picture news it already held, or hidden.
			case 3:
				String QuHuaJson3 = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (QuHuaJson3 != null && !QuHuaJson3.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson3, QuHua.class);
					districtId = quHua.getId();
				} else {
					districtId = "420000";
				}
				if (news_all_IMG != null) {
					if (news_all_IMG.size() > 0) {
						set_NewsIMG_Data();
					} else {
						dot_0.setVisibility(View.GONE);
						dot_1.setVisibility(View.GONE);
						dot_2.setVisibility(View.GONE);
						dot_3.setVisibility(View.GONE);
						dot_4.setVisibility(View.GONE);
						dot_5.setVisibility(View.GONE);
						dot_6.setVisibility(View.GONE);
						dot_7.setVisibility(View.GONE);
						dot_8.setVisibility(View.GONE);
						dot_9.setVisibility(View.GONE);
						layout_gonggao_top.setVisibility(View.GONE);
					}
				} else {
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				break;
			// The news request succeeded: news_all feeds a new News_Adapter on listView_data,
			// replacing the notice adapter, and news_all_IMG feeds the slider. Pull-to-refresh now
			// reloads news, and scrolling to the end can add the more-news footer.
			case 4:
				// 此处取到信息之后再加入信息
				BaseEntity baseEntity4 = (BaseEntity) msg.obj;
				String jsonstr4 = baseEntity4.getContent();
				String QuHuaJson1 = SharePferenceUtil
						.get_QuHuaJson(WoYaoKan_HomeActivity.this);
				if (QuHuaJson1 != null && !QuHuaJson1.equals("")) {
					Gson gson = new Gson();
					QuHua quHua = gson.fromJson(QuHuaJson1, QuHua.class);
					districtId = quHua.getId();
				} else {
					districtId = "420000";
				}
				if (jsonstr4 != null) {
					// Both parsers walk the same JSON; the first one already stores unseen ids, so
					// the second pass mostly finds them present.
					news_all = get_News_NoIMG(jsonstr4);// 新闻公告(没有图片)
					news_all_IMG = get_News_IMG(jsonstr4);
					// 在listview中添加底部的按钮
					news_Adapter = new News_Adapter(WoYaoKan_HomeActivity.this,
							news_all);
					// 添加滚动式添加
					listView_data
							.setOnScrollListener(new scrollListener());
					// 添加下拉式刷新
					listView_data
							.setonRefreshListener(new OnRefreshListener() {

								@Override
								public void onRefresh() {
									net_flag = NetworkCheck
											.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
									if (net_flag) {
										getNewsList_More(pageNum, pageSize,
												districtId);
									} else {
										Toast.makeText(
												WoYaoKan_HomeActivity.this,
												getResources().getString(
														R.string.no_network),
												Toast.LENGTH_SHORT).show();
									}
								}
							});
					inflater = getLayoutInflater();
					footer_more = inflater.inflate(R.layout.layout_btn_more,
							null);
					// The footer is added before setAdapter and then removed, so the list wraps
					// the adapter and scrollListener can add footer_more again later without
					// rebinding.
					listView_data.addFooterView(footer_more);
					listView_data.setAdapter(news_Adapter);
					listView_data.removeFooterView(footer_more);
					layout_more = (LinearLayout) footer_more
							.findViewById(R.id.layout_more);
					layout_more.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View arg0) {
							net_flag = NetworkCheck
									.isConnected(WoYaoKan_HomeActivity.this);
							if (net_flag) {
								Intent intent = new Intent(
										WoYaoKan_HomeActivity.this,
										More_News_ListViewActivity.class);
								startActivity(intent);
							} else {
								Toast.makeText(
										WoYaoKan_HomeActivity.this,
										getResources().getString(
												R.string.no_network),
										Toast.LENGTH_SHORT).show();
							}
						}
					});
				}
				// The slider is built or hidden from the freshly parsed picture list, in the same
				// way as case 3.
				if (news_all_IMG != null) {
					if (news_all_IMG.size() > 0) {
						set_NewsIMG_Data();
					} else {
						dot_0.setVisibility(View.GONE);
						dot_1.setVisibility(View.GONE);
						dot_2.setVisibility(View.GONE);
						dot_3.setVisibility(View.GONE);
						dot_4.setVisibility(View.GONE);
						dot_5.setVisibility(View.GONE);
						dot_6.setVisibility(View.GONE);
						dot_7.setVisibility(View.GONE);
						dot_8.setVisibility(View.GONE);
						dot_9.setVisibility(View.GONE);
						layout_gonggao_top.setVisibility(View.GONE);
					}
				} else {
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				break;
			// The raw weather JSON is cached first, so onResume can show it later without a
			// network call; the parsing that follows matches getWeatherDataShow.
			case 5:
				// 天气
				String weatherdata_json = (String) msg.obj;
				SharePferenceUtil.set_Weather(
						WoYaoKan_HomeActivity.this, weatherdata_json);
				// 解析返回的json
				String results = null;
				try {
					JSONObject jsonObject = new JSONObject(weatherdata_json);
					results = jsonObject.getString("results");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (results != null) {
					Weather_City weather_City = get_Weather_CityByJson(results);
					arrayList_all = weather_City == null ? null : weather_City.getArrayList();
					if (arrayList_all != null && arrayList_all.size() > 0) {
						// 只取当天的天气
						weather_Data = arrayList_all.get(0);
						textView_cityname.setText(weather_City
								.getCurrentCity());
						textView_wendu
								.setText(weather_Data.getTemperature());// 温度
						String weather = weather_Data.getWeather();
						// 天气情况
						setWeatherImg(weather);

					}
				}
				break;
			// No notices for this district: the empty-state text replaces the list, and all_Notice
			// is emptied in place so the adapter shows no rows.
			case 10:
				tv_no_info.setVisibility(View.VISIBLE);
				listView_data.setVisibility(View.GONE);
				if (all_Notice != null) {
					all_Notice.clear();
					notice_Adapter.notifyDataSetChanged();
				}

				break;
			// Notices arrived: the list is shown, and when the content parses to at least one
			// notice, all_Notice is replaced and the notice adapter is bound again with a
			// more-notices footer.
			case 11:
				tv_no_info.setVisibility(View.GONE);
				listView_data.setVisibility(View.VISIBLE);
				// 此处取到信息之后再加入信息
				String jsonstr = ((BaseEntity) msg.obj).getContent();
				LogUtils.ShowMN("TAG", "jsonstr=" + jsonstr);
				if (jsonstr != null) {
					// The JSON is parsed once to test for a non-empty result and again to fill
					// all_Notice; an empty array leaves the old notices on screen.
					if (getNoticeByJsonStr(jsonstr).size() > 0) {
						all_Notice.clear();
						all_Notice.addAll(getNoticeByJsonStr(jsonstr));// 新公告
						notice_Adapter.notifyDataSetChanged();
						LogUtils.ShowMN("TAG", "刷新无响应");
						// 下拉更新刷新
						listView_data
								.setonRefreshListener(new OnRefreshListener() {

									@Override
									public void onRefresh() {
										net_flag = NetworkCheck
												.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
										if (net_flag) {
											getNoticesList_More(pageNum,
													pageSize, districtId);
										} else {
											Toast.makeText(
													WoYaoKan_HomeActivity.this,
													getResources()
															.getString(
																	R.string.no_network),
													Toast.LENGTH_SHORT).show();
											listView_data.onRefreshComplete();
										}
									}
								});
						inflater = getLayoutInflater();
						footer_more = inflater.inflate(
								R.layout.layout_btn_more, null);
						// The footer is added only when the list has none, so repeated notice
						// loads do not stack several more-buttons.
						if (listView_data.getFooterViewsCount() == 0) {
							listView_data.addFooterView(footer_more);
						}
						listView_data.setAdapter(notice_Adapter);
						layout_more = (LinearLayout) footer_more
								.findViewById(R.id.layout_more);
						layout_more.setOnClickListener(new OnClickListener() {

							@Override
							public void onClick(View arg0) {
								net_flag = NetworkCheck
										.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
								if (net_flag) {
									Intent intent = new Intent(
											WoYaoKan_HomeActivity.this,
											GongGao_ListActivity.class);
									startActivity(intent);
								} else {
									Toast.makeText(
											WoYaoKan_HomeActivity.this,
											getResources().getString(
													R.string.no_network),
											Toast.LENGTH_SHORT).show();
								}
							}
						});
					}
				} else {
					dot_0.setVisibility(View.GONE);
					dot_1.setVisibility(View.GONE);
					dot_2.setVisibility(View.GONE);
					dot_3.setVisibility(View.GONE);
					dot_4.setVisibility(View.GONE);
					dot_5.setVisibility(View.GONE);
					dot_6.setVisibility(View.GONE);
					dot_7.setVisibility(View.GONE);
					dot_8.setVisibility(View.GONE);
					dot_9.setVisibility(View.GONE);
					layout_gonggao_top.setVisibility(View.GONE);
				}
				break;
			// No notice content, or a request error: only a toast is shown and curent_Notice stays
			// unchanged.
			case 12:
				tishi_msg = getResources().getString(R.string.no_content);
				Toast.makeText(WoYaoKan_HomeActivity.this, tishi_msg,
						Toast.LENGTH_SHORT).show();
				break;
			case 13:
				// 此处取到信息之后再加入信息
				String jsonstr3 = ((BaseEntity) msg.obj).getContent();
				// curent_Notice is filled with the detail, saved to the database, turned to JSON
				// and handed to the detail screen as the "jsonstr" extra.
				if (jsonstr3 != null) {
					// 取当前对象中查询详细，保存,无图
					curent_Notice = get_Details(jsonstr3, curent_Notice);
					// 把对象转换为字符串，再解析
					Gson gson = new Gson();
					String detailsjson = gson.toJson(curent_Notice);
					// 跳到详细页面
					Intent intent = new Intent(WoYaoKan_HomeActivity.this,
							Details_GongGao_MainActivity.class);
					intent.putExtra("jsonstr", detailsjson);
					startActivity(intent);
				}
				break;
			// The news refresh succeeded: the list and the slider are refilled in place, and the
			// refresh header is closed.
			case 31:
				// 此处取到信息之后再加入信息
				String jsonstring31 = ((BaseEntity) msg.obj).getContent();
				if (jsonstring31 != null) {
					// 更新数据
					ArrayList<News> list = get_News_NoIMG(jsonstring31);
					// news_all exists only after case 4 has run; until then nothing is refreshed,
					// and the header is not closed here.
					if (news_all != null) {
						news_all.clear();
						if (list != null && list.size() > 0) {
							news_all.addAll(list);
						}
						news_Adapter.notifyDataSetChanged();
						listView_data.onRefreshComplete();
					}

					// 更新图片新闻
					ArrayList<News> list_image = get_News_IMG(jsonstring31);
					// 把上面的轮滚播放滚动起来
					if (news_all_IMG != null) {
						news_all_IMG.clear();
						if (list_image != null && list_image.size() > 0) {
							news_all_IMG.addAll(list_image);
							// The pager adapter is notified first, and then set_NewsIMG_Data
							// builds a fresh pager from the new list in either branch.
							if (mViewPager != null) {
								mViewPager.getAdapter().notifyDataSetChanged();
								set_NewsIMG_Data();
							} else {
								set_NewsIMG_Data();
							}
						}
					}
				}
				break;
			// A failed more-news or more-notices request only closes the pull-to-refresh header;
			// the data already on screen stays.
			case 30:
			case 40:
				listView_data.onRefreshComplete();
				break;
			// 通知公告
			case 41:
				// 此处取到信息之后再加入信息
				BaseEntity baseEntity42 = (BaseEntity) msg.obj;
				String jsonstring41 = baseEntity42.getContent();
				LogUtils.ShowMN("TAG", "jsonstring41=" + jsonstring41);
				// A successful notice refresh clears all_Notice in place, even when the new page
				// is empty, and then refills it.
				if (jsonstring41 != null) {
					ArrayList<Notice> list = getNoticeByJsonStr(jsonstring41);
					if (list != null) {
						all_Notice.clear();
						if (list != null && list.size() > 0) {
							all_Notice.addAll(list);
							// With an existing adapter, notifying it and closing the header is
							// enough; otherwise a new adapter, refresh listener and footer are set
							// up the same way as in case 11.
							if (notice_Adapter != null) {
								notice_Adapter.notifyDataSetChanged();
								listView_data.onRefreshComplete();
							} else {
								// 通知公告
								notice_Adapter = new Notice_Adapter(
										WoYaoKan_HomeActivity.this, all_Notice);
								// 滚动式下拉刷新
								listView_data
										.setonRefreshListener(new OnRefreshListener() {

											@Override
											public void onRefresh() {
												net_flag = NetworkCheck
														.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
												if (net_flag) {
													getNoticesList_More(
															pageNum, pageSize,
															districtId);
												} else {
													Toast.makeText(
															WoYaoKan_HomeActivity.this,
															getResources()
																	.getString(
																			R.string.no_network),
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
								inflater = getLayoutInflater();
								footer_more = inflater.inflate(
										R.layout.layout_btn_more, null);
								listView_data.addFooterView(footer_more);
								listView_data.setAdapter(notice_Adapter);
								layout_more = (LinearLayout) footer_more
										.findViewById(R.id.layout_more);
								layout_more
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View arg0) {
												net_flag = NetworkCheck
														.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
												if (net_flag) {
													Intent intent = new Intent(
															WoYaoKan_HomeActivity.this,
															GongGao_ListActivity.class);
													startActivity(intent);
												} else {
													Toast.makeText(
															WoYaoKan_HomeActivity.this,
															getResources()
																	.getString(
																			R.string.no_network),
															Toast.LENGTH_SHORT)
															.show();
												}
											}
										});
							}
						} else if (notice_Adapter != null) {
							// An empty page leaves all_Notice cleared; the adapter is told so the
							// rows disappear, and the header is closed.
							notice_Adapter.notifyDataSetChanged();
							listView_data.onRefreshComplete();
						}
					}
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Reads only the first element of the weather "results" array: its city name, pm25, and one
	 * Weather_Data per weather_data entry, keeping their order. An empty array returns null; a
	 * JSON error returns null or a partly filled object.
	 */
	@SuppressWarnings("unused")
	private Weather_City get_Weather_CityByJson(String jsonstr) {
		Weather_City weather_City = null;
		try {
			JSONArray jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length();
			if (length > 0) {
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				weather_City.setCurrentCity(jsonObject_1
						.getString("currentCity"));
				weather_City.setPm25(jsonObject_1.getString("pm25"));
				JSONArray jsonArray_2 = jsonObject_1
						.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					weather_Data.setDate(jsonObject_2.getString("date"));
					weather_Data.setWeather(jsonObject_2.getString("weather"));
					weather_Data.setTemperature(jsonObject_2
							.getString("temperature"));
					weather_Data.setWind(jsonObject_2.getString("wind"));
					lisWeather_Datas.add(weather_Data);
				}
				weather_City.setArrayList(lisWeather_Datas);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return weather_City;
	}

	/**
	 * Reads the stream in 4096-byte chunks until read returns -1 and decodes the bytes as
	 * ISO-8859-1, which maps each byte to exactly one char, so no byte is lost or merged.
	 */
	public static String InputStreamTOString(InputStream in) throws Exception {
		final int BUFFER_SIZE = 4096;
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] data = new byte[BUFFER_SIZE];
		int count = -1;
		while ((count = in.read(data, 0, BUFFER_SIZE)) != -1)
			outStream.write(data, 0, count);

		data = null;
		return new String(outStream.toByteArray(), "ISO-8859-1");
	}

	/*
	 * 把InputStream流转换成字节数组，再转换成字符串返回
	 */
	@SuppressWarnings("unused")
	protected String readString(InputStream in) throws Exception {
		// Reads 1024 bytes at a time into a buffer and decodes everything as UTF-8 once read
		// returns -1.
		byte[] data = new byte[1024];
		ByteArrayOutputStream bout = new ByteArrayOutputStream();
		while (true) {
			int length = in.read(data);
			if (length == -1) {
				if (bout != null) {
					return new String(bout.toByteArray(), "UTF-8");// byte[]
				}
			}
			bout.write(data, 0, length);
		}

	}

	/**
	 * 获取通知
	 */
	private void getNoticeList(final int pageNum, final int pageSize,
			final String districtId) {
		// First-page notice load used on start, on a region change and after the picker: state 0
		// and JSON errors post 10 (empty view), and state 1 posts 11 with the notice JSON.
		new Thread(new Runnable() {
			public void run() {
				Looper.prepare();
				Map<String, String> params = new HashMap<String, String>();
				Map<String, Integer> params_int = new HashMap<String, Integer>();
				params.put("districtId", districtId);
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				LogUtils.ShowMN("TAG", "districtId=" + districtId);
				LogUtils.ShowMN("TAG", "pageNum=" + pageNum);
				LogUtils.ShowMN("TAG", "pageSize=" + pageSize);
				try {
					BaseEntity baseEntity = wsClient.getNoticeList(
							"serviceBaseService", params, params_int);
					int state = baseEntity.getState();// 是否是正确的
					LogUtils.ShowMN("TAG", "state=" + state);
					if (state == 0) {
						Message msg = Message.obtain();
						msg.what = 10;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					} else if (state == 1) {
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 11;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					Message msg = Message.obtain();
					BaseEntity baseEntity = new BaseEntity();
					baseEntity.setMsg("访问异常");
					msg.what = 10;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * List adapter over Info_Entity rows, using the zf_woyaokan_listview_item layout and the
	 * ViewHolder pattern; a tapped row only plays the alpha animation.
	 */
	class InfoEntity_Adapter extends BaseAdapter {
		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;// 名字
			TextView txt_new = null;// 是否为最新的信息
			TextView txt_from = null;// "办理状态",
			TextView txt_msgcounts = null;// 消息的数量
		}

		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<Info_Entity> info_Entities = null;

		public InfoEntity_Adapter(Context context,
				ArrayList<Info_Entity> info_Entities) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.info_Entities = info_Entities;
		}

		@Override
		public int getCount() {
			return info_Entities.size();
		}

		@Override
		public Object getItem(int arg0) {
			return info_Entities.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final ViewHolder holder;
			// A new row is inflated only when there is no view to recycle; a recycled view gets
			// its holder back from the tag, which saves the findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_woyaokan_listview_item, null);
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_from = (TextView) convertView
						.findViewById(R.id.txt_from);
				holder.txt_new = (TextView) convertView
						.findViewById(R.id.txt_new);
				holder.txt_msgcounts = (TextView) convertView
						.findViewById(R.id.txt_msgcounts);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Info_Entity info_Entity = info_Entities.get(position);
			holder.txt_name.setText(info_Entity.getTitle_name());
			holder.txt_from.setText(info_Entity.getMsg_from());
			holder.txt_msgcounts.setText("  " + info_Entity.getMsg_recounts());
			// new_or_hot 0 shows the new badge, 1 shows the hot badge, and 2 hides the badge;
			// other values leave the badge as it was.
			int txt_new_num = info_Entity.getNew_or_hot();
			if (txt_new_num == 0) {
				holder.txt_new.setBackgroundResource(R.drawable.newpiclogo);
			} else if (txt_new_num == 1) {
				holder.txt_new.setBackgroundResource(R.drawable.hotpiclogo);
			} else if (txt_new_num == 2) {
				holder.txt_new.setVisibility(View.INVISIBLE);
			}
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.layout.startAnimation(new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1));
				}
			});
			return convertView;
		}
	}

	// 适配器
	class News_Adapter extends BaseAdapter {
		/**
		 * Row holder for News_Adapter, using the same item layout and field ids as
		 * InfoEntity_Adapter.
		 */
		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;// 名字
			TextView txt_new = null;// 是否为最新的信息
			TextView txt_from = null;// "办理状态",
			TextView txt_msgcounts = null;// 消息的数量
		}

		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<News> newArrayList = null;

		/**
		 * The adapter keeps the caller's list object itself, which is why handler case 31 refills
		 * news_all in place and then calls notifyDataSetChanged.
		 */
		public News_Adapter(Context context, ArrayList<News> newArrayList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.newArrayList = newArrayList;
		}

		@Override
		public int getCount() {
			return newArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return newArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.zf_woyaokan_listview_item, null);
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_from = (TextView) convertView
						.findViewById(R.id.txt_from);
				holder.txt_new = (TextView) convertView
						.findViewById(R.id.txt_new);
				holder.txt_msgcounts = (TextView) convertView
						.findViewById(R.id.txt_msgcounts);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			News news = newArrayList.get(position);
			final String newsId = news.getNewsId();
			holder.txt_name.setText(news.getTitle());
			String come = news.getCome();
			// An empty or null source is replaced by the fixed source label.
			if (come != null && !come.equals("")) {
				holder.txt_from.setText("来自：" + news.getCome());
			} else {
				holder.txt_from.setText("来自：行政服务中心 ");
			}
			// An empty or null comment count falls back to a fixed text.
			String countnum = news.getCommentNum();
			if (countnum != null && !countnum.equals("")) {
				holder.txt_msgcounts.setText("  " + countnum);
			} else {
				holder.txt_msgcounts.setText("  252");
			}
			String IsHot = news.getIsHot();
			// Every value other than "1" is normalised to "0". For example, null, "null", "" and
			// "2" all become "0" and show the new badge, while only "1" shows the hot badge.
			if (IsHot == null || IsHot.equals("") || IsHot.equals("null") || !IsHot.equals("1")) {
				IsHot = "0";
			}
			if (IsHot.equals("1")) {
				holder.txt_new.setBackgroundResource(R.drawable.hotpiclogo);
			} else if (IsHot.equals("0")) {
				holder.txt_new.setBackgroundResource(R.drawable.newpiclogo);
			}
			// Both branches open the same detail screen; only the online branch adds
			// net_flag=true, so the detail screen can tell which case it is in.
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.layout.startAnimation(new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1));
					net_flag = NetworkCheck.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
					if (net_flag) {
						Intent intent_news = new Intent(
								WoYaoKan_HomeActivity.this,
								News_Details_Activity.class);
						intent_news.putExtra("newsId", newsId);
						intent_news.putExtra("net_flag", true);
						startActivity(intent_news);
					} else {
						Intent intent_news = new Intent(
								WoYaoKan_HomeActivity.this,
								News_Details_Activity.class);
						intent_news.putExtra("newsId", newsId);
						startActivity(intent_news);
					}
				}
			});
			return convertView;
		}
	}

	// 适配器(公告通知)
	class Notice_Adapter extends BaseAdapter {
		/**
		 * Row holder for notices: title, date and notice type, from item_notice_listview_item.
		 */
		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;// 名字
			TextView txt_date = null;// 日期
			TextView txt_gongshitype = null;// 公示类型
		}

		public Context context = null;
		private LayoutInflater inflater = null;
		private ArrayList<Notice> NoticeArrayList = null;

		/**
		 * Holds the same all_Notice list object that the handler clears and refills.
		 */
		public Notice_Adapter(Context context, ArrayList<Notice> NoticeArrayList) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.NoticeArrayList = NoticeArrayList;
		}

		@Override
		public int getCount() {
			return NoticeArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return NoticeArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			final ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.item_notice_listview_item, null);
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_date = (TextView) convertView
						.findViewById(R.id.txt_date);
				holder.txt_gongshitype = (TextView) convertView
						.findViewById(R.id.txt_gongshitype);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Notice notice = NoticeArrayList.get(position);
			String Title = notice.getTitle();// 标题
			holder.txt_name.setText(Title);
			String strDate =  notice.getDate();
			// A null date, an empty date or the text "null" shows as blank rather than as the word
			// null.
			if (strDate != null && !strDate.equals("") && !strDate.equals("null")) {
				holder.txt_date.setText(strDate);
			} else {
				holder.txt_date.setText("");
			}
			holder.txt_gongshitype.setText("公示类型：" + notice.getNoticeType());// 公示类型：
			
			holder.layout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					holder.layout.startAnimation(new AnimationUtil(
							WoYaoKan_HomeActivity.this).getAlphaAnimation(
							WoYaoKan_HomeActivity.this, 1));
					net_flag = NetworkCheck.isConnected(WoYaoKan_HomeActivity.this);// 判断网路是否可用
					// The tapped notice becomes curent_Notice even when offline; only online is
					// its content fetched, so an offline tap gives no feedback.
					curent_Notice = NoticeArrayList.get(position);//变成当前的对象
					if (net_flag) {
						String noticeId = curent_Notice.getNoticeid();
						getNoticeContent(noticeId);
					}
				}
			});
			return convertView;
		}
	}

	/**
	 * Watches the list scroll, and when the last row is visible and loading is allowed, adds
	 * footer_more and advances its own page counter.
	 */
	public class scrollListener implements OnScrollListener {
		int currentpage;// 当前页
		int nextpage;// 下一页
		int pagesize = 10;// 每页显示的条数
		int maxpage = 50;
		/**
		 * This pageNum belongs to the listener and starts at 2 because page 1 is already loaded;
		 * it is separate from the activity's pageNum, which is what the requests use.
		 */
		int pageNum = 2;

		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			// Fires only when the last visible position is the final item and the list is not
			// empty.
			if (listView_data.getLastVisiblePosition() + 1 == totalItemCount
					&& (totalItemCount > 0)) {
				// 获得当前页
				currentpage = totalItemCount % pagesize == 0 ? totalItemCount
						/ pagesize : totalItemCount / pagesize + 1;
				// The current page is rounded up. For example, 23 items with pagesize 10 give
				// currentpage 3 and nextpage 4, while 20 items give 2 and 3.
				nextpage = currentpage + 1;// 获得下一页
				// Past page 50, or while finish_load is false, nothing is added, so a footer is
				// added at most once per gate opening.
				if (nextpage <= maxpage && finish_load) {
					finish_load = false;
					listView_data.addFooterView(footer_more);
					pageNum++;
				}
			}
		}

	}
	
}
