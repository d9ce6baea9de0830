/*
 * Drives a target's extra x and y translation from timed keyframes. parse reads matching start
 * tags up to a closing tag, and each one adds a keyframe holding x and y Expressions and a long
 * time. The largest time becomes the duration. applyTime walks the keyframes in document order,
 * interpolates both coordinates linearly between the surrounding keyframes, and calls
 * setExtraTranslation only when the pair differs from the last one sent. parse must run before
 * applyTime, since there are no keyframes until then.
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

public class TranslationAnimation extends SceneAnimation {
    private AnimatedTarget target;

    private ArrayList<TranslationKeyframe> keyframes;
    private long duration;

    private float lastX;
    private float lastY;

    public TranslationAnimation(AnimatedTarget target)
    {
        this.target = target;

        keyframes = new ArrayList<TranslationKeyframe>();

        // Last pair passed to setExtraTranslation. Starting both at -1 makes the first computed
        // pair get sent unless it is exactly (-1, -1).
        lastX = -1;
        lastY = -1;
    }

    private void addKeyframe(Expression xpos, Expression ypos, long time)
    {
        TranslationKeyframe newKeyframe = new TranslationKeyframe(xpos, ypos, time);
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
        float xpos = 0;
        float ypos = 0;
        long prevtime = 0;
        int size = keyframes.size();

        // Keyframe times must ascend for the search to find the right pair. A time past every
        // keyframe ends the loop with no call to the target.
        for (int i = 0; i < size; i++)
        {
            TranslationKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time)
            {
                xpos = keyframe.xExpr.evaluate();
                ypos = keyframe.yExpr.evaluate();
                prevtime = keyframe.time;
            }
            else if (time == keyframe.time)
            {
                // The pair is resent whenever either coordinate differs from the last one sent,
                // compared by Float bit pattern.
                if (!Float.valueOf(keyframe.xExpr.evaluate()).equals(lastX) || !Float.valueOf(keyframe.yExpr.evaluate()).equals(lastY)) {
                    target.setExtraTranslation(keyframe.xExpr.evaluate(), keyframe.yExpr.evaluate());
                    lastX = keyframe.xExpr.evaluate();
                    lastY = keyframe.yExpr.evaluate();
                }
                break;
            }
            else
            {
                // Example: keyframes (100, x 10, y 20) and (300, x 50, y 60) at time 150. The
                // first sets x 10, y 20 and prevtime 100. The second gives percent 50/200 = 0.25,
                // so x is 20 and y is 30. With no earlier keyframe, x and y start from 0 at time
                // 0.
                float percent = (time - prevtime) / (float)(keyframe.time - prevtime);
                float lastx = keyframe.xExpr.evaluate();
                float lasty = keyframe.yExpr.evaluate();
                xpos = xpos + (lastx - xpos) * percent;
                ypos = ypos + (lasty - ypos) * percent;
                if (!Float.valueOf(xpos).equals(lastX) || !Float.valueOf(ypos).equals(lastY)) {
                    target.setExtraTranslation(xpos, ypos);
                    lastX = xpos;
                    lastY = ypos;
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

                if (eventType == XmlPullParser.START_TAG)
                {
                    // Only start tags with this name add a keyframe. Other start tags inside the
                    // block are passed over.
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            45052, 172, 147, 143, 149, 136, 149, 147, 146})))
                    {
                        SceneEngine engine = target.getEngine();
                        Expression xpos = new Expression(engine,null,
                                parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                        3718, 254})),0.0f,null,true);
                        engine = target.getEngine();
                        Expression ypos = new Expression(engine,null,
                                parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                        50315, 242})),0.0f,null,true);
                        // Long.parseLong throws an unchecked NumberFormatException for a missing
                        // or non-numeric time, and the catches below do not handle it.
                        long ltime = Long.parseLong(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{
                                31677, 201, 212, 208, 216})));
                        // duration is the maximum keyframe time, starting from 0, whatever order
                        // the tags come in.
                        if (ltime > duration) {
                            duration = ltime;
                        }
                        addKeyframe(xpos, ypos, ltime);
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // Only this closing tag lets parse return true. Reaching the end of the
                    // document first returns false.
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            2682, 42, 21, 9, 19, 14, 19, 21, 20, 59, 20,
                            19, 23, 27, 14, 19, 21, 20})))
                    {
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // Errors are printed and reported as false. Keyframes already added remain in the
            // list.
            e.printStackTrace();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static class TranslationKeyframe
    {
        Expression xExpr;
        Expression yExpr;
        long time;
        public TranslationKeyframe(Expression xExpr, Expression yExpr, long time)
        {
            this.xExpr = xExpr;
            this.yExpr = yExpr;
            this.time = time;
        }
    }
}
