/*
 * Reads and writes the caibo and accounts tables for the rest of the app and holds no per-call
 * state. Deletes, updates, account loads and tweet queries go through the ContentResolver to
 * CaiboProvider's URIs. Account inserts and bulk tweet saves instead open the helper's writable
 * database directly, so each of those writes runs inside one explicit transaction. Each tweet is
 * stored as a JSON timeline string tagged with an owner (belongTo), a tweet id and a type.
 * queryTweets returns a cursor already on its first row, and readTweet turns one row of that
 * cursor back into a TopicReply. Account rows store the save-password flag inverted, so 0 means
 * saved.
 */
package com.sylevo.caibo.database;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.sylevo.caibo.database.CaiboDatabaseHelper.AccountsTable;
import com.sylevo.caibo.database.CaiboDatabaseHelper.CaiboTable;
import com.sylevo.caibo.model.MessageInfo;
import com.sylevo.caibo.model.TopicReply;
import com.sylevo.caibo.model.Tweet;
import com.zentarex.common.util.json.JsonException;
import com.zentarex.common.util.json.JsonObject;

import java.util.ArrayList;

public final class CaiboDao {

	/**
	 * Created lazily by getInstance with no synchronization; every other member is static, so the
	 * instance carries no state.
	 */
	static CaiboDao instance;

	public static CaiboDao getInstance() {
		if (instance == null) {
			instance = new CaiboDao();
		}
		return instance;
	}

	/**
	 * Columns returned by queryTweets; readTweet reads only COL_TWEET_TIMELINE, so a cursor from
	 * queryTweets holds everything readTweet needs.
	 */
	private static final String[] tweetProjection = new String[] {
			CaiboTable._ID, CaiboTable.COL_TWEET_ID,
			CaiboTable.COL_TWEET_TIMELINE };

	/**
	 * Removes every account row whose username equals the argument and returns the provider's
	 * delete count; String.valueOf turns a null username into the text "null", not SQL NULL.
	 */
	public static int deleteAccount(Context context, String username) {
		String selection = AccountsTable.COL_USERNAME + " = ?";
		int count = context.getContentResolver().delete(CaiboProvider.accountsUri, selection,
				new String[] { String.valueOf(username) });
		return count;
	}

	/**
	 * Builds a WHERE clause that always matches belongTo and adds one AND term per filter given.
	 * The type term is added only when type is zero or more and is inlined as a number; tag and
	 * tweetId are added only when non-null, each as a placeholder. Arguments are appended in the
	 * same order as their placeholders: belongTo "u", type -1, tag "t" and tweetId null give two
	 * placeholders with args [u, t].
	 */
	private static int deleteByFilter(Context context, String belongTo,
			int type, String tweetId, String tag) {
		String selection = CaiboTable.COL_BELONGTO + " = ?";
		ArrayList<String> selectionArgs = new ArrayList<String>();
		selectionArgs.add(String.valueOf(belongTo));
		if (type >= 0) {
			selection = new StringBuilder(selection).append(" AND ").append(
					CaiboTable.COL_TWEET_TYPE + " = ").append(type).toString();
		}
		if (tag != null) {
			selection = new StringBuilder(selection).append(" AND ").append(
					CaiboTable.COL_TWEET_TAG + " = ?").toString();
			selectionArgs.add(tag);
		}
		if (tweetId != null) {
			selection = new StringBuilder(selection).append(" AND ").append(
					CaiboTable.COL_TWEET_ID + " = ?").toString();
			selectionArgs.add(tweetId);
		}

		int count = context.getContentResolver().delete(CaiboProvider.caiboUri,
				selection, selectionArgs.toArray(new String[selectionArgs.size()]));
		return count;
	}

	/**
	 * Passing type -1 skips the type filter, so rows of every type with this owner and tag are
	 * removed; a null tag leaves only the owner filter.
	 */
	public static int deleteByTag(Context context, String belongTo, String tag) {
		return deleteByFilter(context, belongTo, -1, null, tag);
	}

