/*
 * Forwards many named bridge calls to one AdController. register creates a separate handler for
 * each name, and each handler remembers the name it forwards. execute wraps the params in an
 * AdRequest with a fixed action and that name, then returns whatever the controller's request
 * gives for it. Twenty-two names are registered under the same string they forward. The last eight
 * are registered under a key produced by a separate decrypt call. All thirty handlers share the
 * one controller.
 */
package com.bytedance.sdk.openadsdk.core.jsbridge;

import com.bytedance.sdk.component.request2.BaseSyncHandler;
import com.bytedance.sdk.component.request2.JsCallback;
import com.bytedance.sdk.component.request2.RequestManager;
import com.bytedance.sdk.openadsdk.core.AdController;
import com.common.decrypt_string;

import org.json.JSONObject;

public class NamedApiHandler extends BaseSyncHandler<JSONObject, JSONObject> {
    /**
     * A strong reference, unlike the weak references in the dismiss and timer handlers, so each
     * registered handler keeps the controller reachable. It must be non-null when execute runs.
     */
    private AdController adManager;
    /**
     * Fixed at construction and sent as the request name on every call this handler serves.
     */
    private String apiName;

    public NamedApiHandler(String apiName, AdController adManager) {
        this.adManager = adManager;
        this.apiName = apiName;
    }

