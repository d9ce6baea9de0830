/*
 * Base for actions that a view runs when an event fires. The constructor copies the action
 * config's name, target and params into type, id and props before any subclass constructor body
 * runs, so subclasses can read props directly. TriggerFactory chooses the subclass from the
 * config's target. Members of SUPPORTED_TYPES get a SimpleTrigger, and two further values get
 * ValueTrigger or EventTrigger.
 */
package com.bytedance.adsdk.ugeno.trigger;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.common.decrypt_string;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;

public abstract class Trigger {

    protected String id;

    protected String type;

    protected String name;

    protected BaseView component;

    protected ListenerConfig.ActionConfig config;

    //Action parameters used to trigger the current implementation
    protected Map<String, String> props;

    /**
     * Twelve target values handled by SimpleTrigger; they are checked before the two special
     * values.
     */
    public static final HashSet<String> SUPPORTED_TYPES = new HashSet<>(Arrays.asList(
            decrypt_string.decrypt(new int[]{44669, 30, 18, 19, 11, 24, 15, 9})
            , decrypt_string.decrypt(new int[]{36308, 176, 189, 167, 184, 189, 191, 177})
            , decrypt_string.decrypt(new int[]{18665, 134, 153, 140, 135, 168, 153, 153, 185, 140, 155, 132, 128, 154, 154, 128, 134, 135})
            , decrypt_string.decrypt(new int[]{2755, 172, 179, 166, 173, 130, 179, 179, 147, 172, 175, 170, 160, 186})
            , decrypt_string.decrypt(new int[]{27488, 15, 16, 5, 14, 48, 18, 9, 22, 1, 3, 25})
            , decrypt_string.decrypt(new int[]{3033, 182, 169, 188, 183, 152, 169, 169, 159, 172, 183, 186, 173, 176, 182, 183})
            , decrypt_string.decrypt(new int[]{65362, 49, 62, 61, 33, 55})
            , decrypt_string.decrypt(new int[]{45179, 8, 16, 18, 11})
            , decrypt_string.decrypt(new int[]{2221, 219, 196, 201, 200, 194, 238, 194, 195, 217, 223, 194, 193})
            , decrypt_string.decrypt(new int[]{43700, 196, 213, 193, 199, 209, 226, 221, 208, 209, 219})
            , decrypt_string.decrypt(new int[]{44282, 136, 159, 137, 143, 151, 159, 172, 147, 158, 159, 149})
            , decrypt_string.decrypt(new int[]{29917, 176, 168, 169, 184, 139, 180, 185, 184, 178})));

    public Trigger(BaseView rootView, String triggerName, ListenerConfig.ActionConfig actionConfig) {
        this.component = rootView;
        this.config = actionConfig;
        this.name = triggerName;
        loadConfig();
    }

    private void loadConfig() {
        // With no config the fields stay null, and ValueTrigger and EventTrigger then do nothing
        // when triggered.
        if (config == null) return;
        this.type = config.getName();
        this.id = config.getTarget();
        this.props = config.getParams();
    }

    /**
     * Runs the action; props are already loaded by the time it is called.
     */
    public abstract void trigger();


    public static class TriggerFactory {
        public static Trigger create(BaseView view, String triggerId, ListenerConfig.ActionConfig config) {
            // Returns null for a null config or for a target that matches none of the known
            // values, so callers must check the result.
            if (config == null) return null;
            // The target, not the name, selects the subclass; it is also the value held in id.
            String action = config.getTarget();
            if (SUPPORTED_TYPES.contains(action)) {
                return new SimpleTrigger(view, triggerId, config);
            }
            Trigger trigger = null;
            if (action.equals(decrypt_string.decrypt(new int[]{323, 54, 51, 39, 34, 55, 38}))) {
                trigger = new ValueTrigger(view, triggerId, config);
            } else if (action.equals(decrypt_string.decrypt(new int[]{33521, 148, 156, 152, 133}))) {
                trigger = new EventTrigger(view, triggerId, config);
            }
            return trigger;
        }
    }
}
