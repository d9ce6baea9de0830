package com.vivo.mobilead.manager;


public class MediaPlaybackManager {
    private static final MediaPlaybackManager INSTANCE = new MediaPlaybackManager();
    public static MediaPlaybackManager getInstance() {
        return INSTANCE;
    }
    public boolean isPlaying() {
        return false;
    }
    public Object onResume() {
        return null;
    }
    public MediaPlaybackManager setForeground(boolean foreground) {
        return this;
    }
    public Object onPause() {
        return null;
    }
}
