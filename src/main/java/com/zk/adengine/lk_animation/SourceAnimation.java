/*
 * Swaps the source shown by a HostView as animation time moves forward. parse reads keyframe
 * elements from XML into a list. Each keyframe is a source string plus a time in milliseconds, and
 * the largest time becomes the duration. applyTime then picks one keyframe for the given time. It
 * calls setSource only when that keyframe's source differs from currentSource, which holds the
 * last applied source between calls.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_view.HostView;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 按时间轴切换HostView的资源
 */
public class SourceAnimation extends SceneAnimation {

    private HostView view;
    /**
     * Holds the last source passed to the view, or the starting value. applyTime compares against
     * it so setSource is not repeated for an unchanged source.
     */
    private String currentSource;

    /**
     * 时间轴变化关键帧
     */
    private ArrayList<SourceKeyframe> keyframes;

    /**
     * 动画持续时长(毫秒)
     */
    private long duration;

    public SourceAnimation(HostView view) {
        this.view = view;
        this.keyframes = new ArrayList<>();
        // This starting value is what the first applyTime compares against, so the first setSource
        // happens only if the first chosen source differs from it.
        currentSource = decrypt_string.decrypt(new int[]{25050});
    }

    private void addKeyframe(String source, long time) {
        SourceKeyframe keyframe = new SourceKeyframe(source, time);
        keyframes.add(keyframe);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    /**
     * 根据时间选择关键帧，资源变化时切换
     */
    @Override
    public void applyTime(long time) {
        SourceKeyframe selected;
        int selectedIndex = 0;
        // Picks the first keyframe whose time is at or after the requested time, or the last
        // keyframe when time is past all of them, which assumes keyframes are listed in ascending
        // time order. Example: keyframes at 0, 500 and 1000 ms give index 1 for time 300 and index
        // 2 for time 1200.
        int size = keyframes.size();
        for (int i = 0; i < size; i++) {
            selected = keyframes.get(i);
            if (time <= selected.time) {
                selectedIndex = i;
                break;
            } else {
                selectedIndex = i;
            }
        }
        // With no keyframes parsed, get(0) throws IndexOutOfBoundsException, so parse must have
        // added at least one keyframe first.
        selected = keyframes.get(selectedIndex);
        if (!currentSource.equals(selected.source)) {
            currentSource = selected.source;
            view.setSource(currentSource);
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int type;
            // Reads events until this element's closing tag, returning true there. It returns
            // false on parser or I/O errors, or when the document ends without that tag.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        String keyframeTag = decrypt_string.decrypt(new int[]{40117, 230, 218, 192, 199, 214, 208});
                        if (name.equals(keyframeTag)) {
                            String source = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16308, 199, 198, 215}));
                            String time = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{32796, 104, 117, 113, 121}));
                            // A missing or non-numeric time attribute makes Long.parseLong throw
                            // NumberFormatException, which neither catch clause below handles.
                            long lTime = Long.parseLong(time);
                            // Duration is the largest keyframe time seen, whatever order the
                            // keyframes appear in.
                            if (lTime > duration) {
                                duration = lTime;
                            }

                            addKeyframe(source, lTime);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        String endTag = decrypt_string.decrypt(new int[]{41242, 73, 117, 111, 104, 121, 127, 105, 91, 116, 115, 119, 123,
                                110, 115, 117, 116});
                        // Stopping at this element's own closing tag leaves the caller's parser
                        // positioned just after it.
                        if (name.equals(endTag)) {
                            return true;
                        }

                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * 关键帧
     */
    private static class SourceKeyframe {
        String source;
        long time;

        public SourceKeyframe(String source, long time) {
            this.source = source;
            this.time = time;
        }
    }
}
