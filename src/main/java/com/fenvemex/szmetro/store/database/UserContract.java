/*
 * Supplies the content Uri that MyWifiContentProvider's helpers use for User rows, and inherits
 * BaseColumns' _id, which matches the table's key column.
 */
package com.fenvemex.szmetro.store.database;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 用户数据库使用 静态设定
 */
public final class UserContract implements BaseColumns {
	public static final Uri CONTENT_URI = Uri
			.parse("content://com.fenvemex.szmetro.store.database.MyWifiContentProvider");

}
