package com.vivo.mobilead.unified.base;

import com.vivo.mobilead.model.BackUrlInfo;

/**
 * What the app asks for in one ad request: the position id and the optional request settings.
 * Built with AdParams.Builder.
 */
public class AdParams {
    private final String positionId;
    private final String sourceAppend;
    private final String wxAppId;
    private final int floorPrice;
    private final int adCount;
    private final int nativeExpressWidth;
    private final BackUrlInfo backUrlInfo;

    private AdParams(Builder builder) {
        this.positionId = builder.positionId;
        this.sourceAppend = builder.sourceAppend;
        this.wxAppId = builder.wxAppId;
        this.floorPrice = builder.floorPrice;
        this.adCount = builder.adCount;
        this.nativeExpressWidth = builder.nativeExpressWidth;
        this.backUrlInfo = builder.backUrlInfo;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getSourceAppend() {
        return sourceAppend;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }

    public int getAdCount() {
        return adCount;
    }

    /** The express view's width in dp, -1 when the app leaves it to the SDK. */
    public int getNativeExpressWidth() {
        return nativeExpressWidth;
    }

    public BackUrlInfo getBackUrlInfo() {
        return backUrlInfo;
    }

    /** Whether the ad's video takes the audio focus; null leaves it to the player. */
    public Boolean getAudioFocus() {
        return null;
    }

    public static class Builder {
        private final String positionId;
        private String sourceAppend;
        private String wxAppId;
        private int floorPrice = -1;
        private int adCount = 1;
        private int nativeExpressWidth = -1;
        private BackUrlInfo backUrlInfo;

        public Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder setSourceAppend(String sourceAppend) {
            this.sourceAppend = sourceAppend;
            return this;
        }

        public AdParams build() {
            return new AdParams(this);
        }
    }
}
