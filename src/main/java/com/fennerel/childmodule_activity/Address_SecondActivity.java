/*
 * Shows the direct children of one entry. onCreate reads the id and name extras, sets the title
 * and fetches the children of id on a worker thread. The handler turns a state-1 reply into QuHua
 * rows under a new Data_Adapter, and a state-0 reply only closes the loading dialog. Tapping a row
 * starts MainActivity with that entry's id, name, pId and Code, and back simply finishes.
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

import com.controller.webservice.WSClient;
import com.fennerel.communservice.MainActivity;
import com.fennerel.communservice.R;
import com.fennerel.controller.utils.MyApp;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.entity.QuHua;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Address_SecondActivity extends Activity implements View.OnClickListener{

	private TextView txt_title=null;
	private ImageView img_top_back=null;
	private ListView listView=null;
	private ArrayList<QuHua> list_all_2=null;
	private Data_Adapter data_Adapter=null;
	private WSClient wsClient=null;
	private MyApp myapp=null;
	private ProgressDialog dialog=null;
	/**
	 * Both are set only when the Intent has an "id" extra; otherwise id stays null and is still
	 * sent as parentId.
	 */
	private String id=null,name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_address_main_ui);
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null){
			if(bundle.containsKey("id")){
				id=bundle.getString("id");
				name=bundle.getString("name");
			}
		}
		viewInited();
		getAreaByParentId(id);
	}
	private void viewInited(){
		wsClient=new WSClient(Address_SecondActivity.this);
		myapp=new MyApp(Address_SecondActivity.this);
		txt_title=(TextView) findViewById(R.id.txt_city_center);
		img_top_back=(ImageView) findViewById(R.id.top_back);
		img_top_back.setOnClickListener(this);
		listView=(ListView) findViewById(R.id.listView_data);
		txt_title.setText(name);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			Address_SecondActivity.this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * Created while the activity is built, so the adapter swap and the dialog close run on that
	 * thread, not on the fetch thread.
	 */
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				myapp.close(dialog);
				break;
			case 1:
				BaseEntity baseEntity=(BaseEntity) msg.obj;
				String content=baseEntity.getContent();
				if(content!=null){
					try {
						JSONArray jsonArray=new JSONArray(content);
						int length=jsonArray.length();
						// Each reply builds a new list and a new adapter, which replace the
						// previous ones instead of updating them.
						list_all_2=new ArrayList<QuHua>();
						for(int i=0;i<length;i++){
							JSONObject jsonObject=jsonArray.getJSONObject(i);
							QuHua quHua=new QuHua();
							// Every element needs id, name, code and pId. A missing key throws
							// before the adapter is set, although the dialog still closes below.
							String id=jsonObject.getString("id");
							String name=jsonObject.getString("name");
							String code=jsonObject.getString("code");
							String pId=jsonObject.getString("pId");
							quHua.setCode(code);
							quHua.setId(id);
							quHua.setName(name);
							quHua.setpId(pId);
							list_all_2.add(quHua);
						}
						data_Adapter=new Data_Adapter(Address_SecondActivity.this,list_all_2,1);
						listView.setAdapter(data_Adapter);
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
	 * A reply state other than 0 or 1, or a JSONException from the call, posts no message to
	 * handler.
	 */
	private void getAreaByParentId(final String parentId){
		dialog=myapp.dialog(Address_SecondActivity.this,"正在加载...");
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
	public class Data_Adapter extends BaseAdapter{
		private Context context=null;
		private LayoutInflater inflater=null;
		private ArrayList<QuHua> quHuas=null;
		private int int_flag;
		public Data_Adapter(Context context,ArrayList<QuHua> quHuas,int int_flag){
			this.context=context;
			inflater = LayoutInflater.from(context);
			this.quHuas=quHuas;
			this.int_flag=int_flag;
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder= null;
			if (convertView == null) {
				viewHolder=new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_address_listview_item, null);
				viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
				viewHolder.txt_show=(TextView) convertView.findViewById(R.id.txt_show);
				convertView.setTag(viewHolder);
			}else {
				viewHolder=(ViewHolder) convertView.getTag();
			}
			final String temp_name=quHuas.get(position).getName();
			final String id=quHuas.get(position).getId();
			final String pId=quHuas.get(position).getpId();
			final String Code=quHuas.get(position).getCode();
			viewHolder.txt_show.setText(temp_name);
			viewHolder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the same four extra keys that Address_MainActivity sends when a pick
					// ends.
					Intent intent=new Intent(context, MainActivity.class);
					intent.putExtra("id", id);
					intent.putExtra("name", temp_name);
					intent.putExtra("pId", pId);
					intent.putExtra("Code", Code);
					context.startActivity(intent);
				}
			});
			return convertView;
		}
		class ViewHolder{
			TextView txt_show=null;
			LinearLayout layout=null;
		}
	}
}
