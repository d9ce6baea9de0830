package com.bykv.vk.openvk.component.video.listener;

/** A video player's event listeners and its looping switch. */
public interface VideoCallbacks {
    interface CompletionListener {
        void onCompletion(VideoCallbacks player);
    }

    interface PreparedListener {
        void onPrepared(VideoCallbacks player);
    }

    interface ProgressListener {
        void onProgress(VideoCallbacks player, int percent);
    }

    interface BufferingListener {
        void onBuffering(VideoCallbacks player);
    }

    interface InfoListener {
        boolean onInfo(VideoCallbacks player, int what, int extra);
    }

    interface SeekListener {
        boolean onSeek(VideoCallbacks player, int when, int delay);
    }

    interface SizeChangeListener {
        void onSizeChanged(VideoCallbacks player, int width, int height, int sarNum, int sarDen);
    }

    void setCompletionListener(CompletionListener listener);

    void setPreparedListener(PreparedListener listener);

    void setProgressListener(ProgressListener listener);

    void setBufferingListener(BufferingListener listener);

    void setInfoListener(InfoListener listener);

    void setSeekListener(SeekListener listener);

    void setSizeListener(SizeChangeListener listener);

    void setLooping(boolean looping);
}
