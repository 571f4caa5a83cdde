/*
 * Content provider over UserDbHelper's User table, with static helpers that insert one user row or
 * delete all rows through the content resolver. Every operation uses the User table, whatever Uri
 * it is given. insert returns the Uri with the new row id appended and notifies observers. query
 * registers the request Uri on its cursor. update writes nothing. onCreate must run first, because
 * it sets dbHelper.
 */
package com.fenvemex.szmetro.store.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class MyWifiContentProvider extends ContentProvider {
	private UserDbHelper dbHelper;
	/**
	 * Holds the last writable database opened by delete or insert; query opens its own readable
	 * handle.
	 */
	private SQLiteDatabase database;

	public static void clearUser(Context paramContext) {
		// A null selection and null args remove every row in the User table.
		paramContext.getContentResolver().delete(UserContract.CONTENT_URI,
				null, null);
	}

	/**
	 * The three strings map in order to user_id, user_code and user_phone. The table has no unique
	 * column, so saving twice keeps both rows unless clearUser runs first.
	 */
	public static void saveUser(Context paramContext, String paramString1,
			String paramString2, String paramString3) {
		ContentValues localContentValues = new ContentValues();
		localContentValues.put("user_id", paramString1);
		localContentValues.put("user_code", paramString2);
		localContentValues.put("user_phone", paramString3);
		paramContext.getContentResolver().insert(UserContract.CONTENT_URI,
				localContentValues);
	}

	@Override
	public int delete(Uri paramUri, String paramString,
			String[] paramArrayOfString) {
		this.database = this.dbHelper.getWritableDatabase();
		// The row count from SQLiteDatabase.delete is discarded, 0 is returned, and no change
		// notification is sent.
		this.database.delete("User", paramString, paramArrayOfString);
		return 0;
	}

	@Override
	public String getType(Uri paramUri) {
		return null;
	}

	@Override
	public Uri insert(Uri paramUri, ContentValues paramContentValues) {
		this.database = this.dbHelper.getWritableDatabase();

		long id = this.database.insert("User", "", paramContentValues);
		// SQLiteDatabase.insert returns -1 on failure, so only a positive id counts as success; id
		// 3 yields CONTENT_URI with /3 appended.
		if (id > 0) {
			Uri localUri2 = ContentUris.appendId(
					UserContract.CONTENT_URI.buildUpon(), id).build();
			getContext().getContentResolver().notifyChange(localUri2, null);
			return localUri2;
		}
		throw new SQLException("Failed to insert row into " + paramUri);
	}

	@Override
	public boolean onCreate() {
		// The database itself is opened later, on the first getReadableDatabase or
		// getWritableDatabase call.
		this.dbHelper = new UserDbHelper(getContext());
		if (this.dbHelper != null)
			return true;
		return false;
	}

	@Override
	public Cursor query(Uri paramUri, String[] paramArrayOfString1,
			String paramString1, String[] paramArrayOfString2,
			String paramString2) {
		SQLiteQueryBuilder localSQLiteQueryBuilder = new SQLiteQueryBuilder();
		Object localObject = this.dbHelper.getReadableDatabase();
		localSQLiteQueryBuilder.setTables("User");
		// groupBy and having are null, so only the caller's projection, selection, args and sort
		// order shape the result.
		localObject = localSQLiteQueryBuilder.query(
				(SQLiteDatabase) localObject, paramArrayOfString1, paramString1,
				paramArrayOfString2, null, null, paramString2);
		((Cursor) localObject).setNotificationUri(getContext()
				.getContentResolver(), paramUri);
		return (Cursor) localObject;
	}

	@Override
	public int update(Uri paramUri, ContentValues paramContentValues,
			String paramString, String[] paramArrayOfString) {
		return 0;
	}
}
