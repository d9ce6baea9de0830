package com.bytedance.adsdk.ugeno.element;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;

/** Receives a widget's actions: the event nodes a template attaches to its widgets, and named trigger actions. */
public interface ActionListener {
    /** An event node fired; params and callback are the widget that fired it. */
    void onAction(TreeNode node, RequestParams params, RequestCallback callback);

    /** A trigger action named by a widget's event listener config. */
    void handleAction(BaseView view, String eventName, ListenerConfig.ActionConfig config);

    /** Takes the node that an action hands on, such as the next node of a chain. */
    interface RequestParams {
        void handleEvent(TreeNode node);
    }

    /** The widget an action reports back to. */
    interface RequestCallback {
    }
}
