package com.bykv.vk.openvk.component.video.api.cache;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;

/** The video component's cache directories and their clean-up. */
public interface VideoCacheStorage {
    void setRootDir(String rootDir);

    String getMediaDir();

    String getVideoDir();

    String getImageDir();

    String getAdDir();

    void cleanOldFiles();

    boolean isCached(VideoConfig videoConfig);

    long getCachedSize(VideoConfig videoConfig);
}
