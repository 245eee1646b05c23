/*
 * Lists the common questions of the current district, switches to keyword search when a keyword is
 * entered, and shows the answer when an item is tapped. onResume compares the chosen district with
 * the one last loaded and reloads only when it changed. The consult and complaint buttons share
 * onClick, which, for a logged-in user, opens a dialog for title and content and posts it with
 * request number 3. onResult handles 3 itself and passes other numbers to the base list.
 */
package com.fennerel.communservice;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.model.BaseEntity;
import com.fennerel.model.entity.QuHua;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我要问：当前区划的常见问题，可按关键字搜索，点击查看答复；登录用户可以咨询和投诉
 */
public class WoYaoWen_Activity extends Base_ListViewActivity implements View.OnClickListener {

	/**
	 * District last loaded. It starts as null, so the first onResume finds a change and loads.
	 */
	private String districtId = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title starts empty, and onResume fills in the district name once a district is
		// chosen.
		initSearch(R.layout.zf_woyaowen_main_layout, "", "请输入问题关键字");
		findViewById(R.id.search_right).setVisibility(View.GONE);
		findViewById(R.id.layout_weather).setVisibility(View.INVISIBLE);
		findViewById(R.id.layout_zixun).setOnClickListener(this);
		findViewById(R.id.layout_tousu).setOnClickListener(this);
	}

	// 区划改变时重新加载
	@Override
	protected void onResume() {
		super.onResume();
		QuHua quHua = getQuHua();
		// With no district chosen, 422800 is used and the title is left unchanged.
		String id = quHua == null ? "422800" : quHua.getId();
		// Example: returning from another screen with the same district skips the reload and keeps
		// the current list.
		if (!id.equals(districtId)) {
			districtId = id;
			if (quHua != null) {
				txt_city_center.setText(quHua.getName() + "政务服务网上办事大厅");
			}
			reload();
		}
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		if (keyword().equals("")) {
			return wsClient.getCommonProblemList("serviceBaseService", params("districtId", districtId),
					paging(pageNum, pageSize));
		}
		return wsClient.getProblemListByKeyValue("serviceBaseService", params("keyValue", keyword(), "districtId", districtId),
				paging(pageNum, pageSize));
	}

	@Override
	protected String[] getItemText(JSONObject item) {
		return new String[] { item.optString("title"), item.optString("department") };
	}

	@Override
	protected void onItemClick(final JSONObject item) {
		showContent(item.optString("title"), new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getProblemContent("serviceBaseService", params("problemId", item.optString("problemId")),
						new HashMap<String, Integer>());
			}
		}, "答复", "answer", "答复部门", "department");
	}

	// 咨询或投诉：填写标题和内容后提交
	@Override
	public void onClick(View v) {
		final String userid = SharePferenceUtil.getuserid(this);
		if (userid.equals("")) {
			Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(this, LoginActivity.class));
			return;
		}
		// Any view other than the consult button is treated as the complaint button.
		final boolean zixun = v.getId() == R.id.layout_zixun;
		final View view = getLayoutInflater().inflate(R.layout.zf_post_layout, null);
		// The positive button gets a null listener and is rewired after show(), because a dialog
		// button's own listener would close the dialog even when the input is invalid.
		final AlertDialog dialog_post = new AlertDialog.Builder(this).setTitle(zixun ? "我要咨询" : "我要投诉").setView(view)
				.setPositiveButton("提交", null).setNegativeButton("取消", null).show();
		dialog_post.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				final String title = ((EditText) view.findViewById(R.id.edit_title)).getText().toString().trim();
				final String content = ((EditText) view.findViewById(R.id.edit_content)).getText().toString().trim();
				if (title.equals("")) {
					Toast.makeText(WoYaoWen_Activity.this, "请输入标题", Toast.LENGTH_SHORT).show();
				} else if (content.equals("")) {
					Toast.makeText(WoYaoWen_Activity.this, "请输入内容", Toast.LENGTH_SHORT).show();
				} else {
					// The dialog closes only after both fields pass their checks.
					dialog_post.dismiss();
					request(3, new Call() {
						@Override
						public BaseEntity call() throws JSONException {
							// Both actions send the same parameters and differ only in the service
							// method called.
							Map<String, String> params = params("userIdStr", userid, "title", title, "content",
									content, "districtId", districtId);
							return zixun ? wsClient.postConsult("serviceBaseService", params, new HashMap<String, Integer>())
									: wsClient.postComplaint("serviceBaseService", params, new HashMap<String, Integer>());
						}
					});
				}
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		// Request 3 is the post, and its message is shown as a toast. Other request numbers go to
		// the base class handler.
		if (what == 3) {
			Toast.makeText(this, baseEntity.getMsg(), Toast.LENGTH_SHORT).show();
		} else {
			super.onResult(what, baseEntity);
		}
	}
}
