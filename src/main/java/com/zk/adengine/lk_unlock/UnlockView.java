/*
 * Holds an unlock target for a scene engine: parseView reads its bounds, its sounds and its child
 * elements from XML, and the finished object then reacts to drag, fling and state changes. Child
 * start tags are dispatched through a name-to-reader map, filling three UnlockLayer fields, an
 * UnlockCurve, an EventBinding and an Intent. setState shows one layer, dismisses the others and
 * plays that state's sound. moveTo and startFling move the target relative to the offset from
 * setOffset. launchIntent fires the stored intent and command. The shared drag deltas feed layout,
 * hit testing and the fling's start distance.
 */
package com.zk.adengine.lk_unlock;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.EventBinding;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.FlingAnimator;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.XmlParserHandler;

import java.net.URISyntaxException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockView implements Expression.ExpressionListener, FlingAnimator.FlingListener {
    private SceneEngine context;
    /**
     * Maps a child start-tag name to the reader that consumes that element; parseView looks tags
     * up here and skips names that are not present.
     */
    private HashMap<String, XmlParserHandler<XmlPullParser, Void>> tagHandlers;

    /**
     * Position and size expressions built in parseView; every query method evaluates them afresh,
     * so they must exist before layout or hit testing.
     */
    private Expression xExpr, yExpr, widthExpr, heightExpr;
    private UnlockLayer enterView, exitView, loopView;
    public UnlockCurve content;

    /**
     * offsetX/offsetY are the drag origin; startDx, startDy and distance are captured when a fling
     * starts and used by each onMove step.
     */
    private float startDx, startDy, distance, offsetX, offsetY;
    /**
     * -1 until the first setState; 0, 1 and 2 select enter, exit and loop playback, and any other
     * value dismisses all three layers.
     */
    private int state;

    public Intent intent;
    private String enterPath, exitPath, loopPath;
    private RectF bounds;
    /**
     * Element driven by the current fling; assigned in startFling and used by onMove and onEnd.
     */
    private UnlockElement callback;
    public EventBinding command;

    /**
     * Drag position relative to the offset; it serves as the delta only when there is no curve.
     */
    private float dragX, dragY;

    public UnlockView(SceneEngine context) {
        this.context = context;
        this.bounds = new RectF();
        // Starting at -1 means a first setState call of 0, 1 or 2 always runs, because setState
        // skips a value equal to the current state.
        this.state = -1;
        initTagHandlers();
    }

    private void initTagHandlers() {
        tagHandlers = new HashMap<>();
        tagHandlers.put(decrypt_string.decrypt(new int[]{31239, 73, 104, 117, 106, 102, 107, 84, 115, 102, 115, 98}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readEnterView(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{52600, 40, 10, 29, 11, 11, 29, 28, 43, 12, 25, 12, 29}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readExitView(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{31447, 133, 178, 182, 180, 191, 178, 179, 132, 163, 182, 163, 178}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readLoopView(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{12052, 68, 117, 96, 124}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readLayout(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{51567, 59, 29, 6, 8, 8, 10, 29}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readCommand(parser);
                return null;
            }
        });
        tagHandlers.put(decrypt_string.decrypt(new int[]{20518, 111, 72, 82, 67, 72, 82}), new XmlParserHandler<XmlPullParser, Void>() {
            @Override
            public Void handle(XmlPullParser parser) {
                readIntent(parser);
                return null;
            }
        });
    }

    // ==================== XML parsing helpers ====================

    private void readEnterView(XmlPullParser parser) {
        // A layer that fails to parse is dropped to null, so the play and layout methods skip it
        // instead of showing a half-read layer.
        enterView = new UnlockLayer(context);
        if (!enterView.parseUntilEnd(parser, decrypt_string.decrypt(new int[]{11983, 129, 160, 189, 162, 174, 163, 156, 187, 174, 187, 170}))) {
            enterView = null;
        }
    }

    private void readExitView(XmlPullParser parser) {
        exitView = new UnlockLayer(context);
        if (!exitView.parseUntilEnd(parser, decrypt_string.decrypt(new int[]{41860, 212, 246, 225, 247, 247, 225, 224, 215, 240, 229, 240, 225}))) {
            exitView = null;
        }
    }

    private void readLoopView(XmlPullParser parser) {
        loopView = new UnlockLayer(context);
        if (!loopView.parseUntilEnd(parser, decrypt_string.decrypt(new int[]{26622, 172, 155, 159, 157, 150, 155, 154, 173, 138, 159, 138, 155}))) {
            loopView = null;
        }
    }

    private void readLayout(XmlPullParser parser) {
        content = new UnlockCurve(context);
        // On a failed parse content becomes null, and the delta getters then fall back to the raw
        // drag values.
        if (!content.parse(parser, decrypt_string.decrypt(new int[]{1464, 232, 217, 204, 208}))) {
            content = null;
        }
    }

    private void readCommand(XmlPullParser parser) {
        command = new EventBinding(context);
        if (!command.parse(parser, decrypt_string.decrypt(new int[]{31014, 114, 84, 79, 65, 65, 67, 84}))) {
            command = null;
        }
    }

    private void readIntent(XmlPullParser parser) {
        // Starts from an empty Intent so field attributes still apply when no URI attribute is
        // given or URI parsing fails; the restriction step must run last, after every attribute
        // has been applied.
        intent = new Intent();
        readIntentUri(parser);
        readIntentFields(parser);
        restrictIntent();
    }

    private void restrictIntent() {
        // Clears the selector and strips all four URI-grant flags, so the launched intent cannot
        // carry URI permission grants, whatever the parsed URI asked for.
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
        // If the intent resolves to an activity that is not exported, the whole intent is
        // discarded. When nothing resolves, info is null and the intent is kept.
        ActivityInfo info = intent.resolveActivityInfo(context.context.getPackageManager(), 0);
        if (info != null && !info.exported) {
            intent = null;
        }
    }

    private void readIntentUri(XmlPullParser parser) {
        String uri = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{20170, 164, 171, 167, 175}));
        if (uri != null) {
            try {
                // The parsed Intent is cloned before being stored in the field.
                intent = (Intent) Intent.parseUri(uri, 0).clone();
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {
            // The paired attribute holds two URIs split at the last occurrence of the separator;
            // the part before it is tried first.
            String uriPair = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9293, 62, 40, 33, 40, 46, 57, 4, 35, 57, 40, 35, 57}));
            if (uriPair != null) {
                String separator = decrypt_string.decrypt(new int[]{59245, 78, 36, 3, 25, 8, 3, 25});
                try {
                    int separatorIndex = uriPair.lastIndexOf(separator);
                    Intent primary = Intent.parseUri(uriPair.substring(0, separatorIndex - 1), 0);
                    Intent chosen = primary;
                    // Fall back to the second URI when nothing can handle the first one
                    if (context.context.getPackageManager().queryIntentActivities(primary, 0).isEmpty()) {
                        // The fallback string starts at the separator index itself, so the
                        // separator text stays at the front of the second URI.
                        chosen = Intent.parseUri(uriPair.substring(separatorIndex), 0);
                    }

                    intent = (Intent) chosen.clone();
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private void readIntentFields(XmlPullParser parser) {
        // Adds these flags before any attribute is read, so they survive into the intent that
        // restrictIntent checks.
        intent.addFlags(270532608);
        String value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{22591, 94, 92, 75, 86, 80, 81}));
        if (value != null) {
            intent.setAction(value);
        }

        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{49169, 100, 99, 120}));
        if (value != null) {
            intent.setData(Uri.parse(value));

        }

        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9387, 223, 210, 219, 206}));
        if (value != null) {
            intent.setType(value);
        }

        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45453, 238, 236, 249, 232, 234, 226, 255, 244}));
        if (value != null) {
            intent.addCategory(value);
        }

        value = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{46710, 6, 23, 21, 29, 23, 17, 19}));
        String className = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{41810, 49, 62, 51, 33, 33}));
        // The explicit component is set only when both the package and the class attributes are
        // present; one alone is ignored.
        if (value != null && className != null) {
            intent.setClassName(value, className);
        }

    }

    // ==================== State management ====================

    private void finishViews() {
        // Used by setState for any state outside 0 to 2; each layer that exists is dismissed with
        // true.
        if (enterView != null)
            enterView.dismiss(true);
        if (exitView != null)
            exitView.dismiss(true);
        if (loopView != null)
            loopView.dismiss(true);
    }

    // ==================== Playback logic ====================

    private void playEnter() {
        // Shows the enter layer only if it has not already started, but always dismisses the other
        // two layers and replays the enter sound.
        if (enterView != null && !enterView.isStarted()) {
            enterView.show();
        }

        if (exitView != null)
            exitView.dismiss(true);
        if (loopView != null)
            loopView.dismiss(true);
        if (enterPath != null)
            context.engineHost.playSound(enterPath, 1.0f, false, false);
    }

    private void playExit() {
        // Unlike playEnter, the other layers are dismissed only when the exit layer is newly
        // shown; the exit sound plays on every call.
        if (exitView != null && !exitView.isStarted()) {
            exitView.show();
            if (enterView != null)
                enterView.dismiss(true);
            if (loopView != null)
                loopView.dismiss(true);
        }
        if (exitPath != null)
            context.engineHost.playSound(exitPath, 1.0f, false, false);
    }

    private void playLoop() {
        if (loopView != null && !loopView.isStarted()) {
            loopView.show();
            if (enterView != null)
                enterView.dismiss(true);
            if (exitView != null)
                exitView.dismiss(state != 1);
        }
        if (loopPath != null)
            context.engineHost.playSound(loopPath, 1.0f, false, false);
    }

    // ==================== Animation callbacks ====================

    @Override
    public void onEnd() {
        // Runs when the fling animation finishes and hands the element back to its reset state.
        callback.reset();
    }

    @Override
    public void onMove(float progress) {
        // Maps animator progress onto the captured delta. With a delta of (30, 40), distance is
        // 50, so progress 25 gives fraction 0.5 and the point offset + (15, 20).
        float fraction = progress / distance;
        float x = offsetX + fraction * startDx;
        float y = offsetY + fraction * startDy;
        callback.updateGesture(x, y, true);
    }

    // ==================== Public API ====================

    public void setOffset(float x, float y) {
        offsetX = x;
        offsetY = y;
    }

    public void startFling(float speed, float duration, UnlockElement element, float[] values) {
        // A speed of exactly -1 skips the animation: the element jumps to the offset and resets.
        // Otherwise speed is raised to at least 100 and duration to at least 10.
        float minSpeed = 100.0F;
        context.isRunning = true;
        if (speed == -1.0F) {
            element.updateGesture(offsetX, offsetY, true);
            element.reset();
        } else {
            if (speed < 100.0F) {
                speed = minSpeed;
            }

            if (duration < 10.0F) {
                duration = 10.0F;
            }

            callback = element;
            // The fling length is the length of the current delta vector. A zero length would make
            // onMove divide by zero, so that case only resets.
            distance = (float) Math.sqrt((double) (getDeltaX() * getDeltaX() + getDeltaY() * getDeltaY()));
            if (distance != 0.0F) {
                startDx = this.getDeltaX();
                startDy = this.getDeltaY();
                (new FlingAnimator()).start(speed, duration, this.distance, this, values);
            } else {
                callback.reset();
            }
        }
    }

    public void moveTo(float x, float y, boolean animate) {
        // Stores the pointer as a displacement from the offset, then hands it to the curve, which
        // may constrain it.
        dragX = x - offsetX;
        dragY = y - offsetY;
        if (content != null) {
            content.update(dragX, dragY, animate);
        }
    }

    public void setState(int newState) {
        // A repeated state is ignored, so layers are not re-shown and sounds are not replayed.
        if (state == newState) return;
        switch (newState) {
            case 0:
                playEnter();
                break;
            case 1:
                playExit();
                break;
            case 2:
                playLoop();
                break;
            default:
                finishViews();
                break;
        }
        state = newState;
    }

    @Override
    public void onValueChanged(String name, float value) {
        // Called back as any of the four expressions changes; the bounds are recomputed only once
        // all four exist.
        if (xExpr == null || yExpr == null || widthExpr == null || heightExpr == null)
            return;
        bounds.set(xExpr.evaluate(), yExpr.evaluate(),
                xExpr.evaluate() + widthExpr.evaluate(),
                yExpr.evaluate() + heightExpr.evaluate());
    }

    public boolean parseView(XmlPullParser parser, String endTag) {
        try {
            // Each expression registers this object as its listener, so later value changes flow
            // into onValueChanged and keep bounds current.
            xExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{16404, 108})), 0.0F, this, true);
            yExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14541, 180})), 0.0F, this, true);
            widthExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60738, 53})), 0.0F, this, true);
            heightExpr = new Expression(context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{20518, 78})), 0.0F, this, true);
            // Bounds run from (x, y) to (x + width, y + height); for example x=20, y=30, w=100,
            // h=50 gives 20, 30, 120, 80.
            bounds.set(xExpr.evaluate(), yExpr.evaluate(), xExpr.evaluate() + widthExpr.evaluate(), yExpr.evaluate() + heightExpr.evaluate());
            enterPath = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{20638, 240, 241, 236, 243, 255, 242, 205, 241, 235, 240, 250}));
            if (enterPath != null) {
                // Sound paths are relative to the engine's resource path and are preloaded here,
                // so playback in setState does not load them on demand.
                enterPath = context.resourcePath + enterPath;
                context.engineHost.preloadSound(enterPath);
            }

            exitPath = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39548, 12, 14, 25, 15, 15, 25, 24, 47, 19, 9, 18, 24}));
            if (exitPath != null) {
                exitPath = context.resourcePath + exitPath;
                context.engineHost.preloadSound(exitPath);
            }

            loopPath = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{33646, 28, 11, 15, 13, 6, 11, 10, 61, 1, 27, 0, 10}));
            if (loopPath != null) {
                loopPath = context.resourcePath + loopPath;
                context.engineHost.preloadSound(loopPath);
            }

            // Scans events until the matching end tag. Start tags at any depth are looked up in
            // tagHandlers, so the first end tag named endTag ends parsing.
            while (true) {
                int evt = parser.next();
                // 1 is END_DOCUMENT, so input that ends without the closing tag reports failure.
                if (evt == 1) {
                    return false;
                }

                if (evt == 2) {
                    XmlParserHandler<XmlPullParser, Void> handler = tagHandlers.get(parser.getName());
                    if (handler != null) {
                        handler.handle(parser);
                    }
                } else if (evt == 3 && parser.getName().equals(endTag)) {
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any exception, including one thrown by a tag reader, ends parsing with false.
            e.printStackTrace();
            return false;
        }
    }
    // ==================== Layout and query ====================

    public float getRight() {
        // The current right-hand reference point: the base x plus the horizontal drag delta.
        return xExpr.evaluate() + getDeltaX();
    }

    public boolean containsPoint(float x, float y) {
        // Each value is rounded by adding 0.5 and truncating toward zero, and all four edges count
        // as inside. For example, x=10.4 becomes 10 and right=10.3 becomes 10, so the point hits.
        float px = (int) (x + 0.5f);
        float py = (int) (y + 0.5f);
        float left = (int) (bounds.left + 0.5f);
        float right = (int) (bounds.right + 0.5f);
        float top = (int) (bounds.top + 0.5f);
        float bottom = (int) (bounds.bottom + 0.5f);
        return px >= left && px <= right && py >= top && py <= bottom;
    }

    public float getBottom() {
        return yExpr.evaluate() + getDeltaY();
    }

    public float getDeltaX() {
        // With a curve, the delta is its position minus the base x, so the curve decides where the
        // target sits; without one, the raw drag is used.
        return content != null ? (content.getPosition() - xExpr.evaluate()) : dragX;
    }

    public float getDeltaY() {
        return content != null ? (content.getValue() - yExpr.evaluate()) : dragY;
    }

    public int getState() {
        return state;
    }

    public void layoutViews() {
        // Shifts every existing layer by the same delta so the layers follow the dragged target.
        if (enterView != null)
            enterView.updatePositions(getDeltaX(), getDeltaY());
        if (exitView != null)
            exitView.updatePositions(getDeltaX(), getDeltaY());
        if (loopView != null)
            loopView.updatePositions(getDeltaX(), getDeltaY());
    }

    public void launchIntent() {
        // Launch the associated intent if present
        if (intent != null) {
            // The intent is started on the main thread. The field is read when the runnable runs,
            // not when it is posted, and start failures are only logged.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        context.engineHost.startIntent(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        // Execute command binding if present
        if (command != null) {
            // The command runs at once on the calling thread, so it can finish before the posted
            // intent starts.
            command.execute();
        }
    }
}
