package com.bytedance.sdk.component.adexpress.render;

import org.json.JSONObject;

/**
 * What one express render works from: the template JSON the ad carries, the size of the container
 * it is laid out in, and the text-size rule the SDK settings give.
 */
public class AdContext {
    private JSONObject json;
    private int resultCode;
    private double containerWidth;
    private int containerHeight;
    private String rule;
    private int baseValue;
    private boolean ruleEnabled;

    /** The render's template JSON: data, style, variables and template props. */
    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    /** 1 when the render result is to be parsed on the calling thread. */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** Container width in dp. */
    public double getContainerWidth() {
        return containerWidth;
    }

    /** Container height in dp; 0 lets the height follow the content. */
    public int getContainerHeight() {
        return containerHeight;
    }

    public void setContainerSize(double width, int height) {
        this.containerWidth = width;
        this.containerHeight = height;
    }

    /** Text-size rule type. */
    public String getRule() {
        return rule;
    }

    /** Width in dp that the text-size rule measures from. */
    public int getBaseValue() {
        return baseValue;
    }

    public boolean isRuleEnabled() {
        return ruleEnabled;
    }

    private int timeout;
    private int renderDelay;
    private RenderMonitor renderMonitor = new RenderMonitor() {
        @Override
        public void onRenderStart(int type) {
        }

        @Override
        public void onParseEnd(int type) {
        }

        @Override
        public void onRenderViewStart(int type) {
        }

        @Override
        public void onLoadStart() {
        }

        @Override
        public void setReused(boolean reused) {
        }

        @Override
        public void onSizeApplied() {
        }

        @Override
        public void onRenderFailure(int code, String message) {
        }
    };
    private String cacheKey;
    private boolean cachedWebView;
    private JSONObject templateData;
    private JSONObject lottieConfig;
    private boolean canUseSensor;

    /** How long a render may take, in ms; negative fails the render at once. */
    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** How long the render waits before it starts, in ms. */
    public int getRenderDelay() {
        return renderDelay;
    }

    /** Never null; the default times nothing. */
    public RenderMonitor getRenderMonitor() {
        return renderMonitor;
    }

    public void setRenderMonitor(RenderMonitor renderMonitor) {
        if (renderMonitor != null) {
            this.renderMonitor = renderMonitor;
        }
    }

    /** The template the ad carries, as stored in the template cache. */
    public JSONObject getTemplateData() {
        return templateData;
    }

    public void setTemplateData(JSONObject templateData) {
        this.templateData = templateData;
    }

    public JSONObject getLottieConfig() {
        return lottieConfig;
    }

    /** Whether the template's widgets may use the motion sensors. */
    public boolean isCanUseSensor() {
        return canUseSensor;
    }

    /** The key the web template's web view is pooled under. */
    public String getCacheKey() {
        return cacheKey;
    }

    /** Whether the web view comes from (and goes back to) the cached pool rather than the idle one. */
    public boolean useCachedWebView() {
        return cachedWebView;
    }
}
