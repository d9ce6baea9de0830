package com.bytedance.sdk.openadsdk.api.nativead.model;

/** An ad's image as the host reads it off an ad view: its size, URL and (for a video) duration. */
public class VideoMaterial {
    private final int width;
    private final int height;
    private final String imageUrl;
    private final double duration;

    public VideoMaterial(int width, int height, String imageUrl, double duration) {
        this.width = width;
        this.height = height;
        this.imageUrl = imageUrl;
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public double getDuration() {
        return duration;
    }
}
