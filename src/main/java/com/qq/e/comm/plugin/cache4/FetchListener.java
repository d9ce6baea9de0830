/*
 * Handles the result of one ad HTTP request and turns it into a call on the caller's
 * AdLoadCallback, along with reporting and logging. A 200 response is parsed as JSON, pushed into
 * ConfigManager and reporting, processed by AdLoader.handleResponse and delivered through
 * onSuccess. Parse errors, other exceptions, non-200 statuses and transport errors each end in
 * onFailed with a distinct code. Both onError and onResponse finish by calling
 * AdLoader.onFetchFinished, so that hook runs for success and for failure alike.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AdDataUtil;
import com.qq.ads.comm.plugin.util.GzipUtils;
import com.qq.ads.comm.plugin.util.ReportHelper;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdRequestParams;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.download.AdException;
import com.qq.e.comm.plugin.stat.report.ReportManager;
import com.qq.e.comm.util.GDTLogger;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

final class FetchListener extends NetworkErrorHandler {

    final AdContext context;
    final AdRequestParams params;
    /**
     * Shared with whoever created the listener and read only when reporting, so a change made
     * after construction is seen.
     */
    final AtomicBoolean retried;
    final int attempt;
    /**
     * Read, not written, here. Its current value goes to AdLoader.updateResult as the start time.
     */
    final AtomicLong elapsedTime;
    final AdLoader.AdLoadCallback callback;
    final long timeout;

    FetchListener(AdContext context, AdRequestParams params, AtomicBoolean retried, int attempt,
            AtomicLong elapsedTime, AdLoader.AdLoadCallback callback, long timeout) {
        this.context = context;
        this.params = params;
        this.retried = retried;
        this.attempt = attempt;
        this.elapsedTime = elapsedTime;
        this.callback = callback;
        this.timeout = timeout;
    }

    @Override
    public void onError(HttpRequest request, int statusCode, Exception exception) {
        System.currentTimeMillis();
        this.callback.onFailed(new AdException(exception, statusCode));
        ActionReporter.reportExposure(this.context, this.params, statusCode, this.retried.get(),
                this.attempt);
        Logger.log(decrypt_string.decrypt(new int[]{
                        0x33FB, 0xd8, 0x97, 0x94, 0x9a, 0x9f, 0xba, 0xbf, 0xa9, 0x9e, 0x88, 0xd8
                }), exception,
                new Object[]{});
        AdLoader.onFetchFinished(this.params);
    }

    @Override
    public void onResponse(HttpRequest request, HttpResponse response) {
        String responseStr = null;
        int statusCode = response.getStatusCode();
        String tag = decrypt_string.decrypt(new int[]{0x6262, 0x41, 0x0e, 0x0d, 0x03, 0x06, 0x23, 0x26, 0x30, 0x07, 0x11, 0x41});
        // Only exactly 200 counts as success. Any other status, including 204 or other 2xx, takes
        // the failure branch.
        if (statusCode == 200) {
            AdLoader.onFetchSucceeded();
            ActionReporter.reportPreload(this.context, this.params, this.retried.get(),
                    this.attempt);
            try {
                responseStr = response.getBodyString();
                Logger.log(tag, responseStr);
                // Runs before parsing, so the result is recorded even when the body later turns
                // out not to be JSON.
                AdLoader.updateResult(this.context, this.elapsedTime.get(), request.isSucceeded(),
                        this.attempt);
                // Throws JSONException for a body that is not a JSON object, which jumps to the
                // 5001 handler and skips the config update, reporting and onSuccess.
                JSONObject parsedResponse = new JSONObject(responseStr);
                ConfigManager.getInstance().updateConfig(parsedResponse);
                String requestUrl = request.getUrl();

                ReportHelper.report(this.params, parsedResponse);
                JSONObject adResponse = AdLoader.handleResponse(this.params, parsedResponse,
                        this.context, requestUrl);
                // The caller gets the object returned by handleResponse, not the raw parsed body.
                this.callback.onSuccess(adResponse);
                AdLoader.onResponseHandled();
                // The parsed body is stored after the callback has already run.
                AdDataUtil.saveString(parsedResponse,
                        PluginManager.getInstance().getContext());
            } catch (JSONException jsone) {
                // The raw body is reported first. It is then gzip-compressed into a one-field JSON
                // object so it travels inside the exception message.
                ActionReporter.reportMessage(this.context, this.params, responseStr);
                JSONObject compressedError = new JSONObject();
                String field = decrypt_string.decrypt(new int[]{0x22e2, 0x87, 0x88});
                try {
                    // putOpt stores nothing when the value is null, and a JSONException here is
                    // swallowed, so the failure is still delivered with an empty object.
                    compressedError.putOpt(field, GzipUtils.compress(responseStr));
                } catch (JSONException ignored) {
                    // No operation needed
                }
                this.callback.onFailed(new AdException(compressedError.toString(), jsone, 5001));
            } catch (Throwable throwable) {
                ActionReporter.reportException(this.context, this.params, throwable);
                this.callback.onFailed(new AdException(throwable, 3000));
            }
            // Runs after every 200 outcome, whether it succeeded or hit either catch.
            ReportManager.stop();
        } else {
            ActionReporter.reportExposure(this.context, this.params, statusCode,
                    this.retried.get(), this.attempt);
            GDTLogger.e(decrypt_string.decrypt(new int[]{
                            59430, 104311, 104186, 112420, 112158, 71466, 110, 82, 82, 86,
                            105104, 100391, 102439, 98168, 20, 22, 22, 71466, 105104, 100391,
                            102439, 108060, 28
                    })
                    + statusCode);
            // The caller sees a fixed message with code 3001. The actual status is only logged and
            // reported, not put into the exception.
            this.callback.onFailed(new AdException(decrypt_string.decrypt(new int[]{
                    0xc0d8, 0x90, 0xac, 0xac, 0xa8, 0x8b, 0xac, 0xb9, 0xac, 0xad, 0xab, 0xf8, 0xbd, 0xaa, 0xaa, 0xb7, 0xaa
            }), 3001));
            Logger.log(tag, decrypt_string.decrypt(new int[]{
                            54461, 109548, 109153, 101311, 100997, 76721, 245, 201, 201, 205,
                            108043, 111804, 109756, 82915, 143, 141, 141, 76721, 108043, 111804,
                            109756, 105095, 135, 152, 206
                    }),
                    new Object[]{
                            statusCode
                    });
        }
        // Reached for every status, so the finish hook runs once the 200 and non-200 branches are
        // done.
        AdLoader.onFetchFinished(this.params);
    }
}
