/*
 * Receives calls from JavaScript in a WebView and hands each one to a single registered Listener.
 * Every bridge method reads the shared listener field once, parses its string argument into a
 * JSONObject, wraps it in a JsMessage and calls the matching Listener callback. If no listener is
 * set, the call is dropped without parsing. Parse failures are caught and logged, so bad input
 * from the page never reaches the listener.
 */
package com.vivo.mobilead.unified.base.jsbridge.handler;

import android.webkit.JavascriptInterface;

import com.common.decrypt_string;
import com.vivo.mobilead.util.VADLog;
import com.vivo.mobilead.util.VOpenLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript bridge: each call parses its JSON argument and forwards it to the listener.
 */
public class JsBridge {

    /**
     * Volatile because the WebView calls JavascriptInterface methods on its own bridge thread,
     * while setListener may run on another thread; each read then sees the latest listener.
     */
    private volatile Listener listener;

    /**
     * The listener can be replaced at any time; passing null makes every later bridge call a no-op
     * until a new listener is set.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void getAdsData(String json) {
        try {
            // Copied to a local so the null check and the call use the same instance even if
            // setListener runs in between.
            Listener current = listener;
            if (current != null) {
                // For example, json "{}" delivers a JsMessage over an empty object, while "abc"
                // makes the JSONObject constructor throw and nothing is delivered.
                current.onGetAdsData(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            // This method catches any Exception, so it also catches a runtime exception thrown by
            // onGetAdsData; that exception is logged at warning level together with the parse
            // errors.
            VADLog.w(decrypt_string.decrypt(new int[]{44512, 170, 179, 169, 142, 148, 133, 146, 134, 129, 131, 133}), decrypt_string.decrypt(new int[]{32127, 24, 26, 11, 62, 27, 12, 59, 30, 11, 30, 69, 95}), e);
        }
    }

    @JavascriptInterface
    public void requestVideoCallback(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onRequestVideoCallback(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{27162, 80, 73, 83, 116, 110, 127, 104, 124, 123, 121, 127}), decrypt_string.decrypt(new int[]{54438, 212, 195, 215, 211, 195, 213, 210, 240, 207, 194, 195, 201, 229, 199, 202, 202, 196, 199, 197, 205, 156, 134}), e);
        }
    }

    @JavascriptInterface
    public void setVideoState(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onSetVideoState(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{37493, 63, 38, 60, 27, 1, 16, 7, 19, 20, 22, 16}), decrypt_string.decrypt(new int[]{4073, 154, 140, 157, 191, 128, 141, 140, 134, 186, 157, 136, 157, 140, 211, 201}), e);
        }
    }

    @JavascriptInterface
    public void sendTrack(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onSendTrack(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{26197, 31, 6, 28, 59, 33, 48, 39, 51, 52, 54, 48}), decrypt_string.decrypt(new int[]{25900, 95, 73, 66, 72, 120, 94, 77, 79, 71, 22, 12}), e);
        }
    }

    /**
     * Does nothing.
     */
    @JavascriptInterface
    public void reduceTime(String json) {
    }

