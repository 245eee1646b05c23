/*
 * Lists the current user's messages from the local database instead of the server, all loaded at
 * once. Tapping a message fetches its content from the server and shows its time and content in a
 * dialog.
 */
package com.fennerel.communservice;

import android.os.Bundle;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.db.dao.impl.My_MessageDaoImpl;
import com.fennerel.model.BaseEntity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的消息：本地保存的当前用户的消息，点击查看消息内容
 */
public class MyMessage_ListActivity extends Base_ListViewActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, "我的消息");
		// Must be set before addPage. Because no row count can reach it, the "more" footer never
		// appears and getPage is never called.
		pageSize = Integer.MAX_VALUE;
		// Grouping by messageId shows each message once, newest first. The query rows go through
		// Gson to JSON text so that addPage can parse them like a server page.
		addPage(new Gson().toJson(new My_MessageDaoImpl(this).rawQuery(
				"select * from T_My_Message where userid=? group by messageId order by date desc",
				new String[] { SharePferenceUtil.getuserid(this) })));
	}

	@Override
	protected BaseEntity getPage() {
		return null;
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("date") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		showContent(item.optString("title"), new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getMessage("serviceBaseService", params("messageId", item.optString("messageId")),
						new HashMap<String, Integer>());
			}
		}, "时间", "Date", "内容", "content");
	}
}
