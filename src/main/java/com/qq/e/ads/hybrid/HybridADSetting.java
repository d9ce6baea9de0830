package com.qq.e.ads.hybrid;

import android.graphics.Color;

/** Look of the title bar of a hybrid (web) ad page. */
public class HybridADSetting {
    private int titleBarColor = Color.WHITE;
    private int titleColor = Color.BLACK;
    private int titleSize = 20;
    private int separatorColor = Color.LTGRAY;
    private int backSeparatorLength = 24;
    private String backButtonImage;
    private String closeButtonImage;
    private String title;

    public HybridADSetting titleBarColor(int color) {
        titleBarColor = color;
        return this;
    }

    public HybridADSetting title(int color, int size) {
        titleColor = color;
        titleSize = size;
        return this;
    }

    /** The text of the title bar. */
    public HybridADSetting title(String text) {
        title = text;
        return this;
    }

    public HybridADSetting separator(int color, int length) {
        separatorColor = color;
        backSeparatorLength = length;
        return this;
    }

    public HybridADSetting backButtonImage(String name) {
        backButtonImage = name;
        return this;
    }

    public HybridADSetting closeButtonImage(String name) {
        closeButtonImage = name;
        return this;
    }

    public int getTitleBarColor() {
        return titleBarColor;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public String getTitle() {
        return title;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public int getSeparatorColor() {
        return separatorColor;
    }

    public int getBackSeparatorLength() {
        return backSeparatorLength;
    }

    public String getBackButtonImage() {
        return backButtonImage;
    }

    public String getCloseButtonImage() {
        return closeButtonImage;
    }
}
