/*
 * Drives a service-hall screen with a weather strip, a grid of administrative areas the user can
 * drill into, and grids of departments, personal services and company services for the selected
 * area. Each network call starts a new worker thread, and most outcomes come back as a numbered
 * Message to the single Handler, whose switch updates lists, adapters and views on the main
 * thread. The selected area is kept in shared preferences as QuHua JSON: the current area, the
 * top-level area, and the parents saved on entering levels 2 and 3. The fields districtId,
 * parentId and int_flag_ban track how deep the user has drilled, from 1 to 4. Selecting an area
 * saves it and reloads its departments and the next level of areas; when the resulting level is 1
 * or 2 it also reloads the personal grid, and that reply then requests the company grid. Tapping a
 * service or department fetches the first page of its guides and opens a list screen with the raw
 * JSON.
 */
package com.fennerel.communservice;

import android.annotation.SuppressLint;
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
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.NetworkCheck;
import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.fennerel.childmodule_activity.Address_MainActivity;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.controller.utils.MyGridView;
import com.fennerel.db.dao.impl.BSFW_GuideTypeDaoImpl;
import com.fennerel.db.model.BSFW_GuideType;
import com.fennerel.db.model.LocationJson;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.Department;
import com.fennerel.model.HotService;
import com.fennerel.model.Weather_City;
import com.fennerel.model.Weather_Data;
import com.fennerel.model.entity.QuHua;

import java.io.IOException;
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

/**
 * The activity is also the click listener for its own fixed views, and onClick switches on the
 * view id. The list fields come in groups, one group per grid: the full list from the server or
 * cache, the first eight items, the items past eight, and the list the adapter displays. The
 * toggle handlers grow or shrink that last list in place.
 */
public class WoYaoBan_Activity extends Activity implements OnClickListener{
	/**天气布局*/
	private LinearLayout layout_weather = null;
	private TextView txt_city_center =null;
	private ImageView search_right =null;
	private String currentcity = null;
	/**个人or企业or部门or区划的布局*/
	private RelativeLayout layout_gerenservice = null;
	private RelativeLayout layout_qiyeservice = null;
	private RelativeLayout layout_bumenservice = null;
	private RelativeLayout layout_quhuaservice = null;
	/**返回（向上）*/
	private TextView txt_back_up = null;
	/**个人服务--图片*/
	private ImageView image_shengyushouyang = null;
	private ImageView image_jiaoyukeyan = null;
	private ImageView image_jiuyechuangye = null;
	private ImageView image_yiliaoweisheng = null;
	private ImageView image_shehuijiuzhu = null;
	private ImageView image_chujinrujin = null;
	private ImageView image_nashuijiaoshui = null;
	private ImageView image_hunyinghuji = null;
	
	/**个人服务更多内容的布局*/
	private LinearLayout layout_gerenservice_more = null;
	private LinearLayout layout_geren_gridview = null;
	private LinearLayout layout_qiye_gridview = null;
	
	private WSClient wsClient = null;
	private MyApp myapp = null;
	private ProgressDialog dialog = null;
	/**第一次获取服务器上的数据时，提示用户等待***/
	private ProgressDialog dialog_net = null;
	/**获取部门网签的提示信息***/
	private ProgressDialog dialog_bm = null;
	/**
	 * Area id sent with department, area and guide requests. It starts at 422800. onCreate, the
	 * area handlers, the back button and both service loaders overwrite it, and the service
	 * loaders fall back to 420000 when no current area is stored, so its value depends on which of
	 * these ran last.
	 */
	private String districtId = "422800";
	/**个人服务Json字符串**/
	private String gerenfuwu_jsonstr = null;
	/**部门的list_all**/
	private ArrayList<Department> list_department_all = new ArrayList<Department>();
	/**部门的list_show_litter**/
	private ArrayList<Department> list_department_little = null;
	/**部门的list_show_more**/
	private ArrayList<Department> list_department_more = null;
	/**部门的要显示给用户的**/
	private ArrayList<Department> list_department_show = null;
	/**从服务器上获取的**/
	private ArrayList<Department> departments = null;
	private Department_Adapter department_Adapter = null;
	/**从服务器上获取的区划对象**/
	private ArrayList<QuHua> quhuas = null;
	/**区划对象的adapter**/
	private QuHua_Adapter quhua_Adapter = null;
	/**个人服务从服务器上获取的**/
	private ArrayList<BSFW_GuideType> list_geren = null;
	/**要显示给用户的8个个人服务数据**/
	private ArrayList<BSFW_GuideType> list_geren_show = null;
	/**显示给用户的个人服务list**/
	private ArrayList<BSFW_GuideType> list_geren_showall = null;
	/**用户要求点击更多按钮后要显示的list多余**/
	private ArrayList<BSFW_GuideType> list_geren_more = null;
	/**企业实现从服务器上获取的**/
	private ArrayList<BSFW_GuideType> list_qiye = null;
	/**要显示给用户的8个企业数据**/
	private ArrayList<BSFW_GuideType> list_qiye_show = null;
	/**显示给用户的企业服务数据**/
	private ArrayList<BSFW_GuideType> list_qiye_showall = null;
	/**用户要求点击更多按钮后要显示的list多余**/
	private ArrayList<BSFW_GuideType> list_qiye_more = null;
	private String theme_top = null;
	/**服务指南列表的ID**/
	private String first_ServerId = null;
	/**部门名称**/
	private String department_tittle = null;
	/**部门ID**/
	private String departmentId = null;
	/**天气，结果集数组**/
	private ArrayList<Weather_Data> arrayList_all = null;
	/**天气：默认显示今日显示**/
	private Weather_Data weather_Data = null;
	/**天气，图标，名称，温度的显示控件**/
	private ImageView weather_img = null;
	private TextView textView_cityname = null;
	private TextView textView_wendu = null;
	
	private QuHua quHua = null;
	
	private String hotfuwu_jsonstr = null;
	
	/**个人Gridview**/
	private MyGridView gridview_geren = null;
	/**企业Gridview**/
	private MyGridView gridview_qiye = null;
	/**部门Gridview**/
	private MyGridView gridview_bumen = null;
	/**区划Gridview**/
	private MyGridView gridview_quhua = null;
	/**个人服务的adapter**/
	private GeRen_GuideType_Adapter geRen_GuideType_Adapter = null;
	/**企业服务的adapter**/
	private QiYe_GuideType_Adapter qiye_GuideType_Adapter = null;
	
	/**要显示给用户的提示信息**/
	private String tishi_msg = null;
	
	private LocationJson locationJson = null;
	private BSFW_GuideTypeDaoImpl bsfw_GuideTypeDaoImpl = null;
	
	private String cityName = null;
	
	/**无线网络连接标记***/
	private boolean net_flag = false;
	
	/**
	 * Parent id of the current area. It starts empty, and onCreate passes that empty string to
	 * getAreaByParentId when no top-level area is stored yet. onResume and onRefreshQuHuaShow
	 * later set it from the selected area's pId.
	 */
	private String parentId = "";
	/**各级区划列表**/
	private ArrayList<QuHua> list_all_1 = null;
	private ArrayList<QuHua> list_all_2 = null;
	private ArrayList<QuHua> list_all_3 = null;
	private ArrayList<QuHua> list_all_4 = null;
	
	/**
	 * Collapsed view of an area level that has more than eight entries: the first seven areas plus
	 * a trailing "点击加载更多" item. Handler case 18 fills it.
	 */
	private ArrayList<QuHua> list_eight = null;
	
