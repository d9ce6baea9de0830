/*
 * Drives video playback by posting tasks to the UI thread from an Activity context. play posts the
 * work and blocks on startSignal until a permit is released. It then checks state under the lock
 * to choose between showing and hiding the video. lock guards state, videoView and the playing and
 * paused flags.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;

import com.common.decrypt_string;

import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

class VideoPlaybackController {

    UnityPlayer player = null;
    Context context = null;
    final Semaphore startSignal = new Semaphore(0);
    final Lock lock = new ReentrantLock();
    VideoPlayerView videoView = null;
    int state = 2;
    private boolean paused = false;
    boolean playing = false;
    private PlaybackListener playbackListener;

    VideoPlaybackController(UnityPlayer player) {
        this.player = player;
    }

    /**
     * Acts only while a view exists: it removes and destroys the view, clears playing, and then
     * reports that playback finished. A second call does nothing.
     */
    final void release() {
        if (this.videoView != null) {
            this.player.removeViewFromPlayer(this.videoView);
            playing = false;
            this.videoView.destroyPlayer();
            this.videoView = null;
            if (this.playbackListener != null) {
                ((UnityPlayer.PlaybackFinishedReceiver) this.playbackListener).onPlaybackFinished();
            }
        }
    }

    public boolean play(Context _context, String urlOrPath, int backgroundColor, int controlMode, int scalingMode, boolean startImmediately, long observable, long duration, final PlaybackListener playbackListener) {
        this.lock.lock();
        this.playbackListener = playbackListener;
        this.context = _context;
        // Draining leftover permits makes the acquire below wait for a release made after this
        // call. Resetting state to 2 lets a later change be detected.
        this.startSignal.drainPermits();
        this.state = 2;
        runOnUiThread(new PlayVideoTask(this, urlOrPath, backgroundColor, controlMode, scalingMode, startImmediately, observable, duration));
        boolean prepared = false;
        try {
            // release the lock while the UI thread prepares the video
            this.lock.unlock();
            this.startSignal.acquire();
            this.lock.lock();
            // Any state other than 2 counts as prepared. For example, state 3 makes play return
            // true but still hides the video below, while an interrupt leaves prepared false.
            if (this.state != 2) {
                prepared = true;
            }
        } catch (InterruptedException unused) {
            this.lock.lock();
        }
        runOnUiThread(new ClearVideoTask(this));
        Runnable showVideoTask;
        if (!prepared || this.state == 3) {
            showVideoTask = new HideVideoTask(this);
        } else {
            showVideoTask = new ShowVideoTask(this);
        }
        runOnUiThread(showVideoTask);
        this.lock.unlock();
        return prepared;
    }

    public void refreshVideoLayout() {
        this.lock.lock();
        if (this.videoView != null) {
            this.videoView.updateVideoLayout();
        }
        this.lock.unlock();
    }

    public void pauseVideo() {
        this.lock.lock();
        if (this.videoView != null) {
            // State 0 cancels a pending preparation. Otherwise paused records whether the view was
            // already paused, so only a running video is paused here.
            if (this.state == 0) {
                this.videoView.cancelOnPrepare();
            } else if (this.playing && !(this.paused = this.videoView.isPaused())) {
                this.videoView.pause();
            }
        }
        this.lock.unlock();
    }

    public void resumeVideo() {
        this.lock.lock();
        // Restarts only a video that was playing and not already paused when pauseVideo ran.
        if (!(this.videoView == null || !this.playing || this.paused)) {
            this.videoView.start();
        }
        this.lock.unlock();
    }

    protected void runOnUiThread(Runnable runnable) {
        // Without an Activity context, the runnable never runs and only a warning (priority 5) is
        // logged.
        if (this.context instanceof Activity) {
            ((Activity) this.context).runOnUiThread(runnable);
        } else {
            UnityLogger.Log(5, decrypt_string.decrypt(new int[]{55116, 2, 35, 56, 108, 62, 57, 34, 34, 37, 34, 43, 108, 42, 62, 35, 33, 108, 45, 34, 108, 13, 47, 56, 37, 58, 37, 56, 53, 119, 108, 5, 43, 34, 35, 62, 37, 34, 43, 108, 41, 52, 41, 47, 57, 56, 37, 35, 34, 108, 62, 41, 61, 57, 41, 63, 56, 98, 98, 98}));
        }
    }

    public interface PlaybackListener {
    }
}
