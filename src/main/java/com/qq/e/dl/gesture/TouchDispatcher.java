/*
 * Routes the root view's touch events to gesture handlers built from config items and keeps one
 * result state shared across each touch sequence. setGestures must run first: it sorts handlers
 * into all, move-interested and delayed lists, attaches click or touch listeners, and starts enter
 * and exit action runners. On down, it records raw points, dispatches to handlers and posts
 * delayed restarts on the main handler. Moves reach only move handlers, while up or cancel removes
 * pending restarts, finishes every handler and resets the state. Once the state reaches
 * STATE_PERFORM_ALL, handlers are no longer queried for that sequence.
 */
package com.qq.e.dl.gesture;

import android.graphics.PointF;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.dl.ActionRunner;
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.LayoutCallback;
import com.qq.e.dl.container.ViewContainer;
import com.qq.e.dl.support.HandlerProvider;

import java.util.ArrayList;
import java.util.List;

public class TouchDispatcher implements View.OnTouchListener, View.OnClickListener, LayoutCallback {
    private static final int STATE_INIT = 0;
    private static final int STATE_SUCCESS = 1;
    private static final int STATE_FAILED = 2;
    /**
     * Reached only when a handler reports TRUE and the listener's canDispatch agrees;
     * isStateActive tests for this state.
     */
    private static final int STATE_PERFORM_ALL = 3;
    private final AbstractComponent.Host listener;
    private final AbstractComponent rootNode;
    /**
     * Null when setGestures built no handlers, in which case onTouch declines every event.
     */
    private List<Gesture> touchHandlers;
    private List<Gesture> moveHandlers;
    private List<Gesture> delayedHandlers;
    private List<Runnable> pendingRunnables;
    private ItemConfig clickConfig;
    /**
     * Kept, together with lastView, so DelayedTouch can replay the latest event after the touch
     * that produced it has been handled.
     */
    private MotionEvent lastEvent;
    private View lastView;
    private PointF downPoint;
    private PointF lastPoint;
    private int state = STATE_INIT;
    /**
     * Cleared on each down and computed lazily by the first dispatchToListener of that sequence.
     */
    private AbstractComponent hitTarget;
    /**
     * Set while up handlers run; dispatchCancel does nothing while it is true.
     */
    private boolean inUpPhase;

    public TouchDispatcher(AbstractComponent rootNode, AbstractComponent.Host listener) {
        this.rootNode = rootNode;
        this.listener = listener;
    }

    private PointF toRawPoint(MotionEvent event) {
        return new PointF(event.getRawX(), event.getRawY());
    }

    // Finds the topmost descendant under the point whose mode is non-zero.
    private AbstractComponent findHitNode(AbstractComponent node, PointF point) {
        if (point == null) {
            return null;
        }
        // A non-container is its own hit. Children are tried from last to first; leaf children
        // with mode 0 are skipped, and the container itself is returned when no child qualifies.
        if (!(node instanceof ViewContainer)) {
            return node;
        }
        ViewContainer vc = (ViewContainer) node;
        for (int i = vc.getChildCount() - 1; i >= 0; i--) {
            AbstractComponent child = vc.getChild(i);
            if (!(child instanceof ViewContainer) && child.getMode() == 0) {
                continue;
            }
            if (!containsPoint(child, point)) {
                continue;
            }
            child = findHitNode(child, point);
            if (child.getMode() != 0) {
                return child;
            }
        }
        return node;
    }

