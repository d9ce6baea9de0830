/*
 * Opens an ad's deep link after a click. A caller configures the opener through the chained
 * setters and then calls openAd, which uses the ad's DeepLinkInfo to choose one of two requests
 * through AdCallbacks. One request's response is handed to BridgeLoader. The other's response URL
 * is launched as an Activity through an Intent. A toast is shown on the main thread while a
 * request runs and is cancelled when the response or the launch result comes back. Outcomes reach
 * the caller's OpenCallback, and the DeepLinkInfo status is set to 1 after a successful launch or
 * to 0 when the listener or the launch fails.
 */
package com.bytedance.sdk.openadsdk.core.click.action;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.core.AdCallbacks;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.device.AdKindHelper;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.settings.DeepLinkInfo;
import com.bytedance.sdk.openadsdk.utils.ThreadUtils;
import com.common.decrypt_string;

import org.json.JSONObject;

public class DeepLinkOpener {

    /**
     * Shared by every instance; volatile so a value set on one thread is seen by readers on other
     * threads.
     */
    private volatile static boolean sEnabled;

    public static boolean getEnabled() {
        return sEnabled;
    }

    public static void setEnabled(boolean enabled) {
        DeepLinkOpener.sEnabled = enabled;
    }

    private final Context context;
    final AdModel adModel;
    /**
     * Written on the main thread by showToast and cancelled from the response and launch paths,
     * which may run on other threads.
     */
    Toast toast;

    /**
     * Used as the event source when AdKindHelper.hasAdType is true, and forwarded to
     * BridgeLoader.launchWithBridge.
     */
    String sourceTag;
    /**
     * Turned into the event source by AppUtils.getTypeDescription when the ad has no ad type.
     */
    private int openType;
    /**
     * Gates the id 1 path in openAd and is forwarded to launchWithBridge.
     */
    boolean allowFallback;
    private DeepLinkInfo adInfo;

    public DeepLinkOpener(AdModel adModel, Context context) {
        this.adModel = adModel;
        this.context = context;
    }

    public DeepLinkOpener setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public DeepLinkOpener setOpenType(int openType) {
        this.openType = openType;
        return this;
    }

    public DeepLinkOpener setAllowFallback(boolean allowFallback) {
        this.allowFallback = allowFallback;
        return this;
    }

    /**
     * Returns whether this opener took the click; when a request was issued, the final outcome
     * comes later through the callback.
     */
    public boolean openAd(OpenCallback callback) {
        boolean state = false;
        // Looked up once and reused on later calls; a null model leaves it null, so the method
        // returns false.
        if (adInfo == null) {
            adInfo = adModel != null ? adModel.getDeepLinkInfo() : null;
        }
        if (adInfo == null) return false;
        // Only ids 1 and 2 are handled; any other id returns false without a request.
        switch (adInfo.getId()) {
            case 1:
                if (!allowFallback) {
                    return false;
                }
                // Short-circuit: resolveOpenMode, which may send a request, runs only when the
                // image URL is non-empty. For example, an empty image URL gives true at once,
                // while a non-empty one gives true only if a request went out (mode 2).
                if (TextUtils.isEmpty(adInfo.getImageUrl()) || resolveOpenMode(callback) == 2) {
                    state = true;
                }
                return state;
            case 2:
                // Mode 0 means it cannot open, 2 means a request is already pending, and 1 means
                // fall through to the fallback request below.
                int deep = resolveOpenMode(callback);
                if (deep == 0) {
                    return false;
                }
                if (deep == 2) {
                    return true;
                }
                if (TextUtils.isEmpty(adInfo.getName())) {
                    return false;
                }
                // The fallback needs a non-empty name and waits up to 2000 ms.
                requestFallback(callback, adInfo, 2000);
                return true;
        }
        return false;
    }

    /**
     * Returns 0 when there is nothing to open, 1 when the bridge path does not apply, and 2 after
     * sending the deep-link request.
     */
    private int resolveOpenMode(OpenCallback callback) {
        if (adModel == null) {
            return 0;
        }
        // Reads the model's info again instead of the cached adInfo field.
        DeepLinkInfo deepLinkInfo = adModel.getDeepLinkInfo();
        if (deepLinkInfo == null) {
            return 0;
        }
        // Both priority 1 and a loaded BridgeLoader are required; otherwise the caller gets 1 and
        // may use the fallback.
        if (deepLinkInfo.getPriority() != 1) {
            return 1;
        }
        if (!BridgeLoader.getInstance().isLoaded()) {
            return 1;
        }
        if (TextUtils.isEmpty(deepLinkInfo.getUrl())) {
            return 0;
        }
        requestDeepLink(callback, deepLinkInfo);
        return 2;
    }

