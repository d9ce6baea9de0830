/*
 * Keeps a size-bounded store of template resource records and decides how to fill each new record.
 * prefetch queues storeTemplate on a background executor, while storeTemplateWithCallback does the
 * same work on the caller's thread and reports the outcome. Each path either saves the caller's
 * metadata directly or first fetches a JSON descriptor from resourceUrl to get the remote URL,
 * checksum and version. Every save goes through the record store singleton and is followed by
 * trimCache, which evicts the records with the oldest update times. Both store methods synchronize
 * on the single instance, so two stores never interleave their check-then-save steps.
 */
package com.bytedance.sdk.component.adexpress.template.cache;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.cache2.TemplateCache;
import com.bytedance.sdk.component.adexpress.cache2.StoredTemplate;
import com.bytedance.sdk.component.adexpress.cache2.TemplateRecordStore;
import com.bytedance.sdk.component.adexpress.cache2.TemplateCacheHelper;
import com.bytedance.sdk.component.adexpress.template.model.ResourceRecord;
import com.bytedance.sdk.component.adexpress.template.model.TemplateInfo;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.adexpress.template.config.AdConfig;
import com.bytedance.sdk.component.adexpress.template.config.AdConfigHolder;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.download.file.QueryRequest;
import com.bytedance.sdk.component.download.HttpResponse;
import com.bytedance.sdk.component.utils.Logger;

