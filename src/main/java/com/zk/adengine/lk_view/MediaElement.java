package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.StateListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * A video element of the scene: the container of one video view, which places the container and
 * gives it its name and size. The scene plays, pauses, mutes and releases it by name, and the host
 * sets its video.
 */
public class MediaElement extends LkBaseView implements ViewContainer, VideoTextureView.RenderListener {
    private VideoTextureView video;

    public MediaElement(SceneEngine engine) {
        super(engine);
    }

    public boolean parse(XmlPullParser parser, String endTag) {
        video = new VideoTextureView(engine, this);
        addView(video);
        video.parseAttributes(parser);
        return parseUntilTag(parser, endTag);
    }

    /** The video names the group it belongs to: the container joins that group. */
    @Override
    public void notifyEvent(String event) {
        StateListener group = engine.namedViews.get(event);
        if (group instanceof GroupElement && parentGroup == null) {
            setParentGroup((GroupElement) group);
        }
    }

    @Override
    public void onRenderStart() {
        invalidate();
    }

    @Override
    public String getName() {
        return video != null ? video.getName() : null;
    }

    public void setVideo(String path, int index, String eventKey, String params, String tracking) {
        video.setup(path, index, eventKey, params, tracking);
    }

    public void setFlags(boolean active, boolean fromHost) {
        video.setActive(active, fromHost);
    }

    public void setSound(float volume) {
        video.setSound(volume);
    }

    public void setVideoMute(boolean mute) {
        video.setVideoMute(mute);
    }

    public void pause() {
        video.onHostPause();
    }

    public void resume() {
        video.onHostResume();
    }

    public void release() {
        video.release();
    }

    @Override
    public float getXValue() {
        return video.getXValue();
    }

    @Override
    public float getYValue() {
        return video.getYValue();
    }

    @Override
    public float getWidthValue() {
        return video.getWidthValue();
    }

    @Override
    public float getHeightValue() {
        return video.getHeightValue();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.makeMeasureSpec((int) getWidthValue(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec((int) getHeightValue(), MeasureSpec.EXACTLY);
        measureChildren(width, height);
        setMeasuredDimension((int) getWidthValue(), (int) getHeightValue());
    }
}
