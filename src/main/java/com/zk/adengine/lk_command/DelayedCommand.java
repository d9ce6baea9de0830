/*
 * Runs a configured action once its condition expression evaluates non-zero, either at once or
 * after a delay posted to the main thread. parse reads the action, condition, delay and gate from
 * the current tag's attributes, then execute evaluates the condition and runs the shared task. The
 * task compares the action against two decoded names. Both call updateTimer(50), and the first
 * also asks the host to refresh. Any other action goes to the host's performAction with the
 * command id and optional text.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class DelayedCommand extends Command {

    /**
     * Read from an attribute in parse and compared in the task, so parse must run before execute.
     */
    private String action;

    public DelayedCommand(SceneEngine engine) {
        super(engine);
    }

    /**
     * Shared by the immediate and the delayed path, so the behaviour is the same whichever branch
     * execute takes.
     */
    private Runnable task = new Runnable() {
        @Override
        public void run() {
            if (action.equals(decrypt_string.decrypt(new int[]{15639, 98, 121, 123, 120, 116, 124}))) {
                engine.updateTimer(50L);
                engine.engineHost.refresh();
            } else if (action.equals(decrypt_string.decrypt(new int[]{29784, 46, 49, 58, 42, 57, 44, 61}))) {
                engine.updateTimer(50L);
            } else {
                // Text is passed only when a text expression exists; otherwise the host receives
                // null.
                String s = null;
                if (textExpression != null)
                    s = textExpression.getText();
                engine.engineHost.performAction(action, id, s);
            }
        }
    };

    @Override
    public void execute() {

        // evaluate the condition
        condition.evaluate();
        // run only when the condition is non-zero
        if (condition.getValue() != 0) {
            // The delay is honoured only when the gate's current value is exactly 1.0 and delay is
            // non-zero. For example, delay 500 with gate 1.0 posts the task 500 ms later, while
            // gate 0.0 runs it immediately.
            if (gate.getValue() == 1.0f && delay != 0) {
                // Posting to the main looper's handler makes the delayed task run on the main
                // thread, whichever thread called execute.
                new Handler(Looper.getMainLooper()).postDelayed(task, delay);
            } else {
                task.run();
            }

        }

    }

    @Override
    public boolean parse(XmlPullParser parser, String tagName) {
        String name = decrypt_string.decrypt(new int[]{6225, 50, 62, 60, 60, 48, 63, 53});
        try {
            // An absent attribute yields null rather than throwing, so the catch only covers
            // parser failures.
            action = parser.getAttributeValue(null, name);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        name = decrypt_string.decrypt(new int[]{29434, 153, 149, 148, 158, 147, 142, 147, 149, 148});
        try {
            String item = parser.getAttributeValue(null, name);
            // Built even when the attribute is absent, in which case null is handed to Expression.
            condition = new Expression(engine, null, item, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        name = decrypt_string.decrypt(new int[]{27555, 199, 198, 207, 194, 218});
        try {
            String item = parser.getAttributeValue(null, name);
            // An absent delay keeps the inherited value. Integer.parseInt throws on non-integer
            // text, and parse then returns false.
            if (item != null)
                delay = Integer.parseInt(item);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        name = decrypt_string.decrypt(new int[]{56664, 60, 61, 52, 57, 33, 27, 55, 54, 60, 49, 44, 49, 55, 54});
        try {
            String item = parser.getAttributeValue(null, name);
            gate = new Expression(engine, null, item, 1.0f, null, false);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }


        // The base class reads its shared attributes only after every command-specific attribute
        // was read without error.
        parseAttributes(parser);
        return true;
    }

}
