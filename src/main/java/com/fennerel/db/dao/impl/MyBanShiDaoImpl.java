/*
 * Data access for MyBanShi rows, using id as the update key.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.MyBanShi;

/**
 * 我的办事
 */
public class MyBanShiDaoImpl extends BaseDaoImpl<MyBanShi> {

	public MyBanShiDaoImpl(Context context) {
		super(context, MyBanShi.class, "id");
	}
}
