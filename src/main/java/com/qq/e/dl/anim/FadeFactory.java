/*
 * Builds type 11 animations that sweep two colors across a component. The holder only runs a float
 * from 0 to 1. On each step the property reads the component's bound data for the item and
 * resolves its first entry into colors and positions. It then rewrites these as four entries
 * placed by the current value and hands the result to onObjectsChanged.
 */
package com.qq.e.dl.anim;

import android.animation.PropertyValuesHolder;
import android.util.Property;

import com.common.decrypt_string;
import com.qq.e.dl.expr.ExprParser;
import com.qq.e.dl.expr.ValueParser;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.template.AnimationItem;

import org.json.JSONArray;

class FadeFactory extends Animation.AnimationFactory {
    @Override
    PropertyValuesHolder[] createHolders(AnimationItem spec) {
        if (spec == null) {
            return null;
        }

        // A new property is made for each item, because it carries that item and its direction.
        FadeProperty fadeProperty = new FadeProperty(Float.class, decrypt_string.decrypt(new int[]{39015, 5, 6, 4, 12, 0, 21, 8, 18, 9, 3, 32, 21, 6, 3, 14, 2, 9, 19}));
        fadeProperty.spec = spec;

        JSONArray spec2 = spec.values;
        // Requires exactly two values, and the second sets the direction, with 0 meaning reverse.
        // A second value that is not an integer string makes parseInt throw.
        if (spec2 != null && spec2.length() == 2) {
            Object val = spec2.opt(1);
            if (val == null) {
                return null;
            }
            fadeProperty.reverse = Integer.parseInt(val.toString()) == 0;
            return new PropertyValuesHolder[]{
                    PropertyValuesHolder.ofFloat(fadeProperty, 0f, 1f)
            };
        }
        return null;
    }

    static class FadeProperty extends Property<AbstractComponent, Float> {
        private AnimationItem spec;
        private boolean reverse;

        public FadeProperty(Class<Float> type, String name) {
            super(type, name);
        }

        @Override
        public Float get(AbstractComponent object) {
            // Placeholder getter, since the holder always runs from 0 to 1.
            return 0f;
        }

        @Override
        public void set(final AbstractComponent component, final Float value) {
            if (spec == null || component == null) {
                return;
            }
            final JSONArray array = component.getDataArray(spec);
            if (array == null || array.length() <= 0) {
                return;
            }

            ValueParser.resolveColorArray(ExprParser.toConstant(array.opt(0)), component.getContext().getEventHandler(), new ValueParser.ValuesCallback() {
                @Override
                public void onValues(Object[] values) {
                    int[] colors = (int[]) values[0];
                    float[] positions = (float[]) values[2];
                    if (positions == null) {
                        // Without positions, the colors span 0 to 1.
                        positions = new float[]{0, 1};
                    }

                    // Reads colors[0], colors[1] and the first two positions. It always emits four
                    // entries: the first color twice, then the second color twice.
                    int[] newColors = new int[4];
                    float[] newPositions = new float[4];

                    float start = positions[0];
                    float end = positions[1];
                    float range = end - start;

                    if (reverse) {
                        newColors[0] = colors[0];
                        newColors[1] = colors[0];
                        newColors[2] = colors[1];
                        newColors[3] = colors[1];

                        newPositions[0] = start;
                        // In reverse with positions 0 and 1, value 0 gives {0,0,0,1}, value 0.5
                        // gives {0,0,1,1} and value 1 gives {0,1,1,1}.
                        if (value <= 0.5) {
                            newPositions[1] = start;
                            newPositions[2] = start + value * 2 * range;
                        } else {
                            newPositions[1] = start + (value - 0.5f) * 2 * range;
                            newPositions[2] = end;
                        }
                        newPositions[3] = end;
                    } else {
                        newColors[0] = colors[0];
                        newColors[1] = colors[0];
                        newColors[2] = colors[1];
                        newColors[3] = colors[1];

                        newPositions[0] = start;
                        if (value <= 0.5) {
                            // Forward runs the other way: value 0 gives {0,1,1,1}, 0.25 gives
                            // {0,0.5,1,1} and 1 gives {0,0,0,1}.
                            newPositions[1] = end - value * 2 * range;
                            newPositions[2] = end;
                        } else {
                            newPositions[1] = start;
                            newPositions[2] = end - (value - 0.5f) * 2 * range;
                        }
                        newPositions[3] = end;
                    }

                    // The resolved values array is changed in place and keeps its other entries
                    // before it is passed on.
                    values[0] = newColors;
                    values[2] = newPositions;

                    component.onObjectsChanged(values);
                }
            });
        }
    }
}
