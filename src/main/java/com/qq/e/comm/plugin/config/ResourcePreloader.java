package com.qq.e.comm.plugin.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.data.AdCallback;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;

import java.util.List;

/**
 * Fetches ahead the resource URLs that the two remote resource configs list: the primary config
 * when an ad is kept or left out for its app's install state, the secondary one when an app is
 * installed or removed. Each config's callback collects its URL lists and hands them to
 * preloadAll; each request's outcome is reported under the callback's report type.
 */
public class ResourcePreloader {
    private static final String TAG = ResourcePreloader.class.getSimpleName();
    private static final ResourcePreloader instance = new ResourcePreloader();

    private final ConfigLoader primaryLoader = new PrimaryConfigLoader();
    private final ConfigLoader secondaryLoader = new SecondaryConfigLoader();

    public static ResourcePreloader getInstance() {
        return instance;
    }

    static String getLogTag() {
        return TAG;
    }

    public void preload(String packageName, AdCallback adCallback) {
        primaryLoader.load(new ReportTimeCallback(this, PluginManager.getInstance().getContext()));
    }

    public void onPackageChanged(String packageName, boolean installed) {
        secondaryLoader.load(new MultiKeyCallback(this, PluginManager.getInstance().getContext()));
    }

    /** Adds each URL of the comma-separated list with its type (3 is fetched first, 1 last). */
    static void addUrls(ResourcePreloader preloader, Context context, String urls, List resources, int type) {
        if (TextUtils.isEmpty(urls)) {
            return;
        }
        for (String url : urls.split(",")) {
            if (!TextUtils.isEmpty(url.trim())) {
                resources.add(new Pair<>(url.trim(), type));
            }
        }
    }

    static void preloadAll(ResourcePreloader preloader, Context context, List resources, int reportType) {
        for (Object item : resources) {
            Pair<String, Integer> resource = (Pair<String, Integer>) item;
            int type = resource.second;
            RequestPriority priority = type >= 3 ? RequestPriority.HIGH : type == 2 ? RequestPriority.NORMAL : RequestPriority.LOW;
            TaskExecutor.getInstance().execute(new BytesRequest(resource.first, HttpRequest.HttpMethod.GET, null),
                    priority, new ReportRequestListener(preloader, reportType));
        }
    }
}
