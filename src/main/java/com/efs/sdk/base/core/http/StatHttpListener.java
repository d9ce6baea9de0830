/*
 * Handles the HTTP callbacks for stat requests. onResponse passes the response to
 * HttpSender.parseResponse without merging task headers. onSuccess and onError record the HTTP
 * code, business code and URL with ReportManager. onSuccess also reads a numeric code from extra
 * and, when a sender exists and stat reporting is enabled, sends a StatEvent carrying that code
 * and the report config's app key. One shared instance is exposed through a holder class.
 */
package com.efs.sdk.base.core.http;

import android.text.TextUtils;

import com.efs.sdk.base.core.controller.ControllerCenter;
import com.efs.sdk.base.core.stat.report.ReportManager;
import com.efs.sdk.base.core.stat.StatEvent;
import com.efs.sdk.base.core.util.concurrent.Task;
import com.efs.sdk.base.http.AbsHttpListener;
import com.efs.sdk.base.http.HttpResponse;


public final class StatHttpListener extends AbsHttpListener {
    @Override
    public final void onResponse(Task task, Object resp) {
        HttpResponse httpResponse = (HttpResponse) resp;
        if (httpResponse == null) {
            return;
        }

        HttpSender.getInstance();
        HttpSender.parseResponse(httpResponse);
    }

    private StatHttpListener() {
    }

    static final class InstanceHolder {
        private static final StatHttpListener instance = new StatHttpListener();
    }

    public static StatHttpListener getInstance() {
        return StatHttpListener.InstanceHolder.instance;
    }

    @Override
    public final void onSuccess(HttpResponse httpResponse) {
        // Recording happens first, so it is done even when a later step returns early or parseInt
        // throws.
        reportResponse(httpResponse);
        if (httpResponse.extra.containsKey(com.common.decrypt_string.decrypt(new int[]{39852, 207, 218, 201, 222}))) {
            final String serverCodeStr = httpResponse.extra.get(com.common.decrypt_string.decrypt(new int[]{39852, 207, 218, 201, 222}));
            // An empty value sends nothing. Non-numeric text makes parseInt throw out of
            // onSuccess.
            if (!TextUtils.isEmpty(serverCodeStr)) {
                int serverCode = Integer.parseInt(serverCodeStr);
                ReportManager reportManager = ReportManager.getInstance();
                // Returns when no sender is set, so the event is dropped rather than queued.
                if (reportManager.sender == null) {
                    return;
                }
                if (ControllerCenter.getGlobalEnvStruct().isEnableWaStat()) {
                    StatEvent statEvent = new StatEvent(com.common.decrypt_string.decrypt(new int[]{55774, 187, 184, 173, 129, 189, 177, 172, 187}), com.common.decrypt_string.decrypt(new int[]{53348, 7, 11, 10, 2, 13, 3, 59, 7, 11, 18, 1, 22, 5, 3, 1}), reportManager.reportConfig.appKey);
                    statEvent.put(com.common.decrypt_string.decrypt(new int[]{39852, 207, 218, 201, 222}), serverCode);
                    reportManager.sender.send(statEvent);
                }
            }
        }
    }

    @Override
    public final void onError(HttpResponse httpResponse) {
        // onError guards against null before recording. onSuccess calls reportResponse without a
        // null check.
        if (httpResponse == null) {
            return;
        }
        reportResponse(httpResponse);
    }

    private static void reportResponse(HttpResponse httpResponse) {
        ReportManager.getInstance().record(String.valueOf(httpResponse.getHttpCode()), httpResponse.getBizCode(), httpResponse.getReqUrl());
    }
}
