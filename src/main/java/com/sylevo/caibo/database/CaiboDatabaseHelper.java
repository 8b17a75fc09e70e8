/*
 * Sets up and upgrades the app's SQLite database of six tables through one shared
 * SQLiteOpenHelper. Nested constant classes hold each table and column name, so queries elsewhere
 * and the CREATE statements here use the same strings. getInstance lazily builds the single
 * helper. Android calls onCreate when the database file has no schema yet, and onUpgrade when the
 * stored version is below 5. onUpgrade drops all six tables and calls onCreate, so every stored
 * row is lost whenever the version number is raised.
 */
package com.sylevo.caibo.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

public final class CaiboDatabaseHelper extends SQLiteOpenHelper {

	/**
	 * Context given to the private constructor, kept for the helper's lifetime.
	 */
	Context context;

	private static CaiboDatabaseHelper instance = null;
	/**
	 * Synchronized so that two threads making the first call still build only one helper. Every
	 * later call returns that first helper and ignores the context passed in.
	 */
	public static synchronized CaiboDatabaseHelper getInstance(Context paramContext) {
		if (instance == null) {
			instance = new CaiboDatabaseHelper(paramContext);
		}
		return instance;
	}
	
	private CaiboDatabaseHelper(Context paramContext) {
		// The database file is "caibo.db" and the null factory selects the default cursor. Raising
		// the version from 5 makes the next open run onUpgrade, which erases all data.
		super(paramContext, "caibo.db", null, 5);
		context = paramContext;
	}

