/*
 * Browses the power list on two levels. With no type chosen it lists power types, and tapping a
 * type stores its typeId and reloads to list that type's items. A non-empty keyword searches
 * instead. Rows that carry a powerId are items and open their details, and all other rows are
 * treated as types.
 */
package com.fennerel.communservice;

import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 权力清单：先列出权力类型，点击类型列出该类权力事项，也可按名称查找，点击事项查看详细内容
 */
public class Search_PowerList_MainActivity extends Base_ListViewActivity {

	/**
	 * Null until a type row is tapped. Keyword searches also send it, so a search made before
	 * choosing a type sends null.
	 */
	private String typeId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initSearch(R.layout.zf_search_listview_layout, "权力清单", "请输入权力事项名称");
		loadPage();
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		// The keyword takes priority over the type: with a keyword set and typeId still null, the
		// search call is used.
		if (!keyword().equals("")) {
			return wsClient.getPowerListByCondition("serviceBaseService", params("keyValue", keyword(), "typeId", typeId),
					paging(pageNum, pageSize));
		} else if (typeId == null) {
			return wsClient.getPowerTypeList("serviceBaseService", params(), paging(pageNum, pageSize));
		}
		return wsClient.getPowerList("serviceBaseService", params("typeId", typeId), paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		// Whether the row has a powerId decides its kind, both here and in onItemClick.
		if (item.has("powerId")) {
			return new String[] { item.optString("powerName"), item.optString("departmentName") };
		}
		return new String[] { item.optString("typeName"), "查看该类权力事项" };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		if (item.has("powerId")) {
			showContent(item.optString("powerName"), new Call() {
				@Override
				public BaseEntity call() throws JSONException {
					return wsClient.getPowerContent("serviceBaseService", params("powerId", item.optString("powerId")),
							new HashMap<String, Integer>());
				}
			}, "实施部门", "departmentName", "设定依据", "basis", "内容", "content");
		} else {
			typeId = item.optString("typeId");
			// The title switches to the chosen type's name before reload fetches its items.
			txt_city_center.setText(item.optString("typeName"));
			reload();
		}
	}
}
