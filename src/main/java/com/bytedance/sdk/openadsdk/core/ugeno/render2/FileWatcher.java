package com.bytedance.sdk.openadsdk.core.ugeno.render2;

import com.bytedance.sdk.component.adexpress.render.AdContext;
import com.bytedance.sdk.openadsdk.core.SdkManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * The render context of a ugeno template ad: besides the express context (template, timeout,
 * monitor), the ad data bound into the template, the size the ad is expected at in dp, the
 * render's tracker, and the reward countdown's values a countdown template reads (null: nothing in
 * the tree hands them on).
 */
public class FileWatcher extends AdContext {
    private final JSONObject renderData;
    private final float expectedWidth;
    private final float expectedHeight;
    private final RenderTracker tracker;
    private Integer width;
    private Integer height;
    private Integer dpi;
    private Integer though;
    private JSONObject sliderData;
    private Map<String, String> action;
    private String macroInfo;
    private JSONObject videoCond;
    private JSONObject videoRewardParams;

    /** renderType is the type the monitor's stages are told with (the template view's getType). */
    public FileWatcher(JSONObject renderData, float expectedWidth, float expectedHeight, int renderType) {
        this.renderData = renderData;
        this.expectedWidth = expectedWidth;
        this.expectedHeight = expectedHeight;
        this.tracker = new RenderTracker(this, renderType);
    }

    /** The ad's data that the template binds. */
    public JSONObject getRenderData() {
        return renderData;
    }

    /** Expected width in dp; not above 0 lets the measured width stand. */
    public float getExpectedWidth() {
        return expectedWidth;
    }

    /** Expected height in dp; not above 0 lets the template wrap its content. */
    public float getExpectedHeight() {
        return expectedHeight;
    }

    public RenderTracker getTracker() {
        return tracker;
    }

    /** The tracker as the render's timer. */
    public RenderTracker getAdTimer() {
        return tracker;
    }

    /** The motion settings a sensor widget of the template reads. */
    public Map<String, Object> getSensorConfig() {
        return SdkManager.getInstance().getSettings();
    }

    public Integer getWidth() {
        return width;
    }

    public Integer getHeight() {
        return height;
    }

    public Integer getDpi() {
        return dpi;
    }

    public Integer getThough() {
        return though;
    }

    public JSONObject getSliderData() {
        return sliderData;
    }

    public Map<String, String> getAction() {
        return action;
    }

    public String getMacroInfo() {
        return macroInfo;
    }

    public JSONObject getVideoCond() {
        return videoCond;
    }

    public JSONObject getVideoRewardParams() {
        return videoRewardParams;
    }
}
