/*
 * A FrameLayout scene element whose position, size, pivot, rotation, alpha and visibility come
 * from Expression objects built out of XML attributes, with further offsets layered on top by
 * animations, dragging and a parent group. parseAttributes creates the expressions, and
 * parseUntilTag then reads child tags, turning recognized ones into SceneAnimation objects held
 * both by the engine and by this view. Changes arrive through onValueChanged/notifyEvent, through
 * setProperty (which dispatches on a name-to-handler map) and through the AnimatedTarget setters.
 * The overridden View setters add the alignment offset, position, drag/base offset and parent
 * group values, so callers pass only the element's own value. Visibility multiplies several
 * factors, runs on the engine's main thread, and starts or pauses the animations to match.
 */
package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.SceneAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.ScaleAnimation;
import com.zk.adengine.lk_animation.SourceAnimation;
import com.zk.adengine.lk_animation.TranslationAnimation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_sdk.interfaces.Tickable;
import com.zk.adengine.lk_sdk.interfaces.XmlParserHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as the listener for its own expressions, as the target its animations drive, and as a state
 * listener registered on its parent group.
 */
public class LkBaseView extends FrameLayout implements Expression.ExpressionListener, AnimatedTarget, StateListener {
    /**
     * Property key to handler that applies a float; filled once by initFloatSetters and read by
     * setProperty, which ignores keys not in the map.
     */
    private HashMap<String, XmlParserHandler<Float, Void>> floatSetters;
    /**
     * Child tag name to factory that creates a SceneAnimation bound to this view; consulted by
     * parseAnimation for every start tag.
     */
    private HashMap<String, XmlParserHandler<String, SceneAnimation>> animationFactories;
    protected SceneEngine engine;
    /**
     * Raw alignment attribute strings; when null, applyAlignX/applyAlignY leave the matching
     * offset unchanged.
     */
    protected String alignX;
    protected String alignY;
    /**
     * Subtracted from the requested translation in setTranslationX/setTranslationY; set by the
     * align handlers to 0, half or all of the size.
     */
    protected float offsetX;
    protected float offsetY;
    /**
     * Set only by setPosition and added to every translation.
     */
    protected float positionX;
    protected float positionY;
    /**
     * Extra translation from setExtraTranslation (animations or dragging); it replaces rather than
     * accumulates and is added to every translation.
     */
    protected float baseX;
    protected float baseY;
    protected String viewName;
    /**
     * When set, its x, y, rotations, alpha and visibility are folded into this view's values, and
     * its size is used for measurement while it reports active.
     */
    protected GroupElement parentGroup;
    protected Expression xExpr;
    protected Expression yExpr;
    protected Expression widthExpr;
    protected Expression heightExpr;
    protected Expression pivotXExpr;
    protected Expression pivotYExpr;
    /**
     * Added on top of rotationExpr by setExtraRotation, the rotation float setter and notifyEvent,
     * so a base change keeps the animated extra.
     */
    protected float extraRotation;
    protected Expression rotationExpr;
    protected float extraRotationX;
    protected Expression rotationXExpr;
    protected float extraRotationY;
    protected Expression rotationYExpr;
    /**
     * Last alpha from applyAlpha scaled to 0..1; multiplied with extraAlpha whenever alpha is
     * reapplied.
     */
    protected float alphaRatio;
    protected Expression alphaExpr;
    protected Expression visibilityExpr;
    /**
     * Multiplier in setVisibility; it starts at 0 and parseAttributes sets it to 1 only when its
     * attribute is absent, and while it is 0 setVisibility hides the view.
     */
    protected int visibleFlag;
    /**
     * Last requested visibility; stored so that setActive, applyState and notifyEvent can reapply
     * it later.
     */
    protected float visibilityValue;
    /**
     * Tickable created by parseDrag and placed in engine.elements; updateDragListener removes it
     * or puts it back.
     */
    protected Tickable dragListener;
    /**
     * Drag origin: baseX/baseY and the touch point recorded at touch down, from which onTouchMove
     * derives the new offset.
     */
    protected float dragStartX;
    protected float dragStartY;
    protected float touchStartX;
    protected float touchStartY;
    /**
     * Animations parsed for this view; every access shown here is inside synchronized(this).
     */
    protected ArrayList<SceneAnimation> animations;
    /**
     * Set to (0, 0, width, height) whenever an alignment handler runs while both size expressions
     * exist.
     */
    protected Rect bounds;
    /**
     * Alpha multiplier on a 0..255 scale; 255 leaves alphaRatio unchanged.
     */
    protected float extraAlpha;
    /**
     * Visibility multiplier; 0 hides the view whatever visibilityValue holds.
     */
    protected float activeValue;
    /**
     * Becomes true in onMeasure; remeasureLayout does nothing before the first measure pass.
     */
    protected boolean measured;
    /**
     * Enables clamping of drag positions to minX..maxX and minY..maxY, read from a four-number
     * attribute in parseDrag.
     */
    protected boolean clampEnabled;
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;

