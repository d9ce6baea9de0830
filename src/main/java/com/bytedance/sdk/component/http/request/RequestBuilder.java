package com.bytedance.sdk.component.http.request;

import com.bytedance.sdk.component.http.listener.RequestInitializer;
import com.bytedance.sdk.component.request.ComponentRequest;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A component request to a given URL with its JSON body and extras, set up by an initializer and then run. */
public class RequestBuilder {
    private final ComponentRequest request;

    private RequestBuilder(ComponentRequest request) {
        this.request = request;
    }

    public void execute() {
        request.execute();
    }

    public static class Builder {
        private final String url;
        private JSONObject body;
        private Map<String, Object> headers;
        private RequestInitializer initializer;

        public Builder(String url) {
            this.url = url;
        }

        public Builder setBody(JSONObject body) {
            this.body = body;
            return this;
        }

        public Builder setHeaders(Map<String, Object> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setInitializer(RequestInitializer initializer) {
            this.initializer = initializer;
            return this;
        }

        public RequestBuilder build() {
            ComponentRequest request = new ComponentRequest(new StringBuilder(url == null ? "" : url),
                    body != null ? body : new JSONObject(), headers != null ? headers : new HashMap<String, Object>());
            RequestBuilder built = new RequestBuilder(request);
            if (initializer != null) {
                initializer.initialize(request);
                initializer.onBuilt(built);
            }
            return built;
        }
    }
}
