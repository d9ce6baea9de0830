/*
 * Manages one SQLite table of records for a cache. The table name is given to the constructor, and
 * rows are turned back into objects through a RecordFactory. attach must run before replaceAll,
 * removeByIds or loadAll, because they open connections through the stored CacheDbHelper.
 * createTable and dropTable work on a database the caller passes in, and both reset the in-memory
 * count. The write methods then adjust that count by the number of rows they insert or delete,
 * rather than re-reading it from the table.
 */
package com.qq.e.comm.plugin.cache5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

class FileWatcher<DataType extends Record> {
	/**
	 * Builds a record from a stored row's type and content; loadAll skips any row for which this
	 * returns null.
	 */
	interface RecordFactory<DataType> {
		DataType create(int type, String content);
	}

	private final String createSql;
	private final String whereClause;
	private final String tableName;
	private RecordFactory<DataType> factory;
	private CacheDbHelper helper;
	/**
	 * In-memory row count; it is set by attach and then only adjusted by writes, so it can drift
	 * from the real table size.
	 */
	private int count = 0;

	/**
	 * The prefix is joined directly into every SQL string as the table name, not bound as a
	 * parameter. The delete condition is built once from the table name and the constant 1000.
	 */
	FileWatcher(String prefix, RecordFactory<DataType> factory) {
		this.tableName = prefix;
		this.createSql = decrypt_string.decrypt(new int[]{37010, 241, 224, 247, 243, 230, 247, 178, 230, 243, 240, 254, 247, 178}) + prefix + decrypt_string.decrypt(new int[]{22397, 85, 20, 25, 93, 20, 19, 9, 24, 26, 24, 15, 93, 13, 15, 20, 16, 28, 15, 4, 93, 22, 24, 4, 93, 28, 8, 9, 18, 20, 19, 30, 15, 24, 16, 24, 19, 9, 81, 30, 18, 19, 9, 24, 19, 9, 93, 9, 24, 5, 9, 93, 19, 18, 9, 93, 19, 8, 17, 17, 81, 9, 14, 93, 17, 18, 19, 26, 93, 19, 18, 9, 93, 19, 8, 17, 17, 84});
		this.whereClause = decrypt_string.decrypt(new int[]{64927, 246, 251, 191, 241, 240, 235, 191, 246, 241, 191, 183, 236, 250, 243, 250, 252, 235, 191, 246, 251, 191, 249, 237, 240, 242, 191}) + prefix + decrypt_string.decrypt(new int[]{16033, 129, 206, 211, 197, 196, 211, 129, 195, 216, 129, 213, 210, 129, 197, 196, 210, 194, 129, 205, 200, 204, 200, 213, 129}) + 1000 + decrypt_string.decrypt(new int[]{9375, 182});
		this.factory = factory;
	}

	public long getCount() {
		return this.count;
	}

	/**
	 * Runs the create statement on the caller's database and sets count to zero, whatever the
	 * table held before.
	 */
	public void createTable(SQLiteDatabase db) throws Throwable {
		db.execSQL(this.createSql);
		this.count = 0;
	}

	public void dropTable(SQLiteDatabase db) throws Throwable {
		db.execSQL(decrypt_string.decrypt(new int[]{63006, 122, 108, 113, 110, 62, 106, 127, 124, 114, 123, 62, 119, 120, 62, 123, 102, 119, 109, 106, 109, 62}) + this.tableName);
		this.count = 0;
	}

	/**
	 * Counts rows by loading them all through the factory, so rows the factory rejects are not
	 * counted: five rows with one returning null give a count of 4.
	 */
	public void attach(CacheDbHelper helper) {
		this.helper = helper;
		this.count = this.loadAll().size();
		Logger.debug(decrypt_string.decrypt(new int[]{56382, 109, 74, 95, 74, 30, 90, 92, 30, 87, 80, 87, 74, 4, 30, 74, 81, 74, 95, 82, 30}) + this.tableName + decrypt_string.decrypt(new int[]{29892, 228, 167, 171, 177, 170, 176, 249}) + this.count, new Object[0]);
	}

