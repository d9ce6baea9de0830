package com.vivo.advv.vaf.virtualview.core;

import android.view.View;

public interface IView {
    void comLayout(int arg0, int arg1, int arg2, int arg3);
    int getComMeasuredHeight();
    int getComMeasuredWidth();
    void measureComponent(int arg0, int arg1);
    void onComLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4);
    void onComMeasure(int arg0, int arg1);
    void destroy();
    void loadUrl(String arg0);
    void onAttachedToWindow();
    void onDetachedFromWindow();
    void onVideoCompletion();
    void onVideoPause();
    void onVideoResume();
    void onVideoStart();
    void onVisibilityChanged(View arg0, int arg1);
    void onWindowFocusChanged(boolean arg0);
    void onWindowVisibilityChanged(int arg0);
    void onVideoStop();
    void onVideoError(int arg0, int arg1, String arg2);
    void onVideoProgress(long arg0, long arg1);
    void onVideoBuffering(int arg0);
    void onVideoPrepared();
}
