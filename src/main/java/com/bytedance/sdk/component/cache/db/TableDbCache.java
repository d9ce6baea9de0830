/*
 * Store for plain events: the table name comes from the table info held in dbInfo, and entries are
 * accepted only when ReportHelper.isPlainEvent approves them. Two static helpers build SQL by
 * placing the table name between fixed fragments. The two byte-returning overrides return
 * constants.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.stats.api.TableInfo;
import com.common.decrypt_string;

public class TableDbCache extends DbEntryStore {
    public TableDbCache(Context context, IntBounds intBounds, CacheConfig cacheConfig) {
        super(context, intBounds, cacheConfig);
    }

    @Override
    public String getTableName() {
        TableInfo tableInfo = this.dbInfo.getTableInfo();
        // Returns null when no table info is set.
        return tableInfo != null ? tableInfo.getEventTableName() : null;
    }

    @Override
    public boolean isCacheable(CacheEntry models) {
        // Acceptance depends only on the event kind; JSON and key checks happen separately where
        // entries are queued.
        return ReportHelper.isPlainEvent(models);
    }

    /**
     * Concatenates fixed fragments around tableName with no quoting or escaping, so the name must
     * already be a valid SQL identifier.
     */
    public static String createTableSql(String tableName) {
        return decrypt_string.decrypt(new int[]{9225, 74, 91, 76, 72, 93, 76, 41, 93, 72, 75, 69, 76, 41, 64, 79, 41, 71, 70, 93, 41, 76, 81, 64, 90, 93, 90, 41}) + tableName +
                decrypt_string.decrypt(new int[]{9964, 204, 196, 179, 133, 136, 204, 165, 162, 184, 169, 171, 169, 190, 204, 188, 190, 165, 161, 173, 190, 181, 204, 167, 169, 181, 204, 173, 185, 184, 163, 165, 162, 175, 190, 169, 161, 169, 162, 184, 192}) +
                decrypt_string.decrypt(new int[]{34497, 168, 165}) +
                decrypt_string.decrypt(new int[]{30293, 117, 1, 16, 13, 1, 117, 0, 27, 28, 4, 0, 16, 121}) +
                decrypt_string.decrypt(new int[]{52030, 72, 95, 82, 75, 91}) +
                decrypt_string.decrypt(new int[]{9419, 235, 159, 142, 147, 159, 235, 231}) +
                decrypt_string.decrypt(new int[]{55130, 61, 63, 52, 5, 46, 51, 55, 63}) +
                decrypt_string.decrypt(new int[]{30383, 143, 251, 234, 247, 251, 143, 131, 143}) +
                decrypt_string.decrypt(new int[]{48612, 150, 129, 144, 150, 157}) +
                decrypt_string.decrypt(new int[]{10136, 184, 209, 214, 204, 221, 223, 221, 202, 184, 252, 253, 254, 249, 237, 244, 236, 184, 168, 184, 180, 184}) +
                decrypt_string.decrypt(new int[]{44965, 192, 203, 198, 215, 220, 213, 209}) +
                decrypt_string.decrypt(new int[]{14268, 156, 245, 242, 232, 249, 251, 249, 238, 156, 216, 217, 218, 221, 201, 208, 200, 156, 140}) +
                decrypt_string.decrypt(new int[]{14563, 202});
    }

    /**
     * Same rule as createTableSql: the table name is inserted as-is between fixed fragments.
     */
    public static String extraStatementFor(String tableName) {
        return decrypt_string.decrypt(new int[]{18423, 182, 187, 163, 178, 165, 215, 163, 182, 181, 187, 178, 215}) + tableName + decrypt_string.decrypt(new int[]{33570, 2, 99, 102, 102, 2, 97, 109, 110, 119, 111, 108, 2}) +
                decrypt_string.decrypt(new int[]{17856, 165, 174, 163, 178, 185, 176, 180}) + decrypt_string.decrypt(new int[]{36144, 16, 121, 126, 100, 117, 119, 117, 98, 16, 84, 85, 86, 81, 69, 92, 68, 16, 0});
    }

    /**
     * Returns the constant 1 without posting or scheduling anything, despite the name.
     */
    @Override
    public byte scheduleFlush() {
        return 1;
    }

    /**
     * Load type is the constant 0 for this store.
     */
    @Override
    public byte getLoadType() {
        return 0;
    }
}
