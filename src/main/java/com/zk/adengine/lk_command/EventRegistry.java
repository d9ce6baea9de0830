/*
 * Holds the event bindings parsed from one section of the scene XML and runs those matching a
 * dispatched event name. parse reads forward until the end tag named tagName. For each start tag
 * with one decoded name, it creates an EventBinding and keeps it if its parse succeeds. dispatch
 * then executes every binding whose name equals the requested one.
 */
package com.zk.adengine.lk_command;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EventRegistry {

    public ArrayList<EventBinding> commands;
    protected SceneEngine engine;

    public EventRegistry(SceneEngine engine) {
        this.engine = engine;
        commands = new ArrayList<EventBinding>();
    }

    public void dispatch(String name) {
        EventBinding command = null;
        // Every match runs in parse order, so duplicate names fire several bindings. A null
        // argument matches nothing, because equals(null) is false.
        for (Iterator<EventBinding> it = commands.iterator(); it.hasNext(); ) {
            command = it.next();
            if (command.name != null && command.name.equals(name)) {
                command.execute();
            }
        }
    }

    public boolean parse(XmlPullParser parser, String tagName) {

        String tag = decrypt_string.decrypt(new int[]{59208, 28, 58, 33, 47, 47, 45, 58});

        try {
            while (true) {
                int event = parser.next();
                switch (event) {
                    case XmlPullParser.END_DOCUMENT:
                        return false;
                    case XmlPullParser.START_TAG:
                        if (parser.getName().equals(tag)) {
                            EventBinding command = new EventBinding(engine);
                            // The binding reads input up to its own closing tag, which is why the
                            // same decoded name is passed as its tagName.
                            if (command.parse(parser, tag))
                                commands.add(command);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (parser.getName().equals(tagName))
                            return true;
                        break;
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Reached only after an exception, and the section then counts as failed.
        return false;
    }

}
