/*
 * Shows one news article. The newsId extra of the launching Intent goes into a web-service call
 * made through request. onResult parses the returned JSON into the title and a body made of source
 * and date, followed by the article text.
 */
package com.fennerel.communservice;

import android.os.Bundle;
import android.widget.TextView;

import com.fennerel.model.BaseEntity;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新闻详细内容（newsId）
 */
public class News_Details_Activity extends Base_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_details_layout, "新闻资讯");
		request(1, new Call() {
			@Override
			public BaseEntity call() throws JSONException {
				return wsClient.getNewsContent("serviceBaseService", params("newsId", getIntent().getStringExtra("newsId")),
						new HashMap<String, Integer>());
			}
		});
	}

	@Override
	protected void onResult(int what, BaseEntity baseEntity) {
		try {
			JSONObject jsonObject = new JSONObject(baseEntity.getContent());
			((TextView) findViewById(R.id.txt_title)).setText(jsonObject.optString("title"));
			((TextView) findViewById(R.id.txt_contents)).setText(text(jsonObject, "来源", "come", "日期", "date") + "\n\n"
					+ jsonObject.optString("content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
