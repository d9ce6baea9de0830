/*
 * Turns a template source and ad data into a live view inside a container. load takes the template
 * JSON from the cache, keyed by etag and md5, or requests it over the network. renderTemplate then
 * builds the view tree on the main thread, binds the ad data, and adds the result to the container
 * at its fixed size. The renderer also serves as the tree's action listener and touch listener:
 * touches fill one CacheState, which is handed along with clicks. Callbacks, extras and the
 * interaction listener should be set before load. The download listener and release depend on
 * dataJson, which exists only after renderTemplate.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.RenderRequest;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.adsdk.ugeno.element.ViewBuilder;
import com.bytedance.adsdk.ugeno.element.WidgetTouchListener;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.device.AdActionLauncher;
import com.bytedance.sdk.openadsdk.core.device.DeviceReporter;
import com.bytedance.sdk.openadsdk.core.interaction.NativeInteractionView;
import com.bytedance.sdk.openadsdk.core.net2.AdRequests;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.CacheState;
import com.bytedance.sdk.openadsdk.core.ugeno.UgenoCache;
import com.bytedance.sdk.openadsdk.core.ugeno.callback.RenderCallback;
import com.bytedance.sdk.openadsdk.core.ugeno.model.TemplateSource;
import com.bytedance.sdk.openadsdk.core.ugeno.webview.PageWebView;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class UgenoRenderer implements ActionListener, WidgetTouchListener {

    /**
     * Null until renderTemplate runs. setDownloadListener and release pass this value along as it
     * is.
     */
    private JSONObject dataJson;
    private BaseView renderedView;
    private TemplateSource templateSource;
    private AdModel adData;

    private NativeInteractionView interactionListener;
    /**
     * One shared record that every touch overwrites, so a click reports the latest gesture.
     */
    private CacheState touchInfo = new CacheState();

    private Map<String, Object> extraData;

    private Context context;
    private ViewGroup container;
    private RenderCallback renderCallback;

    public UgenoRenderer(Context context, ViewGroup container, TemplateSource templateSource, AdModel adData) {
        this.context = context;
        this.container = container;
        this.templateSource = templateSource;
        this.adData = adData;
    }

    public void setRenderCallback(RenderCallback renderCallback) {
        this.renderCallback = renderCallback;
    }

    public void setDownloadListener(DownloadListener listener) {
        PageWebView.setDownloadListener(this.dataJson, listener);
    }

    public void load() {
        if (templateSource == null) {
            if (renderCallback != null) {
                // Failure code -1 is used for a missing source, a failed request, and a view that
                // could not be built alike.
                renderCallback.onRenderFail(-1);
            }
            return;
        }
        String key = templateSource.getEtag();
        String version = templateSource.getMd5();
        JSONObject cached = UgenoCache.getInstance().getTemplate(key, version);
        if (cached == null) {
            AdRequests.requestWithConfig(templateSource, new AdRequests.JsonCallback() {
                @Override
                public void onSuccess(JSONObject json) {
                    renderTemplate(json);
                }

                @Override
                public void onFailure() {
                    if (renderCallback != null) {
                        renderCallback.onRenderFail(-1);
                    }
                }
            });
        } else {
            renderTemplate(cached);
        }
    }

    public void renderTemplate(JSONObject json) {
        final ViewBuilder builder = new ViewBuilder(this.context);
        // The ad data is converted and stored before the post, so dataJson is available before the
        // view exists.
        final JSONObject data = dataJson = adData.toJson();
        RenderRequest request = new RenderRequest();
        request.setContext(this.context);
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> extras = this.extraData;
        // The extras go in under a decoded key even when setExtraData was never called, in which
        // case the value is null.
        map.put(decrypt_string.decrypt(new int[]{3821, 134, 136, 148, 178, 159, 136, 154, 140, 159, 137, 178, 157, 140, 138, 136}), extras);
        request.setExtras(map);
        builder.setTemplateSource(decrypt_string.decrypt(new int[]{46176, 18, 5, 23, 1, 18, 4, 63, 16, 1, 7, 5}), request);
        builder.setRenderState((ActionListener) this);
        final JSONObject templateJson = json;
        // Building the view and adding it to the container are posted to the main-thread handler,
        // so they run there whatever thread calls this method, including the request callback.
        MainThreadExecutor.getHandler().post(new Runnable() {
            @Override
            public void run() {
                renderedView = builder.createView(templateJson);
                if (renderedView == null) {
                    if (renderCallback != null) {
                        renderCallback.onRenderFail(-1);
                    }
                    return;
                }
                // Data is bound only after a non-null tree exists. A null tree reports failure and
                // adds nothing to the container.
                builder.refreshData(data);
                container.addView(renderedView.getView(), new FrameLayout.LayoutParams(renderedView.getFixedWidth(), renderedView.getFixedHeight()));
                if (renderCallback != null) {
                    renderCallback.onRenderSuccess(renderedView.getView());
                }
            }
        });
    }

    @Override
    public void onAction(TreeNode treeNode, ActionListener.RequestParams requestParams, ActionListener.RequestCallback requestCallback) {
        if (treeNode == null) {
            return;
        }
        // Only nodes with index 1 are acted on. Other indexes are ignored.
        if (treeNode.getIndex() == 1) {
            handleAction(treeNode, treeNode.getJson());
        }
    }

    private void handleAction(TreeNode treeNode, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // The decoded type field picks one of two branches. The first sends a click with the
        // recorded touch state to the interaction listener. The second reports the action and
        // opens the delegate. An empty or unknown type does nothing.
        String value = jsonObject.optString(decrypt_string.decrypt(new int[]{28669, 137, 132, 141, 152}));
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (!value.equals(decrypt_string.decrypt(new int[]{13364, 87, 88, 93, 87, 95, 113, 66, 81, 90, 64}))) {
            if (value.equals(decrypt_string.decrypt(new int[]{12361, 38, 57, 44, 39, 25, 38, 37, 32, 42, 48}))) {
                AdActionLauncher.reportAndOpenDelegate(this.context, this.adData);
            }
        } else {
            NativeInteractionView interactionListener = this.interactionListener;
            if (interactionListener != null) {
                interactionListener.onClick(treeNode.getComponent().getView(), touchInfo);
            }
        }
    }

    public void setInteractionListener(NativeInteractionView interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public void onTouch(BaseView baseView, MotionEvent motionEvent) {
        // The masked actions are the standard MotionEvent codes: 0 is DOWN, 1 is UP and 2 is MOVE.
        // DOWN records the position as whole pixels and as raw floats, stores the time, marks the
        // record touched, and reports the event. UP stores the final raw position and time. MOVE
        // updates the up coordinates, so the last move stands in until UP arrives. For any other
        // action, only the device, tool and source fields are refreshed.
        touchInfo.setDeviceId(motionEvent.getDeviceId());
        touchInfo.setToolType(motionEvent.getToolType(0));
        touchInfo.setSource(motionEvent.getSource());
        int actionMasked = motionEvent.getActionMasked();
        if (actionMasked != 0) {
            if (actionMasked != 1) {
                if (actionMasked == 2) {
                    touchInfo.setUpRawX(motionEvent.getRawX());
                    touchInfo.setUpRawY(motionEvent.getRawY());
                    return;
                }
                return;
            }
            touchInfo.setUpRawX(motionEvent.getRawX());
            touchInfo.setUpRawY(motionEvent.getRawY());
            touchInfo.setUpTime(System.currentTimeMillis());
            return;
        }
        touchInfo.setDownX((int) motionEvent.getRawX());
        touchInfo.setDownY((int) motionEvent.getRawY());
        touchInfo.setDownRawX(motionEvent.getRawX());
        touchInfo.setDownRawY(motionEvent.getRawY());
        touchInfo.setDownTime(System.currentTimeMillis());
        touchInfo.setToolType(motionEvent.getToolType(0));
        touchInfo.setDeviceId(motionEvent.getDeviceId());
        touchInfo.setSource(motionEvent.getSource());
        touchInfo.setTouched(true);
        DeviceReporter.reportTouch(motionEvent);
    }

    /**
     * Config-driven actions from the widget tree are accepted and ignored. Only onAction's index-1
     * path does anything.
     */
    @Override
    public void handleAction(BaseView baseView, String str, ListenerConfig.ActionConfig actionConfig) {
    }

    public void setExtraData(Map<String, Object> map) {
        this.extraData = map;
    }

    public void release() {
        // Uses the same dataJson key as setDownloadListener, so releasing before renderTemplate
        // passes null.
        PageWebView.release(this.dataJson);
    }
}
