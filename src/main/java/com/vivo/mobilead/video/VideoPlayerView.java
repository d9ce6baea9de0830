package com.vivo.mobilead.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.common.decrypt_string;
import com.vivo.ad.click.AdWidgetClickView;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.ad.config.AdTrackingInfo;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.model.AdModel;
import com.vivo.mobilead.model.GalbeTecError;
import com.vivo.mobilead.unified.base.listener.AdWidgetClickListener;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.loader.LoadManager;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Image-backed player. bindData loads one frame bitmap, then a one-second timer advances a
 * simulated position until it equals durationMs, which fires completion.
 */
public class VideoPlayerView extends BaseVideoView {

    private float touchDownY;

    private static final String logTag = AdStatHelper.class.getSimpleName();

    private long lastPosition;

    private int currentPosition;

    private int maxPosition;

    private MediaCallback mediaCallback;

    private int durationMs;
    private AdWidgetClickView clickView;

    // 1 = 初始, 4 = 播放中, 5 = 暂停, 6 = 恢复播放, 10 = 播放完成, 11 = 停止
    private int playState = 1;
    /**
     * Created in initViews. onPlayCompleted dereferences it, so initViews must run before playback
     * can complete.
     */
    private PlayerReportInfo reportInfo;

    private AdInfo adData;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Whether regaining window focus should resume. It is captured from isPlaying() at the moment
     * focus is lost.
     */
    private boolean resumeOnFocus = true;

    /**
     * Used when no config is bound. getDuration overwrites it from config whenever config is
     * present.
     */
    private int durationSeconds = 15;


    public VideoPlayerView(Context context) {
        super(context);
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
    }

