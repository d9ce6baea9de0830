package com.vivo.mobilead.video;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.vivo.ad.config.AdInfo;

/**
 * Base of the ad's video view: a loading indicator in the middle that the player hides once
 * playback shows, and the playback controls that the player implements.
 */
public abstract class BaseVideoView extends FrameLayout {
    protected View loadingView;

    public BaseVideoView(Context context) {
        super(context);
        loadingView = new ProgressBar(context);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        initViews();
    }

    protected abstract void initViews();

    /** Keeps the loading indicator above the views that initViews added. */
    protected void afterInitViews() {
        loadingView.bringToFront();
    }

    public abstract void bindData(AdInfo adInfo);

    public abstract int getCurrentPosition();

    public abstract int getDuration();

    public abstract int getLastCurrentPosition();

    public abstract void pauseVideo();

    public abstract void resumeVideo();

    public abstract void release();

    public abstract void setNeedLooper(boolean looper);

    public abstract void setMediaCallback(MediaCallback mediaCallback);

    public abstract void setOnTouchListenerIntercept(boolean intercept);
}
