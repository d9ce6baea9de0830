package com.ralnevan.insight.upload;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralnevan.insight.IoUtils;
import com.ralnevan.insight.Npth;
import com.ralnevan.insight.SdkContext;
import com.ralnevan.insight.entity.CommonParams;
import com.ralnevan.insight.entity.CrashEntity;
import com.ralnevan.insight.entity.EnsureEntity;
import com.ralnevan.insight.runtime.CallbackRegistry;
import com.ralnevan.insight.runtime.ConfigStore;
import com.ralnevan.insight.runtime.TaskExecutor;
import com.ralnevan.insight.runtime.TaskScheduler;
import com.ralnevan.insight.runtime.report.ReportManager;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Collects crash entries per key and turns them into stored payloads in batches. Entries are
 * cached per key and group until callbacks are ready, and queued per key after that.
 */
public final class UploadQueue {
    private final TaskScheduler scheduler;
    private volatile boolean running = false;
    private static final int BATCH_SIZE = 30;
    private static volatile UploadQueue instance;
    private static final HashMap<Object, HashMap<String, ConcurrentLinkedQueue<EnsureEntity>>> pending = new HashMap<>();
    private static final ConcurrentHashMap<Object, ConcurrentLinkedQueue<EnsureEntity>> queues = new ConcurrentHashMap<>();
    /**
     * Reschedules itself every 30 s. Returning early while uploads are stopped ends the cycle,
     * since nothing posts it again.
     */
    private Runnable flushTask = new Runnable() {
        @Override
        public final void run() {
            if (Npth.isStopUpload()) {
                return;
            }
            // Moves cached entries into the queues first, so they go out in the same pass as newer
            // ones.
            if (!pending.isEmpty() && CallbackRegistry.isReady()) {
                drainCache();
            }
            uploadAll();
            scheduler.postDelayed(flushTask, 30000L);
        }
    };

    private UploadQueue() {
        scheduler = TaskExecutor.getScheduler();
    }

    public static UploadQueue getInstance() {
        if (instance == null) {
            synchronized (UploadQueue.class) {
                if (instance == null) {
                    instance = new UploadQueue();
                }
            }
        }
        return instance;
    }

    public static void report(EnsureEntity ensureEntity) {
        reportWithKey(SdkContext.getDefaultKey(), ensureEntity);
    }

