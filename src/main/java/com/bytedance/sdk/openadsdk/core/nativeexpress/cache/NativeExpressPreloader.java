/*
 * Keeps a size-bounded cache of preloaded material content, keyed by preload type plus material
 * URL and tagged with a slot id. preload() reads the material's fields and hands them to a
 * background task that either stores supplied data directly or fetches the content over the
 * network. Each write goes through NativeExpressCache and then trims the cache, evicting the
 * oldest entries by timestamp. getCachedContent() returns stored data and bumps the entry's
 * timestamp so recently read entries survive trimming.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.file.BaseRequest;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.network.NetworkResponse;
import com.bytedance.sdk.component.network.callback.NetCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.net2.AdServices;
import com.bytedance.sdk.openadsdk.core.settings.VideoMaterial;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeExpressPreloader {

    /**
     * Volatile so that the unlocked read in getInstance() sees a fully built instance published by
     * another thread.
     */
    private static volatile NativeExpressPreloader instance;

    /**
     * Error codes used by requestRemote: 1 for a missing URL, key or version, 2 when the body is
     * not valid JSON, and 3 for an empty body, a non-success response or an I/O failure.
     */
    public interface LoadCallback {

        void onSuccess(JSONObject result, String tag);

        void onError(int code, String message, String tag);
    }

    /**
     * Double-checked locking: the fast path skips the lock once the instance exists, and the
     * second check under the lock stops two threads that both saw null from creating two
     * instances.
     */
    public static NativeExpressPreloader getInstance() {

        if (instance != null) {
            return instance;
        }

        synchronized (NativeExpressPreloader.class) {

            if (instance != null) {
                return instance;
            }

            instance = new NativeExpressPreloader();

            return instance;
        }
    }

    // 素材预载
    public void preload(VideoMaterial videoMaterial, String codeId, String preloadType) {

        // A null material is ignored silently, while a material with an empty URL is logged and
        // ignored.
        if (videoMaterial == null) {
            return;
        }

        // The material URL serves as its id and becomes part of the cache key.
        String materialId = videoMaterial.getUrl();

        if (TextUtils.isEmpty(materialId)) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{29524, 1, 19, 0, 49, 57, 36, 56, 53, 32, 49, 25, 53, 58, 53, 51, 49, 38}),
                    decrypt_string.decrypt(new int[]{27041, 210, 192, 215, 196, 129, 212, 198, 196, 207, 129, 213, 196, 204, 209, 205, 192, 213, 196, 129, 196, 211, 211, 206, 211, 129, 155, 129, 213, 204, 209, 232, 197, 129, 200, 210, 129, 196, 204, 209, 213, 216}));
            return;
        }


        String finalPreloadType = preloadType;

        // The key joins the preload type and the material URL with a fixed separator, and
        // getCachedContent builds the same key to find the entry.
        String uniqueKey = preloadType + decrypt_string.decrypt(new int[]{1847, 104}) + materialId;

        // The path is used as the download URL, the name as the stored version and the format as
        // ready-made data. When the data is present, no network request is made.
        final String cacheUrl = videoMaterial.getPath();
        final String vastUrl = videoMaterial.getName();
        final String preloadData = videoMaterial.getFormat();

        // Only for one specific preload type is an empty code id replaced by the SDK default.
        // Other types keep the empty value.
        if (TextUtils.isEmpty(codeId) && finalPreloadType.equals(decrypt_string.decrypt(new int[]{17962, 75, 78}))) {
            codeId = SdkManager.getInstance().getDefaultCodeId();
        }

        final String slotId = codeId;

        // The cache lookup and any save or download run on TaskExecutor, not on the caller's
        // thread, with 10 passed as the task's second argument.
        TaskExecutor.execute(
                new NamedRunnable(decrypt_string.decrypt(new int[]{12376, 43, 57, 46, 61, 13, 31, 61, 54, 12, 61, 53, 40, 52, 57, 44, 61})) {
                    @Override
                    public void run() {
                        checkAndLoad(uniqueKey, cacheUrl, vastUrl, preloadData, slotId);
                    }
                },
                10
        );
    }


    /**
     * Returns null when the key or code id is empty or nothing matches. A hit refreshes the
     * entry's timestamp before its data is returned.
     */
    public String getCachedContent(String preloadType, String materialId, String codeId) {
        MaterialInfo querWhere = findEntry((preloadType + decrypt_string.decrypt(new int[]{45478, 249}) + materialId), codeId);

        if (querWhere == null) {
            return null;
        }

        this.refreshEntry(querWhere);
        return querWhere.getData();
    }

    /**
     * Skips the cache query and returns null when either key part is empty.
     */
    private MaterialInfo findEntry(String uniqueKey, String codeId) {
        MaterialInfo materialEntry = null;

        if (!TextUtils.isEmpty(uniqueKey) && !TextUtils.isEmpty(codeId)) {
            materialEntry = NativeExpressCache.getInstance().queryCache(uniqueKey, codeId);
        }

        return materialEntry;
    }

    /**
     * The existing entry is looked up by the key and vastUrl. With supplied data, the entry is
     * written (overwriting a match only when vastUrl is non-empty). Without data, a match means
     * nothing to do, while a miss triggers a download.
     */
    private void checkAndLoad(String uniqueKey, String cacheUrl, String vastUrl, String preloadData, String codeId) {
        MaterialInfo materialEntry = findEntry(uniqueKey, vastUrl);
        if (materialEntry != null) {

            if (!TextUtils.isEmpty(preloadData)) {
                if (TextUtils.isEmpty(vastUrl)) {
                    return;
                }

                saveEntry(cacheUrl, vastUrl, codeId, preloadData, uniqueKey);
            }
        } else if (TextUtils.isEmpty(preloadData)) {
            // 未缓存，主动请求
            requestRemote(cacheUrl, uniqueKey, vastUrl, codeId, null);
        } else {
            saveEntry(cacheUrl, vastUrl, codeId, preloadData, uniqueKey);
        }
    }

    /**
     * Field mapping matches requestRemote: os holds the URL, packageName the code id, version the
     * vastUrl and id the cache key. The entry is saved with flag false, then the cache is trimmed.
     */
    private void saveEntry(String cacheUrl, String vastUrl, String codeId, String preloadData, String uniqueKey) {
        MaterialInfo materialEntry = new MaterialInfo();

        materialEntry.setOs(cacheUrl).setPackageName(codeId).setData(preloadData).setVersion(vastUrl).setId(uniqueKey).setTime(System.currentTimeMillis());

        NativeExpressCache.getInstance().save(materialEntry, false);

        this.trimCache();
    }

    /**
     * The timestamp is updated on the caller's thread and persisted later on a background task
     * with flag true.
     */
    private void refreshEntry(final MaterialInfo materialEntry) {
        materialEntry.setTime(System.currentTimeMillis());

        TaskExecutor.execute(
                new NamedRunnable(decrypt_string.decrypt(new int[]{31472, 133, 128, 148, 145, 132, 149, 164, 157, 128, 156, 164, 153, 157, 149})) {
                    @Override
                    public void run() {

                        NativeExpressCache.getInstance().save(materialEntry, true);
                    }
                },
                10
        );
    }

    /**
     * Evicts the oldest entries once the count exceeds the configured maximum, cutting the cache
     * down to about three quarters of that maximum.
     */
    private void trimCache() {
        int configCacheCount = SdkContext.getSettings().getMaxCacheCount();

        // A missing or non-positive setting falls back to a limit of 100.
        if (configCacheCount <= 0) {
            configCacheCount = 100;
        }

        List<MaterialInfo> materialEntryListAll = NativeExpressCache.getInstance().loadAll();
        int cacheCount = 0;

        // Nothing is evicted while the count is at or below the limit. For example, 100 entries
        // under a limit of 100 are kept, and only the limit and size are logged.
        if (materialEntryListAll == null || materialEntryListAll.isEmpty() || configCacheCount >= materialEntryListAll.size()) {
            String log = decrypt_string.decrypt(new int[]{65333, 80, 91, 81, 21, 81, 90, 118, 93, 80, 86, 94, 116, 91, 81, 113, 80, 89, 80, 65, 80, 97, 84, 70, 94, 21, 88, 84, 77, 97, 69, 89, 118, 91, 65, 25, 89, 90, 86, 84, 89, 21, 70, 92, 79, 80}) + configCacheCount + decrypt_string.decrypt(new int[]{5652, 56, 52, 90, 97, 121, 118, 113, 102, 52, 123, 114, 52, 96, 113, 121, 100, 120, 117, 96, 113, 103, 52, 119, 97, 102, 102, 113, 122, 96, 120, 109, 52, 103, 96, 123, 102, 113, 112}) + (materialEntryListAll != null ? materialEntryListAll.size() : 0);
            LogUtils.debug(decrypt_string.decrypt(new int[]{18462, 75, 89, 74, 123, 115, 110, 114, 127, 106, 123, 83, 127, 112, 127, 121, 123, 108}), log);
            return;
        }

        // Example: limit 100 and 120 entries give 120 - 75.0 = 45 removals, leaving 75. Limit 10
        // and 11 entries give (int) 3.5 = 3.
        int removeCount = (int) (materialEntryListAll.size() - ((float) configCacheCount) * 0.75f);
        if (removeCount <= 0) {
            return;
        }

        // The TreeMap sorts timestamps as strings, which matches time order only when they have
        // the same digit count. Entries with the same millisecond share a key, so only the last
        // one put can be evicted in this pass.
        Map<String, MaterialInfo> materialEntryMap = new TreeMap<String, MaterialInfo>();
        for (MaterialInfo materialEntry : materialEntryListAll) {
            materialEntryMap.put(String.valueOf(materialEntry.getTime()), materialEntry);
        }

        Set<String> messageIdSet = new HashSet<String>();

        for (Map.Entry<String, MaterialInfo> materialEntryEntry : materialEntryMap.entrySet()) {

            if (materialEntryEntry == null) {
                continue;
            }

            if (cacheCount >= removeCount) {
                break;
            }

            // The counter rises before the null-value check, so a null entry still uses up one of
            // the removals.
            cacheCount++;

            MaterialInfo materialEntry = materialEntryEntry.getValue();

            if (materialEntry == null) {
                continue;
            }

            messageIdSet.add(materialEntry.getId());
        }

        deleteEntries(messageIdSet);
    }

    /**
     * Downloads content from cacheUrl asynchronously and caches it under the key. The callback may
     * be null, and every use of it is guarded.
     */
    private void requestRemote(String cacheUrl, String uniqueKey, String vastUrl, String codeId, final LoadCallback callback) {

        // All three of URL, key and version must be non-empty. Otherwise no request is sent and
        // the callback gets code 1.
        if (!(TextUtils.isEmpty(cacheUrl)) && !(TextUtils.isEmpty(uniqueKey)) && !(TextUtils.isEmpty(vastUrl))) {

            QueryRequest request = AdServices.getInstance().getNetworkClient().newQueryRequest();

            request.setUrl(cacheUrl);

            request.enqueue(new NetCallback() {
                @Override
                public void onResponse(BaseRequest baseRequest, NetworkResponse response) {
                    // A null response ends handling without notifying the callback.
                    if (response == null) {
                        return;
                    }

                    String tag = decrypt_string.decrypt(new int[]{38414, 96, 107, 122});

                    if (response.isSuccess()) {
                        String preloadData = response.getBody();
                        if (TextUtils.isEmpty(preloadData)) {

                            if (callback != null) {
                                callback.onError(3, decrypt_string.decrypt(new int[]{10418, 220, 215, 198, 146, 214, 211, 198, 211, 146, 219, 193, 146, 220, 199, 222, 222}), tag);
                            }

                            return;
                        }

                        // The body is cached and the cache trimmed before any JSON check, so
                        // non-JSON bodies are stored too.
                        MaterialInfo entry = new MaterialInfo()
                                .setId(uniqueKey)
                                .setVersion(vastUrl)
                                .setOs(cacheUrl)
                                .setPackageName(codeId)
                                .setData(preloadData)
                                .setTime(System.currentTimeMillis());

                        NativeExpressCache.getInstance().save(entry, false);

                        NativeExpressPreloader.this.trimCache();

                        if (callback != null) {
                            try {
                                // JSON parsing happens only when a callback exists. On failure the
                                // callback gets code 2 with the raw body appended.
                                JSONObject resultObj = new JSONObject(preloadData);
                                callback.onSuccess(resultObj, tag);
                            } catch (JSONException ignored) {
                                callback.onError(2, decrypt_string.decrypt(new int[]{42235, 139, 154, 137, 136, 158, 219, 145, 136, 148, 149, 219, 158, 131, 152, 158, 139, 143, 146, 148, 149, 219, 159, 154, 143, 154, 219, 146, 136}) + preloadData, tag);
                            }
                        }
                    } else {

                        if (callback != null) {
                            callback.onError(3, decrypt_string.decrypt(new int[]{28143, 129, 138, 155, 207, 140, 128, 139, 138, 207, 138, 157, 157, 128, 157, 207, 140, 128, 139, 138, 207, 134, 156, 207}) + response.getCode() + decrypt_string.decrypt(new int[]{60444, 60, 113, 121, 111, 111, 125, 123, 121, 60, 117, 111, 60}) + response.getMessage(), tag);
                        }
                    }
                }

                @Override
                public void onFailure(BaseRequest baseRequest, IOException e) {

                    if (callback != null) {
                        callback.onError(3, decrypt_string.decrypt(new int[]{1297, 127, 116, 101, 49, 116, 99, 99, 126, 99, 49}) + e.getMessage(), decrypt_string.decrypt(new int[]{464, 190, 181, 164}));
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.onError(1, decrypt_string.decrypt(new int[]{17267, 7, 22, 30, 3, 31, 18, 7, 22, 83, 6, 1, 31, 83, 28, 1, 83, 26, 23, 83, 83, 28, 1, 83, 30, 23, 70, 83, 26, 0, 83, 22, 30, 3, 7, 10}), decrypt_string.decrypt(new int[]{53578, 36, 47, 62}));
            }
        }
    }

    /**
     * Any Throwable from the bulk delete, including runtime errors, is caught and only its message
     * is logged at debug level.
     */
    public void deleteEntries(Set<String> messageIdSet) {
        try {
            NativeExpressCache.getInstance().deleteAll(messageIdSet);
        } catch (Throwable th) {
            String message = th.getMessage();
            LogUtils.debug(decrypt_string.decrypt(new int[]{40467, 70, 84, 71, 118, 126, 99, 127, 114, 103, 118, 94, 114, 125, 114, 116, 118, 97}), message);
        }
    }

    /**
     * An empty code id returns null rather than an empty set. Otherwise, entries matching that
     * slot id are returned.
     */
    public Set<MaterialInfo> getEntriesByKey(String codeId) {
        if (TextUtils.isEmpty(codeId)) {
            return null;
        }

        return NativeExpressCache.getInstance().queryBySlotId(codeId);
    }
}
