/*
 * Builds and runs one request, either from a RuleConfig whose type string serves as the URL (mode
 * 1) or from a URL given directly (mode 2). execute() first resolves the URL into a host and a map
 * of query parameters, then either hands control to a set callback or submits the host and this
 * request to RequestExecutor. Two listener slots, primary and fallback, are each given the same
 * events in that order: their interceptors see the URL, params and extras while the request is
 * built, and their response handlers hear prepared, finished, success and failure. Listeners and
 * callback must be set before execute() to take part.
 */
package com.bytedance.sdk.component.request;

import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.adsdk.function.parser.ExpressionParser;
import com.bytedance.sdk.component.util.callback.RequestCallback;
import com.bytedance.sdk.component.util.callback.RequestInterceptorNode;
import com.bytedance.sdk.component.util.callback.RequestListenerNode;
import com.bytedance.sdk.component.util.callback.RequestStateListener;
import com.bytedance.sdk.component.util.callback.ResponseHandler;
import com.bytedance.sdk.component.util.executor.RequestExecutor;
import com.bytedance.sdk.component.rule.RuleConfig;
import com.bytedance.sdk.component.util.url.UrlQueryParser;
import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 组件请求
 */
public class ComponentRequest {

    /**
     * Source of the URL in mode 1. If it is null, resolveUrl returns at once, so host and
     * queryParams stay null.
     */
    private RuleConfig config;

    //请求类型，默认规则匹配
    private int mode = 1;
    //请求URL
    private String url;
    //请求参数
    private JSONObject params;
    //扩展参数
    private Map<String, Object> extras;
    //URL 查询参数
    private Map<String, Object> queryParams;
    //请求host
    private String host;

    /**
     * Label stored for callers. No method in this class reads it.
     */
    private String tag;

    /**
     * When set, execute() calls it and returns, so the executor is never reached and
     * notifySuccess/notifyFailure are not triggered from here.
     */
    private RequestCallback callback;
    /**
     * Slot for PrimaryListenerNode instances. The handlers in this slot are always called before
     * the fallback slot's.
     */
    private RequestListenerNode listener;
    private RequestListenerNode fallbackListener;

    /**
     * Rule-matched request: mode stays 1, and url and host remain null until execute() runs
     * resolveUrl.
     */
    public ComponentRequest(RuleConfig rule, JSONObject params, Map<String, Object> extras) {
        this.config = rule;
        this.params = params;
        this.extras = extras;
    }

    /**
     * Takes a snapshot of the builder's text, so later edits to the builder do not affect this
     * request. A null builder gives a null url. UrlQueryParser then catches the resulting
     * exception and returns an empty object, so queryParams ends up as an empty map.
     */
    public ComponentRequest(StringBuilder url, JSONObject params, Map<String, Object> extras) {
        this.mode = 2;
        this.url = url == null ? null : url.toString();
        this.params = params;
        this.extras = extras;
    }

    /** The request's URL as given (URL requests); null for a rule-matched one before it runs. */
    public String getUrl() {
        return url;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Map<String, Object> getQueryParams() {
        return queryParams;
    }

    public JSONObject getParams() {
        return params;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }


    public RequestListenerNode getListener() {
        return listener;
    }

    /**
     * Chooses the slot by runtime type. Any other node, including null, replaces the fallback
     * slot, and a second node of the same kind overwrites the first.
     */
    public void setListener(RequestListenerNode listenerNode) {
        if (listenerNode instanceof PrimaryListenerNode) {
            this.listener = listenerNode;
        } else {
            this.fallbackListener = listenerNode;
        }
    }

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    /**
     * Fills url (mode 1), host and queryParams. All later steps in execute() depend on these.
     */
    private void resolveUrl() {
        if (mode != 2) {
            //规则匹配
            if (config == null) {
                return;
            }
            // In mode 1 the rule's type string is used as the URL.
            url = config.getType();
        }

        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            // Uri.getHost yields null for URLs without an authority part. The emptiness check
            // below then leaves host null.
            host = uri.getHost();
        }

        if (!TextUtils.isEmpty(host)) {
            // Keeps only the text before the first separator, then cuts at a second marker. If
            // that marker is absent, the whole remaining string is kept.
            host = host.split(decrypt_string.decrypt(new int[]{45545, 198}))[0];
            int end = host.indexOf(decrypt_string.decrypt(new int[]{33421, 183}));
            if (end == -1) {
                end = host.length();
            }

            //提取的host
            host = host.substring(0, end);
        }

        // Runs even when no host was found, as long as a URL source exists.
        parseQuery(url);
    }

    /**
     * 从uri查询参数解析请求参数
     * url 请求链接url
     */
    private void parseQuery(String url) {
        // Interceptors receive the raw URL before any parsing, and may receive null.
        notifyUrlParsed(url);

        JSONObject queryJson = UrlQueryParser.parseQuery(url);
        if (queryJson == null) {
            return;
        }

        // Runs before the loop, so the params object given to the interceptors is the same one
        // later used to evaluate expression values.
        notifyParamsReady();

        Iterator<String> keys = queryJson.keys();
        // A new map on every parse. A URL without a query yields an empty map rather than null.
        queryParams = new HashMap<>();

        while (keys.hasNext()) {
            String key = keys.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            Object value = queryJson.opt(key);
            // Only string values can be expressions. Other values are stored as they are.
            if (value instanceof String) {
                value = decodeValue((String) value, params);
            }
            queryParams.put(key, value);
        }
    }

