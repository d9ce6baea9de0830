/*
 * Gives the stats component one shared SQLite database and the table names it should use.
 * getDatabase opens the database on first use through the DbManager helper and reuses it after
 * that. Of the name getters, four return fixed strings and the custom and trace getters return
 * null.
 */
package com.bytedance.sdk.openadsdk.core.net;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.bytedance.sdk.component.stats.api.TableInfo;
import com.bytedance.sdk.openadsdk.core.DbHelper;
import com.bytedance.sdk.openadsdk.core.DbManager;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.common.decrypt_string;

public class DatabaseProvider implements TableInfo {

	public static final DatabaseProvider INSTANCE = new DatabaseProvider();

	/**
	 * volatile, so the double-checked lock in getDatabase makes the fully assigned database
	 * visible to threads that read it outside the lock.
	 */
	private volatile SQLiteDatabase database;

	@Override
	public SQLiteDatabase getDatabase(Context appContext) {
		if (database == null) {
			synchronized(DatabaseProvider.class) {
				if (database == null) {
					// The appContext argument is not used; the helper comes from SdkContext's
					// context, and helper.init() is called before helper.getDatabase() is read.
					DbHelper.Opener helper = DbManager.getInstance(SdkContext.getContext()).getHelper();
					helper.init();
					database = helper.getDatabase();
				}
			}
		}
		return database;
	}

	@Override
	public String getAdEventTableName() {
		return decrypt_string.decrypt(new int[] {13082, 123, 126, 127, 108, 127, 116, 110});
	}

	@Override
	public String getCustomTableName() {
		return null;
	}

	@Override
	public String getTraceTableName() {
		return null;
	}

	@Override
	public String getEventTableName() {
		return decrypt_string.decrypt(new int[] {51925, 185, 186, 178, 189, 188, 178, 189, 165, 167, 188, 186, 167, 188, 161, 172});
	}

	@Override
	public String getStatsTableName() {
		return decrypt_string.decrypt(new int[] {1967, 195, 192, 200, 220, 219, 206, 219, 220});
	}

	@Override
	public String getMonitorTableName() {
		return decrypt_string.decrypt(new int[] {34974, 242, 241, 249, 237, 234, 255, 234, 237, 252, 255, 234, 253, 246});
	}
}
