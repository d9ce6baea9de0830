/*
 * Watches for mode-1 triggers through a TriggerMonitor built with the SDK settings, and turns each
 * one into a call to the inherited action handler for this view. execute must run first: it
 * registers this object as the view's lifecycle callback and copies up to three entries from the
 * view's data into the monitor. After that, resume starts the monitor when the view is shown and
 * attaches the forwarding listener, while pause and hiding the view stop it.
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

public class DurationRenderer extends ActionBase implements Lifecycle {
    /**
     * Created in the constructor; execute rebuilds it with the same mode and settings if it has
     * become null.
     */
    private TriggerMonitor renderer;

    public DurationRenderer(Context context) {
        super(context);

        this.renderer = new TriggerMonitor(context, 1, SdkManager.getInstance().getSettings());
    }

    @Override
    public boolean execute(Object... args) {
        view.setCallback(this);

        if (this.renderer == null) {
            this.renderer = new TriggerMonitor(this.context, 1, SdkManager.getInstance().getSettings());
        }

        // With no data source or no data map, the monitor keeps the state it was built with, and
        // execute still returns false.
        RenderRequest request = view.getDataSource();
        if (request != null) {
            Map<String, Object> data = request.getData();
            if (data != null) {
                Object durationColor = data.get(decrypt_string.decrypt(new int[]{13457, 226, 249, 240, 250, 244, 206, 231, 240, 253, 228, 244}));
                // The instanceof checks accept only boxed Integer values, so a number stored as
                // Long or Double is skipped; an Integer 3 is passed on as 3.0f.
                if (durationColor instanceof Integer) {
                    this.renderer.setPrimaryValue(((Integer) durationColor).floatValue());
                }

                Object totalColor = data.get(decrypt_string.decrypt(new int[]{33348, 39, 37, 40, 39, 49, 40, 37, 48, 45, 43, 42, 27, 41, 33, 48, 44, 43, 32}));
                if (totalColor instanceof Integer) {
                    this.renderer.setPrimaryLevel(((Integer)totalColor).intValue());
                }

                Object rect = data.get(decrypt_string.decrypt(new int[]{30336, 243, 232, 225, 235, 229, 223, 233, 238, 244, 229, 242, 225, 227, 244, 223, 227, 239, 238, 230}));
                if (rect instanceof JSONObject) {
                    this.renderer.setPrimaryConfig((JSONObject) rect);
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        // The listener is attached here, not in execute. Each resume sets the listener again,
        // and the monitor is started here only when the view is shown.
        if (this.renderer != null) {
            // A view that is resumed while hidden is not started here; it waits for
            // onVisibilityChanged(true).
            if (view.getView().isShown()) {
                this.renderer.start();
            }

            this.renderer.setListener(new TriggerMonitor.Listener() {
                @Override
                public void onTriggered(int event) {
                    // Only triggers of this renderer's mode are forwarded
                    if (actionHandler != null && event == 1) {
                        actionHandler.handleEvent(view, parentView, attributes.getItems());
                    }
                }
            });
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
