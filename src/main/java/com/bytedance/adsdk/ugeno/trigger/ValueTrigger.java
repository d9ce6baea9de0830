/*
 * Copies every action param onto a view as an attribute and re-renders that view. The view is its
 * own component when params name no target. Otherwise it is the child with that name, looked up
 * from component.findAncestor(component).
 */
package com.bytedance.adsdk.ugeno.trigger;

import android.text.TextUtils;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.common.decrypt_string;

public class ValueTrigger extends Trigger {

    public ValueTrigger(BaseView view, String id, ListenerConfig.ActionConfig config) {
        super(view, id, config);
    }

    @Override
    public void trigger() {
        if (props == null || props.size() <= 0) return;
        String target = props.get(decrypt_string.decrypt(new int[]{10404, 205, 192}));
        if (TextUtils.isEmpty(target)) {
            applyValues(component);
        } else {
            BaseView root = component.findAncestor(component);
            // A missing ancestor or child ends the call silently.
            if (root == null) return;
            BaseView targetView = root.findChildByName(target);
            applyValues(targetView);
        }
    }

    private void applyValues(BaseView target) {
        if (target == null) return;
        for (String key : props.keySet()) {
            // Empty keys and one reserved key are not applied.
            if (TextUtils.isEmpty(key) || TextUtils.equals(key, decrypt_string.decrypt(new int[]{62495, 118, 123}))) continue;
            target.setAttribute(key, props.get(key));
        }
        // render runs once, after all attributes are set.
        target.render();
    }
}
