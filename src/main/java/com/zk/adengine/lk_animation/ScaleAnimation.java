/*
 * Drives a target's extra x and y scale from timed keyframes. parse adds a keyframe for each
 * matching start tag up to a closing tag. Each keyframe takes two attribute Expressions for the x
 * and y factors and a long time, and the largest time becomes the duration. applyTime locates a
 * time among the keyframes in list order and interpolates both factors linearly from the previous
 * keyframe, or from 0 at time 0 when there is none. It calls setExtraScale only when the pair
 * changed. parse must run before applyTime.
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

public class ScaleAnimation extends SceneAnimation {
    private AnimatedTarget target;

    private ArrayList<ScaleKeyframe> keyframes;
    private long duration;

    /**
     * Last pair sent to setExtraScale. Both start at -1, so the first computed pair is sent unless
     * both factors are exactly -1.
     */
    private float lastX;
    private float lastY;

    public ScaleAnimation(AnimatedTarget target)
    {
        this.target = target;

        keyframes = new ArrayList<ScaleKeyframe>();

        lastX = -1;
        lastY = -1;
    }

    private void addKeyframe(Expression xscale, Expression yscale, long time)
    {
        ScaleKeyframe newKeyframe = new ScaleKeyframe(xscale, yscale, time);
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
        float xscale = 0;
        float yscale = 0;
        long prevtime = 0;
        int size = keyframes.size();

        // The search relies on ascending keyframe times, as written in the document. For a time
        // beyond the last keyframe, nothing is sent.
        for (int i = 0; i < size; i++)
        {
            ScaleKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time)
            {
                xscale = keyframe.xExpr.evaluate();
                yscale = keyframe.yExpr.evaluate();
                prevtime = keyframe.time;
            }
            else if (time == keyframe.time)
            {
                // Both factors are sent together whenever either one changed. Float.equals treats
                // NaN as equal to NaN.
                if (!Float.valueOf(keyframe.xExpr.evaluate()).equals(lastX) || !Float.valueOf(keyframe.yExpr.evaluate()).equals(lastY)) {
                    target.setExtraScale(keyframe.xExpr.evaluate(), keyframe.yExpr.evaluate());
                    lastX = keyframe.xExpr.evaluate();
                    lastY = keyframe.yExpr.evaluate();
                }
                break;
            }
            else
            {
                // Example: keyframes (0, x 1, y 1) and (400, x 2, y 3) at time 100. percent is
                // 100/400 = 0.25, giving x = 1 + 1 * 0.25 = 1.25 and y = 1 + 2 * 0.25 = 1.5.
                float percent = (time - prevtime) / (float)(keyframe.time - prevtime);
                float lastx = keyframe.xExpr.evaluate();
                float lasty = keyframe.yExpr.evaluate();
                xscale = xscale + (lastx - xscale) * percent;
                yscale = yscale + (lasty - yscale) * percent;
                if (!Float.valueOf(xscale).equals(lastX) || !Float.valueOf(yscale).equals(lastY)) {
                    target.setExtraScale(xscale, yscale);
                    lastX = xscale;
                    lastY = yscale;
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
                    // block are skipped.
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            16362, 185, 131, 144, 143})))
                    {
                        SceneEngine engine = target.getEngine();
                        Expression xscale=new Expression(engine,null,
                                parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                        44208, 199})),0.0f,null,true);
                        engine = target.getEngine();
                        Expression yscale=new Expression(engine,null,
                                parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                        6738, 58})),0.0f,null,true);
                        // A missing or non-numeric time attribute makes Long.parseLong throw an
                        // unchecked NumberFormatException, which the catches below do not handle.
                        long ltime = Long.parseLong(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{
                                147, 231, 250, 254, 246})));
                        // duration only grows, so it ends as the largest keyframe time, or 0 when
                        // there are no keyframes.
                        if (ltime > duration) {
                            duration = ltime;
                        }
                        addKeyframe(xscale, yscale, ltime);
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    // This closing tag ends the loop and gives true. The end of the document
                    // before it gives false.
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            54313, 122, 64, 83, 76, 104, 71, 64, 68, 72, 93,
                            64, 70, 71})))
                    {
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            // XML and I/O errors are printed and reported as false. Keyframes read before the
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

    private static class ScaleKeyframe
    {
        Expression xExpr;
        Expression yExpr;
        long time;
        public ScaleKeyframe(Expression xExpr, Expression yExpr, long time)
        {
            this.xExpr = xExpr;
            this.yExpr = yExpr;
            this.time = time;
        }
    }
}