    private void resetStateOnEnd(int action) {
        // Only up and cancel end a sequence; down and move keep the accumulated state.
        switch (action) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                state = STATE_INIT;
                inUpPhase = false;
                break;
        }
    }

    private void dispatchCancel(View view, MotionEvent event) {
        if (inUpPhase) {
            return;
        }
        // Handlers are finished through onTouchUp, but their results are not passed to
        // updateState, so a cancel never changes the state.
        lastPoint = toRawPoint(event);
        for (Gesture handler : touchHandlers) {
            handler.onTouchUp(view, event, downPoint, lastPoint);
            ItemConfig config = handler.getConfig();
            if (config != null && config.notify) {
                listener.onGesture(rootNode, handler.getConfig());
            }
            handler.resetActive();
        }
    }

    public static void requestDisallowIntercept(View view, boolean disallow) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
        }
    }

    // A null result counts as success; a failure never overrides an earlier result.
    private void updateState(Boolean result, Gesture handler) {
        if (result != null) {
            // canDispatch is asked first. TRUE then gives PERFORM_ALL and FALSE gives SUCCESS; if
            // it refuses, TRUE gives SUCCESS and FALSE only moves INIT to FAILED.
            boolean need = dispatchToListener(handler.getConfig());
            if (need) {
                state = result ? STATE_PERFORM_ALL : STATE_SUCCESS;
            } else if (result) {
                state = STATE_SUCCESS;
            } else if (state == STATE_INIT) {
                state = STATE_FAILED;
            }
        } else {
            state = STATE_SUCCESS;
        }
    }

    private boolean isDisplayModeTwo() {
        return rootNode.getContext().getMode() == 2;
    }

    private boolean dispatchToListener(ItemConfig config) {
        // The hit target is looked up once per sequence from the down point, and its mode becomes
        // the config's level, or 0 when nothing is hit.
        if (hitTarget == null) {
            hitTarget = findHitNode(rootNode, downPoint);
        }
        config.setLevel(hitTarget != null ? hitTarget.getMode() : 0);
        return listener.canDispatch(rootNode, config);
    }

    private void dispatchDown(View view, MotionEvent event) {
        for (Gesture handler : touchHandlers) {
            // After PERFORM_ALL, later handlers skip onTouchDown, but notifying configs still
            // reach onAction.
            if (!isStateActive()) {
                updateState(handler.onTouchDown(view, event, downPoint), handler);
            }
            ItemConfig config = handler.getConfig();
            if (config != null && config.notify) {
                listener.onAction(rootNode, config);
            }
        }
    }

    private boolean isStateActive() {
        return state == STATE_PERFORM_ALL;
    }

    private boolean containsPoint(AbstractComponent comp, PointF point) {
        if (comp == null) {
            return false;
        }
        Rect rect = comp.getGlobalRect();
        if (rect == null) {
            return false;
        }
        // The global rect is compared with raw screen coordinates, which are truncated to int.
        return rect.contains((int) (point.x), (int) point.y);
    }

    private void cancelDelayed() {
        if (pendingRunnables != null && !pendingRunnables.isEmpty()) {
            // Pending runnables are removed from the main handler and the list is cleared, so one
            // list serves every sequence.
            for (Runnable runnable : pendingRunnables) {
                HandlerProvider.getMainHandler().removeCallbacks(runnable);
            }
            pendingRunnables.clear();
        }
    }

    private void dispatchMoveHandlers(View view, MotionEvent event) {
        lastPoint = toRawPoint(event);
        for (Gesture handler : moveHandlers) {
            if (!isStateActive()) {
                updateState(handler.onTouchMove(view, event, downPoint, lastPoint), handler);
            }
        }
    }

    private void scheduleDelayed() {
        if (delayedHandlers == null || delayedHandlers.isEmpty()) {
            return;
        }
        // One runnable per delayed handler, posted with that handler's own delay; the list is
        // created lazily and sized to the delayed handlers.
        for (Gesture handler : delayedHandlers) {
            if (pendingRunnables == null) {
                pendingRunnables = new ArrayList<>(delayedHandlers.size());
            }
            DelayedTouch runnable = new DelayedTouch(handler);
            pendingRunnables.add(runnable);
            Logger.log(decrypt_string.decrypt(new int[]{0x864f, 0x3f, 0x20, 0x3c, 0x3b, 0xb, 0x2a, 0x23, 0x2e, 0x36, 0x2a, 0x2b, 0x6f, 0x2, 0x26, 0x21, 0xb, 0x3a, 0x3d, 0x2e, 0x3b, 0x26, 0x20, 0x21, 0xc, 0x27, 0x2a, 0x2c, 0x24, 0x63, 0x6f, 0x28, 0x2a, 0x3b, 0x2, 0x26, 0x21, 0xb, 0x3a, 0x3d, 0x2e, 0x3b, 0x26, 0x20, 0x21, 0x6f, 0x72, 0x6f, 0x6a, 0x2b}), new Object[]{handler.getDelay()});
            HandlerProvider.getMainHandler().postDelayed(runnable, handler.getDelay());
        }
    }

    private void dispatchUp(View view, MotionEvent event) {
        // Set before handlers run, so a cancel arriving during this phase is ignored.
        inUpPhase = true;
        lastPoint = toRawPoint(event);
        for (Gesture handler : touchHandlers) {
            if (!isStateActive()) {
                updateState(handler.onTouchUp(view, event, downPoint, lastPoint), handler);
            }
            ItemConfig config = handler.getConfig();
            if (config != null && config.notify) {
                listener.onGesture(rootNode, handler.getConfig());
            }
            // Resetting after each handler returns delayed gestures to inactive for the next
            // sequence.
            handler.resetActive();
        }
    }

    @Override
    public void onAction(AbstractComponent comp, ItemConfig config) {
        listener.onAction(comp, config);
    }

    @Override
    public void onActionValue(AbstractComponent comp, ItemConfig config, float value) {
        listener.onActionValue(comp, config, value);
    }

    public void setGestures(List<ItemConfig> gestures) {
        View rootView = rootNode.getView();
        if (rootView == null) {
            return;
        }
        // Sized to the config count; lists that stay empty are replaced with null below.
        touchHandlers = new ArrayList<>(gestures.size());
        moveHandlers = new ArrayList<>(gestures.size());
        delayedHandlers = new ArrayList<>(gestures.size());
        for (ItemConfig config : gestures) {
            Gesture stroke = null;
            switch (config.type) {
                // If a type 1 direction gesture is disabled for this model, the root view becomes
                // a plain click target instead; the last such config wins as clickConfig.
                case 1: {
                    if (!DirectionalGesture.isDisabled(config.json, rootNode.getContext().getModel())) {
                        stroke = new DirectionalGesture(config, false, rootNode.getContext().getFlags());
                    } else {
                        clickConfig = config;
                        rootView.setOnClickListener(this);
                        rootView.setFocusable(false);
                    }
                    break;
                }
                case 3: {
                    stroke = new RecordGesture(config);
                    break;
                }
                case 4: {
                    // Type 4 is the same directional gesture, with a flag taken from the display
                    // mode.
                    stroke = new DirectionalGesture(config, isDisplayModeTwo(), rootNode.getContext().getFlags());
                    break;
                }
                case 5: {
                    // Types 5 and 8 start action runners at once instead of creating touch
                    // handlers.
                    ActionRunner runner = rootNode.getContext().getEnterAction();
                    if (runner != null) {
                        config.setLevel(rootNode.getMode());
                        runner.bind(rootNode, config, this);
                        runner.start();
                    }
                    break;
                }
                case 6: {
                    stroke = new TraceGesture(config);
                    break;
                }
                case 7: {
                    stroke = new ScratchGesture(config);
                    break;
                }
                case 8: {
                    ActionRunner runner = rootNode.getContext().getExitAction();
                    if (runner != null) {
                        config.setLevel(rootNode.getMode());
                        runner.bind(rootNode, config, this);
                        runner.start();
                    }
                    break;
                }
            }
            if (stroke != null) {
                touchHandlers.add(stroke);
                if (stroke.wantsMove()) {
                    moveHandlers.add(stroke);
                }
                if (stroke.hasDelay()) {
                    delayedHandlers.add(stroke);
                }
                // Each handler's drawing delegate is registered with the root; RecordGesture
                // supplies null here.
                rootNode.addStroke(stroke.getDelegate());
            }
        }
        if (moveHandlers.size() <= 0) {
            moveHandlers = null;
        }
        if (delayedHandlers.size() <= 0) {
            delayedHandlers = null;
        }
        if (touchHandlers.size() <= 0) {
            touchHandlers = null;
        }
        // With only a click config, the touch listener still records the down point, then returns
        // false so the click proceeds.
        if (touchHandlers != null || clickConfig != null) {
            rootView.setOnTouchListener(this);
        }
    }

    @Override
    public boolean canDispatch(AbstractComponent comp, ItemConfig config) {
        return listener.canDispatch(comp, config);
    }

    @Override
    public void onGesture(AbstractComponent comp, ItemConfig config) {
        listener.onGesture(comp, config);
    }

    @Override
    public void onClick(View v) {
        // The click goes through canDispatch with the hit target's mode as level; the returned
        // flag is ignored.
        dispatchToListener(clickConfig);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // A view scaled to zero in either direction ignores touches.
            if (v == null || (v.getScaleX() != 0.0f && v.getScaleY() != 0.0f)) {
                lastPoint = downPoint = toRawPoint(event);
                hitTarget = null;
                // When touches are locked, the parent is asked not to intercept, so this view
                // keeps the whole sequence.
                if (rootNode.getContext().isTouchLocked()) {
                    requestDisallowIntercept(v, true);
                }
            } else {
                return false;
            }
        }
        if (touchHandlers == null) {
            return false;
        }
        lastEvent = event;
        lastView = v;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                dispatchDown(v, event);
                // Restarts are posted after the down dispatch, so they see that down's points and
                // event.
                scheduleDelayed();
                break;
            case MotionEvent.ACTION_MOVE:
                if (moveHandlers != null) {
                    dispatchMoveHandlers(v, event);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pending restarts are removed before the up dispatch, so none can fire after the
                // sequence ends.
                cancelDelayed();
                dispatchUp(v, event);
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelDelayed();
                dispatchCancel(v, event);
                break;
            default:
                // Other actions, such as secondary pointers, are not consumed and leave the state
                // unchanged.
                return false;
        }
        // && binds tighter than ||. PERFORM_ALL always consumes; SUCCESS consumes only on a
        // non-clickable view, so a clickable view still gets its click.
        boolean result = isStateActive() || state == STATE_SUCCESS && !v.isClickable();
        // The result is taken before the reset, because up and cancel return the state to INIT.
        resetStateOnEnd(action);
        return result;
    }

    private final class DelayedTouch implements Runnable {
        Gesture gestureHandler;

        private DelayedTouch(Gesture gestureHandler) {
            this.gestureHandler = gestureHandler;
        }

        @Override
        public void run() {
            // Runs later on the main thread and is skipped if PERFORM_ALL was already reached. It
            // replays the last stored view, event and points.
            if (!isStateActive()) {
                updateState(gestureHandler.onTouchRestart(lastView, lastEvent, downPoint, lastPoint), gestureHandler);
            }
        }
    }
}
