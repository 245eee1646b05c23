/*
 * Lists the complaints of the logged-in user. It reuses the consultation screen's login check,
 * list and detail display, and replaces only the title, the list call and the per-item detail
 * call, which is keyed by complaintId.
 */
package com.fennerel.communservice;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的投诉：登录用户提交的投诉，点击查看投诉内容和回复；未登录时先登录
 */
public class Search_MyComplaint_MainActivity extends Search_ZiXun_MainActivity {

	@Override
	protected String getTitleText() {
		return "我的投诉";
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getMyComplaintList("serviceBaseService", params("userIdStr", userid), paging(pageNum, pageSize));
	}

	@Override
	protected BaseEntity getContent(JSONObject item) throws JSONException {
		return wsClient.getComplaintContent("serviceBaseService", params("complaintId", item.optString("complaintId")),
				new HashMap<String, Integer>());
	}
}
