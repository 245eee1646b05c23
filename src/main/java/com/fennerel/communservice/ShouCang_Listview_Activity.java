/*
 * Lists the current user's saved guide records from the local table T_BSFW_Guide and lets the user
 * open one, delete one, or delete all of them. The activity and its adapter hold the same List
 * object, so every delete first changes the database through the DAO, then edits that shared list,
 * then calls notifyDataSetChanged to redraw. Rows are found by the user id stored in
 * SharePferenceUtil, both when reading and when deleting all.
 */
package com.fennerel.communservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.controller.utils.AnimationUtil;
import com.fennerel.db.dao.impl.BSFW_GuideDaoImpl;
import com.fennerel.db.model.BSFW_Guide;

import java.util.List;

/**
 * 个人收藏
 */
public class ShouCang_Listview_Activity extends Activity implements
		View.OnClickListener {

	private ImageView top_back = null;
	private TextView txt_city_center = null;
	private TextView clear_all = null;
	private ListView listView = null;
	/**
	 * Shared with the adapter by reference; removing from or clearing it here is what the adapter
	 * sees on its next redraw.
	 */
	private List<BSFW_Guide> list = null;
	private BSFW_GuideDaoImpl bsfw_GuideDao = null;
	private BSFW_Guide_Adapter adapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_wodexiaoxi_main_listview_layout);
		viewInited();
		bsfw_GuideDao = new BSFW_GuideDaoImpl(this);

		// The single bound parameter makes "in (?)" behave as an equality match on the stored user
		// id.
		list = bsfw_GuideDao.rawQuery(
				"select * from T_BSFW_Guide where userid in (?) ",
				new String[] { SharePferenceUtil.getuserid(this) });
		// A null or empty result sets no adapter at all, so the list view stays empty and only the
		// toast appears.
		if (list != null && list.size() > 0) {
			adapter = new BSFW_Guide_Adapter(this, list);
			listView.setAdapter(adapter);
		} else {
			Toast.makeText(this, "暂时没有收藏信息", Toast.LENGTH_SHORT).show();
		}
	}

	private void viewInited() {
		top_back = (ImageView) findViewById(R.id.top_back);
		txt_city_center = (TextView) findViewById(R.id.txt_city_center);
		txt_city_center.setText("我的收藏");
		listView = (ListView) findViewById(R.id.listView_data);
		top_back.setOnClickListener(this);
		clear_all = (TextView) findViewById(R.id.clear_all);
		clear_all.setOnClickListener(this);
		clear_all.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_back:
			finish();
			break;
		case R.id.clear_all:
			clear_all.startAnimation(new AnimationUtil(this)
					.getAlphaAnimation(this, 1));
			// A missing or empty list skips the confirmation dialog and only shows the toast.
			if (list != null) {
				if (list.size() > 0) {
					dialog();
				} else {
					Toast.makeText(this, "收藏信息已删除", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "收藏信息已删除", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}

	protected void dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认删除全部收藏信息？");
		builder.setTitle("确认删除全部收藏信息");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Removes every row for this user in one statement; the in-memory list is then
				// cleared so the shared adapter reports zero rows.
				String sql = "delete from T_BSFW_Guide where userid in (?) ";
				bsfw_GuideDao.execSql(sql, new String[] { SharePferenceUtil.getuserid(ShouCang_Listview_Activity.this) });
				if (list != null && list.size() > 0) {
					list.clear();
				}
				BSFW_Guide_Adapter adapter = (BSFW_Guide_Adapter) listView
						.getAdapter();
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}
	
	/**
	 * id is the database row id passed to the DAO delete; position is the index in the shared
	 * list, captured when the row's delete icon was tapped.
	 */
	protected void dialogById(final int id, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否确认删除？");
		builder.setTitle("确认删除");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				bsfw_GuideDao.delete(id);
				// Removing by index after the database delete keeps the on-screen order in step
				// with the remaining rows.
				list.remove(position);
				BSFW_Guide_Adapter adapter = (BSFW_Guide_Adapter) listView
						.getAdapter();
				adapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();

	}

	/****
	 * Listview适配器
	 * 
	 */

	class BSFW_Guide_Adapter extends BaseAdapter {
		public Context context = null;
		private LayoutInflater inflater = null;
		private List<BSFW_Guide> list = null;

		public BSFW_Guide_Adapter(Context context, List<BSFW_Guide> list) {
			this.context = context;
			this.inflater = LayoutInflater.from(context);
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row position serves as the item id, not the database id.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder = null;
			// A recycled row keeps its ViewHolder in its tag, so findViewById runs only when a row
			// is first inflated.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.zf_shoucang_listview_item,
						null);
				holder.txt_name = (TextView) convertView
						.findViewById(R.id.txt_name);
				holder.txt_contents = (TextView) convertView
						.findViewById(R.id.txt_contents);
				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				holder.image_delece_item = (ImageView) convertView.findViewById(R.id.image_delece_item);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			BSFW_Guide bsfw_Guide = list.get(position);
			holder.txt_name.setText(bsfw_Guide.getTitle_content());
			holder.txt_contents.setText(bsfw_Guide.getChargeName());
			// Final copy so the anonymous click listener below can reach this row's views.
			final ViewHolder holder1 = holder;
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					holder1.layout.startAnimation(new AnimationUtil(
							ShouCang_Listview_Activity.this)
							.getAlphaAnimation(
									ShouCang_Listview_Activity.this, 1));
					Intent intent = new Intent(
							ShouCang_Listview_Activity.this,
							NetDongThing_DetailsActivity.class);
					// Both "theme" and "title_content" carry the same title text to the details
					// screen.
					intent.putExtra("GuideId", list.get(position).getGuideId());
					intent.putExtra("theme",list.get(position).getTitle_content());
					intent.putExtra("title_content", list.get(position).getTitle_content());
					startActivity(intent);
					overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				}
			});
			// The listeners are set again on each bind, so a recycled row always acts on its
			// current position.
			holder.image_delece_item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int id = list.get(position).getId();
					dialogById(id, position);
				}
			});
			return convertView;
		}

		class ViewHolder {
			LinearLayout layout;
			TextView txt_name = null;
			TextView txt_contents = null;
			ImageView image_delece_item = null;
		}

	}

}
