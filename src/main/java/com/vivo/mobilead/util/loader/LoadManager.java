/*
 * Validates a URL and hands the load to a LoadRunnable on ThreadManager's pool. The singleton owns
 * a HandlerThread whose Handler LoadRunnable uses to remove finished tasks. loadingTasks maps each
 * URL to its in-flight CacheLoadTask, so concurrent requests for the same URL can share one
 * download.
 */
package com.vivo.mobilead.util.loader;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.ThreadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.ConcurrentHashMap;

public class LoadManager {

  /**
   * volatile so the double-checked locking in getInstance publishes a fully built instance.
   */
  private static volatile LoadManager instance;

  /**
   * The handlerThread field initializer runs before this body, and start() must come before
   * getLooper(), which would otherwise yield no looper for the Handler.
   */
  private LoadManager() {
    handlerThread.start();
    handler = new Handler(handlerThread.getLooper());

  }
  //处理正在下载的任务
  static ConcurrentHashMap<String,CacheLoadTask> loadingTasks = new ConcurrentHashMap<>();

  private HandlerThread handlerThread = new HandlerThread(decrypt_string.decrypt(new int[]{47409,103,88,71,94,120,92,80,86,84,93,94,80,85,84,67}));
  Handler handler;
  public static LoadManager getInstance(){
    if (instance == null) {
      synchronized (LoadManager.class) {
        if (instance == null) {
          instance = new LoadManager();
        }
      }
    }

    return instance;
  }

  /**
   * 加载可以复用的资源，先从缓存读取，如果没有缓存再发起下载请求
   * 异步方法，加载成功可以通过callback 获取资源
   */
  public void load(final String url) {
    loadWithListener(url,null);
  }

  /**
   * 加载可以复用的资源，先从缓存读取，如果没有缓存再发起下载请求
   * 异步方法，加载成功可以通过callback 获取资源
   */
  public void loadWithListener(final String url, final ImageLoadCallback listener) {
    // A null or empty URL starts no work. The listener gets error code 40219 on the main thread,
    // and with a null listener nothing happens at all.
    if (TextUtils.isEmpty(url)) {
      MainThreadExecutor.getInstance().post(new SafeRunnable() {
        @Override
        public void safelyRun() {
          if (listener != null) {
            listener.onError(new GalbeTecError(decrypt_string.decrypt(new int[]{6159,95406,98054,83568,85061,91439,98143,124675,83701,103329,100802,103386}), 40219));
          }
        }
      });
      return;
    }
    ThreadManager.execute(new LoadRunnable(this,url,listener));
  }

}