    /**
     * Returns the string unchanged unless it has both the expected prefix and suffix. In that case
     * it drops the first two characters and the last one, and evaluates the rest against
     * jsonObject. For example, a 10-character value evaluates characters 2 through 8. Any parse or
     * evaluation error keeps the raw string.
     */
    private static Object decodeValue(String value, JSONObject jsonObject) {
        Object result = value;
        if (TextUtils.isEmpty(value)) {
            return result;
        }

        // Without params there is nothing to evaluate against, so the raw string is kept.
        if (jsonObject == null) {
            return result;
        }

        try {
            if (!value.startsWith(decrypt_string.decrypt(new int[]{612, 64, 31}))) {
                return result;
            }
            if (!value.endsWith(decrypt_string.decrypt(new int[]{33359, 50}))) {
                return result;
            }
            //解析表达式并求值
            String formulaOriginal = value.substring(2, value.length() - 1);
            result = ExpressionParser.parse(formulaOriginal).evaluate(jsonObject);

        } catch (Throwable e) {
            // 求值失败时保留原值
        }

        return result;
    }

    //发起请求主体方法
    public void execute() {
        // Must come first: the interceptors and the executor rely on host and queryParams set
        // here.
        resolveUrl();

        // Runs after URL parsing and before dispatch, including when a callback takes over.
        notifyExtrasReady();

        if (callback != null) {
            //已设置回调时交由回调处理
            callback.onExecute();
            return;
        }

        // host may be null here. The executor's outcome is relayed to both listeners' handlers.
        RequestExecutor.getInstance().execute(host, this, new RequestStateListener() {
            @Override
            public void onSuccess() {
                notifySuccess();
            }

            @Override
            public void onFailure() {
                notifyFailure();
            }
        });
    }

    /**
     * 准备完成
     */
    public void notifyPrepared(Map<String, Object> extras) {
        // Called from outside this class. Primary handler first, then fallback. A listener without
        // a handler is skipped.
        if (listener != null) {
            ResponseHandler handler = listener.getResponseHandler();
            if (handler != null) {
                handler.onPrepared(this, extras);
            }
        }

        if (fallbackListener != null) {
            ResponseHandler handler = fallbackListener.getResponseHandler();
            if (handler != null) {
                handler.onPrepared(this, extras);
            }
        }
    }

    /**
     * 请求完成
     */
    public void notifyFinished(Map<String, Object> extras) {
        // Both the primary and the fallback handler receive the extras passed in.
        if (listener != null) {
            ResponseHandler handler = listener.getResponseHandler();
            if (handler != null) {
                handler.onFinished(this, extras);
            }
        }

        if (fallbackListener != null) {
            ResponseHandler handler = fallbackListener.getResponseHandler();
            if (handler != null) {
                handler.onFinished(this, extras);
            }
        }
    }

    /** The action failed: both listeners hear the failure. */
    public void notifyFailed(Map<String, Object> extras) {
        // The extras argument is not forwarded. Both handlers receive the same fixed message that
        // notifyFailure builds.
        notifyFailure();
    }

    /**
     * 请求成功
     */
    private void notifySuccess() {
        // Primary handler first, then fallback. Each handler receives only this request.
        if (listener != null) {
            ResponseHandler handler = listener.getResponseHandler();
            if (handler != null) {
                handler.onSuccess(this);
            }
        }

        if (fallbackListener != null) {
            ResponseHandler handler = fallbackListener.getResponseHandler();
            if (handler != null) {
                handler.onSuccess(this);
            }
        }
    }

    /**
     * 请求失败
     */
    private void notifyFailure() {
        // One fixed message is used for every failure, whatever the cause.
        String failMsg = decrypt_string.decrypt(new int[]{20670, 78573, 69566, 66337, 68590, 73269, 73288, 67983, 122267});
        if (listener != null) {
            ResponseHandler handler = listener.getResponseHandler();
            if (handler != null) {
                handler.onFailure(this, failMsg);
            }
        }

        if (fallbackListener != null) {
            ResponseHandler handler = fallbackListener.getResponseHandler();
            if (handler != null) {
                handler.onFailure(this, failMsg);
            }
        }
    }

    /**
     * 链接解析完成
     */
    private void notifyUrlParsed(String url) {
        // Each listener's interceptor, if present, gets the URL together with this request.
        if (listener != null) {
            RequestInterceptorNode node = listener.getInterceptor();
            if (node != null) {
                node.interceptUrl(url, this);
            }
        }

        if (fallbackListener != null) {
            RequestInterceptorNode node = fallbackListener.getInterceptor();
            if (node != null) {
                node.interceptUrl(url, this);
            }
        }
    }

    /**
     * 请求参数拦截
     */
    private void notifyParamsReady() {
        // The params object itself is passed, not a copy made here.
        if (listener != null) {
            RequestInterceptorNode node = listener.getInterceptor();
            if (node != null) {
                node.interceptParams(params, this);
            }
        }
        if (fallbackListener != null) {
            RequestInterceptorNode node = fallbackListener.getInterceptor();
            if (node != null) {
                node.interceptParams(params, this);
            }
        }
    }

    /**
     * 扩展参数拦截
     */
    private void notifyExtrasReady() {
        // Gets the same extras map the request was constructed with.
        if (listener != null) {
            RequestInterceptorNode node = listener.getInterceptor();
            if (node != null) {
                node.interceptExtras(extras, this);
            }
        }
        if (fallbackListener != null) {
            RequestInterceptorNode node = fallbackListener.getInterceptor();
            if (node != null) {
                node.interceptExtras(extras, this);
            }
        }
    }

    /**
     * The rule given at construction. It is null for URL requests.
     */
    public RuleConfig getConfig() {
        return config;
    }
}
