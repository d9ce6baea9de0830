/*
 * Simulates video playback for a DynamicImageView without driving a player, yet a MediaCallback
 * still receives prepared, start, progress, pause, resume and completion events, and a player
 * report is sent on completion. bindAd starts playback. A single-thread scheduled executor then
 * ticks every second and posts each tick to a main-looper Handler, which reports progress in 1000
 * ms steps until progressMs equals durationMs. Pause, resume and window focus changes move the
 * integer playState between its codes, stop or restart the ticker, and toggle keep-screen-on.
 * reset clears progress, stops the ticker and leaves playState at 11.
 */
package com.vivo.mobilead.unified.base.dynamic;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdInfo;
import com.vivo.google.android.exoplayer3.extend.VideoConstant;
import com.vivo.mobilead.util.TaskStatusReceiver;
import com.vivo.mobilead.unified.base.dynamic.view.DynamicImageView;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.video.MediaCallback;
import com.vivo.mobilead.video.PlayerReportInfo;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Implements TaskStatusReceiver and registers itself on the wrapped view in the constructor; the
 * receiver callback handled here is onWindowFocusChanged.
 */
public final class DynamicImageMockVideoHelper implements TaskStatusReceiver {

    private static String TAG = "DynamicImageMockVideoHelper";

    /**
     * Y position of the last ACTION_DOWN, compared with the ACTION_UP position in
     * setTouchInterceptor.
     */
    private float touchDownY;
    private DynamicImageView view;
    /**
     * State code: 1 after construction, set to 4 by startVideo, 5 by pauseVideo, 6 by resumeVideo,
     * 10 by onPlayCompleted and 11 by releaseScreenOn; isPlaying treats 4 and 6 as playing.
     */
    private int playState;
    /**
     * Clip length in ms, 0 until bindAd reads a config, where a cache size of 15 gives 15000; the
     * ticker completes only when progressMs equals it exactly.
     */
    private int durationMs = 0;
    /**
     * Fallback length in seconds for getDuration, overwritten there whenever a config is present.
     */
    private int defaultDurationSec = 15;
    private long startTime;
    /**
     * Simulated position, advanced by 1000 on the main thread after each progress report and
     * cleared by reset; pausing keeps it, so a resume continues from there.
     */
    private int progressMs = 0;
    /**
     * Bid timeout from the config, raised to durationMs when smaller; a timeout of 10000 with
     * durationMs 15000 gives 15000.
     */
    private int targetDurationMs;
    private AdInfo adModel;
    /**
     * Bound to the main looper, so every runnable posted here runs on the UI thread.
     */
    private Handler mainHandler;
    // 播放器播放进度更新定时器
    private ScheduledExecutorService progressExecutor;
    private MediaCallback listener;
    /**
     * Starts true; on focus loss it is set to whether playback was running, and focus gain resumes
     * only when it is true.
     */
    private boolean resumeOnFocus = true;
    private PlayerReportInfo reportData;

    public DynamicImageMockVideoHelper(DynamicImageView view) {
        VideoConstant.PlayerType playerType = VideoConstant.PlayerType.EXO;
        // State 1 is neither playing nor paused, so pauseVideo and resumeVideo do nothing until
        // startVideo runs.
        this.playState = 1;
        this.mainHandler = new Handler(Looper.getMainLooper());

        this.view = view;
        view.setViewStatusListener(this);
        this.reportData = new PlayerReportInfo();

    }


    /**
     * Runs on the main thread and acts only in state 5, so a resume without a prior pause is
     * ignored; restarting the ticker continues from the kept progressMs.
     */
    public void resumeVideo() {
        this.mainHandler.post(new SafeRunnable() {
                                  @Override
                                  public void safelyRun() {
                                      try {
                                          if (DynamicImageMockVideoHelper.this.playState == 5) {
                                              if (DynamicImageMockVideoHelper.this.listener != null) {
                                                  DynamicImageMockVideoHelper.this.listener.onVideoResume();
                                              }
                                              DynamicImageMockVideoHelper.this.playState = 6;
                                              if (DynamicImageMockVideoHelper.this.view != null) {
                                                  DynamicImageMockVideoHelper.this.view.setKeepScreenOn(true);
                                              }
                                              DynamicImageMockVideoHelper.this.startProgressTimer();
                                          }
                                      } catch (Exception e) {
                                          // Exceptions are logged here instead of propagating out
                                          // of the posted runnable.
                                          String extra = decrypt_string.decrypt(new int[]{49705}) + e.getMessage();
                                          VADLog.e(decrypt_string.decrypt(new int[]{13597, 78, 124, 123, 120, 79, 104, 115, 115, 124, 127, 113, 120}), extra);
                                      }
                                  }
                              }

        );
    }

