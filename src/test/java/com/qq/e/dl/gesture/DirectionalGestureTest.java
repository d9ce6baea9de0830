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

/** A short-drag item (type 4): a drag shorter than its distance fires it, a longer one does not. */
@RunWith(RobolectricTestRunner.class)
public class DirectionalGestureTest {
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{18798, 92, 92});
    private static final String ATTRS = decrypt_string.decrypt(new int[]{16709, 119, 112});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{25698, 0, 16, 6});
    private static final String DISTANCE = decrypt_string.decrypt(new int[]{62725, 102, 119});

    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        view.dispatchTouchEvent(down);
        down.recycle();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10 + dx, 10, 0);
        view.dispatchTouchEvent(up);
        up.recycle();
    }

    @Test
    public void shortDragFiresAndLongDragDoesNot() throws Exception {
        JSONObject item = new JSONObject().put(ITEM_TYPE, 4)
                .put(ATTRS, new JSONObject().put(PARAMS, new JSONObject().put(DISTANCE, 50)));
        JSONObject area = new JSONObject().put(TYPE, BOX).put(ITEMS, new JSONArray().put(item));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(area)));
        ScratchGestureTest.Host host = new ScratchGestureTest.Host();
        loader.getRoot().setHost(host);
        View view = ((ViewGroup) TemplateTestSupport.layout(loader, 100, 100)).getChildAt(0);

        drag(view, 80);
        assertTrue(host.dispatched.isEmpty());
        drag(view, 20);
        assertEquals(1, host.dispatched.size());
        assertEquals(4, host.dispatched.get(0).type);
    }
}
