/*
 * Fetches statistics once on open for the chosen district, or 422800 when none is set. Each key of
 * the returned JSON object becomes a line of the form "name：N件", with total labelled 办件总数.
 */
package com.fennerel.communservice;

import android.os.Bundle;
import android.widget.TextView;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办件统计：办件总数和各办理状态的办件数
 */
public class DoStatistic_Details_MainActivity extends Base_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_details_layout, "办件统计");
		request(1, new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				// An empty map means no paging parameters are sent.
				return wsClient.getDoStatistics("serviceBaseService", params("districtId", getDistrictId("422800")),
						new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		try {
			JSONObject value = new JSONObject(baseEntity.getContent());
			StringBuilder sb = new StringBuilder();
			for (Iterator<String> keys = value.keys(); keys.hasNext();) {
				String key = keys.next();
				// For example, {"total":5,"办结":3} gives "办件总数：5件" and "办结：3件". A value that is not
				// an integer throws in getInt and is caught, so no text is shown.
				sb.append(key.equals("total") ? "办件总数" : key).append("：").append(value.getInt(key)).append("件\n\n");
			}
			((TextView) findViewById(R.id.txt_title)).setText("办件统计");
			((TextView) findViewById(R.id.txt_contents)).setText(sb.toString().trim());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
