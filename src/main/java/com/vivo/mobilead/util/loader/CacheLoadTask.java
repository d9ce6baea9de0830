/*
 * Downloads a URL into ResourceCache when it is missing there, then reads it back as a Bitmap, or
 * as bytes plus an optional File, and delivers the result to registered ImageLoadCallbacks on the
 * main thread. A Builder supplies the URL and the first listener. call() runs on a worker as a
 * Callable, and the caller then picks notifyBitmap, notifyFiles or notifyError based on the
 * LoadResult. The listeners list is shared with LoadRunnable, which appends joining callbacks
 * while holding this task's monitor. Each notify method clears the list after posting.
 */
package com.vivo.mobilead.util.loader;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.mobilead.cache3.ResourceCache;
import com.vivo.mobilead.model.LoadResult;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.network.DownloadRequest;
import com.vivo.mobilead.network.HttpRequester;
import com.vivo.mobilead.network.RequestException;
import com.vivo.mobilead.util.MainThreadExecutor;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;

public class CacheLoadTask implements Callable<LoadResult> {
  /**
   * Holds the URL that call() loads and that every callback reports back.
   */
  Builder params;
  protected CacheLoadTask(Builder param) {
    params = param;
    // The builder's listener is the first entry, and only if it is non-null. Later listeners
    // arrive through addListener or direct adds by LoadRunnable under the task's lock.
    listeners = new Vector<ImageLoadCallback>();
    if (param.listener != null) {
      listeners.add(param.listener);
    }
  }

  /**
   * A Vector, so adds coming from other LoadRunnable threads are synchronized per call.
   */
  List<ImageLoadCallback> listeners;

  @Override
  public LoadResult call() {
    // A single message used for both download-failure paths, always paired with code 40214.
    String downloadError = decrypt_string.decrypt(new int[]{60243,107864,91182,111916,114457,104051,101379,111202,91766,70751,90276,99219,101558,103426,103823,101756,114549,92476,111150,70751,101756,114549,113188,101466,102100,107941,110603,113659,101392,97539});
    String url = params.url;
    // This is true only for a non-empty URL ending in the decrypted suffix. It selects the
    // bytes-and-file path below, so a null or empty URL takes the bitmap path.
    boolean isAd = !TextUtils.isEmpty(url) && url.endsWith(decrypt_string.decrypt(new int[]{10250,36,109,99,108}));
    boolean hasCached;
    // A cached URL skips the network entirely and goes straight to reading the resource back.
    hasCached = ResourceCache.getInstance().containsMain(url);

    LoadResult loadResult = new LoadResult();
    if (!hasCached) {
      // 不存在时，开始读取
      DownloadRequest downloadRequest = new DownloadRequest(url, null);
      HttpRequester httpRequester = new HttpRequester(downloadRequest);

      try {
        // Only a DownloadResult with success false counts as a download failure. Any other response
        // type falls through to reading the cache.
        Object httpResponse = httpRequester.requestWithRetry(1);

        if (httpResponse instanceof DownloadRequest.DownloadResult) {
          DownloadRequest.DownloadResult downloadFileResponse = (DownloadRequest.DownloadResult) httpResponse;
          if (!downloadFileResponse.success) {
            // Only error is set and the payload fields stay null. LoadRunnable checks error before
            // it reads any payload.
            loadResult.error = new GalbeTecError(downloadError, 40214);
            return loadResult;
          }
        }

      } catch (RequestException e) {
        // The exception text is only logged. The caller receives the same generic message and code
        // 40214 as for an unsuccessful DownloadResult.
        String exception = decrypt_string.decrypt(new int[]{32375,21,30,3,26,22,7,87,5,18,6,2,18,4,3,87,18,5,5,24,5}) + e.getMessage();
        VADLog.e(decrypt_string.decrypt(new int[]{28132,173,137,133,131,129,182,129,149,145,129,151,144,167,133,136,136,133,134,136,129}), exception);
        loadResult.error = new GalbeTecError(downloadError, 40214);
        return loadResult;
      }
    }

    // 包含情况下，需要读取资源返回出去

    if (!isAd) {
      // The bitmap is always read back from the cache rather than from the response. Whatever
      // getBitmap returns is passed on with error left unset.
      Bitmap bitmap = ResourceCache.getInstance().getBitmap(url);
      loadResult.bitmap = bitmap;
    }else {
      File file = null;
      // getCachedFile is queried only on API 28 (P) and above. Below that, file stays null and
      // callers receive bytes only.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        file = ResourceCache.getInstance().getCachedFile(url);
      }

      byte[] bytes = ResourceCache.getInstance().readBytes(url);

      loadResult.bytes = bytes;
      loadResult.file = file;
    }


    return loadResult;
  }

  /**
   * There is no duplicate check, so a callback added twice is called twice.
   */
  public void addListener(ImageLoadCallback l) {
    listeners.add(l);
  }

  public static class Builder {
    private String url;
    private ImageLoadCallback listener;

    public Builder(String url) {
      setUrl(url);
    }

    public Builder setUrl(String url) {
      this.url = url;
      return this;
    }

    public Builder setListener(ImageLoadCallback listener) {
      this.listener = listener;
      return this;
    }

    public CacheLoadTask build() {
      return new CacheLoadTask(this);
    }
  }

  /**
   * Posts one runnable per non-null listener. Each runnable captures its own listener, so clearing
   * the list afterwards does not affect the posted calls. If iterating throws, the exception is
   * logged and the clear is skipped.
   */
  public void notifyBitmap(final Bitmap bitmap) {

    try {
      for (final ImageLoadCallback l : listeners) {
        if (l != null) {
          // 切换到主线程
          postToMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
              l.onBitmapLoaded(params.url, bitmap);
            }
          });
        }
      }
      listeners.clear();
    } catch (Exception e) {
      VADLog.e(decrypt_string.decrypt(new int[]{15795,250,222,210,212,214,225,214,194,198,214,192,199,240,210,223,223,210,209,223,214}), e.getMessage());
    }

  }


  /**
   * Works the same as notifyBitmap, but delivers the bytes and file through onFilesLoaded.
   */
  public void notifyFiles(final byte[] bytes, final File file) {

    try {
      for (final ImageLoadCallback l : listeners) {
        if (l != null) {
          // 切换到主线程
          postToMain(new SafeRunnable() {
            @Override
            public void safelyRun() {
              l.onFilesLoaded(params.url, bytes, file);
            }
          });
        }
      }
      listeners.clear();
    } catch (Exception e) {
      VADLog.e(decrypt_string.decrypt(new int[]{53838,7,35,47,41,43,28,43,63,59,43,61,58,13,47,34,34,47,44,34,43}), e.getMessage());
    }

  }

  /**
   * Unlike the other notify methods it has no try/catch, so an exception while iterating reaches
   * the caller and the list is not cleared.
   */
  public void notifyError(final GalbeTecError error) {

    for (final ImageLoadCallback l : listeners) {
      if (l != null) {
        // 切换到主线程
        postToMain(new SafeRunnable() {
          @Override
          public void safelyRun() {
            l.onError(error);
          }
        });
      }
    }
    listeners.clear();
  }

  private void postToMain(SafeRunnable runnable) {
    MainThreadExecutor.getInstance().post(runnable);
  }

}
