/*
 * Turns action URLs from a web view into ActionRequest objects and sends scripts back to the page.
 * parseRequest matches the URI path against a fixed pattern whose three groups become the method,
 * scope and target, while two query parameters supply the parameters and a timestamp. Subclasses
 * register actions in a HandlerMap keyed by action name and processors in a ProcessorMap keyed by
 * protocol version, then look them up when dispatching. postInvocation, postCommand and postEvent
 * each build their script inside a task posted to the main looper and pass it to the host web
 * view, so callers on any thread return at once.
 */
package com.qq.e.comm.plugin.urlaction;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.Logger;
import com.qq.e.comm.plugin.webview.AdWebView;
import com.qq.e.comm.plugin.action.handler.AbstractAction;
import com.qq.e.comm.plugin.action.handler.ActionProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseActionHandler implements ActionHandler {
    /**
     * parseRequest reads groups 1 to 3 after a full match, so the pattern must define at least
     * three capture groups.
     */
    private static final Pattern URL_PATTERN = Pattern
            .compile(decrypt_string.decrypt(
                    new int[]{19918, 225, 228, 230, 146, 185,
                            229, 231, 225, 228, 230, 146, 185,
                            229, 231, 225, 228, 230, 146, 185,
                            229, 231, 225, 228}));
    /**
     * The web view that evaluates every script built by the post methods and that is passed to
     * each action and processor.
     */
    protected final AdWebView host;
    protected final ProcessorMap processors;
    protected final HandlerMap handlers;

    public BaseActionHandler(AdWebView adWebView) {
        this.host = adWebView;
        this.processors = new ProcessorMap();
        this.handlers = new HandlerMap();
    }

    /**
     * 解析请求
     */
    protected ActionRequest parseRequest(Uri url) {
        // Returns null for a missing URI, a missing path, a path that does not fully match the
        // pattern, or query text that is not valid JSON; callers must handle null.
        if (url == null) {
            return null;
        }
        String path = url.getPath();
        if (path == null) {
            return null;
        }
        ActionRequest request = null;
        Matcher m = URL_PATTERN.matcher(path);
        if (m.matches()) {
            // Group 1 becomes the request method, group 2 the scope and group 3 the target, as the
            // constructor calls below show.
            String protocol = m.group(1);
            String protocol_version = m.group(2);
            String action = m.group(3);
            String query = url.getQueryParameter(decrypt_string.decrypt(
                    new int[]{45041, 128}));
            String timestamp = url.getQueryParameter(decrypt_string.decrypt(
                    new int[]{48784, 228, 161}));
            // Defaults to the current time; a timestamp parameter that is not a number, e.g.
            // "abc", keeps this default instead of failing the parse.
            long ts = System.currentTimeMillis();
            if (!TextUtils.isEmpty(timestamp)) {
                try {
                    ts = Long.parseLong(timestamp);
                } catch (NumberFormatException nfe) {
                    // ignore
                }
            }

            // For this one protocol the raw query is kept as the callback id and params stays
            // null, so the query is not parsed as JSON.
            if (decrypt_string.decrypt(
                    new int[]{30831, 2, 26, 3, 27, 6, 46, 12, 27, 6, 0, 1})
                    .equals(protocol)) {
                request = new ActionRequest(protocol_version, protocol, action, null, query, ts);
            } else {
                try {
                    final JSONObject params;
                    // A missing or empty query gives an empty JSON object, so params is never null
                    // on this branch.
                    if (query == null || TextUtils.isEmpty(query)) {
                        params = new JSONObject();
                    } else {
                        params = new JSONObject(query);
                    }
                    request = new ActionRequest(protocol_version, protocol, action, params, ts);
                } catch (JSONException e) {
                    // Malformed JSON is only logged and request stays null.
                    Logger
                            .log(decrypt_string
                                    .decrypt(
                                            new int[]{54006, 179, 142, 149, 147, 134, 130, 159, 153,
                                                    152, 214, 129, 158, 159, 154, 147, 214, 156, 133,
                                                    153, 152, 219, 134, 151, 132, 133, 147, 214, 188,
                                                    165, 214, 164, 147, 135, 131, 147, 133, 130, 214,
                                                    166, 151, 132, 151, 155, 147, 132, 130, 214,
                                                    167}),
                                    e);
                }
            }
        }
        return request;
    }

    @Override
    public ActionHandler addHandler(AbstractAction action) {
        // A null action is ignored, and a later action with the same name replaces the earlier
        // one; returning this allows chained calls.
        if (action != null) {
            handlers.putHandler(action.getActionName(), action);
        }
        return this;
    }

    @Override
    public ActionHandler addProcessor(String protocolVersion, ActionProcessor processor) {
        // ProcessorMap drops empty versions and null processors without any signal to the caller.
        processors.putProcessor(protocolVersion, processor);
        return this;
    }

    @Override
    public void postInvocation(final JsInvocation jsCall) {
        if (jsCall != null) {
            // A new Handler is made for each call, and the script is built inside the posted task,
            // so an exception from toScript or evaluate is logged there and never reaches the
            // caller.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = jsCall.toScript();
                        host.evaluate(script);
                    } catch (Throwable e) {
                        Logger.log(decrypt_string
                                .decrypt(
                                        new int[]{44632, 29, 32, 59, 61, 40, 44, 49, 55, 54, 120, 47,
                                                48, 49, 52, 61, 120, 62, 49, 42, 61, 120, 18, 11,
                                                29, 46, 61, 54, 44}));
                    }
                }
            });
        }
    }

    public void postCommand(final ScriptCommand scriptCommand) {
        if (scriptCommand != null) {
            // Same main-thread posting as postInvocation, but the script comes from
            // ScriptCommand.buildScript.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = scriptCommand.buildScript();
                        host.evaluate(script);
                    } catch (Throwable e) {
                        Logger.log(decrypt_string
                                .decrypt(
                                        new int[]{16997, 32, 29, 6, 0, 21, 17, 12, 10, 11, 69, 18,
                                                13, 12, 9, 0, 69, 22, 0, 11, 1, 12, 11, 2, 69, 47,
                                                54, 55, 0, 22, 21, 10, 11, 22, 0}));
                    }
                }
            });
        }
    }

    @Override
    public void postEvent(final ActionEvent actionEvent) {
        if (actionEvent != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String script = actionEvent.toScript();
                        host.evaluate(script);
                    } catch (Throwable e) {
                        // Of the three post methods, only this one also passes the exception to
                        // the log.
                        Logger.log(decrypt_string
                                .decrypt(
                                        new int[]{47749, 192, 253, 230, 224, 245, 241, 236, 234,
                                                235, 165, 242, 237, 236, 233, 224, 165, 246, 224,
                                                235, 225, 236, 235, 226, 165, 207, 214, 215, 224,
                                                246, 245, 234, 235, 246, 224}), e);
                    }
                }
            });
        }
    }

    /**
     * Posts a call of the script function with the given arguments.
     */
    public void runScript(String... args) {
        // With no args, ScriptCommand builds a call without arguments.
        final ScriptCommand cmd = new ScriptCommand(
                decrypt_string.decrypt(new int[]{2871, 85, 69, 94, 83, 80, 82, 25, 88, 89, 101, 82,
                        84, 82, 94, 65, 82, 83}), args);
        postCommand(cmd);
    }

    /**
     * handler map
     */
    public static class HandlerMap {
        private Map<String, AbstractAction> handlers = new HashMap<String, AbstractAction>();

        public AbstractAction getHandler(String method) {
            // An empty or null name returns null without reading the map.
            if (TextUtils.isEmpty(method)) {
                return null;
            }
            return handlers.get(method);
        }

        /**
         * Package-private, so outside code registers through addHandler; empty names and null
         * handlers are skipped.
         */
        void putHandler(String method, AbstractAction actionHandler) {
            if (TextUtils.isEmpty(method) || actionHandler == null) {
                return;
            }
            handlers.put(method, actionHandler);
        }
    }

    /**
     * Protocol map
     */
    public static class ProcessorMap {
        private Map<String, ActionProcessor> processors = new HashMap<String, ActionProcessor>();

        /**
         * JsonBridgeHandler looks processors up by the request scope, which parseRequest takes
         * from path group 2.
         */
        public ActionProcessor getProcessor(String protocolVersion) {
            if (TextUtils.isEmpty(protocolVersion)) {
                return null;
            }
            return processors.get(protocolVersion);
        }

        void putProcessor(String protocolVersion, ActionProcessor processor) {
            if (TextUtils.isEmpty(protocolVersion) || processor == null) {
                return;
            }
            processors.put(protocolVersion, processor);
        }
    }


}
