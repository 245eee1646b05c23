/*
 * Data access for News rows, where update matches on the newsId column.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.News;

/**
 * 新闻
 */
public class NewsDaoImpl extends BaseDaoImpl<News> {

	public NewsDaoImpl(Context context) {
		super(context, News.class, "newsId");
	}
}
