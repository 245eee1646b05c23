/*
 * Search by case number. Nothing loads until the search button reloads from page 1 with the
 * keyword. Tapping a row opens case details with that row wrapped as a one-element JSON array.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 进度查询：按办件编号查询办件，点击查看办件详细信息
 */
public class JinDuChaXun_MainActivity extends Base_ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.layout.zf_search_listview_layout, "进度查询", "请输入办件编号");
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		// The keyword is read when each page is requested, so "more" pages use whatever the box
		// holds at that moment.
		return wsClient.progressSelect("serviceBaseService", params("caseId", keyword()), paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("serviceName"), item.optString("caseId") + "  " + item.optString("caseStatus") };
	}

	@Override
	protected void onItemClick(JSONObject item) {
		Intent intent = new Intent(this, Details_BanJian_MainActivity.class);
		// String concatenation uses the object's JSON text. For example, {"caseId":"1"} becomes
		// [{"caseId":"1"}].
		intent.putExtra("contentjson", "[" + item + "]");
		startActivity(intent);
	}
}
