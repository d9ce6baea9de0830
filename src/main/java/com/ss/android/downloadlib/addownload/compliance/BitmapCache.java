/*
 * Fetches small icon bitmaps by URL, keeps them in an LRU cache keyed by id, and hands each one to
 * at most one waiting callback per id. requestBitmap either answers from the cache or parks a
 * soft-referenced callback. downloadBitmap fills the cache through a two-step TaskChain: it
 * downloads and downsamples the image, reports its size as an event, caches it, and then delivers
 * the cached value to the parked callback. The two calls may come in either order, because a
 * cached bitmap answers requestBitmap at once and otherwise the callback waits for the next
 * downloadBitmap for that id.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.database.DownloadEventSender;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.AdDownloadConfig;
import com.ss.android.downloadlib.exception.ExceptionReporter;
import com.ss.android.downloadlib.jump.JsonUtils;
import com.ss.android.downloadlib.jump.TaskChain;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentRegistry;
import com.ss.android.socialbase.downloader.message.DownloadUtils;
import com.ss.android.socialbase.downloader.message.LruCache;
import com.ss.android.socialbase.downloader.network.HttpConnection;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BitmapCache extends LruCache<Long, Bitmap> {

    /**
     * Holds at most one callback per id, and a new requestBitmap replaces the old one; if a
     * callback has been reclaimed, its delivery is skipped without notice.
     */
    private final Map<Long, SoftReference<BitmapCallback>> callbackMap = new HashMap<>();

    public static BitmapCache getInstance() {
        return InstanceHolder.instance;
    }

    private BitmapCache() {
        super(8, 8);
    }

    /**
     * On a cache hit the callback runs straight away on the caller's thread and is not stored.
     */
    public void requestBitmap(long id,BitmapCallback callback) {
        if (get(id) != null) {
            callback.onBitmapLoaded(get(id));
        } else {
            callbackMap.put(id,new SoftReference<BitmapCallback>(callback));
        }
    }

    /**
     * id is the cache and callback key, and logId is used only for the status and size reports. A
     * cache hit serves and removes any waiting callback with no network work, while an empty url
     * reports status 12 and leaves the callback waiting.
     */
    public void downloadBitmap(final long id,final long logId,final String url) {

        if (get(id) != null) {
            SoftReference<BitmapCallback> bc = callbackMap.remove(id);
            if(bc != null && bc.get() != null){
                bc.get().onBitmapLoaded( get(id));
            }
            return;
        }
        if (TextUtils.isEmpty(url)) {
            ComplianceEvents.reportStatusById(12, logId);
            return;
        }



        TaskChain.create(new TaskChain.Task<Object, Object>() {
            @Override
            public Object run(Object param) {
                HttpConnection httpConnection = null;
                InputStream is = null;
                try {
                    httpConnection = DownloadComponentRegistry.executeDownload(true, 0, url, null);
                    // A null connection skips decoding and caching, and the next task then
                    // delivers whatever get(id) returns.
                    if (httpConnection !=  null){
                        is = new BufferedInputStream(httpConnection.getInputStream());
                        // The mark limit is unbounded, so the buffer keeps whatever the bounds pass
                        // reads and reset() returns to the start of the stream for the decode pass.
                        is.mark(Integer.MAX_VALUE);

                        // First pass reads only the bounds, second pass decodes a downsampled bitmap
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(is,null,options);
                        int ow = options.outWidth;
                        int oh = options.outHeight;

                        // The target edge is 60 dp converted to pixels for the app context, used
                        // for both width and height.
                        int size = JsonUtils.dipToPx(AdDownloadConfig.getContext(), 60.0F);
                        options.inSampleSize = calculateSampleSize(size, size, options);
                        options.inJustDecodeBounds = false;
                        is.reset();
                        Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
                        JSONObject params = new JSONObject();
                        String errorMsg = decrypt_string.decrypt(new int[]{48110, 154, 154, 138, 129, 153, 128, 130, 129, 143, 138, 139, 156, 177, 154, 151, 158, 139});
                        String noErr = decrypt_string.decrypt(new int[]{14420, 56, 59, 53, 48, 11, 54, 61, 32, 57, 53, 36});
                        try {
                            params.putOpt(errorMsg, noErr);
                            String ww = decrypt_string.decrypt(new int[]{56127, 93, 82, 96, 80, 77, 86, 88, 86, 81, 94, 83, 96, 72});
                            params.putOpt(ww, ow);
                            String hh = decrypt_string.decrypt(new int[]{48605, 191, 176, 130, 178, 175, 180, 186, 180, 179, 188, 177, 130, 181});
                            params.putOpt(hh, oh);
                            String byteCount = decrypt_string.decrypt(new int[]{9346, 224, 239, 221, 224, 251, 246, 231, 241});
                            // -1 in the reported byte count marks a decode that returned no
                            // bitmap.
                            params.putOpt(byteCount, bitmap == null ? -1 : bitmap.getByteCount());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        com.ss.android.downloadlib.database.DownloadEventSender sender = com.ss.android.downloadlib.database.DownloadEventSender.getInstance();
                        String tag = decrypt_string.decrypt(new int[]{3766, 194, 194, 210, 233, 198, 196, 211, 208, 233, 219, 217, 216, 223, 194, 217, 196});
                        sender.sendEventById(tag, params, logId);
                        // The bitmap enters the cache only after the event is sent, and the next
                        // task reads it back from the cache instead of receiving it as a
                        // parameter.
                        put(id, bitmap);
                    }
                } catch (Exception e) {
                    ExceptionReporter reporter = ExceptionReporter.getInstance();
                    String tag = decrypt_string.decrypt(new int[]{37019, 217, 242, 239, 246, 250, 235, 216, 250, 248, 243, 254, 187, 247, 244, 250, 255, 217, 242, 239, 246, 250, 235});
                    reporter.reportException(e, tag);
                } finally {
                    // Closes the stream on success and on failure alike, including when it was
                    // never opened.
                    DownloadUtils.closeQuietly(new Closeable[]{is});
                }
                return null;
            }
        },null).then(new TaskChain.Task<Object, Object>() {
            @Override
            public Object run(Object param) {
                // Runs after the download step whatever its outcome, so the callback may get null
                // when the download or decode failed.
                SoftReference<BitmapCallback> callbackRef = callbackMap.remove(id);
                if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().onBitmapLoaded(get(id));
                }
                return null;
            }
        }).start();
    }

    /**
     * Downsampling factor for BitmapFactory: 1 when the image already fits, otherwise the smaller
     * of the rounded width and height ratios. For a 1000x500 image and a 180 px target, ratios
     * 5.56 and 2.78 round to 6 and 3, giving 3. The result can round to 0 (50x200 gives 0 and 1,
     * so 0), and BitmapFactory treats that like 1.
     */
    private static int calculateSampleSize(int reqWidth, int reqHeight, BitmapFactory.Options options) {
        if (options.outWidth <= reqWidth && options.outHeight <= reqHeight) {
            return 1;
        } else {
            float xRatio = (float) options.outWidth / reqWidth;
            float yRatio = (float) options.outHeight / reqHeight;
            return Math.min(Math.round(xRatio), Math.round(yRatio));
        }
    }

    private static class InstanceHolder {
        private static BitmapCache instance = new BitmapCache();
    }

    /**
     * Receives the cached bitmap, or null when the download step produced none.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }
}