    /**
     * Both maps are built here, before any parsing or setProperty call can use them. A ViewGroup
     * skips its own drawing by default, so setWillNotDraw(false) lets onDraw run.
     */
    public LkBaseView(SceneEngine engine) {
        super(engine.context);
        this.engine = engine;
        this.animations = new ArrayList();
        this.bounds = new Rect();
        this.extraAlpha = 255.0F;
        this.activeValue = 1.0F;
        this.initFloatSetters();
        this.initAnimationFactories();
        this.setWillNotDraw(false);
    }

    /**
     * Looks up a factory by the current tag name and keeps the animation only if its own parse
     * returns true, registering it with the engine and the local list under the lock. The created
     * object is returned even if its parse failed, and parseUntilTag treats any non-null result as
     * a consumed tag.
     */
    private SceneAnimation parseAnimation(XmlPullParser parser) {
        SceneAnimation animation = null;
        String tagName = parser.getName();
        if (tagName != null && this.animationFactories.get(tagName) != null) {
            animation = (SceneAnimation)((XmlParserHandler<String, SceneAnimation>)this.animationFactories.get(tagName)).handle(tagName);
        }

        if (animation != null && animation.parse(parser)) {
            synchronized(this) {
                this.engine.addAnimation(animation);
                this.animations.add(animation);
            }
        }

        return animation;
    }

    /**
     * Clamps to 0..255 before scaling. Example: 300 becomes 255, alphaRatio 1.0; with extraAlpha
     * 128 the view alpha is 128/255 ≈ 0.502, and setAlpha then scales that by the group alpha.
     */
    private void applyAlpha(float alpha) {
        if (alpha < 0.0F) {
            alpha = 0.0F;
        } else if (alpha > 255.0F) {
            alpha = 255.0F;
        }

        this.alphaRatio = alpha / 255.0F;
        this.setAlpha(this.alphaRatio * this.extraAlpha / 255.0F);
    }

    /**
     * Zero removes the drag Tickable and resets the drag offset through setExtraTranslation(0, 0);
     * any other value puts it back only if a drag listener exists and is not already present, so
     * it is never added twice.
     */
    private void updateDragListener(float enabled) {
        if (enabled == 0.0F) {
            this.engine.elements.remove(this.dragListener);
            this.setExtraTranslation(0.0F, 0.0F);
        } else if (this.dragListener != null && !this.engine.elements.contains(this.dragListener)) {
            this.engine.elements.add(this.dragListener);
        }

    }

