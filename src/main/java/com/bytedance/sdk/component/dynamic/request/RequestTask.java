package com.bytedance.sdk.component.dynamic.request;

import com.bytedance.sdk.component.dynamic.callback.RequestListener;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.rule.RuleConfig;
import com.bytedance.sdk.component.rule.RuleGroup;

import java.util.HashMap;

import org.json.JSONObject;

/** Makes and runs the rule-matched request that a rule group config names. */
public class RequestTask {
    private final String name;
    private final JSONObject config;
    private final RequestListener listener;

    private RequestTask(RequestBuilder builder) {
        this.name = builder.name;
        this.config = builder.config;
        this.listener = builder.listener;
    }

    /**
     * Finds the named rule in the config's rule group and hands the request made from it to the
     * listener before running it; without config or rule the listener hears of the failure.
     */
    public void execute() {
        RuleConfig rule = null;
        if (config != null && config.length() > 0) {
            rule = new RuleGroup(config).getRule(name);
        }
        if (rule == null) {
            if (listener != null) {
                listener.onFailure(this);
            }
            return;
        }
        ComponentRequest request = new ComponentRequest(rule, new JSONObject(), new HashMap<String, Object>());
        if (listener != null) {
            listener.onSuccess(request);
        }
        request.execute();
    }

    public static class RequestBuilder {
        private final String name;
        private JSONObject config;
        private RequestListener listener;

        public RequestBuilder(String name) {
            this.name = name;
        }

        public RequestBuilder setConfig(JSONObject config) {
            this.config = config;
            return this;
        }

        public RequestBuilder setListener(RequestListener listener) {
            this.listener = listener;
            return this;
        }

        public RequestTask build() {
            return new RequestTask(this);
        }
    }
}
