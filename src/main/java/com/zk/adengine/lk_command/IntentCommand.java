/*
 * Builds an Android Intent from tag attributes and asks the host to start it when a condition
 * holds. parse creates a fresh intent and lets parseIntent replace it from a URI attribute or from
 * a two-part fallback string. It then adds FLAG_ACTIVITY_NEW_TASK and overlays the action, data,
 * type, category and component attributes. Finally it reads the condition, delay and gate, which
 * execute uses the same way as the other commands before handing the intent to the host's
 * startIntent.
 */
package com.zk.adengine.lk_command;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class IntentCommand extends Command {

    /**
     * May be replaced inside parseIntent, so the flag and field overrides in parse must come after
     * that call.
     */
    private Intent intent;

    public IntentCommand(SceneEngine engine) {
        super(engine);
    }

    /**
     * Exceptions from the host are printed and swallowed, so a failed launch does not propagate
     * out of execute or the handler callback.
     */
    private Runnable task = new Runnable() {
        public void run() {

            try {
                engine.engineHost.startIntent(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void parseIntent(XmlPullParser parser) {
        String uri = null;
        Intent candidate = null;

        String name = decrypt_string.decrypt(new int[]{64864, 14, 1, 13, 5});
        uri = parser.getAttributeValue(null, name);
        if (uri != null) {
            try {
                Intent parsed = Intent.parseUri(uri, 0);
                // A clone of the parsed intent is stored. If parsing fails, the empty intent
                // created in parse stays in place.
                intent = (Intent) parsed.clone();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        } else {
            name = decrypt_string.decrypt(new int[]{55201, 210, 196, 205, 196, 194, 213, 232, 207, 213, 196, 207, 213});
            uri = parser.getAttributeValue(null, name);
            if (uri != null) {

                name = decrypt_string.decrypt(new int[]{61183, 220, 182, 145, 139, 154, 145, 139});

                try {
                    // This attribute holds two intent URIs joined by a decoded marker. The
                    // preferred intent ends one character before the marker, and the fallback
                    // starts at the marker. For example, with the marker at index 20, characters 0
                    // to 18 form the first intent and index 20 onward forms the fallback.
                    int index = uri.lastIndexOf(name);
                    String intentString = uri.substring(0, index - 1);
                    candidate = Intent.parseUri(intentString, 0);

                    // Resolution uses the engine context's package manager with no flags. A
                    // non-empty list keeps the first intent.
                    List<ResolveInfo> list = engine.context.getPackageManager().queryIntentActivities(candidate, 0);

                    // nothing handles the first intent, so use the one after the separator
                    if (list.isEmpty()) {
                        candidate = Intent.parseUri(uri.substring(index), 0);
                    }
                    // Whichever candidate wins is cloned into the field. Any exception leaves the
                    // field unchanged.
                    intent = (Intent) candidate.clone();
                } catch (Throwable t) {
                    t.printStackTrace();
                }

            }
        }
    }

    private void parseIntentFields(XmlPullParser parser) {

        String attr = decrypt_string.decrypt(new int[]{61459, 114, 112, 103, 122, 124, 125});
        String item = parser.getAttributeValue(null, attr);
        // Each field is applied only when its attribute is present, so these values override
        // whatever the URI set. category is added to the intent rather than replacing existing
        // categories.
        if (item != null)
            intent.setAction(item);

        attr = decrypt_string.decrypt(new int[]{45033, 156, 155, 128});
        item = parser.getAttributeValue(null, attr);
        if (item != null)
            intent.setData(Uri.parse(item));

        attr = decrypt_string.decrypt(new int[]{36149, 65, 76, 69, 80});
        item = parser.getAttributeValue(null, attr);
        if (item != null)
            intent.setType(item);

        attr = decrypt_string.decrypt(new int[]{7189, 118, 116, 97, 112, 114, 122, 103, 108});
        item = parser.getAttributeValue(null, attr);
        if (item != null)
            intent.addCategory(item);

        String pkg = decrypt_string.decrypt(new int[]{54783, 143, 158, 156, 148, 158, 152, 154});
        String cls = decrypt_string.decrypt(new int[]{63835, 56, 55, 58, 40, 40});
        String str1 = parser.getAttributeValue(null, pkg);
        String str2 = parser.getAttributeValue(null, cls);
        // The component is set only when both the package and the class attributes are present.
        if (str1 != null && str2 != null)
            intent.setClassName(str1, str2);


        attr = decrypt_string.decrypt(new int[]{16789, 246, 250, 251, 241, 252, 225, 252, 250, 251});
        str1 = parser.getAttributeValue(null, attr);
        condition = new Expression(engine, null, str1, 1.0f, null, false);

        attr = decrypt_string.decrypt(new int[]{8737, 69, 68, 77, 64, 88});
        str2 = parser.getAttributeValue(null, attr);
        if (str2 != null)

        {
            // Non-numeric text throws here, and the catch in parse turns that into false.
            delay = Integer.parseInt(str2);
        }

        attr = decrypt_string.decrypt(new int[]{28328, 204, 205, 196, 201, 209, 235, 199, 198, 204, 193, 220, 193, 199, 198});
        str1 = parser.getAttributeValue(null, attr);
        gate = new Expression(engine, null, str1, 1.0f, null, false);

    }

    public void execute() {

        // evaluate the condition
        condition.evaluate();
        // run only when the condition is non-zero
        if (condition.getValue() != 0) {
            if (gate.getValue() == 1.0f && delay != 0) {
                // Handler() binds to the calling thread's looper, so execute must run on a thread
                // with a Looper for this path, and the launch happens on that thread.
                new Handler().postDelayed(task, delay);
            } else {
                task.run();
            }
        }

    }

    @Override
    public boolean parse(XmlPullParser parser, String tagName) {
        try {
            intent = new Intent();
            parseIntent(parser);
            // Added after parseIntent because that step may replace the intent object, which would
            // drop an earlier flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            parseIntentFields(parser);
            return true;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }

    }

}