    /**
     * Parsing and dispatch match the other bridge methods; whether the WebView actually closes
     * depends on onCloseWebview.
     */
    @JavascriptInterface
    public void closeWebview(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onCloseWebview(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{57284, 142, 151, 141, 170, 176, 161, 182, 162, 165, 167, 161}), decrypt_string.decrypt(new int[]{51639, 212, 219, 216, 196, 210, 224, 210, 213, 193, 222, 210, 192, 141, 151}), e);
        }
    }

    @JavascriptInterface
    public void adsConvert(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onAdsConvert(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{13120, 10, 19, 9, 46, 52, 37, 50, 38, 33, 35, 37}), decrypt_string.decrypt(new int[]{64186, 219, 222, 201, 249, 213, 212, 204, 223, 200, 206, 128, 154}), e);
        }
    }

    @JavascriptInterface
    public void registerVisibilityStateChange(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onRegisterVisibilityStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{27813, 239, 246, 236, 203, 209, 192, 215, 195, 196, 198, 192}), decrypt_string.decrypt(new int[]{40667, 169, 190, 188, 178, 168, 175, 190, 169, 141, 178, 168, 178, 185, 178, 183, 178, 175, 162, 136, 175, 186, 175, 190, 152, 179, 186, 181, 188, 190, 225, 251}), e);
        }
    }

    /**
     * Like closeWobbleObserver and reducePlayTime, this catches any Exception, including
     * exceptions thrown by the listener callback.
     */
    @JavascriptInterface
    public void startWobbleObserver(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onStartWobbleObserver(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            // Unlike the VADLog calls, the exception is appended to the message as text rather
            // than passed as a throwable, so no stack trace is logged.
            VOpenLog.e(decrypt_string.decrypt(new int[]{32694, 252, 229, 255, 216, 194, 211, 196, 208, 215, 213, 211}), decrypt_string.decrypt(new int[]{15676, 79, 72, 93, 78, 72, 107, 83, 94, 94, 80, 89, 115, 94, 79, 89, 78, 74, 89, 78, 6, 28}) + e);
        }
    }

    @JavascriptInterface
    public void closeWobbleObserver(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onCloseWobbleObserver(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{7667, 185, 160, 186, 157, 135, 150, 129, 149, 146, 144, 150}), decrypt_string.decrypt(new int[]{9546, 41, 38, 37, 57, 47, 29, 37, 40, 40, 38, 47, 5, 40, 57, 47, 56, 60, 47, 56, 112, 106}) + e);
        }
    }

    /**
     * Unlike reduceTime above, this method forwards its payload to onReducePlayTime.
     */
    @JavascriptInterface
    public void reducePlayTime(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onReducePlayTime(new JsMessage(new JSONObject(json)));
            }
        } catch (Exception e) {
            VOpenLog.e(decrypt_string.decrypt(new int[]{37319, 141, 148, 142, 169, 179, 162, 181, 161, 166, 164, 162}), decrypt_string.decrypt(new int[]{8964, 118, 97, 96, 113, 103, 97, 84, 104, 101, 125, 80, 109, 105, 97, 62, 36}) + e);
        }
    }

    @JavascriptInterface
    public void registerVideoStateChange(String json) {
        try {
            Listener current = listener;
            if (current != null) {
                current.onRegisterVideoStateChange(new JsMessage(new JSONObject(json)));
            }
        } catch (JSONException e) {
            VADLog.w(decrypt_string.decrypt(new int[]{31002, 80, 73, 83, 116, 110, 127, 104, 124, 123, 121, 127}), decrypt_string.decrypt(new int[]{25437, 47, 56, 58, 52, 46, 41, 56, 47, 11, 52, 57, 56, 50, 14, 41, 60, 41, 56, 30, 53, 60, 51, 58, 56, 103, 125}), e);
        }
    }

    /**
     * Receives the parsed payloads on the thread that invoked the bridge method, not necessarily
     * the UI thread, so implementations must switch threads themselves before touching views. Each
     * callback matches exactly one bridge method.
     */
    public interface Listener {

        void onSetVideoState(JsMessage jsMessage);

        void onSendTrack(JsMessage jsMessage);

        /**
         * Only reducePlayTime triggers this callback; reduceTime never reaches the listener.
         */
        void onReducePlayTime(JsMessage jsMessage);

        void onCloseWobbleObserver(JsMessage jsMessage);

        void onCloseWebview(JsMessage jsMessage);

        void onStartWobbleObserver(JsMessage jsMessage);

        void onRequestVideoCallback(JsMessage jsMessage);

        void onRegisterVisibilityStateChange(JsMessage jsMessage);

        void onGetAdsData(JsMessage jsMessage);

        void onAdsConvert(JsMessage jsMessage);

        void onRegisterVideoStateChange(JsMessage jsMessage);
    }
}
