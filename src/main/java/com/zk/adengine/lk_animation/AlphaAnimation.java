/*
 * Drives a target's extra alpha from a list of timed keyframes. parse reads the XML pull parser
 * until a closing tag, and each matching start tag adds one keyframe. One attribute of that tag
 * becomes an Expression for the value, and another is parsed as a long time; the largest time is
 * kept as the duration. applyTime finds where a time falls among the keyframes, interpolates
 * linearly between its neighbours, and calls setExtraAlpha only when the result differs from the
 * last value sent. parse has to run first, because the keyframe list starts empty.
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

public class AlphaAnimation extends SceneAnimation {
    private AnimatedTarget target;

    private ArrayList<AlphaKeyframe> keyframes;
    private long duration;

    /**
     * Last value passed to setExtraAlpha. Starting at -1 means the first computed alpha is sent
     * unless it is exactly -1.
     */
    private float lastAlpha;

    public AlphaAnimation(AnimatedTarget target)
    {
        this.target = target;

        keyframes = new ArrayList<AlphaKeyframe>();
        lastAlpha = -1;
    }

    private void addKeyframe(Expression alpha, long time)
    {
        AlphaKeyframe newKeyframe = new AlphaKeyframe(alpha, time);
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
        // These start at value 0 and time 0, so a time before the first keyframe interpolates from
        // 0 at time 0 toward that keyframe.
        float alpha = 0;
        long prevtime = 0;
        int size = keyframes.size();

        // Keyframes are searched in list order, which is document order, so they need ascending
        // times. If time is past every keyframe, the loop ends without calling the target.
        for (int i = 0; i < size; i++)
        {
            AlphaKeyframe keyframe = keyframes.get(i);
            if (time > keyframe.time)
            {
                alpha = keyframe.valueExpr.evaluate();
                prevtime = keyframe.time;
            }
            else if (time == keyframe.time)
            {
                // Float.equals compares bit patterns, so NaN matches NaN and 0.0 does not match
                // -0.0.
                if (!Float.valueOf(keyframe.valueExpr.evaluate()).equals(lastAlpha)) {
                    target.setExtraAlpha(keyframe.valueExpr.evaluate());
                    lastAlpha = keyframe.valueExpr.evaluate();
                }
                break;
            }
            else
            {
                // Example: keyframes (time 0, alpha 0) and (time 1000, alpha 1) at time 250. The
                // first sets prevtime to 0 and alpha to 0. The second gives percent 250/1000 =
                // 0.25, so alpha is 0 + (1 - 0) * 0.25 = 0.25.
                float percent = (time - prevtime) / (float)(keyframe.time - prevtime);
                float lastalpha = keyframe.valueExpr.evaluate();
                alpha = alpha + (lastalpha - alpha) * percent;
                if (!Float.valueOf(alpha).equals(lastAlpha)) {
                    target.setExtraAlpha(alpha);
                    lastAlpha = alpha;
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
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            30696, 169, 132, 152, 128, 137})))
                    {
                        SceneEngine engine = target.getEngine();
                        Expression alpha=new Expression(engine,null,
                                parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{
                                        18559, 30})),0.0f,null,false);
                        long ltime = Long.parseLong(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{
                                10252, 120, 101, 97, 105})));
                        if (ltime > duration) {
                            duration = ltime;
                        }
                        addKeyframe(alpha, ltime);
                    }
                }
                else if (eventType == XmlPullParser.END_TAG)
                {
                    if (parser.getName().equals(decrypt_string.decrypt(new int[]{
                            22882, 35, 14, 18, 10, 3, 35, 12, 11, 15, 3, 22, 11, 13, 12})))
                    {
                        break;
                    }
                }
            }
        }
        catch (XmlPullParserException e) {
            e.printStackTrace();
            return false;
        }
        catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    private static class AlphaKeyframe
    {
        Expression valueExpr;
        long time;
        public AlphaKeyframe(Expression valueExpr, long time)
        {
            this.valueExpr = valueExpr;
            this.time = time;
        }
    }
}
