package com.bytedance.adsdk.lottie;

/**
 * Stand-in for the lottie library repackaged under com.bytedance.adsdk.lottie (outside code, not in
 * the tree; no plain jar of it is served): an image asset of an animation, as the animation's JSON
 * lists it ("id", "w", "h", "u" folder, "p" file name). Obfuscated member names as the callers use them.
 */
public class dr {
    private final String id;
    private final int width;
    private final int height;
    private final String dirName;
    private final String fileName;

    public dr(String id, int width, int height, String dirName, String fileName) {
        this.id = id;
        this.width = width;
        this.height = height;
        this.dirName = dirName;
        this.fileName = fileName;
    }

    /** Width in px. */
    public int u() {
        return width;
    }

    /** Height in px. */
    public int f() {
        return height;
    }

    /** The asset's id. */
    public String x() {
        return id;
    }

    /** The folder (or URL prefix) of the image. */
    public String dr() {
        return dirName;
    }

    /** The image's file name. */
    public String lb() {
        return fileName;
    }
}