    /**
     * Runs on the main thread with no state check: from any state it reports start, sets state 4
     * and keeps the screen on. Its ticker call returns early when a ticker already exists.
     */
    public void startVideo() {
        this.mainHandler.post(new SafeRunnable() {
                                  @Override
                                  public void safelyRun() {
                                      try {
                                          if (DynamicImageMockVideoHelper.this.listener != null) {
                                              DynamicImageMockVideoHelper.this.listener.onVideoStart();
                                          }
                                          DynamicImageMockVideoHelper.this.playState = 4;
                                          if (DynamicImageMockVideoHelper.this.view != null) {
                                              DynamicImageMockVideoHelper.this.view.setKeepScreenOn(true);
                                          }
                                          DynamicImageMockVideoHelper.this.startProgressTimer();
                                      } catch (Exception e) {
                                          String extra = decrypt_string.decrypt(new int[]{61268}) + e.getMessage();
                                          VADLog.e(decrypt_string.decrypt(new int[]{6003, 32, 18, 21, 22, 33, 6, 29, 29, 18, 17, 31, 22}), extra);
                                      }
                                  }
                              }
        );
    }


    /**
     * Creates a ticker only when none exists, so repeated calls leave a single schedule. The first
     * tick runs at once and then every 1000 ms on the executor thread, but its work is posted to
     * mainHandler.
     */
    protected void startProgressTimer() {
        if (this.progressExecutor == null) {
            this.progressExecutor = Executors.newSingleThreadScheduledExecutor();
        } else {
            return;
        }
        this.progressExecutor.scheduleAtFixedRate(new SafeRunnable() {
            public void safelyRun() {
                // A tick that is already running when stopProgressTimer clears or shuts down the
                // executor returns here without posting.
                if (DynamicImageMockVideoHelper.this.progressExecutor == null || DynamicImageMockVideoHelper.this.progressExecutor.isShutdown()) {
                    return;
                }
                // Equality test: with durationMs 15000, ticks report 0 through 14000 and the
                // sixteenth tick, seeing 15000, completes.
                if (DynamicImageMockVideoHelper.this.progressMs == DynamicImageMockVideoHelper.this.durationMs) {
                    DynamicImageMockVideoHelper.this.mainHandler.post(new SafeRunnable() {
                        public void safelyRun() {
                            DynamicImageMockVideoHelper.this.onPlayCompleted();
                            DynamicImageMockVideoHelper.this.mainHandler.removeCallbacks(this);
                        }
                    });
                } else {
                    DynamicImageMockVideoHelper.this.mainHandler.post(new SafeRunnable() {
                        public void safelyRun() {
                            // The step sits inside the listener check, so the position advances
                            // only while a listener is attached.
                            if (DynamicImageMockVideoHelper.this.listener != null) {
                                DynamicImageMockVideoHelper.this.listener.onVideoProgress(DynamicImageMockVideoHelper.this.progressMs, DynamicImageMockVideoHelper.this.getDuration());
                                DynamicImageMockVideoHelper.this.progressMs += 1000;
                            }
                        }
                    });
                }
            }
        }, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * shutdownNow interrupts a pending tick, and nulling the field lets the next
     * startProgressTimer build a fresh executor; exceptions are ignored.
     */
    protected void stopProgressTimer() {
        try {
            if (this.progressExecutor != null) {
                this.progressExecutor.shutdownNow();
                this.progressExecutor = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * isPlaying is read before the posted pause runs. If the user paused first (state 5), focus
     * loss sets resumeOnFocus false, so regaining focus leaves playback paused.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            if (this.resumeOnFocus) {
                this.resumeVideo();
            }
        } else {
            this.resumeOnFocus = this.isPlaying();
            this.pauseVideo();
        }

    }

    public void setSoundEnabled(boolean enable) {

    }

    /**
     * State 11 is set at once, but keep-screen-on is cleared through a post so the view changes on
     * the main thread.
     */
    private void releaseScreenOn() {
        try {
            this.playState = 11;
            this.mainHandler.post(new SafeRunnable() {
                public void safelyRun() {
                    if (DynamicImageMockVideoHelper.this.view != null) {
                        DynamicImageMockVideoHelper.this.view.setKeepScreenOn(false);
                    }

                }
            });
        } catch (Exception e) {

            VADLog.e(TAG, decrypt_string.decrypt(new int[]{5339}) + e.getMessage());
        }

    }

    public int getStartTime() {
        return (int) this.startTime;
    }

    public boolean isPlaying() {
        int playState = this.playState;
        return playState == 4 || playState == 6;
    }

    public int getProgress() {
        return this.progressMs;
    }

    /**
     * Called on the main thread by the timer when progress reaches durationMs. It reports type 1,
     * then reset stops the timer, releases the screen-on flag and clears progressMs.
     */
    public void onPlayCompleted() {
        // State 10 is set before the callback, so isPlaying is already false inside
        // onVideoCompletion.
        this.playState = 10;
        if (this.listener != null) {
            this.listener.onVideoCompletion();
        }

        this.reportData.reportType = 1;
        ReportUtil.reportPlayerBehavior(this.reportData.adId, this.reportData.unitId, this.reportData.requestId, this.reportData.sourceId, 1, this.reportData.traceId, this.reportData.appId, this.reportData.slotId, null, this.reportData.extraInfo);
        this.reset();
    }

    /**
     * Runs on the main thread and acts only in states 4 and 6; it stops the ticker but keeps
     * progressMs for resumeVideo.
     */
    public void pauseVideo() {
        this.mainHandler.post(new SafeRunnable() {
                                  @Override
                                  public void safelyRun() {
                                      try {
                                          if (DynamicImageMockVideoHelper.this.playState == 4 || DynamicImageMockVideoHelper.this.playState == 6) {
                                              if (DynamicImageMockVideoHelper.this.listener != null) {
                                                  DynamicImageMockVideoHelper.this.listener.onVideoPause();
                                              }
                                              DynamicImageMockVideoHelper.this.playState = 5;

                                              if (DynamicImageMockVideoHelper.this.view != null) {
                                                  DynamicImageMockVideoHelper.this.view.setKeepScreenOn(false);
                                              }
                                              DynamicImageMockVideoHelper.this.stopProgressTimer();
                                          }
                                      } catch (Exception e) {
                                          String extra = decrypt_string.decrypt(new int[]{8890}) + e.getMessage();
                                          VADLog.e(decrypt_string.decrypt(new int[]{50586, 201, 251, 252, 255, 200, 239, 244, 244, 251, 248, 246, 255}), extra);
                                      }
                                  }
                              }

        );
    }

    /**
     * releaseScreenOn also moves playState to 11. progressMs goes back to 0.
     */
    public void reset() {
        this.startTime = 0L;
        this.progressMs = 0;
        // The ticker is shut down directly, and only the keep-screen-on change is posted to the
        // main thread.
        this.stopProgressTimer();
        this.releaseScreenOn();
    }


    /**
     * 获取视频时长
     */
    public int getDuration() {
        // With a config, getCacheSize is read as seconds and converted, so 15 gives 15000. The
        // seconds value is also stored in defaultDurationSec. Without a config the stored seconds
        // are converted the same way.
        if (this.adModel != null && this.adModel.getControlInfo() != null) {
            this.defaultDurationSec = this.adModel.getControlInfo().getCacheSize();
            return this.defaultDurationSec * 1000;
        } else {
            return this.defaultDurationSec * 1000;
        }
    }

    /**
     * Ignores a null ad and reports prepared on the caller's thread. When bindAd runs on the main
     * thread, the direct startProgressTimer call creates the ticker before the posted startVideo
     * runs, so the call inside startVideo returns early.
     */
    public void bindAd(AdInfo adModel) {
        if (adModel == null) {
            return;
        }

        this.adModel = adModel;
        if (this.listener != null) {
            this.listener.onVideoPrepared();
        }
        startVideo();
        startProgressTimer();
        AdConfig config = this.adModel.getControlInfo();
        if (config != null) {
            // Without a config durationMs stays 0, so the first tick finds progressMs 0 equal to
            // it and completes.
            durationMs = config.getCacheSize() * 1000;
            targetDurationMs = config.getBidTimeout();
            if (targetDurationMs < durationMs) {
                targetDurationMs = durationMs;
            }
        }
    }

    /**
     * 设置手势上下滑动,是否拦截
     */
    public void setTouchInterceptor(final boolean intercept) {

        if (view != null) {
            // Only ACTION_UP can return true. With intercept false, an up event more than 5 dp
            // away vertically from the down point (converted to pixels by dip2px) is consumed;
            // with intercept true, every event returns false and is not consumed.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            touchDownY = event.getY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        case MotionEvent.ACTION_UP:
                            float touchUpY = event.getY();
                            if (!intercept) {
                                if (Math.abs(touchUpY - touchDownY) > DensityUtils.dip2px(view.getContext(), 5.0F)) {
                                    return true;
                                }
                            }
                    }

                    return false;
                }
            });
        }
    }

    public void setListener(MediaCallback listener) {
        this.listener = listener;
    }

}
