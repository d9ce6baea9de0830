package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;

import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A template frame's timed events: the named child shows exactly at the event's second, a late event at the video's end. */
@RunWith(RobolectricTestRunner.class)
public class FrameWidgetTest {
    // The template keys FrameWidget reads its timed events under.
    private static final String EVENT = decrypt_string.decrypt(new int[]{52810, 62, 51, 58, 47});
    private static final String EVENTS = decrypt_string.decrypt(new int[]{29545, 8, 10, 29, 0, 6, 7, 26});
    private static final String TIME = decrypt_string.decrypt(new int[]{1236, 164, 166, 187, 179, 166, 177, 167, 167});
    private static final String SHOW = decrypt_string.decrypt(new int[]{3158, 57, 56, 5, 62, 57, 33});
    private static final String NAME = decrypt_string.decrypt(new int[]{20060, 50, 51, 56, 57, 21, 56});

    private FrameWidget frameWith(int seconds, String childName, final FrameWidget child) throws Exception {
        JSONObject event = new JSONObject().put(EVENT, SHOW).put(TIME, seconds).put(NAME, childName);
        final TreeNode node = new TreeNode();
        node.setJson(new JSONObject().put(EVENTS, new JSONArray().put(event)));
        Context context = RuntimeEnvironment.getApplication();
        FrameWidget frame = new FrameWidget(context) {
            {
                dataMap.put(12, node);
            }
        };
        child.setName(childName);
        child.setVisibility(View.GONE);
        frame.addChild(child);
        return frame;
    }

    @Test
    public void namedChildShowsAtTheEventSecond() throws Exception {
        FrameWidget badge = new FrameWidget(RuntimeEnvironment.getApplication());
        FrameWidget frame = frameWith(2, "badge", badge);

        frame.dispatchTimedEvents(1000, 15000);
        assertEquals(View.GONE, badge.getView().getVisibility());
        frame.dispatchTimedEvents(2000, 15000);
        assertEquals(View.VISIBLE, badge.getView().getVisibility());
    }

    @Test
    public void eventPastTheVideoShowsAtItsEnd() throws Exception {
        FrameWidget badge = new FrameWidget(RuntimeEnvironment.getApplication());
        FrameWidget frame = frameWith(8, "badge", badge);

        frame.dispatchTimedEvents(8000, 5000);
        assertEquals(View.GONE, badge.getView().getVisibility());
        frame.dispatchTimedEvents(5000, 5000);
        assertEquals(View.VISIBLE, badge.getView().getVisibility());
    }
}