	/**
	 * Holds one area list per drill level, indexed by int_flag_ban - 1, so level 1 uses index 0
	 * and level 4 uses index 3. int_flag_ban must stay between 1 and 4 whenever one of these lists
	 * is read. When a level has more than eight areas, its list also ends with a "收起" item.
	 */
	private List<ArrayList<QuHua>> list = new ArrayList<ArrayList<QuHua>>();
	/**记录当前区划的级别**/
	private int int_flag_ban = 1;
	/**
	 * True while an area level is shown collapsed through list_eight, false while its full list is
	 * shown. Drilling down or going back sets it to true, so a newly loaded level starts
	 * collapsed.
	 */
	boolean isMore = true;
	/**
	 * Starts the first loads. With a network, it loads departments and areas for the stored
	 * top-level area, or looks up the top-level area itself when none is stored. In both cases it
	 * then loads the service grids and the weather for the located or default city.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.zf_woyaoban_main_layout);
		net_flag = NetworkCheck.isConnected(this);
		viewInited();
		
		wsClient = new WSClient(this);
		myapp = new MyApp(this);
		tishi_msg=getResources().getString(R.string.netdoing);
		bsfw_GuideTypeDaoImpl = new BSFW_GuideTypeDaoImpl(this);
		
		net_flag = SharePferenceUtil.get_WSisOK(this);
		
		// This check replaces both earlier values of net_flag, so only current connectivity picks
		// the branch below; the stored web-service flag read just above does not reach it.
		net_flag = NetworkCheck.isConnected(this);
		// Area and department requests start only with a network. Without one the service grids
		// still go through get_GRServiceData, which can use cached rows.
		if(net_flag){
			// A stored top-level area skips the root lookup. Its id becomes districtId, falling
			// back to 422800 when the id is missing or empty, and the title shows its name.
			String QuHuaJson = SharePferenceUtil.get_QuHuaJson_DingJi(this);
			if(QuHuaJson!=null && !QuHuaJson.equals("")){
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson,QuHua.class);
				districtId = quHua.getId();
				if(districtId==null || districtId.equals("")){
					districtId="422800";
				}
				get_Department(districtId);
				
				// Requests the children of the top-level area; the reply (case 18) fills the
				// level-1 area grid.
				getAreaByParentId_dengji(districtId);
				txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
			}else{
				// With no top-level area yet, this asks for areas whose parent is the empty
				// parentId. Case 8 stores the first area returned as both the current and the
				// top-level area, then loads its departments and children. Case 7 loads
				// departments for districtId when the service reports state 0.
				getAreaByParentId(parentId);
			}
			// Runs in both branches. When the cache flags are set it fills the grids from the
			// local table; otherwise it starts network requests.
			get_GRServiceData();
		}else{
			get_GRServiceData();
		}
		
		// The weather city comes from the stored location JSON when present, otherwise from the
		// cityname_mr string resource.
		String Locationjsoninfo = SharePferenceUtil.get_Locationjsoninfo(this);
		if(Locationjsoninfo!=null && !Locationjsoninfo.equals("")){
			Gson gson = new Gson();
			locationJson = gson.fromJson(Locationjsoninfo, LocationJson.class);
		}
		if(locationJson!=null){
			cityName = locationJson.getCityname();
		}else{
			cityName = getResources().getString(R.string.cityname_mr);
		}
		getWeatherData(cityName);
	}
	/**
	 * Probes the web service by fetching its WSDL address, built from the stored IP, port and
	 * platform path, with 5-second connect and read timeouts. Status 200 posts message 102. Any
	 * other status, or a protocol or I/O failure, posts 103. Both codes close dialog_net and load
	 * the service grids; 103 shows a no-network toast first.
	 */
	public void IntNet() {
		new Thread(new Runnable() {
			public void run() {
				// Prepares a Looper for this worker thread, so that code run here which needs one,
				// such as creating a Handler, does not throw. Results still reach the views only
				// through the activity's handler. The other worker threads in this class repeat
				// the same step.
				Looper.prepare();

				String IP = SharePferenceUtil.get_IP(WoYaoBan_Activity.this);
				String PORT = SharePferenceUtil.get_PORT(WoYaoBan_Activity.this);
				String Platform = SharePferenceUtil.get_Platform(WoYaoBan_Activity.this);
				
				String httpUrl = "http://"+IP+":"+PORT+"/"+Platform+"/WebService/serviceBaseService?wsdl";
				try {
					HttpGet httpRequest = new HttpGet(httpUrl);
					
					HttpClient httpclient = new DefaultHttpClient(); 
					HttpParams params = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					HttpConnectionParams.setConnectionTimeout(params, 5000);
					HttpConnectionParams.setSoTimeout(params, 5000);
					httpRequest.setParams(params);
					// 取得HTTP response
					HttpResponse httpResponse = httpclient.execute(httpRequest);

					// 若状态码为200，则请求成功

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
					LogUtils.ShowMN("ClientProtocolException==",
							e.getMessage() + "");
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
				} catch (IOException e) {
					e.printStackTrace();
					LogUtils.ShowMN("ClientProtocolException==",
							e.getMessage() + "");
					LogUtils.ShowMN("请求失败", "请求失败");
					Message msg = Message.obtain();
					msg.what = 103;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * Fetches the weather for cityName on a worker thread. A 200 reply posts message 5 carrying
	 * the raw body. Any other status posts message 6, which the handler has no case for. A
	 * protocol or I/O failure is only printed, so the weather views keep what they show.
	 */
	private void getWeatherData(final String cityName){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				// The city name is put into the query exactly as given, and the reply is asked for
				// as JSON, which case 5 parses.
				String url="http://api.map.baidu.com/telematics/v3/weather?location="+cityName+"&output=json&ak=YOUR_BAIDU_AK";
				HttpGet httpGet = new HttpGet(url);
				try {
					HttpResponse httpResponse = new DefaultHttpClient().execute(httpGet);
					if(httpResponse.getStatusLine().getStatusCode()==200){
						String results = EntityUtils.toString(httpResponse.getEntity());
						
						Message msg = Message.obtain();
						msg.what = 5;
						msg.obj = results;
						handler.sendMessage(msg);
					}else{
						LogUtils.ShowMN("results==", "results=="+null);
						Message msg = Message.obtain();
						msg.what = 6;
						handler.sendMessage(msg);
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 初始化组件
	 */
	@SuppressLint("InflateParams")
	private void viewInited(){
		// Binds the views and registers this activity as their click listener. It must run before
		// anything touches the views or quhua_Adapter, which is why onCreate calls it before
		// starting any request whose reply updates them.
		layout_qiyeservice = (RelativeLayout)this.findViewById(R.id.layout_qiyeservice);
		layout_qiyeservice.setOnClickListener(this);
		layout_bumenservice = (RelativeLayout)this.findViewById(R.id.layout_bumenservice);
		layout_bumenservice.setOnClickListener(this);
		
		txt_back_up = (TextView)this.findViewById(R.id.txt_back_up);
		txt_back_up.setOnClickListener(this);
		
		gridview_geren = (MyGridView)this.findViewById(R.id.gridview_geren);
		gridview_qiye = (MyGridView)this.findViewById(R.id.gridview_qiye);
		gridview_bumen = (MyGridView)this.findViewById(R.id.gridview_bumen);
		gridview_quhua = (MyGridView)this.findViewById(R.id.gridview_quhua);
		layout_weather = (LinearLayout)this.findViewById(R.id.layout_weather);
		layout_weather.setOnClickListener(this);
		// The weather strip starts invisible; the weather replies fill in its city name,
		// temperature and icon.
		layout_weather.setVisibility(View.INVISIBLE);
		
		txt_city_center = (TextView)this.findViewById(R.id.txt_city_center);
		txt_city_center.setOnClickListener(this);
		
		// The title shows the current area's name if one is stored; onCreate may then overwrite it
		// with the top-level area's name.
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if(QuHuaJson!=null && !QuHuaJson.equals("")){
			Gson gson = new Gson();
			quHua = gson.fromJson(QuHuaJson, QuHua.class);
			
			txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
		}
		
		search_right = (ImageView)this.findViewById(R.id.search_right);
		search_right.setOnClickListener(this);
		search_right.setVisibility(View.GONE);
		layout_gerenservice = (RelativeLayout)this.findViewById(R.id.layout_gerenservice);
		layout_gerenservice.setOnClickListener(this);
		/**个人服务--图片**/
		image_shengyushouyang = (ImageView)this.findViewById(R.id.image_shengyushouyang);
		image_jiaoyukeyan = (ImageView)this.findViewById(R.id.image_jiaoyukeyan);
		image_jiuyechuangye = (ImageView)this.findViewById(R.id.image_jiuyechuangye);
		image_yiliaoweisheng = (ImageView)this.findViewById(R.id.image_yiliaoweisheng);
		image_shehuijiuzhu = (ImageView)this.findViewById(R.id.image_shehuijiuzhu);
		image_chujinrujin = (ImageView)this.findViewById(R.id.image_chujinrujin);
		image_nashuijiaoshui = (ImageView)this.findViewById(R.id.image_nashuijiaoshui);
		image_hunyinghuji = (ImageView)this.findViewById(R.id.image_hunyinghuji);
		image_shengyushouyang.setOnClickListener(this);
		image_jiaoyukeyan.setOnClickListener(this);
		image_jiuyechuangye.setOnClickListener(this);
		image_yiliaoweisheng.setOnClickListener(this);
		image_shehuijiuzhu.setOnClickListener(this);
		image_chujinrujin.setOnClickListener(this);
		image_nashuijiaoshui.setOnClickListener(this);
		image_hunyinghuji.setOnClickListener(this);
		/**个人and部门多余动态显示**/
		layout_gerenservice_more = (LinearLayout)this.findViewById(R.id.layout_gerenservice_more);
		layout_gerenservice_more.setVisibility(View.GONE);
		layout_geren_gridview = (LinearLayout)this.findViewById(R.id.layout_geren_gridview);
		layout_qiye_gridview = (LinearLayout)this.findViewById(R.id.layout_qiye_gridview);
		
		/**天气的初始化**/
		weather_img = (ImageView)this.findViewById(R.id.weather_img);
		textView_cityname = (TextView)this.findViewById(R.id.textView_cityname);
		textView_wendu = (TextView)this.findViewById(R.id.textView_wendu);
		
		// The four level lists must exist, and the area adapter must be attached, before any area
		// reply reaches case 18.
		initList();
		quhua_Adapter = new QuHua_Adapter(this);
		gridview_quhua.setAdapter(quhua_Adapter);
		
	}
	/**
	 * 专门存放区划的集合
	 */
	private void initList(){
		// Creates the four level lists and list_eight, and registers the level lists in order so
		// that index i of list holds level i + 1. Calling it again would append four more lists to
		// list without clearing it.
		list_all_1 = new ArrayList<QuHua>();
		list_all_2 = new ArrayList<QuHua>();
		list_all_3 = new ArrayList<QuHua>();
		list_all_4 = new ArrayList<QuHua>();
		list_eight = new ArrayList<QuHua>();
		list.add(list_all_1);
		list.add(list_all_2);
		list.add(list_all_3);
		list.add(list_all_4);
	}
	
	/**
	 * 解析JSON字符串
	 * @return
	 */
	private Weather_City get_Weather_CityByJson(String jsonstr){
		// Reads the first element of the results array: its currentCity and pm25, and every entry
		// of weather_data with its date, weather, temperature and wind. It returns null for an
		// empty array or when the array itself fails to parse. A JSON error after the city object
		// is created returns that partly filled city without its day list set.
		Weather_City weather_City = null;
		try {
			JSONArray jsonArray_1 = new JSONArray(jsonstr);
			int length = jsonArray_1.length();
			if(length>0){
				JSONObject jsonObject_1 = jsonArray_1.getJSONObject(0);
				weather_City = new Weather_City();
				String currentCity=jsonObject_1.getString("currentCity");
				String pm25=jsonObject_1.getString("pm25");
				weather_City.setCurrentCity(currentCity);
				weather_City.setPm25(pm25);
				JSONArray jsonArray_2 = jsonObject_1.getJSONArray("weather_data");
				ArrayList<Weather_Data> lisWeather_Datas = new ArrayList<Weather_Data>();
				for (int i = 0; i < jsonArray_2.length(); i++) {
					Weather_Data weather_Data = new Weather_Data();
					JSONObject jsonObject_2 = jsonArray_2.getJSONObject(i);
					String date = jsonObject_2.getString("date");
					String weather = jsonObject_2.getString("weather");
					String temperature = jsonObject_2.getString("temperature");
					String wind = jsonObject_2.getString("wind");
					
					weather_Data.setDate(date);
					weather_Data.setWeather(weather);
					weather_Data.setTemperature(temperature);
					weather_Data.setWind(wind);
					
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
	 * Parses a weather reply the same way as handler case 5 and updates the city name, the first
	 * day's temperature and the icon, but does not store the JSON. A reply without a results key,
	 * or with no days, leaves the views unchanged.
	 */
	private void getWeatherDataShow(String weatherdata_json) {
		String results = null;
		try {
			JSONObject jsonObject = new JSONObject(weatherdata_json);
			results = jsonObject.getString("results");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if(results!=null){
			Weather_City weather_City = get_Weather_CityByJson(results);
			// The null check matters because get_Weather_CityByJson returns null for an empty
			// results array.
			arrayList_all=weather_City == null ? null : weather_City.getArrayList();
			if(arrayList_all!=null && arrayList_all.size()>0){
				weather_Data = arrayList_all.get(0);
				textView_cityname.setText(weather_City.getCurrentCity());
				textView_wendu.setText(weather_Data.getTemperature());
				String weather = weather_Data.getWeather();
				setWeatherImg(weather);
			}
		}
	}
	/**
	 * 根据天气的类别结果设置图标
	 * @param weather
	 */
	private void setWeatherImg(String weather) {
		// Picks the icon by an exact match on the weather text. Any text not listed, such as
		// "多云转晴", leaves the current icon in place.
		if(weather.equals("晴")){
			weather_img.setImageResource(R.drawable.weather_qing);
		}else if(weather.equals("暴雪")){
			weather_img.setImageResource(R.drawable.weather_baoxue);
		}else if(weather.equals("暴雨")){
			weather_img.setImageResource(R.drawable.weather_baoyu);
		}else if(weather.equals("大暴雨")){
			weather_img.setImageResource(R.drawable.weather_dabaoyu);
		}else if(weather.equals("大雪")){
			weather_img.setImageResource(R.drawable.weather_daxue);
		}else if(weather.equals("大雨")){
			weather_img.setImageResource(R.drawable.weather_dayu);
		}else if(weather.equals("多云")){
			weather_img.setImageResource(R.drawable.weather_duoyun);
		}else if(weather.equals("雷阵雨")){
			weather_img.setImageResource(R.drawable.weather_leizhenyu);
		}else if(weather.equals("霾")){
			weather_img.setImageResource(R.drawable.weather_mai);
		}else if(weather.equals("特大暴雨")){
			weather_img.setImageResource(R.drawable.weather_tedabaoyu);
		}else if(weather.equals("雾")){
			weather_img.setImageResource(R.drawable.weather_wu);
		}else if(weather.equals("小雪")){
			weather_img.setImageResource(R.drawable.weather_xiaoxue);
		}else if(weather.equals("小雨")){
			weather_img.setImageResource(R.drawable.weather_xiaoyu);
		}else if(weather.equals("阴")){
			weather_img.setImageResource(R.drawable.weather_yin);
		}else if(weather.equals("雨夹雪")){
			weather_img.setImageResource(R.drawable.weather_yujiaxue);
		}else if(weather.equals("阵雪")){
			weather_img.setImageResource(R.drawable.weather_zhenxue);
		}else if(weather.equals("阵雨")){
			weather_img.setImageResource(R.drawable.weather_zhenyu);
		}else if(weather.equals("中雪")){
			weather_img.setImageResource(R.drawable.weather_zhongxue);
		}else if(weather.equals("中雨")){
			weather_img.setImageResource(R.drawable.weather_zhongyu);
		}
	}
	
	/**
	 * Handles taps on the fixed views. Each case first plays the same alpha animation from
	 * AnimationUtil and then acts. The service-image cases all follow one pattern, explained at
	 * the first of them.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.txt_city_center://显示市的名称
				/**开启区划联动**/
				txt_city_center.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
				// Area picking needs a network. It opens Address_MainActivity with the top-level
				// area's id and name, and does nothing if no top-level area is stored.
				net_flag = NetworkCheck.isConnected(this);
				if(net_flag){
					String QuHuaJson_dingji = SharePferenceUtil.get_QuHuaJson_DingJi(this);
					if(QuHuaJson_dingji!=null && !QuHuaJson_dingji.equals("")){
						Gson gson = new Gson();
						QuHua quHua = gson.fromJson(QuHuaJson_dingji, QuHua.class);
						Intent intent_home = new Intent(this, Address_MainActivity.class);
						intent_home.putExtra("id", quHua.getId());
						intent_home.putExtra("name", quHua.getName());
						startActivity(intent_home);
					}
				}else{
					Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
				}
				break;
				case R.id.layout_bumenservice://部门的点击动画
					layout_bumenservice.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					// Toggles the department grid between its first eight entries and all of them.
					// Both lists hold the same Department objects taken from list_department_all,
					// so containsAll and removeAll match them. Because the adapter holds
					// list_department_show itself, changing it in place and notifying is enough.
					// Example with 12 departments: the extras are indexes 8 to 11; the first tap
					// adds them (12 shown), and the next tap finds them all present and removes
					// them (8 shown).
					if(list_department_all!=null && list_department_all.size()>0){
						list_department_more = get_Department_MoreShow(list_department_all);
						if(list_department_more.size()!=0){
							if(list_department_show.containsAll(list_department_more)){
								list_department_show.removeAll(list_department_more);
							}else{
								list_department_show.addAll(list_department_more);
							}
							department_Adapter.notifyDataSetChanged();
						}else{
							Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
						}
					}else{
						// No departments are loaded yet, so they are requested again for
						// districtId, or for 422800 when districtId is empty.
						if(districtId!=null && !districtId.equals("")){
							get_Department(districtId);
						}else{
							get_Department("422800");
						}
					}
					break;
				case R.id.layout_gerenservice://个人的点击动画
					layout_gerenservice.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					
					// Same toggle for the personal grid, on the adapter's own list,
					// list_geren_showall. With eight or fewer services the extras list is empty:
					// containsAll of an empty list is true and removeAll changes nothing, so the
					// tap only refreshes the grid.
					if(list_geren!=null && list_geren.size()>0){
						list_geren_more = get_BSFW_GuideType_MoreShow(list_geren);
						if(list_geren_showall.containsAll(list_geren_more)){
							list_geren_showall.removeAll(list_geren_more);
						}else{
							list_geren_showall.addAll(list_geren_more);
						}
						geRen_GuideType_Adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.layout_qiyeservice://企业的点击动画
					layout_qiyeservice.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					// Company grid toggle, identical to the personal one but working on list_qiye
					// and list_qiye_showall.
					if(list_qiye!=null && list_qiye.size()>0){
						list_qiye_more = get_BSFW_GuideType_MoreShow(list_qiye);
						if(list_qiye_showall.containsAll(list_qiye_more)){
							list_qiye_showall.removeAll(list_qiye_more);
						}else{
							list_qiye_showall.addAll(list_qiye_more);
						}
						qiye_GuideType_Adapter.notifyDataSetChanged();
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.txt_back_up://区划返回动画
					txt_back_up.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					
					// Goes up one area level. The parent to return to is read from preferences
					// according to the new level: level 1 uses the top-level area, level 2 the
					// area saved on entering level 2, and level 3 the area saved on entering level
					// 3. For example, from level 4 the new level is 3, and that level-3 area's
					// children are reloaded into the level-3 slot. At level 1 the back button is
					// hidden, since there is nothing above.
					String parentQuHua="";
					isMore = true;
					int_flag_ban -=1;
					if(int_flag_ban==1){
						txt_back_up.setVisibility(View.GONE);
						parentQuHua = SharePferenceUtil.get_QuHuaJson_DingJi(this);
					}
					if(int_flag_ban==2){
						parentQuHua = SharePferenceUtil.get_Zhou_QuHuaJson(this);
					}
					if(int_flag_ban==3){
						parentQuHua = SharePferenceUtil.get_Xian_QuHuaJson(this);
					}
					// Precondition: the new level is 1, 2 or 3, and the matching preference holds
					// the JSON of a stored area, because the parsed area's id is used directly.
					Gson gson1 = new Gson();
					QuHua quHua = gson1.fromJson(parentQuHua, QuHua.class);
					districtId = quHua.getId();
					// The returned area becomes current again. Its children refill the level grid,
					// it is stored both as the current area and as the id data was loaded for, and
					// its departments are reloaded.
					getAreaByParentId_dengji(districtId);
					SharePferenceUtil.set_QuHuaJson(this, parentQuHua);
					SharePferenceUtil.saveCurrentDataQuhuaId(this, quHua.getId());
					
					get_Department(districtId);
					txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
					Toast.makeText(this, quHua.getName(), Toast.LENGTH_SHORT).show();
					// Service grids are shown only at levels 1 and 2. There the personal services
					// are reloaded, and that reply also requests the company services.
					if(int_flag_ban==3 || int_flag_ban==4){
						layout_geren_gridview.setVisibility(View.GONE);
						layout_qiye_gridview.setVisibility(View.GONE);
					}else{
						String type = "gr";
						getNetDataByType(type,districtId);
						layout_geren_gridview.setVisibility(View.VISIBLE);
						layout_qiye_gridview.setVisibility(View.VISIBLE);
					}
					break;
				case R.id.search_right:
					search_right.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					/**进度查询界面**/
					Intent intent_chaxun = new Intent(this,JinDuChaXun_MainActivity.class);
					startActivity(intent_chaxun);
					break;
				case R.id.layout_weather:
					layout_weather.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));
					break;
				case R.id.image_shengyushouyang://生育收养动画
					image_shengyushouyang.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					// Fixed shortcut: finds the personal service whose ServerName is exactly
					// "生育收养" in list_geren, then asks for page 1 with 10 guides of that type in
					// districtId. theme_top and first_ServerId are set before the request because
					// case 11 reads them when the reply arrives. If list_geren is null or has no
					// such name, a toast says the content does not exist.
					String name_shengyushouyang = "生育收养";
					BSFW_GuideType temp_shengyushouyang = getByName(name_shengyushouyang,list_geren);
					theme_top = name_shengyushouyang;
					if(temp_shengyushouyang!=null){
						String typeId = temp_shengyushouyang.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_jiaoyukeyan://教育科研动画
					image_jiaoyukeyan.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					String name_jiaoyukeyan = "教育科研";
					BSFW_GuideType temp_jiaoyukeyan = getByName(name_jiaoyukeyan,list_geren);
					theme_top = name_jiaoyukeyan;
					if(temp_jiaoyukeyan!=null){
						String typeId = temp_jiaoyukeyan.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_jiuyechuangye://就业创业动画
					image_jiuyechuangye.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					String name_jiuyechuangye = "就业创业";
					BSFW_GuideType temp_jiuyechuangye = getByName(name_jiuyechuangye,list_geren);
					theme_top = name_jiuyechuangye;
					if(temp_jiuyechuangye!=null){
						String typeId = temp_jiuyechuangye.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_yiliaoweisheng://医疗卫生动画
					image_yiliaoweisheng.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					String name_yiliaoweisheng = "医疗卫生";
					BSFW_GuideType temp_yiliaoweisheng = getByName(name_yiliaoweisheng,list_geren);
					theme_top = name_yiliaoweisheng;
					if(temp_yiliaoweisheng!=null){
						String typeId = temp_yiliaoweisheng.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_shehuijiuzhu://社会救助动画
					image_shehuijiuzhu.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					String name_shehuijiuzhu = "社会救助";
					BSFW_GuideType temp_shehuijiuzhu = getByName(name_shehuijiuzhu,list_geren);
					theme_top = name_shehuijiuzhu;
					if(temp_shehuijiuzhu!=null){
						String typeId = temp_shehuijiuzhu.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_chujinrujin://出入境动画
					image_chujinrujin.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					String name_chujinrujin = "出境入境";
					BSFW_GuideType temp_chujinrujin = getByName(name_chujinrujin,list_geren);
					theme_top = name_chujinrujin;
					if(temp_chujinrujin!=null){
						String typeId = temp_chujinrujin.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_nashuijiaoshui://纳税缴税动画
					image_nashuijiaoshui.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					// The label searched is "纳税缴费", which must equal the server's ServerName
					// exactly for the shortcut to work.
					String name_nashuijiaoshui = "纳税缴费";
					BSFW_GuideType temp_nashuijiaoshui = getByName(name_nashuijiaoshui,list_geren);
					theme_top = name_nashuijiaoshui;
					if(temp_nashuijiaoshui!=null){
						String typeId = temp_nashuijiaoshui.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;
				case R.id.image_hunyinghuji://婚姻户籍动画
					image_hunyinghuji.startAnimation(new AnimationUtil(this).getAlphaAnimation(this, 1));

					// This image is matched only to the service named "户籍"; a service named "婚姻"
					// cannot be reached from it.
					String name_huji = "户籍";
					BSFW_GuideType temp_huji = getByName(name_huji,list_geren);
					theme_top = name_huji;
					if(temp_huji!=null){
						String typeId = temp_huji.getServerId();
						first_ServerId = typeId;
						getGuideList(1, 10, typeId, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, "抱歉，相关内容不存在", Toast.LENGTH_SHORT).show();
					}
					break;		
		}
	}
	/**
	 * Reloads the screen when the stored current area no longer matches the id that data was last
	 * loaded for, and always refreshes the title. The check is skipped while the department dialog
	 * is showing, so a department request still in flight does not get a second one started beside
	 * it.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if(QuHuaJson!=null && !QuHuaJson.equals("")){
			if((dialog_bm==null || !dialog_bm.isShowing())){
				Gson gson = new Gson();
				QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
				String dataQuhuaId = SharePferenceUtil.getCurrentDataQuhuaId(this);
				LogUtils.ShowMN("MyTAG", quHua.getId());
				// Saving the id first means that a later resume with the same area only sets the
				// title.
				if(!dataQuhuaId.equals(quHua.getId())){
					SharePferenceUtil.saveCurrentDataQuhuaId(this, quHua.getId());
					get_Department(quHua.getId());
					
					districtId = quHua.getId();
					parentId = quHua.getpId();
					// The level is restored from preferences, where getAreaByParentId_dengji saves
					// it. At level 4 the area's siblings are loaded through its parent id,
					// matching what onRefreshQuHuaShow does.
					int_flag_ban = SharePferenceUtil.get_QuHua_IntFlag(this);
					if(int_flag_ban==4){
						getAreaByParentId_dengji(quHua.getpId());
					}else{
						getAreaByParentId_dengji(districtId);
					}
					// Same visibility rule as the back button and drill-down paths: the service
					// grids are hidden at levels 3 and 4, and the back button is hidden only at
					// level 1.
					if(int_flag_ban==3 || int_flag_ban==4){
						txt_back_up.setVisibility(View.VISIBLE);
						layout_geren_gridview.setVisibility(View.GONE);
						layout_qiye_gridview.setVisibility(View.GONE);
					}else{
						if(int_flag_ban==1){
							txt_back_up.setVisibility(View.GONE);
						}else{
							txt_back_up.setVisibility(View.VISIBLE);
						}
						String type = "gr";
						getNetDataByType(type,districtId);
						
						layout_geren_gridview.setVisibility(View.VISIBLE);
						layout_qiye_gridview.setVisibility(View.VISIBLE);
					}
				}
				txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
			}
		}
	}
	
	/**
	 * 按返回键时弹出退出确认框
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed so that it shows an exit confirmation instead of finishing at
		// once; other keys keep their default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OutApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 退出应用
	 */
	private void OutApp() {
		// Shows a two-button dialog. Confirm finishes this activity; cancel only closes the
		// dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认退出？");
		builder.setTitle("确认退出");
		builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				WoYaoBan_Activity.this.finish();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * 获取个人服务或企业服务
	 */
	private void getHotServerList(final String districtId){
		// Requests the hot services for a district. State 0 posts message 0, which the handler has
		// no case for. State 1 posts message 1, and the handler keeps its content in
		// hotfuwu_jsonstr. Other states and JSON errors post nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				
				params.put("districtId", districtId);

				try {
					BaseEntity baseEntity = wsClient.getHotServerList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 0;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 1;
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
	 * 解析获取个人服务or企业服务的数据
	 */
	private ArrayList<HotService> get_HotService(String jsonstr){
		// Parses a JSON array of objects with ServerName, type and ServerId into HotService items.
		// A parse error stops at that item and returns the items read so far, so the result may be
		// partial or empty but is never null.
		ArrayList<HotService> list = new ArrayList<HotService>();
		
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String ServerName = jsonObject.getString("ServerName");
				String type = jsonObject.getString("type");
				String ServerId = jsonObject.getString("ServerId");
				
				HotService hotService = new HotService();
				hotService.setServerId(ServerId);
				hotService.setServerName(ServerName);
				hotService.setType(type);
				list.add(hotService);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	/***
	 * 联网获取部门数据
	 * */
	private void get_Department(final String districtId){
		// Shows the department progress dialog, then fetches departments for districtId on a
		// worker thread. State 1 posts message 12, which parses and shows them; state 0 posts 13,
		// which shows an empty grid and a toast. Both codes close dialog_bm. Any other state posts
		// nothing and leaves the dialog open.
		dialog_bm = myapp.dialog(this, tishi_msg);
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				
				params.put("districtId", districtId);
				
				BaseEntity baseEntity = wsClient.getDepartmentsByAreaId("serviceBaseService", params, params_int);
				int state =baseEntity.getState();
				LogUtils.ShowMN("MyTAG", "state="+state);
				if(state==0){
					Message msg = Message.obtain();
					msg.obj = baseEntity;
					msg.what = 13;
					handler.sendMessage(msg);
				}else if(state==1){
					Message msg = Message.obtain();
					msg.what = 12;
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();	
	}
	/**
	 * 获取个人服务的数据
	 */
	private void get_GRServiceData(){
		// Fills the personal grid and then always goes on to the company grid. The district comes
		// from the stored current area, or is 420000 when none is stored. A cache flag of 0 loads
		// from the network, 1 reads cached rows of Type "gr" from the local table, and any other
		// value loads nothing here.
		int gr_flag = SharePferenceUtil.get_GR(this);
		
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if(QuHuaJson!=null && !QuHuaJson.equals("")){
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
			
		}else{
			districtId = "420000";
		}
		if(gr_flag==0){
			String type = "gr";
			getNetDataByType(type,districtId);
		}else if(gr_flag==1){
			String Type = "gr";
			List<BSFW_GuideType> list = bsfw_GuideTypeDaoImpl.find(null, "Type=?", new String[]{Type}, null, null, null, null);
			if(list!=null && list.size()>0){
				list_geren = new ArrayList<BSFW_GuideType>();
				for (int i = 0; i < list.size(); i++) {
					int num = list.get(i).getNum();
					// Rows whose num is 0 are dropped, as the network parser does, so cached and
					// fresh grids keep the same kind of entries.
					if(num!=0){
						list_geren.add(list.get(i));
					}
				}
				list_geren_showall = new ArrayList<BSFW_GuideType>();
				// Shows at most the first eight; the rest become reachable through the toggle on
				// layout_gerenservice. A table with no "gr" rows leaves the grid and list_geren as
				// they were.
				list_geren_show = get_BSFW_GuideType_GeRenShow(list_geren);
				list_geren_showall.addAll(list_geren_show);
				geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(this, list_geren_showall);
				gridview_geren.setAdapter(geRen_GuideType_Adapter);
				gridview_geren.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						// Each tap checks the current network. The item is read from
						// list_geren_showall, the adapter's own list, so positions past eight work
						// once the list is expanded. districtId is read at tap time, not when the
						// listener was set.
						net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
						if(net_flag){
							BSFW_GuideType bsfw_GuideType= list_geren_showall.get(position);
							String typeId = bsfw_GuideType.getServerId();
							theme_top = bsfw_GuideType.getServerName();
							first_ServerId = typeId;
							getGuideList(1, 10, typeId, districtId);
						}else{
							Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
		get_QYServiceData();
	}
	/**
	 * 获取企业服务的数据
	 */
	private void get_QYServiceData(){
		// Company counterpart of get_GRServiceData, using the get_QY flag and Type "qy"; it starts
		// nothing after itself.
		int qy_flag = SharePferenceUtil.get_QY(this);
		
		String QuHuaJson = SharePferenceUtil.get_QuHuaJson(this);
		if(QuHuaJson!=null && !QuHuaJson.equals("")){
			Gson gson = new Gson();
			QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
			districtId = quHua.getId();
		}else{
			districtId = "420000";
		}
		if(qy_flag==0){
			String type = "qy";
			getNetDataByType(type,districtId);
		}else if(qy_flag==1){
			String Type = "qy";
			List<BSFW_GuideType> list = bsfw_GuideTypeDaoImpl.find(null, "Type=?", new String[]{Type}, null, null, null, null);
			if(list!=null && list.size()>0){
				list_qiye = new ArrayList<BSFW_GuideType>();
				for (int i = 0; i < list.size(); i++) {
					int num = list.get(i).getNum();
					if(num!=0){
						list_qiye.add(list.get(i));
					}
				}
				list_qiye_showall = new ArrayList<BSFW_GuideType>();
				list_qiye_show = get_BSFW_GuideType_GeRenShow(list_qiye);
				list_qiye_showall.addAll(list_qiye_show);
				qiye_GuideType_Adapter = new QiYe_GuideType_Adapter(this, list_qiye_showall);
				gridview_qiye.setAdapter(qiye_GuideType_Adapter);
				gridview_qiye.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
						net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
						if(net_flag){
							BSFW_GuideType bsfw_GuideType= list_qiye_showall.get(position);
							String typeId = bsfw_GuideType.getServerId();
							theme_top = bsfw_GuideType.getServerName();
							first_ServerId = typeId;
							getGuideList(1, 10, typeId, districtId);
						}else{
							Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		}
	}
	/**
	 * Fetches the guide types of one kind ("gr" or "qy") for a district. State 0 posts message 2,
	 * which the handler ignores. State 1 posts 3 for "gr" and 4 for "qy"; for any other type, what
	 * stays 0, which also falls to the handler's default.
	 */
	private void getNetDataByType(final String type,final String districtId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				
				params.put("type", type);
				params.put("districtId", districtId);
				
				BaseEntity baseEntity = wsClient.getGuideTypeByType("serviceBaseService", params, params_int);
				int state =baseEntity.getState();
				if(state==0){
					Message msg = Message.obtain();
					msg.what = 2;
					handler.sendMessage(msg);
				}else if(state==1){
					Message msg = Message.obtain();
					if(type.equals("gr")){
						msg.what = 3;
					}else if(type.equals("qy")){
						msg.what = 4;
					}
					msg.obj = baseEntity;
					handler.sendMessage(msg);
				}
			}
		}).start();
	}
	/**
	 * 解析JSON字符串
	 * @return
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType(String jsonstr){
		// Parses personal guide types. Each object must have ServerId, ServerName, ServerPic and
		// an integer num. Items are tagged "gr" and kept only when num is not 0, so nums 3, 0, 5
		// give two items. A JSON error ends parsing and returns what was kept so far.
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();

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
				bsfw_GuideType.setType("gr");
				bsfw_GuideType.setNum(num);
				if(num!=0){
					list.add(bsfw_GuideType);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * 解析JSON字符串
	 * @return
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_QY(String jsonstr){
		// Same as get_BSFW_GuideType, but tags the items "qy".
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();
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
				bsfw_GuideType.setType("qy");
				bsfw_GuideType.setNum(num);
				if(num!=0){
					list.add(bsfw_GuideType);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Removes every row of T_BSFW_GuideType with one raw SQL statement that takes no arguments.
	 */
	private void delete() {
		String delete="delete from T_BSFW_GuideType";
		bsfw_GuideTypeDaoImpl.execSql(delete, null);
	}
	/**
	 * 获取只显示部门Gridview就是8个
	 * @param list
	 * @return
	 */
	private ArrayList<Department> get_DepartmentShowLittleList(ArrayList<Department> list){
		// Returns a new list with at most the first eight departments, in order; a null or empty
		// input gives an empty list. The loop runs eight times, and the bounds check skips indexes
		// past the end.
		ArrayList<Department> list_show_little = new ArrayList<Department>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < 8; i++) {
				if(i<list.size()){
					list_show_little.add(list.get(i));
				}
			}
			return list_show_little;
		}
		return list_show_little;
	}
	/**
	 * 获取只显示个人Gridview就是8个
	 * @param list
	 * @return
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_GeRenShow(ArrayList<BSFW_GuideType> list){
		// Returns up to the first eight guide types and is used for both the personal and company
		// grids. A null or empty input gives an empty list.
		ArrayList<BSFW_GuideType> list_show = new ArrayList<BSFW_GuideType>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < 8 && i < list.size(); i++) {
				list_show.add(list.get(i));
			}
			return list_show;
		}
		return list_show;
	}
	/**
	 * 获取部门MoreGridview
	 * @param list
	 * @return
	 */
	private ArrayList<Department> get_Department_MoreShow(ArrayList<Department> list){
		// Returns the departments from index 8 on, which is the part the grid toggle adds or
		// removes. With 8 or fewer the result is empty. For example, 10 departments give indexes 8
		// and 9.
		ArrayList<Department> list_more_show = new ArrayList<Department>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(i>7){
					list_more_show.add(list.get(i));
				}
			}
			return list_more_show;
		}
		return list_more_show;
	}
	/**
	 * 获取个人&企业MoreGridview
	 * @param list
	 * @return
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_MoreShow(ArrayList<BSFW_GuideType> list){
		// Guide-type version of get_Department_MoreShow: items from index 8 on, used for both
		// service grids.
		ArrayList<BSFW_GuideType> list_show = new ArrayList<BSFW_GuideType>();
		if(list!=null && list.size()>0){
			for (int i = 0; i < list.size(); i++) {
				if(i>7){
					list_show.add(list.get(i));
				}
			}
			return list_show;
		}
		return list_show;
	}
	
	/**
	 * Department grid adapter. It keeps the very list it is given, so callers change that list and
	 * call notifyDataSetChanged. A new list needs a new adapter, as cases 12 and 13 create.
	 */
	class Department_Adapter extends BaseAdapter{
		private Context context = null;
		private ArrayList<Department> list = null;
		private LayoutInflater inflater = null;
		private Department_Adapter(Context context,ArrayList<Department> list){
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_gridview_item_department, null);
				viewHolder.department_layout = (RelativeLayout)convertView.findViewById(R.id.department_layout);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			String departmentName = list.get(position).getDepartmentName();
			viewHolder.textView.setText(departmentName);
			
			// The listener is set on every bind, not only when the view is inflated, so a recycled
			// view always opens the department it now shows. The tap stores the department's id
			// and name in activity fields, which case 56 reads when the reply comes back; a second
			// tap before that reply replaces them.
			viewHolder.department_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
					if(net_flag){
						departmentId = list.get(position).getDepartmentId();
						department_tittle = list.get(position).getDepartmentName();
						getGuideListByCondition(1, 10, departmentId, null, null, null, districtId);
					}else{
						Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}
		class ViewHolder{
			RelativeLayout department_layout;
			ImageView imageView = null;
			TextView textView = null;
		}
		/**
		 * Fetches the first guide page for a department. In this screen only orgId and districtId
		 * carry values from the caller; the other filters are passed as null. State 0 posts 55, a
		 * toast saying there are no items; state 1 posts 56, which opens the department list. A
		 * JSONException is only printed.
		 */
		private void getGuideListByCondition(final int pageNum,final int pageSize,final String orgId,final String typeId,final String classifyId,final String keyValue,final String districtId){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					Looper.prepare();
					Map<String,String> params = new HashMap<String,String>();
					Map<String,Integer> params_int = new HashMap<String, Integer>();
					params_int.put("pageNum", pageNum);
					params_int.put("pageSize", pageSize);
					params.put("orgId", orgId);
					params.put("typeId", typeId);
					params.put("classifyId", classifyId);
					params.put("keyValue", keyValue);
					params.put("districtId", districtId);
					try {
						BaseEntity baseEntity = wsClient.getGuideListByCondition("serviceBaseService", params, params_int);
						int state = baseEntity.getState();
						if(state==0){
							Message msg = Message.obtain();
							msg.what = 55;
							handler.sendMessage(msg);
						}else if(state==1){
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
	}
	/**
	 * Personal service grid adapter over the list it is given. Each cell shows a service name with
	 * an icon chosen by exact name.
	 */
	class GeRen_GuideType_Adapter extends BaseAdapter{
		private Context context = null;
		private ArrayList<BSFW_GuideType> list = null;
		private LayoutInflater inflater = null;
		private GeRen_GuideType_Adapter(Context context,ArrayList<BSFW_GuideType> list){
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			String ServerName = list.get(position).getServerName();
			
			viewHolder.textView.setText(ServerName+"");
			
			// A name with no entry here leaves the ImageView as it was, so a recycled cell keeps
			// its old icon. Some names share an icon: "户籍" and "婚姻" both use hyhj, and "住房" reuses
			// the "生育收养" icon.
			if(ServerName.equals("生育收养")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}else if(ServerName.equals("户籍")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}else if(ServerName.equals("教育科研")){
				viewHolder.imageView.setImageResource(R.drawable.grjyky);
			}else if(ServerName.equals("就业创业")){
				viewHolder.imageView.setImageResource(R.drawable.jycy);
			}else if(ServerName.equals("婚姻")){
				viewHolder.imageView.setImageResource(R.drawable.hyhj);
			}else if(ServerName.equals("住房")){
				viewHolder.imageView.setImageResource(R.drawable.grsysy);
			}else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.grylws);
			}else if(ServerName.equals("社保救助")){
				viewHolder.imageView.setImageResource(R.drawable.grshjz);
			}else if(ServerName.equals("交通")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_dljt);
			}else if(ServerName.equals("旅游")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_lylx);
			}else if(ServerName.equals("出境入境")){
				viewHolder.imageView.setImageResource(R.drawable.grcrj);
			}else if(ServerName.equals("纳税缴费")){
				viewHolder.imageView.setImageResource(R.drawable.nsjs);
			}else if(ServerName.equals("职业资格")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zyzg);
			}else if(ServerName.equals("证件办理")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zjbl);
			}else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_zscq);
			}else if(ServerName.equals("消费维权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_xfwq);
			}else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_sfgz);
			}else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_mzzj);
			}else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_wtty);
			}else if(ServerName.equals("环境气象")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_hjqx);
			}else if(ServerName.equals("兵役")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}else if(ServerName.equals("公安")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_ga);
			}else if(ServerName.equals("退休")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_tx);
			}else if(ServerName.equals("死亡殡葬")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_swbz);
			}else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_qt);
			}
			return convertView;
		}
		class ViewHolder{
			ImageView imageView = null;
			TextView textView = null;
		}
	}
	/**
	 * Company service grid adapter. It has the same structure as the personal one, with its own
	 * name-to-icon table.
	 */
	class QiYe_GuideType_Adapter extends BaseAdapter{
		private Context context = null;
		private ArrayList<BSFW_GuideType> list = null;
		private LayoutInflater inflater = null;
		private QiYe_GuideType_Adapter(Context context,ArrayList<BSFW_GuideType> list){
			this.context = context;
			this.list = list;
			this.inflater = LayoutInflater.from(context);
		}
		@Override
		public int getCount() {
			return this.list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_gridview_item, null);
				viewHolder.imageView = (ImageView)convertView.findViewById(R.id.image);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			String ServerName = list.get(position).getServerName();
			
			viewHolder.textView.setText(ServerName+"");
			
			// Exact-name icon table for company services; an unlisted name keeps the cell's
			// previous icon.
			if(ServerName.equals("设立变更")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slbg);
			}else if(ServerName.equals("准营准办")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zyzb);
			}else if(ServerName.equals("投资审批")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tzsp);
			}else if(ServerName.equals("资质认证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zzrz);
			}else if(ServerName.equals("年检延续")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_njyx);
			}else if(ServerName.equals("人力社保")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_rlsb);
			}else if(ServerName.equals("医疗卫生")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_ylws);
			}else if(ServerName.equals("教育科技")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jykj);
			}else if(ServerName.equals("文化体育")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_whty);
			}else if(ServerName.equals("出版广电")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_cbgd);
			}else if(ServerName.equals("文物保护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_wwbh);
			}else if(ServerName.equals("交通运输")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jtys);
			}else if(ServerName.equals("环保绿化")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hblh);
			}else if(ServerName.equals("国土建设")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_tdjs);
			}else if(ServerName.equals("工业生产")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gysc);
			}else if(ServerName.equals("信息产业")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_xxcy);
			}else if(ServerName.equals("商贸服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_smfw);
			}else if(ServerName.equals("招标拍卖")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zbpm);
			}else if(ServerName.equals("知识产权")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zscq);
			}else if(ServerName.equals("税费财务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sffw);
			}else if(ServerName.equals("融资信贷")){
				viewHolder.imageView.setImageResource(R.drawable.ser_gr_by);
			}else if(ServerName.equals("安全防护")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_aqfh);
			}else if(ServerName.equals("质量标准")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_zlbz);
			}else if(ServerName.equals("检验检疫")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_jyjy);
			}else if(ServerName.equals("公安消防")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_gaxf);
			}else if(ServerName.equals("司法公证")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_sfgz);
			}else if(ServerName.equals("海关口岸")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_hgka);
			}else if(ServerName.equals("涉外服务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_swfw);
			}else if(ServerName.equals("民族宗教")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_mzzj);
			}else if(ServerName.equals("农林牧渔")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_nlmy);
			}else if(ServerName.equals("水利水务")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_slsw);
			}else if(ServerName.equals("破产注销")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_pczx);
			}else if(ServerName.equals("其它")){
				viewHolder.imageView.setImageResource(R.drawable.ser_qy_qt);
			}
			return convertView;
		}
		class ViewHolder{
			ImageView imageView = null;
			TextView textView = null;
		}
	}
	/**
	 * Area grid adapter with its own list. addList appends the items of the given list and clear
	 * empties it, so callers clear before adding when they replace the content.
	 */
	class QuHua_Adapter extends BaseAdapter{
		private ArrayList<QuHua> quHuas = new ArrayList<QuHua>();
		private LayoutInflater inflater = null;
		private QuHua_Adapter(Context context){
			this.inflater = LayoutInflater.from(context);
		}
		public void addList(ArrayList<QuHua> list){
			this.quHuas.addAll(list);
		}
		public void clear(){
			this.quHuas.clear();
		}
		@Override
		public int getCount() {
			return quHuas.size();
		}

		@Override
		public Object getItem(int position) {
			return quHuas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			if(convertView == null){
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_gridview_item_department, null);
				viewHolder.department_layout = (RelativeLayout)convertView.findViewById(R.id.department_layout);
				viewHolder.textView = (TextView)convertView.findViewById(R.id.name);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)convertView.getTag();
			}
			String name = quHuas.get(position).getName();
			viewHolder.textView.setText(name);
			
			viewHolder.department_layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					v.startAnimation(new AnimationUtil(WoYaoBan_Activity.this).getAlphaAnimation(WoYaoBan_Activity.this, 1));
					net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
					if(net_flag){
						// size counts the full list of the current level, including the trailing
						// "收起" item when there is one. With 8 or fewer, any tap drills into the
						// tapped area. Otherwise, while collapsed, position 7 is the "点击加载更多" item
						// and expands to the full list; while expanded, the last position is "收起"
						// and collapses back to list_eight; any other position drills down.
						// Example: 10 areas make list_eight 8 entries and the full list 11, so
						// "收起" is at position 10.
						int size=list.get(int_flag_ban-1).size();
						if(size<=8){
							isMore = true;
							txt_back_up.setVisibility(View.VISIBLE);
							onRefreshQuHuaShow(quHuas.get(position));
						}else{
							// 第8项为“点击加载更多”，最后一项为“收起”
							if(isMore && position==7){
								quhua_Adapter.clear();
								quhua_Adapter.addList(list.get(int_flag_ban-1));
								quhua_Adapter.notifyDataSetChanged();
								isMore = false;
							}else if(!isMore && position==getCount()-1){
								quhua_Adapter.clear();
								quhua_Adapter.addList(list_eight);
								quhua_Adapter.notifyDataSetChanged();
								isMore = true;
							}else{
								// Drilling down resets to the collapsed state and shows the back
								// button.
								isMore = true;
								txt_back_up.setVisibility(View.VISIBLE);
								onRefreshQuHuaShow(quHuas.get(position));
							}
						}
					}else{
						Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					}
				}
			});
			return convertView;
		}
		class ViewHolder{
			RelativeLayout department_layout;
			ImageView imageView = null;
			TextView textView = null;
			TextView more_retract = null;
		}
	}
	/**
	 * Fetches page pageNum of pageSize guides for a service type in a district. State 1 posts 11,
	 * which opens the guide list using theme_top and first_ServerId. State 0 posts 10, which the
	 * handler has no case for.
	 */
	private void getGuideList(final int pageNum,final int pageSize,final String typeId,final String districtId){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				params_int.put("pageNum", pageNum);
				params_int.put("pageSize", pageSize);
				params.put("typeId", typeId);
				params.put("districtId", districtId);

				try {
					BaseEntity baseEntity = wsClient.getGuideList("serviceBaseService", params, params_int);
					int state = baseEntity.getState();
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 10;
						handler.sendMessage(msg);
					}else if(state==1){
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
	 * Like get_BSFW_GuideType but does not read num, so no item is dropped and num is never set.
	 */
	private ArrayList<BSFW_GuideType> get_BSFW_GuideType_GR(String jsonstr){
		ArrayList<BSFW_GuideType> list = new ArrayList<BSFW_GuideType>();
		try {
			JSONArray jsonArray = new JSONArray(jsonstr);
			int length = jsonArray.length();

			for (int i = 0; i < length; i++) {
				JSONObject jsonObject = jsonArray.getJSONObject(i);
				
				String ServerId = jsonObject.getString("ServerId");
				String ServerName = jsonObject.getString("ServerName");
				String ServerPic = jsonObject.getString("ServerPic");

				BSFW_GuideType bsfw_GuideType = new BSFW_GuideType();
				bsfw_GuideType.setServerId(ServerId);
				bsfw_GuideType.setServerName(ServerName);
				bsfw_GuideType.setServerPic(ServerPic);
				bsfw_GuideType.setType("gr");
				list.add(bsfw_GuideType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Looks up areas whose parent is parentId. State 0 posts 7 and state 1 posts 8; cases 7 and 8
	 * decide what follows.
	 */
	private void getAreaByParentId(final String parentId){
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				params.put("parentId", parentId);
				try {
					BaseEntity baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					int state =baseEntity.getState();
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 7;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 8;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	//获取指定区划下一级行政区划
	private void getAreaByParentId_dengji(final String parentId){
		// Loads the areas whose parent is parentId into the current level's grid. State 1 posts
		// 18; state 0 posts 17, which empties the grid. After posting, it saves int_flag_ban to
		// preferences from this thread so that onResume can restore the level; the value saved is
		// whatever the field holds at that moment.
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String,String> params = new HashMap<String,String>();
				Map<String,Integer> params_int = new HashMap<String, Integer>();
				params.put("parentId", parentId);
				try {
					BaseEntity baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					int state =baseEntity.getState();
					if(state==0){
						Message msg = Message.obtain();
						msg.obj = baseEntity;
						msg.what = 17;
						handler.sendMessage(msg);
					}else if(state==1){
						Message msg = Message.obtain();
						msg.what = 18;
						msg.obj = baseEntity;
						handler.sendMessage(msg);
					}
					SharePferenceUtil.set_QuHua_IntFlag(WoYaoBan_Activity.this,int_flag_ban);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
			}
		}).start();
	}
	/**
	 * Makes the tapped area current and moves one level down. Below level 4 the level rises and
	 * the next grid shows the area's children. At the new level 4 the grid shows the area's
	 * siblings instead, through its pId, and a tap at level 4 keeps the level and reloads no
	 * areas. Example: a tap at level 2 sets level 3, loads that area's children, and stores the
	 * area as the level-3 parent for the back button.
	 */
	private void onRefreshQuHuaShow(QuHua quHua){
		Gson gson = new Gson();
		String NewQuHuaJson = gson.toJson(quHua);
		// Stored both as the current area and as the id data was loaded for, so onResume sees no
		// change and does not reload a second time.
		SharePferenceUtil.set_QuHuaJson(this, NewQuHuaJson);
		
		Toast.makeText(this, quHua.getName(), Toast.LENGTH_SHORT).show();
		SharePferenceUtil.saveCurrentDataQuhuaId(this, quHua.getId());
		// Departments are reloaded for every tap, at every level.
		get_Department(quHua.getId());
		
		districtId = quHua.getId();
		parentId = quHua.getpId();
		if(int_flag_ban!=4){
			int_flag_ban++;
			if(int_flag_ban==4){
				getAreaByParentId_dengji(quHua.getpId());
			}else{
				getAreaByParentId_dengji(quHua.getId());
			}
		}
		txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
		if(int_flag_ban==2){
			SharePferenceUtil.set_Zhou_QuHuaJson(this, gson.toJson(quHua));
		}
		if(int_flag_ban==3){
			SharePferenceUtil.set_Xian_QuHuaJson(this, gson.toJson(quHua));
		}
		if(int_flag_ban==3 || int_flag_ban==4){
			layout_geren_gridview.setVisibility(View.GONE);
			layout_qiye_gridview.setVisibility(View.GONE);
		}else{
			String type = "gr";
			getNetDataByType(type,districtId);
			layout_geren_gridview.setVisibility(View.VISIBLE);
			layout_qiye_gridview.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Created on the main thread together with the activity, so handleMessage runs there; each
	 * worker thread hands its result over with a message code. Codes without a case, such as 0, 2,
	 * 6 and 10, are ignored.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// Hot services: only the JSON text is kept.
				case 1:
					BaseEntity baseEntity = (BaseEntity)msg.obj;
					String content = baseEntity.getContent();
					if(content!=null){
						hotfuwu_jsonstr = content;
					}
					break;
				// Personal services from the network. This rebuilds the full list, the first
				// eight, and a fresh adapter over list_geren_showall, which also resets any
				// expanded state. The company request below runs even when content is null, using
				// the districtId field as it stands now.
				case 3:
					BaseEntity baseEntity3 = (BaseEntity)msg.obj;
					String content3 = baseEntity3.getContent();
					if(content3!=null){
						gerenfuwu_jsonstr = content3;
						list_geren_showall = new ArrayList<BSFW_GuideType>();
						list_geren = get_BSFW_GuideType(gerenfuwu_jsonstr);
						list_geren_show = get_BSFW_GuideType_GeRenShow(list_geren);
						list_geren_showall.addAll(list_geren_show);
						
						geRen_GuideType_Adapter = new GeRen_GuideType_Adapter(WoYaoBan_Activity.this, list_geren_showall);
						gridview_geren.setAdapter(geRen_GuideType_Adapter);
						// Unlike the listener on the cached grid, this one reads the district from
						// the stored current area at tap time, or uses 420000 when none is stored.
						gridview_geren.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
								net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
								if(net_flag){
									BSFW_GuideType bsfw_GuideType= list_geren_showall.get(position);
									String typeId = bsfw_GuideType.getServerId();
									theme_top = bsfw_GuideType.getServerName();
									first_ServerId = typeId;
									
									String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
									if(QuHuaJson!=null && !QuHuaJson.equals("")){
										Gson gson = new Gson();
										QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
										getGuideList(1, 10, typeId, quHua.getId());
									}else{
										getGuideList(1, 10, typeId, "420000");
									}
								}else{
									Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
								}
							}
							
						});
					}
					getNetDataByType("qy",districtId);
					break;
				case 55:
					Toast.makeText(WoYaoBan_Activity.this, "目前暂无事项", Toast.LENGTH_SHORT).show();
					break;
				// Department guides have arrived: this opens the department list with the title
				// and id stored by the last department tap.
				case 56:
					String json_contents56 = ((BaseEntity)msg.obj).getContent();
					if(json_contents56!=null){
						goIntoBuMenListActivity(department_tittle,json_contents56,departmentId);
					}
					break;
				// Company services from the network, handled like case 3 but with nothing chained
				// after it.
				case 4:
					BaseEntity baseEntity4 = (BaseEntity)msg.obj;
					String json_contents = baseEntity4.getContent();
					if(json_contents!=null){
						list_qiye_showall = new ArrayList<BSFW_GuideType>();
						list_qiye = get_BSFW_GuideType_QY(json_contents);
						list_qiye_show = get_BSFW_GuideType_GeRenShow(list_qiye);
						list_qiye_showall.addAll(list_qiye_show);
						
						qiye_GuideType_Adapter = new QiYe_GuideType_Adapter(WoYaoBan_Activity.this, list_qiye_showall);
						gridview_qiye.setAdapter(qiye_GuideType_Adapter);
						
						gridview_qiye.setOnItemClickListener(new OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,int position, long arg3) {
								net_flag = NetworkCheck.isConnected(WoYaoBan_Activity.this);
								if(net_flag){
									BSFW_GuideType bsfw_GuideType= list_qiye_showall.get(position);
									String typeId = bsfw_GuideType.getServerId();
									theme_top = bsfw_GuideType.getServerName();
									first_ServerId = typeId;
									
									String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
									if(QuHuaJson!=null && !QuHuaJson.equals("")){
										Gson gson = new Gson();
										QuHua quHua = gson.fromJson(QuHuaJson, QuHua.class);
										getGuideList(1, 10, typeId, quHua.getId());
									}else{
										getGuideList(1, 10, typeId, "420000");
									}
								}else{
									Toast.makeText(WoYaoBan_Activity.this, getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
								}
							}
							
						});
					}
					
					break;
				// Weather reply: the raw JSON is stored in preferences before parsing, even if it
				// turns out to have no results.
				case 5:
					String weatherdata_json = (String)msg.obj;
					
					SharePferenceUtil.set_Weather(WoYaoBan_Activity.this, weatherdata_json);
					
					String results = null;
					try {
						JSONObject jsonObject = new JSONObject(weatherdata_json);
						results = jsonObject.getString("results");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if(results!=null){
						Weather_City weather_City = get_Weather_CityByJson(results);
						arrayList_all=weather_City == null ? null : weather_City.getArrayList();
						if(arrayList_all!=null && arrayList_all.size()>0){
							weather_Data = arrayList_all.get(0);
							textView_cityname.setText(weather_City.getCurrentCity());
							textView_wendu.setText(weather_Data.getTemperature());
							String weather = weather_Data.getWeather();
							setWeatherImg(weather);
						}
					}
					break;
				// The root area lookup returned state 0. Departments are still loaded, for
				// districtId, or for 422800 if districtId is empty.
				case 7:
					if(districtId!=null && !districtId.equals("")){
						get_Department(districtId);
					}else{
						get_Department("422800");
					}
					break;
				// The root area lookup succeeded, and only the first area of the array is used. It
				// becomes both the current and the top-level area, so later launches skip this
				// lookup. The stored current area is then read back to set districtId (420000 when
				// nothing was stored), and its departments and children are requested.
				case 8:
					String content8 = ((BaseEntity)msg.obj).getContent();
					if(content8!=null){
						try {
							JSONArray jsonArray = new JSONArray(content8);
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								if(i==0){
									JSONObject jsonObject = jsonArray.getJSONObject(i);
									
									QuHua quHua = new QuHua();
									String id = jsonObject.getString("id");
									String name = jsonObject.getString("name");
									String code = jsonObject.getString("code");
									String pId = jsonObject.getString("pId");
									
									quHua.setCode(code);
									quHua.setId(id);
									quHua.setName(name);
									
									quHua.setpId(pId);
									
									txt_city_center.setText(quHua.getName()+"政务服务网上办事大厅");
									Gson gson = new Gson();
									String QuHuaJson = gson.toJson(quHua);
									SharePferenceUtil.set_QuHuaJson(WoYaoBan_Activity.this, QuHuaJson);
									
									SharePferenceUtil.set_QuHuaJson_DingJi(WoYaoBan_Activity.this, QuHuaJson);
								}else{//只获取第一个区划
									break;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					String QuHuaJson = SharePferenceUtil.get_QuHuaJson(WoYaoBan_Activity.this);
					if(QuHuaJson!=null && !QuHuaJson.equals("")){
						Gson gson = new Gson();
						QuHua quHua = gson.fromJson(QuHuaJson,QuHua.class);
						districtId = quHua.getId();
					}else{
						districtId = "420000";
					}
					get_Department(districtId);
					getAreaByParentId_dengji(districtId);
					break;
				// Outcomes of the service probe in IntNet. Both close dialog_net and load the
				// grids, so the grids fill from cache or network either way.
				case 102:
					myapp.close(dialog_net);
					get_GRServiceData();
					break;
				case 103:
					myapp.close(dialog_net);
					Toast.makeText(WoYaoBan_Activity.this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
					get_GRServiceData();
					break;
				// Guide list for a service type: opens the list screen with the title and type id
				// set before the request.
				case 11:
					BaseEntity baseEntity11 = (BaseEntity)msg.obj;
					String json_contents11 = baseEntity11.getContent();
					if(json_contents11!=null){
						goIntoListActivity(theme_top,json_contents11,first_ServerId);
					}
					break;
				// Departments: parses the array, keeps the first eight for display and makes a new
				// adapter over that list, so the toggle starts collapsed.
				case 12:
					//部门数据
					myapp.close(dialog_bm);
					String content_department = ((BaseEntity)msg.obj).getContent();
					if(content_department!=null){
						list_department_all = get_DepartmentList(content_department);
						list_department_show = get_DepartmentShowLittleList(list_department_all);
						
						department_Adapter = new Department_Adapter(WoYaoBan_Activity.this,list_department_show);
						gridview_bumen.setAdapter(department_Adapter);
					}
					break;
				// No departments: the empty lists send the next tap on layout_bumenservice to its
				// refetch branch.
				case 13:
					//部门数据为空
					myapp.close(dialog_bm);
					list_department_all = new ArrayList<Department>();
					list_department_show = new ArrayList<Department>();
					
					department_Adapter = new Department_Adapter(WoYaoBan_Activity.this,list_department_show);
					gridview_bumen.setAdapter(department_Adapter);
					Toast.makeText(WoYaoBan_Activity.this, "目前暂无服务信息", Toast.LENGTH_SHORT).show();
					break;
				// No child areas: the area grid is emptied, and the level list itself is left as
				// it was.
				case 17:
					quhua_Adapter.clear();
					quhua_Adapter.notifyDataSetChanged();
					break;
				// Child areas: the list of the current level, chosen by int_flag_ban when the
				// reply is handled, is cleared and refilled in server order.
				case 18:
					String json_contents18 = ((BaseEntity)msg.obj).getContent();
					if(json_contents18!=null){
						list.get(int_flag_ban-1).clear();
						try {
							JSONArray jsonArray = new JSONArray(json_contents18);
							int length = jsonArray.length();
							for (int i = 0; i < length; i++) {
								// At i == 7 the first seven areas parsed so far are copied into
								// list_eight, before the eighth is added. This happens whenever
								// there are more than 8 areas, collapsed or not.
								if(length>8){
									if(i==7){
										list_eight.clear();
										list_eight.addAll(list.get(int_flag_ban-1));
									}
								}
								JSONObject jsonObject = jsonArray.getJSONObject(i);
								
								QuHua quHua = new QuHua();
								String id = jsonObject.getString("id");
								String name = jsonObject.getString("name");
								String code = jsonObject.getString("code");
								String pId = jsonObject.getString("pId");
								
								quHua.setCode(code);
								quHua.setId(id);
								quHua.setName(name);
								
								quHua.setpId(pId);
								list.get(int_flag_ban-1).add(quHua);
							}
							// With more than eight areas, two control items are appended: "点击加载更多"
							// to list_eight (7 areas + 1 = 8 entries) and "收起" to the full list.
							// The grid shows list_eight while isMore is true, otherwise the full
							// list. Example: 12 areas give 8 collapsed entries and 13 expanded
							// ones.
							quhua_Adapter.clear();
							if(length>8){
								QuHua more_in = new QuHua();
								more_in.setName("点击加载更多");
								list_eight.add(more_in);
								
								QuHua more_in2 = new QuHua();
								more_in2.setName("收起");
								list.get(int_flag_ban-1).add(more_in2);
								if(isMore){
									quhua_Adapter.addList(list_eight);
								}else{
									quhua_Adapter.addList(list.get(int_flag_ban-1));
								}
							}else{
								quhua_Adapter.addList(list.get(int_flag_ban-1));
							}
							quhua_Adapter.notifyDataSetChanged();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 19:
					Toast.makeText(WoYaoBan_Activity.this, "服务访问异常", Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
			/**
			 * 跳转到部门详细事项列表界面
			 * @param theme
			 * @param json_contents
			 * @param orgId
			 */
			private void goIntoBuMenListActivity(String theme,String json_contents,String orgId){
				// Opens the department guide list, passing the title, the raw guide JSON and the
				// department id as extras.
				Intent intent = new Intent(WoYaoBan_Activity.this,BuMen_BanShiZhiNan_ListViewActivity.class);
				intent.putExtra("theme", theme);
				intent.putExtra("json_contents", json_contents);
				intent.putExtra("orgId", orgId);
				startActivity(intent);
			}
			
			// Parses departments with departmentId and departmentName. A JSON error returns the
			// departments read so far.
			private ArrayList<Department> get_DepartmentList(String content_department){
				ArrayList<Department> list = new ArrayList<Department>();
				try {
					JSONArray jsonArray = new JSONArray(content_department);
					int length = jsonArray.length();
					for (int i = 0; i < length; i++) {
						Department department = new Department();
						
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String departmentId = jsonObject.getString("departmentId");
						String departmentName = jsonObject.getString("departmentName");
						
						department.setDepartmentId(departmentId);
						department.setDepartmentName(departmentName);
						
						list.add(department);
					}
					return list;
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return list;
			}
	};
	/**
	 * 跳转到服务指南列表Activity
	 * @param theme 标题
	 * @param json_contents 服务详细列表
	 * @param first_ServerId 服务ID
	 */
	public void goIntoListActivity(String theme,String json_contents,String first_ServerId) {
		// Opens the service guide list, passing the title, the raw guide JSON and the service type
		// id as extras.
		Intent intent = new Intent(this, BanShiZhiNan_ListViewActivity.class);
		intent.putExtra("theme", theme);
		intent.putExtra("json_contents", json_contents);
		intent.putExtra("first_ServerId", first_ServerId);
		
		startActivity(intent);
	}
	/**
	 * Linear search for the first guide type whose ServerName equals name. It returns null for a
	 * null list or when nothing matches. name must not be null, since equals is called on it.
	 */
	private BSFW_GuideType getByName(String name,ArrayList<BSFW_GuideType> list){
		BSFW_GuideType bsfw_GuideType = null;
		if(list!=null){
			for (int i = 0; i < list.size(); i++) {
				String temp_ServerName = list.get(i).getServerName();
				if(name.equals(temp_ServerName)){
					bsfw_GuideType = list.get(i);
					break;
				}
			}
			return bsfw_GuideType;
		}
		return bsfw_GuideType;
	}
	
}
