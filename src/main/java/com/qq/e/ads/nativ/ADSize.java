package com.qq.e.ads.nativ;

/** An ad's width and height: in dp as the app gives it (-1 fills the parent, -2 wraps the content), in pixels as AdRequestBuilder works it out for a request. */
public class ADSize {
    private final int width;
    private final int height;

    public ADSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
