/*
 * Sends one report per process through the ReportManager singleton. report() collects the context,
 * state store, version info, config and loader from PluginManager, plus a System.nanoTime() start
 * mark. reportOnce lets only the first caller through under a lock; sendReport then builds the
 * body with buildReportJson, chooses an endpoint and hands a POST to TaskExecutor. The listener
 * turns each outcome into a code for onReportResult: 0 for success, or 3000, 3001, 3005, 5001 or
 * the network error code for failures. On success it also passes the parsed config to
 * ConfigManager.onLoadResponse.
 */
package com.qq.e.comm.plugin.config2;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.AppInfoUtil;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.e.comm.plugin.cache5.ReportParams;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.e.comm.plugin.core.refresh.AdRequestInfo;
import com.qq.e.comm.plugin.d0.device.AppInfo;
import com.qq.e.comm.plugin.d0.device.DeviceInfo;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.e.comm.plugin.http2.StringRequestBody;
import com.qq.e.comm.plugin.network.NetworkErrorHandler;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.util.GDTLogger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportManager {

    /**
     * Both URLs are fixed once, when the class initializes, by appending a decrypted path to
     * ConfigManager's getTraceId value. ConfigManager must therefore be ready before this class
     * loads, and later changes to that value are not seen here.
     */
    private static final String reportUrl = ConfigManager.getInstance().getTraceId() + decrypt_string.decrypt(new int[]{17038, 161, 239, 237, 250, 231, 248, 239, 250, 235});
    private static final String reportUrlDebug = ConfigManager.getInstance().getTraceId() + decrypt_string.decrypt(new int[]{48454, 105, 42, 39, 51, 40, 37, 46});
    /**
     * Read and written only inside the synchronized block in reportOnce. There is no reset, so
     * once it is true, report() does nothing for the life of the process.
     */
    private volatile Boolean reported = false;
    private static final ReportManager INSTANCE = new ReportManager();

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    /**
     * startTime is the System.nanoTime() value taken in report(). If the very first builder
     * throws, the empty object created below is kept and "{}" is returned.
     */
    private String buildReportJson(ConfigStore configStore, AdRequestInfo request, DeviceInfo deviceInfo, AppInfo appInfo, long startTime) {
        //如果构建JSON出现异常，将会把已经构建成功的json串发送出去
        JSONObject reportJson = new JSONObject();
        try {
            reportJson = ReportJsonBuilder.buildAdInfoJson(configStore);
            reportJson.put(decrypt_string.decrypt(new int[]{16825, 202, 208, 222}), ReportJsonBuilder.buildAdInfoWithRequestJson(configStore, request));
            reportJson.put(decrypt_string.decrypt(new int[]{8948, 144, 145, 130}), ReportJsonBuilder.buildDeviceDetailJson(deviceInfo));
            reportJson.put(decrypt_string.decrypt(new int[]{53131, 234, 251, 251}), ReportJsonBuilder.buildAppInfoJson(appInfo));
            reportJson.put(decrypt_string.decrypt(new int[]{31154, 209}), ReportJsonBuilder.buildDeviceJson(deviceInfo));
            reportJson.put(decrypt_string.decrypt(new int[]{11238, 149, 130, 141}), ReportJsonBuilder.buildAdRequestJson(request));
            // The same DeviceIdUtil switch also decides whether sendReport uses the prebuilt URLs,
            // so the session id is present only for those hosts.
            if (DeviceIdUtil.isCustomHostEnabled()) {
                reportJson.put(decrypt_string.decrypt(new int[]{6406, 116, 99, 97, 111, 105, 104}), ConfigManager.getInstance().getSessionId());
            }
            JSONObject extraJson = new JSONObject();
            JSONObject initSdkTime = new JSONObject();
            // Elapsed milliseconds are computed from nanoseconds; for example, 45,300,000 ns
            // divided by 1,000,000 gives 45, with the remainder truncated.
            initSdkTime.put(decrypt_string.decrypt(new int[]{21766, 117, 98, 109, 89, 111, 104, 111, 114, 89, 114, 111, 107, 99}), (System.nanoTime() - startTime) / 1000000);
            extraJson.put(decrypt_string.decrypt(new int[]{63400, 216, 205, 218, 206, 199, 218, 197, 201, 198, 203, 205}), initSdkTime);
            reportJson.put(decrypt_string.decrypt(new int[]{16130, 96, 107, 120}), extraJson);
        } catch (JSONException e) {
            GDTLogger.d(decrypt_string.decrypt(new int[]{509, 183, 174, 178, 179, 184, 133, 158, 152, 141, 137, 148, 146, 147, 221, 138, 149, 148, 145, 152, 221, 159, 136, 148, 145, 153, 221, 148, 147, 148, 137, 221, 143, 152, 140}));
        }

        return reportJson.toString();
    }

    // 只上报一次
    private void reportOnce(Context context, ConfigStore configStore, AdRequestInfo request, DeviceInfo deviceInfo, AppInfo appInfo, long startTime) {
        // Locking on this makes concurrent calls take turns, so only one sees false. The flag is
        // set after sendReport returns, which happens once the request has been handed to
        // TaskExecutor, not once it has succeeded. If sendReport throws, the flag stays false and
        // a later call tries again.
        synchronized (this) {
            if (!reported) {
                sendReport(configStore, request, deviceInfo, appInfo, context, startTime);
                reported = true;
            }
        }
    }

    private void sendReport(ConfigStore configStore, AdRequestInfo request, DeviceInfo deviceInfo, AppInfo appInfo, Context context, long startTime) {
        final String jsonString = buildReportJson(configStore, request, deviceInfo, appInfo, startTime);
        GDTLogger.d(decrypt_string.decrypt(new int[]{7187, 127, 114, 102, 125, 112, 123, 51, 97, 118, 98, 102, 118, 96, 103, 41, 51}) + jsonString);
        // An AtomicBoolean is used because the anonymous listener needs an effectively final
        // variable, yet it must see the value set just below.
        final AtomicBoolean isDebugReport = new AtomicBoolean(false);
        // This local variable shadows the static field, which is why the static one is written as
        // ReportManager.reportUrl. Without the custom-host switch, a fixed decrypted URL is used
        // instead.
        String reportUrl = DeviceIdUtil.isCustomHostEnabled() ? ReportManager.reportUrl : decrypt_string.decrypt(new int[]{14929, 57, 37, 37, 33, 34, 107, 126, 126, 34, 53, 58, 127, 52, 127, 32, 32, 127, 50, 62, 60, 126, 48, 50, 37, 56, 39, 48, 37, 52});
        // A non-empty local config switches to the debug endpoint and marks the result as debug,
        // which changes the event id in onReportResult.
        if (configStore != null && !TextUtils.isEmpty(configStore.getLocalConfig())) {
            isDebugReport.set(true);
            reportUrl = DeviceIdUtil.isCustomHostEnabled() ? reportUrlDebug : decrypt_string.decrypt(new int[]{30232, 112, 108, 108, 104, 107, 34, 55, 55, 107, 124, 115, 54, 125, 54, 105, 105, 54, 123, 119, 117, 55, 116, 121, 109, 118, 123, 112});
        }
        NetworkErrorHandler listener = new NetworkErrorHandler() {
            @Override
            public void onError(HttpRequest request, int code, Exception ex) {
                // The message may be null; onReportResult then leaves out the message parameter.
                String msg = ex.getMessage();
                onReportResult(isDebugReport.get(), code, msg);
            }

            @Override
            public void onResponse(HttpRequest request, HttpResponse response) {
                try {
                    // Only status 200 is parsed; any other status falls through to code 3005 with
                    // the status number appended.
                    if (response.getStatusCode() == 200) {
                        String configString = response.getBodyString();
                        GDTLogger.d(decrypt_string.decrypt(new int[]{26266, 219, 217, 206, 211, 204, 223, 200, 223, 201, 202, 213, 212, 201, 223, 160}) + configString);
                        if (TextUtils.isEmpty(configString)) {
                            onReportResult(isDebugReport.get(), 3000, decrypt_string.decrypt(new int[]{33037, 127, 104, 126, 125, 98, 99, 126, 104, 45, 104, 96, 125, 121, 116}));
                            GDTLogger.d(decrypt_string.decrypt(new int[]{61403, 136, 159, 144, 251, 136, 190, 169, 173, 190, 169, 251, 169, 190, 168, 171, 180, 181, 168, 190, 251, 190, 182, 171, 175, 162, 251, 168, 175, 169, 178, 181, 188, 247, 182, 186, 162, 185, 190, 251, 161, 178, 171, 251, 180, 169, 251, 175, 190, 186, 251, 189, 180, 169, 182, 186, 175, 251, 190, 169, 169, 180, 169}));
                        } else {
                            JSONObject config = new JSONObject(configString);
                            // optInt returns -1 when the key is missing or not numeric, so such a
                            // response counts as a failure. It is reported as 3000 with that value
                            // appended.
                            int ret = config.optInt(decrypt_string.decrypt(new int[]{41963, 153, 142, 159}), -1);
                            if (ret == 0) {
                                onReportResult(isDebugReport.get(), 0, decrypt_string.decrypt(new int[]{9394}));
                                // The result is recorded before the config is applied, and the
                                // config is applied only when the value is 0.
                                ConfigManager.getInstance().onLoadResponse(false, config);
                            } else {
                                onReportResult(isDebugReport.get(), 3000, decrypt_string.decrypt(new int[]{5212, 63, 51, 56, 57, 97}) + ret);
                                GDTLogger.d(decrypt_string.decrypt(new int[]{58333, 143, 184, 174, 173, 178, 179, 174, 184, 253, 152, 175, 175, 178, 175, 241, 175, 184, 169, 158, 178, 185, 184, 224}) + ret);
                            }
                        }
                        // Returns here so that a 200 response never reaches the non-200 path
                        // below.
                        return;
                    }
                    onReportResult(isDebugReport.get(), 3005, decrypt_string.decrypt(new int[]{34622, 77, 74, 95, 74, 75, 77, 3}) + response.getStatusCode());
                    GDTLogger.d(decrypt_string.decrypt(new int[]{42457, 138, 157, 146, 249, 170, 188, 171, 175, 188, 171, 249, 171, 188, 170, 169, 182, 183, 170, 188, 249, 186, 182, 189, 188, 249, 188, 171, 171, 182, 171, 249, 174, 177, 176, 181, 188, 249, 181, 184, 172, 183, 186, 177, 249, 182, 171, 249, 184, 186, 173, 176, 175, 184, 173, 188, 245, 186, 182, 189, 188, 227}) + response.getStatusCode());
                } catch (IOException e) {
                    // An IOException raised while reading the response is recorded as code 3001,
                    // with its message.
                    GDTLogger.d(decrypt_string.decrypt(new int[]{47827, 146, 176, 167, 186, 165, 178, 167, 182, 150, 161, 161, 188, 161}));
                    onReportResult(isDebugReport.get(), 3001, e.getMessage());
                } catch (JSONException e) {
                    // A body that does not parse as a JSON object makes the JSONObject constructor
                    // throw; this is recorded as 5001.
                    onReportResult(isDebugReport.get(), 5001, e.getMessage());
                    GDTLogger.d(decrypt_string.decrypt(new int[]{49294, 222, 239, 252, 253, 235, 174, 207, 237, 250, 231, 248, 235, 174, 225, 252, 174, 226, 239, 251, 224, 237, 230, 174, 252, 235, 253, 254, 225, 224, 253, 235, 174, 235, 246, 237, 235, 254, 250, 231, 225, 224}));
                }
            }

        };

        // The JSON text is encoded with the charset named by the decrypted string. Charset.forName
        // throws if that name is not supported.
        StringRequestBody body = new StringRequestBody(reportUrl, jsonString.getBytes(Charset.forName(decrypt_string.decrypt(new int[]{13530, 143, 142, 156, 247, 226}))));
        // The request is passed to TaskExecutor at HIGH priority together with the listener, which
        // receives its outcome.
        TaskExecutor.getInstance().execute(body, RequestPriority.HIGH, listener);
    }

    /**
     * Any nonzero code calls ConfigManager.setEnabled(true). The third report argument is 10 plus
     * 1 for a big-SDK build and 10 plus 2 otherwise, so it is 11 or 12. The event id is 9120029
     * for debug reports and 9120039 for all others.
     */
    private void onReportResult(boolean isDebugReport, final int code, final String msg) {
        if (code != 0) {
            ConfigManager.getInstance().setEnabled(true);
        }
        com.qq.e.comm.plugin.cache5.ReportParams reportParams = new com.qq.e.comm.plugin.cache5.ReportParams();
        if (!TextUtils.isEmpty(msg)) {
            reportParams.put(decrypt_string.decrypt(new int[]{1846, 91, 69, 81}), msg);
        }
        final boolean isBigSDKVersion = AppInfoUtil.isBigSdkVersion();
        final int nType = isBigSDKVersion ? 1 : 2;

        com.qq.e.comm.plugin.cache5.ReportManager.report(isDebugReport ? 9120029 : 9120039, null, 10 + nType, code, reportParams);
    }

    /**
     * The start time is taken here, before the lock, so the reported duration also includes any
     * wait in reportOnce.
     */
    public void report() {
        PluginManager pluginManager = PluginManager.getInstance();
        reportOnce(pluginManager.getContext(), pluginManager.getStateStore(), pluginManager.getVersionInfo(), pluginManager.getConfig(), pluginManager.getLoader(), System.nanoTime());
    }
}
