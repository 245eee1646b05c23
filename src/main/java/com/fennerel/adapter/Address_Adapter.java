/*
 * Binds an array of strings to list rows and sends a row tap to a screen chosen by the level flag
 * fixed at construction. Flag 1 opens Address_SecondActivity, flag 2 opens Address_ThirdActivity,
 * and flag 3 opens MainActivity with the tapped string. Any other flag makes taps do nothing.
 */
package com.fennerel.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennerel.childmodule_activity.Address_SecondActivity;
import com.fennerel.childmodule_activity.Address_ThirdActivity;
import com.fennerel.communservice.MainActivity;
import com.fennerel.communservice.R;

public class Address_Adapter extends BaseAdapter{
	private Context context=null;
	private LayoutInflater inflater=null;
	private String[] arrayString=null;
	private int int_flag;
	/**
	 * arrayString must be non-null, because getCount reads its length with no check.
	 */
	public Address_Adapter(Context context,String[] arrayString,int int_flag){  
		this.context=context;
		inflater = LayoutInflater.from(context);
		this.arrayString=arrayString;
		this.int_flag=int_flag;
	} 
	@Override
	public int getCount() {
		return arrayString.length;
	}

	@Override
	public Object getItem(int position) {
		return arrayString[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder= null;
		// Row views are inflated and looked up only when no recycled row is offered; otherwise the
		// holder kept in the tag is reused.
		if (convertView == null) {
			viewHolder=new ViewHolder();
			convertView = inflater.inflate(R.layout.zf_address_listview_item, null);
			viewHolder.layout=(LinearLayout) convertView.findViewById(R.id.layout);
			viewHolder.txt_show=(TextView) convertView.findViewById(R.id.txt_show);
			convertView.setTag(viewHolder);
		}else {
			viewHolder=(ViewHolder) convertView.getTag();
		}
		final String tempaddress=arrayString[position];
		viewHolder.txt_show.setText(tempaddress);
		// The listener is set again on every bind, so a recycled row taps through to the string it
		// now shows, not the one it first showed.
		viewHolder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(int_flag==1){
					Intent intent=new Intent(context,Address_SecondActivity.class);
					context.startActivity(intent);
				}else if(int_flag==2){
					Intent intent=new Intent(context,Address_ThirdActivity.class);
					context.startActivity(intent);
				}else if(int_flag==3){
					Intent intent=new Intent(context,MainActivity.class);
					intent.putExtra("currentcity", tempaddress);
					// The static field is assigned before startActivity, so
					// MainActivity.currentcity already holds the new value before the activity
					// starts.
					MainActivity.currentcity=tempaddress;
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}
	class ViewHolder{
		TextView txt_show=null;
		LinearLayout layout=null;
	}
}
