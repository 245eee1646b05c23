/*
 * Lists the logged-in user's consultations and shows one in detail when tapped. onCreate reads the
 * stored user id; if it is empty, it sends the user to login and closes. Otherwise it builds the
 * list and loads the first page. A subclass overrides getTitleText, getPage and getContent to
 * reuse this flow for another list.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的咨询：登录用户提交的咨询，点击查看咨询内容和回复；未登录时先登录
 */
public class Search_ZiXun_MainActivity extends Base_ListViewActivity {

	/**
	 * Read once in onCreate, and used by subclasses in their own list calls.
	 */
	protected String userid = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		userid = SharePferenceUtil.getuserid(this);
		if (userid.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			// Returning right after finish skips the list setup and loading when nobody is logged
			// in.
			finish();
			return;
		}
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, getTitleText());
		loadPage();
	}

	protected String getTitleText() {
		return "我的咨询";
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getMyConsultList("serviceBaseService", params("userIdStr", userid), paging(pageNum, pageSize));
	}

	// 子线程中获取一条的详细内容
	protected BaseEntity getContent(JSONObject item) throws JSONException {
		return wsClient.getConsultContent("serviceBaseService", params("consultId", item.optString("consultId")),
				new HashMap<String, Integer>());
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("date") + "  " + item.optString("status") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		// The Call goes through getContent rather than calling the service directly, so a subclass
		// override changes which detail is fetched.
		showContent(item.optString("title"), new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return getContent(item);
			}
		}, "内容", "content", "时间", "date", "状态", "status", "回复", "reply", "回复时间", "replyDate");
	}
}
