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

    public void setRule(String rule, int baseValue, boolean enabled) {
        this.rule = rule;
        this.baseValue = baseValue;
        this.ruleEnabled = enabled;
    }
}
