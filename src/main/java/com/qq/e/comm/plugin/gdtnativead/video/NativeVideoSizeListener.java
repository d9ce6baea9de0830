package com.qq.e.comm.plugin.gdtnativead.video;

/** A video overlay that lays itself out by the video's size, told when the size is known. */
public interface NativeVideoSizeListener {
    void onVideoSize(int videoWidth, int videoHeight);
}
