package com.fennerel.communservice;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.fennerel.model.BaseEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 办事查询：按关键字查找办事指南，点击查看详细信息
 */
public class Search_BanShi_MainActivity extends BanShiZhiNan_ListViewActivity implements View.OnClickListener {

	private EditText edit_keyword = null;

	@Override
	protected void initView(Bundle bundle) {
		initList(R.layout.zf_search_listview_layout, "办事查询");
		edit_keyword = (EditText) findViewById(R.id.edit_keyword);
		findViewById(R.id.btn_search).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (edit_keyword.getText().toString().trim().equals("")) {
			Toast.makeText(this, "请输入关键字", Toast.LENGTH_SHORT).show();
		} else {
			reload();
		}
	}

	@Override
	protected BaseEntity getPage() throws JSONException {
		BaseEntity baseEntity = wsClient.guideSelect("serviceBaseService",
				params("keyValue", edit_keyword.getText().toString().trim()), paging(pageNum, pageSize));
		if (baseEntity.getState() == 1) {
			baseEntity.setContent(new JSONObject(baseEntity.getContent()).getString("GuideList"));
		}
		return baseEntity;
	}
}
