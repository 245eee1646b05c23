/*
 * Shows one service guide fetched by its GuideId and offers two actions: saving it to the local
 * favourites table, and starting an online application. onCreate reads GuideId, title_content and
 * theme from the Intent extras, shows the button bar and requests the guide. onResult fills the
 * text and keeps chargeName for later. onClick first requires a stored user id, then either opens
 * the material list for an application or inserts a favourites row unless one already exists for
 * this user and guide.
 */
package com.fennerel.communservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.db.dao.impl.BSFW_GuideDaoImpl;
import com.fennerel.db.model.BSFW_Guide;
import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事指南详细信息（GuideId，theme，title_content）：收藏到"我的收藏"，在线申报
 */
public class NetDongThing_DetailsActivity extends Base_Activity implements View.OnClickListener {

	private String GuideId = null;
	private String title_content = null;
	/**
	 * Stays null until onResult runs, so a favourite saved before the response arrives is stored
	 * with a null chargeName.
	 */
	private String chargeName = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		GuideId = bundle.getString("GuideId");
		title_content = bundle.getString("title_content");
		// The theme extra becomes the screen title passed to setContentView.
		setContentView(R.layout.zf_details_layout, bundle.getString("theme"));
		// The details layout is shared with the case and news detail screens, and only this screen
		// makes its button bar visible.
		findViewById(R.id.layout_buttons).setVisibility(View.VISIBLE);
		findViewById(R.id.layout_shoucang).setOnClickListener(this);
		findViewById(R.id.layout_shenbao).setOnClickListener(this);
		request(1, new Call() {
			@Override
			public BaseEntity call() {
				return wsClient.getGuideCon("serviceBaseService", params("guideId", GuideId), new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		try {
			JSONObject jsonObject = new JSONObject(baseEntity.getContent());
			chargeName = jsonObject.optString("chargeName");
			((TextView) findViewById(R.id.txt_title)).setText(jsonObject.optString("title_content"));
			((TextView) findViewById(R.id.txt_contents)).setText(text(jsonObject, "办理部门", "chargeName", "办理依据",
					"basis", "办理条件", "conditions", "办理时限", "timeLimit", "收费标准", "charge", "办理地点", "address", "咨询电话", "phone"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		String userid = SharePferenceUtil.getuserid(this);
		// An empty user id means nobody is logged in. The apply button forwards GuideId to
		// LoginActivity, while the favourite button passes nothing.
		if (userid.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(this, LoginActivity.class);
			if (v.getId() == R.id.layout_shenbao) {
				intent.putExtra("GuideId", GuideId);
			}
			startActivity(intent);
		} else if (v.getId() == R.id.layout_shenbao) {
			Intent intent = new Intent(this, CaiLiao_ListViewActivity.class);
			intent.putExtra("GuideId", GuideId);
			startActivity(intent);
		} else {
			BSFW_GuideDaoImpl dao = new BSFW_GuideDaoImpl(this);
			// A row with the same user id and guide id means the guide is already saved, so
			// nothing is inserted twice for one user.
			if (dao.rawQuery("select * from T_BSFW_Guide where userid=? and guideId=?", new String[] { userid, GuideId }).size() > 0) {
				Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
			} else {
				BSFW_Guide guide = new BSFW_Guide();
				guide.setGuideId(GuideId);
				guide.setTitle_content(title_content);
				guide.setChargeName(chargeName);
				guide.setUserid(userid);
				dao.insert(guide);
				Toast.makeText(this, "收藏成功", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