	/**
	 * A null or empty list does nothing. Otherwise every record goes into a single SQL statement,
	 * followed by a trimming delete, inside one transaction.
	 */
	void replaceAll(List<DataType> dataList) {
		String split = decrypt_string.decrypt(new int[]{62400, 231, 236, 224});
		if (dataList != null && dataList.size() > 0) {
			SQLiteDatabase db = null;

			try {
				db = helper.getWritableDatabase();
				db.beginTransaction();
				StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{47513, 240, 247, 234, 252, 235, 237, 185, 240, 247, 237, 246, 185}) + tableName + decrypt_string.decrypt(new int[]{64444, 156, 148}) + decrypt_string.decrypt(new int[]{56401, 50, 62, 63, 37, 52, 63, 37}));
				builder.append(decrypt_string.decrypt(new int[]{14024, 228, 232}));
				builder.append(decrypt_string.decrypt(new int[]{2079, 107, 108}));
				builder.append(decrypt_string.decrypt(new int[]{58066, 251, 242}));
				// The first record is appended without the joining fragment that each later record
				// gets, so n records still make one valid statement.
				DataType firstData = dataList.get(0);
				builder.append(decrypt_string.decrypt(new int[]{14907, 72, 94, 87, 94, 88, 79, 27, 28}));
				// String.valueOf never returns null, so escapeLiteral always receives a string.
				builder.append(escapeLiteral(String.valueOf(firstData.getContent())));
				builder.append(split);
				builder.append(firstData.getId());
				int length = dataList.size();
				for (int i = 1; i < length; i++) {
					DataType data = dataList.get(i);
					builder.append(decrypt_string.decrypt(new int[]{32169, 137, 220, 199, 192, 198, 199, 137, 200, 197, 197, 137, 218, 204, 197, 204, 202, 221, 137, 142}));
					builder.append(escapeLiteral(String.valueOf(data.getContent())));
					builder.append(split);
					builder.append(data.getId());
				}
				db.execSQL(builder.toString());
				// Runs inside the same transaction as the insert, so the new batch and the trim
				// are committed together or not at all.
				int deletedCount = db.delete(tableName, whereClause, null);
				Logger.debug(decrypt_string.decrypt(new int[]{879, 38, 1, 28, 10, 29, 27, 79, 28, 27, 14, 27, 85}) + dataList.size() + decrypt_string.decrypt(new int[]{54363, 119, 123, 63, 62, 55, 62, 47, 62, 123, 40, 47, 58, 47, 97, 123}) + deletedCount + decrypt_string.decrypt(new int[]{7354, 154, 220, 200, 213, 215, 154, 206, 219, 216, 214, 223, 128, 154}) + tableName, new Object[0]);
				db.setTransactionSuccessful();
				// Adds the net change, for example 3 inserted minus 2 deleted gives +1. This line
				// is skipped on any exception, which leaves count unchanged.
				count += (length - deletedCount);
			} catch (Throwable e) {
				Logger.error(decrypt_string.decrypt(new int[]{15494, 207, 232, 245, 227, 244, 242, 166, 245, 242, 231, 242, 166, 226, 228, 166, 224, 231, 239, 234, 227, 226}), e);
			} finally {
				if (db != null) {
					try {
						// Without setTransactionSuccessful having run, endTransaction rolls back
						// both the insert and the delete.
						db.endTransaction();
						db.close();
					} catch (Throwable ignore) {
					}
				}
			}
		}
	}

	/**
	 * Doubles single quotes so the content can sit inside a quoted SQL literal: it's becomes
	 * it''s.
	 */
	private static String escapeLiteral(String value) {
		return value.replace("'", "''");
	}

	/**
	 * A null or empty set does nothing. The ids are wrapped between fixed fragments and joined
	 * with a separator between each pair, so {3, 7} gives 3, separator, 7.
	 */
	void removeByIds(Set<Integer> ids) {
		if (ids != null && ids.size() != 0) {
			Iterator<Integer> iterator = ids.iterator();
			StringBuilder builder = new StringBuilder();
			builder.append(decrypt_string.decrypt(new int[]{12547, 43}));
			// The first id is appended on its own so that no separator comes before it.
			if (iterator.hasNext()) {
				builder.append(iterator.next());
			}

			while (iterator.hasNext()) {
				builder.append(decrypt_string.decrypt(new int[]{16867, 207}));
				builder.append(iterator.next());
			}

			builder.append(decrypt_string.decrypt(new int[]{15972, 77}));
			SQLiteDatabase db = null;
			try {
				db = helper.getWritableDatabase();
				int deletedCount = db.delete(tableName, decrypt_string.decrypt(new int[]{61564, 21, 24, 92, 21, 18, 92}) + builder.toString(), null);
				Logger.debug(decrypt_string.decrypt(new int[]{35724, 200, 233, 224, 233, 248, 233, 172, 255, 248, 237, 248, 172, 239, 227, 249, 226, 248, 182, 172}) + deletedCount + decrypt_string.decrypt(new int[]{15264, 128, 198, 210, 207, 205, 128, 212, 193, 194, 204, 197, 154, 128}) + tableName, new Object[0]);
				// Clamped at zero because count can be lower than the real number of rows, for
				// example when attach skipped rows the factory rejected.
				count -= deletedCount;
				if (count < 0) {
					count = 0;
				}
			} catch (Throwable e) {
				Logger.error(decrypt_string.decrypt(new int[]{7727, 107, 74, 67, 74, 91, 74, 15, 92, 91, 78, 91, 15, 75, 77, 15, 73, 78, 70, 67, 74, 75}), e);
			} finally {
				if (db != null) {
					try {
						db.close();
					} catch (Throwable ignore) {
					}
				}
			}
		}
	}

	/**
	 * Reads the type and content columns in a fixed order and builds each record through the
	 * factory. Any failure, including a null helper before attach, is logged, and the rows
	 * gathered so far are returned.
	 */
	List<DataType> loadAll() {
		String contentColumn = decrypt_string.decrypt(new int[]{53787, 120, 116, 117, 111, 126, 117, 111});
		String typeColumn = decrypt_string.decrypt(new int[]{45275, 178, 191});
		SQLiteDatabase db = null;
		Cursor cursor = null;
		List<DataType> list = new ArrayList<>();
		try {
			db = helper.getReadableDatabase();
			cursor = db.query(tableName, new String[]{typeColumn, contentColumn}, null, null, null, null, decrypt_string.decrypt(new int[]{27554, 214, 209}));
			if (cursor != null && cursor.getCount() > 0) {
				while (cursor.moveToNext()) {
					// Column indexes are looked up again for every row; they do not change between
					// rows.
					int typeIndex = cursor.getColumnIndex(typeColumn);
					int type = cursor.getInt(typeIndex);

					int contentIndex = cursor.getColumnIndex(contentColumn);
					String content = cursor.getString(contentIndex);
					DataType data = factory.create(type, content);
					if (data != null) {
						list.add(data);
					}
				}
			} else {
				Logger.debug(decrypt_string.decrypt(new int[]{6673, 67, 116, 112, 117, 49, 98, 101, 112, 101, 49, 33, 49, 119, 99, 126, 124, 49, 101, 112, 115, 125, 116, 43, 49}) + tableName, new Object[0]);
			}
		} catch (Throwable e) {
			Logger.error(decrypt_string.decrypt(new int[]{34220, 254, 201, 205, 200, 140, 223, 216, 205, 216, 140, 200, 206, 140, 202, 205, 197, 192, 201, 200}), e);
		} finally {
			// The cursor is closed before its database so that no open cursor is left on a closed
			// connection.
			if (cursor != null) {
				cursor.close();
			}
			if (db != null) {
				try {
					db.close();
				} catch (Throwable ignore) {
				}
			}
		}
		Logger.debug(decrypt_string.decrypt(new int[]{28250, 8, 63, 59, 62, 122, 41, 46, 59, 46, 122, 62, 59, 46, 59, 96, 122}) + list.size() + decrypt_string.decrypt(new int[]{4169, 105, 47, 59, 38, 36, 105, 61, 40, 43, 37, 44, 115, 105}) + tableName, new Object[0]);
		return list;
	}
}
