/*
 * Holds one named string variable in the scene engine, notifies registered observers whenever its
 * value changes, and runs event bindings when a numeric change crosses a threshold in a chosen
 * direction. parse reads attributes from the variable's XML element and may wire an Expression or
 * TextExpression that feeds new values back through onValueChanged or onTextChanged into setValue.
 * It then hands child elements to parseChild, which collects animations and event bindings.
 * setValue is the single point where the value changes, listeners fire and commands run.
 */
package com.zk.adengine.lk_variable;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.SceneAnimation;
import com.zk.adengine.lk_animation.VariableAnimation;
import com.zk.adengine.lk_command.EventBinding;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.Expression.ExpressionListener;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_expression.TextExpression.TextCallback;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class Variable implements ExpressionListener, TextCallback {
    /**
     * 0 fires on any qualifying change, 1 only on a rise and 2 only on a fall; any other value
     * never fires.
     */
    private float direction;
    /**
     * Stays null unless a threshold attribute parses or a child event binding is parsed, and
     * setValue skips command handling while it is null.
     */
    private ArrayList<EventBinding> commands;
    private ArrayList<Observer> listeners;
    private ArrayList<SceneAnimation> animations;
    private String name;
    /**
     * Defaults to 0, so bindings added by parseChild without a threshold attribute fire on every
     * numeric change.
     */
    private float threshold;
    private String value;
    public String type;
    private SceneEngine context;

    public Variable(SceneEngine context, String name) {
        this.direction = 0.0f;
        this.context = context;
        this.name = name;
        this.listeners = new ArrayList<Observer>();

        this.animations = new ArrayList<SceneAnimation>();

        if (name != null) {
            name.equals(decrypt_string.decrypt(new int[]{23754, 186, 165,
                    163, 164, 190, 149, 169, 165, 191, 164, 190}));
        }
    }

    /**
     * Called with the parser on a child start tag. An animation that parses is registered both
     * with the engine's animation manager and locally. An event binding that parses is added to
     * commands, and the list is created on first use.
     */
    private void parseChild(XmlPullParser parser) {
        String name = parser.getName();
        String tagName = decrypt_string.decrypt(new int[]{34079, 73, 126,
                109, 118, 126, 125, 115, 122, 94, 113, 118, 114, 126, 107, 118,
                112, 113});
        if (name.equals(tagName)) {
            VariableAnimation animation = new VariableAnimation(this.context,
                    this);
            if (animation.parse(parser)) {
                this.context.animationManager.add(animation);
                this.animations.add(animation);
            }
        } else {
            name = parser.getName();
            tagName = decrypt_string.decrypt(new int[]{15353, 173, 139,
                    144, 158, 158, 156, 139});
            if (name.equals(tagName)) {
                EventBinding eventBinding = new EventBinding(this.context);
                if (eventBinding.parse(parser, tagName)) {
                    if (this.commands == null) {
                        this.commands = new ArrayList<EventBinding>();
                    }
                    this.commands.add(eventBinding);
                }
            }
        }
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        // A null current value always counts as a change, even when the new value is also null. An
        // equal non-null value returns without notifying anyone.
        String old_value = this.value;
        if ((this.value == null || !this.value.equals(value))) {
            old_value = this.value;
            this.value = value;

            int i = 0;
            // Observers are notified before commands run, and they hear of the change even when
            // the values are not numeric.
            for (i = 0; i < this.listeners.size(); i++) {
                Observer observer = this.listeners.get(i);
                observer.onVariableChanged(this.name, value);
            }

            try {
                // Commands need both values non-empty and numeric. A non-numeric value throws
                // NumberFormatException, which is caught and printed, and the new value still
                // stands. Example: with threshold 5, old 10 and new 16 differ by 6, so direction 0
                // or 1 fires and direction 2 does not; new 12 fires nothing.
                if ((this.commands != null && !TextUtils
                        .isEmpty(old_value))
                        && (!TextUtils.isEmpty(value) && Math.abs(Float
                        .parseFloat(old_value)
                        - Float.parseFloat(value)) >= this.threshold)) {
                    float newValue = Float.parseFloat(value);
                    float oldValue = Float.parseFloat(old_value);
                    // direction 1 fires on a rise, 2 on a fall, 0 on any change
                    if ((this.direction == 1.0f && newValue - oldValue >= this.threshold)
                            || (this.direction == 2.0f && oldValue - newValue >= this.threshold)
                            || this.direction == 0.0f) {
                        for (EventBinding command : this.commands) {
                            command.execute();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void onValueChanged(String name, float value) {
        // The float is appended to a fixed prefix by string concatenation, so a whole number such
        // as 3 becomes "3.0" after the prefix.
        setValue(decrypt_string.decrypt(new int[]{64838}) + value);
    }

    public void addListener(Observer listener) {
        // Duplicates, compared by equals, are ignored, so each observer is notified once per
        // change.
        if (!this.listeners.contains(listener)) {
            this.listeners.add(listener);
        }
    }

    public boolean parse(XmlPullParser parser) {
        String tagName = decrypt_string.decrypt(new int[]{15307, 191, 178,
                187, 174});
        this.type = parser.getAttributeValue(null, tagName);
        tagName = decrypt_string.decrypt(new int[]{44867, 55, 43, 49, 38,
                48, 43, 44, 47, 39});
        String attr_value = parser.getAttributeValue(null, tagName);
        // If threshold parses but direction does not, commands still exists and direction stays 0.
        // A bad threshold leaves both unset, and errors here are swallowed.
        if (attr_value != null) {
            try {
                this.threshold = Float.parseFloat(attr_value);
                this.commands = new ArrayList<EventBinding>();
                String direction = decrypt_string.decrypt(
                        new int[]{40130, 182, 170, 176, 167, 177, 170, 173,
                                174, 166, 182, 187, 178, 167});
                direction = parser.getAttributeValue(null, direction);
                if (direction != null) {
                    this.direction = Float.parseFloat(direction);
                }
            } catch (Throwable e) {
            }
        }

        String exp = parser.getAttributeValue(null, decrypt_string.decrypt(
                new int[]{8376, 221, 192, 200, 202, 221, 203, 203, 209, 215,
                        214}));
        if (exp != null) {
            // A numeric Expression is listened to only when the variable has a name and the engine
            // accepts its dependencies; otherwise its results are not delivered here. Non-default
            // types get a TextExpression, which reports text through onTextChanged.
            if (isDefaultType()) {
                Expression var = new Expression(this.context, this.name, exp,
                        0.0f, null, false);
                if (this.name != null) {
                    if (this.context.addDependency(this.name, var.dependencies)) {
                        var.setListener(this);
                    }
                }
            } else {
                new TextExpression(this.context, exp, this);
            }
        }

        tagName = decrypt_string.decrypt(new int[]{4007, 215, 194, 213,
                212, 206, 212, 211});
        parser.getAttributeValue(null, tagName);

        if (exp != null
                && exp.indexOf(decrypt_string.decrypt(new int[]{20587, 25, 10,
                5, 15})) == -1
                && exp.indexOf(decrypt_string.decrypt(new int[]{33519,
                156, 140, 157, 138, 138, 129, 176, 152, 134, 139, 155,
                135})) == -1) {
            exp.indexOf(decrypt_string.decrypt(new int[]{15314, 161,
                    177, 160, 183, 183, 188, 141, 186, 183, 187,
                    181, 186, 166}));
        }

        // Reads until this variable's own closing tag and returns true there. It returns false at
        // end of document or on any Throwable.
        try {
            while (true) {
                int event = parser.next();
                if (event == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                switch (event) {
                    case XmlPullParser.START_TAG:
                        parseChild(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        String name = parser.getName();
                        String tagName2 = decrypt_string.decrypt(new int[]{
                                50955, 93, 106, 121});
                        if (name.equals(tagName2)) {
                            return true;
                        }
                        break;
                }

            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    public boolean isDefaultType() {
        // True for a missing type or for one fixed type name. VariableSet assigns its own set name
        // to type.
        String type = this.type;
        return (type == null || type.equals(decrypt_string.decrypt(new int[]{
                10924, 194, 217, 193, 206, 201, 222}))) ? true : false;
    }

    @Override
    public void onTextChanged(String value) {
        setValue(value);
    }
}
