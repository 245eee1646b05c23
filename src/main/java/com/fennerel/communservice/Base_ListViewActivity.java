/*
 * List screen for paged server data. initList sets up the ListView, the "more" footer and the
 * adapter. loadPage runs getPage through request with message 1, and onResult appends the page
 * with addPage. The footer appears only after a full page, and a failure rolls pageNum back and
 * hides it. showContent uses message 2 to fetch one item and show its labelled fields in a dialog.
 * Subclasses supply getPage and getItemText and may override onItemClick.
 */
package com.fennerel.communservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.fennerel.model.BaseEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务器数据列表：每页 pageSize 条，列表底部"查看更多"加载下一页，不足一页时没有更多
 */
public abstract class Base_ListViewActivity extends Base_Activity {

	protected ListView listView = null;
	/**
	 * Rows from every page loaded so far, in order.
	 */
	protected ArrayList<JSONObject> list = new ArrayList<JSONObject>();
	protected Data_Adapter data_Adapter = null;
	/**
	 * Page number sent to the server, starting at 1.
	 */
	protected int pageNum = 1;
	protected int pageSize = 10;
	private View layout_more = null;
	private EditText edit_keyword = null;
	/**
	 * Saved by showContent for the message-2 result. A second showContent before the first returns
	 * replaces these values.
	 */
	private String contentTitle = null;
	private String[] contentLabelKeys = null;

	// 界面布局和标题
	protected void initList(int layoutId, String title) {
		setContentView(layoutId, title);
		listView = (ListView) findViewById(R.id.listView_data);
		layout_more = LayoutInflater.from(this).inflate(R.layout.layout_btn_more, null);
		layout_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Incremented before the request; onFailure undoes it.
				pageNum++;
				loadPage();
			}
		});
		// Added before setAdapter because older Android versions accept footers only before an
		// adapter is set.
		listView.addFooterView(layout_more);
		data_Adapter = new Data_Adapter(this);
		listView.setAdapter(data_Adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The footer row sits at position list.size(), and this check ignores it.
				if (position < list.size()) {
					Base_ListViewActivity.this.onItemClick(list.get(position));
				}
			}
		});
	}

	// 带搜索框的列表：输入关键字后点击搜索，从第一页加载
	protected void initSearch(int layoutId, String title, String hint) {
		initList(layoutId, title);
		edit_keyword = (EditText) findViewById(R.id.edit_keyword);
		edit_keyword.setHint(hint);
		findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty keyword never starts a search, so search screens only query with text.
				if (keyword().equals("")) {
					Toast.makeText(Base_ListViewActivity.this, "请输入关键字", Toast.LENGTH_SHORT).show();
				} else {
					reload();
				}
			}
		});
	}

	// 搜索框中的关键字
	protected String keyword() {
		return edit_keyword.getText().toString().trim();
	}

	// 重新从第一页加载
	protected void reload() {
		// Resets the page, clears the rows and redraws the empty list before fetching page 1.
		pageNum = 1;
		list.clear();
		data_Adapter.notifyDataSetChanged();
		loadPage();
	}

	// 加载第 pageNum 页，成功时消息号为 1
	protected void loadPage() {
		request(1, new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return getPage();
			}
		});
	}

	// 子线程中获取第 pageNum 页
	protected abstract BaseEntity getPage() throws JSONException;

	// 条目的标题和内容
	protected abstract String[] getItemText(JSONObject item);

	// 点击条目
	protected void onItemClick(JSONObject item) {
	}

	// 子线程中获取一条的详细内容，对话框显示：名称，键，名称，键...
	protected void showContent(String title, Call call, String... labelKeys) {
		contentTitle = title;
		contentLabelKeys = labelKeys;
		request(2, call);
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		if (what == 1) {
			addPage(baseEntity.getContent());
		} else if (what == 2) {
			try {
				// The content must be a single JSON object. If it does not parse, no dialog
				// appears.
				showText(contentTitle, text(new JSONObject(baseEntity.getContent()), contentLabelKeys));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onFailure() {
		// For example, if page 3 fails, pageNum returns to 2, so the next "more" asks for page 3
		// again. A failure on page 1 leaves pageNum at 1.
		if (pageNum > 1) {
			pageNum--;
		}
		listView.removeFooterView(layout_more);
	}

	// 显示一页数据
	protected void addPage(String json) {
		// Stays 0 when the JSON does not parse, which hides the footer.
		int length = 0;
		try {
			JSONArray jsonArray = new JSONArray(json);
			length = jsonArray.length();
			for (int i = 0; i < length; i++) {
				list.add(jsonArray.getJSONObject(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removing before re-adding keeps at most one footer. With pageSize 10, 10 rows show it
		// and 7 rows hide it, ending paging.
		listView.removeFooterView(layout_more);
		if (length >= pageSize) {
			listView.addFooterView(layout_more);
		}
		data_Adapter.notifyDataSetChanged();
	}

	class Data_Adapter extends BaseAdapter {
		private LayoutInflater inflater;

		public Data_Adapter(Context context) {
			inflater = LayoutInflater.from(context);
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.zf_xiaoxi_listview_item, null);
			}
			// getItemText must return at least two strings: title, then content.
			String[] text = getItemText(list.get(position));
			((TextView) convertView.findViewById(R.id.txt_title)).setText(text[0]);
			((TextView) convertView.findViewById(R.id.txt_contents)).setText(text[1]);
			return convertView;
		}
	}
}
