/*
 * Keeps one shared set of download-button handlers and a list of download event listeners for the
 * whole process. download() looks for an active handler under the download URL, or under a task
 * key when a JSON config flag equals 1. If none is found, it reuses a handler from the idle pool
 * or builds a new AdDownloadButtonHandler. releaseTask() moves a handler back to the idle pool,
 * which is pruned at most once every five minutes. The dispatch methods post each event to the
 * main thread and deliver it to every listener that is still reachable.
 */
package com.ss.android.downloadlib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.download.event.DownloadEventListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.addownload.AdDownloadButtonHandler;
import com.ss.android.downloadlib.addownload.DownloadHandler;
import com.ss.android.downloadlib.addownload.DownloadIdManager;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdDownloadButtonManager {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a half-built
     * manager to another thread.
     */
    private static volatile AdDownloadButtonManager instance;
    /**
     * Handlers taken out of active use by releaseTask; they are reused first-in first-out by
     * startNewTask and startTaskWithKey, and dropped by recycleExpiredTasks.
     */
    private final List<DownloadHandler> idleTasks;
    /**
     * Active handlers keyed by download URL, or by task key when key mode is on; each lookup in
     * this class must pick the same kind of key that was used to store the handler.
     */
    private final Map<String, DownloadHandler> activeTasks;
    /**
     * Holds either DownloadEventListener objects or SoftReference wrappers around them, depending
     * on a setting read in addListener; the dispatchers handle both forms.
     */
    private final CopyOnWriteArrayList<Object> listeners;
    private final Handler mainHandler;
    /**
     * Starts at 0, so the first call to cleanIdleTasks always passes the five-minute throttle.
     */
    private long lastCleanTime;

    private AdDownloadButtonManager() {
        idleTasks = new CopyOnWriteArrayList<>();
        activeTasks = new ConcurrentHashMap<>();
        listeners = new CopyOnWriteArrayList<>();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Lazily creates the singleton; the second null check inside the lock stops two threads that
     * both saw null from creating two managers.
     */
    public static AdDownloadButtonManager getInstance() {
        if (instance == null) {
            synchronized (AdDownloadButtonManager.class) {
                if (instance == null) {
                    instance = new AdDownloadButtonManager();
                }
            }
        }
        return instance;
    }

    /**
     * Null models and empty URLs are ignored. Example: with key mode on and DownloadIdManager
     * holding key "k" for the URL, the handler is found under "k". If there is no key, the lookup
     * falls back to the URL even in key mode.
     */
    public void download(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null || TextUtils.isEmpty(model.getDownloadUrl())) {
            return;
        }
        // The flag counts as on only when the config value is exactly 1; a missing value defaults
        // to 0, which means URL mode.
        boolean useKeyMode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{53122, 228, 235, 238, 246, 231, 240, 221, 230, 237, 245, 236, 238, 237, 227, 230, 221, 247, 240, 238, 221, 233, 231, 251}), 0) == 1;
        String downloadKey = DownloadIdManager.getInstance().getTaskId(model.getDownloadUrl());
        DownloadHandler adController;
        if (useKeyMode && !TextUtils.isEmpty(downloadKey)) {
            adController = activeTasks.get(downloadKey);
            // An existing task key on the model is never overwritten; the looked-up key is only
            // filled in when the model has none.
            if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                ((AdDownloadModel) model).setTaskKey(downloadKey);
            }
        } else {
            adController = activeTasks.get(model.getDownloadUrl());
        }
        if (adController != null) {
            // An existing handler is reused: the caller's listener is added under id, the model is
            // replaced, and start is called again.
            adController.setContext(context).addStatusListener(id, listener).setDownloadModel(model).start();
        } else if (!idleTasks.isEmpty()) {
            if (useKeyMode) {
                if (!TextUtils.isEmpty(downloadKey)) {
                    startTaskWithKey(context, id, listener, model, downloadKey);
                } else {
                    // When key mode is on but no key exists yet, one is generated from the model;
                    // an empty result falls back to keying the handler by URL.
                    String newKey = DownloadIdManager.getInstance().generateTaskId(model);
                    if (TextUtils.isEmpty(newKey)) {
                        startNewTask(context, id, listener, model);
                    } else {
                        startTaskWithKey(context, id, listener, model, newKey);
                        if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                            ((AdDownloadModel) model).setTaskKey(newKey);
                        }
                    }
                }
            } else {
                startNewTask(context, id, listener, model);
            }
        } else {
            // No idle handler is available, so a new one is built, using the same key rules as the
            // reuse branch above.
            if (useKeyMode) {
                if (!TextUtils.isEmpty(downloadKey)) {
                    createTaskWithKey(context, id, listener, model, downloadKey);
                } else {
                    String newKey = DownloadIdManager.getInstance().generateTaskId(model);
                    if (TextUtils.isEmpty(newKey)) {
                        createTask(context, id, listener, model);
                    } else {
                        createTaskWithKey(context, id, listener, model, newKey);
                        if (model instanceof AdDownloadModel && TextUtils.isEmpty(((AdDownloadModel) model).getTaskKey())) {
                            ((AdDownloadModel) model).setTaskKey(newKey);
                        }
                    }
                }
            } else {
                createTask(context, id, listener, model);
            }
        }
    }

    /**
     * Returns null when nothing is active, the identifier is empty, or the stored handler is not
     * an AdDownloadButtonHandler.
     */
    public AdDownloadButtonHandler getAdTask(String identifier) {
        if (activeTasks != null && activeTasks.size() != 0 && !TextUtils.isEmpty(identifier)) {
            boolean useKeyMode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{475, 189, 178, 183, 175, 190, 169, 132, 191, 180, 172, 181, 183, 180, 186, 191, 132, 174, 169, 183, 132, 176, 190, 162}), 0) == 1;
            // In key mode the identifier is first translated to its task key; with no mapped key
            // the identifier itself is used.
            String downloadKey = DownloadIdManager.getInstance().getTaskId(identifier);
            // The instanceof check below also turns a missing entry (null) into a null result.
            DownloadHandler task = useKeyMode && !TextUtils.isEmpty(downloadKey) ? activeTasks.get(downloadKey) : activeTasks.get(identifier);
            if (task instanceof AdDownloadButtonHandler) {
                return (AdDownloadButtonHandler) task;
            }
        }
        return null;
    }

    /**
     * Synchronized with startTaskWithKey so that two callers cannot both pass the size check and
     * then take the same idle handler.
     */
    private synchronized void startNewTask(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model) {
        if (idleTasks.size() <= 0) {
            createTask(context, id, listener, model);
        } else {
            DownloadHandler task = idleTasks.remove(0);
            task.setContext(context).addStatusListener(id, listener).setDownloadModel(model).start();
            // Stored under the URL, which matches the URL-mode lookups in download, releaseTask,
            // setTaskFlag and updateTaskEvent.
            activeTasks.put(model.getDownloadUrl(), task);
        }
    }

    /**
     * Same as startNewTask, but it tags the handler with taskKey and stores it under that key.
     */
    private synchronized void startTaskWithKey(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model, String taskKey) {
        if (idleTasks.size() <= 0) {
            createTaskWithKey(context, id, listener, model, taskKey);
        } else {
            DownloadHandler task = idleTasks.remove(0);
            task.setContext(context).addStatusListener(id, listener).setDownloadModel(model).setDownloadKey(taskKey).start();
            activeTasks.put(taskKey, task);
            // Records the pairing of key and URL with DownloadIdManager; releaseTask removes it
            // again with removeMapping when the handler goes idle.
            DownloadIdManager.getInstance().putIdMapping(taskKey, model.getDownloadUrl());
        }
    }

    /**
     * Always builds a new handler, even if one is idle; it is keyed by URL, and a null model is
     * ignored.
     */
    private void createTask(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model) {
        if (model == null) {
            return;
        }
        DownloadHandler task = new AdDownloadButtonHandler();
        task.setContext(context).addStatusListener(id, listener).setDownloadModel(model).start();
        activeTasks.put(model.getDownloadUrl(), task);
    }

    /**
     * Builds a new handler keyed by taskKey and registers the key-to-URL mapping, just like the
     * idle-reuse path.
     */
    private void createTaskWithKey(Context context, int id, DownloadStatusChangeListener listener, DownloadModel model, String taskKey) {
        if (model == null) {
            return;
        }
        DownloadHandler task = new AdDownloadButtonHandler();
        task.setContext(context).addStatusListener(id, listener).setDownloadModel(model).setDownloadKey(taskKey).start();
        activeTasks.put(taskKey, task);
        DownloadIdManager.getInstance().putIdMapping(taskKey, model.getDownloadUrl());
    }

    /**
     * Detaches listener id from the handler found for identifier. The handler only moves to the
     * idle pool when removeStatusListener returns true; otherwise it stays active.
     */
    public void releaseTask(String identifier, int id) {
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        boolean useKeyMode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{3456, 230, 233, 236, 244, 229, 242, 223, 228, 239, 247, 238, 236, 239, 225, 228, 223, 245, 242, 236, 223, 235, 229, 249}), 0) == 1;
        String downloadKey = DownloadIdManager.getInstance().getTaskId(identifier);
        DownloadHandler task;
        if (useKeyMode && !TextUtils.isEmpty(downloadKey)) {
            task = activeTasks.get(downloadKey);
        } else {
            task = activeTasks.get(identifier);
        }
        if (task != null) {
            if (task.removeStatusListener(id)) {
                idleTasks.add(task);
                // The key branch is chosen again the same way as the lookup, so the entry is
                // removed under the same key it was found under.
                if (useKeyMode && !TextUtils.isEmpty(downloadKey)) {
                    activeTasks.remove(downloadKey);
                    DownloadIdManager.getInstance().removeMapping(downloadKey);
                } else {
                    activeTasks.remove(identifier);
                }
            }
            // Runs whenever a handler was found, even if it stayed active; the five-minute
            // throttle inside keeps this cheap.
            cleanIdleTasks();
        }
    }

    /**
     * Forwards flag to stopDownload on the matching active handler; it does nothing if the
     * identifier is empty or no handler is active for it.
     */
    public void setTaskFlag(String identifier, boolean flag) {
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        boolean useKeyMode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{48495, 9, 6, 3, 27, 10, 29, 48, 11, 0, 24, 1, 3, 0, 14, 11, 48, 26, 29, 3, 48, 4, 10, 22}), 0) == 1;
        String downloadKey = DownloadIdManager.getInstance().getTaskId(identifier);
        DownloadHandler task;
        if (useKeyMode && !TextUtils.isEmpty(downloadKey)) {
            task = activeTasks.get(downloadKey);
        } else {
            task = activeTasks.get(identifier);
        }
        if (task != null) {
            task.stopDownload(flag);
        }
    }

    /**
     * Passes null for both the item and the button click listeners.
     */
    public void updateTaskEvent(String identifier, long eventId, int status, DownloadEventConfig config, DownloadController controller) {
        updateTaskEvent(identifier, eventId, status, config, controller, (OnItemClickListener) null, (IDownloadButtonClickListener) null);
    }

    /**
     * Passes null for the item click listener only.
     */
    public void updateTaskEvent(String identifier, long eventId, int status, DownloadEventConfig config, DownloadController controller, IDownloadButtonClickListener buttonListener) {
        updateTaskEvent(identifier, eventId, status, config, controller, (OnItemClickListener) null, buttonListener);
    }

    /**
     * Sets the event id, config, controller and both listeners on the active handler, then calls
     * performAction with status; it does nothing when no handler matches.
     */
    public void updateTaskEvent(String identifier, long eventId, int status, DownloadEventConfig config, DownloadController controller, OnItemClickListener itemListener, IDownloadButtonClickListener buttonListener) {
        if (TextUtils.isEmpty(identifier)) {
            return;
        }
        boolean useKeyMode = AdDownloadConfig.getJsonConfig().optInt(decrypt_string.decrypt(new int[]{17602, 164, 171, 174, 182, 167, 176, 157, 166, 173, 181, 172, 174, 173, 163, 166, 157, 183, 176, 174, 157, 169, 167, 187}), 0) == 1;
        String downloadKey = DownloadIdManager.getInstance().getTaskId(identifier);
        DownloadHandler task;
        if (useKeyMode && !TextUtils.isEmpty(downloadKey)) {
            task = activeTasks.get(downloadKey);
        } else {
            task = activeTasks.get(identifier);
        }
        if (task != null) {
            task.setModelId(eventId)
                    .setEventConfig(config)
                    .setDownloadController(controller)
                    .setItemClickListener(itemListener)
                    .setButtonClickListener(buttonListener)
                    .performAction(status);
        }
    }

    /**
     * Null is ignored. When the setting is on, the listener is held only through a SoftReference,
     * so it can be cleared under memory pressure; the cleared entry stays in the list and is
     * skipped during dispatch.
     */
    public void addListener(DownloadEventListener listener) {
        if (listener != null) {
            if (DownloadSettings.getDefault().getBoolean(decrypt_string.decrypt(new int[]{31130, 252, 243, 226, 197, 246, 243, 233, 238, 255, 244, 255, 232, 197, 245, 245, 247}), false)) {
                listeners.add(new SoftReference<>(listener));
            } else {
                listeners.add(listener);
            }
        }
    }

    // Runs the idle task cleanup at most once every five minutes.
    private void cleanIdleTasks() {
        long currentTime = System.currentTimeMillis();
        // 300000 ms is five minutes. Example: after a clean at time T, a call at T+200000 returns
        // at once, and a call at T+300000 runs.
        if (currentTime - lastCleanTime < 300000) {
            return;
        }
        // The timestamp is updated even when the idle pool is empty, so the next attempt is
        // throttled either way.
        lastCleanTime = currentTime;
        if (!idleTasks.isEmpty()) {
            recycleExpiredTasks();
        }
    }

    // Releases idle tasks that have been stopped for more than five minutes.
    private void recycleExpiredTasks() {
        long currentTime = System.currentTimeMillis();
        List<DownloadHandler> toRecycle = new ArrayList<>();
        for (DownloadHandler task : idleTasks) {
            // Only handlers that are not started and were stopped more than 300000 ms ago qualify.
            // Example: stopped at 1000, now 302000, age 301000, so it is recycled.
            if (!task.isStarted() && currentTime - task.getStopTime() > 300000) {
                task.clearDownload();
                toRecycle.add(task);
            }
        }
        if (!toRecycle.isEmpty()) {
            // Expired handlers are collected first and removed in one call, because each change to
            // a CopyOnWriteArrayList copies its whole array.
            idleTasks.removeAll(toRecycle);
        }
    }

    /**
     * Posts to the main looper, so listeners always run on the main thread. Iterating the
     * CopyOnWriteArrayList walks a snapshot, so listeners added during dispatch wait for the next
     * event. A cleared SoftReference returns null, fails the instanceof check and is skipped.
     */
    public void dispatchDownloadEvent(final DownloadModel model, final DownloadController controller, final DownloadEventConfig config) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadEvent(model, controller, config);
                    } else if (listener instanceof SoftReference) {
                        SoftReference<?> ref = (SoftReference<?>) listener;
                        if (ref.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) ref.get()).onDownloadEvent(model, controller, config);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery rules as dispatchDownloadEvent, calling onDownloadFailed with the info, the
     * exception and tag.
     */
    public void dispatchDownloadFailed(final DownloadInfo info, final BaseException exception, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadFailed(info, exception, tag);
                    } else if (listener instanceof SoftReference) {
                        SoftReference<?> ref = (SoftReference<?>) listener;
                        if (ref.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) ref.get()).onDownloadFailed(info, exception, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery rules, calling onDownloadInfo.
     */
    public void dispatchDownloadInfo(final DownloadInfo info, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadInfo(info, tag);
                    } else if (listener instanceof SoftReference) {
                        SoftReference<?> ref = (SoftReference<?>) listener;
                        if (ref.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) ref.get()).onDownloadInfo(info, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery rules, calling onDownloadChange.
     */
    public void dispatchDownloadChange(final DownloadInfo info, final String tag) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadChange(info, tag);
                    } else if (listener instanceof SoftReference) {
                        SoftReference<?> ref = (SoftReference<?>) listener;
                        if (ref.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) ref.get()).onDownloadChange(info, tag);
                        }
                    }
                }
            }
        });
    }

    /**
     * Same delivery rules, calling onDownloadProgress with the info only.
     */
    public void dispatchDownloadProgress(final DownloadInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    if (listener instanceof DownloadEventListener) {
                        ((DownloadEventListener) listener).onDownloadProgress(info);
                    } else if (listener instanceof SoftReference) {
                        SoftReference<?> ref = (SoftReference<?>) listener;
                        if (ref.get() instanceof DownloadEventListener) {
                            ((DownloadEventListener) ref.get()).onDownloadProgress(info);
                        }
                    }
                }
            }
        });
    }

    /**
     * Exposes the main-looper handler that the dispatch methods post to.
     */
    public Handler getHandler() {
        return mainHandler;
    }
}
