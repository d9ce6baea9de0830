package com.bytedance.adsdk.ugeno.touch;

import android.content.Context;
import android.view.MotionEvent;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ActionBuilder;
import com.bytedance.adsdk.ugeno.event.ActionRegistry;
import com.bytedance.adsdk.ugeno.event.EventHandler;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;

import java.util.Map;

import org.json.JSONObject;

/**
 * One event of a widget (a click, a swipe, a timer) bound to its listener config. When the event
 * happens the action hands the config's trigger actions to its handler.
 */
public abstract class ActionBase {
    protected Context context;
    /** The widget the event belongs to. */
    protected BaseView view;
    /** The event's name, as the handler receives it. */
    protected String parentView;
    protected ListenerConfig attributes;
    /** The event's own parameters. */
    protected Map<String, String> params;
    protected EventHandler actionHandler;
    private String name;

    public ActionBase(Context context) {
        this.context = context;
    }

    public String getName() {
        return name;
    }

    public void setHandler(EventHandler handler) {
        this.actionHandler = handler;
    }

    /** Runs the event; a touch event comes as the first parameter. */
    public abstract boolean execute(Object... params);

    public boolean onTouchEvent(MotionEvent event) {
        return execute(event);
    }

    public static class ActionFactory {
        /**
         * The action named by the config's primary action, bound to the widget; null when the
         * config has no trigger list or names no known action.
         */
        public static ActionBase create(Context context, BaseView view, JSONObject config, JSONObject dynamicData) {
            ListenerConfig listenerConfig = ListenerConfig.parse(config, dynamicData);
            if (listenerConfig == null || listenerConfig.getAction() == null) {
                return null;
            }
            String name = listenerConfig.getAction().getName();
            for (ActionBuilder builder : new ActionRegistry().getActions()) {
                if (builder.getName().equals(name)) {
                    ActionBase action = builder.create(context);
                    action.name = name;
                    action.view = view;
                    action.parentView = name;
                    action.attributes = listenerConfig;
                    action.params = listenerConfig.getAction().getParams();
                    return action;
                }
            }
            return null;
        }
    }
}
