/*
 * Handles a bridge call that switches the ad's sound on or off. register wraps the given
 * AdController in one handler and registers it with the RequestManager under a name from
 * decrypt_string. execute reads a boolean flag from the call's JSON. When the flag is true it
 * disables sound and notifies the controller's event listener; when it is false it re-enables
 * sound.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.interaction.AdEventListener;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class JsMuteHandler extends BaseSyncHandler<JSONObject, JSONObject> {

    /**
     * Weak, so a registered handler does not keep the controller alive; each use calls get() again
     * because the referent can be cleared at any time.
     */
    private WeakReference<AdController> adControllerRef;


    public static void register(RequestManager requestManager, AdController adController) {
        final JsMuteHandler jsHandler = new JsMuteHandler(adController);
        requestManager.register(decrypt_string.decrypt(new int[]{32708, 182, 161, 170, 160, 161, 182, 155, 166, 177, 176, 176, 171, 170}), jsHandler);
    }

    public JsMuteHandler(AdController adController) {
        adControllerRef = new WeakReference<>(adController);
    }

    @Override
    public JSONObject execute(JSONObject data, JsCallback callback) throws Exception {
        // If the controller is gone, an empty object is returned and the sound state is left
        // alone.
        if (adControllerRef == null || adControllerRef.get() == null) {
            return new JSONObject();
        }
        if (adControllerRef == null || adControllerRef.get() == null) {
            return null;
        }
        final String isMuteKey = decrypt_string.decrypt(new int[]{57064, 129, 155, 183, 140, 129, 154, 141, 139, 156, 183, 140, 135, 159, 134, 132, 135, 137, 140});
        // getBoolean throws when the key is missing or not a boolean; the catch swallows that, so
        // such a call changes nothing and still returns null.
        try {
            boolean mute = data.getBoolean(isMuteKey);
            if (mute) {
                adControllerRef.get().setSoundEnabled(false);

                // The listener hears only about muting; unmuting just re-enables sound.
                AdEventListener eventListener = adControllerRef.get().getEventListener();
                if (eventListener != null) {
                    eventListener.onMuted();
                }
            } else {
                adControllerRef.get().setSoundEnabled(true);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
