/*
 * SQLiteOpenHelper for User.db at version 1. Its single User table has an autoincrement _id and
 * three text columns for user id, code and phone. onCreate builds the table on first open.
 * onUpgrade drops and recreates it, so any version increase discards all stored users.
 */
package com.fenvemex.szmetro.store.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 用户数据库访问封装类
 */
class UserDbHelper extends SQLiteOpenHelper {
	// 数据库名
	private static final String Database_Name = "User.db";
	// 数据库的版本号
	private static final int Database_Version = 1;

	// 数据库表的创建语句
	private static final String CreateTable = "Create table User( "
			+ "_id"
			+ " INTEGER PRIMARY KEY AUTOINCREMENT,"
			+ "user_id"
			+ "  TEXT,"
			+ "user_code"
			+ "  TEXT,"
			+ "user_phone" + "  TEXT" + ");";

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 */
	UserDbHelper(Context context) {
		// No database is opened here; creation or upgrade happens on the first getReadableDatabase
		// or getWritableDatabase call.
		super(context, Database_Name, null, Database_Version);
	}

	/**
	 * 执行建表的初始化语句。
	 */
	@Override
	public void onCreate(SQLiteDatabase database) {
		database.execSQL(CreateTable);
	}

	/**
	 * 更新表的方法.用户数据库版本提升时使用
	 * 
	 * @param database
	 *            SQLite 数据库
	 * @param oldVersion
	 *            int
	 * @param newVersion
	 *            int
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		database.execSQL("DROP TABLE IF EXISTS "
				+ "User");
		// _id 的id会重新排序！
		onCreate(database);
	}

}
