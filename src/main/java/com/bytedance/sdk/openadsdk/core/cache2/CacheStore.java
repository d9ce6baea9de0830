/*
 * Reads and writes cache rows through ProviderClient, using the context from SdkContext for every
 * call, and keeps no fields of its own. put evicts at most one tag's rows for a key once the count
 * reaches the request's maxCount, then inserts the new entry with its show flag and show time.
 * get, hasAvailable and removeExpired pass the current time in milliseconds and the key as
 * selection arguments. When the request requires the default slot they also pass
 * SdkConstants.VERSION_CODE. The other removal and update methods narrow rows by key alone, by key
 * with a code id, or by the request name that put stores with each row.
 */
package com.bytedance.sdk.openadsdk.core.cache2;

import android.content.ContentValues;
import android.database.Cursor;

import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkConstants;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache2.DiskCache.CacheEntry;
import com.bytedance.sdk.openadsdk.core.cache2.DiskCache.CacheQuery;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.common.decrypt_string;

/**
 * CacheStore — CacheRequest 的 ContentProvider 实现，通过 ProviderClient 读写缓存表。
 */
public class CacheStore implements CacheRequest {

    /**
     * Caps and writes one entry. With a maxCount of 3 and three rows already returned for the key,
     * the first row in the query's sort order is deleted and the new one inserted, leaving three.
     * Only one oid is evicted per call, so if five rows already exist (say, after the cap was
     * lowered) the count stays at five rather than dropping to three.
     */
    @Override
    public void put(String key, CacheEntry entry, boolean showTimes, long currentShowTime, CacheQuery request) {
        // 未设置数量上限时不写入
        int maxCount = request.getMaxCount();
        // A cap of zero or below means nothing is written at all, not even an insert without
        // eviction.
        if (maxCount <= 0) {
            return;
        }
        // 查询已有记录，达到 maxCount 则删掉排序最前的一条
        Cursor c = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{46826,135,143,158,139,181,137,139,137,130,143}), null,
            decrypt_string.decrypt(new int[]{25338,136,147,142,218,199,197}), new String[]{key}, null, null, decrypt_string.decrypt(new int[]{32386,225,240,231,227,246,231,221,246,235,239,231,162,195,209,193}));
        String mTable1 = decrypt_string.decrypt(new int[]{6280,229,237,252,233,215,235,233,235,224,237});
        String mTag = decrypt_string.decrypt(new int[]{7859,225,214,196,210,193,215,245,198,223,223,255,220,210,215,254,210,221,210,212,214,193,158,247,241});
        // The column named by mColOid is read here to pick the row to evict, and on insert it is
        // filled from entry.tag, so it links each row to its tag.
        String mColOid = decrypt_string.decrypt(new int[]{47168,53,53,41,36});
        // A null cursor skips eviction, but the insert below still runs, so the cap is not applied
        // in that case.
        if (c != null) {
            if (maxCount > 0 && c.getCount() >= maxCount) {
                // Only the first row is examined, and which row that is depends on the sort order
                // passed to the query.
                c.moveToFirst();
                String oid = c.getString(c.getColumnIndex(mColOid));
                LogUtils.log(mTag, decrypt_string.decrypt(new int[]{176,212,210,144,144,194,213,192,220,209,211,213,138,144})+oid);
                // Both key and oid are passed as arguments, so rows that share the key but carry
                // other tags are left in place.
                ProviderClient.delete(SdkContext.getContext(), mTable1,
                        decrypt_string.decrypt(new int[]{16205,63,36,57,112,114,109,12,3,9,109,56,56,36,41,112,114}),
                        new String[]{key, oid});
            }
            // The cursor is closed before the insert whether or not eviction happened.
            c.close();
        }

        // 插入新记录
        ContentValues values = new ContentValues();
        values.put(decrypt_string.decrypt(new int[]{28675,113,106,119}), key);
        values.put(mColOid, entry.tag);
        values.put(decrypt_string.decrypt(new int[]{63223,148,133,146,150,131,146,168,131,158,154,146}), entry.timestamp);
        values.put(decrypt_string.decrypt(new int[]{4919,90,82,67,86,104,83,86,67,86}), entry.data);
        values.put(decrypt_string.decrypt(new int[]{43243,152,138,157,142,180,157,142,153,152,130,132,133}), entry.cacheMeta);
        values.put(decrypt_string.decrypt(new int[]{48402,119,106,98,123,96,119,77,102,123,127,119}), entry.expireTime);
        // The request name stored here is the value clearAll later passes as its only argument.
        values.put(decrypt_string.decrypt(new int[]{45858,81,78,77,86,125,86,91,82,71}), request.getName());
        // showTimes is stored as the integer 1 or 0 rather than as a Boolean.
        values.put(decrypt_string.decrypt(new int[]{14655,86,76,96,74,76,86,81,88}), showTimes ? 1 : 0);
        values.put(decrypt_string.decrypt(new int[]{40630,198,196,223,217,196,223,194,207}), currentShowTime);

        LogUtils.log(mTag, (decrypt_string.decrypt(new int[]{53825,37,35,97,50,32,55,36,97,123,97})+entry.tag));

        // The insert runs after any eviction, so the new row can never be the one this same call
        // removed.
        ProviderClient.insert(SdkContext.getContext(), mTable1, values);
    }

    // ── 查询 ──────────────────────────────────────────────────

    @Override
    public CacheEntry get(String key, CacheQuery request) {
        // Captured once, so whichever query variant runs receives the same instant as its first
        // selection argument.
        long now = System.currentTimeMillis();
        Cursor c;

        // Six query variants exist. The strategy picks the sort order, and requiresDefaultSlot
        // decides whether VERSION_CODE is added as a third argument after now and key.
        switch (request.getStrategy()) {
            case BY_TIMESTAMP:
                if (request.requiresDefaultSlot()) {
                    // The slot variant adds the SDK's VERSION_CODE as the third selection
                    // argument.
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{1806,99,107,122,111,81,109,111,109,102,107}),
                            null,
                            decrypt_string.decrypt(new int[]{29278,59,38,46,55,44,59,1,42,55,51,59,126,96,97,126,31,16,26,126,44,55,42,126,99,97,126,31,16,26,126,45,63,40,59,1,40,59,44,45,55,49,48,126,99,97,126,31,16,26,126,55,45,1,43,45,55,48,57,126,99,126,110}),
                            new String[]{String.valueOf(now), key, String.valueOf(SdkConstants.VERSION_CODE)},
                            null, null,
                        decrypt_string.decrypt(new int[]{61733,70,87,64,68,81,64,122,81,76,72,64,5,97,96,118,102})
                    );
                } else {
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{54854,43,35,50,39,25,37,39,37,46,35}),
                            null,
                            decrypt_string.decrypt(new int[]{32629,16,13,5,28,7,16,42,1,28,24,16,85,75,74,85,52,59,49,85,7,28,1,85,72,74,85,52,59,49,85,28,6,42,0,6,28,27,18,85,72,85,69}),
                            new String[]{String.valueOf(now), key},
                            null, null,
                        decrypt_string.decrypt(new int[]{2565,102,119,96,100,113,96,90,113,108,104,96,37,65,64,86,70})
                    );
                }
                break;

            // Same argument layout as the timestamp case, only with a different sort order string.
            case BY_WEIGHT:
                if (request.requiresDefaultSlot()) {
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{26311,170,162,179,166,152,164,166,164,175,162}),
                            null,
                            decrypt_string.decrypt(new int[]{34167,18,15,7,30,5,18,40,3,30,26,18,87,73,72,87,54,57,51,87,5,30,3,87,74,72,87,54,57,51,87,4,22,1,18,40,1,18,5,4,30,24,25,87,74,72,87,54,57,51,87,30,4,40,2,4,30,25,16,87,74,87,71}),
                            new String[]{String.valueOf(now), key, String.valueOf(SdkConstants.VERSION_CODE)},
                            null, null,
                        decrypt_string.decrypt(new int[]{28090,202,200,211,213,200,211,206,195,154,254,255,233,249})
                    );
                } else {
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{36468,25,17,0,21,43,23,21,23,28,17}),
                            null,
                            decrypt_string.decrypt(new int[]{62469,96,125,117,108,119,96,90,113,108,104,96,37,59,58,37,68,75,65,37,119,108,113,37,56,58,37,68,75,65,37,108,118,90,112,118,108,107,98,37,56,37,53}),
                            new String[]{String.valueOf(now), key},
                            null, null,
                        decrypt_string.decrypt(new int[]{35970,242,240,235,237,240,235,246,251,162,198,199,209,193})
                    );
                }
                break;

            // Any other strategy passes a null sort order, so which row comes first is left to the
            // provider.
            default:
                if (request.requiresDefaultSlot()) {
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{45212,241,249,232,253,195,255,253,255,244,249}),
                            null,
                            decrypt_string.decrypt(new int[]{21254,99,126,118,111,116,99,89,114,111,107,99,38,56,57,38,71,72,66,38,116,111,114,38,59,57,38,71,72,66,38,117,103,112,99,89,112,99,116,117,111,105,104,38,59,57,38,71,72,66,38,111,117,89,115,117,111,104,97,38,59,38,54}),
                            new String[]{String.valueOf(now), key, String.valueOf(SdkConstants.VERSION_CODE)},
                            null, null,
                            null
                    );
                } else {
                    c = ProviderClient.query(
                            SdkContext.getContext(),
                            decrypt_string.decrypt(new int[]{4630,123,115,98,119,73,117,119,117,126,115}),
                            null,
                            decrypt_string.decrypt(new int[]{61974,115,110,102,127,100,115,73,98,127,123,115,54,40,41,54,87,88,82,54,100,127,98,54,43,41,54,87,88,82,54,127,101,73,99,101,127,120,113,54,43,54,38}),
                            new String[]{String.valueOf(now), key},
                            null, null,
                            null
                    );
                }
                break;
        }

        // A null cursor and an empty result both end in a null return.
        if (c != null) {
            if (c.getCount() > 0) {
                // Only the first row is turned into an entry, and any further matches are ignored.
                c.moveToFirst();
                String data = c.getString(c.getColumnIndex(decrypt_string.decrypt(new int[]{52052,57,49,32,53,11,48,53,32,53})));
                // Two separate expiry values are read as longs and handed to CacheEntry in the
                // order data, serverExpire, localExpire, oid.
                long serverExpire = c.getLong(c.getColumnIndex(decrypt_string.decrypt(new int[]{19822,13,28,11,15,26,11,49,26,7,3,11})));
                long localExpire =  c.getLong(c.getColumnIndex(decrypt_string.decrypt(new int[]{56914,55,42,34,59,32,55,13,38,59,63,55})));
                String oid =        c.getString(c.getColumnIndex(decrypt_string.decrypt(new int[]{37186,55,55,43,38})));
                // The cursor is closed before the log and the constructor call, which works
                // because every value has already been copied into locals.
                c.close();

                LogUtils.log(decrypt_string.decrypt(new int[]{58216,58,13,31,9,26,12,46,29,4,4,36,7,9,12,37,9,6,9,15,13,26,69,44,42}), decrypt_string.decrypt(new int[]{14381,73,79,13,74,72,89,23,13})+oid);

                return new CacheEntry(data, serverExpire, localExpire, oid);
            } else {
                // Empty cursors are closed as well before falling through to null.
                c.close();
            }
        }
        return null;
    }

    // ── 删除 ──────────────────────────────────────────────────

    @Override
    public void removeAll(String key) {
        // Deletes with key as the sole argument, unlike removeByTag, which also passes a code id.
        ProviderClient.delete(
                SdkContext.getContext(),
                decrypt_string.decrypt(new int[]{19950,131,139,154,143,177,141,143,141,134,139}),
                decrypt_string.decrypt(new int[]{18702,124,103,122,46,51,49}),
                new String[]{key}
        );
    }

    /**
     * Passes request.getName() as the only argument, the same name put stores with each row,
     * rather than any key.
     */
    @Override
    public void clearAll(CacheQuery request) {
        ProviderClient.delete(
                SdkContext.getContext(),
                decrypt_string.decrypt(new int[]{58608,157,149,132,145,175,147,145,147,152,149}),
                decrypt_string.decrypt(new int[]{50489,74,85,86,77,102,77,64,73,92,25,4,6}),
                new String[]{request.getName()}
        );
    }

    // ── 过期清理 ───────────────────────────────────────────────

    @Override
    public void removeExpired(String key, CacheQuery request) {
        // Unlike get and hasAvailable, now is passed last here, after key, and after VERSION_CODE
        // in the slot case.
        long now = System.currentTimeMillis();
        String mTable = decrypt_string.decrypt(new int[]{43870,51,59,42,63,1,61,63,61,54,59});

        // The slot variant places VERSION_CODE between key and now, giving three arguments instead
        // of two.
        if (request.requiresDefaultSlot()) {
            ProviderClient.delete(
                    SdkContext.getContext(),
                    mTable,
                    decrypt_string.decrypt(new int[]{33087,77,86,75,31,2,0,31,126,113,123,31,23,76,94,73,90,96,73,90,77,76,86,80,81,30,2,0,31,112,109,31,90,71,79,86,77,90,96,75,86,82,90,31,3,0,22}),
                    new String[]{key, String.valueOf(SdkConstants.VERSION_CODE), String.valueOf(now)}
            );
        } else {
            ProviderClient.delete(
                    SdkContext.getContext(),
                    mTable,
                    decrypt_string.decrypt(new int[]{35744,210,201,212,128,157,159,128,225,238,228,128,197,216,208,201,210,197,255,212,201,205,197,128,156,159}),
                    new String[]{key, String.valueOf(now)}
            );
        }
    }

    // ── 辅助 ──────────────────────────────────────────────────

    @Override
    public void removeByTag(String key, String codeId) {
        // The code id is logged before the delete runs.
        String msg = decrypt_string.decrypt(new int[]{52153,221,219,153,203,220,212,214,207,220,153,131,153})+codeId;
        LogUtils.log(decrypt_string.decrypt(new int[]{52541,111,88,74,92,79,89,123,72,81,81,113,82,92,89,112,92,83,92,90,88,79,16,121,127}), msg);
        // key and codeId are passed together, the same pair of arguments setEnabledByTag uses for
        // its update.
        ProviderClient.delete(
                SdkContext.getContext(),
                decrypt_string.decrypt(new int[]{4638,115,123,106,127,65,125,127,125,118,123}),
                decrypt_string.decrypt(new int[]{33769,155,128,157,201,212,214,201,168,167,173,201,156,156,128,141,201,212,214}),
                new String[]{key, codeId}
        );
    }

    @Override
    public void disableAll(String key) {
        ContentValues values = new ContentValues();
        // The value 0 matches the "false" form used by put.
        values.put(decrypt_string.decrypt(new int[]{17253,12,22,58,16,22,12,11,2}), 0);
        // update returns the number of changed rows, which is only logged here; zero means no row
        // was updated.
        int updated = ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{36561,188,180,165,176,142,178,176,178,185,180}), values,
                decrypt_string.decrypt(new int[]{46525,207,212,201,157,128,130}), new String[]{key});
        LogUtils.log(decrypt_string.decrypt(new int[]{44352,18,37,55,33,50,36,6,53,44,44,12,47,33,36,13,33,46,33,39,37,50,109,4,2}), (decrypt_string.decrypt(new int[]{6782,26,28,94,12,27,29,17,8,27,12,7,94,29,17,11,16,10,68})+updated));
    }

    /**
     * Sets the flag on rows matching both the key and codeId. Unlike disableAll, this touches one
     * pairing rather than the whole key.
     */
    @Override
    public void setEnabledByTag(String key, String codeId, boolean showTimes) {
        ContentValues values = new ContentValues();
        // The flag is put as a Boolean here, whereas put puts 1 or 0.
        values.put(decrypt_string.decrypt(new int[]{20484,109,119,91,113,119,109,106,99}), showTimes);
        // The flag and code id are logged before the update is issued.
        LogUtils.log(decrypt_string.decrypt(new int[]{40997,119,64,82,68,87,65,99,80,73,73,105,74,68,65,104,68,75,68,66,64,87,8,97,103}), (decrypt_string.decrypt(new int[]{3455,27,29,95,12,11,30,11,10,12,95,69,95})+showTimes+decrypt_string.decrypt(new int[]{56895,19,31,74,74,86,91,31,5,31})+codeId));
        // The count returned by update is not used here, whereas disableAll logs it.
        ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{33124,9,1,16,5,59,7,5,7,12,1}), values,
                decrypt_string.decrypt(new int[]{48730,40,51,46,122,103,101,122,27,20,30,122,47,47,51,62,122,103,101}), new String[]{key, codeId});
    }

    /**
     * Reports whether at least one row matches, without reading any column. It uses the same
     * arguments and slot choice as the unsorted branch of get, with no sort order because row
     * order does not affect a count.
     */
    @Override
    public boolean hasAvailable(String key, CacheQuery request) {
        long now = System.currentTimeMillis();
        // Stays false when the query returns a null cursor.
        boolean result = false;
        Cursor c;

        if (request.requiresDefaultSlot()) {
            c = ProviderClient.query(
                    SdkContext.getContext(),
                    decrypt_string.decrypt(new int[]{42587,54,62,47,58,4,56,58,56,51,62}),
                    null,
                    decrypt_string.decrypt(new int[]{55679,26,7,15,22,13,26,32,11,22,18,26,95,65,64,95,62,49,59,95,13,22,11,95,66,64,95,62,49,59,95,12,30,9,26,32,9,26,13,12,22,16,17,95,66,64,95,62,49,59,95,22,12,32,10,12,22,17,24,95,66,95,79}),
                    new String[]{String.valueOf(now), key, String.valueOf(SdkConstants.VERSION_CODE)},
                    null, null, null
            );
        } else {
            c = ProviderClient.query(
                    SdkContext.getContext(),
                    decrypt_string.decrypt(new int[]{6577,220,212,197,208,238,210,208,210,217,212}),
                    null,
                    decrypt_string.decrypt(new int[]{20190,187,166,174,183,172,187,129,170,183,179,187,254,224,225,254,159,144,154,254,172,183,170,254,227,225,254,159,144,154,254,183,173,129,171,173,183,176,185,254,227,254,238}),
                    new String[]{String.valueOf(now), key},
                    null, null, null
            );
        }

        if (c != null) {
            // Any count above zero counts as available, and the cursor is closed right after the
            // count is taken.
            result = c.getCount() > 0;
            c.close();
        }
        return result;
    }
}
