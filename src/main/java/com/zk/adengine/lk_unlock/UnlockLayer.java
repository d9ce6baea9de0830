/*
 * Builds a layer of animated scene elements from XML and switches them between shown and hidden.
 * parseUntilEnd walks a pull parser and passes each start tag whose name is registered in
 * tagHandlers to one of the parse methods. Each parse method creates an element, lets it read its
 * own attributes, and attaches it either to parentGroup or to the engine's root container, then
 * records it in children. show, dismiss and updatePositions then act on every recorded element,
 * and show also runs the single parsed EventBinding if one exists.
 */
package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.EventBinding;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;
import com.zk.adengine.lk_sdk.interfaces.XmlParserHandler;
import com.zk.adengine.lk_view.DigitView;
import com.zk.adengine.lk_view.GroupElement;
import com.zk.adengine.lk_view.HostView;
import com.zk.adengine.lk_view.ImageElement;
import com.zk.adengine.lk_view.ShapeElement;
import com.zk.adengine.lk_view.TouchLayout;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockLayer {

    private SceneEngine context;
    private TouchLayout rootContainer;
    /**
     * Every successfully parsed element, in document order; this is the only list that show,
     * dismiss and updatePositions iterate.
     */
    private ArrayList<AnimatedTarget> children;
    /**
     * When non-null, new elements are attached to this group instead of the root container, so
     * setParentGroup must be called before parseUntilEnd to have any effect.
     */
    protected GroupElement parentGroup;
    /**
     * Holds at most one binding: a later occurrence of its tag replaces an earlier one, and a
     * failed parse clears it even if an earlier parse succeeded.
     */
    private EventBinding extraGroup;
    private HashMap<String, XmlParserHandler<XmlPullParser, Void>> tagHandlers;
    /**
     * Set by show and cleared by dismiss; read only through isStarted.
     */
    private boolean started;

    public UnlockLayer(SceneEngine v) {
        context = v;
        rootContainer = context.container;
        children = new ArrayList<>();
        // Handlers are registered here, so parseUntilEnd can be called straight after
        // construction.
        registerHandlers();
    }

    private void registerHandlers() {
        tagHandlers = new HashMap<>();
        // Keys are decoded once at registration and compared with parser.getName(); each handler
        // returns null because callers ignore the result.
        tagHandlers.put(decrypt_string.decrypt(new int[]{3461, 204, 232, 228, 226, 224}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseView(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{13148, 26, 46, 61, 49, 57}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseElement(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{37427, 103, 86, 75, 71}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseButton(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{19267, 10, 46, 34, 36, 38, 13, 54, 46, 33, 38, 49}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseLayer(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{3833, 190, 139, 150, 140, 137}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseGroup(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{34248, 156, 186, 161, 175, 175, 173, 186}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                parseExtra(parser);
                return null;
            }
        });
    }

    private void parseElement(XmlPullParser parser) {
        ImageElement bannerView = new ImageElement(context);
        // The element consumes its own part of the XML; if it reports failure it is dropped and
        // attached nowhere.
        boolean success = bannerView.parseElement(parser, decrypt_string.decrypt(new int[]{5517, 203, 255, 236, 224, 232}));
        if (success) {
            if (parentGroup != null) {
                bannerView.setParentGroup(parentGroup);
            } else {
                // Without a parent group the element is added directly to the engine's container
                // taken from the SceneEngine.
                rootContainer.addComponent(bannerView);
            }
            children.add(bannerView);
        }
    }

    private void parseGroup(XmlPullParser parser) {
        GroupElement groupElement = new GroupElement(context);
        boolean b = groupElement.parseElement(parser, decrypt_string.decrypt(new int[]{59227, 28, 41, 52, 46, 43}));
        if (b) {
            if (this.parentGroup != null) {
                groupElement.setParentGroup(parentGroup);
            } else {
                rootContainer.addComponent(groupElement);
            }
            children.add(groupElement);
        }
    }

    private void parseView(XmlPullParser parser) {
        HostView hostView = new HostView(context);
        // Same pattern as parseElement: only a successful parse attaches the view and records it
        // in children.
        boolean b = hostView.parseElement(parser, decrypt_string.decrypt(new int[]{61757, 116, 80, 92, 90, 88}));
        if (b) {
            if (this.parentGroup != null) {
                hostView.setParentGroup(parentGroup);
            } else {
                rootContainer.addComponent(hostView);
            }
            children.add(hostView);
        }
    }

    private void parseLayer(XmlPullParser parser) {
        DigitView digitView = new DigitView(context);
        // DigitView is read through parseDigits rather than parseElement, but the
        // attach-and-record steps are the same as for the other element types.
        boolean b = digitView.parseDigits(parser, decrypt_string.decrypt(new int[]{58600, 161, 133, 137, 143, 141, 166, 157, 133, 138, 141, 154}));
        if (b) {
            if (this.parentGroup != null) {
                digitView.setParentGroup(parentGroup);
            } else {
                rootContainer.addComponent(digitView);
            }
            children.add(digitView);
        }
    }

    private void parseButton(XmlPullParser parser) {
        ShapeElement shapeButtonView = new ShapeElement(context);
        // A failed parse leaves the shape unattached and out of children.
        boolean success = shapeButtonView.parseElement(parser, decrypt_string.decrypt(new int[]{50240, 20, 37, 56, 52}));
        if (success) {
            if (parentGroup != null) {
                shapeButtonView.setParentGroup(parentGroup);
            } else {
                rootContainer.addComponent(shapeButtonView);
            }
            children.add(shapeButtonView);
        }
    }

    private void parseExtra(XmlPullParser parser) {
        extraGroup = new EventBinding(context);
        boolean success = extraGroup.parse(parser, decrypt_string.decrypt(new int[]{60254, 10, 44, 55, 57, 57, 59, 44}));
        // Discarding a failed binding keeps show from executing a half-parsed one.
        if (!success) {
            extraGroup = null;
        }
    }

    public void updatePositions(float parentAnchorX, float parentAnchorY) {
        // Each child receives the same anchor pair, for example (10, 20) is passed unchanged to
        // every element.
        for (AnimatedTarget view : children) {
            view.setPosition(parentAnchorX, parentAnchorY);
        }
    }

    public void setParentGroup(GroupElement parentGroup) {
        this.parentGroup = parentGroup;
    }

    public void dismiss(boolean finished) {
        // Each child is paused and then set inactive and invisible with 0.0, the opposite of the
        // 1.0 values used by show.
        for (AnimatedTarget view : children) {
            if (finished) {
                view.pauseAnimations();
            } else {
                view.pauseAnimations();
            }
            view.setActive(0.0F);
            view.setVisibility(0.0F);
        }
        started = false;
    }

    // Dispatches each start tag to its registered handler until the matching end tag is reached.
    public boolean parseUntilEnd(XmlPullParser parser, String endTag) {
        try {
            boolean flag = false;
            while (true) {
                // Handlers may advance the parser themselves, so the next event read here comes
                // after whatever the handler consumed.
                int next = parser.next();
                if (next == XmlPullParser.END_DOCUMENT) {
                    break;
                }
                // Text and other non-tag events fall through without any action.
                if (next != XmlPullParser.START_TAG) {
                    if (next == XmlPullParser.END_TAG) {
                        // End tags with other names, such as the close of a nested element, do not
                        // stop the loop; only endTag ends it with true.
                        if (parser.getName().equals(endTag)) {
                            flag = true;
                            break;
                        }
                    }
                } else {
                    // Unregistered start tags are skipped, but the tags nested inside them are
                    // still reached on later iterations and dispatched if known.
                    XmlParserHandler<XmlPullParser, Void> handler = tagHandlers.get(parser.getName());
                    if (handler != null) {
                        handler.handle(parser);
                    }
                }
            }
            // Returns true only when endTag was found; reaching the end of the document first
            // gives false.
            return flag;
        } catch (Throwable throwable) {
            // Any error, including parser and I/O exceptions, leads to false, and elements added
            // before the failure stay in children and in their containers.
            throwable.printStackTrace();
        }
        return false;
    }

    public boolean isStarted() {
        return started;
    }

    public void show() {
        // Each element is made active and visible before its animations start.
        for (AnimatedTarget view : children) {
            view.setActive(1.0F);
            view.setVisibility(1.0F);
            view.startAnimations();
        }
        // The binding runs after all elements have been shown and started.
        if (extraGroup != null) {
            extraGroup.execute();
        }
        started = true;
    }
}
