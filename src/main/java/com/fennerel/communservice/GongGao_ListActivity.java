/*
 * Paged notice list for the district read in onCreate. A tap fetches the full content with message
 * 3, combines it with the date and type from the tapped row into a Notice, and opens the details
 * screen with that Notice as JSON.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;

import com.fennerel.db.model.Notice;
import com.fennerel.model.BaseEntity;
import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通知公告：当前区划的全部公告，分页加载，点击查看公告详细内容
 */
public class GongGao_ListActivity extends Base_ListViewActivity {

	private String districtId = null;
	/**
	 * The row tapped last, read in onResult, so each response is paired with the most recent tap.
	 */
	private JSONObject notice = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, "通知公告");
		districtId = getDistrictId("422800");
		loadPage();
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getNoticeList("serviceBaseService", params("districtId", districtId), paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("date") + "  公示类型：" + item.optString("noticeType") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		notice = item;
		request(3, new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				// The request key is noticeId, and its value comes from the row field noticeid.
				return wsClient.getNoticeContent("serviceBaseService", params("noticeId", item.optString("noticeid")),
						new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		// Message 3 is handled here. Messages 1 and 2 go to the base class for paging and content
		// dialogs.
		if (what == 3) {
			try {
				JSONObject jsonObject = new JSONObject(baseEntity.getContent());
				Notice details = new Notice();
				details.setNoticeid(notice.optString("noticeid"));
				details.setDate(notice.optString("date"));
				details.setNoticeType(notice.optString("noticeType"));
				// getString throws if title or content is missing; that is caught, and no details
				// screen opens.
				details.setTitle(jsonObject.getString("title"));
				details.setContent(jsonObject.getString("content"));
				Intent intent = new Intent(this, Details_GongGao_MainActivity.class);
				intent.putExtra("jsonstr", new Gson().toJson(details));
				startActivity(intent);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			super.onResult(what, baseEntity);
		}
	}
}
