package com.vivo.mobilead.unified.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.vivo.ad.config.AdInfo;
import com.vivo.mobilead.unified.base.AdParams;
import com.vivo.mobilead.unified.base.BaseAdPlugin;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.video.VideoPlayerView;

/**
 * The rewarded video front: loads the ad, plays it, and hands its events to the listener.
 */
public class UnifiedVivoRewardVideoAdPlugin extends BaseAdPlugin {
    /** Ad type of this format in requests and reports. */
    static final int AD_TYPE = 4;
    private final UnifiedVivoRewardVideoAdListener listener;

    public UnifiedVivoRewardVideoAdPlugin(Context context, AdParams adParams, UnifiedVivoRewardVideoAdListener listener) {
        super(context, adParams, AD_TYPE);
        this.listener = listener;
    }

    @Override
    public void onReady(AdInfo adInfo) {
        if (listener != null) {
            listener.onAdReady();
        }
    }

    @Override
    public void onFailed(VivoAdError error) {
        if (listener != null) {
            listener.onAdFailed(error);
        }
    }

    /**
     * Plays the ready ad's video full screen: its start, pause, completion and error reach the
     * app's media listener, the reward is verified when it completes, and closing it ends the ad.
     */
    public void showAd(Activity activity) {
        AdInfo ad = loader.getReadyAd();
        if (activity == null || !reportShow()) {
            return;
        }
        final VideoPlayerView video = new VideoPlayerView(activity);
        final Dialog[] dialog = new Dialog[1];
        video.setMediaCallback(new MediaCallback() {
            public void onVideoStart() { mediaListener.onVideoStart(); }
            public void onVideoPause() { mediaListener.onVideoPause(); }
            public void onVideoResume() { }
            public void onVideoStop() { }
            public void onVideoPrepared() { }
            public void onVideoBuffering(int what) { }
            public void onVideoProgress(long position, long duration) { }
            public void onVideoError(int code, int extra, String message) { mediaListener.onVideoError(new VivoAdError(code, message)); }

            public void onVideoCompletion() {
                mediaListener.onVideoCompletion();
                if (listener != null) {
                    listener.onRewardVerify();
                }
            }
        });
        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickAd(v.getContext(), ad);
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        });
        View layout = createAdLayout(activity, video, "\u00d7", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog[0].dismiss();
            }
        });
        dialog[0] = showFullScreen(activity, layout, new Runnable() {
            @Override
            public void run() {
                video.release();
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        });
        video.bindData(ad);
        if (listener != null) {
            listener.onAdShow();
        }
    }
}
