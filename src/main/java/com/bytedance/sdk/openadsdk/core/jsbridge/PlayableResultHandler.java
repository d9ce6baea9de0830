/*
 * Serves an asynchronous bridge request whose answer arrives later through an AdCallback. register
 * installs a factory, so each request gets a fresh task. execute builds the listener, then a
 * boolean flag in the payload decides whether PlayableHelper.tryLoad gets the first chance to
 * load. If the flag is false or tryLoad declines, the controller's sendRequest takes the same
 * listener. The listener turns the ad list into a JSON reply and delivers it with deliverResult. A
 * collected controller gets deliverNull at once.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import android.util.Log;

import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.component.request2.ResponseTask;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.playable.PlayableHelper;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.volume.AdCallback;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PlayableResultHandler extends ResponseTask<JSONObject, JSONObject> {
    /**
     * Weak, and read once at the start of execute.
     */
    private WeakReference<AdController> jqRef;
    /**
     * Kept in a field as well as handed to the loader, so it stays reachable from this task.
     */
    private AdCallback listener;
    private AdModel adInfo;

    public static void register(RequestManager requestManager, AdController jq, AdModel adInfo) {
        // The factory captures jq and adInfo from register, so every task shares them, while the
        // listener and start time stay per request.
        requestManager.register(decrypt_string.decrypt(new int[]{52525, 74, 72, 89, 99, 72,
                89, 90, 66, 95, 70, 105, 76, 89, 76}), new ResponseTask.TaskFactory() {
            @Override
            public ResponseTask create() {
                return new PlayableResultHandler(jq, adInfo);
            }
        });
    }

    public PlayableResultHandler(AdController jq, AdModel adInfo) {
        this.jqRef = new WeakReference<>(jq);
        this.adInfo = adInfo;
    }

    @Override
    protected void execute(JSONObject object, final JsCallback callback) throws Exception {
        final AdController jq = jqRef.get();
        if (jq == null) {
            deliverNull();
            return;
        }
        // Start time of this request, used only when the load completes.
        final long time = System.currentTimeMillis();
        listener = new AdCallback() {
            @Override
            public void onResult(boolean ok, List<AdModel> list, boolean complete) {
                String TAG = decrypt_string.decrypt(new int[]{29248, 4, 47, 7, 37, 52, 1, 36, 51, 6, 50, 47, 45, 14, 37, 52, 55, 47, 50, 43});
                try {
                    JSONObject result = new JSONObject();
                    // When ok is false the result stays empty and is still delivered, so a failure
                    // reaches the page as an empty reply.
                    if (ok) {
                        JSONArray data = AdController.toJsonArray(list);
                        result.put(decrypt_string.decrypt(new int[]{41588, 23, 6, 17, 21, 0, 29, 2, 17, 7}), data);
                        result.put(decrypt_string.decrypt(new int[]{39623, 174, 180, 152, 164, 166, 164, 175, 162}), complete);
                        if (complete) {
                            // Start time minus PlayableHelper.getElapsed(adInfo); e.g. 10000 and
                            // 9400 give 600.
                            result.put(decrypt_string.decrypt(new int[]{16670, 110, 108, 123, 120, 123, 106, 125, 118, 65, 113, 110, 106, 65, 106, 119, 115, 123}), time - PlayableHelper.getInstance().getElapsed(adInfo));
                        }
                    }
                    // Delivered before the debug log, so a failure while logging cannot stop
                    // delivery.
                    deliverResult(result);
                    if (SdkManager.getInstance().isDebugMode()) {
                        Log.d(TAG, decrypt_string.decrypt(new int[]{48673, 122, 107, 114, 99, 12, 115, 114, 113, 124, 1, 87, 68, 83, 82, 72, 78, 79, 27, 1, 18, 1, 69, 64, 85, 64, 28}) + result.toString());
                    }
                } catch (Throwable th) {
                    // A throwable is only logged; if it occurs before deliverResult, this request
                    // gets no reply from this path.
                    Log.e(TAG, decrypt_string.decrypt(new int[]{19323, 20, 21, 58, 31, 55, 20, 26, 31, 30, 31, 91, 30, 9, 9, 20, 9}), th);
                }
            }
        };
        // optBoolean defaults to false, so a missing flag or a null payload takes the regular
        // path.
        boolean isPlayable = object != null && object.optBoolean(decrypt_string.decrypt(new int[]{10982, 143, 149, 185, 128, 143, 148, 149, 146, 185, 148, 131, 151, 147, 131, 149, 146}), false);
        // Short-circuit: tryLoad is called only when the flag is set.
        boolean b = isPlayable && PlayableHelper.getInstance().tryLoad(adInfo, listener);
        // Fall back to a regular request when the playable helper did not take it
        if (!b) {
            jq.sendRequest(object, listener);
        }
    }

    @Override
    protected void onCancelled() {
    }
}
