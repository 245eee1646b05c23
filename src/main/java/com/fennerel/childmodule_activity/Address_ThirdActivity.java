/*
 * Reuses the second-level district list but intercepts each navigation. Before the next screen
 * starts, it saves the chosen district, built from the intent's id, name, pId and Code extras, as
 * JSON. It also sets the district level flag to 3.
 */
package com.fennerel.childmodule_activity;

import android.content.Intent;

import com.controller.webservice.SharePferenceUtil;
import com.fennerel.model.entity.QuHua;
import com.google.gson.Gson;

/**
 * 第三级区划：列出 id 区划的下级区划，选中的区划和 Address_MainActivity 一样保存为当前区划后回到主界面
 */
public class Address_ThirdActivity extends Address_SecondActivity {

	@Override
	public void startActivity(Intent intent) {
		QuHua quHua = new QuHua();
		quHua.setId(intent.getStringExtra("id"));
		quHua.setName(intent.getStringExtra("name"));
		quHua.setpId(intent.getStringExtra("pId"));
		quHua.setCode(intent.getStringExtra("Code"));
		SharePferenceUtil.set_QuHuaJson(this, new Gson().toJson(quHua));
		SharePferenceUtil.set_QuHua_IntFlag(this, 3);
		super.startActivity(intent);
	}
}
