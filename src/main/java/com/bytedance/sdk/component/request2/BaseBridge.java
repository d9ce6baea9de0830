/*
 * Turns JSON request strings from page script into ConfigInfo objects, routes each one to a
 * RequestDispatcher, and sends a result or error event back through subclass hooks. invokeMethod
 * posts parsing and handling to the main thread, and parseRequest builds the ConfigInfo.
 * handleRequest picks a dispatcher with findHandler and answers through sendEvent, then onResult,
 * then dispatchEvent. initialize must run before any request, because it sets the context,
 * serializer, reporter and default dispatcher. The volatile released flag is shared by every
 * stage: after destroy sets it, each entry point and each queued runnable returns early.
 */
package com.bytedance.sdk.component.request2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseBridge {
    protected Context context;

    protected JsonConverter serializer;

    protected Handler mainHandler;
    /**
     * Written by destroy and read from whichever thread script calls in on and from the main
     * thread, so it is volatile. Every stage checks it again because destroy can run between them.
     */
    protected volatile boolean released;
    /**
     * Maps a token to its dispatcher. findHandler only consults it for a non-empty token that
     * differs from selfId; otherwise defaultHandler is used.
     */
    private final Map<String, RequestDispatcher> handlers;
    RequestDispatcher defaultHandler;
    protected String selfId;
    protected Reporter reporter;

    protected BaseBridge() {
        mainHandler = new Handler(Looper.getMainLooper());
        released = false;
        handlers = new HashMap<String, RequestDispatcher>();
    }

    /**
     * released is checked before posting and again inside the runnable, because destroy may run
     * while the post is still queued.
     */
    protected void invokeMethod(final String json) {
        if (released) {
            return;
        }
        DebugLog.info(decrypt_string.decrypt(new int[]{32423, 245, 194, 196, 194, 206, 209, 194, 195, 135, 196, 198, 203, 203, 157, 135}) + json);
        // Parsing and dispatch run on the main thread, whatever thread delivered the JSON.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                ConfigInfo info = null;
                // If the JSON text or the parse throws, info stays null, and the decision then
                // rests on ConfigInfo.isInvalid alone.
                try {
                    info = parseRequest(new JSONObject(json));
                } catch (Exception e) {
                    DebugLog.error(decrypt_string.decrypt(new int[]{52475, 190, 131, 152, 158, 139, 143, 146, 148, 149, 219, 143, 147, 137, 148, 140, 149, 219, 140, 147, 146, 151, 158, 219, 139, 154, 137, 136, 146, 149, 156, 219, 157, 142, 149, 152, 143, 146, 148, 149, 213}), e);
                }
                if (ConfigInfo.isInvalid(info)) {
                    DebugLog.info(decrypt_string.decrypt(new int[]{11386, 56, 3, 90, 10, 27, 9, 9, 90, 19, 20, 12, 27, 22, 19, 30, 90, 25, 27, 22, 22, 64, 90}) + info);
                    // A null info has no region to answer to, so it is dropped silently. A
                    // non-null invalid info, such as the ConfigInfo.of result parseRequest returns
                    // when a required field is missing, gets an error event whose code is its
                    // state.
                    if (info != null) {
                        sendEvent(
                                ScriptLog.errorToString(
                                        new BridgeException(
                                                info.state,
                                                decrypt_string.decrypt(new int[]{15512, 222, 249, 241, 244, 253, 252, 184, 236, 247, 184, 232, 249, 234, 235, 253, 184, 241, 246, 238, 247, 251, 249, 236, 241, 247, 246, 182})
                                        )
                                ), info
                        );
                    }
                    return;
                }
                handleRequest(info);
            }
        });
    }

    /**
     * The default passes the wrapped result straight to the subclass's script hook; WebViewBridge
     * overrides this to use the extra field when present.
     */
    protected void onResult(String result, ConfigInfo info) {
        dispatchEvent(result);
    }

    /**
     * The order matters. Dispatchers are reset first, then removeCallbacksAndMessages(null) drops
     * any invokeMethod runnables still queued, and only then is released set, so later calls
     * return early.
     */
    protected void destroy() {
        defaultHandler.reset();

        for (RequestDispatcher value : handlers.values()) {
            value.reset();
        }

        mainHandler.removeCallbacksAndMessages(null);

        released = true;
    }

    protected final void handleRequest(ConfigInfo info) {
        if (released) {
            return;
        }
        // A null URL means there is no page to answer, so the request ends without a reply or a
        // report.
        String url = getUrl();
        if (url == null) {
            return;
        }
        RequestDispatcher dispatcher = findHandler(info.token);
        if (dispatcher == null) {
            // No dispatcher exists for this token. The failure is reported with code 2, and the
            // script receives a BridgeException with code -4.
            DebugLog.warn(decrypt_string.decrypt(new int[]{15682, 16, 39, 33, 39, 43, 52, 39, 38, 98, 33, 35, 46, 46, 98, 53, 43, 54, 42, 98, 55, 44, 41, 44, 45, 53, 44, 98, 44, 35, 47, 39, 49, 50, 35, 33, 39, 110, 98}) + info);
            Reporter reporter = this.reporter;
            if (reporter != null) {
                reporter.reportFailure(getUrl(), info.key, 2);
            }
            String message = decrypt_string.decrypt(new int[]{20284, 114, 93, 81, 89, 79, 76, 93, 95, 89, 28}) + info.token + decrypt_string.decrypt(new int[]{20807, 103, 50, 41, 44, 41, 40, 48, 41, 105});
            sendEvent(ScriptLog.errorToString(new BridgeException(-4, message)), info);
            return;
        }
        // The callback carries the URL, context and chosen dispatcher, so the dispatcher has them
        // when it answers.
        JsCallback callback = new JsCallback();
        callback.url = url;
        callback.context = context;
        callback.dispatcher = dispatcher;
        try {
            // Any non-null outcome counts as handled: reportSuccess runs even when success is
            // false, but a reply is sent only when success is true. A null outcome is reported as
            // failure code 2 and answered with error code -2.
            RequestDispatcher.Outcome outcome = dispatcher.dispatch(info, callback);
            if (outcome != null) {
                if (outcome.success) {
                    sendEvent(outcome.message, info);
                }
                Reporter reporter = this.reporter;
                if (reporter != null) {
                    reporter.reportSuccess(getUrl(), info.key);
                }
                return;
            }
            DebugLog.warn(decrypt_string.decrypt(new int[]{40135, 149, 162, 164, 162, 174, 177, 162, 163, 231, 164, 166, 171, 171, 231, 165, 178, 179, 231, 169, 168, 179, 231, 181, 162, 160, 174, 180, 179, 162, 181, 162, 163, 235, 231}) + info);
            Reporter reporter = this.reporter;
            if (reporter != null) {
                reporter.reportFailure(getUrl(), info.key, 2);
            }
            sendEvent(ScriptLog.errorToString(new BridgeException(-2, decrypt_string.decrypt(new int[]{2267, 157, 174, 181, 184, 175, 178, 180, 181, 251}) + info.key + decrypt_string.decrypt(new int[]{31977, 201, 128, 154, 201, 135, 134, 157, 201, 155, 140, 142, 128, 154, 157, 140, 155, 140, 141, 199}))), info);
        } catch (Exception e) {
            // Any exception thrown by dispatch becomes an error event. ScriptLog.errorToString
            // uses its code for a BridgeException and 0 for anything else.
            DebugLog.warn(decrypt_string.decrypt(new int[]{38108, 191, 189, 176, 176, 252, 186, 181, 178, 181, 175, 180, 185, 184, 252, 171, 181, 168, 180, 252, 185, 174, 174, 179, 174, 240, 252}) + info, e);
            sendEvent(ScriptLog.errorToString(e), info);
        }
    }

    abstract protected Context getContext(BridgeBuilder builder);

    abstract protected String getUrl();

    abstract protected void setup(BridgeBuilder builder);

    /**
     * Fields are filled before setup runs, so a subclass's setup can already rely on context,
     * serializer, reporter and defaultHandler. The route config goes only to the default
     * dispatcher.
     */
    final void initialize(BridgeBuilder builder, RouteConfig config) {
        context = getContext(builder);
        serializer = builder.converter;
        reporter = builder.logger;
        defaultHandler = new RequestDispatcher(builder, this, config);
        selfId = builder.defaultTag;
        setup(builder);
    }

    /**
     * Serializes the response with the configured converter and embeds it with the key in a script
     * payload. It calls dispatchEvent directly, so unlike sendEvent it needs no region and is not
     * passed through onResult.
     */
    final <T> void sendCallback(String key, T response) {
        if (released) {
            return;
        }
        String json = serializer.toJson(response);
        DebugLog.info(decrypt_string.decrypt(new int[]{25681, 2, 52, 63, 53, 56, 63, 54, 113, 59, 34, 113, 52, 39, 52, 63, 37, 107, 113}) + key);
        dispatchEvent(decrypt_string.decrypt(new int[]{41501, 102, 63, 66, 66, 112, 110, 122, 66, 105, 100, 109, 120, 63, 39, 63, 120, 107, 120, 115, 105, 63, 49, 63, 66, 66, 120, 107, 120, 115, 105, 66, 116, 121, 63, 39, 63}) + key + decrypt_string.decrypt(new int[]{42533, 7, 9, 7, 122, 122, 85, 68, 87, 68, 72, 86, 7, 31}) + json + decrypt_string.decrypt(new int[]{7846, 219}));
    }

    protected abstract void dispatchEvent(String js);

    /**
     * The response must be JSON object text tied to a request region. If the region is empty, the
     * reply is logged and dropped.
     */
    final void sendEvent(String response, ConfigInfo info) {
        if (released) {
            return;
        }
        if (TextUtils.isEmpty(info.region)) {
            DebugLog.info(decrypt_string.decrypt(new int[]{23713, 227, 216, 129, 209, 192, 210, 210, 200, 207, 198, 129, 203, 210, 129, 194, 192, 205, 205, 195, 192, 194, 202, 129, 197, 212, 196, 129, 213, 206, 129, 196, 204, 209, 213, 216, 129, 194, 192, 205, 205, 195, 192, 194, 202, 155, 129}) + response);
            return;
        }
        // Checks a fixed one-character prefix and suffix. A mismatch is handed to
        // DebugLog.rethrowIfEnabled, and if that does not throw, processing continues.
        if (!response.startsWith(decrypt_string.decrypt(new int[]{8622, 213})) || !response.endsWith(decrypt_string.decrypt(new int[]{65100, 49}))) {
            DebugLog.rethrowIfEnabled(new IllegalArgumentException(decrypt_string.decrypt(new int[]{48210, 27, 62, 62, 55, 53, 51, 62, 114, 49, 51, 62, 62, 48, 51, 49, 57, 114, 54, 51, 38, 51, 104, 114}) + response));
        }
        DebugLog.info(decrypt_string.decrypt(new int[]{9757, 84, 115, 107, 114, 118, 116, 115, 122, 61, 119, 110, 61, 126, 124, 113, 113, 127, 124, 126, 118, 39, 61}) + info.region);
        JSONObject data;
        // Text that does not parse becomes an empty JSONObject, so the script still receives an
        // envelope for its region rather than nothing.
        try {
            data = new JSONObject(response);
        } catch (Exception ignored) {
            data = new JSONObject();
        }
        // The envelope has three fields: a fixed type value, the request region, and the parsed
        // data. It goes to onResult, not straight to dispatchEvent, so subclasses can reroute it.
        String responseJson = JsonBuilder.create()
                .put(decrypt_string.decrypt(new int[]{44588, 115, 115, 65, 95, 75, 115, 88, 85, 92, 73}), decrypt_string.decrypt(new int[]{29024, 3, 1, 12, 12, 2, 1, 3, 11}))
                .put(decrypt_string.decrypt(new int[]{64148, 203, 203, 247, 245, 248, 248, 246, 245, 247, 255, 203, 253, 240}), info.region)
                .put(decrypt_string.decrypt(new int[]{7640, 135, 135, 168, 185, 170, 185, 181, 171}), data)
                .toJson();
        onResult(responseJson, info);
    }

    /**
     * Returns null when released or when no URL is available; the latter is reported as failure
     * code 3 with null URL and key. Region and key use optString, so a missing one becomes "". The
     * path and host fields use getString, so a missing one throws JSONException, is reported as
     * code 1, and yields ConfigInfo.of(region, -1).
     */
    private ConfigInfo parseRequest(JSONObject data) {
        if (released) {
            return null;
        }
        String responseName = decrypt_string.decrypt(new int[]{31871, 15, 30, 13, 30, 18, 12});
        String region = data.optString(decrypt_string.decrypt(new int[]{37892, 91, 91, 103, 101, 104, 104, 102, 101, 103, 111, 91, 109, 96}));
        String key = data.optString(decrypt_string.decrypt(new int[]{38862, 168, 187, 160, 173}));
        String url = getUrl();
        if (url == null) {
            Reporter reporter = this.reporter;
            if (reporter != null) {
                reporter.reportFailure(null, null, 3);
            }
            return null;
        }
        try {
            String path = data.getString(decrypt_string.decrypt(new int[]{16737, 62, 62, 12, 18, 6, 62, 21, 24, 17, 4}));
            String responseData = decrypt_string.decrypt(new int[]{35375});
            try {
                // opt returns null for an absent key, which keeps the default. A nested object is
                // stored as its JSON text, a string as is, and anything else, including
                // JSONObject.NULL, through String.valueOf.
                Object responseVal = data.opt(responseName);
                if (responseVal != null) {
                    if (responseVal instanceof JSONObject) responseData = String.valueOf((JSONObject) responseVal);
                    else if (responseVal instanceof String) responseData = (String) responseVal;
                    else responseData = String.valueOf(responseVal);
                }
            } catch (Throwable e2) {
                // Fall back to the plain string form of the value
                responseData = data.optString(responseName);
            }
            String host = data.getString(decrypt_string.decrypt(new int[]{18260, 30, 7, 7, 16, 31}));
            String token = data.optString(decrypt_string.decrypt(new int[]{63627, 229, 234, 230, 238, 248, 251, 234, 232, 238}));
            String extra = data.optString(decrypt_string.decrypt(new int[]{8104, 247, 247, 193, 206, 218, 201, 197, 205, 247, 221, 218, 196}));
            // The payload string read above is stored through setSecret.
            return ConfigInfo.builder()
                    .setHost(host)
                    .setPath(path)
                    .setKey(key)
                    .setSecret(responseData)
                    .setRegion(region)
                    .setToken(token)
                    .setExtra(extra)
                    .build();
        } catch (JSONException e) {
            DebugLog.error(decrypt_string.decrypt(new int[]{15871, 185, 158, 150, 147, 154, 155, 223, 139, 144, 223, 156, 141, 154, 158, 139, 154, 223, 156, 158, 147, 147, 209}), e);
            Reporter reporter = this.reporter;
            if (reporter != null) {
                reporter.reportFailure(url, key, 1);
            }
            return ConfigInfo.of(region, -1);
        }
    }

    private RequestDispatcher findHandler(String token) {
        // TextUtils.isEmpty is true for null, so both a missing token and one equal to selfId use
        // the default dispatcher. An unknown token returns null, which handleRequest answers with
        // error code -4.
        if (TextUtils.equals(token, selfId) || TextUtils.isEmpty(token)) {
            return defaultHandler;
        } else {
            return handlers.get(token);
        }
    }
}
