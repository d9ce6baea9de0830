package com.bykv.vk.openvk.component.video.api;

import android.content.Context;

import com.bytedance.sdk.component.net.http.HttpClient;

/** Process-wide settings of the video component: the application context and the player mode. */
public class VideoContext {
    private static volatile Context context;
    /** 2 plays cached videos through the media data source (API 26 and up); other values use the proxy. */
    private static volatile int mode;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        context = ctx == null ? null : (ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx);
    }

    private static volatile HttpClient httpClient;

    /** The HTTP client for video downloads, made with default settings on first use. */
    public static HttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (VideoContext.class) {
                if (httpClient == null) {
                    httpClient = new HttpClient.Builder().build();
                }
            }
        }
        return httpClient;
    }

    public static int getMode() {
        return mode;
    }
}
