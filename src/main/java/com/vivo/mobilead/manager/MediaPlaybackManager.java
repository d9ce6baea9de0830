package com.vivo.mobilead.manager;


public class MediaPlaybackManager {
    public static MediaPlaybackManager getInstance() {
        return null;
    }
    public boolean isPlaying() {
        return false;
    }
    public Object onResume() {
        return null;
    }
    public MediaPlaybackManager setForeground(boolean arg0) {
        return null;
    }
    public Object onPause() {
        return null;
    }
}
