/*
 * Runs a drill-down picker over up to four levels of QuHua entries fetched by parent id from a web
 * service. int_flag is the 1-based current level, and the row taps, the worker thread, the handler
 * and the back button all share it. list keeps one ArrayList per level at index int_flag-1. A row
 * tap either ends the pick by saving the entry and its level to preferences and starting
 * MainActivity, or records the entry as father_QuHua and fetches its children. The handler then
 * shows the next level with the parent first.
 */
package com.fennerel.childmodule_activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.controller.webservice.SharePferenceUtil;
import com.controller.webservice.WSClient;
import com.google.gson.Gson;
import com.fennerel.communservice.MainActivity;
import com.fennerel.communservice.R;
import com.fennerel.controller.utils.LogUtils;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.entity.QuHua;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address_MainActivity extends Activity implements View.OnClickListener{
	private TextView txt_title=null;
	private ImageView img_top_back=null;
	private ListView listView=null;
	private WSClient wsClient=null;
	private MyApp myapp=null;
	private ProgressDialog dialog=null;
	private String parentId=null;
	private ArrayList<QuHua> list_all_1=null;
	private ArrayList<QuHua> list_all_2=null;
	private ArrayList<QuHua> list_all_3=null;
	private ArrayList<QuHua> list_all_4=null;
	/**
	 * initList adds the four lists in order, so index 0 is list_all_1 and index 3 is list_all_4.
	 */
	private List<ArrayList<QuHua>> list=new ArrayList<ArrayList<QuHua>>();
	private Data_Adapter data_Adapter=null;
	private String temp_city=null;
	private QuHua quHua=null;
	private QuHua quHua_dengji=null;
	private String flag=null;
	private Bundle bundle=null;
	/**
	 * Ranges from 1 to 4: the worker raises it when children arrive, and back or picking the
	 * parent row lowers it.
	 */
	private int int_flag=1;
	/**
	 * The entry whose children were last requested: it becomes row 0 of the next level, and on a
	 * state-0 reply it becomes the final choice.
	 */
	private QuHua father_QuHua=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_address_main_ui);
		bundle=getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("flag")){
				flag=bundle.getString("flag");
			}
		}
		// A stored top-level entry, if present, becomes the only level-1 row; with none stored,
		// level 1 starts empty.
		String QuHuaJson_DingJi=SharePferenceUtil.get_QuHuaJson_DingJi(Address_MainActivity.this);
		if (QuHuaJson_DingJi!=null&&!QuHuaJson_DingJi.equals("")) {
			LogUtils.ShowMN("QuHuaJson_DingJi==", QuHuaJson_DingJi);
			Gson gson=new Gson();
			quHua_dengji=gson.fromJson(QuHuaJson_DingJi, QuHua.class);
		}
		// This must run before the seeding below, since it creates list_all_1 and data_Adapter.
		viewInited();
		if(quHua_dengji!=null){//定级
			list_all_1.add(quHua_dengji);
			data_Adapter.add(quHua_dengji);
			data_Adapter.notifyDataSetChanged();
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			temp_city=bundle.getString("name");
			txt_title.setText(temp_city);
			parentId=bundle.getString("id");
		}
		txt_title.setText("区划列表");
		// The stored selection is parsed again on every resume; an absent or empty string leaves
		// quHua as it was.
		String QuHuaJson=SharePferenceUtil.get_QuHuaJson(Address_MainActivity.this);
		if (QuHuaJson!=null&&!QuHuaJson.equals("")) {
			Gson gson=new Gson();
			quHua=gson.fromJson(QuHuaJson, QuHua.class);
		}
	}
	private void viewInited(){
		wsClient=new WSClient(Address_MainActivity.this);
		myapp=new MyApp(Address_MainActivity.this);
		txt_title=(TextView) findViewById(R.id.txt_city_center);
		img_top_back=(ImageView) findViewById(R.id.top_back);
		img_top_back.setOnClickListener(this);
		listView=(ListView) findViewById(R.id.listView_data);
		initList();
		data_Adapter=new Data_Adapter(Address_MainActivity.this);
		listView.setAdapter(data_Adapter);
	}
	private void initList(){
		list_all_1=new ArrayList<QuHua>();
		list_all_2=new ArrayList<QuHua>();
		list_all_3=new ArrayList<QuHua>();
		list_all_4=new ArrayList<QuHua>();
		list.add(list_all_1);
		list.add(list_all_2);
		list.add(list_all_3);
		list.add(list_all_4);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			// At level 1, back closes the screen. Deeper, it drops one level and shows that
			// level's cached rows without fetching them again; for example, from level 3 it shows
			// list index 1.
			if(int_flag==1){
				finish();
			}else{
				int_flag--;
				data_Adapter.clear();
				data_Adapter.addList(list.get(int_flag-1));
				data_Adapter.notifyDataSetChanged();
			}
			break;
		default:
			break;
		}
	}
	/**
	 * Created while the activity is built, so the adapter and dialog updates below run on that
	 * thread even though the fetch runs elsewhere. A state-0 reply makes father_QuHua the final
	 * choice, and a state-1 reply carries its children as a JSON array.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				Gson gson=new Gson();
				String QuHuaJson=gson.toJson(father_QuHua);  
				SharePferenceUtil.set_QuHuaJson(Address_MainActivity.this, QuHuaJson);
				// The current level is saved and stays, as no new list was loaded. For example, at
				// level 2 this stores 2.
				SharePferenceUtil.set_QuHua_IntFlag(Address_MainActivity.this, int_flag);
				// Passes the same four extras that a finishing row tap passes.
				Intent intent=new Intent(Address_MainActivity.this, MainActivity.class);
				intent.putExtra("id", father_QuHua.getId());
				intent.putExtra("name", father_QuHua.getName());
				intent.putExtra("pId", father_QuHua.getpId());
				intent.putExtra("Code", father_QuHua.getCode());
				Address_MainActivity.this.startActivity(intent);
				break;
			case 1:
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				// When content is null, the lists and the adapter stay unchanged, and the dialog
				// still closes below.
				if(content!=null){
					// int_flag was already raised by the worker, so this rebuilds the new level.
					// For example, a tap at level 1 makes int_flag 2 and fills list index 1 with
					// the parent followed by each child.
					list.get(int_flag-1).clear();
					if(father_QuHua!=null){
						list.get(int_flag-1).add(father_QuHua);
					}
					try {
						JSONArray jsonArray=new JSONArray(content);
						int length=jsonArray.length();
						for(int i=0;i<length;i++){
							JSONObject jsonObject=jsonArray.getJSONObject(i);
							QuHua quHua=new QuHua();
							// A missing key throws, which skips the adapter refresh, while the
							// rows parsed before it stay in the level list.
							String id=jsonObject.getString("id");
							String name=jsonObject.getString("name");
							String code=jsonObject.getString("code");
							String pId=jsonObject.getString("pId");
							quHua.setCode(code);
							quHua.setId(id);
							quHua.setName(name);
							quHua.setpId(pId);
							list.get(int_flag-1).add(quHua);
						}
						data_Adapter.clear();
						data_Adapter.addList(list.get(int_flag-1));
						data_Adapter.notifyDataSetChanged();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				myapp.close(dialog);
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Shows a loading dialog, then calls the service on a new thread and reports back through
	 * handler. Any state other than 0 or 1, or a JSONException, posts no message.
	 */
	private void getAreaByParentId(final String parentId){
		dialog=myapp.dialog(Address_MainActivity.this,"正在加载...");
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				Map<String, String> params=new HashMap<String, String>();
				Map<String, Integer> params_int=new HashMap<String, Integer>();
				params.put("parentId", parentId);
				BaseEntity baseEntity;
				try {
					baseEntity = wsClient.getAreaByParentId("serviceBaseService", params, params_int);
					int state=baseEntity.getState();
					if(state==0){
						Message msg=Message.obtain();
						msg.obj=baseEntity;
						msg.what=0;
						handler.sendMessage(msg);
					}else if(state==1){
						// The level is raised before the message is posted, so the handler indexes
						// list with the new level.
						int_flag++;
						Message msg=Message.obtain();
						msg.what=1;
						msg.obj=baseEntity;
						handler.sendMessage(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Holds its own working list; clear and addList fill it from a level's ArrayList by copying
	 * the references, so the two lists are not shared.
	 */
	public class Data_Adapter extends BaseAdapter{
		private Context context=null;
		private LayoutInflater inflater=null;
		private ArrayList<QuHua> quHuas=new ArrayList<QuHua>();
		public Data_Adapter(Context context){
			this.context=context;
			inflater = LayoutInflater.from(context);
		}
		public void add(QuHua quHua){
			quHuas.add(quHua);
		}
		public void addList(ArrayList<QuHua> list){
			quHuas.addAll(list);
		}
		public void clear(){
			quHuas.clear();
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
			ViewHolder viewHolder= new ViewHolder();
			convertView = inflater.inflate(R.layout.zf_address_listview_item, null);
			viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
			viewHolder.txt_show=(TextView) convertView.findViewById(R.id.txt_show);
			viewHolder.txt_father=(TextView) convertView.findViewById(R.id.txt_father);
			convertView.setTag(viewHolder);
			final String temp_name=quHuas.get(position).getName();
			final String id=quHuas.get(position).getId();
			final String pId=quHuas.get(position).getpId();
			final String Code=quHuas.get(position).getCode();
			// Below level 1, row 0 is the parent entry and shows in txt_father instead of
			// txt_show.
			if(int_flag!=1){
				if(position==0){
					viewHolder.txt_show.setVisibility(View.GONE);
					viewHolder.txt_father.setVisibility(View.VISIBLE);
					viewHolder.txt_father.setText(temp_name);
				}else{
					viewHolder.txt_show.setText(temp_name);
				}
			}else{
				viewHolder.txt_show.setText(temp_name);
			}
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Gson gson=new Gson();
					String QuHuaJson=gson.toJson(quHuas.get(position));
					// A pick ends on the parent row at levels 2 to 4, or on any row at level 4.
					// Only the parent row lowers the live and saved level: row 0 at level 3 saves
					// 2, while row 2 at level 4 saves 4.
					if((int_flag!=1&&position==0)||int_flag==4){
						if(position==0||int_flag!=4){
							int_flag--;
						}
						SharePferenceUtil.set_QuHuaJson(context, QuHuaJson);
						SharePferenceUtil.set_QuHua_IntFlag(context, int_flag);
						Intent intent=new Intent(context, MainActivity.class);
						intent.putExtra("id", id);
						intent.putExtra("name", temp_name);
						intent.putExtra("pId", pId);
						intent.putExtra("Code", Code);
						context.startActivity(intent);
					}else{
						// Otherwise the tapped entry is drilled into. At levels 2 and 3 it is
						// first stored under that level's own preference key; level 1 stores
						// nothing.
						if(int_flag==2){
							SharePferenceUtil.set_Zhou_QuHuaJson(context, QuHuaJson);
						}
						if(int_flag==3){
							SharePferenceUtil.set_Xian_QuHuaJson(context, QuHuaJson);
						}
						father_QuHua=quHuas.get(position);
						getAreaByParentId(id);
					}
				}
			});
			return convertView;
		}
		class ViewHolder{
			TextView txt_show=null,txt_father=null;
			LinearLayout layout=null;
		}
	}
	
}
