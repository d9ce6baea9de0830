/*
 * Hands out two shared Handlers, one on the main looper and one on a background HandlerThread.
 * Each Handler is created by a nested holder class on first use, so class initialisation starts
 * the worker thread at most once; nothing here ever quits that thread.
 */
package com.qq.e.dl.support;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.common.decrypt_string;

public class HandlerProvider {

  private static class MainHandlerHolder {

    private final static Handler handler = new Handler(Looper.getMainLooper());
  }

  private static class WorkerHandlerHolder {

    private final static Handler handler;

    static {
      HandlerThread handlerThread = new HandlerThread(decrypt_string
          .decrypt(new int[]{63321, 29, 21, 13, 49, 43, 60, 56, 61}));
      handlerThread.start();
      handler = new Handler(handlerThread.getLooper());
    }
  }

  public static Handler getMainHandler() {
    return MainHandlerHolder.handler;
  }

  public static Handler getWorkerHandler() {
    return WorkerHandlerHolder.handler;
  }
}
