package com.bytedance.adsdk.ugeno.trigger;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;

/** A trigger of one of the host's own actions: it is handed to the widget's action listener. */
public class SimpleTrigger extends Trigger {

    public SimpleTrigger(BaseView view, String triggerId, ListenerConfig.ActionConfig config) {
        super(view, triggerId, config);
    }

    @Override
    public void trigger() {
        if (component == null) {
            return;
        }
        ActionListener listener = component.getActionHandler();
        if (listener != null) {
            listener.handleAction(component, name, config);
        }
    }
}
