package com.bytedance.sdk.component.lb.settings;

import android.content.Context;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.component.utils.LogUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the domain config of one client: it asks the host's config URLs in turn and hands the
 * first JSON answer to the client's ConfigStore. Nothing is fetched while reporting is disabled.
 */
public class LocationReporter {
    private static volatile boolean enabled;

    private final int id;
    private final Context context;

    LocationReporter(int id, Context context) {
        this.id = id;
        this.context = context;
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public String getPrefsName() {
        return ConfigManager.getInstance().getConfig(id).getPrefsName();
    }

    /** Loads the stored config, so it applies before the first fetch. */
    public void prepare() {
        DomainThrottle throttle = ConfigManager.getInstance().getConfig(id);
        if (throttle.getLoader() == null && context != null) {
            throttle.init(context, true);
        }
        if (throttle.getLoader() != null) {
            throttle.getLoader().restoreConfig();
        }
    }

    public void start() {
        startReport();
    }

    /** Merging the server's split host lists into one map is always on. */
    public boolean isMergeEnabled() {
        return true;
    }

    /** The client's config was just stored: DomainThrottle keeps the fetch times, so nothing is kept here. */
    public void onConfigUpdate() {
    }

    public void startReport() {
        if (!enabled) {
            return;
        }
        final DomainThrottle throttle = ConfigManager.getInstance().getConfig(id);
        final ConfigListener listener = throttle.getListener();
        if (listener == null || throttle.getLoader() == null) {
            return;
        }
        TaskExecutor.execute(new NamedRunnable("domain-config") {
            @Override
            public void run() {
                String[] urls = listener.getConfigEntries();
                if (urls == null) {
                    return;
                }
                for (String url : urls) {
                    try {
                        JSONObject json = fetch(url);
                        if (json != null) {
                            throttle.getLoader().applyResponse(json);
                            return;
                        }
                    } catch (Throwable t) {
                        LogUtils.debug("LocationReporter", "config fetch failed: " + url, t);
                    }
                }
            }
        });
    }

    private static JSONObject fetch(String url) throws Exception {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != 200) {
                return null;
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return new JSONObject(out.toString("UTF-8"));
            }
        } finally {
            conn.disconnect();
        }
    }
}
