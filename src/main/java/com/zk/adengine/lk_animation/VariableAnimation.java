/*
 * Drives one Variable along a timeline of keyframes, each pairing a time in milliseconds with an
 * Expression. parse builds the keyframe list from XML and records the largest time as the
 * duration. applyTime finds the keyframes around the given time, linearly interpolates between
 * their expression values, and writes the result to the variable as a string. lastValue persists
 * between calls so an unchanged value is not written again.
 */
package com.zk.adengine.lk_animation;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_variable.Variable;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 变量动画
 * 让某个变量的值按指定时间轴和变化公式产生变化
 */
public class VariableAnimation extends SceneAnimation {

    private SceneEngine engine;
    private Variable variableSink;

    /**
     * 时间轴变化关键帧
     */
    private ArrayList<ExpressionKeyframe> keyframes;

    /**
     * 最后一次变量sink值
     */
    private float lastValue;

    /**
     * 动画持续时长(毫秒)
     */
    private long duration;

    public VariableAnimation(SceneEngine engine, Variable variableSink) {
        this.engine = engine;
        this.variableSink = variableSink;
        this.keyframes = new ArrayList<>();
        // Float.MAX_VALUE marks that nothing has been written yet, so the first computed value is
        // always written unless it is exactly MAX_VALUE.
        this.lastValue = Float.MAX_VALUE;
        initialize();
    }

    private void addKeyframe(Expression expression, long time) {
        ExpressionKeyframe keyframe = new ExpressionKeyframe(expression, time);
        keyframes.add(keyframe);
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public void applyTime(long time) {
        int numKeyframes = keyframes.size();
        // These are the left anchor of the interpolation. When no keyframe lies before the
        // requested time, the anchor stays at time 0 with value 0.
        long leftintoDuration = 0;
        float leftValue = 0;

        ExpressionKeyframe selected;
        // Keyframes are assumed to be in ascending time order. A time past the last keyframe
        // matches nothing and leaves the variable unchanged.
        for (int i = 0; i < numKeyframes; i++) {
            selected = keyframes.get(i);

            if (time > selected.time) {
                leftintoDuration = selected.time;
                leftValue = selected.expression.getValue();
                continue;
            }

            String prefix = decrypt_string.decrypt(new int[]{17607});
            if (time == selected.time) {
                // Float.equals compares bit patterns, so NaN equals a stored NaN, while 0.0 and
                // -0.0 count as different values.
                if (!(Float.valueOf(selected.expression.getValue()).equals(lastValue))) {
                    variableSink.setValue(prefix + selected.expression.getValue());
                    lastValue = selected.expression.getValue();
                }
                return;
            } else {
                // 在前后两个关键帧之间线性插值
                leftValue = leftValue + (selected.expression.getValue() - leftValue)
                        * ((float) (time - leftintoDuration) / (selected.time - leftintoDuration));

                // leftValue now holds the interpolated value. Example: keyframes (0 ms, 0) and
                // (1000 ms, 100) at time 250 give 0 + 100 × 250 / 1000 = 25. For a time of 0 or
                // more the divisor is nonzero, since time lies strictly between the two keyframe
                // times.
                if (!(Float.valueOf(leftValue).equals(lastValue))) {
                    variableSink.setValue(prefix + leftValue);
                    lastValue = leftValue;
                }

                return;
            }
        }
    }

    @Override
    public boolean parse(XmlPullParser parser) {
        try {
            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (type) {
                    case XmlPullParser.START_TAG:
                        name = parser.getName();
                        String keyframeTag = decrypt_string.decrypt(new int[]{64683, 234, 197, 194, 237, 217, 202, 198, 206});
                        if (name.equals(keyframeTag)) {
                            // The keyframe keeps the Expression itself, and applyTime calls
                            // getValue on it every time rather than using a value fixed at parse
                            // time.
                            Expression expression = new Expression(engine, null,
                                    parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{36221, 11, 28, 17, 8, 24})), 0,
                                    null, false);
                            String time = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{661, 225, 252, 248, 240}));
                            // A missing or non-numeric time makes Long.parseLong throw
                            // NumberFormatException, which the catch clauses below do not cover.
                            long lTime = Long.parseLong(time);
                            if (lTime > duration) {
                                duration = lTime;
                            }

                            addKeyframe(expression, lTime);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        String endTag = decrypt_string.decrypt(new int[]{768, 86, 97, 114, 105, 97, 98, 108, 101, 65, 110, 105, 109, 97,
                                116, 105, 111, 110});
                        // Returns true only at this element's closing tag; errors and reaching the
                        // document end return false.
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
    private static class ExpressionKeyframe {
        Expression expression;
        long time;

        public ExpressionKeyframe(Expression expression, long time) {
            this.expression = expression;
            this.time = time;
        }
    }
}
