package com.bytedance.sdk.openadsdk.core.settings;

/** The end card's style block (EndCardConfig): its open and closed sizes, text, layout, close delay and whether it plays. */
public class AdStyleConfig {
    private int height;
    private int width;
    private String description;
    private int closedHeight;
    private int closedWidth;
    private int layout;
    private String appName;
    private int closeDelay;
    private boolean playable;

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getClosedHeight() {
        return closedHeight;
    }

    public void setClosedHeight(int closedHeight) {
        this.closedHeight = closedHeight;
    }

    public int getClosedWidth() {
        return closedWidth;
    }

    public void setClosedWidth(int closedWidth) {
        this.closedWidth = closedWidth;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getCloseDelay() {
        return closeDelay;
    }

    public void setCloseDelay(int closeDelay) {
        this.closeDelay = closeDelay;
    }

    public boolean isPlayable() {
        return playable;
    }

    public void setPlayable(boolean playable) {
        this.playable = playable;
    }
}
