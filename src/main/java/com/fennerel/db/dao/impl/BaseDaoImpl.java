/*
 * Maps model objects to rows of the table T_ plus the simple class name by reflection. getValues
 * turns each non-static field except id into a column value for insert and update. getList builds
 * one new object per cursor row and fills the fields that have a column of the same name. Each
 * instance opens its own DBHelper.
 */
package com.fennerel.db.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fennerel.db.DBHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体类的增删改查：表 T_类名，字段名即列名
 */
public class BaseDaoImpl<T> {

	private DBHelper dbHelper;
	private Class<T> clazz;
	private String tableName;
	private String keyName; // update 按此列更新

	public BaseDaoImpl(Context context, Class<T> clazz, String keyName) {
		this.dbHelper = new DBHelper(context);
		this.clazz = clazz;
		this.tableName = "T_" + clazz.getSimpleName();
		this.keyName = keyName;
	}

	public SQLiteOpenHelper getDbHelper() {
		return dbHelper;
	}

	public long insert(T entity) {
		// Returns the new row id, or -1 when SQLite reports an error; the id is left for the
		// autoincrement column to assign.
		return dbHelper.getWritableDatabase().insert(tableName, null, getValues(entity));
	}

	public int update(T entity) {
		try {
			// If the model has no field named keyName this throws, which ends as
			// IllegalStateException; a null key value binds as the text null.
			Field key = clazz.getDeclaredField(keyName);
			key.setAccessible(true);
			// Rewrites every column except id, including the key column with its unchanged value,
			// and returns the number of rows changed.
			return dbHelper.getWritableDatabase().update(tableName, getValues(entity), keyName + "=?",
					new String[] { String.valueOf(key.get(entity)) });
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public int delete(int id) {
		// Always matches the id column, whatever keyName is.
		return dbHelper.getWritableDatabase().delete(tableName, "id=?", new String[] { String.valueOf(id) });
	}

	public void execSql(String sql, Object[] bindArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (bindArgs == null) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, bindArgs);
		}
	}

	public List<T> find(String[] columns, String selection, String[] selectionArgs, String groupBy, String having,
			String orderBy, String limit) {
		// Arguments go straight to SQLiteDatabase.query; passing null for columns selects all of
		// them.
		return getList(dbHelper.getReadableDatabase().query(tableName, columns, selection, selectionArgs, groupBy,
				having, orderBy, limit));
	}

	public List<T> rawQuery(String sql, String[] selectionArgs) {
		return getList(dbHelper.getReadableDatabase().rawQuery(sql, selectionArgs));
	}

	private ContentValues getValues(T entity) {
		ContentValues values = new ContentValues();
		try {
			for (Field field : clazz.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers()) || field.getName().equals("id")) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(entity);
				// int fields arrive boxed as Integer and every other field is cast to String, so a
				// field of another type would throw ClassCastException; a null String stores NULL.
				if (value instanceof Integer) {
					values.put(field.getName(), (Integer) value);
				} else {
					values.put(field.getName(), (String) value);
				}
			}
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
		return values;
	}

	private List<T> getList(Cursor cursor) {
		ArrayList<T> list = new ArrayList<T>();
		try {
			while (cursor.moveToNext()) {
				// Needs a no-argument constructor, which every shown model has by default.
				T entity = clazz.newInstance();
				for (Field field : clazz.getDeclaredFields()) {
					int index = cursor.getColumnIndex(field.getName());
					// Fields with no matching column keep their default values, and columns with
					// no matching field are ignored.
					if (Modifier.isStatic(field.getModifiers()) || index < 0) {
						continue;
					}
					field.setAccessible(true);
					if (field.getType() == int.class) {
						field.setInt(entity, cursor.getInt(index));
					} else {
						field.set(entity, cursor.getString(index));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		} finally {
			// The cursor is closed even when reflection fails.
			cursor.close();
		}
		return list;
	}
}
