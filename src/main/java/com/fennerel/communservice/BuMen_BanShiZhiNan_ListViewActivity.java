/*
 * Same guide list as its parent, but later pages are fetched by the department id in the orgId
 * extra instead of by service type, still within the district.
 */
package com.fennerel.communservice;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;

/**
 * 部门的办事指南列表：theme 部门名称，json_contents 第一页，orgId 部门ID
 */
public class BuMen_BanShiZhiNan_ListViewActivity extends BanShiZhiNan_ListViewActivity {

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getGuideListByCondition("serviceBaseService",
				params("orgId", getIntent().getStringExtra("orgId"), "districtId", districtId), paging(pageNum, pageSize));
	}
}
