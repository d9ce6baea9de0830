package com.bykv.vk.openvk.component.video.api.log;

import android.content.Context;

import com.bykv.vk.openvk.component.video.api.VideoContext;

/** Sets up the video component with the application context. */
public class VideoInitializer {
    public static void init(Context context) {
        if (context != null) {
            VideoContext.setContext(context);
        }
    }
}
