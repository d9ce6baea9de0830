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
import com.qq.e.dl.layout.AbstractComponent;
import com.qq.e.dl.layout.loader.BaseLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A scratch card item: scratching over enough of the view fires the item's action once. */
@RunWith(RobolectricTestRunner.class)
public class ScratchGestureTest {
    private static final String ITEM_TYPE = decrypt_string.decrypt(new int[]{18798, 92, 92});
    private static final String ATTRS = decrypt_string.decrypt(new int[]{16709, 119, 112});
    private static final String PARAMS = decrypt_string.decrypt(new int[]{25698, 0, 16, 6});
    private static final String COMPLETE_ON_THRESHOLD = decrypt_string.decrypt(new int[]{0x655e, 0x3a, 0x33});
    private static final String PERCENT = decrypt_string.decrypt(new int[]{0x1fc3, 0xa6, 0xb7});
    private static final String RADIUS = decrypt_string.decrypt(new int[]{0x6a45, 0x20, 0x37});

    /** The host of the tree: records the actions the gestures ask to dispatch, and lets them. */
    static class Host implements AbstractComponent.Host {
        final List<ItemConfig> dispatched = new ArrayList<>();

        @Override
        public boolean canDispatch(AbstractComponent component, ItemConfig config) {
            dispatched.add(config);
            return true;
        }

        @Override public void onAction(AbstractComponent component, ItemConfig config) { }
        @Override public void onActionValue(AbstractComponent component, ItemConfig config, float value) { }
        @Override public void onGesture(AbstractComponent component, ItemConfig config) { }
        @Override public void onAttach(AbstractComponent component, ItemConfig config) { }
        @Override public void onScroll(AbstractComponent component, ItemConfig config, float scroll) { }
        @Override public boolean onIntercept(AbstractComponent component, ItemConfig config) { return false; }
        @Override public void onDetach(AbstractComponent component, ItemConfig config) { }
    }

    private static boolean touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        boolean handled = view.dispatchTouchEvent(event);
        event.recycle();
        return handled;
    }

    @Test
    public void scratchingHalfTheCardFiresTheItem() throws Exception {
        JSONObject scratch = new JSONObject().put(COMPLETE_ON_THRESHOLD, 1).put(PERCENT, 50).put(RADIUS, 10);
        JSONObject item = new JSONObject().put(ITEM_TYPE, 7).put(ATTRS, new JSONObject().put(PARAMS, scratch));
        JSONObject card = new JSONObject().put(TYPE, BOX).put(ITEMS, new JSONArray().put(item));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(card)));
        Host host = new Host();
        loader.getRoot().setHost(host);
        View view = ((ViewGroup) TemplateTestSupport.layout(loader, 100, 100)).getChildAt(0);
        assertEquals(100, view.getWidth());

        // 20-pixel cells, 25 in all: one row of five is not enough.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int x = 30; x < 100; x += 20) {
            touch(view, MotionEvent.ACTION_MOVE, x, 10);
        }
        assertTrue(host.dispatched.isEmpty());
        // Two more rows make 15 of 25 cells: the card is scratched.
        for (int y = 30; y <= 50; y += 20) {
            for (int x = 10; x < 100; x += 20) {
                touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        touch(view, MotionEvent.ACTION_UP, 90, 50);
        assertEquals(1, host.dispatched.size());
        assertEquals(7, host.dispatched.get(0).type);
    }

    @Test
    public void cardWithoutRadiusTakesTouches() throws Exception {
        JSONObject scratch = new JSONObject().put(COMPLETE_ON_THRESHOLD, 1).put(PERCENT, 50);
        JSONObject item = new JSONObject().put(ITEM_TYPE, 7).put(ATTRS, new JSONObject().put(PARAMS, scratch));
        JSONObject card = new JSONObject().put(TYPE, BOX).put(ITEMS, new JSONArray().put(item));
        BaseLoader loader = TemplateTestSupport.render(new JSONObject().put(TYPE, STACK)
                .put(CHILDREN, new JSONArray().put(card)));
        Host host = new Host();
        loader.getRoot().setHost(host);
        View view = ((ViewGroup) TemplateTestSupport.layout(loader, 100, 100)).getChildAt(0);

        // Scratched all over: the card fires once.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        for (int y = 10; y < 100; y += 20) {
            for (int x = 10; x < 100; x += 20) {
                touch(view, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        touch(view, MotionEvent.ACTION_UP, 90, 90);
        assertEquals(1, host.dispatched.size());
    }
}
