/*
 * Builds a deferred call on a named view from XML attributes and runs it on demand. parse splits a
 * "target.method" attribute and reads the argument, condition, delay and gate expressions.
 * parseAttributes reads the optional id, text, label and tag. execute evaluates the condition and,
 * if it is non-zero, runs runTask now or after a delay. runTask looks the target up in the
 * engine's namedViews and passes the argument to it.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.TextExpression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_view.LkBaseView;

import org.xmlpull.v1.XmlPullParser;

public class Command {

    protected String tag;
    protected int id = -1;
    protected SceneEngine engine;
    protected Expression condition;
    protected Expression gate;
    protected TextExpression textExpression;
    protected int delay;
    protected String label;
    /**
     * Set by parse from the part before the first dot; used as the key into engine.namedViews.
     */
    private String targetName;
    private String targetMethod;
    private String argument;

    public Command(SceneEngine engine) {
        this.engine = engine;
    }

    /**
     * Does nothing when no view is registered under targetName, so a missing target is silently
     * skipped.
     */
    private Runnable runTask = new Runnable() {
        public void run() {
            StateListener viewPlugin = engine.namedViews.get(targetName);
            if (viewPlugin != null) {
                // targetMethod is compared against three decoded names in turn; the first match
                // decides which StateListener method receives the raw argument string.
                if (targetMethod.equals(decrypt_string.decrypt(new int[]{57865, 127, 96, 122, 96, 107, 96, 101, 96, 125, 112}))) {
                    viewPlugin.applyState(argument);
                } else if (targetMethod.equals(decrypt_string.decrypt(new int[]{46686, 63, 48, 55, 51, 63, 42, 55, 49, 48}))) {
                    viewPlugin.applyAction(argument);
                } else if (targetMethod.equals(decrypt_string.decrypt(new int[]{63343, 12, 3, 6, 12, 4, 14, 13, 3, 10}))) {
                    viewPlugin.applyCommand(argument);
                } else {
                    // any other method name sets a numeric property on the view
                    try {
                        // A non-numeric argument throws NumberFormatException, and a view that is
                        // not an LkBaseView throws ClassCastException; both are caught and
                        // printed, so no property is set.
                        float value = Float.parseFloat(argument);
                        LkBaseView v = (LkBaseView) viewPlugin;
                        v.setProperty(targetMethod, value);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }


    };

    /**
     * parse must have succeeded first, since condition and gate are created there.
     */
    public void execute() {
        condition.evaluate();
        if (condition.getValue() != 0) {
            // A delay is used only when the gate's current value is exactly 1.0 and delay is
            // non-zero; otherwise the task runs synchronously on the calling thread. new Handler()
            // binds to the calling thread's Looper, so a delayed call needs a thread that has one.
            if (gate.getValue() == 1.0f && delay != 0)
                new Handler().postDelayed(runTask, delay);
            else
                runTask.run();
        }

    }

    /**
     * Each attribute is optional. A bad id is printed and id stays -1, but a failure on any later
     * attribute returns early, leaving the remaining fields unset.
     */
    protected void parseAttributes(XmlPullParser parser) {
        String name = decrypt_string.decrypt(new int[]{25589, 134, 150, 144, 155, 144, 129, 140, 133, 144});
        String item = null;
        try {
            item = parser.getAttributeValue(null, name);
            if (item != null)
                id = Integer.parseInt(item);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        name = decrypt_string.decrypt(new int[]{22060, 73, 84, 88, 73, 66, 72});
        try {
            item = parser.getAttributeValue(null, name);
            if (item != null)
                textExpression = new TextExpression(engine, item, null);
        } catch (Throwable t) {
            return;
        }
        name = decrypt_string.decrypt(new int[]{62272, 50, 37, 48, 47, 50, 52});
        try {
            label = parser.getAttributeValue(null, name);
        } catch (Throwable t) {
            return;
        }
        name = decrypt_string.decrypt(new int[]{33537, 114, 98, 100, 111, 100});
        try {
            tag = parser.getAttributeValue(null, name);
        } catch (Throwable t) {
            return;
        }
    }

    /**
     * Returns false at the first attribute that fails, and fields read before that point keep
     * their new values.
     */
    public boolean parse(XmlPullParser parser, String tagName) {
        String name = decrypt_string.decrypt(new int[]{27989, 33, 52, 39, 50, 48, 33});
        try {
            String item = parser.getAttributeValue(null, name);
            // Splits at the first dot: "a.b.c" gives targetName "a" and targetMethod "b.c". With
            // no dot, indexOf is -1 and substring throws, so parse returns false; a missing
            // attribute also returns false.
            int index = item.indexOf('.');
            targetName = item.substring(0, index);
            targetMethod = item.substring(index + 1);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        name = decrypt_string.decrypt(new int[]{44406, 0, 23, 26, 3, 19});
        try {
            argument = parser.getAttributeValue(null, name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        name = decrypt_string.decrypt(new int[]{18462, 125, 113, 112, 122, 119, 106, 119, 113, 112});
        try {
            String item = parser.getAttributeValue(null, name);
            condition = new Expression(engine, null, item, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        name = decrypt_string.decrypt(new int[]{10850, 6, 7, 14, 3, 27});
        try {
            String item = parser.getAttributeValue(null, name);
            if (item != null) {
                // Without this attribute, delay stays 0 and execute never posts the task.
                delay = Integer.parseInt(item);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        name = decrypt_string.decrypt(new int[]{35059, 151, 150, 159, 146, 138, 176, 156, 157, 151, 154, 135, 154, 156, 157});
        try {
            String item = parser.getAttributeValue(null, name);
            gate = new Expression(engine, null, item, 1.0f, null, false);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True means the target, argument, condition and gate are all set and execute can be
        // called.
        return true;
    }

}