    /**
     * The stopped state (11) is set at once on the calling thread; only the view changes are
     * posted to the main thread.
     */
    private void resetPlayer() {
        try {
            playState = 11;
            mainHandler.post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(false);
                }
            });
        } catch (Exception e) {
            VADLog.e(logTag, decrypt_string.decrypt(new int[]{9729}) + e.getMessage());
        }
    }

    @Override
    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * With config, seconds from getCacheSize() become milliseconds, e.g. 15 becomes 15000.
     */
    @Override
    public int getDuration() {


        if (adData != null && adData.getControlInfo() != null) {
            durationSeconds = adData.getControlInfo().getCacheSize();
            return durationSeconds * 1000;
        }

        return durationSeconds * 1000;
    }

    @Override
    public int getLastCurrentPosition() {
        return (int) lastPosition;
    }

    /**
     * Posted to the main thread. It only acts while playing (4) or resumed (6), so repeated pause
     * calls change nothing.
     */
    @Override
    public void pauseVideo() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playState == 4 || playState == 6) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoPause();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 5;
                        setKeepScreenOn(false);
                        // Stopping the timer freezes currentPosition, so a later resume continues
                        // from the same value.
                        stopProgressTimer();
                    }
                } catch (Exception e) {
                    String errorLog = decrypt_string.decrypt(new int[]{38018}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{9849, 42, 24, 31, 28, 43, 12, 23, 23, 24, 27, 21, 28}), errorLog);
                }
            }
        });
    }

    @Override
    public void release() {
        lastPosition = 0;
        currentPosition = 0;
        stopProgressTimer();
        resetPlayer();
    }

    /**
     * Only leaves the paused state (5). Started, completed or stopped players are left untouched.
     */
    @Override
    public void resumeVideo() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (playState == 5) {
                        if (mediaCallback != null) {
                            mediaCallback.onVideoResume();
                        }
                        loadingView.setVisibility(GONE);
                        playState = 6;
                        setKeepScreenOn(true);
                        // startProgressTimer returns early if a timer already exists, so this
                        // never starts a second one.
                        startProgressTimer();
                    }
                } catch (Exception e) {
                    String errorLog = decrypt_string.decrypt(new int[]{10613}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{1127, 52, 6, 1, 2, 53, 18, 9, 9, 6, 5, 11, 2}), errorLog);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            if (resumeOnFocus) {
                resumeVideo();
            }
        } else {
            // Remember whether playback was active, so focus returning resumes only a video that
            // was playing, not one that was already paused.
            resumeOnFocus = isPlaying();
            pauseVideo();
        }
    }

    public boolean isPlaying() {
        return playState == 4
                || playState == 6;
    }

    /**
     * Order is: set completed, notify the callback, send the report, then release. release stops
     * the timer and moves the state on to 11.
     */
    public void onPlayCompleted() {
        // 10 = completion
        playState = 10;
        if (mediaCallback != null) {
            mediaCallback.onVideoCompletion();
        }
        PlayerReportInfo playerInfo = this.reportInfo;
        playerInfo.reportType = 1;
        ReportUtil.reportPlayerBehavior(playerInfo.adId, playerInfo.unitId, playerInfo.requestId, playerInfo.sourceId, playerInfo.reportType, playerInfo.traceId, playerInfo.appId, playerInfo.slotId, null, playerInfo.extraInfo);

        release();
    }

    @Override
    public void setNeedLooper(boolean looper) {
    }

    public void startPlayback() {
        mainHandler.post(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (mediaCallback != null) {
                        mediaCallback.onVideoStart();
                    }
                    playState = 4;
                    loadingView.setVisibility(GONE);
                    setKeepScreenOn(true);
                    startProgressTimer();
                } catch (Exception e) {
                    String errorLog = decrypt_string.decrypt(new int[]{27134}) + e.getMessage();
                    VADLog.e(decrypt_string.decrypt(new int[]{46701, 62, 12, 11, 8, 63, 24, 3, 3, 12, 15, 1, 8}), errorLog);
                }
            }
        });
    }

    @Override
    public void setMediaCallback(MediaCallback mediaCallback) {
        this.mediaCallback = mediaCallback;
    }

    /**
     * 控制抬起时是否消费滑动事件
     *
     * @param intercept 为false时消费滑动事件，为true时不消费
     */
    @Override
    public void setOnTouchListenerIntercept(final boolean intercept) {
        setOnTouchListener(new OnTouchListener() {
            // Returns false by default, so events still reach normal click handling.
            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                        final float curY = e.getY();
                        if (!intercept) {
                            // 是否为滑动 如果不是滑动点击则继续交给事件分发 否则不分发（防止滑动的时候触发点击事件）
                            if (Math.abs(curY - touchDownY) > DensityUtils.dip2px(getContext(), 5)) {
                                return true;
                            }
                        }
                        break;
                    // Falls through to default, which only breaks. The down position is recorded
                    // on every press.
                    case MotionEvent.ACTION_DOWN:
                        final float downY = e.getY();
                        touchDownY = downY;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Non-null only while ticking. The null check in startProgressTimer relies on
     * stopProgressTimer clearing this field.
     */
    private ScheduledExecutorService progressTimer;

    /**
     * Ticks every 1000 ms starting at once, on its own thread. Callbacks and position changes are
     * posted to the main thread.
     */
    protected void startProgressTimer() {
        if (progressTimer != null) {
            return;
        }
        progressTimer = Executors.newSingleThreadScheduledExecutor();
        progressTimer.scheduleAtFixedRate(new SafeRunnable() {
            @Override
            public void safelyRun() {

                // A tick can still run after stopProgressTimer has cleared the field; it then does
                // nothing, so a pause is not turned into a stop.
                if (progressTimer == null || progressTimer.isShutdown()) {
                    return;
                }
                // 如果播放到了视频总时长则调用onPlayCompleted回调
                if (currentPosition == durationMs) {
                    // Exact equality works because the position moves in 1000 ms steps from 0,
                    // e.g. durationMs 15000 is hit after 15 advances. A durationMs of 0 completes
                    // on the first tick.
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            onPlayCompleted();
                            mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    // 在主线程中回调播放进度
                    mainHandler.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (mediaCallback != null) {
                                mediaCallback.onVideoProgress(currentPosition, getDuration());
                                // The position advances only while a mediaCallback is set. Without
                                // one, completion is reached only when durationMs is 0.
                                currentPosition = currentPosition + 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);

    }


    protected void stopProgressTimer() {
        try {
            if (progressTimer != null) {
                // A shut-down executor cannot be rescheduled. Clearing the field lets the next
                // start create a fresh one.
                progressTimer.shutdownNow();
                progressTimer = null;
            }
        } catch (Exception ex) {

        }
    }


    /**
     * The click layer fills the parent and forwards its clicks to this view's performClick.
     */
    @Override
    protected void initViews() {

        clickView = new AdWidgetClickView(getContext());
        clickView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        clickView.setOnADWidgetClickListener(new AdWidgetClickListener() {
            @Override
            public void onAdClick(View adWidgetView, AdModel adModel) {
                performClick();
            }
        });
        addView(clickView);

        setBackgroundColor(Color.BLACK);

        reportInfo = new PlayerReportInfo();

        // Runs after the click layer and reportInfo exist, so overrides can rely on both.
        afterInitViews();
    }

    /** The ad's video for a card (its source, scene and audio focus do not change the player). */
    public void bindAd(AdInfo adData, String sourceAppend, String scene, Boolean audioFocus) {
        bindData(adData);
    }

    /**
     * adData must be non-null; it is dereferenced before any check.
     */
    @Override
    public void bindData(AdInfo adData) {
        this.adData = adData;

        AdTrackingInfo imageInfo = adData.getImageInfo();
        String frameUrl = "";
        // The first permission entry serves as the frame URL. Otherwise a fixed string is used; if
        // that is empty, nothing loads and playback never starts.
        if (imageInfo != null && imageInfo.getPermissions() != null && imageInfo.getPermissions().size() > 0) {
            frameUrl = imageInfo.getPermissions().get(0);
        } else {
            frameUrl = decrypt_string.decrypt(new int[]{31284});
        }

        if (!TextUtils.isEmpty(frameUrl)) {
            LoadManager.getInstance().loadWithListener(frameUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String imgUrl, Bitmap bitmap) {
                    // Playback waits for the bitmap. onPrepared is reported before start. The
                    // extra startProgressTimer call is absorbed by its existing-timer check.
                    clickView.setImageBitmap(bitmap);
                    if (mediaCallback != null) {
                        mediaCallback.onVideoPrepared();
                    }
                    startPlayback();
                    startProgressTimer();
                }

                @Override
                public void onError(GalbeTecError galbeTecError) {

                    String errorLog = decrypt_string.decrypt(new int[]{45793, 142, 143, 167, 128, 136, 141, 193, 193, 204, 204, 204, 204, 204, 193}) + galbeTecError.getErrorMsg();
                    VADLog.e(decrypt_string.decrypt(new int[]{12204, 254, 201, 219, 205, 222, 200, 250, 197, 200, 201, 195, 229, 193, 205, 203, 201, 250, 197, 201, 219}), errorLog);
                    if (mediaCallback != null) {
                        // Image load failure is reported with error code 40214 and extra value 0.
                        mediaCallback.onVideoError(40214, 0, galbeTecError.getErrorMsg());
                    }
                }
            });
        }


        // Without config, durationMs stays 0. maxPosition is raised to at least durationMs, e.g.
        // timeout 5000 with duration 15000 gives 15000.
        AdConfig adConfig = adData.getControlInfo();
        if (adConfig != null) {
            durationMs = adConfig.getCacheSize() * 1000;
            maxPosition = adConfig.getBidTimeout();
            if (maxPosition < durationMs) {
                maxPosition = durationMs;
            }
        }

    }
}
