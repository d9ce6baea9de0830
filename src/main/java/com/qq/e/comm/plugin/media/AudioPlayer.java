/*
 * Plays one audio URL at a time on a private HandlerThread. The request* methods only post
 * messages, and handleMessage runs the matching private step on that thread, so playback steps run
 * one at a time there. A play request resolves the URL to a local file through VideoCacheHelper,
 * downloading it first when no verified copy exists, then prepares it asynchronously; onPrepared
 * starts playback if a start was already requested. The state field and the atomic flags tie these
 * steps together. Audio focus follows them: it is requested on start or unmute and abandoned on
 * stop, completion or mute. Every PlaybackListener callback is posted to the main thread.
 */
package com.qq.e.comm.plugin.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.ad.AdData;
import com.qq.ads.comm.plugin.util.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 用于播放音频的工具
 */
public class AudioPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnInfoListener, Handler.Callback {

    private static final String TAG = "b";

    // 播放器状态
    private static final int STATE_ERROR = 0;
    /**
     * IDLE is the state after construction, initPlayer and release. isPlayable treats it like
     * ERROR, so position and duration read as 0 there.
     */
    private static final int STATE_IDLE = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_STARTED = 3;
    private static final int STATE_STOPPED = 4;
    /**
     * COMPLETED makes getCurrentPosition report the full duration, and makes startPlayback reload
     * the source instead of calling start.
     */
    private static final int STATE_COMPLETED = 6;

    // 工作线程消息
    private static final int MSG_PLAY = 1;
    /**
     * Each request* method posts one of these codes, and handleMessage runs them one at a time on
     * the worker thread in the order posted.
     */
    private static final int MSG_START = 2;
    private static final int MSG_STOP = 3;
    private static final int MSG_MUTE = 5;
    private static final int MSG_UNMUTE = 6;
    private static final int MSG_RELEASE = 7;

    /**
     * Volatile because the start runnable reads it on the main thread while the worker thread
     * creates, replaces and nulls it.
     */
    private volatile MediaPlayer mediaPlayer;
    /**
     * Set when prepareSource hands a source to the player; until then startPlayback only logs.
     */
    private final AtomicBoolean prepareStarted;
    /**
     * Set by onPrepared; getDuration asks the player for its duration only after this is true.
     */
    private final AtomicBoolean prepared;
    /**
     * Records that a start was wanted, so onPrepared can post one; initPlayer and prepareSource
     * clear it.
     */
    private final AtomicBoolean playRequested;
    /**
     * Read when volume is applied after a start and before audio focus is requested, so a muted
     * player never asks for focus.
     */
    private final AtomicBoolean muted;
    private int state;
    private final Context context;
    private HandlerThread handlerThread;
    private AudioManager audioManager;
    /**
     * -1 turns on MediaPlayer looping, a positive value is the number of extra plays onCompletion
     * still triggers, and 0 plays once.
     */
    private int loopCount;
    private PlaybackListener listener;
    /**
     * Last non-empty URL given to playUrl, reused when a stopped or completed source is started
     * again.
     */
    private String sourceUrl;
    /**
     * Cached duration in ms, where 0 means not read yet. Volatile because getDuration may run on
     * any thread while initPlayer resets it on the worker.
     */
    private volatile int duration;
    private AdData adItem;


    private final Handler workHandler;
    private final Handler mainHandler;

