/*
 * Supplies a cache store whose table name is the monitor table name from the session's table info,
 * and which accepts only entries that ReportHelper.isTypeOneThree approves. It also has two static
 * helpers that build statement text by placing a given table name among strings returned by
 * decrypt_string.decrypt. The base class reads the fixed category code 1 and load-type code 3 from
 * it.
 */
package com.bytedance.sdk.component.cache.db;

import android.content.Context;

import com.bytedance.sdk.component.stats.api.CacheConfig;
import com.bytedance.sdk.component.stats.api.CacheEntry;
import com.bytedance.sdk.component.log.ReportHelper;
import com.bytedance.sdk.component.x.util.bounds.IntBounds;
import com.common.decrypt_string;

/**
 * Store for entries accepted by {@link ReportHelper#isTypeOneThree}, kept in the
 * table whose full name the cache configuration gives.
 */
public class DbCacheStrategy extends CacheEntryStore {

    /**
     * Passes all three arguments to CacheEntryStore unchanged; no null is replaced here.
     */
    public DbCacheStrategy(Context context, IntBounds config, CacheConfig cacheInfo) {
        super(context, config, cacheInfo);
    }

    @Override
    public String getTableName() {
        // Reads through the inherited session field, so the name follows whatever table info the
        // session holds at call time.
        return session.getTableInfo().getMonitorTableName();
    }

    @Override
    public boolean isCacheable(CacheEntry entry) {
        return ReportHelper.isTypeOneThree(entry);
    }

    /**
     * Returns the fragments joined in order, with tableName inserted after the first one.
     * tableName goes in verbatim with no quoting, so it must already be usable as written.
     */
    public static String buildCreateTable(String tableName) {
        return decrypt_string.decrypt(new int[]{17884, 159, 142, 153, 157, 136, 153, 252, 136, 157, 158, 144, 153, 252, 149, 154, 252, 146, 147, 136, 252, 153, 132, 149, 143, 136, 143, 252}) + 
                tableName + 
                decrypt_string.decrypt(new int[]{25957, 69, 77, 58, 12, 1, 69, 44, 43, 49, 32, 34, 32, 55, 69, 53, 55, 44, 40, 36, 55, 60, 69, 46, 32, 60, 69, 36, 48, 49, 42, 44, 43, 38, 55, 32, 40, 32, 43, 49, 73}) + 
                decrypt_string.decrypt(new int[]{28631, 190, 179}) + 
                decrypt_string.decrypt(new int[]{23928, 88, 44, 61, 32, 44, 88, 45, 54, 49, 41, 45, 61, 84}) + 
                decrypt_string.decrypt(new int[]{21687, 193, 214, 219, 194, 210}) + 
                decrypt_string.decrypt(new int[]{43573, 21, 97, 112, 109, 97, 21, 25}) + 
                decrypt_string.decrypt(new int[]{60997, 34, 32, 43, 26, 49, 44, 40, 32}) + 
                decrypt_string.decrypt(new int[]{32682, 138, 254, 239, 242, 254, 138, 134, 138}) + 
                decrypt_string.decrypt(new int[]{40700, 142, 153, 136, 142, 133}) + 
                decrypt_string.decrypt(new int[]{20065, 65, 40, 47, 53, 36, 38, 36, 51, 65, 5, 4, 7, 0, 20, 13, 21, 65, 81, 65, 77, 65}) + 
                decrypt_string.decrypt(new int[]{41319, 2, 9, 4, 21, 30, 23, 19}) + 
                decrypt_string.decrypt(new int[]{57460, 84, 61, 58, 32, 49, 51, 49, 38, 84, 16, 17, 18, 21, 1, 24, 0, 84, 68}) + 
                decrypt_string.decrypt(new int[]{61045, 92});
    }

    /**
     * Same pattern as buildCreateTable: one fragment, then tableName, then three more fragments.
     */
    public static String buildIndexSql(String tableName) {
        return decrypt_string.decrypt(new int[]{11428, 229, 232, 240, 225, 246, 132, 240, 229, 230, 232, 225, 132}) + 
                tableName + 
                decrypt_string.decrypt(new int[]{5802, 138, 235, 238, 238, 138, 233, 229, 230, 255, 231, 228, 138}) + 
                decrypt_string.decrypt(new int[]{16768, 229, 238, 227, 242, 249, 240, 244}) + 
                decrypt_string.decrypt(new int[]{58499, 163, 202, 205, 215, 198, 196, 198, 209, 163, 231, 230, 229, 226, 246, 239, 247, 163, 179});
    }

    @Override
    public byte getCategory() {
        // The base class reads this fixed category code of 1.
        return 1;
    }

    @Override
    public byte getLoadType() {
        return 3;
    }
}
