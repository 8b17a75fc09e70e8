/*
 * Exposes the app's SQLite tables through content URIs whose path names one table each.
 * getTableName maps a URI to its table through the static UriMatcher, and every operation then
 * runs on the shared database helper. Insert, update and delete each run in their own transaction,
 * committed when the call does not throw. Queries return the raw cursor from a SQLiteQueryBuilder
 * with no grouping or having clause.
 */
package com.sylevo.caibo.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

public class CaiboProvider extends ContentProvider {
	//uri权限
	private static final String AUTHORITY = "com.sylevo.cpworldcup.sqlite.provider";
	
	public static final Uri caiboUri = Uri.parse("content://" + AUTHORITY + "/caibo");
	public static final Uri accountsUri = Uri.parse("content://" + AUTHORITY + "/accounts");
	public static final Uri friendsUri = Uri.parse("content://" + AUTHORITY + "/friends");
	public static final Uri pkbattleUri = Uri.parse("content://" + AUTHORITY + "/pkbattle");
	public static final Uri cachesUri = Uri.parse("content://" + AUTHORITY + "/caches");
	public static final Uri saishiUri = Uri.parse("content://" + AUTHORITY + "/saishi");
	
	/**
	 * Match codes for the URIs registered below; 4 is not used, and getTableName needs a case for
	 * each code.
	 */
	private static final int CAIBOS = 1;
	private static final int ACCOUNT = 2;
	private static final int FRIENDS = 3;
	private static final int PKBATTLES = 5;
	private static final int CACHES = 6;
	private static final int SAISHIS = 7;

	private static final UriMatcher uriMatcher;
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI(AUTHORITY, "caibo", CAIBOS);
		uriMatcher.addURI(AUTHORITY, "accounts", ACCOUNT);
		uriMatcher.addURI(AUTHORITY, "friends", FRIENDS);
		uriMatcher.addURI(AUTHORITY, "pkbattle", PKBATTLES);
		uriMatcher.addURI(AUTHORITY, "caches", CACHES);
		uriMatcher.addURI(AUTHORITY, "saishi", SAISHIS);
	}
	
	/**
	 * Returns null for any URI the matcher does not know, and every caller passes the result on
	 * without checking it.
	 */
	private static String getTableName(Uri uri) {
		int index = uriMatcher.match(uri);
		String tableName = null;
		switch (index) {
			case CAIBOS:
				tableName = CaiboDatabaseHelper.CaiboTable.TABLE_NAME;
				break;
			case ACCOUNT:				
				tableName = CaiboDatabaseHelper.AccountsTable.TABLE_NAME;
				break;
			case FRIENDS:				
				tableName = CaiboDatabaseHelper.FriendsTable.TABLE_NAME;
				break;
			case PKBATTLES:				
				tableName = CaiboDatabaseHelper.PKBattlesTable.TABLE_NAME;
				break;
			case CACHES:				
				tableName = CaiboDatabaseHelper.CachesTable.TABLE_NANE;
				break;
			case SAISHIS:				
				tableName = CaiboDatabaseHelper.SaiShiTable.TABLE_NANE;
				break;
			default:
				tableName = null;
				break;
		}
		return tableName;
	}

	/**
	 * Set in onCreate and shared by every operation below.
	 */
	CaiboDatabaseHelper dbHelper;
	
	/**
	 * Returns the number of rows deleted; per SQLiteDatabase.delete, a null where removes every
	 * row of the table.
	 */
	public int delete(Uri uri, String where, String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int count = 0;
		try {
			db.beginTransaction();
			// 要删除的表名
			String table = getTableName(uri);
			
			count = db.delete(table, where, selectionArgs);
	
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

	public String getType(Uri uri) {
		return null;
	}

	/**
	 * Returns the given URI unchanged; the row id that db.insert returns is not used.
	 */
	public Uri insert(Uri uri, ContentValues values) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		
		try {
			db.beginTransaction();
			// 要插入的表名
			String table = getTableName(uri);
			
			db.insert(table, null, values);
	
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return uri;
	}

	/**
	 * Opens the database eagerly so a failure shows up here. On SQLiteException the helper is
	 * closed and dropped, yet onCreate still returns true.
	 */
	public boolean onCreate() {
		try {
			dbHelper = CaiboDatabaseHelper.getInstance(getContext());
			dbHelper.getWritableDatabase();
		} catch (SQLiteException e) {
			e.printStackTrace();
			dbHelper.close();
			dbHelper = null;
		}
		return true;
	}

	/**
	 * Runs without a transaction, and the returned cursor belongs to the caller, who must close
	 * it.
	 */
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
		// 要查询的表名
		String table = getTableName(uri);
		qb.setTables(table);
		
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		return qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
	}

	/**
	 * Returns the number of rows changed, which CaiboDao's update methods compare to one.
	 */
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();

		int count = 0;
		try {
			db.beginTransaction();
			// 要更新的表名
			String table = getTableName(uri);
			
			count = db.update(table, values, where, selectionArgs);
	
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return count;
	}

}
