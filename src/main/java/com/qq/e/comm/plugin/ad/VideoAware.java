package com.qq.e.comm.plugin.ad;

/** An ad with a video and the page that goes with it. */
public interface VideoAware {
    String getVideoUrl();

    String getPageUrl();
}
