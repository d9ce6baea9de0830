package com.bytedance.sdk.openadsdk.core.settings;

import android.util.SparseArray;

import com.bytedance.sdk.component.adexpress.ClickInfo;

import org.json.JSONObject;

/**
 * A click on a template (express or ugeno) ad as its view hands it on: the touch (points, times,
 * touch points, source), the clicked view's place and size, name and tag, and what the template
 * says of it (dimensions, text, page, url, area, mode) with the extras to report.
 */
public class AdEvent extends ClickInfo {
    public final float downX;
    public final float downY;
    public final float upX;
    public final float upY;
    public final long downTime;
    public final long upTime;
    public final int viewX;
    public final int viewY;
    public final int viewWidth;
    public final int viewHeight;
    public final String viewName;
    public final String clickTag;
    public final String adDimension;
    public final String pureText;
    public final String ctaDimension;
    public final String url;
    public final int pageId;
    public final int clickArea;
    public final int clickMode;
    public final int clickSource;
    public final SparseArray<Object> touchRecords;
    public final JSONObject extra;

    private AdEvent(Builder b) {
        downX = b.downX;
        downY = b.downY;
        upX = b.upX;
        upY = b.upY;
        downTime = b.downTime;
        upTime = b.upTime;
        viewX = b.viewX;
        viewY = b.viewY;
        viewWidth = b.viewWidth;
        viewHeight = b.viewHeight;
        viewName = b.viewName;
        clickTag = b.clickTag;
        adDimension = b.adDimension;
        pureText = b.pureText;
        ctaDimension = b.ctaDimension;
        url = b.url;
        pageId = b.pageId;
        clickArea = b.clickArea;
        clickMode = b.clickMode;
        clickSource = b.clickSource;
        touchRecords = b.touchRecords;
        extra = b.extra;
    }

    public static class Builder {
        private float downX;
        private float downY;
        private float upX;
        private float upY;
        private long downTime;
        private long upTime;
        private int viewX;
        private int viewY;
        private int viewWidth;
        private int viewHeight;
        private String viewName;
        private String clickTag;
        private String adDimension;
        private String pureText;
        private String ctaDimension;
        private String url;
        private int pageId = -1;
        private int clickArea;
        private int clickMode;
        private int clickSource;
        private SparseArray<Object> touchRecords;
        private JSONObject extra;

        public Builder downX(float downX) { this.downX = downX; return this; }

        public Builder downY(float downY) { this.downY = downY; return this; }

        public Builder upX(float upX) { this.upX = upX; return this; }

        public Builder upY(float upY) { this.upY = upY; return this; }

        public Builder downTime(long downTime) { this.downTime = downTime; return this; }

        public Builder upTime(long upTime) { this.upTime = upTime; return this; }

        public Builder viewX(int viewX) { this.viewX = viewX; return this; }

        public Builder viewY(int viewY) { this.viewY = viewY; return this; }

        public Builder viewWidth(int viewWidth) { this.viewWidth = viewWidth; return this; }

        public Builder viewHeight(int viewHeight) { this.viewHeight = viewHeight; return this; }

        public Builder viewName(String viewName) { this.viewName = viewName; return this; }

        public Builder clickTag(String clickTag) { this.clickTag = clickTag; return this; }

        public Builder adDimension(String adDimension) { this.adDimension = adDimension; return this; }

        public Builder pureText(String pureText) { this.pureText = pureText; return this; }

        public Builder ctaDimension(String ctaDimension) { this.ctaDimension = ctaDimension; return this; }

        public Builder url(String url) { this.url = url; return this; }

        public Builder pageId(int pageId) { this.pageId = pageId; return this; }

        public Builder clickArea(int clickArea) { this.clickArea = clickArea; return this; }

        public Builder clickMode(int clickMode) { this.clickMode = clickMode; return this; }

        public Builder clickSource(int clickSource) { this.clickSource = clickSource; return this; }

        public Builder touchRecords(SparseArray<Object> touchRecords) { this.touchRecords = touchRecords; return this; }

        public Builder extra(JSONObject extra) { this.extra = extra; return this; }

        public AdEvent build() {
            return new AdEvent(this);
        }
    }
}
