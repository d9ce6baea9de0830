/*
 * Configures a mode-2 TriggerMonitor, built with the SDK settings, from the view's data, and
 * forwards each mode-2 trigger to the inherited action handler for this view. execute does all the
 * setup: it registers this object as the view's lifecycle callback, copies up to four entries from
 * the data map into the monitor's secondary settings, and attaches the forwarding listener. Resume
 * starts the monitor only when the view is shown, and pause or a hide stops it. Resume attaches no
 * listener, so the one set in execute is the only one this class gives the monitor.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render;

import android.content.Context;

import com.bytedance.adsdk.ugeno.element.Lifecycle;
import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.element.ViewEvent;
import com.bytedance.adsdk.ugeno.touch.ActionBase;
import com.bytedance.sdk.component.utils.TriggerMonitor;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

public class ProgressRenderer extends ActionBase implements Lifecycle {

    /**
     * Built in the constructor and rebuilt by execute if null; one instance is shared by execute
     * and the lifecycle callbacks.
     */
    private TriggerMonitor renderer;

    public ProgressRenderer(Context context) {
        super(context);

        this.renderer = new TriggerMonitor(context, 2, SdkManager.getInstance().getSettings());
    }

    @Override
    public boolean execute(Object... args) {
        view.setCallback(this);

        if (this.renderer == null) {
            this.renderer = new TriggerMonitor(this.context, 2, SdkManager.getInstance().getSettings());
        }

        RenderRequest request = view.getDataSource();
        if (request != null) {
            Map<String, Object> data = request.getData();
            if (data != null) {
                Object progressColor = data.get(decrypt_string.decrypt(new int[]{49698, 80, 77, 86, 67, 86, 75, 77, 76, 125, 67, 76, 69, 78, 71}));
                // Only boxed Integer values pass: an Integer 5 under the first key becomes the
                // value 5.0f, and under the second key the level 5, while a Long or Double is
                // skipped without error.
                if (progressColor instanceof Integer) {
                    this.renderer.setSecondaryValue(((Integer)progressColor).floatValue());
                }

                Object secondaryProgressColor = data.get(decrypt_string.decrypt(new int[]{38452, 87, 85, 88, 87, 65, 88, 85, 64, 93, 91, 90, 107, 89, 81, 64, 92, 91, 80, 107, 64, 67, 93, 71, 64}));
                if (secondaryProgressColor instanceof Integer) {
                    this.renderer.setSecondaryLevel(((Integer)secondaryProgressColor).intValue());
                }

                Object progressRect = data.get(decrypt_string.decrypt(new int[]{54430, 234, 233, 247, 237, 234, 193, 253, 241, 240, 248, 247, 249}));
                // The two JSONObject entries go to separate setters, config and extra config; a
                // value of any other type, such as a JSON string, is ignored.
                if (progressRect instanceof JSONObject) {
                    this.renderer.setSecondaryConfig((JSONObject) progressRect);
                }

                Object secondaryProgressRect = data.get(decrypt_string.decrypt(new int[]{63328, 20, 23, 9, 19, 20, 63, 9, 14, 20, 5, 18, 1, 3, 20, 63, 3, 15, 14, 6}));
                if (secondaryProgressRect instanceof JSONObject) {
                    this.renderer.setSecondaryExtraConfig((JSONObject) secondaryProgressRect);
                }
            }

            // The listener is attached inside the data-source check, so with no data source this
            // class gives the monitor no listener; with a data source but no data map it is still
            // attached.
            this.renderer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTriggered(int event) {
                    // Only triggers of this renderer's mode are forwarded
                    if (actionHandler != null && event == 2) {
                        actionHandler.handleEvent(view, parentView, attributes.getItems());
                    }
                }
            });
        }
        return false;
    }

    @Override
    public void onResume() {
        // A view resumed while hidden is not started until onVisibilityChanged(true).
        if (this.renderer != null && view.getView().isShown()) {
            this.renderer.start();
        }
    }

    @Override
    public void onPause() {
        if (this.renderer != null) {
            this.renderer.stop();
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // Visibility changes start or stop the monitor without the isShown check that onResume
        // makes.
        if (this.renderer != null) {
            if (visible) {
                this.renderer.start();
            } else {
                this.renderer.stop();
            }
        }
    }

    @Override
    public void onMeasure() {

    }

    @Override
    public void onLayout() {

    }

    @Override
    public void onViewEvent(ViewEvent event) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onAttach() {

    }

    @Override
    public void onDetach() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
