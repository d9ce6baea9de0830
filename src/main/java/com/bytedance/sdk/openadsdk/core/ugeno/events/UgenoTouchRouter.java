/*
 * Builds a UGeno view tree from a JSON template on the main thread, binds data to it, and reports
 * the outcome to the ad session and to a RenderListener. dispatch checks the calling thread and
 * either builds at once or posts the work to the main-thread handler, so the listener may be
 * called after dispatch returns. Once a view exists, this router is registered as the builder's
 * bridge and render-state receiver. It then forwards index-1 action nodes to the ActionCallback
 * and each touch to the WidgetTouchListener; both are read when an event arrives, so a setter
 * called later affects later events.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.events;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.tracking.AdContext;
import com.bytedance.sdk.openadsdk.core.ugeno.list.RenderListener;
import com.common.decrypt_string;

import org.json.JSONObject;

public class UgenoTouchRouter implements ActionListener, WidgetTouchListener {
    private Context context;
    private AdContext adSession;

    private String slotId;
    private int slotType;

    /**
     * Holds the view from the most recent build; each dispatch replaces it, and a failed build
     * leaves it null.
     */
    private BaseView<View> targetView;

    private ActionCallback callback;
    private WidgetTouchListener touchListener;

    public UgenoTouchRouter(Context context, AdContext adSession, String slotId, int slotType) {
        this.context = context;
        this.adSession = adSession;

        this.slotId = slotId;
        this.slotType = slotType;
    }

    public void setCallback(ActionCallback callback) {
        this.callback = callback;
    }

    public void setTouchListener(WidgetTouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public void dispatch(JSONObject json, JSONObject data, RenderListener listener) {
        // Views are built on the main thread
        if (Looper.myLooper() == Looper.getMainLooper()) {
            bindAndNotify(json, data, listener);
        } else {
            MainThreadExecutor.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    bindAndNotify(json, data, listener);
                }
            });
        }
    }

    /**
     * Inside this method, callback is the RenderListener parameter, not the ActionCallback field.
     * A null view from createView reports code -1 to both receivers and returns before any
     * binding.
     */
    private void bindAndNotify(JSONObject json, JSONObject data, RenderListener callback) {
        ViewBuilder builder = new ViewBuilder(this.context);

        this.targetView = builder.createView(json);

        if (this.targetView == null) {
            if (this.adSession != null) {
                adSession.onRenderFail(-1, decrypt_string.decrypt(new int[]{60565, 224, 242, 240, 251, 250, 181, 231, 240, 251, 241, 240, 231, 181, 243, 244, 252, 249}));
            }

            if (callback != null) {
                callback.onFail(-1, decrypt_string.decrypt(new int[]{9235}));
            }
            return;
        }

        // The router is registered before refreshData so it is in place for whatever the data
        // refresh triggers; success with 0L is reported only after the data is bound.
        builder.setBridge(this);
        builder.setRenderState(this);

        builder.refreshData(data);

        if (this.adSession != null) {
            adSession.onRenderSuccess(0L);
        }

        if (callback != null) {
            callback.onSuccess(targetView);
        }
    }

    @Override
    public void onAction(final TreeNode node, RequestParams params, RequestCallback callback) {
        if (node == null) {
            return;
        }

        // Only nodes whose index is 1 reach the ActionCallback; any other index, like a null node,
        // ends here with nothing forwarded.
        if (node.getIndex() == 1) {
            if (this.callback != null) {
                this.callback.onResult(node);
            }
        }
    }

    @Override
    public void handleAction(BaseView v, String eventName, ListenerConfig.ActionConfig config) {

    }

    @Override
    public void onTouch(BaseView v, MotionEvent event) {
        // Touches are dropped while no listener is set.
        if (this.touchListener != null) {
            this.touchListener.onTouch(v, event);
        }
    }

    interface ActionCallback {
        void onResult(TreeNode node);
    }
}