import java.util.List;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TemplateManager {
    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile TemplateManager instance;

    private AtomicBoolean cleaning = new AtomicBoolean(false);

    private TemplateManager() {
    }

    /**
     * Lazily creates the one instance with double-checked locking; only the first callers that
     * find it null contend for the class lock.
     */
    public static TemplateManager getInstance() {
        if (instance == null) {
            synchronized (TemplateManager.class) {
                if (instance == null) {
                    instance = new TemplateManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null or empty ids return null without touching the store, so the store methods treat such an
     * id as having no existing record.
     */
    public ResourceRecord getTemplate(String templateId) {
        if (TextUtils.isEmpty(templateId)) {
            return null;
        }
        return TemplateRecordStore.getInstance().getTemplate(templateId);
    }

    /**
     * Unlike getTemplate, the tag is passed to the store unchecked, empty or null included.
     */
    public Set<ResourceRecord> getTemplates(String tag) {
        return TemplateRecordStore.getInstance().getTemplatesForKey(tag);
    }

    // Drops the oldest records once the limit is exceeded, keeping about three quarters of the limit.
    private void trimCache() {
        // With no config loaded, no eviction happens at all.
        if (AdConfigHolder.getInstance().getConfig() != null) {
            int maxCacheSize = AdConfigHolder.getInstance().getConfig().getMaxCacheSize();
            // A zero or negative configured limit falls back to 100 records.
            if (maxCacheSize <= 0) {
                maxCacheSize = 100;
            }

            List<ResourceRecord> resourceRecords = TemplateRecordStore.getInstance().getAllTemplates();
            // Nothing is evicted while the record count is at or below the limit; an empty or null
            // list also just logs and returns.
            if (resourceRecords == null || resourceRecords.isEmpty() || maxCacheSize >= resourceRecords.size()) {
                int total = resourceRecords != null ? resourceRecords.size() : 0;
                Logger.debug(com.common.decrypt_string.decrypt(new int[]{27809, 245, 204, 209, 205, 229, 200, 199, 199, 236, 192, 207, 192, 198, 196, 211}), com.common.decrypt_string.decrypt(new int[]{12096, 37, 46, 36, 96, 36, 47, 3, 40, 37, 35, 43, 1, 46, 36, 4, 37, 44, 37, 52, 37, 20, 33, 51, 43, 96, 45, 33, 56, 20, 48, 44, 3, 46, 52, 108, 44, 47, 35, 33, 44, 96, 51, 41, 58, 37}) + maxCacheSize + com.common.decrypt_string.decrypt(new int[]{29376, 236, 224, 142, 181, 173, 162, 165, 178, 224, 175, 166, 224, 180, 165, 173, 176, 172, 161, 180, 165, 179, 224, 163, 181, 178, 178, 165, 174, 180, 172, 185, 224, 179, 180, 175, 178, 165, 164}) + total);
                return;
            }

            // Records are grouped by update time, so records sharing a timestamp are all kept as
            // candidates for removal.
            java.util.Map<Long, List<ResourceRecord>> sortedMap = new TreeMap<>();
            // TreeMap keeps update times in ascending order, so the loop below visits the oldest
            // buckets first, and records inside a bucket keep the order the store returned them
            // in.
            for (ResourceRecord record : resourceRecords) {
                List<ResourceRecord> bucket = sortedMap.get(record.getUpdateTime());
                if (bucket == null) {
                    bucket = new java.util.ArrayList<>();
                    sortedMap.put(record.getUpdateTime(), bucket);
                }
                bucket.add(record);
            }

            // Removes enough records to fall to three quarters of the limit; for example, 130
            // records with a limit of 100 gives 130 - 75 = 55. The float result is truncated, so
            // with a limit of 101 it is 130 - 75.75 = 54.25, which becomes 54.
            int removeCount = (int) (resourceRecords.size() - (maxCacheSize * 0.75f));

            int count = 0;
            java.util.HashSet<String> idsToDelete = new java.util.HashSet<>();

            // Records are counted until removeCount is reached. A null record uses up a count
            // without adding an id, and duplicate template keys collapse in the set, so fewer than
            // removeCount ids may be deleted.
            for (java.util.Map.Entry<Long, List<ResourceRecord>> entry : sortedMap.entrySet()) {
                for (ResourceRecord record : entry.getValue()) {
                    if (entry != null && count < removeCount) {
                        count++;
                        entry.getKey();
                        if (record == null) {
                            continue;
                        }
                        idsToDelete.add(record.getTemplateKey());
                    }
                }
            }

            // Deleting through removeTemplates means any failure in the store is logged rather
            // than thrown back to the save path.
            removeTemplates(idsToDelete);
            cleaning.set(false);
        }
    }

    /**
     * Reports onFailure when there is no config, no response, an unsuccessful response, a null
     * body or an unparsable body. It never calls onSuccess, which is left to the caller after it
     * has validated the fields. The callback must not be null.
     */
    private JSONObject fetchJsonWithCallback(String url, LoadCallback callback) {
        if (AdConfigHolder.getInstance().getConfig() == null) {
            callback.onFailure();
            return null;
        }

        QueryRequest request = AdConfigHolder.getInstance().getConfig().createRequest();
        request.setUrl(url);

        // The request runs synchronously and blocks the calling thread until it returns.
        HttpResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        callback.onFailure();
        return null;
    }

    /**
     * Same fetch as fetchJsonWithCallback, but every failure simply yields null with no
     * notification.
     */
    private JSONObject fetchJson(String url) {
        AdConfig config = AdConfigHolder.getInstance().getConfig();
        if (config == null) {
            return null;
        }

        QueryRequest request = config.createRequest();
        request.setUrl(url);

        HttpResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * Checks the input, resolves the cache directory and returns at once; the storing, network
     * fetch included, happens later on the task executor. An empty cacheDir is replaced by the
     * config's default directory, or by a built-in value when no config is loaded.
     */
    public void prefetch(TemplateInfo templateInfo, String cacheDir) {
        String TAG = com.common.decrypt_string.decrypt(new int[]{13826, 86, 111, 114, 110, 70, 107, 100, 100, 79, 99, 108, 99, 101, 103, 112});
        if (templateInfo == null) {
            Logger.warn(TAG, com.common.decrypt_string.decrypt(new int[]{45982, 237, 255, 232, 251, 202, 251, 243, 238, 242, 255, 234, 251, 190, 251, 236, 236, 241, 236, 164, 190, 234, 238, 242, 215, 240, 248, 241, 190, 163, 163, 190, 240, 235, 242, 242}));
            return;
        }

        // Fields are copied into finals at call time so the runnable captures them as they are
        // now.
        final String templateId = templateInfo.templateId;
        final String resourceUrl = templateInfo.resourceUrl;
        final String remoteUrl = templateInfo.remoteUrl;
        final String version = templateInfo.version;
        final String checksum = templateInfo.checksum;
        String defaultCacheDir = AdConfigHolder.getInstance().getConfig() != null
                ? AdConfigHolder.getInstance().getConfig().getDefaultCacheDir()
                : com.common.decrypt_string.decrypt(new int[]{45876});
        final String finalCacheDir = TextUtils.isEmpty(cacheDir) ? defaultCacheDir : cacheDir;

        if (TextUtils.isEmpty(templateId)) {
            Logger.warn(TAG, com.common.decrypt_string.decrypt(new int[]{39032, 11, 25, 14, 29, 44, 29, 21, 8, 20, 25, 12, 29, 88, 29, 10, 10, 23, 10, 66, 12, 21, 8, 49, 28, 88, 17, 11, 88, 29, 21, 8, 12, 1}));
            return;
        }

        TaskExecutor.execute(new NamedRunnable(com.common.decrypt_string.decrypt(new int[]{32570, 73, 91, 76, 95, 110, 95, 87, 74, 86, 91, 78, 95})) {
            @Override
            public void run() {
                storeTemplate(templateId, resourceUrl, remoteUrl, version, checksum, finalCacheDir);
            }
        }, 10);
    }

    /**
     * When a record already exists, it is replaced only if both version and remoteUrl are given,
     * and is otherwise left as is. A new template missing either one has its details fetched from
     * resourceUrl; with both present, it is saved directly.
     */
    private synchronized void storeTemplate(String templateId, String resourceUrl, String remoteUrl, String version, String checksum, String cacheDir) {
        if (getTemplate(templateId) != null) {
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(remoteUrl)) {
                return;
            }
            insertTemplate(cacheDir, templateId, remoteUrl, resourceUrl, version, checksum);
        } else if (TextUtils.isEmpty(version)) {
            storeTemplateFromCache(resourceUrl, cacheDir, templateId);
        } else if (TextUtils.isEmpty(remoteUrl)) {
            storeTemplateFromCache(resourceUrl, cacheDir, templateId);
        } else {
            insertTemplate(cacheDir, templateId, remoteUrl, resourceUrl, version, checksum);
        }

        // The template cache refresh runs on every call, even when nothing was stored, provided
        // templates are not loaded yet or the checksum's resource is present.
        boolean hasResource = StoredTemplate.checkResource(checksum);
        if (!TemplateCacheHelper.isTemplateLoaded() || hasResource) {
            TemplateCache.getInstance().updateTemplates(true);
        }
    }

    /**
     * Fetches the descriptor from resourceUrl and saves a record only if the remote URL, checksum
     * and version are all non-empty; every failure returns silently.
     */
    private void storeTemplateFromCache(String resourceUrl, String cacheDir, String templateId) {
        if (TextUtils.isEmpty(resourceUrl)) {
            return;
        }

        JSONObject object = fetchJson(resourceUrl);
        if (object != null) {
            // optString returns an empty string for missing keys, so an absent field is rejected
            // by the emptiness check below.
            String remoteUrl = object.optString(com.common.decrypt_string.decrypt(new int[]{65430, 251, 242, 163}));
            String checksum = object.optString(com.common.decrypt_string.decrypt(new int[]{46148, 50, 33, 54, 55, 45, 43, 42}));
            String version = object.optString(com.common.decrypt_string.decrypt(new int[]{42791, 67, 70, 83, 70}));

            if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(checksum) || TextUtils.isEmpty(version)) {
                return;
            }

            // The current time becomes the update time that trimCache sorts by, so a record saved
            // now is among the last to be evicted.
            ResourceRecord record = new ResourceRecord()
                    .setCacheDir(cacheDir)
                    .setTemplateKey(templateId)
                    .setRemoteUrl(remoteUrl)
                    .setResourceUrl(resourceUrl)
                    .setVersion(version)
                    .setChecksum(checksum)
                    .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

            // Saving before trimming counts the new record toward the limit.
            TemplateRecordStore.getInstance().saveTemplate(record, false);
            trimCache();

            boolean hasResource = StoredTemplate.checkResource(checksum);
            if (hasResource) {
                record.setChecksum(checksum);
                TemplateCache.getInstance().updateTemplates(true);
            }
        }
    }

    /**
     * Each path through storeTemplateWithCallback reports exactly one of these two calls.
     */
    public interface LoadCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Uses the same decision table as storeTemplate, but any network fetch runs on the caller's
     * thread while holding the instance lock. An existing record that is not updated still counts
     * as success.
     */
    public synchronized void storeTemplateWithCallback(String templateId, String resourceUrl, String remoteUrl, String version, String checksum, String cacheDir, LoadCallback callback) {
        if (getTemplate(templateId) != null) {
            if (TextUtils.isEmpty(version) || TextUtils.isEmpty(remoteUrl)) {
                callback.onSuccess();
                return;
            }
            insertTemplate(cacheDir, templateId, remoteUrl, resourceUrl, version, checksum);
            callback.onSuccess();
        } else if (TextUtils.isEmpty(version)) {
            storeTemplateFromNetwork(resourceUrl, cacheDir, templateId, callback);
        } else if (TextUtils.isEmpty(remoteUrl)) {
            storeTemplateFromNetwork(resourceUrl, cacheDir, templateId, callback);
        } else {
            insertTemplate(cacheDir, templateId, remoteUrl, resourceUrl, version, checksum);
            callback.onSuccess();
        }

        // The cache refresh runs after the callback has already fired, so callers cannot assume
        // the cache is refreshed when notified.
        boolean hasResource = StoredTemplate.checkResource(checksum);
        if (!TemplateCacheHelper.isTemplateLoaded() || hasResource) {
            TemplateCache.getInstance().updateTemplates(true);
        }
    }

    /**
     * Saves the caller's values as given; unlike the fetch paths, it does not require a checksum
     * or resourceUrl.
     */
    private void insertTemplate(String cacheDir, String templateId, String remoteUrl, String resourceUrl, String version, String checksum) {
        ResourceRecord record = new ResourceRecord()
                .setCacheDir(cacheDir)
                .setTemplateKey(templateId)
                .setRemoteUrl(remoteUrl)
                .setResourceUrl(resourceUrl)
                .setVersion(version)
                .setChecksum(checksum)
                .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

        TemplateRecordStore.getInstance().saveTemplate(record, false);
        trimCache();
    }

    /**
     * Reports failure for an empty resourceUrl, a failed fetch, a missing descriptor field, no
     * monitor or an empty template key. If the fetch fails, fetchJsonWithCallback has already
     * reported failure, so nothing more is called here.
     */
    private void storeTemplateFromNetwork(String resourceUrl, String cacheDir, String templateId, LoadCallback callback) {
        if (TextUtils.isEmpty(resourceUrl)) {
            callback.onFailure();
            return;
        }

        JSONObject object = fetchJsonWithCallback(resourceUrl, callback);
        if (object != null) {
            String remoteUrl = object.optString(com.common.decrypt_string.decrypt(new int[]{25934, 35, 42, 123}));
            String checksum = object.optString(com.common.decrypt_string.decrypt(new int[]{14603, 125, 110, 121, 120, 98, 100, 101}));
            String version = object.optString(com.common.decrypt_string.decrypt(new int[]{27340, 168, 173, 184, 173}));

            if (TextUtils.isEmpty(remoteUrl) || TextUtils.isEmpty(checksum) || TextUtils.isEmpty(version)) {
                callback.onFailure();
                return;
            }

            ResourceRecord record = new ResourceRecord()
                    .setCacheDir(cacheDir)
                    .setTemplateKey(templateId)
                    .setRemoteUrl(remoteUrl)
                    .setResourceUrl(resourceUrl)
                    .setVersion(version)
                    .setChecksum(checksum)
                    .setUpdateTime(Long.valueOf(System.currentTimeMillis()));

            // Storing also requires a monitor from the config holder; without one, nothing is
            // saved and failure is reported.
            if (record == null || AdConfigHolder.getInstance().getMonitor() == null) {
                callback.onFailure();
                return;
            }

            // Needed because an empty templateId passes the earlier getTemplate check, which
            // returns null for it.
            if (TextUtils.isEmpty(record.getTemplateKey())) {
                callback.onFailure();
                return;
            }

            TemplateRecordStore.getInstance().saveTemplate(record, false);
            trimCache();

            // onSuccess is reported whether or not the checksum's resource exists; only the cache
            // refresh depends on it.
            boolean hasResource = StoredTemplate.checkResource(checksum);
            if (hasResource) {
                record.setChecksum(checksum);
                TemplateCache.getInstance().updateTemplates(true);
            }
            callback.onSuccess();
        }
    }

    /**
     * Any Throwable from the store, errors included, is caught and logged with its message, so the
     * caller never sees a deletion failure.
     */
    public void removeTemplates(Set<String> templateIds) {
        try {
            TemplateRecordStore.getInstance().deleteTemplates(templateIds);
        } catch (Throwable e) {
            String msg = e.getMessage();
            Logger.debug(com.common.decrypt_string.decrypt(new int[]{10165, 225, 216, 197, 217, 241, 220, 211, 211, 248, 212, 219, 212, 210, 208, 199}), msg);
        }
    }
}
