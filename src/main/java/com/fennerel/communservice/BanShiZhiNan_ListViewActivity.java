/*
 * Paged list of service guides. The first page arrives ready-made in the json_contents extra, and
 * later pages come from getPage using the service type id and the district. Tapping a guide opens
 * its details screen with its GuideId and title.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南列表：一类服务的办事指南，第一页由上一界面传入（theme 标题，json_contents 指南列表，first_ServerId 服务类别ID），
 * 点击查看指南详细信息
 */
public class BanShiZhiNan_ListViewActivity extends Base_ListViewActivity {

	private String first_ServerId = null;
	/** 当前区划 */
	protected String districtId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read once here, so a district chosen while this screen is open is not used. Subclasses
		// read this field too.
		districtId = getDistrictId("420000");
		initView(getIntent().getExtras());
	}

	/**
	 * The first page is shown through addPage with no request, so pageNum stays 1 and "more"
	 * fetches page 2.
	 */
	protected void initView(Bundle bundle) {
		initList(R.layout.zf_wodexiaoxi_main_listview_layout, bundle.getString("theme"));
		first_ServerId = bundle.getString("first_ServerId");
		addPage(bundle.getString("json_contents"));
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		return wsClient.getGuideList("serviceBaseService", params("typeId", first_ServerId, "districtId", districtId),
				paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		// Each row shows title_content over chargeName.
		return new String[] { item.optString("title_content"), item.optString("chargeName") };
	}

	@Override
	protected void onItemClick(JSONObject item) {
		Intent intent = new Intent(this, NetDongThing_DetailsActivity.class);
		intent.putExtra("GuideId", item.optString("GuideId"));
		intent.putExtra("theme", item.optString("title_content"));
		intent.putExtra("title_content", item.optString("title_content"));
		startActivity(intent);
	}
}