    /**
     * A null key falls back to the default key.
     */
    public static void reportWithKey(Object requestedKey, EnsureEntity ensureEntity) {
        final Object originalKey;
        Handler handler = TaskExecutor.getScheduler().getHandler();
        // Everything below runs on the scheduler's thread only
        if (handler == null || handler.getLooper() != Looper.myLooper()) {
            originalKey = requestedKey;
            final EnsureEntity pendingEntity = ensureEntity;
            // Re-enters this method on the scheduler thread with the same key and entity.
            TaskExecutor.getScheduler().post(new Runnable() {
                @Override
                public final void run() {
                    reportWithKey(originalKey, pendingEntity);
                }
            });
            return;
        }
        Object key = requestedKey == null ? SdkContext.getDefaultKey() : requestedKey;
        final String tag = decrypt_string.decrypt(new int[]{30886, 227, 208, 195, 200, 210, 243, 214, 202, 201, 199, 194, 247, 211, 195, 211, 195});
        // Until callbacks are ready the entity is only cached. drainCache moves it into the queues
        // later.
        if (!CallbackRegistry.isReady()) {
            IoUtils.logTagged(tag, decrypt_string.decrypt(new int[]{62550, 51, 56, 39, 35, 51, 35, 51, 118, 52, 51, 48, 57, 36, 51, 118, 63, 56, 63, 34, 120}));
            cacheEntry(key, ensureEntity);
            return;
        }
        // A key with no config yet starts the launch upload. The entity is still processed below.
        if (!ConfigStore.hasConfig(key)) {
            LaunchUploader.tryUpload();
        }
        // Drains cached entries before enqueueing this one, so older entries stay ahead of it.
        drainCache();
        JSONObject json = ensureEntity.toJson();
        String groupKey = null;
        try {
            // If the field is missing, the exception leaves groupKey null. Null counts as empty,
            // so the entity is dropped below.
            groupKey = json.getString(decrypt_string.decrypt(new int[]{4327, 139, 136, 128, 184, 147, 158, 151, 130}));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean isEmpty = TextUtils.isEmpty(groupKey);
        String prefix = decrypt_string.decrypt(new int[]{46181, 9, 10, 2, 49, 28, 21, 0, 69});
        // A dropped entity is only logged and is neither cached nor queued.
        if (isEmpty || !ConfigStore.isEnabled(key)) {
            IoUtils.logTagged(tag, prefix + groupKey + decrypt_string.decrypt(new int[]{8096, 128, 206, 207, 212, 128, 211, 193, 205, 208, 204, 197, 196}));
            return;
        }
        IoUtils.logTagged(tag, prefix + groupKey + decrypt_string.decrypt(new int[]{3660, 108, 41, 34, 61, 57, 41, 57, 41, 40}));
        enqueue(key, ensureEntity);

    }

    /**
     * The lock on the key object keeps two callers from each creating a queue for the same key.
     * The add happens outside the lock because the queue is concurrent.
     */
    private static void enqueue(Object key, EnsureEntity ensureEntity) {
        ConcurrentLinkedQueue<EnsureEntity> queue;
        synchronized (key) {
            queue = queues.get(key);
            if (queue == null) {
                queue = new ConcurrentLinkedQueue<>();
                queues.put(key, queue);
            }
        }
        queue.add(ensureEntity);
        // This counts keys in the map, not entries in this key's queue.
        int size = queues.size();
        boolean full = size >= 30;
        IoUtils.logDebug(decrypt_string.decrypt(new int[]{6592, 155, 165, 174, 177, 181, 165, 181, 165, 157, 224, 179, 169, 186, 165, 253}) + size);
        if (full) {
            triggerUpload();
        }
    }

    /**
     * If the group field is missing, the JSONException means the entity is not cached at all.
     */
    private static void cacheEntry(Object key, EnsureEntity entity) {
        JSONObject json = entity.toJson();
        try {
            String groupKey = json.getString(decrypt_string.decrypt(new int[]{20805, 41, 42, 34, 26, 49, 60, 53, 32}));
            HashMap<Object, HashMap<String, ConcurrentLinkedQueue<EnsureEntity>>> pendingMap = pending;
            ConcurrentLinkedQueue<EnsureEntity> list;
            // The outer and inner maps are plain HashMaps, so both lookups and inserts stay inside
            // this lock.
            synchronized (pendingMap) {
                HashMap<String, ConcurrentLinkedQueue<EnsureEntity>> group = pendingMap.get(key);
                if (group == null) {
                    group = new HashMap<>();
                    pendingMap.put(key, group);
                }
                list = group.get(groupKey);
                if (list == null) {
                    list = new ConcurrentLinkedQueue<>();
                    group.put(groupKey, list);
                }
            }
            list.add(entity);
            // Keep at most 100 cached entries per group
            if (list.size() > 100) {
                list.poll();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Swaps the cache out under the lock, so entries cached during the drain land in the fresh
     * map.
     */
    private static void drainCache() {
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<EnsureEntity>>> pendingMap = pending;
        HashMap<Object, HashMap<String, ConcurrentLinkedQueue<EnsureEntity>>> snapshot;
        synchronized (pendingMap) {
            snapshot = new HashMap<>(pending);
            pendingMap.clear();
        }
        if (!ConfigStore.isLoaded()) {
            IoUtils.logTagged(decrypt_string.decrypt(new int[]{52937, 140, 191, 172, 167, 189, 156, 185, 165, 166, 168, 173, 152, 188, 172, 188, 172}), decrypt_string.decrypt(new int[]{4116, 85, 100, 121, 87, 123, 122, 114, 125, 115, 52, 122, 123, 96, 52, 125, 122, 125, 96, 113, 112, 56, 52, 119, 120, 113, 117, 102, 52, 119, 117, 119, 124, 113, 58}));
            return;
        }
        for (Map.Entry<Object, HashMap<String, ConcurrentLinkedQueue<EnsureEntity>>> byKey : snapshot.entrySet()) {
            for (Map.Entry<String, ConcurrentLinkedQueue<EnsureEntity>> entry : byKey.getValue().entrySet()) {
                String groupKey = entry.getKey();
                ConcurrentLinkedQueue<EnsureEntity> list = entry.getValue();
                // Groups whose key is disabled are only logged. Their entries are not re-queued.
                if (list != null && (!ConfigStore.isLoaded() || ConfigStore.isEnabled(byKey.getKey()))) {
                    while (!list.isEmpty()) {
                        try {
                            EnsureEntity entity = list.poll();
                            if (entity == null) {
                                break;
                            }
                            // Each moved entry can trigger an upload through enqueue.
                            enqueue(byKey.getKey(), entity);
                        } catch (Throwable t) {
                            break;
                        }
                    }
                    continue;
                }
                IoUtils.logTagged(decrypt_string.decrypt(new int[]{49582, 235, 216, 203, 192, 218, 251, 222, 194, 193, 207, 202, 255, 219, 203, 219, 203}), decrypt_string.decrypt(new int[]{40733, 113, 114, 122, 73, 100, 109, 120, 61}) + groupKey + decrypt_string.decrypt(new int[]{36501, 181, 251, 250, 225, 181, 230, 244, 248, 229, 249, 240, 241}));
            }
        }
    }

    private static void triggerUpload() {
        // The double negation means: callbacks ready and uploads not stopped.
        if (!(!CallbackRegistry.isReady()) && !Npth.isStopUpload()) {
            try {
                TaskExecutor.getScheduler().post(new Runnable() {
                    @Override
                    public final void run() {
                        getInstance().uploadAll();
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Once any key has been queued, the map stays non-empty, because queues are never removed.
     * Later calls then post immediately instead of after 30 s.
     */
    public final void scheduleFlush() {
        if (queues.isEmpty()) {
            scheduler.postDelayed(flushTask, 30000L);
        } else {
            scheduler.post(flushTask);
        }
    }

    public final void uploadAll() {
        // The flag makes concurrent or re-entrant calls return at once instead of draining the
        // same queues twice.
        synchronized (scheduler) {
            if (running) {
                return;
            }
            running = true;
        }
        LinkedList linkedList = new LinkedList();
        for (Map.Entry<Object, ConcurrentLinkedQueue<EnsureEntity>> entry : queues.entrySet()) {
            ConcurrentLinkedQueue<EnsureEntity> value = entry.getValue();
            final Object key = entry.getKey();
            // Send the queued entries in batches
            while (!value.isEmpty()) {
                try {
                    // Takes at most 30 entries per batch. For example, 65 queued entries give
                    // batches of 30, 30 and 5.
                    for (int i = 0; i < BATCH_SIZE && !value.isEmpty(); i++) {
                        linkedList.add(value.poll());
                    }
                    if (linkedList.isEmpty()) {
                        break;
                    }
                    JSONArray params = CommonParams.forKey(key);
                    // Each batch is built with the common params of its key. A null result stores
                    // nothing, but the batch is still cleared.
                    CrashEntity entity = ReportManager.getInstance().buildEntity(linkedList, params);
                    if (entity != null) {
                        String str = decrypt_string.decrypt(new int[]{25845, 128, 133, 153, 154, 148, 145, 213, 144, 131, 144, 155, 129, 134});
                        IoUtils.log(str);
                        // The payload is handed to CrashStore rather than sent from here.
                        CrashStore.getInstance().saveLog(entity.getPayload());
                    }
                    linkedList.clear();
                } catch (Throwable e) {
                    IoUtils.logError(e);
                }
            }
        }
        running = false;
    }
}
