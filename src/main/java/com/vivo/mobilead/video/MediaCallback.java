package com.vivo.mobilead.video;


public interface MediaCallback {
    void onVideoResume();
    void onVideoStart();
    void onVideoProgress(int arg0, int arg1);
    void onVideoCompletion();
    void onVideoPause();
    void onVideoPrepared();
    void onProgress(int arg0, int arg1);
    void onPrepared();
    void onVideoError(int arg0, int arg1, Object arg2);
}