    private void requestDeepLink(final OpenCallback callback, final DeepLinkInfo deepLinkInfo) {
        showToast();
        // Overrides only the success handling, reading two fields and passing them to
        // BridgeLoader; errors still go through the inherited onError, which sets status 0 and
        // calls onFail.
        DeepLinkResponseListener responseListener = new DeepLinkResponseListener(callback, deepLinkInfo, toast) {
            @Override
            public void onSuccess(JSONObject jsonObject) {
                String deepLinkUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{29209, 108, 106, 124, 107, 87, 120, 116, 124}));
                String fallbackUrl = jsonObject.optString(decrypt_string.decrypt(new int[]{9820, 44, 61, 40, 52}));
                if (TextUtils.isEmpty(deepLinkUrl)) {
                    onError(605, decrypt_string.decrypt(new int[]{31502, 46, 123, 125, 107, 124, 64, 111, 99, 107, 46, 97, 124, 46, 126, 111, 122, 102, 46, 103, 125, 46, 96, 123, 98, 98, 47}));
                } else {
                    // Cancels the toast currently held by the outer opener, not the reference the
                    // listener captured when it was built.
                    if (DeepLinkOpener.this.toast != null) {
                        DeepLinkOpener.this.toast.cancel();
                    }
                    BridgeLoader.getInstance().launchWithBridge(DeepLinkOpener.this.adModel, deepLinkUrl, fallbackUrl, callback, DeepLinkOpener.this.sourceTag, DeepLinkOpener.this.allowFallback);
                }
            }
        };
        // Request mode 1 with a fixed 2000 ms timeout, sending the model's page URL and raw JSON.
        AdCallbacks.getInstance().fetchDeepLink(deepLinkInfo, adModel.getPageUrl(), adModel.getRawJson(), responseListener, 1, 2000L);
    }

    private void requestFallback(final OpenCallback callback, final DeepLinkInfo deepLinkInfo, long timeout) {
        showToast();
        DeepLinkResponseListener responseListener = new DeepLinkResponseListener(callback, deepLinkInfo, toast);
        // Request mode 2 with the caller's timeout; the default listener launches the returned
        // URL.
        AdCallbacks.getInstance().fetchDeepLink(deepLinkInfo, adModel.getPageUrl(), adModel.getRawJson(), responseListener, 2, timeout);
    }

    private void showToast() {
        // Toasts must be created and shown on the main thread. The previous toast is cancelled so
        // only one is on screen. Duration 1 is Toast.LENGTH_LONG.
        ThreadUtils.runOnMainThread(new Runnable() {
            public void run() {
                try {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast = Toast.makeText(context, decrypt_string.decrypt(new int[]{58739, 112128, 113013, 92288, 92703, 113373, 109202, 93, 93, 93}), 1);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (Throwable e) {
                    LogUtils.error(decrypt_string.decrypt(new int[]{60223, 75, 80, 94, 76, 75, 31, 90, 77, 77, 80, 77, 5}) + e.getMessage());
                }
            }
        });
    }

    /**
     * Handles a fetch response for one DeepLinkInfo, using the callback and toast reference given
     * at construction.
     */
    class DeepLinkResponseListener implements AdCallbacks.ResponseCallback<JSONObject> {

        private final OpenCallback callback;
        private final DeepLinkInfo adInfo;
        private final Toast toast;

        DeepLinkResponseListener(OpenCallback callback, DeepLinkInfo deepLinkInfo, Toast toast) {
            this.callback = callback;
            this.adInfo = deepLinkInfo;
            this.toast = toast;
        }

        @Override
        public void onError(int code, String msg) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{50247, 16, 34, 36, 47, 38, 51, 4, 43, 46, 36, 44, 15, 38, 41, 35, 43, 34, 53}),
                    decrypt_string.decrypt(new int[]{48538, 253, 255, 238, 205, 255, 249, 242, 251, 238, 214, 243, 244, 241, 186, 252, 251, 243, 246, 255, 254, 160}) + code + decrypt_string.decrypt(new int[]{65302, 58, 54}) + msg);
            // Status 0 marks the attempt as failed before the toast is removed and the caller is
            // told.
            adInfo.setStatus(0);
            if (toast != null) {
                toast.cancel();
            }
            if (callback != null) {
                callback.onFail();
            }
        }

        @Override
        public void onSuccess(JSONObject obj) {
            // The response must carry a non-empty URL; otherwise error 605 is routed through
            // onError.
            String url = obj.optString(decrypt_string.decrypt(new int[]{63157, 198, 214, 221, 208, 216, 208}));
            if (TextUtils.isEmpty(url)) {
                onError(605, decrypt_string.decrypt(new int[]{57871, 47, 124, 108, 103, 106, 98, 106, 47, 102, 124, 47, 97, 122, 99, 99, 46}));
            } else {
                launchUri(url, adInfo, callback);
            }
        }
    }

    /**
     * Starts an Activity for the URI and records success or failure on itemInfo and the callback.
     */
    private void launchUri(String uri, final DeepLinkInfo itemInfo, final OpenCallback callback) {
        String tag;
        if (toast != null) {
            toast.cancel();
        }
        Uri u = Uri.parse(uri);
        Intent intent = new Intent(decrypt_string.decrypt(new int[]{10080, 1, 14, 4, 18, 15, 9, 4, 78, 9, 14, 20, 5, 14, 20, 78, 1, 3, 20, 9, 15, 14, 78, 54, 41, 37, 55}));
        intent.setData(u);
        // NEW_TASK is needed because the stored context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The source tag for the events below depends on whether the ad has an ad type.
        if (AdKindHelper.hasAdType(adModel)) {
            tag = sourceTag;
        } else {
            tag = AppUtils.getTypeDescription(openType);
        }
        final String source = tag;
        IntentLauncher.startActivity(context, intent, new IntentLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                // On launch, the status is set to 1, two events are reported, the click is
                // dispatched, and only then is the caller notified.
                itemInfo.setStatus(1);
                AdEventReporter.reportEvent(adModel, source, decrypt_string.decrypt(new int[]{26619, 159, 158, 158, 139, 151, 146, 149, 144, 164, 136, 142, 152, 152, 158, 136, 136, 164, 137, 158, 154, 151, 143, 146, 150, 158}));
                AdEventReporter.reportEventWithExtra(adModel, source, decrypt_string.decrypt(new int[]{62985, 102, 121, 108, 103, 86, 124, 123, 101, 86, 104, 121, 121}), null);
                AdEventDispatcher.getInstance().dispatch(adModel, source, false);
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(Throwable e) {
                // A failed launch resets the status to 0 and reports failure; no events are sent.
                itemInfo.setStatus(0);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

    /**
     * Either callback passed to this class may be null; every use checks before calling.
     */
    public interface OpenCallback {
        void onSuccess();

        void onFail();
    }
}
