/*
 * Shows one notice passed in the jsonstr extra as JSON for Notice: the title on top, then the
 * date, type and content. No request is made.
 */
package com.fennerel.communservice;

import android.os.Bundle;
import android.widget.TextView;

import com.fennerel.db.model.Notice;
import com.google.gson.Gson;

/**
 * 公告详细信息：jsonstr 为公告的JSON，显示标题、日期、类型和内容
 */
public class Details_GongGao_MainActivity extends Base_Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zf_details_layout, "公告详细信息");
		// Expects the JSON that GongGao_ListActivity builds with Gson from a Notice.
		Notice notice = new Gson().fromJson(getIntent().getStringExtra("jsonstr"), Notice.class);
		((TextView) findViewById(R.id.txt_title)).setText(notice.getTitle());
		((TextView) findViewById(R.id.txt_contents)).setText("发布日期：" + notice.getDate() + "\n公示类型："
				+ notice.getNoticeType() + "\n\n" + notice.getContent());
	}
}
