/*
 * Data access for Notice rows in T_Notice.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.Notice;

/**
 * 公告，按noticeid更新
 */
public class NoticeDaoImpl extends BaseDaoImpl<Notice> {

	public NoticeDaoImpl(Context context) {
		super(context, Notice.class, "noticeid");
	}
}
