/*
 * Evaluates a value expression and stores the result in a named engine variable when a condition
 * holds. parse reads the target name, value expression, condition, optional delay and gate, and
 * fails if any step throws. execute evaluates the condition and runs the task either immediately
 * or after the delay. The task evaluates the value expression when it runs, so a delayed report
 * stores the value as it is when the task fires.
 */
package com.zk.adengine.lk_command;

import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;

import org.xmlpull.v1.XmlPullParser;

public class ReportCommand extends Command {

    private String target;
    private Expression valueExpression;
    private String expressionText;

    public ReportCommand(SceneEngine engine) {
        super(engine);
    }

    private Runnable task = new Runnable() {
        public void run() {

            valueExpression.evaluate();
            // The float result is appended to a decoded prefix with string concatenation. For
            // example, a value of 3 becomes the prefix followed by "3.0".
            String value = decrypt_string.decrypt(new int[]{48744}) + valueExpression.getValue();
            engine.setVariableValue(target, value);
        }
    };

    public void execute() {
        // evaluate the condition
        condition.evaluate();
        // run only when the condition is non-zero
        if (condition.getValue() != 0) {
            if (gate.getValue() == 1.0f && delay != 0) {
                // Handler() uses the calling thread's looper, so the delayed variable write
                // happens on that thread.
                new Handler().postDelayed(task, delay);
            } else {
                task.run();
            }
        }
    }

    @Override
    public boolean parse(XmlPullParser parser, String tagName) {
        String property = decrypt_string.decrypt(new int[]{20168, 166, 169, 165, 173});
        String item = null;

        try {
            // The target may be null when the attribute is missing; parse still continues.
            target = parser.getAttributeValue(null, property);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        property = decrypt_string.decrypt(new int[]{38712, 93, 64, 72, 74, 93, 75, 75, 81, 87, 86});
        try {
            expressionText = parser.getAttributeValue(null, property);

            // Built even when no expression text is given, in which case null is passed to
            // Expression.
            valueExpression = new Expression(engine, null, expressionText, 0.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        property = decrypt_string.decrypt(new int[]{1548, 111, 99, 98, 104, 101, 120, 101, 99, 98});
        try {
            item = parser.getAttributeValue(null, property);

            condition = new Expression(engine, null, item, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        property = decrypt_string.decrypt(new int[]{8663, 179, 178, 187, 182, 174});
        try {
            item = parser.getAttributeValue(null, property);
            // An absent delay keeps the inherited value, while a non-integer one fails the whole
            // parse.
            if (item != null)
                delay = Integer.parseInt(item);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        property = decrypt_string.decrypt(new int[]{42108, 24, 25, 16, 29, 5, 63, 19, 18, 24, 21, 8, 21, 19, 18});
        try {
            item = parser.getAttributeValue(null, property);
            gate = new Expression(engine, null, item, 1.0f, null, false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
