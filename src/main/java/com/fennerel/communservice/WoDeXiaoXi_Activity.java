/*
 * Shows one list screen as either "my messages" or "my to-dos", chosen by the intent extra "num".
 * 0 sets that title with a two-row adapter, 1 uses a three-row adapter, and a missing extra or any
 * other value leaves the title and list unset. Rows are inflated from one item layout and reuse
 * views through a ViewHolder tag. The back image closes the screen.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 我的消息
 *
 */
public class WoDeXiaoXi_Activity extends Activity implements View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;

	private ListView listView = null;
	private DataAdapter dataAdapter_xiaoxi = null;
	private DataAdapter dataAdapter_daiban = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_wodexiaoxi_main_listview_layout);

		// The number of rows is fixed by the constructor argument: 2 for messages and 3 for
		// to-dos.
		dataAdapter_xiaoxi = new DataAdapter(WoDeXiaoXi_Activity.this, 2);
		dataAdapter_daiban = new DataAdapter(WoDeXiaoXi_Activity.this, 3);

		viewInited();

		Bundle bundle = getIntent().getExtras();

		// The title and adapter are set only for values 0 and 1.
		if (bundle != null && bundle.containsKey("num")) {
			int temp = bundle.getInt("num");

			if (temp == 0) {// 我的消息
				txt_city_center.setText("我的消息");
				listView.setAdapter(dataAdapter_xiaoxi);
			} else if (temp == 1) {// 我的待办
				txt_city_center.setText("我的待办");
				listView.setAdapter(dataAdapter_daiban);

			}

		}

	}

	private void viewInited() {

		top_back = (ImageView) findViewById(R.id.top_back);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);

		listView = (ListView) findViewById(R.id.listView_data);

		top_back.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * getCount returns the row count given at construction, and getItem always returns null.
	 */
	class DataAdapter extends BaseAdapter {
		private Context context = null;
		private LayoutInflater inflater = null;
		private int Count;

		public DataAdapter(Context context, int Count) {
			this.context = context;
			inflater = LayoutInflater.from(this.context);
			this.Count = Count;
		}

		@Override
		public int getCount() {
			return this.Count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;

			// A recycled row reuses the holder stored in its tag instead of inflating and looking
			// up views again.
			if (convertView == null) {

				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_xiaoxi_listview_item, null);
				viewHolder.txt_contents = (TextView) convertView.findViewById(R.id.txt_contents);
				viewHolder.txt_title = (TextView) convertView.findViewById(R.id.txt_title);

				convertView.setTag(viewHolder);

			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			return convertView;
		}

		class ViewHolder {
			TextView txt_title = null;
			TextView txt_contents = null;
		}

	}

}
