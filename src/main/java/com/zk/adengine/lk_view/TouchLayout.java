/*
 * Turns raw touch events on a scene into element callbacks and script variables for a SceneEngine.
 * On a press, onInterceptTouchEvent keeps the visible elements under the finger in clickables and
 * starts a touch on them. If an element is pressed again within 300 ms, it gets onDoubleClick
 * instead. On release, dispatchTouchEvent collects elements held at most 100 ms as candidates.
 * handleUp then posts main-looper messages that end the touch and, 300 ms later, call onClick
 * unless a new press removed the candidate. A GestureDetector fed through the touch listeners
 * reports long presses and flings to the engine host.
 */
package com.zk.adengine.lk_view;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.Scroller;
import android.widget.TextView;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.SceneEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimatedTarget;
import com.zk.adengine.lk_sdk.interfaces.Tickable;
import com.zk.adengine.lk_unlock.UnlockElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@SuppressLint({"ViewConstructor"})
public class TouchLayout extends ViewGroup {
    private SceneEngine controller;
    // Elements that contained the most recent press point; rebuilt on every ACTION_DOWN and handed
    // out as a live list by getCurClickable.
    private List<Tickable> clickables;
    // Press time of each element in clickables, taken from SystemClock.uptimeMillis; entries are
    // added and removed alongside clickables in onInterceptTouchEvent.
    private HashMap<Tickable, Long> clickTimes;
    private long downTime = 0L;
    private float downX;
    private float downY;
    // Elements found double-clicked by the current press; while this is non-empty, touch-down and
    // move are not forwarded to clickables.
    private List<Tickable> pressedTargets;
    // Elements released quickly enough to count as a tap, waiting for the delayed what==0 message
    // to call onClick; a new press within 300 ms of their last press removes them, so a double
    // click yields no click.
    private List<Tickable> candidates;
    // Position of the last release, read by onFling, which the gesture detector calls after
    // handleUp within the same onTouchEvent pass.
    private float lastX = 0;
    private float lastY = 0;
    private ArrayList<View.OnTouchListener> touchListeners;
    private GestureDetector gestureDetector;
    private Scroller scroller;
    private Rect clipRect;
    // Views in the order passed to addChildView; it changes at once while the real addView may be
    // posted, so it can run ahead of the ViewGroup's own children.
    private ArrayList<View> childViews;
    private boolean flinging;
    private boolean longPressed;

