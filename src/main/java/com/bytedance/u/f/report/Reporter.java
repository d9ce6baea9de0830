package com.bytedance.u.f.report;

import com.bytedance.crash.core.net.HttpClient;
import com.bytedance.crash.core.net.Request;
import com.bytedance.crash.core.net.Response;
import com.bytedance.device.DebugLog;
import com.bytedance.u.f.ci.AppConfig;
import com.bytedance.u.f.ci.WorkerThreads;

import org.json.JSONObject;

/**
 * Posts crash and ANR reports to the monitor's endpoint on the worker thread; when the endpoint
 * fails, the backup URL is tried once.
 */
public final class Reporter {
    private static final Reporter instance = new Reporter();
    private final AppConfig config = new AppConfig();

    private Reporter() {
    }

    public static Reporter getInstance() {
        return instance;
    }

    public void report(final JSONObject json) {
        if (json == null) {
            return;
        }
        WorkerThreads.getWorkerHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!send(config.getEndpointUrl(), json)) {
                    send(config.getBackupUrl(), json);
                }
            }
        });
    }

    boolean send(String url, JSONObject json) {
        try {
            Request request = new Request.Builder().url(url).setPost(true)
                    .body(json.toString().getBytes("UTF-8")).build();
            Response response = HttpClient.execute(request);
            return response.getResult();
        } catch (Throwable e) {
            DebugLog.logWarning(e);
            return false;
        }
    }
}
