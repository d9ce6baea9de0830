/*
 * Makes a random numeric session id, saves it with the caller's timestamp and returns it at once,
 * while a background task passes it to a content provider via ContentResolver.call. Two duration
 * fields of the JSON reply are stored via PrefsStore.saveTimes; the code and message are only
 * logged.
 */
package com.vivo.ad.cache;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/** Creates session ids and reports them to a content provider in the background, storing the returned durations. */
public class ProviderFetcher {
    private static ExecutorService executor;

    /**
     * Runs on the executor thread; every failure, including a missing provider or bad JSON, is
     * caught and only logged, so nothing reaches the caller and the stored durations stay as they
     * were.
     */
    private static void queryAndRecord(Context context, String sessionId, PrefsStore store) {
        boolean gotResponse = false;
        String logTag = decrypt_string.decrypt(new int[]{35227, 211, 242, 255, 254, 200, 254, 248, 238, 233, 254, 205, 250, 247, 238, 254, 216, 244, 245, 245, 254, 248, 239});
        try {
            Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{14616, 123, 119, 118, 108, 125, 118, 108, 34, 55, 55, 123, 119, 117, 54, 122, 122, 115, 54, 121, 104, 104, 107, 108, 119, 106, 125, 54, 104, 106, 119, 110, 113, 124, 125, 106, 54, 121, 104, 104, 107, 108, 121, 108, 109, 107}));
            Bundle args = new Bundle();
            args.putString(decrypt_string.decrypt(new int[]{46962, 4, 19, 30, 7, 23}), sessionId);
            ContentResolver resolver = context.getContentResolver();
            String method = decrypt_string.decrypt(new int[]{12278, 131, 134, 146, 151, 130, 147, 165, 147, 149, 131, 132, 147, 160, 151, 154, 131, 147});
            // A null bundle from the provider skips all parsing and leads to the no-response log
            // at the end.
            Bundle response = resolver.call(uri, method, null, args);

            if (response != null) {
                String payload = response.getString(decrypt_string.decrypt(new int[]{21721, 171, 188, 170, 172, 181, 173, 147, 170, 182, 183}));
                AdLog.logInfo(logTag, decrypt_string.decrypt(new int[]{1038, 124, 107, 125, 123, 98, 122, 68, 125, 97, 96, 52}) + payload);

                if (!TextUtils.isEmpty(payload)) {
                    // Set before parsing, so a non-empty reply that is not valid JSON still counts
                    // as a response and only the JSON error is logged.
                    gotResponse = true;
                    JSONObject json = new JSONObject(payload);
                    int code = json.optInt(decrypt_string.decrypt(new int[]{5773, 238, 226, 233, 232}));
                    String msg = json.optString(decrypt_string.decrypt(new int[]{57397, 88, 80, 70, 70, 84, 82, 80}));
                    // optLong returns -1 when a field is absent or not a number, which saveTimes
                    // treats as keeping the stored value.
                    long shortExp = json.optLong(decrypt_string.decrypt(new int[]{53491, 135, 135, 159, 160, 150, 144, 156, 157, 151}), -1);
                    long longExp = json.optLong(decrypt_string.decrypt(new int[]{18865, 196, 193, 213, 208, 197, 212, 253, 216, 220, 216, 197}), -1);
                    store.saveTimes(shortExp, longExp);
                    AdLog.logInfo(decrypt_string.decrypt(new int[]{39616, 161, 176, 176, 137, 174, 166, 175}), decrypt_string.decrypt(new int[]{63762, 113, 125, 118, 119, 40}) + code +
                            decrypt_string.decrypt(new int[]{31175, 235, 170, 162, 180, 180, 166, 160, 162, 253}) + msg +
                            decrypt_string.decrypt(new int[]{37322, 230, 190, 190, 166, 240}) + shortExp +
                            decrypt_string.decrypt(new int[]{18523, 119, 46, 43, 63, 58, 47, 62, 23, 50, 54, 50, 47, 97}) + longExp);
                }
            }
        } catch (JSONException je) {
            AdLog.logError(logTag, decrypt_string.decrypt(new int[]{37094, 160, 135, 143, 138, 212}), je);
        } catch (Exception e) {
            AdLog.logError(logTag, decrypt_string.decrypt(new int[]{40739, 101, 66, 74, 79, 18}), e);
        }

        if (!gotResponse) {
            AdLog.logInfo(logTag, decrypt_string.decrypt(new int[]{4451, 23, 17, 2, 13, 16, 5, 6, 17, 67, 37, 2, 10, 15}));
        }
    }

    static String startFetch(final Context context, final PrefsStore store, long ts) {
        final String id = Integer.toString(Math.abs(new Random().nextInt()));
        // The id is stored synchronously before the background call, so a later lookup in
        // SessionManager sees it even if the provider never answers.
        store.saveId(id, ts);

        if (executor == null) {
            // Zero core threads plus an unbounded queue mean at most one worker, so queries run
            // one at a time in submit order; an idle worker exits after three seconds.
            executor = new ThreadPoolExecutor(0, 1, 3L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        }
        executor.submit(new Runnable() {
            @Override
            public void run() {
                queryAndRecord(context, id, store);
            }
        });
        return id;
    }
}
