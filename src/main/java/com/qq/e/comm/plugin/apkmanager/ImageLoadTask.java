/*
 * Loads an image from a URL into a Bitmap, keeping the raw bytes on disk in a file named after the
 * MD5 of the URL. call returns null for an empty url; otherwise loadBitmap downloads only when no
 * cached file exists, then always decodes from that file and scales it if a size was given.
 * Network and write errors are swallowed, so the caller gets null whenever no decodable file
 * results.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpHeaders;
import com.qq.e.comm.plugin.network.UrlRewriter;
import com.qq.ads.comm.plugin.util.FileUtil;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.ads.comm.plugin.util.Md5Util;
import com.qq.ads.comm.plugin.util.NetworkUtil;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

class ImageLoadTask implements Callable<Bitmap> {

    /**
     * Each constructor overwrites this value, and call returns null when the url is empty.
     */
    private String url = decrypt_string.decrypt(new int[] {
            59816
    });
    /**
     * Target width and height: scaling happens only when both are positive, so the one-argument
     * constructor's 0, 0 keeps the original size.
     */
    private int width;
    private int height;

    public ImageLoadTask(String url) {
        this(url, 0, 0);
    }

    public ImageLoadTask(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // For example, a 100 by 50 target stretches the bitmap to exactly 100 by 50 with
        // filtering, without keeping the aspect ratio. A null bitmap passes through unchanged.
        if (bitmap != null && width > 0 && height > 0) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        return bitmap;
    }

    private HttpURLConnection openConnection3() throws IOException {
        // Overwrites the url field with the rewritten form. The cache file name in loadBitmap is
        // computed before this call, so it uses the old value, while the later log line and any
        // later call see the rewritten one.
        url = UrlRewriter.rewrite(url, 3);
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        con.setRequestProperty(HttpHeaders.getUserAgentKey(), HttpHeaders.getUserAgent());
        // The connect and read timeouts are 5 seconds each.
        con.setConnectTimeout(5000);
        con.setReadTimeout(5000);
        return con;
    }

    private Bitmap loadBitmap() {
        File dir = FileUtil.getSdkSubDir();
        // With no SDK directory, the method returns null without touching the network.
        if (dir != null) {
            dir.mkdirs();
            File iconFile = new File(dir, Md5Util.stringMd5(url));
            // An existing file is decoded as it is, with no age or content check, so a cached file
            // is never downloaded again.
            if (!iconFile.exists()) {
                HttpURLConnection con = null;
                try {
                    con = openConnection3();
                    con = NetworkUtil.followRedirects(con);
                    int code = con.getResponseCode();
                    // Only a 200 response writes the file. Any other code leaves no file, and the
                    // decode below then returns null.
                    if (code == 200) {
                        Logger.logFormat(decrypt_string.decrypt(new int[] {
                                26821, 140, 166, 170, 171, 229, 176, 183, 169, 229, 183, 160, 182, 181, 229, 166,
                                170, 161, 160
                        }) + code);
                        FileUtil.copyStreamToFile(con.getInputStream(), iconFile);
                    }
                } catch (Throwable e1) {
                    e1.printStackTrace();
                } finally {
                    if (con != null) {
                        con.disconnect();
                    }
                }
            }
            // Decoding runs even when the download failed; a missing or unreadable file gives null
            // here.
            Bitmap bitmap = BitmapFactory.decodeFile(iconFile.getAbsolutePath());
            if (bitmap == null) {
                // Logs the url and the digest of the file on disk when decoding failed.
                Logger.log(decrypt_string.decrypt(new int[] {
                        40059, 63, 30, 24, 20, 31, 30, 50, 24, 20, 21, 50, 22, 26, 28, 30, 61, 26, 18, 23, 114,
                        14, 9,
                        23, 65
                }) +
                        url + decrypt_string.decrypt(new int[] {
                        26046, 183, 216, 215, 210, 219, 211, 218, 139, 132
                }) + Md5Util.fileMd5(iconFile));
            }
            return scaleBitmap(bitmap);
        }
        return null;
    }

    @Override
    public Bitmap call() throws Exception {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return loadBitmap();
    }

}
