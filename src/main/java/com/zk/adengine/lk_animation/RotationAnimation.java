/*
 * Drives a target's extra rotation about one of three axes from timed keyframes. parse reads every
 * start tag up to a closing tag. Each tag's name may pick the axis, and two of its attributes
 * become a value Expression and a long time. The largest time is kept as the duration. applyTime
 * finds where a time falls among the keyframes, interpolates linearly, and sends the result to the
 * setter chosen by axis, but only when it differs from the last value sent. parse must run before
 * applyTime.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class RotationAnimation extends SceneAnimation {
    private AnimatedTarget target;

    private ArrayList<RotationKeyframe> keyframes;
    private long duration;

    // 0: setExtraRotation, 1: setExtraRotationX, 2: setExtraRotationY
    private int axis;
    /**
     * Starts at 0, so a first computed rotation of exactly 0 is never sent to the target.
     */
    private float lastValue;

    public RotationAnimation(AnimatedTarget target)
    {
        this.target = target;

        keyframes = new ArrayList<RotationKeyframe>();
        lastValue = 0;
    }

    private void addKeyframe(Expression rotation, long time)
    {
        RotationKeyframe newKeyframe = new RotationKeyframe(rotation, time);
        keyframes.add(newKeyframe);
    }

    @Override
    public long getDuration()
    {
        return duration;
    }

    @Override
    public void applyTime(long time)
    {
        float value = 0;
        long prevtime = 0;
        int size = keyframes.size();

        // Keyframes are walked in document order, so their times must ascend. If time is past
        // every keyframe, no setter is called.
        for (int i = 0; i < size; i++)
        {
            RotationKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time)
            {
                value = keyframe.valueExpr.evaluate();
                prevtime = keyframe.time;
            }
            else if (time == keyframe.time)
            {
                if (!Float.valueOf(keyframe.valueExpr.evaluate()).equals(lastValue)) {
                    // axis holds whatever the last parsed tag set, so a single axis applies to
                    // every keyframe of this animation.
                    if (axis == 0) {
                        target.setExtraRotation(keyframe.valueExpr.evaluate());
                    } else if (axis == 1) {
                        target.setExtraRotationX(keyframe.valueExpr.evaluate());
                    } else if (axis == 2) {
                        target.setExtraRotationY(keyframe.valueExpr.evaluate());
                    }
                    lastValue = keyframe.valueExpr.evaluate();
                }
                break;
            }
            else
            {
                // Example: keyframes (time 0, 0) and (time 500, 90) at time 100. The first sets
                // value 0 and prevtime 0. The second gives percent 100/500 = 0.2, so value is 0 +
                // 90 * 0.2 = 18. Before the first keyframe, interpolation starts from 0 at time 0.
                float percent = (time - prevtime) / (float)(keyframe.time - prevtime);
                float lastvalue = keyframe.valueExpr.evaluate();
                value = value + (lastvalue - value) * percent;
                if (!Float.valueOf(value).equals(lastValue)) {
                    if (axis == 0) {
                        target.setExtraRotation(value);
                    } else if (axis == 1) {
                        target.setExtraRotationX(value);
                    } else if (axis == 2) {
                        target.setExtraRotationY(value);
                    }
                    lastValue = value;
                }
                break;
            }
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                // Every start tag inside the block becomes a keyframe, whatever its name. The name
                // only chooses the axis, and a name that matches none of the three leaves the
                // previous axis in place.
                if (eventType == XmlPullParser.START_TAG)
                {
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            37542, 244, 201, 210, 199, 210, 207, 201, 200})))
                    {
                        axis = 0;
                    }
                    else if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            8960, 82, 111, 116, 97, 116, 105, 111, 110, 88})))
                    {
                        axis = 1;
                    }
                    else if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            53156, 246, 203, 208, 197, 208, 205, 203, 202, 253})))
                    {
                        axis = 2;
                    }
                    SceneEngine engine = target.getEngine();
                    Expression rotation=new Expression(engine,null,
                            parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                    48514, 227, 236, 229, 238, 231})),0.0f,null,false);
                    // Long.parseLong throws NumberFormatException when the attribute is missing or
                    // not numeric. That exception is unchecked, so the catches below do not handle
                    // it and it leaves parse.
                    long ltime = Long.parseLong(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{
                            20250, 110, 115, 119, 127})));
                    // duration is the largest keyframe time seen, starting from 0, so it does not
                    // depend on tag order.
                    if (ltime > duration) {
                        duration = ltime;
                    }
                    addKeyframe(rotation, ltime);
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // Reaching this closing tag is the only way parse returns true. Hitting the
                    // end of the document first returns false.
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            11911, 213, 232, 243, 230, 243, 238, 232, 233, 198, 233,
                            238, 234, 230, 243, 238, 232, 233})))
                    {
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Parser and I/O errors are printed and reported as false. Keyframes added before the
            // error stay in the list.
            e.printStackTrace();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static class RotationKeyframe
    {
        Expression valueExpr;
        long time;
        public RotationKeyframe(Expression valueExpr, long time)
        {
            this.valueExpr = valueExpr;
            this.time = time;
        }
    }
}
