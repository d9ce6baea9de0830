package com.bytedance.sdk.component.adexpress.dynamic.model;

/**
 * One animation of a template element, as DynamicTemplate parses it from the element's animation
 * list. Times are in seconds; the effects read them through the names they animate with.
 */
public class TemplateItem {
    private String animationType;
    private double startValue;
    private double scaleX;
    private double scaleY;
    private String timingFunction;
    private double delay;
    private int iterationCount;
    private String direction;
    private double interval;
    private int translateX;
    private int translateY;
    private long durationMillis;
    private int repeatMode;
    private int rotateStart;
    private int rotateEnd;
    private String colorFrom;
    private String colorTo;
    private int offsetValue;
    private int fadeStart;
    private int fadeEnd;
    private String fillMode;

    public void setAnimationType(String animationType) {
        this.animationType = animationType;
    }

    public String getAnimationType() {
        return animationType;
    }

    public String getCategory() {
        return animationType;
    }

    /** The effect tag that a view carries while this animation runs. */
    public String getEffectTag() {
        return animationType;
    }

    public String getScaleTag() {
        return animationType;
    }

    public String getFlipOption() {
        return animationType;
    }

    public String getAnimationOption() {
        return animationType;
    }

    public void setStartValue(double startValue) {
        this.startValue = startValue;
    }

    /** Duration in seconds. */
    public double getDuration() {
        return startValue;
    }

    public double getAnimationDuration() {
        return startValue;
    }

    public void setScaleX(double scaleX) {
        this.scaleX = scaleX;
    }

    public double getScaleX() {
        return scaleX;
    }

    public void setScaleY(double scaleY) {
        this.scaleY = scaleY;
    }

    public double getScaleY() {
        return scaleY;
    }

    public void setTimingFunction(String timingFunction) {
        this.timingFunction = timingFunction;
    }

    public String getTimingFunction() {
        return timingFunction;
    }

    public void setDelay(double delay) {
        this.delay = delay;
    }

    public double getDelay() {
        return delay;
    }

    public void setIterationCount(int iterationCount) {
        this.iterationCount = iterationCount;
    }

    public int getRepeatCount() {
        return iterationCount;
    }

    public void setRepeatCount(int repeatCount) {
        this.iterationCount = repeatCount;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public String getAnimationDirection() {
        return direction;
    }

    public String getSlideType() {
        return direction;
    }

    public void setInterval(double interval) {
        this.interval = interval;
    }

    /** Pause between repeats, in seconds. */
    public double getRepeatInterval() {
        return interval;
    }

    public void setTranslateX(int translateX) {
        this.translateX = translateX;
    }

    public int getTranslateX() {
        return translateX;
    }

    public void setTranslateY(int translateY) {
        this.translateY = translateY;
    }

    public int getTranslateY() {
        return translateY;
    }

    public void setDurationMillis(long durationMillis) {
        this.durationMillis = durationMillis;
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public void setRotateStart(int rotateStart) {
        this.rotateStart = rotateStart;
    }

    public void setRotateEnd(int rotateEnd) {
        this.rotateEnd = rotateEnd;
    }

    public void setColorFrom(String colorFrom) {
        this.colorFrom = colorFrom;
    }

    public void setColorTo(String colorTo) {
        this.colorTo = colorTo;
    }

    public void setOffsetValue(int offsetValue) {
        this.offsetValue = offsetValue;
    }

    public int getAmount() {
        return offsetValue;
    }

    /** Shake amplitude, in px. */
    public float getAmplitude() {
        return offsetValue;
    }

    /** Bounce height, in dp. */
    public float getBounceHeight() {
        return offsetValue;
    }

    public void setFadeStart(int fadeStart) {
        this.fadeStart = fadeStart;
    }

    /** Start opacity in percent. */
    public int getStartPercent() {
        return fadeStart;
    }

    public void setFadeEnd(int fadeEnd) {
        this.fadeEnd = fadeEnd;
    }

    public int getEndPercent() {
        return fadeEnd;
    }

    public void setFillMode(String fillMode) {
        this.fillMode = fillMode;
    }

    public String getPlayMode() {
        return fillMode;
    }
}