	/**
	 * Returns null only when the cursor's current position is negative; the check looks at the
	 * current position, not the requested one. Otherwise it moves to position and parses that
	 * row's timeline JSON into a new TopicReply. A JSON failure is printed and the unfilled or
	 * partly filled object is still returned.
	 */
	public static TopicReply readTweet(Cursor cursor, int position) {
		if (cursor.getPosition() < 0) {
			return null;
		}
		cursor.moveToPosition(position);

		TopicReply tweet = new TopicReply();
		String timeline = cursor.getString(cursor
				.getColumnIndex(CaiboTable.COL_TWEET_TIMELINE));
		try {
			TopicReply.parseInto(new JsonObject(timeline), tweet);
		} catch (JsonException e) {
			e.printStackTrace();
		}
		return tweet;
	}

	/**
	 * Inserts one account row in its own transaction with a compiled statement, and the binds
	 * below must follow the column order built here. INSERT OR ROLLBACK makes a constraint
	 * violation roll back and throw, which the catch turns into false. The transaction is
	 * committed only while ret stays true.
	 */
	public static boolean insertAccount(Context context, MessageInfo account) {
		boolean ret = true;

		CaiboDatabaseHelper helper = CaiboDatabaseHelper
				.getInstance(context);
		SQLiteDatabase db = helper.getWritableDatabase();
		StringBuilder sb = null;
		SQLiteStatement statement = null;
		db.beginTransaction();
		try {
			sb = new StringBuilder();
			sb.append("INSERT OR ROLLBACK INTO ");
			sb.append(AccountsTable.TABLE_NAME);
			sb.append("(");
			sb.append(AccountsTable.COL_ACCOUNT_ID);
			sb.append(",");
			sb.append(AccountsTable.COL_PASSWORD);
			sb.append(",");
			sb.append(AccountsTable.COL_USERNAME);
			sb.append(",");
			sb.append(AccountsTable.COL_SAVEPWD);
			sb.append(",");
			sb.append(AccountsTable.COL_HEADMENU);
			sb.append(")");
			sb.append(" VALUES(");
			sb.append("?,?,?,?,?");
			sb.append(");");
			
			statement = db.compileStatement(sb
					.toString());
			// Statement parameters are 1-based; index advances once per bind so the five binds
			// line up with the five listed columns.
			int index = 1;
			statement.bindString(index++, account.title);
			if (account.password == null) {
				statement.bindNull(index++);
			} else {
				statement.bindString(index++, account.password);
			}
			statement.bindString(index++,
					account.subtitle);
			// savepwd: 0 means the password is saved
			statement.bindLong(index++, account.savePassword ? 0 : 1);
			// A null icon stores a fixed default semicolon-separated menu string instead of NULL.
			if (account.icon == null) {
				statement.bindString(index++, "首页;足讯;足预;体奖;花絮;大乐;排三;竞预;体讯;官方;3D;双色;热评;热转;福讯;福奖");
			} else {
				statement.bindString(index++, account.icon);
			}
			// executeInsert returns -1 when no row was inserted.
			long id = statement.executeInsert();
			if (id == -1) {
				ret = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
		// The commit comes after the statement is closed; without setTransactionSuccessful,
		// endTransaction rolls the insert back.
		if (ret) {
			db.setTransactionSuccessful();
		}
		db.endTransaction();

		return ret;
	}

	/**
	 * Replaces the timeline JSON of rows with the given tweet id, and also the given type when
	 * type is zero or more. It reports true only when exactly one row changed. No match and
	 * several matches both give false, although several matching rows are still updated.
	 */
	public static boolean updateTimeline(Context context, String tweetId,
			int type, Tweet tweet) {
		String selection = CaiboTable.COL_TWEET_ID + " = ?";
		if (type >= 0) {
			selection = new StringBuilder(selection).append(" AND ").append(
					CaiboTable.COL_TWEET_TYPE + " = ").append(type).toString();
		}

		ContentValues values = new ContentValues();
		values.clear();
		values.put(CaiboTable.COL_TWEET_TIMELINE, tweet.toParams());

		int count = context.getContentResolver().update(CaiboProvider.caiboUri,
				values, selection, new String[] { String.valueOf(tweetId) });
		if (count == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Finds the account by its old username and rewrites the password (NULL when absent) and the
	 * inverted save-password flag. It also rewrites the menu string, but only when that is
	 * non-null. Username and account id are never changed here. Returns true only when exactly one
	 * row was updated.
	 */
	public static boolean updateAccount(Context context, String account_old,
			MessageInfo account) {
		boolean result = false;
		String selection = AccountsTable.COL_USERNAME + " = ?";

		ContentValues values = new ContentValues();
		values.clear();
		if (account.password == null) {
			values.putNull(AccountsTable.COL_PASSWORD);
		} else {
			values.put(AccountsTable.COL_PASSWORD, account.password);
		}
		values.put(AccountsTable.COL_SAVEPWD, account.savePassword ? 0 : 1);
		if (account.icon != null) {
			values.put(AccountsTable.COL_HEADMENU, account.icon);
		}

		int count = context.getContentResolver().update(CaiboProvider.accountsUri,
				values, selection, new String[] { String.valueOf(account_old) });
		if (count == 1) {
			result = true;
		}
		return result;
	}

	/**
	 * Inserts the list's TopicReply entries as timeline rows in one transaction. A null entry or a
	 * failed insert ends the transaction uncommitted, rolls back every row inserted so far and
	 * returns false. A given accountId overwrites each entry's topicId before serializing, so the
	 * stored JSON and the tweet-id column agree; otherwise each entry keeps its own topicId.
	 */
	public static boolean saveTweets(Context context, String belongTo,
			String accountId, ArrayList datas) {
		CaiboDatabaseHelper helper = CaiboDatabaseHelper
				.getInstance(context);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.beginTransaction();
		// With zero or one entries the loop does nothing, and an empty transaction is committed
		// with true returned.
		int size = datas.size();
		// starts at index 1: the first entry is not stored
		for (int i = 1; i < size; i++) {
			TopicReply datas_i = (TopicReply)datas.get(i);
			if (datas_i == null) {
				db.endTransaction();
				return false;
			}
			
			String timeline;
			if (accountId != null) {
				datas_i.topicId = accountId;
				timeline = datas_i.toJson();
				boolean result = insertTweet(db, belongTo, datas_i.topicId, timeline);
				if (!result) {
					db.endTransaction();
					return false;
				}
			} else {
				timeline = ((TopicReply)datas.get(i)).toJson();
				boolean result = insertTweet(db, belongTo, datas_i.topicId, timeline);
				if (!result) {
					db.endTransaction();
					return false;
				}
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}
	
	/**
	 * Same transaction and rollback rules as the list version, but it takes an array and stores
	 * every element from index 0.
	 */
	public static boolean saveTweets(Context context, String belongTo,
			String accountId, TopicReply[] datas) {
		CaiboDatabaseHelper helper = (CaiboDatabaseHelper) CaiboDatabaseHelper
				.getInstance(context);
		
		SQLiteDatabase db = helper.getWritableDatabase();
		
		db.beginTransaction();
		int size = datas.length;
		for (int i = 0; i < size; i++) {
			TopicReply datas_i = (TopicReply)datas[i];
			if (datas_i == null) {
				db.endTransaction();
				return false;
			}
			
			String timeline;
			if (accountId != null) {
				datas_i.topicId = accountId;
				timeline = datas_i.toJson();
				boolean result = insertTweet(db, belongTo, datas_i.topicId, timeline);
				if (!result) {
					db.endTransaction();
					return false;
				}
			} else {
				timeline = datas[i].toJson();
				boolean result = insertTweet(db, belongTo, datas_i.topicId, timeline);
				if (!result) {
					db.endTransaction();
					return false;
				}
			}
		}
		db.setTransactionSuccessful();
		db.endTransaction();
		return true;
	}

	/**
	 * Inserts one caibo row inside a transaction the caller already opened; it never begins or
	 * commits one itself. Type is always TYPE_TIMELINE2 and tag always NULL, which is what
	 * queryTweets and deleteByTweetId filter on. A null belongTo or accountId is bound as SQL
	 * NULL, and an exception or -1 from executeInsert gives false.
	 */
	private static boolean insertTweet(SQLiteDatabase db, String belongTo,
			String accountId, String timeline) {
		boolean result = true;
		if (db == null) {
			return false;
		}
		StringBuilder sb = null;
		SQLiteStatement statement = null;
		try {
			sb = new StringBuilder();
			sb.append(" INSERT OR ROLLBACK INTO ");
			sb.append(CaiboTable.TABLE_NAME);
			sb.append("(");
			sb.append(CaiboTable.COL_BELONGTO);// String类型的不能为null,要是为null表中先中改下
			sb.append(",");
			sb.append(CaiboTable.COL_TWEET_ID);
			sb.append(",");
			sb.append(CaiboTable.COL_TWEET_TYPE);
			sb.append(",");
			sb.append(CaiboTable.COL_TWEET_TAG);
			sb.append(",");
			sb.append(CaiboTable.COL_TWEET_TIMELINE);
			sb.append(")");
			sb.append(" VALUES(");
			sb.append("?,?,?,?,?");
			sb.append(");");
			statement = db.compileStatement(sb.toString());
			int index = 1;
			if (belongTo != null) {
				statement.bindString(index++, belongTo);
			} else {
				statement.bindNull(index++);
			}
			if (accountId != null) {
				statement.bindString(index++, accountId);
			} else {
				statement.bindNull(index++);
			}
			statement.bindLong(index++, CaiboTable.TYPE_TIMELINE2);
			statement.bindNull(index++);
			statement.bindString(index++, timeline);
			long ret = statement.executeInsert();
			if (ret == -1)
				result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (statement != null) {
				statement.close();
			}
		}
		return result;
	}

	/**
	 * Loads all accounts ordered by _ID into an array as long as the cursor's row count. A slot
	 * stays null only if the cursor position is negative at that step. The menu column is not
	 * read. The cursor is closed before returning.
	 */
	public static MessageInfo[] loadAccounts(Context context) {
		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(CaiboProvider.accountsUri, 
				null, null, null, AccountsTable._ID + " ASC");
		
		cursor.moveToFirst();
		int count = cursor.getCount();
		MessageInfo[] a_accounts = new MessageInfo[count];
		for (int i = 0; i < count; i++) {
			if (cursor.getPosition() < 0) {
				a_accounts[i] = null;
				cursor.moveToNext();
				continue;
			}
			MessageInfo account = new MessageInfo();
			account.title = cursor.getString(cursor
					.getColumnIndex(AccountsTable.COL_ACCOUNT_ID));
			account.subtitle = cursor.getString(cursor
					.getColumnIndex(AccountsTable.COL_USERNAME));
			account.password = cursor.getString(cursor
					.getColumnIndex(AccountsTable.COL_PASSWORD));
			// A stored 0 maps to true, matching the inverted flag written by insertAccount and
			// updateAccount.
			account.savePassword = cursor.getInt(cursor
					.getColumnIndex(AccountsTable.COL_SAVEPWD)) == 0 ? true
					: false;
			a_accounts[i] = account;
			cursor.moveToNext();
		}
		cursor.close();
		return a_accounts;
	}

	/**
	 * Selects rows owned by belongTo, optionally narrowed to one tweet id, always limited to
	 * TYPE_TIMELINE2 and sorted oldest _ID first. The caller owns the returned cursor and must
	 * close it. It is already moved to its first row, so readTweet can use it directly.
	 */
	public static Cursor queryTweets(Context context, String belongTo,
			String accountId) {
		String selection = CaiboTable.COL_BELONGTO + " = ?";
		String sortOrder = CaiboTable._ID + " ASC";
		String[] selectionArgs;
		if (accountId != null) {
			selection = new StringBuilder(selection).append(" AND ").append(
					CaiboTable.COL_TWEET_ID + " = ?").toString();
			selectionArgs = new String[] { String.valueOf(belongTo), accountId };
		} else {
			selectionArgs = new String[] { String.valueOf(belongTo) };
		}
		selection = new StringBuilder(selection).append(" AND ").append(
				CaiboTable.COL_TWEET_TYPE + " = ").append(
				CaiboTable.TYPE_TIMELINE2).toString();

		ContentResolver cr = context.getContentResolver();
		Cursor cursor = cr.query(CaiboProvider.caiboUri, tweetProjection,
				selection, selectionArgs, sortOrder);
		cursor.moveToFirst();
		return cursor;
	}

	/**
	 * Deletes belongTo's TYPE_TIMELINE2 rows; a null tweetId drops the id filter and deletes all
	 * of that owner's timeline rows.
	 */
	public static int deleteByTweetId(Context context, String belongTo,
			String tweetId) {
		return deleteByFilter(context, belongTo, CaiboTable.TYPE_TIMELINE2,
				tweetId, null);
	}

}
