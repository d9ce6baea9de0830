package com.qq.e.comm.plugin.image;

import android.graphics.Bitmap;
import android.graphics.Movie;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.ImageUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.ThreadUtil;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images by URL (or from a file): a file cache named after the URL, download when it is not
 * there, decode (GIF as an animation), then the image view and the listener on the main thread.
 * Error codes: 1 empty URL, 2 download failed, 3 decode failed.
 */
public class CachingImageLoader {
    private static final String TAG = "ImageLoader2";
    private static final CachingImageLoader instance = new CachingImageLoader();

    public static CachingImageLoader getInstance() {
        return instance;
    }

    public void load(String url, ImageView imageView) {
        load(url, imageView, null);
    }

    public void load(String url, ImageLoadListener listener) {
        load(url, null, listener);
    }

    /** The group names a sub-folder of the cache that the image is kept in. */
    public void load(String url, ImageLoadListener listener, String group) {
        start(url, null, null, listener, group, true);
    }

    public void load(String url, ImageView imageView, ImageLoadListener listener) {
        start(url, null, imageView, listener, null, true);
    }

    public void load(File file, ImageView imageView, ImageLoadListener listener) {
        start(file == null ? null : file.getAbsolutePath(), file, imageView, listener, null, true);
    }

    /** Fetches the image into the cache only; the result carries the file and no bitmap. */
    public void download(String url, ImageLoadListener listener) {
        start(url, null, null, listener, null, false);
    }

    private void start(final String url, final File file, final ImageView imageView, final ImageLoadListener listener,
                       final String group, final boolean decode) {
        if (TextUtils.isEmpty(url)) {
            fail(url, 1, null, listener);
            return;
        }
        ThreadUtil.sharedCachedPool.submit(new Runnable() {
            @Override
            public void run() {
                File target = file != null ? file : cacheFile(url, group);
                boolean fromCache = target.exists() && target.length() > 0;
                if (!fromCache) {
                    try {
                        fetch(url, target);
                    } catch (Exception e) {
                        Logger.log(TAG, e.toString());
                        fail(url, 2, e, listener);
                        return;
                    }
                }
                Bitmap bitmap = null;
                Movie movie = null;
                if (decode) {
                    movie = ImageUtil.isGif(target) ? ImageUtil.decodeGif(target) : null;
                    bitmap = movie == null ? ImageUtil.loadImageDefault(target, imageView) : null;
                    if (bitmap == null && movie == null) {
                        fail(url, 3, null, listener);
                        return;
                    }
                }
                final ImageLoadResult result = new ImageLoadResult(url, target, bitmap, movie, fromCache);
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (imageView != null && result.getBitmap() != null) {
                            imageView.setImageBitmap(result.getBitmap());
                        }
                        if (listener != null) {
                            listener.onLoaded(url, imageView, result);
                        }
                    }
                });
            }
        });
    }

    /**
     * The plugin's cache dir, where the ads' image checks look for a URL's image under its safe key
     * (AdCacheManager's cached-ad check, SplashMaterialLoader).
     */
    private static File cacheFile(String url, String group) {
        File dir = TextUtils.isEmpty(group) ? FileUtil.getPluginCacheDir() : new File(FileUtil.getPluginCacheDir(), group);
        dir.mkdirs();
        return new File(dir, FileUtil.toSafeKey(url));
    }

    private static void fetch(String url, File target) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new java.io.IOException("HTTP " + code);
            }
            File tmp = new File(target.getPath() + ".tmp");
            if (!FileUtil.copyStreamToFile(connection.getInputStream(), tmp)) {
                tmp.delete();
                throw new java.io.IOException("write");
            }
            if (!tmp.renameTo(target)) {
                tmp.delete();
                throw new java.io.IOException("rename");
            }
        } finally {
            connection.disconnect();
        }
    }

    private static void fail(final String url, final int code, final Exception e, final ImageLoadListener listener) {
        if (listener == null) {
            return;
        }
        ThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onFailed(url, code, e);
            }
        });
    }
}
