/*
 * Data access for BSFW_Guide rows, using id as the update key.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.BSFW_Guide;

/**
 * 收藏的办事指南
 */
public class BSFW_GuideDaoImpl extends BaseDaoImpl<BSFW_Guide> {

	public BSFW_GuideDaoImpl(Context context) {
		super(context, BSFW_Guide.class, "id");
	}
}