	/**
	 * Builds each CREATE TABLE statement in one reused StringBuilder. The first statement, for
	 * example, becomes "CREATE TABLE caibo (_id INTEGER PRIMARY KEY AUTOINCREMENT,belongto TEXT
	 * NOT NULL,type INTEGER,tag TEXT,tweetid TEXT NOT NULL,read INTEGER,timeline TEXT);", where
	 * _id comes from BaseColumns.
	 */
	public final void onCreate(SQLiteDatabase sqlitedatabase) {
		try {
			StringBuilder sb = new StringBuilder();
			sb.append("CREATE TABLE ");
			sb.append(CaiboDatabaseHelper.CaiboTable.TABLE_NAME);
			sb.append(" (");
			sb.append(CaiboDatabaseHelper.CaiboTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_BELONGTO);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_TWEET_TYPE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_TWEET_TAG);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_TWEET_ID);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_TWEET_ISREAD);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.CaiboTable.COL_TWEET_TIMELINE);
			sb.append(" TEXT");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());
			
			// Clearing the buffer here and before each later statement stops the previous
			// statement's text from being prefixed to the next one.
			sb.setLength(0);
			sb.append("CREATE TABLE ");
			sb.append(AccountsTable.TABLE_NAME);
			sb.append(" (");
			sb.append(AccountsTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(AccountsTable.COL_ACCOUNT_ID);
			sb.append(" TEXT NOT NULL,");
			sb.append(AccountsTable.COL_USERNAME);
			sb.append(" TEXT NOT NULL,");
			sb.append(AccountsTable.COL_PASSWORD);
			sb.append(" TEXT,");
			sb.append(AccountsTable.COL_SAVEPWD);
			sb.append(" INTEGER,");
			sb.append(AccountsTable.COL_HEADMENU);
			sb.append(" TEXT");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());
			
			sb.setLength(0);
			sb.append("CREATE TABLE ");
			sb.append(CaiboDatabaseHelper.FriendsTable.TABLE_NAME);
			sb.append(" (");
			sb.append(CaiboDatabaseHelper.FriendsTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_BELONGTO);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_USER_ID);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_FRIEND_TYPE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_NICKNAME);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_HEAD);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_NEWEST);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_USERTYPE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_SEX);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_VIP);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.FriendsTable.COL_RELATION);
			sb.append(" TEXT");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());
			
			sb.setLength(0);
			sb.append("CREATE TABLE ");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.TABLE_NAME);
			sb.append(" (");
			sb.append(CaiboDatabaseHelper.PKBattlesTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.COL_BELONGTO);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.COL_PK_TYPE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.COL_ISSUE);
			sb.append(" TEXT NOT NULL,");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.COL_LOTTERY_ID);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.PKBattlesTable.COL_PK_DATA);
			sb.append(" TEXT");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());
			
			sb.setLength(0);
			sb.append("CREATE TABLE ");
			// The caches and saishi classes spell their table constant TABLE_NANE, so code that
			// refers to those table names must use that spelling.
			sb.append(CaiboDatabaseHelper.CachesTable.TABLE_NANE);
			sb.append(" (");
			sb.append(CaiboDatabaseHelper.CachesTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(CaiboDatabaseHelper.CachesTable.COL_CACHE_KEY);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.CachesTable.COL_CACHE_TYPE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.CachesTable.COL_CACHE_VALUE);
			// BLOB lets the cache value hold raw bytes. The cache time is stored as an INTEGER,
			// while the saishi times below are TEXT.
			sb.append(" BLOB,");
			sb.append(CaiboDatabaseHelper.CachesTable.COL_HAS_CACHE);
			sb.append(" INTEGER,");
			sb.append(CaiboDatabaseHelper.CachesTable.COL_CACHE_TIME);
			sb.append(" INTEGER");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());
			
			sb.setLength(0);
			sb.append("CREATE TABLE ");
			sb.append(CaiboDatabaseHelper.SaiShiTable.TABLE_NANE);
			sb.append(" (");
			sb.append(CaiboDatabaseHelper.SaiShiTable._ID);
			sb.append(" INTEGER PRIMARY KEY AUTOINCREMENT,");
			sb.append(CaiboDatabaseHelper.SaiShiTable.COL_SAISHI_KEY);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.SaiShiTable.COL_SAISHI_VALUE);
			sb.append(" BLOB,");
			sb.append(CaiboDatabaseHelper.SaiShiTable.COL_SAISHI_TIME);
			sb.append(" TEXT,");
			sb.append(CaiboDatabaseHelper.SaiShiTable.COL_SAISHI_INSERTTIME);
			sb.append(" TEXT");
			sb.append(");");
			sqlitedatabase.execSQL(sb.toString());

		} catch (SQLiteException e) {
			// The exception is only printed, so onCreate returns normally. Tables created before
			// the failing statement remain, and the statements after it are skipped.
			e.printStackTrace();
		}

	}

	/**
	 * Both version numbers are ignored, so any upgrade is handled the same way. The table names
	 * here are literals and must stay in step with the TABLE_NAME and TABLE_NANE constants. "if
	 * exists" keeps the drops from failing when a table is absent.
	 */
	public final void onUpgrade(SQLiteDatabase sqlitedatabase, int i, int j) {
		sqlitedatabase.execSQL("drop table if exists accounts");
		sqlitedatabase.execSQL("drop table if exists caibo");
		sqlitedatabase.execSQL("drop table if exists friends");
		sqlitedatabase.execSQL("drop table if exists pkbattle");
		sqlitedatabase.execSQL("drop table if exists caches");
		sqlitedatabase.execSQL("drop table if exists saishi");
		// Recreates every table empty, using the same code as a fresh install.
		onCreate(sqlitedatabase);
	}
	
	/**
	 * Base for the constant-holder classes below. Through BaseColumns each one inherits _ID
	 * ("_id"), which onCreate uses as the autoincrement primary key. The private constructor means
	 * only code inside this helper can create instances.
	 */
	abstract class AbstractTable implements BaseColumns {
		
		private AbstractTable() {

		}
	}

	/**
	 * Names for the pkbattle table. In onCreate, belongto and issue are NOT NULL, while pktype and
	 * lotteryid are INTEGER columns.
	 */
	public final class PKBattlesTable extends AbstractTable {
		public static final String TABLE_NAME = "pkbattle";

		public static final String COL_BELONGTO = "belongto";
		public static final String COL_PK_TYPE = "pktype";
		public static final String COL_ISSUE = "issue";
		public static final String COL_LOTTERY_ID = "lotteryid";
		public static final String COL_PK_DATA = "pkdata";

	}

	/**
	 * Names for the friends table. In onCreate, belongto and userid are NOT NULL, friendtype,
	 * usertype and sex are INTEGER, and the rest are TEXT.
	 */
	public final class FriendsTable extends AbstractTable {
		public static final String TABLE_NAME = "friends";

		public static final String COL_BELONGTO = "belongto";
		public static final String COL_USER_ID = "userid";
		public static final String COL_FRIEND_TYPE = "friendtype";
		public static final String COL_NICKNAME = "nickname";
		public static final String COL_HEAD = "head";
		public static final String COL_NEWEST = "newest";
		public static final String COL_USERTYPE = "usertype";
		public static final String COL_SEX = "sex";
		public static final String COL_VIP = "vip";
		public static final String COL_RELATION = "relation";
	}

	/**
	 * Names for the accounts table. In onCreate, accountid and username are NOT NULL and savepwd
	 * is the one INTEGER column.
	 */
	public final class AccountsTable extends AbstractTable {
		public static final String TABLE_NAME = "accounts";

		public static final String COL_ACCOUNT_ID = "accountid";
		public static final String COL_USERNAME = "username";
		public static final String COL_PASSWORD = "password";
		public static final String COL_SAVEPWD = "savepwd";
		public static final String COL_HEADMENU = "headmenu";
	}

	/**
	 * Names for the caibo table. The read-state constant maps to a column called "read", and
	 * belongto and tweetid are the NOT NULL columns in onCreate.
	 */
	public final class CaiboTable extends AbstractTable {
		public static final String TABLE_NAME = "caibo";

		public static final String COL_BELONGTO = "belongto";
		public static final String COL_TWEET_ISREAD = "read";
		public static final String COL_TWEET_TYPE = "type";
		public static final String COL_TWEET_TAG = "tag";
		public static final String COL_TWEET_ID = "tweetid";
		public static final String COL_TWEET_TIMELINE = "timeline";

		public static final int TYPE_TIMELINE2 = 6;
	}
	
	/**
	 * Names for the caches table, whose value column is a BLOB. None of its columns is declared
	 * NOT NULL.
	 */
	public final class CachesTable extends AbstractTable {
		public static final String TABLE_NANE = "caches";

		public static final String COL_CACHE_KEY = "cachekey";
		public static final String COL_CACHE_TYPE = "cachetype";
		public static final String COL_CACHE_VALUE = "cachevalue";
		public static final String COL_HAS_CACHE = "iscache";
		public static final String COL_CACHE_TIME = "cachetime";
	}
	
	/**
	 * Names for the saishi table, which pairs a TEXT key with a BLOB value and two TEXT time
	 * columns.
	 */
	public final class SaiShiTable extends AbstractTable {
		public static final String TABLE_NANE = "saishi";

		public static final String COL_SAISHI_KEY = "saishikey";
		public static final String COL_SAISHI_VALUE = "saishivalue";
		public static final String COL_SAISHI_INSERTTIME = "inserttime";
		public static final String COL_SAISHI_TIME = "saishitime";
	}
}
