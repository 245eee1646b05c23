/*
 * Paged negative list for the district, re-read on every page request. Tapping a row fetches that
 * entry by fuMianId and shows its category and content in a dialog.
 */
package com.fennerel.communservice;

import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负面清单：当前区划的负面清单，点击查看详细内容
 */
public class FuMian_ListActivity extends Base_ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, "负面清单");
		loadPage();
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		BaseEntity baseEntity = wsClient.getFuMianQinDanList("serviceBaseService",
				params("districtId", getDistrictId("422800")), paging(pageNum, pageSize));
		// A null reply is replaced by an empty entity, so the base request can still read its
		// state and route it.
		return baseEntity != null ? baseEntity : new BaseEntity();
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("category") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		// The label-key pairs become the dialog lines "类别：…" and "内容：…".
		showContent(item.optString("title"), new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getFuMianCon("serviceBaseService", params("fuMianId", item.optString("fuMianId")),
						new HashMap<String, Integer>());
			}
		}, "类别", "category", "内容", "content");
	}
}
