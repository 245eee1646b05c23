/*
 * Shows the details of one case. onCreate hands request a Call that asks the web service for the
 * case named by the caseId extra of the launching Intent. onResult then parses the returned
 * content as JSON and fills the title and a labelled body.
 */
package com.fennerel.communservice;

import android.os.Bundle;
import android.widget.TextView;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的办事详细信息（caseId）
 */
public class MyWorkContent_MainActivity extends Base_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_details_layout, "办件详细信息");
		request(1, new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getMyWorkContent("serviceBaseService", params("caseId", getIntent().getStringExtra("caseId")),
						new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		try {
			// The arguments to text() alternate a display label and the JSON key whose value it
			// labels, so adding a field means appending one pair.
			JSONObject jsonObject = new JSONObject(baseEntity.getContent());
			((TextView) findViewById(R.id.txt_title)).setText(jsonObject.optString("serviceName"));
			((TextView) findViewById(R.id.txt_contents)).setText(text(jsonObject, "办件编号", "caseId", "受理部门", "souLiOrgan",
					"申请人", "sqrName", "申请日期", "applicantDate", "办件状态", "caseStatus", "受理日期", "souLiDate", "应办结日期",
					"ybjDate", "实际办结日期", "sjbjDate", "备注", "mark", "不予受理原因", "notpassReason"));
		} catch (JSONException e) {
			// A malformed response only prints the stack trace, and the title and body keep
			// whatever the layout already held.
			e.printStackTrace();
		}
	}
}
