/*
 * Lists the responsibilities of each department in the current district, page by page, through the
 * base list activity. The base class gets data from getPage, the two lines of each row from
 * getItemText, and tap handling from onItemClick. Tapping an item opens its content with
 * showContent, fetched by responsibilityId.
 */
package com.fennerel.communservice;

import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 监管清单：当前区划各部门的职责，点击查看职责内容
 */
public class Responsibility_ListActivity extends Base_ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, "监管清单");
		loadPage();
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getDepartmentResponsibilityList("serviceBaseService",
				params("districtId", getDistrictId("422800")), paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		// The first string is the row's main line and the second is the department name.
		return new String[] { item.optString("title"), item.optString("departmentName") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		showContent(item.optString("title"), new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getDepartmentResponsibilityCon("serviceBaseService",
						params("responsibilityId", item.optString("responsibilityId")), new HashMap<String, Integer>());
			}
		}, "部门", "departmentName", "职责内容", "content");
	}
}
