/*
 * Data access for My_Message rows, using id as the update key.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.My_Message;

/**
 * 我的消息
 */
public class My_MessageDaoImpl extends BaseDaoImpl<My_Message> {

	public My_MessageDaoImpl(Context context) {
		super(context, My_Message.class, "id");
	}
}
