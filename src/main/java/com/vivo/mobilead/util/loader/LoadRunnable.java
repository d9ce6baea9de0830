/*
 * Resolves one load request. It first reads ResourceCache and, on a hit, posts the result to the
 * caller's listener on the main thread. On a miss it either joins an in-flight CacheLoadTask for
 * the same URL or registers a new one in LoadManager.loadingTasks. It then submits that task,
 * blocks this worker for up to 10 seconds for the LoadResult, and dispatches it through the task's
 * notify methods. Removal from loadingTasks takes the task's monitor and checks identity, so only
 * this task's own entry is removed.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

class LoadRunnable extends SafeRunnable{
    final LoadManager manager;
    final String url;
    final ImageLoadCallback listener;

    LoadRunnable(LoadManager manager, String url, ImageLoadCallback listener) {
      this.manager = manager;
      this.url = url;
      this.listener = listener;
    }

    @Override public void safelyRun() {
      // 先查缓存
      Bitmap bitmap = null;
      byte[] bytes = null;
      File file = null;
      // url is dereferenced without a null check. LoadManager rejects empty URLs before it creates
      // this runnable.
      if (url.endsWith(decrypt_string.decrypt(new int[]{40824,86,31,17,30}))) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
          file = ResourceCache.getInstance().getCachedFile(url);
        }

        bytes = ResourceCache.getInstance().readBytes(url);
      } else {
        bitmap = ResourceCache.getInstance().getBitmap(url);
      }

      if (bitmap == null && bytes == null && file == null) {
        // 如果没有在读取，就开始读取
        CacheLoadTask cacheLoadTask = LoadManager.loadingTasks.get(url);
        // Joining is done under the task's lock. If the task was already removed, the cache is
        // checked again or a new load is started. A null listener never joins: it falls
        // to the else branch and starts another task for the same URL.
        if (cacheLoadTask != null && listener != null) {
          synchronized (cacheLoadTask) {
            // removeLoadingTask takes the same lock, so a listener joins only while the task is
            // still mapped, before its owner removes it and notifies.
            if (LoadManager.loadingTasks.get(url) == cacheLoadTask) {
              cacheLoadTask.listeners.add(listener);
              return;
            }
          }
          // Re-running starts again from the cache lookup, which normally hits once the other task
          // has finished downloading.
          safelyRun();
        } else {
          CacheLoadTask.Builder builder = new CacheLoadTask.Builder(url).setListener(listener);
          final CacheLoadTask task = builder.build();
          // put replaces any existing entry for the URL, for example one reached by a null
          // listener that did not join.
          LoadManager.loadingTasks.put(url, task);

          Future<LoadResult> future = ThreadManager.submit(task);
          LoadResult result = null;
          try {
            // A TimeoutException lands in the catch block and is reported as error 402110, even
            // though the submitted task may keep running.
            result = future.get(10000, TimeUnit.MILLISECONDS);
            // The task is removed before notifying, so new requests stop joining a task whose
            // listener list is about to be cleared.
            removeLoadingTask(task);

            // A null error counts as success even when the bitmap or bytes are null.
            if(result.error == null){
              if (!url.endsWith(decrypt_string.decrypt(new int[]{40824,86,31,17,30}))) {
                task.notifyBitmap(result.bitmap);
              } else {
                task.notifyFiles(result.bytes, result.file);
              }
            }else{
              task.notifyError(result.error);
            }

          } catch (Exception e) {
            if(task != null ){
              removeLoadingTask(task);
              String errorMessage = decrypt_string.decrypt(new int[]{35710,128606,125998,121310,66563,67323,126600});
              task.notifyError(new GalbeTecError(errorMessage, 402110));
            }
          } finally {
            //移除加载任务
            manager.handler.post(new Runnable() {
              @Override public void run() {
                removeLoadingTask(task);
              }
            });
          }
        }

      } else  {
        final Bitmap cachedBitmap = bitmap;
        final byte[] cachedBytes = bytes;
        final File cachedFile = file;
        // 有缓存直接切换到主线程返回
        MainThreadExecutor.getInstance().post(new SafeRunnable() {
          @Override
          public void safelyRun() {
            // A cache hit with a null listener ends with no callback at all.
            if (listener == null) {
              return;
            }
            if (url.endsWith(decrypt_string.decrypt(new int[]{40824,86,31,17,30}))) {
              listener.onFilesLoaded(url,cachedBytes,cachedFile);
            } else {
              listener.onBitmapLoaded(url, cachedBitmap);
            }
          }
        });
      }
    }

    /**
     * Removes the entry only if it still points to this task, so a newer task registered for the
     * same URL stays in the map.
     */
    private void removeLoadingTask(CacheLoadTask task) {
      synchronized (task) {
        if (LoadManager.loadingTasks.get(url) == task) {
          LoadManager.loadingTasks.remove(url);
        }
      }
    }
  }