    private void applyAlignY(float height) {
        if (this.alignY != null) {
            // The handler picks the offset from alignY: one keyword gives half the height, a
            // second gives 0, and any other value gives the full height. Example: height 200 with
            // the first keyword gives offsetY 100, which setTranslationY subtracts.
            this.offsetY = (Float)(new XmlParserHandler<Float, Float>() {
                @Override
                public Float handle(Float value) {
                    return LkBaseView.this.alignY.equals(decrypt_string.decrypt(new int[]{23583, 124, 122, 113, 107, 122, 109})) ? value / 2.0F : (LkBaseView.this.alignY.equals(decrypt_string.decrypt(new int[]{57822, 170, 177, 174})) ? 0.0F : value);
                }
            }).handle(height);
            // Reapplies the y translation so the new offset takes effect immediately.
            this.setTranslationY(this.yExpr.getValue());
            // The pivot follows the alignment offset only when no pivot text was given in XML, so
            // an explicit pivot wins.
            if (this.pivotYExpr != null && this.pivotYExpr.text == null) {
                this.pivotYExpr.setValue(this.offsetY);
            }
        }

        // Publishes the height divided by engine.scale as a string variable named after this view;
        // HostView and DigitView publish it under two names. Example: height 300 at scale 1.5
        // publishes 200.
        if (this.viewName != null) {
            if (!(this instanceof HostView) && !(this instanceof DigitView)) {
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{31708, 242, 189, 191, 168, 169, 189, 176, 131, 180}), decrypt_string.decrypt(new int[]{32307}) + height / this.engine.scale);
            } else {
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{5601, 207, 131, 140, 145, 190, 137, 132, 136, 134, 137, 149}), decrypt_string.decrypt(new int[]{32307}) + height / this.engine.scale);
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{31708, 242, 189, 191, 168, 169, 189, 176, 131, 180}), decrypt_string.decrypt(new int[]{32307}) + height / this.engine.scale);
            }
        }

        // The bounds and a fresh measure/layout are updated only once both size expressions exist.
        if (this.widthExpr != null && this.heightExpr != null) {
            this.bounds.set(0, 0, (int)this.widthExpr.getValue(), (int)this.heightExpr.getValue());
            this.remeasureLayout();
            this.invalidate();
        }

    }

    /**
     * Dragging is enabled when the flag attribute evaluates to non-zero (a missing attribute
     * defaults to 0). The dragListener calls setExtraTranslation, so xExpr and yExpr must already
     * exist, which is why parseAttributes calls this last.
     */
    private void parseDrag(XmlPullParser parser) {
        String value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{60161, 100, 111, 96, 99, 109, 100, 76, 110, 119, 100}));
        if ((new Expression(this.engine, decrypt_string.decrypt(new int[]{7912, 141, 134, 137, 138, 132, 141, 165, 135, 158, 141}), value, 0.0F, this, false)).getValue() != 0.0F) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{57314, 143, 141, 148, 135, 176, 135, 129, 150}));
            if (value != null) {
                this.clampEnabled = true;
                // The clamp attribute is split into exactly four numbers, read in the order minX,
                // minY, maxX, maxY.
                String[] parts = value.split(decrypt_string.decrypt(new int[]{53496, 212}));
                this.minX = Float.parseFloat(parts[0]);
                this.minY = Float.parseFloat(parts[1]);
                this.maxX = Float.parseFloat(parts[2]);
                this.maxY = Float.parseFloat(parts[3]);
            }

            this.dragListener = new Tickable() {
                @Override
                public void onTouchMove(float x, float y) {
                    // New offset is the base at touch down plus the finger movement. Example:
                    // dragStartX 10, touchStartX 100, x 130 gives 40; with clamping and maxX 30 it
                    // becomes 30.
                    x = LkBaseView.this.dragStartX + x - LkBaseView.this.touchStartX;
                    y = LkBaseView.this.dragStartY + y - LkBaseView.this.touchStartY;
                    if (LkBaseView.this.clampEnabled) {
                        if (x < LkBaseView.this.minX) {
                            x = LkBaseView.this.minX;
                        }

                        if (x > LkBaseView.this.maxX) {
                            x = LkBaseView.this.maxX;
                        }

                        if (y < LkBaseView.this.minY) {
                            y = LkBaseView.this.minY;
                        }

                        if (y > LkBaseView.this.maxY) {
                            y = LkBaseView.this.maxY;
                        }
                    }

                    LkBaseView.this.setExtraTranslation(x, y);
                }

                @Override
                public boolean isHidden() {
                    return false;
                }

                @Override
                public void onClick() {
                }

                @Override
                public boolean contains(float x, float y) {
                    // Hit test against the current translation and the declared size; the
                    // comparisons are strict, so a touch exactly on an edge misses.
                    return x > LkBaseView.this.getTranslationX() && x < LkBaseView.this.getTranslationX() + LkBaseView.this.widthExpr.getValue() && y > LkBaseView.this.getTranslationY() && y < LkBaseView.this.getTranslationY() + LkBaseView.this.heightExpr.getValue();
                }

                @Override
                public void onTouchCancel(float x, float y) {
                }

                @Override
                public void onTouchDown(float x, float y) {
                    // Records both the current drag offset and the touch point, so each drag
                    // continues from where the previous one ended.
                    LkBaseView.this.dragStartX = LkBaseView.this.baseX;
                    LkBaseView.this.dragStartY = LkBaseView.this.baseY;
                    LkBaseView.this.touchStartX = x;
                    LkBaseView.this.touchStartY = y;
                }

                @Override
                public void onTouchUp(float x, float y) {
                }

                @Override
                public void onDoubleClick() {
                }
            };
            // Registered at once, so the drag works without an explicit enable call.
            this.engine.elements.add(this.dragListener);
        }

    }

    /**
     * Stored first so later calls to setActive, applyState or notifyEvent reuse the same value.
     */
    private void applyVisibilityValue(float visibility) {
        this.visibilityValue = visibility;
        this.setVisibility(visibility);
    }

    private void applyAlignX(float width) {
        if (this.alignX != null) {
            // Same rule as the y alignment: one keyword gives half the width, a second gives 0,
            // any other value gives the full width. Example: width 300 with the first keyword
            // gives offsetX 150.
            this.offsetX = (Float)(new XmlParserHandler<Float, Float>() {
                @Override
                public Float handle(Float value) {
                    return LkBaseView.this.alignX.equals(decrypt_string.decrypt(new int[]{57985, 226, 228, 239, 245, 228, 243})) ? value / 2.0F : (LkBaseView.this.alignX.equals(decrypt_string.decrypt(new int[]{62556, 48, 57, 58, 40})) ? 0.0F : value);
                }
            }).handle(width);
            this.setTranslationX(this.xExpr.getValue());
            if (this.pivotXExpr != null && this.pivotXExpr.text == null) {
                this.pivotXExpr.setValue(this.offsetX);
            }
        }

        // Publishes the width divided by engine.scale, under two names for HostView and DigitView
        // and one name otherwise.
        if (this.viewName != null) {
            if (!(this instanceof HostView) && !(this instanceof DigitView)) {
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{6226, 124, 51, 49, 38, 39, 51, 62, 13, 37}), decrypt_string.decrypt(new int[]{53654}) + width / this.engine.scale);
            } else {
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{5071, 225, 173, 162, 191, 144, 184, 166, 171, 187, 167}), decrypt_string.decrypt(new int[]{53654}) + width / this.engine.scale);
                this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{6226, 124, 51, 49, 38, 39, 51, 62, 13, 37}), decrypt_string.decrypt(new int[]{53654}) + width / this.engine.scale);
            }
        }

        if (this.widthExpr != null && this.heightExpr != null) {
            this.bounds.set(0, 0, (int)this.widthExpr.getValue(), (int)this.heightExpr.getValue());
            this.remeasureLayout();
            this.invalidate();
        }

    }

    /**
     * The published value is read back after the override, so it includes the alignment, position,
     * drag and group offsets, divided by engine.scale.
     */
    private void applyTranslationX(float x) {
        this.setTranslationX(x);
        if (this.viewName != null) {
            this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{37675, 5, 74, 72, 95, 94, 74, 71, 116, 83}), decrypt_string.decrypt(new int[]{45553}) + this.getTranslationX() / this.engine.scale);
        }

    }

    /**
     * Same as applyTranslationX for the vertical axis.
     */
    private void applyTranslationY(float y) {
        this.setTranslationY(y);
        if (this.viewName != null) {
            this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{50617, 151, 216, 218, 205, 204, 216, 213, 230, 192}), decrypt_string.decrypt(new int[]{58597}) + this.getTranslationY() / this.engine.scale);
        }

    }

    /**
     * True only with a parent group that reports active; measurement then uses the group's size
     * instead of this view's own expressions.
     */
    private boolean isGroupVisible() {
        return this.parentGroup != null && this.parentGroup.isActive();
    }

    /**
     * Each handler forwards the float to the matching apply or View setter; the three rotation
     * handlers add the stored extra rotation, as setExtraRotation does.
     */
    private void initFloatSetters() {
        this.floatSetters = new HashMap();
        this.floatSetters.put(decrypt_string.decrypt(new int[]{814, 86}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyTranslationX(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{34066, 107}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyTranslationY(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{23873, 54, 40, 37, 53, 41}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyAlignX(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{32563, 91, 86, 90, 84, 91, 71}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyAlignY(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{58185, 57, 32, 63, 38, 61, 17}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.setPivotX(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{14972, 12, 21, 10, 19, 8, 37}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.setPivotY(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{53130, 248, 229, 254, 235, 254, 227, 229, 228}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.setRotation(value + LkBaseView.this.extraRotation);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{2534, 148, 137, 146, 135, 146, 143, 137, 136, 190}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.setRotationX(value + LkBaseView.this.extraRotationX);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{50012, 46, 51, 40, 61, 40, 53, 51, 50, 5}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.setRotationY(value + LkBaseView.this.extraRotationY);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{20830, 63, 50, 46, 54, 63}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyAlpha(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{10998, 128, 159, 133, 159, 148, 159, 154, 159, 130, 143}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.applyVisibilityValue(value);
                return null;
            }
        });
        this.floatSetters.put(decrypt_string.decrypt(new int[]{29371, 222, 213, 218, 217, 215, 222, 246, 212, 205, 222}), new XmlParserHandler<Float, Void>() {
            @Override
            public Void handle(Float value) {
                LkBaseView.this.updateDragListener(value);
                return null;
            }
        });
    }

    /**
     * Five child tag names map to animation types. The last factory casts this view to HostView,
     * so that tag requires a HostView; otherwise the cast throws and parseUntilTag returns false.
     */
    private void initAnimationFactories() {
        this.animationFactories = new HashMap();
        this.animationFactories.put(decrypt_string.decrypt(new int[]{50080, 240, 207, 211, 201, 212, 201, 207, 206, 225, 206, 201, 205, 193, 212, 201, 207, 206}), new XmlParserHandler<String, SceneAnimation>() {
            @Override
            public TranslationAnimation handle(String tagName) {
                return new TranslationAnimation(LkBaseView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{51541, 20, 57, 37, 61, 52, 20, 59, 60, 56, 52, 33, 60, 58, 59}), new XmlParserHandler<String, SceneAnimation>() {
            @Override
            public AlphaAnimation handle(String tagName) {
                return new AlphaAnimation(LkBaseView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{41243, 72, 114, 97, 126, 90, 117, 114, 118, 122, 111, 114, 116, 117}), new XmlParserHandler<String, SceneAnimation>() {
            @Override
            public ScaleAnimation handle(String tagName) {
                return new ScaleAnimation(LkBaseView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{1335, 101, 88, 67, 86, 67, 94, 88, 89, 118, 89, 94, 90, 86, 67, 94, 88, 89}), new XmlParserHandler<String, SceneAnimation>() {
            @Override
            public RotationAnimation handle(String tagName) {
                return new RotationAnimation(LkBaseView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{57474, 209, 237, 247, 240, 225, 231, 241, 195, 236, 235, 239, 227, 246, 235, 237, 236}), new XmlParserHandler<String, SceneAnimation>() {
            @Override
            public SourceAnimation handle(String tagName) {
                return new SourceAnimation((HostView)LkBaseView.this);
            }
        });
    }

    /**
     * Returns the expression's raw text, or the default when there is no expression; an expression
     * with null text yields null, which never equals an event name.
     */
    public String resolveValue(Expression expression, String defaultValue) {
        return expression != null ? expression.text : defaultValue;
    }

    /**
     * Resets every animation under the same lock that guards additions.
     */
    @Override
    public void resumeAnimations() {
        synchronized(this) {

            for (SceneAnimation animation : animations) {
                animation.reset();
            }
        }

    }

    /**
     * Requires parseAttributes to have created both size expressions.
     */
    public void setSize(int width, int height) {
        this.widthExpr.setValue(width);
        this.heightExpr.setValue(height);
    }

    /**
     * One command starts all animations and a second pauses them; any other command is ignored.
     */
    @Override
    public void applyCommand(String event) {
        if (event.equals(decrypt_string.decrypt(new int[]{7886, 190, 162, 175, 183}))) {
            this.startAnimations();
        } else if (event.equals(decrypt_string.decrypt(new int[]{58413, 94, 89, 66, 93}))) {
            this.pauseAnimations();
        }

    }

    /**
     * Null or unknown property names are ignored without error.
     */
    public void setProperty(String property, float value) {
        if (property == null) {
            return;
        }

        if(this.floatSetters.get(property) != null) {
            this.floatSetters.get(property).handle(value);
        }
    }

    /**
     * Consumes events after the element's attributes. A start tag is first offered to
     * parseAnimation; two other tag names stop parsing early with true, the first of them also
     * starting animations. The matching end tag returns true, while end of document or any
     * Throwable returns false.
     */
    protected boolean parseUntilTag(XmlPullParser parser, String endTag) {

        try {
            int eventType;
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parseAnimation(parser) != null) {
                            break;
                        }

                        final String tagName = parser.getName();
                        if (tagName.equals(decrypt_string.decrypt(new int[]{55319, 90, 118, 100, 124}))) {
                            // Animations start only if the view is already VISIBLE; otherwise
                            // setVisibility starts them later.
                            if (this.getVisibility() == View.VISIBLE) {
                                startAnimations();
                            }
                            return true;
                        }

                        if (tagName.equals(decrypt_string.decrypt(new int[]{702, 238, 223, 215, 208, 202}))) {
                            return true;
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(endTag)) {
                            if (this.getVisibility() == View.VISIBLE) {
                                startAnimations();
                            }
                            return true;
                        }
                        break;
                    default:
                        break;
                }
            }

        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Expressions report their own name here, so the name decides which property notifyEvent
     * reapplies.
     */
    @Override
    public void onValueChanged(String name, float value) {
        notifyEvent(name);
    }

    /**
     * Matches the changed name against fixed keys and reapplies only that property. For alpha and
     * visibility the key is the expression's own text when one exists, otherwise a default name.
     * The alpha branch reapplies the stored alphaRatio and extraAlpha.
     */
    @Override
    public void notifyEvent(String variable) {
        if (variable.equals(decrypt_string.decrypt(new int[]{55128, 32}))) {
            this.setTranslationX(this.xExpr.getValue());
        } else if (variable.equals(decrypt_string.decrypt(new int[]{38545, 232}))) {
            this.setTranslationY(this.yExpr.getValue());
        } else if (variable.equals(this.resolveValue(this.alphaExpr, decrypt_string.decrypt(new int[]{2243, 162, 175, 179, 171, 162})))) {
            this.setAlpha(this.alphaRatio * this.extraAlpha / 255.0F);
        } else if (variable.equals(decrypt_string.decrypt(new int[]{3300, 150, 139, 144, 133, 144, 141, 139, 138}))) {
            this.setRotation(this.rotationExpr.getValue() + this.extraRotation);
        } else if (variable.equals(decrypt_string.decrypt(new int[]{58811, 201, 212, 207, 218, 207, 210, 212, 213, 227}))) {
            this.setRotationX(this.rotationXExpr.getValue() + this.extraRotationX);
        } else if (variable.equals(decrypt_string.decrypt(new int[]{28859, 201, 212, 207, 218, 207, 210, 212, 213, 226}))) {
            this.setRotationY(this.rotationYExpr.getValue() + this.extraRotationY);
        } else if (variable.equals(this.resolveValue(this.visibilityExpr, decrypt_string.decrypt(new int[]{43648, 246, 233, 243, 233, 226, 233, 236, 233, 244, 249})))) {
            this.setVisibility(this.visibilityValue);
        }

    }

    /**
     * Builds every expression from its attribute, trying a second attribute name for size, pivot
     * and rotation when the first is missing. Defaults are 0 except alpha (255), visibility (1)
     * and active (1). The size expressions get this view as listener after construction. Always
     * returns true.
     */
    protected boolean parseAttributes(XmlPullParser parser) {
        this.viewName = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{9942, 184, 183, 187, 179}));
        this.xExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{10422, 206}), parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{18324, 236})), 0.0F, this, true);
        this.yExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{28990, 71}), parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{19005, 68})), 0.0F, this, true);
        this.alignX = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{20854, 23, 26, 31, 17, 24}));
        this.alignY = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{53262, 111, 98, 103, 105, 96, 88}));
        String value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{26329, 174}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{15934, 73, 87, 90, 74, 86}));
        }

        this.widthExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{28966, 81, 79, 66, 82, 78}), value, 0.0F, (Expression.ExpressionListener)null, true);
        this.widthExpr.setListener(this);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{41053, 53}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{43730, 186, 183, 187, 181, 186, 166}));
        }

        this.heightExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{61776, 56, 53, 57, 55, 56, 36}), value, 0.0F, (Expression.ExpressionListener)null, true);
        this.heightExpr.setListener(this);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{16249, 9, 16, 15, 22, 13, 33}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{63781, 70, 64, 75, 81, 64, 87, 125}));
        }

        this.pivotXExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{16894, 142, 151, 136, 145, 138, 166}), value, 0.0F, this, true);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{49169, 97, 120, 103, 126, 101, 72}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{41030, 37, 35, 40, 50, 35, 52, 31}));
        }

        this.pivotYExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{48781, 253, 228, 251, 226, 249, 212}), value, 0.0F, this, true);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{47523, 209, 204, 215, 194, 215, 202, 204, 205}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{17706, 75, 68, 77, 70, 79}));
        }

        this.rotationExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{7723, 89, 68, 95, 74, 95, 66, 68, 69}), value, 0.0F, this, false);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{38951, 85, 72, 83, 70, 83, 78, 72, 73, 127}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{26688, 33, 46, 39, 44, 37, 24}));
        }

        this.rotationXExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{1016, 138, 151, 140, 153, 140, 145, 151, 150, 160}), value, 0.0F, this, false);
        value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{6201, 75, 86, 77, 88, 77, 80, 86, 87, 96}));
        if (value == null) {
            value = parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{1621, 52, 59, 50, 57, 48, 12}));
        }

        this.rotationYExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{65308, 110, 115, 104, 125, 104, 117, 115, 114, 69}), value, 0.0F, this, false);
        this.alphaExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{40543, 62, 51, 47, 55, 62}), parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{19951, 142, 131, 159, 135, 142})), 255.0F, this, false);
        // visibleFlag becomes 1 only when this attribute is absent.
        if (parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{6148, 103, 101, 112, 97, 99, 107, 118, 125})) == null) {
            this.visibleFlag = 1;
        }

        // activeValue is evaluated once here; the expression has no listener and is not kept, so
        // later variable changes do not update it, and only setActive does.
        this.activeValue = (new Expression(this.engine, decrypt_string.decrypt(new int[]{40011, 42, 40, 63, 34, 61, 46}), parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{42887, 230, 228, 243, 238, 241, 226})), 1.0F, (Expression.ExpressionListener)null, false)).getValue();
        this.visibilityExpr = new Expression(this.engine, decrypt_string.decrypt(new int[]{25639, 81, 78, 84, 78, 69, 78, 75, 78, 83, 94}), parser.getAttributeValue((String)null, decrypt_string.decrypt(new int[]{55145, 31, 0, 26, 0, 11, 0, 5, 0, 29, 16})), 1.0F, this, false);
        // Must run last because the drag listener uses the x, y and size expressions built above.
        this.parseDrag(parser);
        return true;
    }

    /**
     * Does nothing; this element has no actions of its own.
     */
    @Override
    public void applyAction(String action) {
    }

    /**
     * Held under the lock so parseAnimation cannot add to the list during iteration.
     */
    @Override
    public void startAnimations() {
        synchronized(this) {
            Iterator iterator = this.animations.iterator();

            while(iterator.hasNext()) {
                SceneAnimation animation = (SceneAnimation)iterator.next();
                animation.start();
            }

        }
    }

    /**
     * Stores the new position and reapplies both translations from the expressions so it is added
     * to them at once.
     */
    @Override
    public void setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;
        this.setTranslationX(this.xExpr.getValue());
        this.setTranslationY(this.yExpr.getValue());
    }

    @Override
    public void pauseAnimations() {
        synchronized(this) {
            Iterator iterator = this.animations.iterator();

            while(iterator.hasNext()) {
                SceneAnimation animation = (SceneAnimation)iterator.next();
                animation.stop();
            }

        }
    }

    /**
     * One command sets visibility to 1, a second sets it to 0, and a third toggles: 1 becomes 0
     * and any other value, such as 0.5, becomes 1. Unknown commands leave the value as it is but
     * still reapply it.
     */
    @Override
    public void applyState(String command) {
        if (!command.equals(decrypt_string.decrypt(new int[]{58925, 89, 95, 88, 72}))) {
            if (!command.equals(decrypt_string.decrypt(new int[]{42280, 78, 73, 68, 91, 77}))) {
                if (command.equals(decrypt_string.decrypt(new int[]{60206, 90, 65, 73, 73, 66, 75}))) {
                    if (this.visibilityValue != 1.0F) {
                        this.visibilityValue = 1.0F;
                    } else {
                        this.visibilityValue = 0.0F;
                    }
                }
            } else {
                this.visibilityValue = 0.0F;
            }
        } else {
            this.visibilityValue = 1.0F;
        }

        this.setVisibility(this.visibilityValue);
    }

    /**
     * Replaces the base offset and recomputes the translations from the expressions, since the
     * override adds baseX/baseY.
     */
    @Override
    public void setExtraTranslation(float x, float y) {
        this.baseX = x;
        this.baseY = y;
        this.setTranslationX(this.xExpr.getValue());
        this.setTranslationY(this.yExpr.getValue());
    }

    /**
     * Scale is the target size over the declared size. Example: 150 over a declared width of 300
     * gives scaleX 0.5. Any exception, such as from a missing size expression, is ignored and
     * leaves the scale unchanged.
     */
    @Override
    public void setExtraScale(float width, float height) {
        try {
            this.setScaleX(width / this.widthExpr.getValue());
            this.setScaleY(height / this.heightExpr.getValue());
        } catch (Exception e) {
            ;
        }

    }

    @Override
    public SceneEngine getEngine() {
        return engine;
    }

    /**
     * Returns 0 until parseAttributes has created the expression; the same holds for the width, x
     * and y getters below.
     */
    public float getHeightValue() {
        return this.heightExpr != null ? this.heightExpr.getValue() : 0.0F;
    }

    @Override
    public String getName() {
        return viewName;
    }

    public GroupElement getParentGroup() {
        return parentGroup;
    }

    public float getWidthValue() {
        return this.widthExpr != null ? this.widthExpr.getValue() : 0.0F;
    }

    public float getXValue() {
        return this.xExpr != null ? this.xExpr.getValue() : 0.0F;
    }

    public float getYValue() {
        return this.yExpr != null ? this.yExpr.getValue() : 0.0F;
    }

    /**
     * Overriding this to return true makes measurement use the parent group's size, which then
     * requires a parent group.
     */
    protected boolean isSizeLocked() {
        return false;
    }

    /**
     * Repeats the onMeasure size choice outside a layout pass. forceLayout clears the cached
     * measurement so measure really runs again, and the view is laid out at the origin because its
     * position comes from translation.
     */
    protected void remeasureLayout() {
        if (this.measured) {
            int widthSpec;
            float height;
            if (!this.isSizeLocked() && !this.isGroupVisible()) {
                widthSpec = MeasureSpec.makeMeasureSpec((int)this.widthExpr.getValue(), MeasureSpec.EXACTLY);
                height = this.heightExpr.getValue();
            } else {
                widthSpec = MeasureSpec.makeMeasureSpec((int)this.parentGroup.getWidth(), MeasureSpec.EXACTLY);
                height = this.parentGroup.getHeight();
            }

            int heightSpec = MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY);
            this.forceLayout();
            this.measure(widthSpec, heightSpec);
            this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    /**
     * Ignores the specs offered by the parent and forces an exact size from the expressions or the
     * group. Example: a width of 120.7 measures as exactly 120 pixels.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpec;
        float height;
        if (!this.isSizeLocked() && !this.isGroupVisible()) {
            widthSpec = MeasureSpec.makeMeasureSpec((int)this.widthExpr.getValue(), MeasureSpec.EXACTLY);
            height = this.heightExpr.getValue();
        } else {
            widthSpec = MeasureSpec.makeMeasureSpec((int)this.parentGroup.getWidth(), MeasureSpec.EXACTLY);
            height = this.parentGroup.getHeight();
        }

        int heightSpec = MeasureSpec.makeMeasureSpec((int)height, MeasureSpec.EXACTLY);
        super.onMeasure(widthSpec, heightSpec);
        this.measured = true;
    }

    /**
     * This view never consumes touches itself; dragging goes through the Tickable registered with
     * the engine.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    /**
     * Reapplies the stored visibility, so an active value of 0 hides the view whatever
     * visibilityValue holds.
     */
    @Override
    public void setActive(float active) {
        this.activeValue = active;
        this.setVisibility(this.visibilityValue);
    }

    /**
     * The group alpha is on a 0..255 scale. Example: a requested 0.8 with group alpha 127.5 is set
     * as 0.4; without a group the value passes through unchanged.
     */
    @Override
    public void setAlpha(float alpha) {
        float groupAlpha = this.parentGroup != null ? this.parentGroup.getAlpha() : 255.0F;
        super.setAlpha(alpha * groupAlpha / 255.0F);
    }

    /**
     * Example: alphaRatio 0.5 and alpha 255 give 0.5; alpha 0 makes the view transparent whatever
     * alphaRatio holds.
     */
    @Override
    public void setExtraAlpha(float alpha) {
        this.extraAlpha = alpha;
        this.setAlpha(this.alphaRatio * alpha / 255.0F);
    }

    /**
     * Stores the extra rotation so later base changes keep it, then applies base plus extra.
     */
    @Override
    public void setExtraRotation(float rotation) {
        this.extraRotation = rotation;
        this.setRotation(this.rotationExpr.getValue() + rotation);
    }

    @Override
    public void setExtraRotationX(float rotation) {
        this.extraRotationX = rotation;
        this.setRotationX(this.rotationXExpr.getValue() + rotation);
    }

    @Override
    public void setExtraRotationY(float rotation) {
        this.extraRotationY = rotation;
        this.setRotationY(this.rotationYExpr.getValue() + rotation);
    }

    /**
     * Also registers this view as a listener on the group, so the group must not be null.
     */
    public void setParentGroup(GroupElement group) {
        this.parentGroup = group;
        group.addListener(this);
    }

    /**
     * Every rotation path in this class ends here, so the group rotation is added once on top of
     * the element's own value.
     */
    @Override
    public void setRotation(float rotation) {
        rotation += this.parentGroup != null ? this.parentGroup.getRotation() : 0.0F;
        super.setRotation(rotation);
    }

    @Override
    public void setRotationX(float rotation) {
        rotation += this.parentGroup != null ? this.parentGroup.getRotationX() : 0.0F;
        super.setRotationX(rotation);
    }

    @Override
    public void setRotationY(float rotation) {
        rotation += this.parentGroup != null ? this.parentGroup.getRotationY() : 0.0F;
        super.setRotationY(rotation);
    }

    /**
     * Does nothing in this base element.
     */
    public void setSource(String source) {
    }

    /**
     * Final x = requested - offsetX + positionX + baseX + group x. Example: 50 - 100 + 20 + 5 + 10
     * = -15.
     */
    @Override
    public void setTranslationX(float x) {
        x = x - this.offsetX + this.positionX + this.baseX;
        x += this.parentGroup != null ? this.parentGroup.getX() : 0.0F;
        super.setTranslationX(x);
    }

    /**
     * Same composition as setTranslationX for the vertical axis.
     */
    @Override
    public void setTranslationY(float y) {
        y = y - this.offsetY + this.positionY + this.baseY;
        y += this.parentGroup != null ? this.parentGroup.getY() : 0.0F;
        super.setTranslationY(y);
    }

    /**
     * Float overload, separate from View's int version. The view is visible only when visibleFlag,
     * the requested value, activeValue and the group visibility are all non-zero; it also starts
     * or pauses animations and publishes a visibility variable named after the view.
     */
    @Override
    public void setVisibility(final float visibility) {
        if (Thread.currentThread() == this.engine.mainThread) {
            // Example: visibleFlag 1, visibility 1 and activeValue 0 give 0, so the view is hidden
            // and its animations pause.
            final float ownVisibility = (float)this.visibleFlag * visibility * this.activeValue;
            float groupVisibility = this.parentGroup != null ? this.parentGroup.getVisibility() : 1.0F;
            if (ownVisibility * groupVisibility != 0.0F) {
                super.setVisibility(VISIBLE);
                this.startAnimations();
                if (this.viewName != null) {
                    this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{6365, 243, 171, 180, 174, 180, 191, 180, 177, 180, 169, 164}), decrypt_string.decrypt(new int[]{46239, 174}));
                }
            } else {
                super.setVisibility(INVISIBLE);
                this.pauseAnimations();
                if (this.viewName != null) {
                    this.engine.setVariableValue(this.viewName + decrypt_string.decrypt(new int[]{6365, 243, 171, 180, 174, 180, 191, 180, 177, 180, 169, 164}), decrypt_string.decrypt(new int[]{46588, 204}));
                }
            }
        } else {
            // Calls from other threads are posted to the engine's main handler; the runnable
            // captures the requested visibility but reads the flag, active value and group when it
            // runs.
            Runnable withUpdateRunnable = new Runnable() {
                @Override
                public void run() {
                    float ownVisibility = visibleFlag * visibility * activeValue;
                    float groupVisibility = parentGroup != null ? parentGroup.getVisibility() : 1.0F;
                    if (ownVisibility * groupVisibility != 0.0F) {
                        LkBaseView.super.setVisibility(VISIBLE);
                        startAnimations();
                        if (viewName != null) {
                            engine.setVariableValue(viewName + decrypt_string.decrypt(new int[]{21909, 187, 227, 252, 230, 252, 247, 252, 249, 252, 225, 236}), decrypt_string.decrypt(new int[]{19354, 171}));
                        }
                    } else {
                        LkBaseView.super.setVisibility(INVISIBLE);

                        pauseAnimations();
                        if (viewName != null) {
                            engine.setVariableValue(viewName + decrypt_string.decrypt(new int[]{21909, 187, 227, 252, 230, 252, 247, 252, 249, 252, 225, 236}), decrypt_string.decrypt(new int[]{3222, 166}));
                        }
                    }
                }
            };
            this.engine.mainHandler.post(withUpdateRunnable);
        }
    }
}