    public static void register(RequestManager requestManager, final AdController adManager) {
        // Reused for each registration; every handler captures the current value in its
        // constructor, so reassigning it does not affect handlers already registered.
        String name;

        name = decrypt_string.decrypt(new int[]{31835, 58, 43, 43, 18, 53, 61, 52});
        // The registration key and the forwarded name are the same string here and in the next
        // twenty-one registrations.
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{11729, 176, 181, 152, 191, 183, 190});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{57275, 203, 215, 218, 194, 218, 217, 215, 222, 228, 200, 207, 194,
                215, 222});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{35506, 213, 215, 198, 230, 215, 223, 194, 222, 211, 198, 215, 251,
                220, 212, 221});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{38433, 70, 68, 85, 117, 68, 108, 64, 72, 96, 69, 82});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{55085, 68, 94, 123, 68, 72, 90, 76, 79, 65, 72});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{42478, 137, 139, 154, 189, 141, 156, 139, 139, 128, 189, 135, 148,
                139});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{47702, 49, 51, 34, 21, 58, 57, 37, 51, 20, 35, 34, 34, 57, 56, 31,
                56, 48, 57});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        // A new handler is built for each name even though only apiName differs between them.
        name = decrypt_string.decrypt(new int[]{28992, 39, 37, 52, 22, 47, 44, 53, 45, 37});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{57108, 102, 113, 121, 123, 98, 113, 88, 123, 117, 112, 125, 122, 115});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{10567, 52, 34, 41, 35, 21, 34, 48, 38, 53, 35});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{51863, 228, 226, 245, 228, 244, 229, 254, 245, 242, 200, 246, 231,
                231, 200, 246, 243});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{55127, 51, 56, 32, 57, 59, 56, 54, 51, 8, 54, 39, 39, 8, 54, 51});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{16592, 179, 177, 190, 179, 181, 188, 143, 180, 191, 167, 190, 188,
                191, 177, 180, 143, 177, 160, 160, 143, 177, 180});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{21740, 153, 130, 159, 153, 142, 159, 143, 158, 133, 142, 137, 179,
                141, 156, 156, 179, 141, 136});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{17816, 244, 249, 246, 252, 235, 251, 249, 232, 253, 199, 251, 244,
                241, 251, 243});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{49158, 101, 106, 111, 101, 109, 67, 112, 99, 104, 114});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{65485, 191, 168, 163, 169, 168, 191, 137, 164, 169, 139, 164, 163,
                164, 190, 165});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{13608, 76, 81, 70, 73, 69, 65, 75, 124, 90, 73, 75, 67});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{17592, 203, 211, 209, 200, 238, 209, 220, 221, 215});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{47856, 157, 133, 132, 149, 166, 153, 148, 149, 159});
        requestManager.register(name, new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{34719, 252, 247, 254, 241, 248, 250, 201, 246, 251, 250, 240, 204,
                235, 254, 235, 250});
        // Last registration whose key equals its forwarded name.
        requestManager.register(name, new NamedApiHandler(name, adManager));

        // the following handlers are registered under a key given separately from the name they forward
        name = decrypt_string.decrypt(new int[]{60774, 1, 3, 18, 37, 19, 20, 20, 3, 8, 18, 48, 15, 2, 3, 9, 53,
                18, 7, 18, 3});
        // The key and the forwarded name come from separate arrays, so editing one does not change
        // the other; keep both in step when renaming.
        requestManager.register(decrypt_string.decrypt(new int[]{44312, 127, 125, 108, 91, 109, 106, 106, 125, 118,
                108, 78, 113, 124, 125, 119, 75, 108, 121, 108, 125}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{47129, 106, 124, 119, 125, 70, 109, 124, 116, 120, 112, 70,
                105, 107, 118, 125, 108, 122, 109, 70, 112, 125, 106});
        requestManager.register(decrypt_string.decrypt(new int[]{51245, 94, 72, 67, 73, 114, 89, 72, 64, 76, 68, 114,
                93, 95, 66, 73, 88, 78, 89, 114, 68, 73, 94}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{18250, 45, 47, 62, 7, 43, 62, 47, 56, 35, 43, 38, 7, 47, 62,
                43});
        requestManager.register(decrypt_string.decrypt(new int[]{50878, 217, 219, 202, 243, 223, 202, 219, 204, 215,
                223, 210, 243, 219, 202, 223}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{33486, 171, 160, 170, 173, 175, 188, 170, 145, 162, 161, 175,
                170});
        // Like the others in this group, the controller sees the name from the line above, not
        // this key.
        requestManager.register(decrypt_string.decrypt(new int[]{40606, 251, 240, 250, 253, 255, 236, 250, 193, 242,
                241, 255, 250}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{63740, 140, 157, 137, 143, 153, 171, 153, 158, 170, 149, 153,
                139});
        requestManager.register(decrypt_string.decrypt(new int[]{16624, 128, 145, 133, 131, 149, 167, 149, 146, 166,
                153, 149, 135}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{44960, 208, 193, 213, 211, 197, 247, 197, 194, 246, 201, 197,
                215, 244, 201, 205, 197, 210, 211});
        requestManager.register(decrypt_string.decrypt(new int[]{35898, 74, 91, 79, 73, 95, 109, 95, 88, 108, 83, 95,
                77, 110, 83, 87, 95, 72, 73}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{17142, 129, 147, 148, 128, 159, 147, 129, 169, 130, 159, 155,
                147, 169, 130, 132, 151, 149, 157});
        requestManager.register(decrypt_string.decrypt(new int[]{5774, 249, 235, 236, 248, 231, 235, 249, 209, 250,
                231, 227, 235, 209, 250, 252, 239, 237, 229}), new NamedApiHandler(name, adManager));

        name = decrypt_string.decrypt(new int[]{7313, 240, 245, 216, 255, 247, 254, 194, 229, 240, 226, 249});
        // Final registration; nothing else is registered after it.
        requestManager.register(decrypt_string.decrypt(new int[]{41324, 13, 8, 37, 2, 10, 3, 63, 24, 13, 31, 4}),
                new NamedApiHandler(name, adManager));
    }

    @Override
    public JSONObject execute(JSONObject params, JsCallback callback) throws Exception {
        AdController.AdRequest adRequest = new AdController.AdRequest();
        // The action is the same fixed string for every handler; only the name and data vary
        // between calls.
        adRequest.action = decrypt_string.decrypt(new int[]{59269, 230, 228, 233, 233});
        adRequest.name = apiName;
        // The params are passed on as received and may be null.
        adRequest.data = params;

        // The controller's reply is returned directly, with the same second argument for every
        // name. Exceptions it throws propagate out of execute.
        return adManager.request(adRequest, 3);
    }

}
