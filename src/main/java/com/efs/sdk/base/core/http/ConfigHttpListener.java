/*
 * Handles the HTTP callbacks for config requests. onResponse copies the task's request headers
 * into the response's extra map, clears the task's header map, and passes the response to
 * HttpSender.parseResponse. parseResponse can clear succ and adds body fields to extra. onSuccess
 * reads flow-limit values from extra and posts them to FlowLimitHandler. It then records the
 * result with ReportManager, increments its request counter, raises the stored remote config
 * version if extra carries a higher one, and logs in debug mode. onError does only the recording,
 * version and logging steps. One shared instance is exposed through a holder class.
 */
package com.efs.sdk.base.core.http;

import android.os.Message;
import android.text.TextUtils;

import com.efs.sdk.base.core.config.remote.RemoteConfigManager;
import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.dispatch.FlowLimitHandler;
import com.efs.sdk.base.core.stat.report.ReportManager;
import com.efs.sdk.base.core.util.Log;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.core.util.http.HttpRequestTask;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;


public final class ConfigHttpListener extends AbsHttpListener {
    @Override
    public final void onResponse(Task task, Object resp) {
        HttpResponse httpResponse = (HttpResponse) resp;
        if (httpResponse == null) {
            return;
        }

        HttpRequestTask httpRequestTask = (HttpRequestTask) task;
        // Merging the headers lets onSuccess and updateConfigVersion find those keys with plain
        // extra lookups. The clear empties the task's own map, so it is left with no headers.
        httpResponse.extra.putAll(httpRequestTask.headers);
        httpRequestTask.headers.clear();
        HttpSender.getInstance();
        HttpSender.parseResponse(httpResponse);
    }

    private ConfigHttpListener() {
    }

    /**
     * The JVM initialises this holder class on the first getInstance call, so the instance is
     * built once, lazily and under class-init locking.
     */
    static final class InstanceHolder {
        private static final ConfigHttpListener instance = new ConfigHttpListener();
    }

    public static ConfigHttpListener getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        // The flow-limit message is skipped only when the key is present with exactly "false". A
        // missing key, "true" or "FALSE" (equals is case-sensitive) all still post it.
        if (!(httpResponse.extra.containsKey(com.common.decrypt_string.decrypt(new int[]{8182, 144, 154, 153, 129, 169, 154, 159, 155, 159, 130})) && Boolean.FALSE.toString().equals(httpResponse.extra.get(com.common.decrypt_string.decrypt(new int[]{8182, 144, 154, 153, 129, 169, 154, 159, 155, 159, 130}))))) {
            // A missing key falls back to a fixed default, so the message always carries a
            // non-null switch string.
            String limitSwitch = httpResponse.extra.containsKey(com.common.decrypt_string.decrypt(new int[]{7566, 250, 247, 254, 235})) ? httpResponse.extra.get(com.common.decrypt_string.decrypt(new int[]{7566, 250, 247, 254, 235})) : com.common.decrypt_string.decrypt(new int[]{41663});
            int limitRate = 0;
            if (httpResponse.extra.containsKey(com.common.decrypt_string.decrypt(new int[]{11001, 138, 144, 131, 156}))) {
                final String rateText = httpResponse.extra.get(com.common.decrypt_string.decrypt(new int[]{11001, 138, 144, 131, 156}));
                if (!TextUtils.isEmpty(rateText)) {
                    // Non-numeric text such as "1.5" makes parseInt throw, which stops onSuccess
                    // before any stats are recorded. Empty or missing text leaves the rate at 0.
                    limitRate = Integer.parseInt(rateText);
                }
            }

            FlowLimitHandler instance = FlowLimitHandler.getInstance();
            Message msg = Message.obtain();
            // The handler receives what 0, the switch text in obj and the rate in arg1.
            // Message.obtain reuses a pooled message instead of allocating one.
            msg.what = 0;
            msg.obj = limitSwitch;
            msg.arg1 = limitRate;
            instance.sendMessage(msg);
        }

        reportStat(httpResponse);
        ReportManager reportManager = ReportManager.getInstance();
        reportManager.stats.requestCount.incrementAndGet();
        // Runs after the counter increment, so the counter grows even if a bad version string
        // makes parseInt throw here.
        updateConfigVersion(httpResponse);
        logResponse(httpResponse);
    }

    @Override
    public final void onError(HttpResponse httpResponse) {
        // Logging comes before the null check so a null response is still logged in debug mode.
        // reportStat would throw on null.
        logResponse(httpResponse);
        if (httpResponse == null) {
            return;
        }
        reportStat(httpResponse);
        updateConfigVersion(httpResponse);
    }

    private static void reportStat(HttpResponse httpResponse) {
        ReportManager.getInstance().record(String.valueOf(httpResponse.getHttpCode()), httpResponse.getBizCode(), httpResponse.getReqUrl());
    }

    private static void logResponse(HttpResponse httpResponse) {
        if (ControllerCenter.getGlobalEnvStruct().isDebug()) {
            // The message is built only in debug mode, so release builds skip the toString cost.
            String message = com.common.decrypt_string.decrypt(new int[]{31648, 213, 208, 204, 207, 193, 196, 128, 210, 197, 211, 213, 204, 212, 128, 154, 128});
            if (httpResponse == null) {
                message += com.common.decrypt_string.decrypt(new int[]{3315, 149, 146, 159, 128, 150});
            } else {
                message += httpResponse.succ + com.common.decrypt_string.decrypt(new int[]{50323, 191, 179, 225, 246, 224, 227, 179, 250, 224, 179}) + httpResponse.toString();
            }

            Log.i(com.common.decrypt_string.decrypt(new int[]{35330, 103, 100, 113, 44, 114, 122, 44, 99, 114, 107}), message);
        }
    }

    /**
     * Reads the version key from extra. If the key is missing or its value is empty, the method
     * returns and leaves the stored version unchanged.
     */
    private static void updateConfigVersion(HttpResponse httpResponse) {
        if (!httpResponse.extra.containsKey(com.common.decrypt_string.decrypt(new int[]{450, 161, 180, 167, 176}))) {
            return;
        }

        String curConfigVersionStr = httpResponse.extra.get(com.common.decrypt_string.decrypt(new int[]{450, 161, 180, 167, 176}));
        if (TextUtils.isEmpty(curConfigVersionStr)) {
            return;
        }

        int curConfigVersion = Integer.parseInt(curConfigVersionStr);
        // The version only moves forward. With a stored 5, a value of "7" sets 7, while "5" or "3"
        // leave 5.
        if (curConfigVersion > RemoteConfigManager.getInstance().remoteConfig.mConfigVersion) {
            RemoteConfigManager.getInstance().setConfigVersion(curConfigVersion);
        }
    }
}
