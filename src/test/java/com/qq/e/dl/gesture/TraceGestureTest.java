package com.qq.e.dl.gesture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static com.qq.e.dl.TemplateTestSupport.BOX;
import static com.qq.e.dl.TemplateTestSupport.CHILDREN;
import static com.qq.e.dl.TemplateTestSupport.ITEMS;
import static com.qq.e.dl.TemplateTestSupport.STACK;
import static com.qq.e.dl.TemplateTestSupport.TYPE;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.dl.TemplateTestSupport;
import com.qq.e.dl.layout.loader.BaseLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A trace item: a finger trail drawn like the item's path (a line to the right) fires the item's
 * action when the finger lifts; a trail in another direction does not.
 */
@RunWith(RobolectricTestRunner.class)
public class TraceGestureTest {
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{18798, 92, 92});
    private static final String ATTRS = decrypt_string.decrypt(new int[]{16709, 119, 112});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{25698, 0, 16, 6});
    private static final String THRESHOLD = decrypt_string.decrypt(new int[]{0x409e, 0xed, 0xf3, 0xf2});
    private static final String POINTS = decrypt_string.decrypt(new int[]{0x32e, 0x5e, 0x5a, 0x5d});

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void trace(View view, float dx, float dy) {
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int i = 1; i <= 8; i++) {
            touch(view, MotionEvent.ACTION_MOVE, 10 + dx * i, 10 + dy * i);
        }
        touch(view, MotionEvent.ACTION_UP, 10 + dx * 8, 10 + dy * 8);
    }

    @Test
    public void trailLikeThePathFiresTheItem() throws Exception {
        JSONObject path = new JSONObject().put(THRESHOLD, 0.9)
                .put(POINTS, new JSONArray().put(0).put(0).put(40).put(0).put(80).put(0));
        JSONObject item = new JSONObject().put(ITEM_TYPE, 6).put(ATTRS, new JSONObject().put(PARAMS, path));
        JSONObject area = new JSONObject().put(TYPE, BOX).put(ITEMS, new JSONArray().put(item));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(area)));
        ScratchGestureTest.Host host = new ScratchGestureTest.Host();
        loader.getRoot().setHost(host);
        View view = ((ViewGroup) TemplateTestSupport.layout(loader, 100, 100)).getChildAt(0);

        // Straight down: not the item's path.
        trace(view, 0, 10);
        assertTrue(host.dispatched.isEmpty());
        // To the right, like the path.
        trace(view, 10, 0);
        assertEquals(1, host.dispatched.size());
        assertEquals(6, host.dispatched.get(0).type);
    }
}