    public TouchLayout(SceneEngine controller) {
        super(controller.context);
        this.controller = controller;
        childViews = new ArrayList<>();

        // The three touch lists are copy-on-write, so each loop over them walks a snapshot even if
        // the list changes during the loop.
        clickables = new CopyOnWriteArrayList<>();
        clickTimes = new HashMap<>();
        pressedTargets = new CopyOnWriteArrayList<>();
        candidates = new CopyOnWriteArrayList<>();
        touchListeners = new ArrayList<>();
        // Main-looper messages: what 0 delivers pending clicks, what 1 drops pressed and candidate
        // targets and reports a long press, and what 2 finishes a released touch at the point
        // carried in a TouchPoint.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Runs 300 ms after a release; only elements still in candidates get onClick, so
                // any removed by a double-click press in between are skipped.
                if (msg.what == 0) {
                    try {
                        if (!candidates.isEmpty()) {
                            for (Tickable t : candidates) {
                                t.onClick();
                            }
                        }
                    }
                    catch (Throwable t) {
                    }
                }
                else if (msg.what == 1) {
                    if (pressedTargets != null)
                        pressedTargets.clear();
                    if (candidates != null)
                        candidates.clear();
                    if (controller != null && controller.engineHost != null) controller.engineHost.onLongPress();

                } else {
                    try {
                        if (msg.what == 2) {
                            // When both a double click and tap candidates exist, the release is
                            // not replayed to clickables.
                            if (!pressedTargets.isEmpty() && !candidates.isEmpty()) return;
                            for (Tickable t : clickables) {
                                TouchPoint tp = (TouchPoint) msg.obj;
                                t.onTouchMove(tp.offsetX, tp.offsetY);
                                t.onTouchUp(tp.offsetX, tp.offsetY);
                            }
                        }
                    }catch (Throwable t){
                    }
                }
            }
        };

        // The scroller bounces at its end; computeScroll copies its offsets into this view's
        // translation.
        BounceInterpolator interpolator = new BounceInterpolator();
        scroller = new Scroller(controller.context, interpolator);
        if (controller != null) {
            // The GestureDetector and its touch listener are created on controller.mainThread;
            // when constructed elsewhere they are posted to controller.mainHandler, and until that
            // runs no gesture listener is registered.
            if (Thread.currentThread() == controller.mainThread) {
                initGestures();
            } else {
                controller.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        initGestures();
                    }
                });
            }
        }
    }

    private void initGestures() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return false;
            }


            @Override
            public void onShowPress(MotionEvent e) {
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // longPressed is set only when an engine host received the long press.
                if (controller != null && controller.engineHost != null) {

                    controller.engineHost.onLongPress();
                    longPressed = true;
                }

            }

            @Override
            public boolean onFling(final MotionEvent e1, final MotionEvent e2, final float velocityX, final float velocityY) {

                // A fling is reported to the host. Each UnlockElement among clickables is then
                // moved to and released at lastX/lastY, the release point handleUp stored earlier
                // in the same onTouchEvent call.
                try {
                    if (controller != null && controller.engineHost != null) {
                        controller.engineHost.onFling(e1, e2, velocityX, velocityY);
                        flinging = true;
                    }

                    for (Tickable t : clickables) {
                        if (t instanceof UnlockElement) {
                            t.onTouchMove(lastX, lastY);
                            t.onTouchUp(lastX, lastY);
                        }
                    }
                }
                catch (Throwable t){
                }


                return true;
            }


        });

        // Registers the detector as a touch listener, so onTouchEvent feeds it every event after
        // its own down, move, up or cancel handling.
        addTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (gestureDetector != null)
                    gestureDetector.onTouchEvent(event);
                return true;
            }
        });
    }

    // Looks children up in addChildView order first; an index at or past childViews.size() falls
    // back to the ViewGroup's getChildAt.
    public View getChildView(int index) {
        if (childViews!=null && index < childViews.size()) {
            return childViews.get(index);
        }
        return super.getChildAt(index);
    }

    public void addTouchListener(OnTouchListener listener) {
        touchListeners.add(listener);
    }

    // The tracked list changes immediately, but the view is attached right away only on
    // controller.mainThread; otherwise the attach is posted to controller.mainHandler.
    public void addChildView(final View view) {

        childViews.add(view);
        if (Thread.currentThread() == controller.mainThread)
            this.addView(view);
        else
            controller.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    addView(view);
                }
            });
    }

    /**
     * 添加组件
     */
    public void addComponent(AnimatedTarget t) {

        // LkBaseView and TextView elements become child views, a GroupElement is flattened by
        // recursing into its children, and any other AnimatedTarget is not added.
        if (t instanceof LkBaseView || t instanceof TextView) {
            addChildView((View) t);
        } else if (t instanceof GroupElement) {
            for (AnimatedTarget target : ((GroupElement) t).getChildren()) {
                addComponent(target);
            }
        }
    }

    // Mirrors addChildView: the tracked list changes at once and removeView runs on the main
    // thread, directly or posted; exceptions are printed, not rethrown.
    public void removeChildView(final View view) {
        try {
            childViews.remove(view);
            if (Thread.currentThread() == controller.mainThread)
                this.removeView(view);
            else
                controller.mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        removeView(view);
                    }
                });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void computeScroll() {
        // While the scroller still runs, its current x and y become the view's translation and
        // another frame is requested, so this repeats until the scroll ends.
        if (scroller.computeScrollOffset()) {
            // 设置Y方向偏移
            setTranslationY(scroller.getCurrY());
            setTranslationX(scroller.getCurrX());
            // 刷新界面
            postInvalidate();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // While controller.isRunning is true, every event is refused.
        if (controller.isRunning) return false;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            pointerId = event.getPointerId(0);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // Candidates are collected before super.dispatchTouchEvent so they are ready when
            // onTouchEvent reaches handleUp, which schedules a click only if some exist.
            collectCandidates(event);
        }
        // Events are passed on only while the gesture's first pointer sits at index 0; others are
        // consumed without reaching children or onTouchEvent. getAction() equals ACTION_POINTER_UP
        // only when the pointer at index 0 lifts, and that case is rewritten as ACTION_UP so it
        // ends like a normal release.
        if (event.findPointerIndex(pointerId) == 0) {
            if (event.getAction() == MotionEvent.ACTION_POINTER_UP) {
                event.setAction(MotionEvent.ACTION_UP);
            }
            return super.dispatchTouchEvent(event);
        }
        return true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (clipRect != null) {
            // Limits drawing of the view and all its children to clipRect.
            canvas.clipRect(clipRect);
        }
        super.draw(canvas);
    }

    public Rect getClipRect() {
        return clipRect;
    }

    public List<Tickable> getCurClickable() {
        return clickables;
    }

    public int getMyChildCount() {
        // Counts the tracked list, which includes views whose addView is still posted.
        if(childViews!=null) return childViews.size();
        return super.getChildCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        String paramid = decrypt_string.decrypt(new int[]{23239});
        try {
            int i = event.getAction();
            if (i == MotionEvent.ACTION_DOWN) {
                float x = event.getX();
                float y = event.getY();

                // Each variable holds the decoded prefix followed by the coordinate in scene
                // units, the raw value divided by controller.scale; for x = 540 and scale 1.5 the
                // number part is 360.0.
                controller.setVariableValue(decrypt_string.decrypt(new int[]{21626, 14, 21, 15, 25, 18, 37, 2}), paramid + x / controller.scale);
                controller.setVariableValue(decrypt_string.decrypt(new int[]{32663, 227, 248, 226, 244, 255, 200, 238}), paramid + y / controller.scale);
                controller.setVariableValue(decrypt_string.decrypt(new int[]{40426, 158, 133, 159, 137, 130, 181, 136, 143, 141, 131, 132, 181, 146}), paramid + x / controller.scale + "");
                controller.setVariableValue(decrypt_string.decrypt(new int[]{39059, 231, 252, 230, 240, 251, 204, 241, 246, 244, 250, 253, 204, 234}), paramid + y / controller.scale + "");
                // Reset on each press, so a double click applies only to the gesture that detected
                // it.
                pressedTargets.clear();
                long time = SystemClock.uptimeMillis();
                if (downTime == 0) downTime = time;
                // Every scene element is checked: visible ones under the finger join clickables
                // with this press time, and all others leave clickables and clickTimes. Afterwards
                // clickables holds exactly the elements under the current press.
                for (Tickable t : controller.elements) {
                    if (!t.isHidden() && t.contains(x, y)) {
                        // 300ms内再次按下视为双击
                        if (clickables.contains(t)) {
                            // Example: presses at 1000 ms and 1250 ms on one element give 250 <=
                            // 300, a double click whose pending click is dropped; a second press
                            // at 1400 ms gives 400 and counts as a new single press.
                            long interval = time - clickTimes.get(t);
                            if (interval <= 300) {
                                pressedTargets.add(t);
                                candidates.remove(t);
                            }
                        }
                        clickTimes.put(t, time);
                        if (!clickables.contains(t)) {
                            clickables.add(t);
                        }
                    } else {
                        clickables.remove(t);
                        clickTimes.remove(t);
                    }
                }
                // With no double click, each element under the finger gets onTouchDown; otherwise
                // only the double-clicked ones get onDoubleClick and no touch-down is sent.
                if (pressedTargets.isEmpty()) {
                    for (Tickable t : clickables) {
                        t.onTouchDown(x, y);
                    }
                } else {
                    for (Tickable t : pressedTargets) {
                        candidates.remove(t);
                        t.onDoubleClick();
                    }
                }
            }
            // Always false, so this view never takes the gesture away from its children.
            return false;
        } catch (Throwable t) {
        }
        return false;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        final int count = getChildCount();

        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // Every child is placed at the top-left corner with its measured size.
            child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            float x = event.getX();
            float y = event.getY();
            // Returns true even after a swallowed exception, so the view keeps receiving the rest
            // of the gesture.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleDown(event, x, y);
                    break;
                case MotionEvent.ACTION_MOVE:
                    handleMove(event, x, y);
                    break;
                case MotionEvent.ACTION_UP:
                    handleUp(event, x, y);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    handleCancel(event, x, y);
                    break;
            }
            for (OnTouchListener l : touchListeners) {
                // Listeners get a null view; the gesture detector's listener ignores it.
                l.onTouch(null, event);
            }
        }catch (Throwable t){
        }

        return true;
    }

    private void handleCancel(MotionEvent event, float x, float y) {
        String paramid = decrypt_string.decrypt(new int[]{38820});

        controller.setVariableValue(decrypt_string.decrypt(new int[]{65137, 5, 30, 4, 18, 25, 46, 9}), paramid + x / controller.scale);
        controller.setVariableValue(decrypt_string.decrypt(new int[]{64963, 183, 172, 182, 160, 171, 156, 186}), paramid + y / controller.scale);
        if (controller.autoStart)
            controller.setVariableValue(decrypt_string.decrypt(new int[]{10600, 28, 7, 29, 11, 0, 55, 24, 26, 13, 27, 27, 29, 26, 13}), paramid + event.getPressure());
        // The cancel reaches clickables unless both a double click and click candidates are
        // pending.
        if (pressedTargets.isEmpty() || candidates.isEmpty()) {
            for (Tickable t : clickables) {
                t.onTouchMove(x, y);
                t.onTouchCancel(x, y);
            }
        }
    }

    private void handleDown(MotionEvent event, float x, float y) {
        // Start point for the long-press movement threshold in handleMove.
        downX = x;
        downY = y;
        String paramid = decrypt_string.decrypt(new int[]{35759});
        float scale = controller.scale;

        controller.setVariableValue(decrypt_string.decrypt(new int[]{7994, 78, 85, 79, 89, 82, 101, 66}), paramid + x / scale);
        controller.setVariableValue(decrypt_string.decrypt(new int[]{31892, 224, 251, 225, 247, 252, 203, 237}), paramid + y / scale);
        // The host gets raw coordinates cut to int, while the variables hold them divided by
        // scale; the pressure variable is written only when controller.autoStart is set.
        if (controller.engineHost != null)
            controller.engineHost.onTouchDown(event, (int) x, (int) y);

        if (controller.autoStart)
            controller.setVariableValue(decrypt_string.decrypt(new int[]{7284, 0, 27, 1, 23, 28, 43, 4, 6, 17, 7, 7, 1, 6, 17}), paramid + event.getPressure());

    }

    private void handleMove(MotionEvent event, float x, float y) {
        String paramid = decrypt_string.decrypt(new int[]{46127});

        controller.setVariableValue(decrypt_string.decrypt(new int[]{46479, 251, 224, 250, 236, 231, 208, 247}), paramid + x / controller.scale);
        controller.setVariableValue(decrypt_string.decrypt(new int[]{41465, 141, 150, 140, 154, 145, 166, 128}), paramid + y / controller.scale);
        if (controller.engineHost != null)
            controller.engineHost.onTouchMove(event, (int) x, (int) y);
        if (controller.autoStart)
            controller.setVariableValue(decrypt_string.decrypt(new int[]{36716, 24, 3, 25, 15, 4, 51, 28, 30, 9, 31, 31, 25, 30, 9}), paramid + event.getPressure());
        // Moves are not forwarded while a double click is in progress.
        if (pressedTargets.isEmpty()) {
            for (Tickable t : clickables) {
                t.onTouchMove(x, y);
            }
        }
        try {
            // 移动超过10dp时取消长按消息
            float dx = x - downX;
            float dy = y - downY;
            // Example: at density 3 the limit is 30 px; a move of dx 18, dy 24 is exactly 30 and
            // keeps the message, while dx 24, dy 24 (about 33.9) removes it.
            if (Math.sqrt(dx * dx + dy * dy) > controller.context.getResources().getDisplayMetrics().density * 10.0F) {
                handler.removeMessages(1);
            }
        } catch (Throwable t) {
        }
    }

    private void handleUp(MotionEvent event, float x, float y) {
        String paramid = decrypt_string.decrypt(new int[]{31732});
        float scale = controller.scale;

        controller.setVariableValue(decrypt_string.decrypt(new int[]{12161, 245, 238, 244, 226, 233, 222, 249}), paramid + x / scale);
        controller.setVariableValue(decrypt_string.decrypt(new int[]{27978, 62, 37, 63, 41, 34, 21, 51}), paramid + y / scale);
        if (controller.engineHost != null)
            controller.engineHost.onTouchUp(event, (int) x, (int) y);
        if (controller.autoStart)
            controller.setVariableValue(decrypt_string.decrypt(new int[]{64830, 74, 81, 75, 93, 86, 97, 78, 76, 91, 77, 77, 75, 76, 91}), paramid + event.getPressure());

        // Earlier queued long-press and release messages are dropped, then a what==2 message with
        // this release point is queued, so clickables finish the touch after this event is
        // handled.
        if (handler != null) {
            handler.removeMessages(1);
            handler.removeMessages(2);
            Message message = Message.obtain();
            message.what = 2;
            message.obj = new TouchPoint(x, y);
            handler.sendMessage(message);
        }

        lastX = x;
        lastY = y;
        // The click is scheduled 300 ms later, leaving time for a second press to turn it into a
        // double click.
        if (!candidates.isEmpty()) {
            if (handler != null) {
                handler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }

    // Rebuilds candidates from the release point. A visible element there counts only if the
    // current press hit it, it is not a double-click target, and it was pressed at most 100 ms
    // ago. Example: press at 1000 ms and release at 1080 ms give 80 and a candidate; release at
    // 1150 ms gives 150 and no click.
    private void collectCandidates(MotionEvent event) {
        try {
            candidates.clear();
            float x = event.getX();
            float y = event.getY();
            long time = SystemClock.uptimeMillis();
            for (Tickable t : controller.elements) {
                if (!t.isHidden() && t.contains(x, y)) {
                    if (!pressedTargets.contains(t) && clickables.contains(t)) {
                        long interval = time - clickTimes.get(t);
                        if (interval <= 100) {
                            candidates.add(t);
                        }
                    }
                }
            }
        }
        catch (Throwable t){
        }
    }

    private Handler handler;
    // Id of the pointer that began the gesture, recorded on ACTION_DOWN in dispatchTouchEvent.
    private int pointerId;

    public void setClipRect(Rect rect) {
        // A null rect removes clipping; invalidate makes draw apply the change.
        clipRect = rect;
        this.invalidate();
    }

    // Carries the release point through Message.obj to the what==2 handler branch.
    private class TouchPoint {
        private float offsetX;
        private float offsetY;

        public TouchPoint(float x, float y) {
            this.offsetX = x;
            this.offsetY = y;
        }
    }


}
