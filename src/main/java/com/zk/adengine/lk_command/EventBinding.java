/*
 * Groups the commands nested under one event tag and runs them when that event fires. parse reads
 * name, target, type and value attributes, then walks the child tags until the end tag named
 * tagName. For each child tag, parseCommand picks a command class by tag name and keeps the
 * command only if its own parse succeeds. execute first optionally applies a state value to a view
 * looked up in the engine, then runs each stored command in parse order.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.interfaces.StateListener;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class EventBinding {

    /**
     * Filled only by parseCommand, in document order, and execute runs the commands in that same
     * order.
     */
    private ArrayList<Command> commands;
    private StateListener targetView;
    private com.zk.adengine.lk_sdk.SceneEngine engine;
    private String targetId;
    /**
     * Public so the registry can match it against dispatched event names. It is null when the
     * attribute is missing.
     */
    public String name;
    private String type;
    private String value;

    public EventBinding(com.zk.adengine.lk_sdk.SceneEngine engine) {
        this.engine = engine;
        commands = new ArrayList<Command>();
    }

    private void parseCommand(XmlPullParser parser) {
        Command command = null;

        String name = parser.getName();

        String tag = decrypt_string.decrypt(new int[]{17880, 155, 183, 181, 181, 185, 182, 188});
        // this tag name is handed to every command's parse call
        String reportTag = decrypt_string.decrypt(new int[]{4499, 197, 242, 225, 250, 242, 241, 255, 246, 208, 252, 254, 254, 242, 253, 247});
        // The tag name is compared against decoded names in turn, and the first match picks the
        // class. An unrecognised tag leaves command null, so that tag is skipped.
        if (tag.equals(name)) {
            command = new Command(engine);

        } else {
            tag = decrypt_string.decrypt(new int[]{47165, 110, 82, 72, 83, 89, 126, 82, 80, 80, 92, 83, 89});
            if (tag.equals(name)) {
                command = new SoundCommand(engine);
            } else {
                if (reportTag.equals(name)) {
                    command = new ReportCommand(engine);
                } else {
                    tag = decrypt_string.decrypt(new int[]{39213, 104, 85, 89, 72, 95, 67, 110, 66, 64, 64, 76, 67, 73});
                    if (tag.equals(name)) {
                        command = new DelayedCommand(engine);
                    } else {
                        tag = decrypt_string.decrypt(new int[]{7469, 100, 67, 89, 72, 67, 89, 110, 66, 64, 64, 76, 67, 73});
                        if (tag.equals(name)) {
                            command = new IntentCommand(engine);
                        } else {
                            tag = decrypt_string.decrypt(new int[]{45853, 75, 116, 121, 120, 114, 94, 114, 112, 112, 124, 115, 121});
                            if (tag.equals(name)) {
                                command = new VisibilityCommand(engine);
                            }
                        }
                    }
                }
            }
        }

        if (command != null) {
            // A command whose parse returns false is dropped, so it never runs.
            if (command.parse(parser, reportTag)) {
                commands.add(command);
            }

        }

    }

    public void execute() {
        if (targetId != null) {
            // The view is looked up on each execute rather than at parse time. A missing id or
            // view skips only this step; the commands still run.
            targetView = engine.namedViews.get(targetId);
            if (targetView != null) {
                String tag = decrypt_string.decrypt(new int[]{27021, 251, 228, 254, 228, 239, 228, 225, 228, 249, 244});
                // State is applied only when type equals one decoded name; any other type,
                // including null, is ignored.
                if (tag.equals(type)) {
                    targetView.applyState(value);
                }

            }
        }
        for (Command cmd : commands) {
            cmd.execute();
        }
    }

    public boolean parse(XmlPullParser parser, String tagName) {
        String tag = null;

        tag = decrypt_string.decrypt(new int[]{21180, 221, 223, 200, 213, 211, 210});
        // Absent attributes give null. A null name means EventRegistry.dispatch never selects this
        // binding.
        name = parser.getAttributeValue(null, tag);

        tag = decrypt_string.decrypt(new int[]{14122, 94, 75, 88, 77, 79, 94});
        targetId = parser.getAttributeValue(null, tag);

        tag = decrypt_string.decrypt(new int[]{43683, 211, 209, 204, 211, 198, 209, 215, 218});
        type = parser.getAttributeValue(null, tag);

        tag = decrypt_string.decrypt(new int[]{15477, 3, 20, 25, 0, 16});
        value = parser.getAttributeValue(null, tag);


        try {
            // Reaching END_DOCUMENT before the closing tag returns false. Any exception from the
            // parser or a command is printed, and parse also returns false.
            while (true) {
                int event = parser.next();
                switch (event) {
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                    case XmlPullParser.START_TAG:
                        parseCommand(parser);
                        break;
                    case XmlPullParser.END_TAG:
                        // Only an end tag named tagName stops the loop. End tags of the nested
                        // command elements fall through and the loop continues.
                        if (parser.getName().equals(tagName))
                            return true;
                        break;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

}
