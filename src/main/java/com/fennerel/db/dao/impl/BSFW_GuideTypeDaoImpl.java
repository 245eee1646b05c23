/*
 * Data access for BSFW_GuideType rows, using id as the update key.
 */
package com.fennerel.db.dao.impl;

import android.content.Context;

import com.fennerel.db.model.BSFW_GuideType;

/**
 * 办事服务类别
 */
public class BSFW_GuideTypeDaoImpl extends BaseDaoImpl<BSFW_GuideType> {

	public BSFW_GuideTypeDaoImpl(Context context) {
		super(context, BSFW_GuideType.class, "id");
	}
}
