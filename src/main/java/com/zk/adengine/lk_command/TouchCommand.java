/*
 * A rectangular touch target whose position and size come from expressions read from XML
 * attributes, offset by its parent group. Each touch event runs the EventBinding children
 * registered under that event's name. Events also swap two optional UnlockLayers: touch down shows
 * exitUnlock and dismisses enterUnlock, while touch up and double click do the reverse, and parse
 * sets that reverse state at the start. Hidden state combines a flag, set by state commands or the
 * alpha variable, with the parent's visibility. setParentView must run before parse, which passes
 * the parent to the layers and registers with it.
 */
package com.zk.adengine.lk_command;

import android.graphics.RectF;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_sdk.interfaces.Tickable;
import com.zk.adengine.lk_unlock.UnlockLayer;
import com.zk.adengine.lk_view.GroupElement;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class TouchCommand implements Expression.ExpressionListener, Tickable, StateListener {
    protected String name;

    /**
     * Hit-test rectangle used by contains. parse fills it without the parent offset, and
     * updateBounds adds the parent's x and y.
     */
    protected RectF bounds;
    protected Expression left;
    protected Expression top;
    protected Expression width;
    protected Expression height;
    protected Expression alpha;

    protected SceneEngine engine;
    protected GroupElement parentView;

    protected boolean hidden;
    /**
     * EventBinding children in document order. Several may share a name, and all of them run for
     * that event.
     */
    protected ArrayList<EventBinding> children;
    protected UnlockLayer enterUnlock;
    protected UnlockLayer exitUnlock;

    public TouchCommand(SceneEngine engine) {
        this.engine = engine;

        bounds = new RectF();
        children = new ArrayList<>();
    }

    public void setParentView(GroupElement view) {
        parentView = view;
    }

    /**
     * Returns the Expression's name field, not its value, or defaultValue when the expression is
     * null. onValueChanged uses it to tell whether a change came from alpha.
     */
    public String resolveValue(Expression expression, String defaultValue) {
        if (expression != null) {
            return expression.name;
        }

        return defaultValue;
    }

    @Override
    public void onClick() {
        String eventName = decrypt_string.decrypt(new int[]{57605, 97, 106, 112, 103, 105, 96});
        // Runs every binding whose name matches, in list order. Bindings with a null name never
        // match.
        for (EventBinding binding : children) {
            if (binding.name != null && binding.name.equals(eventName)) {
                binding.execute();
            }
        }

    }

    @Override
    public void onDoubleClick() {
        String eventName = decrypt_string.decrypt(new int[]{19353, 250, 245, 240, 250, 242});
        for (EventBinding binding : children) {
            if (binding.name != null && binding.name.equals(eventName)) {
                binding.execute();
            }
        }


        // A double click leaves the layers in the same state as touch up.
        if (exitUnlock != null) {
            exitUnlock.dismiss(true);
        }

        if (enterUnlock != null) {
            enterUnlock.show();
        }
    }

    @Override
    public void onTouchDown(float x, float y) {
        String eventName = decrypt_string.decrypt(new int[]{31096, 28, 23, 15, 22});
        for (EventBinding binding : children) {
            if (binding.name != null && binding.name.equals(eventName)) {
                binding.execute();
            }
        }

        // While the finger is down, the exit layer is shown and the enter layer dismissed. Touch
        // up and double click reverse this.
        if (exitUnlock != null) {
            exitUnlock.show();
        }

        if (enterUnlock != null) {
            enterUnlock.dismiss(true);
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public boolean isHidden() {
        if (hidden) {
            return true;
        }
        if (parentView != null) {
            // Any parent visibility value other than 1 counts as hidden, even when the hidden flag
            // is false.
            return parentView.getVisibility() != 1;
        }
        return false;
    }

    @Override
    public void onTouchUp(float x, float y) {
        String eventName = decrypt_string.decrypt(new int[]{3120, 69, 64});
        for (EventBinding binding : children) {
            if (binding.name != null && binding.name.equals(eventName)) {
                binding.execute();
            }
        }

        if (exitUnlock != null) {
            exitUnlock.dismiss(true);
        }

        if (enterUnlock != null) {
            enterUnlock.show();
        }
    }

    @Override
    public void onTouchCancel(float x, float y) {
    }

    @Override
    public boolean contains(float x, float y) {
        // RectF.contains includes the left and top edges but excludes the right and bottom edges,
        // and an empty rectangle contains no point.
        return bounds.contains(x, y);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void applyCommand(String command) {
        // Commands use the same strings as states, so they go straight to applyState.
        applyState(command);
    }

    @Override
    public void applyState(String state) {
        // Three state strings are recognised: one shows, one hides and one toggles the command.
        // Any other string leaves hidden unchanged.
        if (state.equals(decrypt_string.decrypt(new int[]{41704, 156, 154, 157, 141}))) {
            hidden = false;
        } else if (state.equals(decrypt_string.decrypt(new int[]{65200, 214, 209, 220, 195, 213}))) {
            hidden = true;
        } else if (state.equals(decrypt_string.decrypt(new int[]{43925, 225, 250, 242, 242, 249, 240}))) {
            hidden = !hidden;
        }
    }

    @Override
    public void onValueChanged(String name, float value) {
        // Decides by name whether the change came from alpha. The fallback name is used when alpha
        // is null.
        String watchedName = resolveValue(alpha, decrypt_string.decrypt(new int[]{33285, 115, 108, 118, 108, 103, 108, 105, 108, 113, 124}));

        if (name != null && name.equals(watchedName)) {
            // A value of 0 or below, or NaN, hides the command; any positive value shows it.
            hidden = !(value > 0);
        } else {
            // Any other name, such as a change from one of the geometry expressions, triggers a
            // full bounds recompute.
            updateBounds();
        }
    }

    @Override
    public void applyAction(String message) {

    }

    private void parseChild(XmlPullParser parser) {
        String anyName;
        anyName = parser.getName();
        String bindingTag = decrypt_string.decrypt(new int[]{32567, 99, 69, 94, 80, 80, 82, 69});
        // Three child element kinds are handled by name. Other start tags are ignored here, and
        // the caller's loop keeps reading through their content.
        if (bindingTag.equals(anyName)) {
            EventBinding binding = new EventBinding(engine);
            // A binding is kept only if its own parse reports success.
            if (binding.parse(parser, bindingTag)) {
                children.add(binding);
            }

        } else {
            anyName = parser.getName();
            String enterTag = decrypt_string.decrypt(new int[]{36777, 231, 198, 219, 196, 200, 197});
            if (anyName.equals(enterTag)) {
                enterUnlock = new UnlockLayer(engine);
                // The layer receives parentView at this point, so the parent must already be set
                // when parse runs.
                enterUnlock.setParentGroup(parentView);
                // A layer that fails to parse is discarded, leaving the field null so the touch
                // handlers skip it. A second element of the same kind replaces the first.
                if (!enterUnlock.parseUntilEnd(parser, enterTag)) {
                    enterUnlock = null;
                }
            } else {
                anyName = parser.getName();
                String exitTag = decrypt_string.decrypt(new int[]{42920, 248, 218, 205, 219, 219, 205, 204});
                if (anyName.equals(exitTag)) {
                    exitUnlock = new UnlockLayer(engine);
                    exitUnlock.setParentGroup(parentView);
                    if (!exitUnlock.parseUntilEnd(parser, exitTag)) {
                        exitUnlock = null;
                    }
                }
            }
        }
    }

    /**
     * 根据父视图偏移，更新边界检查区域
     */
    public void updateBounds() {
        // Bounds keep their previous value until all four geometry expressions exist.
        if (left == null || top == null || width == null || height == null) {
            return;
        }

        // Example: left 10, top 20, width 100 and height 50, with the parent at (5, 5), give the
        // rectangle (15, 25, 115, 75).
        bounds.set(left.getValue(), top.getValue(), left.getValue() + width.getValue(), top.getValue() + height.getValue());
        if (parentView != null) {
            bounds.offset(parentView.getX(), parentView.getY());
        }
    }

    public boolean parse(XmlPullParser parser, String tag) {
        try {
            name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30458, 148, 155, 151, 159}));
            // The geometry expressions are built with this object as their listener argument,
            // before any child elements are read.
            left = new Expression(engine, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30832, 8})),
                    0, this, true);
            top = new Expression(engine, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30555, 34})), 0,
                    this, true);
            width = new Expression(engine, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{10325, 34})),
                    0, this, true);
            height = new Expression(engine, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{63099, 19})), 0,
                    this, true);

            String variableName = decrypt_string.decrypt(new int[]{24460, 250, 229, 255, 229, 238, 229, 224, 229, 248, 245});
            // alpha is the only expression here built with a name argument and a default of 1. Its
            // name is what onValueChanged compares incoming changes against.
            alpha = new Expression(engine, variableName,
                    parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54916, 242, 237, 247, 237, 230, 237, 232, 237, 240, 253})), 1, this, false);

            // This is the initial rectangle without the parent offset; updateBounds adds the
            // offset later.
            bounds.set(left.getValue(), top.getValue(), left.getValue() + width.getValue(), top.getValue() + height.getValue());

            int type;
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                String name;
                switch (type) {
                    case XmlPullParser.START_TAG:
                        parseChild(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // At the matching closing tag, the layers are put into their released
                        // state and the command is registered with its parent before returning
                        // true.
                        if (name.equals(tag)) {
                            if (enterUnlock != null) {
                                enterUnlock.show();
                            }

                            if (exitUnlock != null) {
                                exitUnlock.dismiss(true);
                            }

                            if (parentView != null) {
                                parentView.addCommand(this);
                            }
                            return true;
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            // Catching Throwable turns any failure while reading attributes, building expressions
            // or parsing children into a false return.
            e.printStackTrace();
            return false;
        }

        // Reaching the document end without the closing tag also returns false, and the command is
        // never registered with its parent.
        return false;
    }
}
