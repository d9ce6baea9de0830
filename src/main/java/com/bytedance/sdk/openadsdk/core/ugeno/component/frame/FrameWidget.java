/*
 * A frame-layout container widget that builds a UGFrameLayout linked back to itself and gives each
 * child FrameLayout params. It can also reveal children on a timeline: dispatchTimedEvents reads a
 * list of timed events from the widget's data entry 12 and makes a named child of the nearest
 * ancestor visible when the playback time reaches an event's time. The pause, resume, stop, reset,
 * destroy, corner-radius and content-description hooks do nothing here.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.component.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.container.GroupWidget;
import com.bytedance.adsdk.ugeno.widget.frame.UGFrameLayout;
import com.common.decrypt_string;

import org.json.JSONArray;
import org.json.JSONObject;

public class FrameWidget extends GroupWidget<UGFrameLayout> {

    public FrameWidget(Context context) {
        super(context);
    }

    @Override
    public UGFrameLayout createView() {
        return createFrameLayout();
    }

    /** The children's sizes and margins as frame params: a FrameLayout measures its children only with those. */
    @Override
    public MarginParams applyTransform() {
        return new MarginParams() {
            @Override
            public ViewGroup.LayoutParams toLayoutParams() {
                // Casting to MarginLayoutParams and using the FrameLayout copy constructor keeps
                // the width, height and margins the base params already set.
                return new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) super.toLayoutParams());
            }
        };
    }

    public UGFrameLayout createFrameLayout() {
        UGFrameLayout frameLayout = new UGFrameLayout(this.context);
        // Linking the view back to this widget lets the layout reach its widget from the view
        // side.
        frameLayout.setWidget(this);
        return frameLayout;
    }

    @Override
    public void render() {
        super.render();
    }

    public void updateContentDescription() {
    }

    /**
     * Every check must pass before any event is examined: data type 12 is present, its node and
     * JSON exist, and the event array is non-empty. Each event's time is read in seconds and
     * scaled to milliseconds, then capped at duration, and it fires only when currentTime equals
     * that value exactly. For example, a time of 3 gives 3000, and with a duration of 2500 it
     * becomes 2500. Matching events must also carry the expected decoded value under the decoded
     * key.
     */
    public void dispatchTimedEvents(long currentTime, long duration) {
        if (hasDataType(12)) {
            TreeNode treeNode = this.dataMap.get(12);
            if (treeNode == null) {
                return;
            }
            JSONObject json = treeNode.getJson();
            if (json == null) {
                return;
            }
            String eventKey = decrypt_string.decrypt(new int[]{52810, 62, 51, 58, 47});
            json.optString(eventKey);
            JSONArray events = json.optJSONArray(decrypt_string.decrypt(new int[]{29545, 8, 10, 29, 0, 6, 7, 26}));
            if (events == null || events.length() <= 0) {
                return;
            }
            for (int i = 0; i < events.length(); i++) {
                JSONObject event = events.optJSONObject(i);
                if (event != null) {
                    String eventValue = event.optString(eventKey);
                    int eventTime = event.optInt(decrypt_string.decrypt(new int[]{1236, 164, 166, 187, 179, 166, 177, 167, 167})) * 1000;
                    if (eventTime > duration) {
                        eventTime = (int) duration;
                    }
                    if (currentTime == eventTime && TextUtils.equals(eventValue, decrypt_string.decrypt(new int[]{3158, 57, 56, 5, 62, 57, 33}))) {
                        // The named child is looked up from the ancestor rather than from this
                        // widget, so the target can sit anywhere under that ancestor.
                        BaseView ancestor = findAncestor(this);
                        String childName = event.optString(decrypt_string.decrypt(new int[]{20060, 50, 51, 56, 57, 21, 56}));
                        if (ancestor != null) {
                            ancestor.findChildByName(childName).setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    public void onPause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void reset() {
    }

    public void onDestroy() {
    }

    public void applyCornerRadii() {
    }
}
