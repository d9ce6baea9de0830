/*
 * Builds a nested group of scene elements from an XML pull parser. The group's position, size,
 * alpha, rotation and visibility are kept as expressions, and each is combined with the same value
 * from its parent group. parseElement reads the group's attributes, then dispatches each start tag
 * through a name-to-handler map. The handlers create child views, touch commands, unlock elements
 * or animations, register named ones with the engine, and link children back to this group.
 * Expression changes reach onValueChanged, which fans them out to children, refreshes command
 * bounds, and pauses or resumes animations as visibility changes. Getters recurse up the parent
 * chain, so each effective value includes every ancestor's contribution.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation;
import com.zk.adengine.lk_animation.SceneAnimation;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.TranslationAnimation;
import com.zk.adengine.lk_command.TouchCommand;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;
import com.zk.adengine.lk_sdk.interfaces.StateListener;
import com.zk.adengine.lk_sdk.interfaces.XmlParserHandler;
import com.zk.adengine.lk_unlock.UnlockElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class GroupElement implements Expression.ExpressionListener, AnimatedTarget, StateListener {
    /**
     * Keyed by XML tag name. parseElement looks up each start tag here and ignores names with no
     * entry. Filled by initTagHandlers, which subclasses can override to change the set.
     */
    protected HashMap<String, XmlParserHandler<XmlPullParser, Void>> tagHandlers;
    protected String name;
    protected Expression xExpression;
    protected Expression yExpression;
    protected Expression widthExpression;
    protected Expression heightExpression;
    protected Expression alphaExpression;
    private Expression rotationExpression;
    private Expression rotationXExpression;
    private Expression rotationYExpression;
    protected Expression visibilityExpression;
    private Expression layerExpression;
    protected Expression activeExpression;
    /**
     * Set by setExtraTranslation. Added on top of the x/y expressions and positionX/positionY in
     * getX and getY.
     */
    private float offsetX;
    protected float offsetY;
    /**
     * Set by setPosition. Another additive term in getX/getY, kept apart from the extra
     * translation.
     */
    private float positionX;
    private float positionY;
    /**
     * Added to this group's rotation in getRotation, and so to every descendant group that reads
     * rotation through the parent chain.
     */
    private float extraRotation;
    private float extraRotationX;
    private float extraRotationY;
    /**
     * Null for a root group. The getters then use neutral values: 0 for position and rotation, 1
     * for alpha scale and visibility.
     */
    private GroupElement parent;
    /**
     * Multiplier in getVisibility. It is evaluated once from an attribute during parsing, with
     * default 1, and afterwards changed only by setActive. It is separate from activeExpression,
     * which isActive reads.
     */
    private float active;
    protected Object tag;
    protected SceneEngine engine;
    /**
     * Receivers of notifyEvent, applyCommand and the per-change fan-out.
     * GroupElement.setParentGroup adds the calling group here.
     */
    protected ArrayList<AnimatedTarget> children;
    /**
     * Final multiplier in getAlpha on a 0–255 scale. The constructor's 255 leaves alpha unchanged.
     */
    private float extraAlpha;
    /**
     * Animations parsed inside this group. They are also handed to the engine, but start, pause
     * and resume here act on this list alone.
     */
    private ArrayList<SceneAnimation> animations;
    /**
     * Unlock elements that onValueChanged sends a command to whenever the visibility event
     * arrives.
     */
    private ArrayList<UnlockElement> unlockElements;
    /**
     * Filled only through addCommand. Their bounds are refreshed on position or translation
     * changes and on two value events.
     */
    private ArrayList<TouchCommand> commands;
    /**
     * Sprites that parseSprite routes here instead of through addElement. This class gives them no
     * tag, parent or name registration.
     */
    protected ArrayList<HostView> childGroups;

    /**
     * Tag handlers are built inside the constructor, so an initTagHandlers override in a subclass
     * runs before that subclass's own field initializers.
     */
    public GroupElement(SceneEngine engine) {
        this.engine = engine;
        this.children = new ArrayList();
        this.extraAlpha = 255.0f;
        this.animations = new ArrayList();
        this.unlockElements = new ArrayList();
        this.commands = new ArrayList();
        this.childGroups = new ArrayList();
        initTagHandlers();
    }

    /**
     * Gives a sprite the same linking other child views get: this group's tag, this group as
     * parent, and a name entry in the engine when it has a name.
     */
    private void addElement(HostView baseElement) {
        baseElement.setTag(this.tag);
        baseElement.setParentGroup(this);
        if (baseElement.getName() != null) {
            this.engine.namedViews.put(baseElement.getName(), baseElement);
        }
    }

    /**
     * Only an animation whose parse succeeds is kept. It goes to the engine and to the local list
     * so this group can start, pause and resume it.
     */
    private void parseAnimation(XmlPullParser parser) {
        AlphaAnimation alphaAnimation = new AlphaAnimation(this);
        if (alphaAnimation.parse(parser)) {
            this.engine.addAnimation(alphaAnimation);
            this.animations.add(alphaAnimation);
        }
    }

    private void addChildGroup(HostView hostView) {
        this.childGroups.add(hostView);
    }

    /**
     * On success the command goes into the engine's element list and named views. It is not added
     * to this group's commands list, which only addCommand fills.
     */
    private void parseCommand(XmlPullParser parser) {
        TouchCommand touchCommand = new TouchCommand(this.engine);
        touchCommand.setParentView(this);
        if (touchCommand.parse(parser, decrypt_string.decrypt(new int[]{19597, 207, 248, 249, 249, 226, 227}))) {
            this.engine.elements.add(touchCommand);
            if (touchCommand.getName() != null) {
                this.engine.namedViews.put(touchCommand.getName(), touchCommand);
            }
        }
    }

    private void parseImage(XmlPullParser parser) {
        ImageElement imageElement = new ImageElement(this.engine);
        if (imageElement.parseElement(parser, decrypt_string.decrypt(new int[]{4493, 203, 255, 236, 224, 232}))) {
            imageElement.setTag(this.tag);
            imageElement.setParentGroup(this);
            if (imageElement.getName() != null) {
                this.engine.namedViews.put(imageElement.getName(), imageElement);
            }
        }
    }

    /**
     * The tag is set before parsing so the nested group's own children, created during its
     * parseElement, receive it. The parent link and name entry follow only on success, and the
     * parent link puts the nested group into this group's children.
     */
    private void parseGroup(XmlPullParser parser) {
        GroupElement groupElement = new GroupElement(this.engine);
        groupElement.setTag(this.tag);
        if (groupElement.parseElement(parser, decrypt_string.decrypt(new int[]{7808, 199, 242, 239, 245, 240}))) {
            groupElement.setParentGroup(this);
            if (groupElement.getName() != null) {
                this.engine.namedViews.put(groupElement.getName(), groupElement);
            }
        }
    }

    private void parseSprite(XmlPullParser parser) {
        HostView hostView = new HostView(this.engine);
        // layerExpression is read in the branch below. parseElement creates it before any child
        // tag is dispatched, so it is set whenever this runs.
        if (hostView.parseElement(parser, decrypt_string.decrypt(new int[]{14925, 4, 32, 44, 42, 40}))) {
            // Drawn on its own unless the layer flag is set and no xfermode is given
            if (this.layerExpression.getValue() != 1.0f || !TextUtils.isEmpty(hostView.getXfermode())) {
                addElement(hostView);
            } else {
                addChildGroup(hostView);
            }
        }
    }

    /**
     * Text uses parseDigits rather than parseElement. On success it gets the tag, this group as
     * parent and a name entry, like the other views.
     */
    private void parseText(XmlPullParser parser) {
        DigitView digitView = new DigitView(this.engine);
        if (digitView.parseDigits(parser, decrypt_string.decrypt(new int[]{44900, 45, 9, 5, 3, 1, 42, 17, 9, 6, 1, 22}))) {
            digitView.setTag(this.tag);
            digitView.setParentGroup(this);
            if (digitView.getName() != null) {
                this.engine.namedViews.put(digitView.getName(), digitView);
            }
        }
    }

    private void parseTranslation(XmlPullParser parser) {
        TranslationAnimation translationAnimation = new TranslationAnimation(this);
        if (translationAnimation.parse(parser)) {
            this.engine.addAnimation(translationAnimation);
            this.animations.add(translationAnimation);
        }
    }

    private void parseRotation(XmlPullParser parser) {
        RotationAnimation rotationAnimation = new RotationAnimation(this);
        if (rotationAnimation.parse(parser)) {
            this.engine.addAnimation(rotationAnimation);
            this.animations.add(rotationAnimation);
        }
    }

    /**
     * Kept in unlockElements as well as in the engine's lists, so visibility changes handled in
     * onValueChanged can send it commands.
     */
    private void parseUnlock(XmlPullParser parser) {
        UnlockElement unlockElement = new UnlockElement(this.engine);
        if (unlockElement.parseElement(parser, decrypt_string.decrypt(new int[]{39004, 15, 48, 53, 56, 57, 46}))) {
            this.engine.elements.add(unlockElement);
            if (unlockElement.getName() != null) {
                this.engine.namedViews.put(unlockElement.getName(), unlockElement);
            }
            this.unlockElements.add(unlockElement);
        }
    }

    private void parseShape(XmlPullParser parser) {
        ShapeElement shapeElement = new ShapeElement(this.engine);
        if (shapeElement.parseElement(parser, decrypt_string.decrypt(new int[]{25328, 164, 149, 136, 132}))) {
            shapeElement.setTag(this.tag);
            shapeElement.setParentGroup(this);
            if (shapeElement.getName() != null) {
                this.engine.namedViews.put(shapeElement.getName(), shapeElement);
            }
        }
    }

    /**
     * Starts only animations parsed directly in this group. Those of nested groups are not reached
     * from here.
     */
    @Override
    public void startAnimations() {
        Iterator it2 = this.animations.iterator();
        while (it2.hasNext()) {
            ((SceneAnimation) it2.next()).start();
        }
    }

    public void addCommand(TouchCommand touchCommand) {
        this.commands.add(touchCommand);
    }

    public void addListener(AnimatedTarget animatedTarget) {
        this.children.add(animatedTarget);
    }

    /**
     * Besides storing the parent, registers this group in the parent's children so the parent's
     * events propagate here. Each call adds another entry.
     */
    public void setParentGroup(GroupElement parentGroup) {
        this.parent = parentGroup;
        parentGroup.addListener(this);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Two decoded action names map onto resume and pause. Any other action is ignored.
     */
    @Override
    public void applyAction(String event) {
        if (event.equals(decrypt_string.decrypt(new int[]{42903, 231, 251, 246, 238}))) {
            this.resumeAnimations();
        } else if (event.equals(decrypt_string.decrypt(new int[]{19329, 242, 245, 238, 241}))) {
            this.pauseAnimations();
        }
    }

    /**
     * Each change is first passed by name to all children, so descendants whose getters depend on
     * this group can recompute.
     */
    @Override
    public void onValueChanged(String event, float value) {
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(event);
        }
        // For either of two event names, every command in commands recomputes its bounds.
        if (event.equals(decrypt_string.decrypt(new int[]{62835, 11}))) {
            Iterator it3 = this.commands.iterator();
            while (it3.hasNext()) {
                ((TouchCommand) it3.next()).updateBounds();
            }
        } else if (event.equals(decrypt_string.decrypt(new int[]{48345, 160}))) {
            Iterator it3 = this.commands.iterator();
            while (it3.hasNext()) {
                ((TouchCommand) it3.next()).updateBounds();
            }
        }
        // This branch uses getVisibility, the product with the parents' visibility and active, not
        // the raw expression. For example, own value 1 under a parent at 0 gives 0, which pauses
        // animations.
        if (event.equals(decrypt_string.decrypt(new int[]{42353, 7, 24, 2, 24, 19, 24, 29, 24, 5, 8}))) {
            // Any nonzero product counts as visible, including fractions such as 0.5.
            if (getVisibility() != 0.0f) {
                resumeAnimations();
                Iterator it4 = this.unlockElements.iterator();
                while (it4.hasNext()) {
                    ((UnlockElement) it4.next()).applyCommand(decrypt_string.decrypt(new int[]{23757, 185, 191, 184, 168}));
                }
            } else {
                pauseAnimations();
                Iterator it5 = this.unlockElements.iterator();
                while (it5.hasNext()) {
                    ((UnlockElement) it5.next()).applyCommand(decrypt_string.decrypt(new int[]{8053, 19, 20, 25, 6, 16}));
                }
            }
            // Unnamed groups publish nothing. The variable name is the group name plus a decoded
            // suffix. The value is a decoded prefix followed by the float as Java prints it, such
            // as 1.0 or 0.0.
            if (this.name != null) {
                this.engine.setVariableValue(this.name + decrypt_string.decrypt(new int[]{49156, 42, 114, 109, 119, 109, 102, 109, 104, 109, 112, 125}), decrypt_string.decrypt(new int[]{11568}) + getVisibility());
            }
        }
    }

    /**
     * Returns true only after the end tag named elementName is reached. If the document ends
     * first, or any Throwable occurs (it is printed), the result is false.
     */
    public boolean parseElement(XmlPullParser parser, String elementName) {
        try {
            this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54771, 157, 146, 158, 150}));
            // A missing attribute falls back to the default passed here. That default is 0 for x
            // and y, and also for width and height below.
            this.xExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{2062, 118}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54454, 206})), 0.0f, null, true);
            this.yExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{17702, 95}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{15237, 252})), 0.0f, null, true);
            // When the first width attribute is absent, a second attribute name is tried. Height
            // and rotation use the same fallback.
            String width = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{48126, 137}));
            if (width == null) {
                width = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{5726, 41, 55, 58, 42, 54}));
            }
            this.widthExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{32552, 95, 65, 76, 92, 64}), width, 0.0f, null, true);
            String height = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24397, 37}));
            if (height == null) {
                height = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59573, 221, 208, 220, 210, 221, 193}));
            }
            this.heightExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{53478, 142, 131, 143, 129, 142, 146}), height, 0.0f, null, true);
            // Alpha defaults to 255, the full value on the scale that getAlpha divides by.
            this.alphaExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{41705, 136, 133, 153, 129, 136}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{2187, 234, 231, 251, 227, 234})), 255.0f, null, false);
            String rotation = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{11052, 94, 67, 88, 77, 88, 69, 67, 66}));
            if (rotation == null) {
                rotation = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42652, 253, 242, 251, 240, 249}));
            }
            this.rotationExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{21414, 212, 201, 210, 199, 210, 207, 201, 200}), rotation, 0.0f, null, false);
            this.rotationXExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{13373, 79, 82, 73, 92, 73, 84, 82, 83, 101}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4486, 244, 233, 242, 231, 242, 239, 233, 232, 222})), 0.0f, null, false);
            this.rotationYExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{33472, 178, 175, 180, 161, 180, 169, 175, 174, 153}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{19084, 254, 227, 248, 237, 248, 229, 227, 226, 213})), 0.0f, null, false);
            // Evaluated once at parse time
            this.active = new Expression(this.engine, decrypt_string.decrypt(new int[]{59835, 218, 216, 207, 210, 205, 222}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{54935, 246, 244, 227, 254, 225, 242})), 1.0f, null, false).getValue();
            // Visibility defaults to 1; the layer and active expressions below default to 0.
            this.visibilityExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{58683, 77, 82, 72, 82, 89, 82, 87, 82, 79, 66}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60468, 66, 93, 71, 93, 86, 93, 88, 93, 64, 77})), 1.0f, null, false);
            this.layerExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{23759, 163, 174, 182, 170, 189, 170, 171}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18194, 126, 115, 107, 119, 96, 119, 118})), 0.0f, null, false);
            this.activeExpression = new Expression(this.engine, decrypt_string.decrypt(new int[]{14558, 189, 178, 183, 174}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{35775, 220, 211, 214, 207})), 0.0f, null, false);
            int eventType;
            // Start tags go through tagHandlers. End tags with other names and all other event
            // types are skipped.
            while ((eventType = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (eventType != XmlPullParser.START_TAG) {
                    if (eventType == XmlPullParser.END_TAG && parser.getName().equals(elementName)) {
                        // Listeners are attached only here on success. After a failed parse, this
                        // class never registers itself on the expressions.
                        this.applyExpressions();
                        return true;
                    }
                } else {
                    XmlParserHandler<XmlPullParser, Void> tag = this.tagHandlers.get(parser.getName());
                    if (tag != null) {
                        tag.handle(parser);
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Chains through ancestors, scaling by each parent's alpha over 255, then rounds by adding 0.5
     * and truncating. For example, alpha 200, parent alpha 128 and extraAlpha 255 give 200 × 0.502
     * = 100.4, then 100.9, then 100.
     */
    public float getAlpha() {
        float parentScale = this.parent != null ? this.parent.getAlpha() / 255.0f : 1.0f;
        return (int) (this.alphaExpression.getValue() * parentScale * this.extraAlpha / 255.0f + 0.5f);
    }

    /**
     * Only relays the event to children. Unlike onValueChanged, it neither refreshes command
     * bounds nor touches animations.
     */
    @Override
    public void notifyEvent(String event) {
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(event);
        }
    }

    /**
     * Returns the live list, so a caller's changes alter who receives events.
     */
    public ArrayList<AnimatedTarget> getChildren() {
        return this.children;
    }

    /**
     * Children that are not StateListener instances are skipped.
     */
    @Override
    public void applyCommand(String event) {
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            AnimatedTarget target = (AnimatedTarget) it2.next();
            if (target instanceof StateListener) {
                ((StateListener) target).applyCommand(event);
            }
        }
    }

    @Override
    public void resumeAnimations() {
        Iterator it2 = this.animations.iterator();
        while (it2.hasNext()) {
            ((SceneAnimation) it2.next()).resume();
        }
    }

    /**
     * Each child receives two decoded event names so it can re-read coordinates. Commands then
     * recompute bounds against the new getX/getY.
     */
    @Override
    public void setPosition(float x, float y) {
        this.positionX = x;
        this.positionY = y;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            AnimatedTarget target = (AnimatedTarget) it2.next();
            target.notifyEvent(decrypt_string.decrypt(new int[]{4140, 84}));
            target.notifyEvent(decrypt_string.decrypt(new int[]{44989, 196}));
        }
        Iterator it3 = this.commands.iterator();
        while (it3.hasNext()) {
            ((TouchCommand) it3.next()).updateBounds();
        }
    }

    @Override
    public void pauseAnimations() {
        Iterator it2 = this.animations.iterator();
        while (it2.hasNext()) {
            ((SceneAnimation) it2.next()).pause();
        }
    }

    /**
     * Three decoded state names set visibility to 1, set it to 0, or toggle it. Other names do
     * nothing.
     */
    @Override
    public void applyState(String event) {
        if (event.equals(decrypt_string.decrypt(new int[]{7303, 243, 245, 242, 226}))) {
            this.visibilityExpression.setValue(1.0f);
        } else if (event.equals(decrypt_string.decrypt(new int[]{11750, 128, 135, 138, 149, 131}))) {
            this.visibilityExpression.setValue(0.0f);
        } else if (event.equals(decrypt_string.decrypt(new int[]{22692, 208, 203, 195, 195, 200, 193}))) {
            // The toggle tests for exactly 1, so any other value, such as 0.5, becomes 1.
            if (this.visibilityExpression.getValue() == 1.0f) {
                this.visibilityExpression.setValue(0.0f);
            } else {
                this.visibilityExpression.setValue(1.0f);
            }
        }
    }

    /**
     * Sends the same notifications as setPosition, but stores into the offset fields. getX/getY
     * sum both sets.
     */
    @Override
    public void setExtraTranslation(float x, float y) {
        this.offsetX = x;
        this.offsetY = y;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            AnimatedTarget target = (AnimatedTarget) it2.next();
            target.notifyEvent(decrypt_string.decrypt(new int[]{51718, 126}));
            target.notifyEvent(decrypt_string.decrypt(new int[]{63755, 114}));
        }
        Iterator it3 = this.commands.iterator();
        while (it3.hasNext()) {
            ((TouchCommand) it3.next()).updateBounds();
        }
    }

    /**
     * Reads activeExpression, not the active field used by getVisibility. Only a value of exactly
     * 1 counts.
     */
    public boolean isActive() {
        Expression activeState = this.activeExpression;
        return activeState != null && activeState.getValue() == 1.0f;
    }

    public float getHeight() {
        return this.heightExpression.getValue();
    }

    @Override
    public void setExtraScale(float scaleX, float scaleY) {
    }

    @Override
    public SceneEngine getEngine() {
        return this.engine;
    }

    @Override
    public String getName() {
        return this.name;
    }

    public ArrayList<HostView> getChildGroups() {
        return this.childGroups;
    }

    /**
     * Sums the own expression, every ancestor's rotation and each level's extra rotation. For
     * example, a parent returning 30 with a child expression of 15 and child extra 5 gives 50.
     */
    public float getRotation() {
        float rotation = this.parent != null ? this.parent.getRotation() : 0.0f;
        return this.rotationExpression.getValue() + rotation + this.extraRotation;
    }

    public float getRotationX() {
        float rotationX = this.parent != null ? this.parent.getRotationX() : 0.0f;
        return this.rotationXExpression.getValue() + rotationX + this.extraRotationX;
    }

    public float getRotationY() {
        float rotationY = this.parent != null ? this.parent.getRotationY() : 0.0f;
        return this.rotationYExpression.getValue() + rotationY + this.extraRotationY;
    }

    /**
     * The product runs down the chain, so any ancestor at 0 hides the subtree. For example, own 1,
     * parent 0.5 and active 1 give 0.5.
     */
    public float getVisibility() {
        float parentVisibility = this.parent != null ? this.parent.getVisibility() : 1.0f;
        return this.visibilityExpression.getValue() * parentVisibility * this.active;
    }

    public float getWidth() {
        return this.widthExpression.getValue();
    }

    /**
     * For example, x expression 10, parent at 50, position 5 and offset 2 give 67.
     */
    public float getX() {
        float parentX = this.parent != null ? this.parent.getX() : 0.0f;
        return this.xExpression.getValue() + parentX + this.positionX + this.offsetX;
    }

    public float getY() {
        float parentY = this.parent != null ? this.parent.getY() : 0.0f;
        return this.yExpression.getValue() + parentY + this.positionY + this.offsetY;
    }

    /**
     * Each handler forwards the parser to the matching private parse method and returns null. The
     * keys are decoded tag names that parseElement compares with parser.getName().
     */
    protected void initTagHandlers() {
        this.tagHandlers = new HashMap();
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{43634, 59, 31, 19, 21, 23}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseSprite(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{58570, 140, 184, 171, 167, 175}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseImage(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{33577, 125, 76, 81, 93}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseShape(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{17426, 91, 127, 115, 117, 119, 92, 103, 127, 112, 119, 96}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseText(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{51343, 220, 227, 230, 235, 234, 253}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseUnlock(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{64588, 14, 57, 56, 56, 35, 34}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseCommand(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{36313, 158, 171, 182, 172, 169}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseGroup(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{46249, 249, 198, 218, 192, 221, 192, 198, 199, 232, 199, 192, 196, 200, 221, 192, 198, 199}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseTranslation(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{41332, 53, 24, 4, 28, 21, 53, 26, 29, 25, 21, 0, 29, 27, 26}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseAnimation(parser);
                return null;
            }
        });
        this.tagHandlers.put(decrypt_string.decrypt(new int[]{42343, 53, 8, 19, 6, 19, 14, 8, 9, 38, 9, 14, 10, 6, 19, 14, 8, 9}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                GroupElement.this.parseRotation(parser);
                return null;
            }
        });
    }

    /**
     * Nine expressions report changes to onValueChanged. The layer and active expressions are not
     * registered here.
     */
    public void applyExpressions() {
        this.xExpression.setListener(this);
        this.yExpression.setListener(this);
        this.widthExpression.setListener(this);
        this.heightExpression.setListener(this);
        this.alphaExpression.setListener(this);
        this.rotationExpression.setListener(this);
        this.rotationXExpression.setListener(this);
        this.rotationYExpression.setListener(this);
        this.visibilityExpression.setListener(this);
    }

    /**
     * Updates the multiplier used by getVisibility, then runs onValueChanged with a decoded event
     * name and 0. Children are notified and any matching branch there runs.
     */
    @Override
    public void setActive(float active) {
        this.active = active;
        onValueChanged(decrypt_string.decrypt(new int[]{18858, 220, 195, 217, 195, 200, 195, 198, 195, 222, 211}), 0.0f);
    }

    /**
     * Children receive a decoded event name so they can recompute values that depend on this
     * multiplier through getAlpha.
     */
    @Override
    public void setExtraAlpha(float alpha) {
        this.extraAlpha = alpha;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(decrypt_string.decrypt(new int[]{25204, 21, 24, 4, 28, 21}));
        }
    }

    /**
     * Children are notified because getRotation adds this value for every descendant group.
     */
    @Override
    public void setExtraRotation(float rotation) {
        this.extraRotation = rotation;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(decrypt_string.decrypt(new int[]{43, 89, 68, 95, 74, 95, 66, 68, 69}));
        }
    }

    @Override
    public void setExtraRotationX(float rotationX) {
        this.extraRotationX = rotationX;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(decrypt_string.decrypt(new int[]{19817, 27, 6, 29, 8, 29, 0, 6, 7, 49}));
        }
    }

    @Override
    public void setExtraRotationY(float rotationY) {
        this.extraRotationY = rotationY;
        Iterator it2 = this.children.iterator();
        while (it2.hasNext()) {
            ((AnimatedTarget) it2.next()).notifyEvent(decrypt_string.decrypt(new int[]{5629, 143, 146, 137, 156, 137, 148, 146, 147, 164}));
        }
    }

    /**
     * Writes straight into the expression. Whether a listener fires depends on
     * Expression.setValue.
     */
    @Override
    public void setVisibility(float visibility) {
        this.visibilityExpression.setValue(visibility);
    }
}
