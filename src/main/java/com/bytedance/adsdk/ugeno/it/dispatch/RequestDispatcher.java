/*
 * Wraps a chained ActionListener so that, when enabled and given a config and a high enough
 * version, an action first runs a remote request and only afterwards reaches the chained listener.
 * The response is matched against a RuleGroup built from the config to rebuild the TreeNode with
 * optional next and parent nodes. The rebuilt node is forwarded by a per-request DeferredCallback
 * when the response executes it. On request failure the original node goes through unchanged, and
 * handleAction always passes straight to next.
 */
package com.bytedance.adsdk.ugeno.it.dispatch;

import android.util.Log;

import com.bytedance.adsdk.ugeno.container.BaseView;
import com.bytedance.adsdk.ugeno.event.ListenerConfig;
import com.bytedance.adsdk.ugeno.element.ActionListener;
import com.bytedance.adsdk.ugeno.element.TreeNode;
import com.bytedance.sdk.component.dynamic.callback.RequestListener;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.dynamic.request.RequestTask;
import com.bytedance.sdk.component.rule.RuleConfig;
import com.bytedance.sdk.component.rule.RuleGroup;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps another ActionListener. When isVersionSupported passes, it sends its own request and
 * forwards later through a DeferredCallback made for that request. Otherwise calls go straight to
 * next.
 */
public class RequestDispatcher implements ActionListener {

    private ActionListener next;

    private JSONObject config;

    private String version;

    /**
     * enabled defaults to true, so only setEnabled(false) turns the request path off; finished
     * defaults to false.
     */
    private boolean enabled = true;

    private boolean finished = false;

    public RequestDispatcher(ActionListener next) {
        this.next = next;
    }

