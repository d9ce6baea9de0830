/*
 * Keeps MaterialInfo records in three stores that the methods keep in step: an in-memory LruCache
 * guarded by lock, rows read and written through ProviderClient, and a map of TemplateIndex
 * objects whose entries are mirrored into PrefsCache. queryCache and queryBySlotId check memory
 * before using cursor data, and they put any record built from a row into memory. loadAll reads
 * every row, and only on its first call also fills the template map, which the loaded flag tracks.
 * save writes the row, then memory, then the template map and PrefsCache. deleteAll removes each
 * id from all three stores. The single shared instance comes from getInstance.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.component.adexpress.template.model.TemplateIndex;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.PrefsCache;
import com.bytedance.sdk.openadsdk.core.multipro.provider.ProviderClient;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class NativeExpressCache {

    /**
     * Volatile so that the double-checked locking in getInstance never hands out a reference to an
     * object that is only partly built.
     */
    private static volatile NativeExpressCache instance;

    /**
     * Every get, put and remove on memoryCache in this class runs inside synchronized(lock). The
     * one exception is the size check in removeFromMemory.
     */
    private final Object lock = new Object();

    private final LruCache<String, MaterialInfo> memoryCache;

    /**
     * False until the first loadAll call, which reads it and then sets it to true; later loadAll
     * calls therefore skip filling templateCache.
     */
    private AtomicBoolean loaded;

    /**
     * Maps a record id to its TemplateIndex. It is reassigned only when found null, in save and
     * loadAll.
     */
    private volatile ConcurrentHashMap<String, TemplateIndex> templateCache = new ConcurrentHashMap<String, TemplateIndex>();

    /**
     * Read once, in the constructor, as the LruCache maximum. Because sizeOf counts each entry as
     * 1, this caps memory at 20 records. Changing it after the instance exists has no effect on
     * that instance.
     */
    public static int cacheSize = 20;

    private NativeExpressCache() {
        loaded = new AtomicBoolean(false);
        // When a put goes past the limit, LruCache evicts the least recently used entry.
        memoryCache = new LruCache<String, MaterialInfo>(cacheSize) {
            @Override
            protected int sizeOf(String key, MaterialInfo value) {
                // Each entry weighs 1, so the cache limit is a count of entries rather than a byte
                // size.
                return weigh(key, value);
            }

            protected int weigh(String key, MaterialInfo value) {
                // 返回1表示按照LRU规则进行清理
                return 1;
            }
        };
    }

    /**
     * The null check runs once outside the class lock and again inside it, so at most one instance
     * is built even when threads race.
     */
    public static NativeExpressCache getInstance() {
        if (instance == null) {
            synchronized (NativeExpressCache.class) {
                if (instance == null) {
                    instance = new NativeExpressCache();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the cached record for slotId when its version matches sdk. Otherwise it queries the
     * provider with slotId and sdk as selection arguments, caches every row it gets and returns
     * the last one. It returns null for an empty slotId, a null cursor, a missing column, no rows
     * or an exception.
     */
    MaterialInfo queryCache(String slotId, String sdk) {
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }

        MaterialInfo info;
        synchronized (lock) {
            info = memoryCache.get(slotId);
        }
        if (info != null) {
            // TextUtils.equals treats two nulls as equal. Example: cached version "a" and sdk "b"
            // drop the entry, and the method returns null without querying the provider.
            if (!TextUtils.equals(sdk, info.getVersion())) {
                //说明SDK版本不同，删除原来的
                removeFromMemory(slotId);
                return null;
            }
            return info;
        }

        //数据库查询
        Cursor cursor = ProviderClient.query(SdkContext.getContext(),
                decrypt_string.decrypt(new int[]{50551, 2, 16, 18, 25, 40, 3, 18, 26, 7, 27, 22, 3, 18}), null, decrypt_string.decrypt(new int[]{36469, 28, 17, 72, 74, 85, 52, 59, 49, 85, 24, 17, 64, 72, 74}), new String[]{slotId, sdk}, null, null, null);
        // A null cursor is treated as no match.
        if (cursor == null) {
            return null;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int idNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{44181, 252, 241}));
                    int tempNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64068, 41, 32, 113}));
                    int osNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{47635, 102, 97, 127}));
                    int sdkNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{28091, 223, 218, 207, 218}));
                    int timeNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{13411, 22, 19, 7, 2, 23, 6, 60, 23, 10, 14, 6}));
                    // Returning from inside try still runs the finally block, so the cursor is
                    // closed. Records already cached from earlier rows stay in memory.
                    if (idNo == -1 || tempNo == -1 || osNo == -1 || timeNo == -1 || sdkNo == -1) {
                        return null;
                    }
                    // This column is optional; when it is absent the package name stays null.
                    int packName = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{62148, 182, 173, 176}));
                    String id = cursor.getString(idNo);
                    String temp = cursor.getString(tempNo);
                    String os = cursor.getString(osNo);
                    String sdkVt = cursor.getString(sdkNo);
                    String pkn = packName != -1 ? cursor.getString(packName) : null;
                    Long time = cursor.getLong(timeNo);
                    // The version comes from the tempNo column and the data from the sdkNo column.
                    // These are the same pairings that save uses when it writes the row.
                    info = new MaterialInfo().setId(id)
                            .setVersion(temp)
                            .setData(sdkVt)
                            .setOs(os)
                            .setPackageName(pkn)
                            .setTime(time);
                    synchronized (lock) {
                        // Keyed by the row's own id value, not by the slotId argument.
                        memoryCache.put(id, info);
                    }
                } while (cursor.moveToNext());
                // 多行时返回最后一行
                return info;
            }
        } catch (Throwable t) {
            // Any failure while reading is logged, and the method falls through to return null.
            LogUtils.e(decrypt_string.decrypt(new int[]{59809, 244, 230, 245, 204, 209, 205, 229, 195, 233, 196, 205, 209, 196, 211}), decrypt_string.decrypt(new int[]{50021, 2, 0, 17, 34, 2, 0, 11, 49, 0, 8, 21, 9, 4, 17, 0, 69, 0, 23, 23, 10, 23}), t);
        } finally {
            cursor.close();
        }
        return null;
    }

    /**
     * Writes info to the provider, updating the row when one with the same id exists and inserting
     * otherwise, then caches it in memory. Unless removeOld is true, it also records a
     * TemplateIndex and updates PrefsCache, first deleting the old template id read from the
     * existing row. Null info or an empty id does nothing.
     */
    void save(MaterialInfo info, boolean removeOld) {
        if (info == null) {
            return;
        }

        if (TextUtils.isEmpty(info.getId())) {
            return;
        }

        String oldTemplateId = null;
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{61125, 176, 162, 160, 171, 154, 177, 160, 168, 181, 169, 164, 177, 160}), null, decrypt_string.decrypt(new int[]{41741, 100, 105, 48, 50}), new String[]{info.getId()}, null, null, null);
        // Despite its name, insert is true when a row with this id already exists; that case takes
        // the update branch below.
        boolean insert = cursor != null && cursor.getCount() > 0;
        try {
            if (insert) {
                if (cursor.moveToFirst()) {
                    // Any throwable while reading the old value is swallowed, which leaves
                    // oldTemplateId null so that no PrefsCache delete happens later.
                    int templateNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{11592, 58, 33, 60}));
                    oldTemplateId = cursor.getString(templateNo);
                }
            }
        } catch (Throwable t) {
            // ignore
        } finally {
            // Closing is wrapped separately so that a failure there cannot stop the write that
            // follows.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Throwable t) {
                    // ignore
                }
            }
        }


        // These values go under the same column names the query methods read. Version and data map
        // to the same columns as there.
        ContentValues values = new ContentValues();

        values.put(decrypt_string.decrypt(new int[]{59106, 139, 134}), info.getId());
        values.put(decrypt_string.decrypt(new int[]{18245, 40, 33, 112}), info.getVersion());
        values.put(decrypt_string.decrypt(new int[]{38659, 118, 113, 111}), info.getOs());
        values.put(decrypt_string.decrypt(new int[]{39459, 71, 66, 87, 66}), info.getData());
        values.put(decrypt_string.decrypt(new int[]{29180, 142, 149, 136}), info.getPackageName());
        values.put(decrypt_string.decrypt(new int[]{3727, 250, 255, 235, 238, 251, 234, 208, 251, 230, 226, 234}), info.getTime());

        if (insert) {
            ProviderClient.update(SdkContext.getContext(), decrypt_string.decrypt(new int[]{2792, 157, 143, 141, 134, 183, 156, 141, 133, 152, 132, 137, 156, 141}), values, decrypt_string.decrypt(new int[]{48388, 109, 96, 57, 59}), new String[]{info.getId()});
        } else {
            ProviderClient.insert(SdkContext.getContext(), decrypt_string.decrypt(new int[]{30225, 100, 118, 116, 127, 78, 101, 116, 124, 97, 125, 112, 101, 116}), values);
        }
        // Memory is updated whatever the provider call did, so the next queryCache sees this
        // record.
        synchronized (lock) {
            memoryCache.put(info.getId(), info);
        }

        // When removeOld is true, templateCache and PrefsCache are left unchanged.
        if (removeOld) {
            return;
        }

        try {
            // Created when the instance is built; this check only guards against a missing map.
            if (this.templateCache == null) {
                this.templateCache = new ConcurrentHashMap<String, TemplateIndex>();
            }

            // The index is built from package name, id and version, and it replaces any earlier
            // entry for the same id.
            TemplateIndex index = new TemplateIndex(info.getPackageName(), info
                    .getId(), info.getVersion());
            this.templateCache.put(info.getId(), index);

            // The previous template id is deleted from PrefsCache before the new index is stored.
            if (oldTemplateId != null) {
                PrefsCache.getInstance().delete(oldTemplateId, index.getTemplateKey(), true);
            }

            // Any exception from the template steps is swallowed, after the row and memory have
            // already been written.
            PrefsCache.getInstance().update(info.getPackageName(), index, true);

        } catch (Throwable t) {
        }
    }


    /**
     * Reads all rows, returns them as new MaterialInfo objects, and puts each one in memory under
     * its id. It returns an empty list when the cursor is null. On the first call only, it adds a
     * TemplateIndex for each id not yet in templateCache.
     */
    List<MaterialInfo> loadAll() {
        // Reading and then setting the flag means only the call that sees false takes the template
        // branch below.
        boolean loadMemory = loaded.get();
        loaded.set(true);
        List<MaterialInfo> results = new ArrayList<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{16706, 55, 37, 39, 44, 29, 54, 39, 47, 50, 46, 35, 54, 39}), null, null, null, null, null, null);
        if (cursor == null) {
            return results;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int idNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{39270, 15, 2}));
                    int tempNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{21465, 180, 189, 236}));
                    int osNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{19884, 217, 222, 192}));
                    int sdkNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{42547, 87, 82, 71, 82}));
                    int timeNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{23404, 25, 28, 8, 13, 24, 9, 51, 24, 5, 1, 9}));
                    // Inside a do-while, continue jumps to moveToNext, so a row missing a column
                    // is skipped without ending the loop.
                    if (idNo == -1 || tempNo == -1 || osNo == -1 || timeNo == -1 || sdkNo == -1) {
                        continue;
                    }
                    int packName = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{64510, 140, 151, 138}));
                    String pkn = packName != -1 ? cursor.getString(packName) : null;

                    String id = cursor.getString(idNo);
                    String temp = cursor.getString(tempNo);
                    String os = cursor.getString(osNo);
                    String sdkVt = cursor.getString(sdkNo);
                    Long time = cursor.getLong(timeNo);

                    MaterialInfo info = new MaterialInfo().setId(id)
                            .setVersion(temp)
                            .setOs(os)
                            .setData(sdkVt)
                            .setPackageName(pkn)
                            .setTime(time);

                    results.add(info);
                    synchronized (lock) {
                        memoryCache.put(id, info);
                    }
                    // Entries that save already placed in templateCache are kept, not overwritten.
                    if (!loadMemory) {
                        if (templateCache == null) {
                            templateCache = new ConcurrentHashMap<String, TemplateIndex>();
                        }
                        if (id != null) {
                            if (!templateCache.containsKey(id)) {
                                TemplateIndex index = new TemplateIndex(pkn, id, temp);
                                templateCache.put(id, index);
                            }
                        }
                    }


                } while (cursor.moveToNext());
            }

        } catch (Throwable t) {
            // A failure is logged, and the rows read before it are still returned.
            LogUtils.e(decrypt_string.decrypt(new int[]{36546, 151, 133, 150, 175, 178, 174, 134, 160, 138, 167, 174, 178, 167, 176}), decrypt_string.decrypt(new int[]{2527, 184, 186, 171, 138, 184, 186, 177, 139, 186, 178, 175, 179, 190, 171, 186, 255, 186, 173, 173, 176, 173}), t);
        } finally {
            cursor.close();
        }

        return results;
    }

    //数据库读取
    Set<MaterialInfo> queryBySlotId(String slotId) {
        // Returns null for an empty slotId. Otherwise it returns a set, possibly empty, of records
        // whose rows match slotId, each taken from memory if present or else built from the row
        // and cached.
        if (TextUtils.isEmpty(slotId)) {
            return null;
        }
        Set<MaterialInfo> infoSet = new HashSet<>();
        Cursor cursor = ProviderClient.query(SdkContext.getContext(), decrypt_string.decrypt(new int[]{17043, 230, 244, 246, 253, 204, 231, 246, 254, 227, 255, 242, 231, 246}), null, decrypt_string.decrypt(new int[]{62990, 124, 103, 122, 51, 49}), new String[]{slotId}, null, null, null);
        if (cursor == null) {
            return infoSet;
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int idNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{3501, 196, 201}));
                    // Rows without the id column, or with an empty id, add nothing.
                    if (idNo != -1) {
                        String id = cursor.getString(idNo);
                        if (TextUtils.isEmpty(id)) {
                            continue;
                        }

                        MaterialInfo info;
                        synchronized (lock) {
                            info = memoryCache.get(id);
                        }
                        // A cached record is reused as is; its cached fields are returned and the
                        // row's other columns are not read.
                        if (info != null) {
                            infoSet.add(info);
                            continue;
                        }

                        info = new MaterialInfo();
                        // A row with no value in this column is skipped, so only rows with
                        // non-empty data are turned into records.
                        int templateIdLocation = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{547, 71, 66, 87, 66}));
                        if (templateIdLocation == -1) {
                            continue;
                        }
                        String tempId = cursor.getString(templateIdLocation);
                        if (TextUtils.isEmpty(tempId)) {
                            continue;
                        }
                        info.setData(tempId);
                        info.setId(id);
                        // The package name is set to the slotId argument, not read from a column.
                        info.setPackageName(slotId);

                        int versionNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{16465, 60, 53, 100}));
                        int osNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{47078, 147, 148, 138}));
                        int tiNo = cursor.getColumnIndex(decrypt_string.decrypt(new int[]{36234, 255, 250, 238, 235, 254, 239, 213, 254, 227, 231, 239}));
                        // Version, os and time are optional here; when a column is absent the
                        // field keeps its default.
                        if (versionNo != -1) {
                            info.setVersion(cursor.getString(versionNo));
                        }
                        if (osNo != -1) {
                            info.setOs(cursor.getString(osNo));
                        }

                        if (tiNo != -1) {
                            info.setTime(Long.valueOf(cursor.getLong(tiNo)));
                        }
                        infoSet.add(info);
                        synchronized (lock) {
                            memoryCache.put(id, info);
                        }

                    }
                } while (cursor.moveToNext());
            }

        } catch (Throwable t) {
            // Errors are logged, and the set built so far is returned.
            LogUtils.e(decrypt_string.decrypt(new int[]{37396, 65, 83, 64, 121, 100, 120, 80, 118, 92, 113, 120, 100, 113, 102}), decrypt_string.decrypt(new int[]{26204, 59, 57, 40, 9, 59, 57, 50, 8, 57, 49, 44, 48, 61, 40, 57, 26, 51, 46, 49, 14, 53, 40, 124, 57, 46, 46, 51, 46}), t);
        } finally {
            cursor.close();
        }
        return infoSet;
    }

    /**
     * For each id, it removes the record from memory, deletes its provider row and drops its
     * template. A null or empty set does nothing.
     */
    void deleteAll(Set<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return;
        }
        String[] arrIds = ids.toArray(new String[ids.size()]);
        if (arrIds.length > 0) {
            for (int i = 0; i < arrIds.length; i++) {
                removeFromMemory(arrIds[i]);
                // Each id is deleted with its own provider call, using the id as the selection
                // argument.
                ProviderClient.delete(SdkContext.getContext(), decrypt_string.decrypt(new int[]{37463, 34, 48, 50, 57, 8, 35, 50, 58, 39, 59, 54, 35, 50}), decrypt_string.decrypt(new int[]{56842, 99, 110, 55, 53}), new String[]{arrIds[i]});
                removeTemplate(arrIds[i]);
            }
        }


    }

    /**
     * 删除模板
     */
    void removeTemplate(String slotId) {
        // Acts only when templateCache holds an entry for slotId. The PrefsCache delete runs only
        // when that entry has a non-empty template id, and the map entry is removed either way.
        // Exceptions are swallowed.
        try {
            if (this.templateCache != null && !this.templateCache.isEmpty()) {
                TemplateIndex index = this.templateCache.get(slotId);
                if (index == null) return;
                String templateId = index.getTemplateId();
                if (!TextUtils.isEmpty(templateId)) {
                    PrefsCache.getInstance().delete(templateId, slotId, true);
                }

                this.templateCache.remove(slotId);
            }
        } catch (Throwable t) {
        }
    }

    private void removeFromMemory(String slotId) {
        if (TextUtils.isEmpty(slotId)) {
            return;
        }
        // The size check runs outside the lock; a cache that is empty at that moment returns
        // early.
        if (memoryCache.size() <= 0) {
            return;
        }
        synchronized (lock) {
            memoryCache.remove(slotId);
        }
    }

    /**
     * Concatenates fixed fragments in a set order and returns the resulting statement text.
     */
    public static String buildTableSql() {
        StringBuilder sql = new StringBuilder();
        sql.append(decrypt_string.decrypt(new int[]{10369, 194, 211, 196, 192, 213, 196, 161, 213, 192, 195, 205, 196, 161, 200, 199, 161, 207, 206, 213, 161, 196, 217, 200, 210, 213, 210, 161}));
        sql.append(decrypt_string.decrypt(new int[]{27687, 82, 64, 66, 73, 120, 83, 66, 74, 87, 75, 70, 83, 66}));
        sql.append(decrypt_string.decrypt(new int[]{12698, 186, 178, 197, 243, 254, 186, 211, 212, 206, 223, 221, 223, 200, 186, 202, 200, 211, 215, 219, 200, 195, 186, 209, 223, 195, 186, 219, 207, 206, 213, 211, 212, 217, 200, 223, 215, 223, 212, 206, 182}));
        sql.append(decrypt_string.decrypt(new int[]{13847, 126, 115}));
        sql.append(decrypt_string.decrypt(new int[]{21674, 138, 254, 239, 242, 254, 138, 255, 228, 227, 251, 255, 239, 134}));
        sql.append(decrypt_string.decrypt(new int[]{62459, 150, 159, 206}));
        sql.append(decrypt_string.decrypt(new int[]{29854, 190, 202, 219, 198, 202, 190, 178}));
        sql.append(decrypt_string.decrypt(new int[]{4569, 172, 171, 181}));


        // This same fragment is appended three times, each time before a column fragment.
        sql.append(decrypt_string.decrypt(new int[]{6659, 35, 87, 70, 91, 87, 35, 47, 35}));
        sql.append(decrypt_string.decrypt(new int[]{35826, 150, 147, 134, 147}));
        sql.append(decrypt_string.decrypt(new int[]{6659, 35, 87, 70, 91, 87, 35, 47, 35}));
        sql.append(decrypt_string.decrypt(new int[]{41186, 144, 139, 150}));
        sql.append(decrypt_string.decrypt(new int[]{6659, 35, 87, 70, 91, 87, 35, 47, 35}));
        sql.append(decrypt_string.decrypt(new int[]{13676, 25, 28, 8, 13, 24, 9, 51, 24, 5, 1, 9}));
        sql.append(decrypt_string.decrypt(new int[]{21558, 22, 98, 115, 110, 98}));
        sql.append(decrypt_string.decrypt(new int[]{7920, 217}));
        return sql.toString();
    }
}
