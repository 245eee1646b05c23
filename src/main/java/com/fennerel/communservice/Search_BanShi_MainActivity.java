/*
 * Keyword search over service guides. It reuses the guide list screen and replaces only its view
 * setup and its page source.
 */
package com.fennerel.communservice;

import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事查询：按关键字查找办事指南，点击查看详细信息
 */
public class Search_BanShi_MainActivity extends BanShiZhiNan_ListViewActivity {

	@Override
	protected void initView(Bundle bundle) {
		initSearch(R.layout.zf_search_listview_layout, "办事查询", "请输入事项名称");
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		BaseEntity baseEntity = wsClient.guideSelect("serviceBaseService", params("keyValue", keyword()),
				paging(pageNum, pageSize));
		// When the state is 1, the content is narrowed to the GuideList field, so the parent list
		// receives only that value as its page content.
		if (baseEntity.getState() == 1) {
			baseEntity.setContent(new JSONObject(baseEntity.getContent()).getString("GuideList"));
		}
		return baseEntity;
	}
}
