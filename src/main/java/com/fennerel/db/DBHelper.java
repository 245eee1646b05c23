/*
 * Opens the local SQLite database at version 1 and, when it is first created, builds one table for
 * each class in TABLES by reflection.
 */
package com.fennerel.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennerel.db.model.BSFW_Guide;
import com.fennerel.db.model.BSFW_GuideType;
import com.fennerel.db.model.MyBanShi;
import com.fennerel.db.model.My_Message;
import com.fennerel.db.model.News;
import com.fennerel.db.model.Notice;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 本地数据库：每个实体类一张表 T_类名，列名即字段名
 */
public class DBHelper extends SQLiteOpenHelper {

	private static final Class<?>[] TABLES = { BSFW_GuideType.class, BSFW_Guide.class, MyBanShi.class,
			My_Message.class, News.class, Notice.class };

	public DBHelper(Context context) {
		super(context, "ydzw.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : TABLES) {
			StringBuilder sql = new StringBuilder("create table T_" + clazz.getSimpleName()
					+ " (id integer primary key autoincrement");
			for (Field field : clazz.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.getName().equals("id")) {
					// Only int fields become integer columns and everything else is text, for
					// example create table T_News (id integer primary key autoincrement, come
					// text, commentNum text, ...). The column order follows getDeclaredFields.
					sql.append(", ").append(field.getName()).append(field.getType() == int.class ? " integer" : " text");
				}
			}
			db.execSQL(sql.append(")").toString());
		}
	}

	/**
	 * Leaves existing tables as they are when the version changes, and onCreate runs only when the
	 * database file is first created.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
