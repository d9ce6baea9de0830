/*
 * Downloads an image with HTTP GET and decodes it into a Bitmap on the calling thread. It returns
 * null for an empty URL, a non-200 response or any exception. The finally block closes the stream
 * and disconnects on every path, including after a successful return.
 */
package com.vivo.unionsdk.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapLoader {

    public Bitmap loadBitmap(String urlStr) {
        String error = decrypt_string.decrypt(
                new int[]{33721,218,213,214,202,220,153,220,193,218,220,201,205,208,214,215});
        String tag = decrypt_string.decrypt(
                new int[]{39272,33,5,9,15,13,44,7,31,6,4,7,9,12,60,9,27,3});
        if (TextUtils.isEmpty(urlStr)) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        long start = System.currentTimeMillis();
        try {
            URL url = new URL(urlStr);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // Only the connect phase is bounded here, to 5000 ms.
            connection.setConnectTimeout(5 * 1000);       //5s，
            connection.connect();
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                // BitmapFactory.decodeStream returns null when the bytes are not a decodable
                // image, so a 200 response can still yield null.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                LOG.d(tag, decrypt_string.decrypt(
                        new int[]{26514,245,247,230,219,255,243,245,247,178,241,253,225,230,178,230,251,255,247,178})
                        + (System.currentTimeMillis() - start));
                return bitmap;
            }
        } catch (Exception e) {
            LOG.e(tag, decrypt_string.decrypt(
                    new int[]{31137,198,196,213,232,204,192,198,196,129,196,217,194,196,209,213,200,206,207}), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(tag, error, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }
}
