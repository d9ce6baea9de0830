package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.StateListener;

import org.xmlpull.v1.XmlPullParser;

/**
 * A video element of the scene: the container of one video view, placed and sized like its video.
 * The scene plays, pauses, mutes and releases it by name, and the host sets its video.
 */
public class MediaElement extends LkBaseView implements ViewContainer, VideoTextureView.RenderListener {
    private VideoTextureView video;

    public MediaElement(SceneEngine engine) {
        super(engine);
    }

    public boolean parse(XmlPullParser parser, String endTag) {
        // The container reads the same place, size and name as its video, so both move it alike.
        parseAttributes(parser);
        video = new VideoTextureView(engine, this);
        addView(video);
        video.parseAttributes(parser);
        return parseUntilTag(parser, endTag);
    }

    /**
     * The video names the group it belongs to: the container joins that group. Other names are its
     * changed properties.
     */
    @Override
    public void notifyEvent(String event) {
        StateListener group = engine.namedViews.get(event);
        if (group instanceof GroupElement) {
            if (parentGroup == null) {
                setParentGroup((GroupElement) group);
            }
        } else {
            super.notifyEvent(event);
        }
    }

    /** A command for the element is its video's too (show, hide, toggle). */
    @Override
    public void applyCommand(String command) {
        super.applyCommand(command);
        video.handleCommand(command);
    }

    @Override
    public void onRenderStart() {
        invalidate();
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
}
