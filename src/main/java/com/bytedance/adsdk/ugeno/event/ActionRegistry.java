/*
 * Supplies factories for three touch-related action kinds, each an ActionBuilder keyed by a
 * decoded name whose create method builds a handler bound to the given Context. Each call to
 * getActions builds a new list and new builders, so callers never share builder instances across
 * calls.
 */
package com.bytedance.adsdk.ugeno.event;

import android.content.Context;

import com.bytedance.adsdk.ugeno.touch.ActionBase;
import com.bytedance.adsdk.ugeno.touch.ClickAction;
import com.bytedance.adsdk.ugeno.touch.PeriodicEvent;
import com.bytedance.adsdk.ugeno.touch.SwipeTouchHandler;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.List;

public class ActionRegistry implements ActionProvider {
    @Override
    public List<ActionBuilder> getActions() {
        List<ActionBuilder> list = new ArrayList<>();
        // Each anonymous builder returns a new handler on every create call, so two callers never
        // share one handler instance.
        list.add(new ActionBuilder(decrypt_string.decrypt(new int[]{23362, 49, 46, 43, 38, 39})) {
            @Override
            public ActionBase create(Context context) {
                return new SwipeTouchHandler(context);
            }
        });

        list.add(new ActionBuilder(decrypt_string.decrypt(new int[]{38860, 184, 173, 188})) {
            @Override
            public ActionBase create(Context context) {
                return new ClickAction(context);
            }
        });

        list.add(new ActionBuilder(decrypt_string.decrypt(new int[]{18352, 196, 217, 221, 213, 194})) {
            @Override
            public ActionBase create(Context context) {
                return new PeriodicEvent(context);
            }
        });

        return list;
    }
}
