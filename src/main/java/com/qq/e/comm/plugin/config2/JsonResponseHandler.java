/*
 * HTTP callback that turns the config response into a session id, a trace value and the enabled
 * switch on the manager. On a non-200 status, an empty body, a read error or any parse failure it
 * resolves a fixed fallback value instead. The load is completed only if the answer arrives within
 * 2000 ms of startTime.
 */
package com.qq.e.comm.plugin.config2;

import android.os.SystemClock;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.Logger;

import java.io.IOException;

import org.json.JSONObject;

class JsonResponseHandler implements HttpCallback {
    final ConfigManager configManager;
    /**
     * Must come from SystemClock.elapsedRealtime(), because both callbacks subtract it from that
     * clock.
     */
    final long startTime;

    JsonResponseHandler(ConfigManager configManager, long startTime) {
        this.configManager = configManager;
        this.startTime = startTime;
    }

    @Override
    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
        int statusCode = httpResponse.getStatusCode();
        String fallback = decrypt_string.decrypt(new int[]{27630, 134, 154, 154, 158, 157, 212, 193, 193, 157, 137, 192, 151, 130, 134, 137, 130, 129, 140, 143, 130, 192, 141, 129, 131});
        String body;
        try {
            // Any status other than 200 skips reading the body; the assignment to body only
            // happens when the status is 200.
            if (statusCode != 200 || TextUtils.isEmpty(body = httpResponse.getBodyString())) {
                ConfigManager.resolveValue(this.configManager, fallback);
            } else {
                // any parse or field failure falls back to the default value
                try {
                    JSONObject response = new JSONObject(body);
                    // When the field is missing, payload is null and the next line throws a
                    // NullPointerException, which the catch below turns into the fallback.
                    JSONObject payload = response.optJSONObject(decrypt_string.decrypt(new int[]{48589, 169, 172, 185, 172}));
                    String optString;
                    // The fallback is resolved when the session value comes back empty, but
                    // execution continues, so the trace value and the enabled flag are still
                    // applied.
                    if (TextUtils.isEmpty(ConfigManager.resolveValue(this.configManager, payload.optString(decrypt_string.decrypt(new int[]{846, 42, 33, 35, 47, 39, 32}))))) {
                        ConfigManager.resolveValue(this.configManager, fallback);
                    }
                    optString = payload.optString(decrypt_string.decrypt(new int[]{21889, 243, 228, 230, 232, 238, 239}));
                    ConfigManager instance = this.configManager;
                    ConfigManager.resolveTraceValue(instance, optString);
                    // A missing field defaults to 0, which is not 110, so the manager stays
                    // enabled.
                    int optInt = response.optInt(decrypt_string.decrypt(new int[]{62283, 40, 36, 47, 46}), 0);
                    ConfigManager.applyEnabled(this.configManager, optInt != 110);
                    if (!ConfigManager.isEnabledStatic(this.configManager)) {
                        ConfigManager.resolveValue(this.configManager, decrypt_string.decrypt(new int[]{48851, 187, 167, 167, 163, 160, 233, 252, 252, 171, 171, 253, 171, 171, 253, 171, 171, 253, 171, 171}));
                    }
                    optString = decrypt_string.decrypt(new int[]{27708, 123, 120, 104, 127, 83, 82, 90, 85, 91});
                    Logger.log(optString, decrypt_string.decrypt(new int[]{19822, 9, 11, 26, 33, 24, 11, 28, 29, 11, 15, 42, 1, 3, 15, 7, 0, 40, 28, 1, 3, 61, 11, 28, 24, 11, 28, 84, 78, 3, 33, 24, 11, 28, 29, 11, 15, 45, 1, 0, 8, 7, 9, 60, 11, 9, 7, 1, 0, 83, 75, 29, 66, 78, 3, 33, 24, 11, 28, 29, 11, 15, 45, 1, 0, 8, 7, 9, 42, 1, 3, 15, 7, 0, 83, 75, 29, 66, 78, 13, 1, 10, 11, 83, 75, 10}), new Object[]{ConfigManager.traceIdOf(this.configManager), ConfigManager.sessionIdOf(this.configManager), Integer.valueOf(optInt)});
                } catch (Exception e) {
                    ConfigManager.resolveValue(this.configManager, fallback);
                }
            }
        } catch (IOException e) {
            ConfigManager.resolveValue(this.configManager, fallback);
        }
        // Example: startTime 10000 and a response at 11500 gives 1500 < 2000, so the load
        // completes; at 12500 the difference is 2500 and completeLoad is skipped.
        if (SystemClock.elapsedRealtime() - this.startTime < 2000) {
            ConfigManager.completeLoad(this.configManager);
        }
    }

    @Override
    public void handleException(HttpRequest httpRequest, Exception exception) {
        // A failure after the window resolves nothing and leaves completion to other code.
        if (SystemClock.elapsedRealtime() - this.startTime < 2000) {
            ConfigManager.resolveValue(this.configManager, decrypt_string.decrypt(new int[]{11996, 180, 168, 168, 172, 175, 230, 243, 243, 175, 187, 242, 165, 176, 180, 187, 176, 179, 190, 189, 176, 242, 191, 179, 177}));
            ConfigManager.completeLoad(this.configManager);
        }
    }
}