    public void setConfig(JSONObject config) {
        this.config = config;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isVersionSupported() {
        // compareTo is a character-by-character String comparison, not a numeric one: for instance
        // "10" sorts before "9", so a version string passes only if it sorts at or after the
        // decoded minimum.
        return enabled && version != null && decrypt_string.decrypt(new int[]{34127, 124}).compareTo(version) <= 0 && config != null;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    @Override
    public void onAction(TreeNode data, ActionListener.RequestParams params, ActionListener.RequestCallback callback) {
        if (!isVersionSupported()) {
            forwardRequest(data, params, callback);
            return;
        }

        sendRequest(data, params, callback);
    }

    @Override
    public void handleAction(BaseView view, String eventName, ListenerConfig.ActionConfig config) {
        if (next == null) return;

        next.handleAction(view, eventName, config);
        // The log line runs only after next has handled the action, and not at all when next is
        // null.
        Log.d(decrypt_string.decrypt(new int[]{61801, 60, 46, 12, 7, 44, 31, 12, 7, 29}), decrypt_string.decrypt(new int[]{8, 103, 102, 93, 79, 109, 102, 77, 126, 109, 102, 124, 50, 40}));
    }

    private void forwardRequest(TreeNode data, ActionListener.RequestParams params, ActionListener.RequestCallback callback) {
        if (next == null) return;

        next.onAction(data, params, callback);
    }

    private void sendRequest(TreeNode data, ActionListener.RequestParams params, ActionListener.RequestCallback callback) {
        // Each call gets its own DeferredCallback, so every request's values reach forwardRequest.
        final DeferredCallback pending = new DeferredCallback();
        pending.setData(data);
        pending.setParams(params);
        pending.setCallback(callback);

        // data must be non-null here; the request target string is read from its JSON under a
        // decoded key, and optString gives an empty string when that key is absent.
        JSONObject json = data.getJson();
        if (json == null) return;

        new RequestTask.RequestBuilder(json.optString(decrypt_string.decrypt(new int[]{2443, 255, 242, 251, 238})))
                .setConfig(config)
                .setListener(new RequestListener() {
                    @Override
                    public void onSuccess(ComponentRequest result) {
                        onResponse(result, pending);
                    }

                    @Override
                    public void onFailure(RequestTask request) {
                        // On failure the original data, params and callback are forwarded
                        // unchanged, so next runs as if no request had been made.
                        pending.onExecute();
                    }
                })
                .build()
                .execute();
    }

    /**
     * Swaps the pending node for the processed one and registers the pending callback on the
     * result; forwarding to next happens later, when the result calls onExecute. Once finished is
     * set, responses are ignored and no callback is registered.
     */
    private void onResponse(ComponentRequest result, DeferredCallback top) {

        if (finished) {
            return;
        }

        top.setData(processResponse(top.data, result));
        result.setCallback(top);
    }

    /**
     * Builds a new node with the input's index and component, whose JSON comes from the request's
     * RuleConfig; the first primary match becomes its next node and the first secondary match its
     * parent. With primary matches [A, B], only A is used. The input is returned unchanged when
     * data or result is null or data has no component.
     */
    protected TreeNode processResponse(TreeNode data, ComponentRequest result) {
        if (data == null || result == null) return data;

        TreeNode retVal = new TreeNode();
        BaseView view = data.getComponent();
        if (view == null) {
            return data;
        }
        retVal.setIndex(data.getIndex());
        RuleConfig requestConfig = result.getConfig();
        JSONObject moduleParams = buildParams(view, retVal, requestConfig);
        // The group is built from the config field; the local config variables in the branches
        // below shadow that field.
        RuleGroup group = new RuleGroup(config);
        List<RuleConfig> list = group.matchPrimaryRules(requestConfig, view.getDynamicData(), new HashMap<String, Object>());

        retVal.setJson(moduleParams);

        if (!list.isEmpty()) {
            RuleConfig config = list.get(0);
            // A null first primary match returns at once, so secondary rules are not consulted in
            // that case.
            if (config == null) {
                return retVal;
            }

            TreeNode next = new TreeNode();
            next.setJson(buildParams(view, next, config));
            next.setComponent(view);
            retVal.setNext(next);
        }

        list = group.matchSecondaryRules(requestConfig, view.getDynamicData(), new HashMap<String, Object>());
        if (!list.isEmpty()) {
            RuleConfig config = list.get(0);
            if (config == null) {
                return retVal;
            }

            TreeNode parent = new TreeNode();
            parent.setJson(buildParams(view, parent, config));
            parent.setComponent(view);
            retVal.setParent(parent);
        }
        return retVal;
    }

    /**
     * Puts the rule's name under a decoded key, then copies every extra, so an extra with the same
     * key overwrites the name. It also sets the node's component as a side effect, except for a
     * null config, which returns an empty object untouched.
     */
    private JSONObject buildParams(BaseView view, TreeNode retVal, RuleConfig config) {
        try {
            JSONObject params = new JSONObject();
            if (config == null) return params;

            Map<String, String> m = config.getExtras();
            String s = config.getName();
            retVal.setComponent(view);
            params.put(decrypt_string.decrypt(new int[]{64127, 11, 6, 15, 26}), s);

            if (m != null && !m.isEmpty()) {
                for (Map.Entry<String, String> e : m.entrySet()) {
                    params.put(e.getKey(), e.getValue());
                }
            }

            return params;
        } catch (JSONException e) {
            // an empty object is returned below
        }

        return new JSONObject();
    }

    /**
     * Non-static inner class, so onExecute reaches the enclosing forwardRequest and its next
     * listener. Each instance holds one request's node, params and callback, so concurrent
     * requests keep separate state.
     */
    class DeferredCallback implements com.bytedance.sdk.component.util.callback.RequestCallback {

        ActionListener.RequestCallback callback;

        private TreeNode data;

        private ActionListener.RequestParams params;

        public void setData(TreeNode data) {
            this.data = data;
        }

        public void setParams(ActionListener.RequestParams params) {
            this.params = params;
        }

        public void setCallback(ActionListener.RequestCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onExecute() {
            forwardRequest(data, params, callback);
        }
    }
}
