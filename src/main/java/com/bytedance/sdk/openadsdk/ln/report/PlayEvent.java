package com.bytedance.sdk.openadsdk.ln.report;

import com.bykv.vk.openvk.component.video.api.info.VideoConfig;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;

/**
 * One open play session of a video ad: when it started (elapsed realtime), its key, whether it
 * counted as an effective play (1) or not (2), and the video and ad it plays.
 */
public class PlayEvent {
    private final long startTime;
    private final String sessionKey;
    private final int state;
    private final VideoConfig videoConfig;
    private final AdModel adModel;

    public PlayEvent(long startTime, String sessionKey, int state, VideoConfig videoConfig, AdModel adModel) {
        this.startTime = startTime;
        this.sessionKey = sessionKey;
        this.state = state;
        this.videoConfig = videoConfig;
        this.adModel = adModel;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getState() {
        return state;
    }

    public VideoConfig getVideoConfig() {
        return videoConfig;
    }

    public AdModel getAdModel() {
        return adModel;
    }

    /** What the player tells about one moment of the session (position, times, codes, flags). */
    public static class Builder {
        private long playDuration;
        private long duration;
        private long currentPosition;
        private long totalPlayTime;
        private boolean valid;
        private boolean started;
        private int playerErrorCode;
        private int playerExtraCode;
        private int failed;
        private int playState;
        private int width;
        private int errorCode;
        private int count;

        public long getPlayDuration() {
            return playDuration;
        }

        public void setPlayDuration(long playDuration) {
            this.playDuration = playDuration;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public long getTotalPlayTime() {
            return totalPlayTime;
        }

        public void setTotalPlayTime(long totalPlayTime) {
            this.totalPlayTime = totalPlayTime;
        }

        public boolean isValid() {
            return valid;
        }

        public void setValid(boolean valid) {
            this.valid = valid;
        }

        public boolean isStarted() {
            return started;
        }

        public void setStarted(boolean started) {
            this.started = started;
        }

        public int getPlayerErrorCode() {
            return playerErrorCode;
        }

        public void setPlayerErrorCode(int playerErrorCode) {
            this.playerErrorCode = playerErrorCode;
        }

        public int getPlayerExtraCode() {
            return playerExtraCode;
        }

        public void setPlayerExtraCode(int playerExtraCode) {
            this.playerExtraCode = playerExtraCode;
        }

        public int getFailed() {
            return failed;
        }

        public void setFailed(int failed) {
            this.failed = failed;
        }

        public int getPlayState() {
            return playState;
        }

        public void setPlayState(int playState) {
            this.playState = playState;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
