/*
 * Routes the events of one BaseView to ActionBase handlers looked up by name in a map that parse
 * builds. Click, show and hide each run the handler stored under their own decoded name, while
 * touch events go first to a ClickAction and, if not consumed, to a SwipeTouchHandler. Before
 * running, each handler receives this dispatcher through setHandler, so it can call back into
 * handleEvent, which turns each ActionConfig into a Trigger for the component and fires it.
 */
package com.bytedance.adsdk.ugeno.event;

import android.text.TextUtils;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.touch.ActionBase;
import com.bytedance.adsdk.ugeno.touch.ClickAction;
import com.bytedance.adsdk.ugeno.touch.SwipeTouchHandler;
import com.bytedance.adsdk.ugeno.trigger.Trigger;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TouchEventDispatcher implements EventHandler {

    private Map<String, ActionBase> actions;
    private BaseView component;

    /**
     * Holds the last ClickAction touch result and is reassigned only when a ClickAction is found
     * under its name.
     */
    private boolean handled;

    public TouchEventDispatcher(BaseView component, Map<String, ActionBase> actions) {
        this.component = component;
        this.actions = actions;
    }

    public void onClick() {
        ActionBase action = this.findAction(decrypt_string.decrypt(new int[]{36658, 65, 90, 83, 89, 87}));
        if (action != null) {
            action.setHandler(this);
            action.execute();
        }
    }

    public void onShow() {
        ActionBase action = this.findAction(decrypt_string.decrypt(new int[]{47154, 70, 69, 91, 65, 70}));
        if (action != null) {
            action.setHandler(this);
            action.execute();
        }
    }

    public void onHide() {
        ActionBase action = this.findAction(decrypt_string.decrypt(new int[]{51737, 106, 113, 120, 114, 124}));
        if (action != null) {
            action.setHandler(this);
            action.execute();
        }
    }

    /**
     * Touch goes to the click handler first; if that consumes it, the swipe handler never sees the
     * event, otherwise the swipe handler's own result is returned.
     */
    public boolean onTouchEvent(MotionEvent event) {
        ActionBase action = this.findAction(decrypt_string.decrypt(new int[]{38477, 57, 44, 61}));
        // instanceof is false for null too, so a missing entry and an entry of another type are
        // both skipped.
        if (action instanceof ClickAction) {
            action.setHandler(this);
            handled = action.onTouchEvent(event);
        }

        if (handled) {
            return true;
        }

        action = this.findAction(decrypt_string.decrypt(new int[]{54004, 135, 152, 157, 144, 145}));
        if (action instanceof SwipeTouchHandler) {
            action.setHandler(this);
            return action.onTouchEvent(event);
        }

        return handled;
    }

    private void dispatchActions(String eventName, List<ListenerConfig.ActionConfig> items) {
        if (items == null || items.isEmpty()) return;

        for (ListenerConfig.ActionConfig config : items) {
            if (config == null) continue;

            // The factory may return null for a config it cannot map; such entries are skipped and
            // the rest fire in list order.
            Trigger trigger = Trigger.TriggerFactory.create(component, eventName, config);
            if (trigger != null)
                trigger.trigger();
        }
    }

    /**
     * Returns null for a null or empty map and for an empty name, so callers only need a null
     * check.
     */
    private ActionBase findAction(String eventName) {
        if (actions == null || actions.isEmpty()) return null;

        if (TextUtils.isEmpty(eventName)) return null;

        return this.actions.get(eventName);
    }

    @Override
    public void handleEvent(BaseView view, String eventName, List<ListenerConfig.ActionConfig> items) {
        this.dispatchActions(eventName, items);
    }

    /**
     * Each JSON object in the array becomes an ActionBase built with the view's Context and
     * dynamic data; non-object elements and failed creations are skipped, and a later action with
     * the same name replaces an earlier one. Null comes back for a null component, an empty
     * string, an empty array or malformed JSON, while an array with no usable entries still gives
     * a dispatcher with an empty map.
     */
    public static TouchEventDispatcher parse(BaseView component, String jsonStr) {
        if (component == null || TextUtils.isEmpty(jsonStr)) return null;

        try {
            JSONArray array = new JSONArray(jsonStr);
            if (array.length() <= 0) return null;

            Map<String, ActionBase> actions = new HashMap<>();
            JSONObject obj;
            ActionBase action;
            for (int i = 0; i < array.length(); i++) {
                obj = array.optJSONObject(i);
                if (obj == null) continue;

                action = ActionBase.ActionFactory.create(component.getView().getContext(), component, obj, component.getDynamicData());
                if (action != null) {
                    actions.put(action.getName(), action);
                }
            }

            return new TouchEventDispatcher(component, actions);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }
}
