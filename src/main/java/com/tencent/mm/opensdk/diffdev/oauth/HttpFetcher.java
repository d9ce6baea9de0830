/*
 * Fetches a URL with a plain HTTP GET and returns the whole body as bytes, or null on any failure.
 * The class is a stateless static helper: each call opens its own connection, reads the stream to
 * the end, and releases the connection and streams in a finally block. Callers therefore only need
 * to test the result for null.
 */
package com.tencent.mm.opensdk.diffdev.oauth;

import com.common.decrypt_string;
import com.tencent.mm.opensdk.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public final class HttpFetcher {
   private static final String TAG = decrypt_string.decrypt(new int[]{63398, 235, 207, 197, 212, 201, 235, 213, 193, 136, 245, 226, 237, 136, 232, 195, 210, 243, 210, 207, 202});

   // Performs a GET request and returns the response body, or null on any failure.
   public static byte[] download(String url) {
      // Prefix placed before the exception message in all three catch blocks.
      String errorPrefix = decrypt_string.decrypt(new int[]{52696, 176, 172, 172, 168, 159, 189, 172, 248, 189, 160, 226});
      // A null or empty url returns null without opening a connection.
      if(url == null || url.length() == 0) {
         Log.e(TAG, decrypt_string.decrypt(new int[]{40391, 175, 179, 179, 183, 128, 162, 179, 235, 231, 178, 181, 171, 231, 174, 180, 231, 169, 178, 171, 171}));
         return null;
      } else {
         HttpURLConnection connection = null;
         InputStream input = null;
         ByteArrayOutputStream output = null;
         try {
            connection = (HttpURLConnection)(new URL(url)).openConnection();
            if(connection == null) {
               Log.e(TAG, decrypt_string.decrypt(new int[]{3639, 88, 71, 82, 89, 23, 84, 88, 89, 89, 82, 84, 67, 94, 88, 89, 23, 81, 86, 94, 91, 82, 83, 25}));
               return null;
            }

            connection.setRequestMethod("GET");
            connection.setConnectTimeout('\uea60');
            connection.setReadTimeout('\uea60');
            // getResponseCode sends the request. Any code of 300 or above, not only error codes,
            // returns null without reading the body.
            if(connection.getResponseCode() >= 300) {
               Log.e(TAG, decrypt_string.decrypt(new int[]{41621, 253, 225, 225, 229, 192, 199, 217, 214, 250, 251, 251, 240, 246, 225, 252, 250, 251, 210, 240, 225, 181, 166, 165, 165}));
               return null;
            }

            input = connection.getInputStream();
            output = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            // Copies the body in 1024-byte chunks until read returns -1. Because read may return
            // fewer bytes than the buffer holds, only that count is written each time.
            while(true) {
               int read = input.read(buffer);
               if(read == -1) {
                  break;
               }

               output.write(buffer, 0, read);
            }

            byte[] result = output.toByteArray();
            Log.d(TAG, decrypt_string.decrypt(new int[]{48758, 30, 2, 2, 6, 49, 19, 2, 86, 19, 24, 18}));
            return result;
         } catch (MalformedURLException e) {
            Log.e(TAG, (new StringBuilder(errorPrefix)).append(e.getMessage()).toString());
            return null;
         } catch (IOException e) {
            Log.e(TAG, (new StringBuilder(errorPrefix)).append(e.getMessage()).toString());
            return null;
         } catch (Exception e) {
            Log.e(TAG, (new StringBuilder(errorPrefix)).append(e.getMessage()).toString());
            return null;
         } finally {
            // This cleanup also runs after every return above. Failures while closing are
            // swallowed, so they never replace the value already being returned.
            if(connection != null) {
               try {
                  connection.disconnect();
               } catch (Throwable ignored) {
                  ;
               }
            }

            if(input != null) {
               try {
                  input.close();
               } catch (Throwable ignored) {
                  ;
               }
            }

            if(output != null) {
               try {
                  output.close();
               } catch (Throwable ignored) {
                  ;
               }
            }
         }
      }
   }
}
