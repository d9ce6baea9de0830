/*
 * Tracks download tasks through one static TaskScheduler and offers helpers that run chunk work on
 * the registry's chunk executor. putTaskToCache wraps a task in a DownloadTaskRunner with
 * mainHandler and schedules it. removeTask cancels by id, getDownloadServiceHandler stops and
 * returns the runner, and setDownloadServiceHandler removes a given runner. isDownloadRunning
 * believes the scheduler only while the stored DownloadInfo still reports a downloading status.
 */
package com.ss.android.socialbase.downloader.impls;

import android.os.Handler;
import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.constants.DownloadStatus;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.log.DownloadLogger;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.model.DownloadTask;
import com.ss.android.socialbase.downloader.executor.DownloadTaskRunner;
import com.ss.android.socialbase.downloader.executor.TaskScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;

public class DownloadTaskManager extends AbsDownloadTaskManager {
    /**
     * Static, so every instance shares it and each constructor call replaces it. It stays null
     * until the first constructor runs, which is why most methods fall back to false, null or
     * no-op.
     */
    private static TaskScheduler manager;

    /**
     * invokeAll blocks until every callable has finished. With no chunk executor the method
     * returns at once and none of the callables run.
     */
    public static void invokeAllTasks(List<Callable<Object>> callables) throws InterruptedException {
        ExecutorService chunkExecutor = DownloadComponentRegistry.getChunkExecutor();
        if (chunkExecutor != null){
            chunkExecutor.invokeAll(callables);
        }
    }

    /**
     * Returns one Future per runnable in input order; this list is what stealPendingTask later
     * takes a queued task from.
     */
    public static List<Future> submitAll(List<Runnable> runnables){
        ExecutorService chunkExecutor = DownloadComponentRegistry.getChunkExecutor();
        List<Future> futureList = new ArrayList<>(runnables.size());
        for (Runnable runnable : runnables){
            futureList.add(chunkExecutor.submit(runnable));
        }
        return futureList;
    }

    public DownloadTaskManager(){
        manager = new TaskScheduler();
    }

    // Takes a not-yet-started task out of the executor queue so the caller can run it itself.
    public static Runnable stealPendingTask(List<Future> futureList){
        if (futureList == null || futureList.isEmpty())
            return null;

        Runnable pendingTask = null;
        try{
            ExecutorService chunkExecutor = DownloadComponentRegistry.getChunkExecutor();
            // Only a ThreadPoolExecutor exposes its work queue; with any other executor nothing is
            // stolen and null is returned.
            if (chunkExecutor instanceof ThreadPoolExecutor){
                Queue<Runnable> workQueue = ((ThreadPoolExecutor) chunkExecutor).getQueue();
                if (workQueue != null && !workQueue.isEmpty()){
                    for (Future future : futureList){
                        // ThreadPoolExecutor.submit queues a FutureTask, which is both the Future
                        // and the Runnable in the queue. Removing it from the queue means no
                        // worker will start it. The first future in the list that is still queued
                        // wins.
                        if (future instanceof Runnable && workQueue.remove(future)){
                            pendingTask = (Runnable)future;
                            break;
                        }
                    }
                    if (pendingTask != null){
                        // Dropping it from the list leaves only futures still owned by the
                        // executor, so the caller can run the stolen task and wait on the rest.
                        futureList.remove(pendingTask);
                    }
                }
            }
        }catch (Throwable throwable){
            // Any failure while inspecting the queue is logged and reported as nothing stolen.
            String msg = decrypt_string.decrypt(new int[]{62265, 94, 92, 77, 108, 87, 74, 77, 88, 75, 77, 92, 93, 109, 88, 74, 82, 17, 16, 25, 92, 75, 75, 86, 75, 3, 25}) + throwable.toString();
            DownloadLogger.error(decrypt_string.decrypt(new int[]{1379, 39, 6, 5, 2, 22, 15, 23, 39, 12, 20, 13, 15, 12, 2, 7, 38, 13, 4, 10, 13, 6}), msg);
            return null;
        }
        return pendingTask;
    }

    @Override
    public boolean isDownloadRunning(int id) {
        if (manager == null){
            return false;
        }
        if (!manager.isRunning(id)){
            return false;
        }
        DownloadInfo info = queryDownloadInfo(id);
        if (info == null){
            return false;
        }
        // A scheduler entry whose stored status is no longer downloading is stale. Cancelling it
        // here lets later checks answer false at the scheduler step.
        if (!DownloadStatus.isDownloading(info.getStatus())) {
            removeTask(id);
            return false;
        }
        return true;
    }

    @Override
    public void setDownloadServiceHandler(DownloadTaskRunner task) {
        if (manager == null){
            return;
        }
        manager.remove(task);
    }

    @Override
    public void putTaskToCache(int id, DownloadTask task) {
        if (task == null){
            return;
        }
        String msg = decrypt_string.decrypt(new int[]{37810, 193, 198, 211, 192, 198, 146, 214, 221, 246, 221, 197, 220, 222, 221, 211, 214, 146, 212, 221, 192, 146, 198, 211, 193, 217, 146, 136, 146}) + id;
        DownloadLogger.debug(decrypt_string.decrypt(new int[]{49221, 1, 42, 50, 43, 41, 42, 36, 33, 17, 36, 54, 46}), msg);
        DownloadTaskRunner runner = new DownloadTaskRunner(task, mainHandler);
        manager.schedule(runner);
    }

    @Override
    public void removeTask(int id) {
        if (manager == null){
            return;
        }
        manager.cancel(id);
    }

    @Override
    protected DownloadTaskRunner getDownloadServiceHandler(int id) {
        if (manager == null){
            return null;
        }
        return manager.stop(id);
    }

    @Override
    public List<Integer> getAllDownloadIds() {
        return manager.getDownloadIds();
    }

    @Override
    public void setSpeedLimit(int id, long bytes) {
        if (manager == null){
            return;
        }
        // Forwards the per-id byte limit to the scheduler; ids it does not track are left to its
        // handling.
        manager.updateBytes(id, bytes);
    }
}