    /**
     * Starts the worker thread at once, so each instance owns a live thread until requestRelease
     * ends it; no MediaPlayer exists until the first play request is handled.
     */
    public AudioPlayer(Context context) {
        mediaPlayer = null;
        prepareStarted = new AtomicBoolean(false);
        prepared = new AtomicBoolean(false);
        playRequested = new AtomicBoolean(false);
        muted = new AtomicBoolean(false);
        state = STATE_IDLE;
        loopCount = 0;
        this.context = context;
        handlerThread = new HandlerThread(AudioPlayer.class.getSimpleName());
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper(), this);
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Applies to the current player and, through initPlayer, to later ones; the player must
     * already exist when this is called.
     */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
        mediaPlayer.setLooping(this.loopCount == -1);
    }

    public void setListener(PlaybackListener listener) {
        this.listener = listener;
    }

    /**
     * 请求播放
     *
     * @param url 音频地址
     */
    public void requestPlay(String url) {
        // Sent rather than handled inline, so resolving and loading the source happens on the
        // worker thread.
        Message message = new Message();
        message.what = MSG_PLAY;
        message.obj = url;
        workHandler.sendMessage(message);
    }

    /**
     * 请求释放
     */
    public void requestRelease() {
        // Release also quits the worker thread, so requests sent after it are not handled.
        workHandler.sendEmptyMessage(MSG_RELEASE);
    }

    /**
     * @return 当前播放器状态
     */
    public int getState() {
        return state;
    }

    /**
     * @return 当前播放位置（毫秒）
     */
    public int getCurrentPosition() {
        // Returns 0 while idle, after an error, or if the player throws. Example: a 5000 ms clip
        // in COMPLETED reports 5000 from getDuration rather than asking the player.
        int currentPosition = 0;
        try {
            if (isPlayable()) {
                currentPosition = state == STATE_COMPLETED ? getDuration() : mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{6970, 119, 95, 94, 83, 91, 106, 86, 91, 67, 95, 72, 26, 93, 95, 78, 26, 89, 79, 72, 72, 95, 84, 78,
                            26, 74, 85, 73, 83, 78, 83, 85, 84, 26, 95, 72, 72, 85, 72}), e);
        }
        return currentPosition;
    }

    /**
     * @return 音频时长（毫秒）
     */
    public int getDuration() {
        // Reads the player's duration once and caches it; initPlayer resets the cache to 0 for
        // each new source. Before preparation finishes 0 is returned, and the next call tries
        // again.
        if (duration == 0) {
            try {
                if (isPlayable() && prepared.get()) {
                    duration = mediaPlayer.getDuration();
                }
            } catch (Exception e) {
                Logger.debug(TAG, decrypt_string.decrypt(
                        new int[]{739, 174, 134, 135, 138, 130, 179, 143, 130, 154, 134, 145, 195, 128, 130, 141, 195, 141, 140, 151,
                                195, 132, 134, 151, 195, 167, 150, 145, 130, 151, 138, 140, 141}), e);
            }
        }
        return duration;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler fall through to its own handleMessage, which a plain
        // Handler leaves empty.
        switch (msg.what) {
            case MSG_PLAY:
                playUrl(String.valueOf(msg.obj));
                break;
            case MSG_START:
                startPlayback();
                break;
            case MSG_STOP:
                stopPlayback();
                break;
            case MSG_MUTE:
                mute();
                break;
            case MSG_UNMUTE:
                unmute();
                break;
            case MSG_RELEASE:
                releasePlayer();
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * 请求开始播放
     */
    public void requestStart() {
        workHandler.sendEmptyMessage(MSG_START);
    }

    /**
     * 请求停止播放
     */
    public void requestStop() {
        workHandler.sendEmptyMessage(MSG_STOP);
    }

    /**
     * 请求静音
     */
    public void requestMute() {
        workHandler.sendEmptyMessage(MSG_MUTE);
    }

    /**
     * 请求解除静音
     */
    public void requestUnmute() {
        workHandler.sendEmptyMessage(MSG_UNMUTE);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The guard keeps a repeated completion from notifying the listener or abandoning focus
        // twice while the state is still COMPLETED.
        if (state != STATE_COMPLETED) {
            state = STATE_COMPLETED;
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{33403, 58, 14, 31, 18, 20, 91, 18, 8, 91, 30, 21, 31, 30, 31, 85}));
            abandonAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onComplete();
                    }
                }
            });
        }
        // Replays go through requestStart, and in COMPLETED state startPlayback reloads the
        // source. Example: loopCount 2 gives three plays; the count drops to 1 and then 0, and the
        // third completion starts nothing.
        if (loopCount > 0) {
            loopCount--;
            requestStart();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false leaves the error unhandled, so MediaPlayer goes on to call onCompletion.
        return false;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        Logger.debug(TAG, decrypt_string.decrypt(
                new int[]{13095, 102, 82, 67, 78, 72, 7, 78, 84, 7, 87, 85, 66, 87, 70, 85, 66, 67}));
        // State and flag are set before the listener is told, so getDuration called from
        // onPrepared can already read the player.
        state = STATE_PREPARED;
        prepared.set(true);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPrepared();
                }
            }
        });
        // A start requested after prepareSource but before preparation finished is replayed here,
        // because startPlayback set the flag even though it only logged.
        if (playRequested.get()) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{28316, 204, 240, 253, 229, 249, 238, 188, 245, 239, 188, 236, 238, 249, 236, 253, 238, 249, 248, 188,
                            253, 242, 248, 188, 236, 240, 253, 229, 180, 181, 188, 235, 253, 239, 188, 255, 253, 240, 240, 249, 248}));
            requestStart();
        }
    }

    /**
     * Downloads the URL into the cache first. Only a successful download reaches prepareSource; a
     * failure is just logged, so the state stays IDLE as initPlayer left it and the listener is
     * not told.
     */
    private void cacheAndPlay(final String url) {
        Logger.debug(TAG, decrypt_string
                .decrypt(new int[]{8754, 86, 93, 69, 92, 94, 93, 83, 86, 18, 83, 71, 86, 91, 93, 30, 18,
                        103, 64, 94, 18, 8, 18}) + url);
        VideoCacheHelper.downloadVideo(adItem, url, new VideoCacheHelper.DownloadCallback() {
            @Override
            public void onSuccess(String absolutePath) {
                Logger.debug(TAG, decrypt_string.decrypt(
                        new int[]{43411, 247, 252, 228, 253, 255, 252, 242, 247, 179, 242, 230, 247, 250, 252, 179, 224, 230, 240,
                                240, 246, 224, 224, 191, 179, 198, 225, 255, 179, 169, 179, 182, 224}), new Object[]{url});
                // absolutePath is the verified cached file found after the download.
                prepareSource(absolutePath);
            }

            @Override
            public void onError(String url, int errorCode) {
                Logger.debug(TAG,
                        decrypt_string.decrypt(new int[]{3416, 60, 55, 47, 54, 52, 55, 57, 60, 120, 57, 45, 60, 49, 55, 120, 55, 54, 29,
                                42, 42, 55, 42, 116, 120, 13, 42, 52, 120, 98, 120, 125, 43, 116, 120, 61, 42, 42, 55, 42, 120, 59, 55, 60,
                                61, 98, 120, 125, 43}),
                        new Object[]{url, errorCode});
            }
        });
    }

    private void stopPlayback() {
        // Only a player in STARTED state reaches the final branch; every other known state, and a
        // missing player, is just logged.
        if (state == STATE_IDLE) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{34993, 194, 197, 222, 193, 153, 152, 145, 198, 208, 194, 145, 210, 208, 221, 221, 212, 213, 145, 211,
                            196, 197, 145, 208, 196, 213, 216, 222, 145, 216, 194, 145, 223, 222, 197, 145, 216, 223, 216, 197, 216, 208,
                            221, 216, 203, 212, 213}));
        } else if (state == STATE_PREPARED) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{28899, 144, 151, 140, 147, 203, 202, 195, 148, 130, 144, 195, 128, 130, 143, 143, 134, 135, 195, 129,
                            150, 151, 195, 130, 150, 135, 138, 140, 195, 138, 144, 195, 137, 150, 144, 151, 195, 147, 145, 134, 147, 130,
                            145, 134, 135, 207, 195, 141, 140, 151, 195, 147, 143, 130, 154, 138, 141, 132}));
        } else if (state == STATE_STOPPED) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{64001, 114, 117, 110, 113, 41, 40, 33, 118, 96, 114, 33, 98, 96, 109, 109, 100, 101, 33, 99, 116, 117,
                            33, 96, 116, 101, 104, 110, 33, 96, 109, 115, 100, 96, 101, 120, 33, 114, 117, 110, 113, 113, 100, 101}));
        } else if (state == STATE_COMPLETED) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{61082, 233, 238, 245, 234, 178, 179, 186, 237, 251, 233, 186, 249, 251, 246, 246, 255, 254, 186, 248,
                            239, 238, 186, 251, 239, 254, 243, 245, 186, 251, 246, 232, 255, 251, 254, 227, 186, 255, 244, 254, 255, 254}));
        } else if (state == STATE_ERROR) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{65266, 129, 134, 157, 130, 218, 219, 210, 133, 147, 129, 210, 145, 147, 158, 158, 151, 150, 210, 144,
                            135, 134, 210, 147, 135, 150, 155, 157, 210, 147, 158, 128, 151, 147, 150, 139, 210, 151, 156, 145, 157, 135,
                            156, 134, 151, 128, 151, 150, 210, 151, 128, 128, 157, 128}));
        } else if (mediaPlayer == null) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{64651, 248, 255, 228, 251, 163, 162, 171, 252, 234, 248, 171, 232, 234, 231, 231, 238, 239, 171, 233,
                            254, 255, 171, 198, 238, 239, 226, 234, 219, 231, 234, 242, 238, 249, 171, 226, 248, 171, 229, 254, 231, 231}));
        } else {
            Logger.debug(TAG, decrypt_string
                    .decrypt(new int[]{14181, 22, 17, 10, 21, 77, 76, 69, 18, 4, 22, 69, 6, 4, 9, 9, 0, 1}));
            // State is set and focus abandoned before stop is called, then the listener is told on
            // the main thread.
            state = STATE_STOPPED;
            abandonAudioFocus();
            mediaPlayer.stop();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStop();
                    }
                }
            });
        }

    }

    /**
     * Empty URLs are ignored and leave the current player untouched.
     */
    private void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        sourceUrl = url;
        // The player is reset before the lookup, so the new source starts from IDLE with cleared
        // flags.
        initPlayer();
        // A non-empty result is the path of a verified cached copy; otherwise the file is
        // downloaded first.
        String localUrl = VideoCacheHelper.onSuccess(url);
        if (!TextUtils.isEmpty(localUrl)) {
            prepareSource(localUrl);
        } else {
            cacheAndPlay(url);
        }
    }

    private void releasePlayer() {
        // Reset runs before release, and the state returns to IDLE. The thread is quit even when
        // no player was ever made.
        if (mediaPlayer != null) {
            resetPlayer();
            mediaPlayer.release();
            mediaPlayer = null;
            state = STATE_IDLE;
        }
        quitHandlerThread();
    }

    private void prepareSource(String localUrl) {
        try {
            // Clearing playRequested here means only a start that arrives after this point is
            // replayed by onPrepared. prepareStarted tells startPlayback to wait for preparation.
            playRequested.set(false);
            prepareStarted.set(true);
            mediaPlayer.setDataSource(localUrl);
            mediaPlayer.prepareAsync();
        } catch (final Throwable e) {
            Logger.debug(TAG, decrypt_string
                    .decrypt(new int[]{57883, 104, 126, 111, 95, 122, 111, 122, 76, 114, 111, 115, 75, 105, 126, 107, 122, 105,
                            126, 59, 126, 105, 105, 116, 105}), e);
            state = STATE_ERROR;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onError(e);
                    }
                }
            });
        }
    }

    /**
     * Reuses the player through reset when possible, and a fresh instance replaces it if reset
     * throws. Listeners and looping are set again each time because the instance may be new.
     */
    private void initPlayer() {
        prepareStarted.set(false);
        prepared.set(false);
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        } else {
            try {
                mediaPlayer.reset();
            } catch (Throwable e) {
                mediaPlayer = new MediaPlayer();
            }
        }
        playRequested.set(false);
        duration = 0;
        state = STATE_IDLE;
        // The system service is looked up on each init and kept for the focus calls.
        audioManager = (AudioManager) context
                .getSystemService(decrypt_string.decrypt(new int[]{3007, 222, 202, 219, 214, 208}));
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setLooping(loopCount == -1);
    }

    /**
     * False when no player exists or the state is ERROR or IDLE; getCurrentPosition and
     * getDuration then return 0 without touching the player.
     */
    private boolean isPlayable() {
        return mediaPlayer != null && state != STATE_ERROR && state != STATE_IDLE;
    }

    /**
     * Branches in order: no source yet, still preparing, already started, no player, stopped or
     * completed (reload), otherwise start. The flag is set first so that the still-preparing case
     * can be replayed by onPrepared.
     */
    private void startPlayback() {
        playRequested.set(true);
        if (!prepareStarted.get()) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{38276, 244, 232, 229, 253, 172, 173, 164, 243, 229, 247, 164, 231, 229, 232, 232, 225, 224, 164, 230,
                            241, 240, 164, 229, 241, 224, 237, 235, 164, 224, 229, 240, 229, 164, 247, 235, 241, 246, 231, 225, 164,
                            243, 229, 247, 164, 234, 235, 240, 164, 247, 225, 240}));
        } else if (!prepared.get()) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{51614, 238, 242, 255, 231, 182, 183, 190, 233, 255, 237, 190, 253, 255, 242, 242, 251, 250, 190, 252,
                            235, 234, 190, 211, 251, 250, 247, 255, 206, 242, 255, 231, 251, 236, 190, 247, 237, 190, 240, 241, 234, 190,
                            238, 236, 251, 238, 255, 236, 251, 250, 190, 231, 251, 234, 178, 190, 233, 255, 247, 234, 247, 240, 249}));
        } else if (state == STATE_STARTED) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{49437, 109, 113, 124, 100, 53, 52, 61, 106, 124, 110, 61, 126, 124, 113, 113, 120, 121, 61, 127, 104,
                            105, 61, 124, 104, 121, 116, 114, 61, 116, 110, 61, 124, 113, 111, 120, 124, 121, 100, 61, 109, 113, 124,
                            100, 116, 115, 122}));
        } else if (mediaPlayer == null) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{21952, 176, 172, 161, 185, 232, 233, 224, 183, 161, 179, 224, 163, 161, 172, 172, 165, 164, 224, 162,
                            181, 180, 224, 141, 165, 164, 169, 161, 144, 172, 161, 185, 165, 178, 224, 169, 179, 224, 174, 181, 172, 172}));
        } else if (state == STATE_COMPLETED || state == STATE_STOPPED) {
            // 已停止或已播放完成时需要重新加载音源
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{22490, 170, 182, 187, 163, 242, 243, 250, 173, 187, 169, 250, 185, 187, 182, 182, 191, 190, 250, 184,
                            175, 174, 250, 187, 175, 190, 179, 181, 250, 187, 182, 168, 191, 187, 190, 163, 250, 191, 180, 190, 191, 190,
                            245, 169, 174, 181, 170, 170, 191, 190, 246, 250, 169, 174, 187, 168, 174, 179, 180, 189, 250, 181, 172, 191,
                            168, 244}));
            // playUrl clears playRequested in initPlayer, and also in prepareSource when a cached
            // file is found. Setting it again afterwards lets onPrepared post a start once the
            // reloaded source is ready.
            playUrl(sourceUrl);
            playRequested.set(true);
        } else {
            Logger.debug(TAG, decrypt_string
                    .decrypt(new int[]{41253, 85, 73, 68, 92, 13, 12, 5, 82, 68, 86, 5, 70, 68, 73, 73, 64, 65}));
            // The order is start, then STARTED, then focus, because requestAudioFocus only asks
            // when the state is already STARTED.
            mediaPlayer.start();
            state = STATE_STARTED;
            requestAudioFocus();
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onStart();
                        // Runs on the main thread after onStart and applies 0 when muted or 0.8
                        // otherwise, the same levels mute and unmute use.
                        float volume = muted.get() ? 0 : 0.8f;
                        if (mediaPlayer != null && state != STATE_ERROR) {
                            try {
                                mediaPlayer.setVolume(volume, volume);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            });
        }
    }

    private void quitHandlerThread() {
        // The null check makes a second call a no-op once the thread has been quit and the field
        // cleared.
        synchronized (this) {
            if (handlerThread != null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
    }

    private void resetPlayer() {
        // Reset failures are logged, with the exception message as the tag, and otherwise ignored,
        // so release still runs.
        try {
            mediaPlayer.reset();
        } catch (Throwable e) {
            Logger.debug(e.getMessage(), e);
        }
    }

    private void mute() {
        try {
            // No-op when already muted, so the listener gets onMute once per change; focus is
            // abandoned after the volume drops to 0.
            if (mediaPlayer != null && state != STATE_ERROR && !muted.get()) {
                Logger.debug(TAG, decrypt_string
                        .decrypt(new int[]{59044, 247, 193, 208, 132, 210, 203, 200, 209, 201, 193, 132, 203, 194, 194, 138}));
                mediaPlayer.setVolume(0, 0);
                muted.set(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onMute();
                        }
                    }
                });
                abandonAudioFocus();
            }
        } catch (Exception e) {
            Logger.debug(TAG, decrypt_string.decrypt(
                    new int[]{1653, 56, 16, 17, 28, 20, 37, 25, 20, 12, 16, 7, 85, 6, 16, 1, 85, 3, 26, 25, 0, 24, 16, 85, 26, 19,
                            19, 85, 16, 7, 7, 26, 7}), new Object[]{e});
        }
    }

    private void unmute() {
        try {
            // Mirrors mute: it restores 0.8 and then asks for focus, which requestAudioFocus only
            // does while STARTED.
            if (mediaPlayer != null && state != STATE_ERROR && muted.get()) {
                Logger.debug(TAG, decrypt_string
                        .decrypt(new int[]{19605, 198, 240, 225, 181, 227, 250, 249, 224, 248, 240, 181, 250, 251, 187}));
                mediaPlayer.setVolume(0.8f, 0.8f);
                muted.set(false);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onResume();
                        }
                    }
                });
                requestAudioFocus();
            }
        } catch (Exception e) {
            Logger.debug(decrypt_string.decrypt(
                    new int[]{21519, 66, 106, 107, 102, 110, 95, 99, 110, 118, 106, 125, 47, 124, 106, 123, 47, 121, 96, 99, 122, 98,
                            106, 47, 96, 97, 47, 106, 125, 125, 96, 125}), e);
        }
    }

    private void abandonAudioFocus() {
        // Passing null matches the null listener used when focus was requested.
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
    }

    private void requestAudioFocus() {
        // Asks for AUDIOFOCUS_GAIN_TRANSIENT on the music stream with no focus listener, so focus
        // changes from other apps get no reaction.
        if (!muted.get() && state == STATE_STARTED && audioManager != null) {
            audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }


    /**
     * Each of these callbacks is delivered on the main thread through mainHandler.
     */
    public interface PlaybackListener {
        void onStart();

        void onPrepared();

        void onError(Throwable e);

        void onStop();

        void onMute();

        void onResume();

        void onComplete();
    }

}
