/*
 * Paged news list for the district, re-read on every page request. Tapping a row opens the news
 * details screen with the newsId and net_flag set to true.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 更多新闻：当前区划的新闻资讯，分页加载，点击查看新闻
 */
public class More_News_ListViewActivity extends Base_ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, "新闻资讯");
		loadPage();
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getNewsList("serviceBaseService", params("districtId", getDistrictId("422800")),
				paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("come") + "  " + item.optString("date") };
	}

	@Override
	protected void onItemClick(JSONObject item) {
		Intent intent = new Intent(this, News_Details_Activity.class);
		intent.putExtra("newsId", item.optString("newsId"));
		intent.putExtra("net_flag", true);
		startActivity(intent);
	}
}
