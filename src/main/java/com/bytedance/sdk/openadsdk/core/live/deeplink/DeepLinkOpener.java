/*
 * Opens an ad's deep link 50 ms later on the main-thread handler and reports the outcome. open
 * builds an intent with a fixed action and the URL from the model's data state, then launches it
 * through IntentLauncher. It sends a success or failure event, then always sends a third event and
 * a dispatch, each tagged with targetUrl.
 */
package com.bytedance.sdk.openadsdk.core.live.deeplink;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.openadsdk.core.MainThreadExecutor;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventDispatcher;
import com.bytedance.sdk.openadsdk.core.tracking.AdEventReporter;
import com.common.decrypt_string;

public class DeepLinkOpener {
    /**
     * Default tag for reported events until setTargetUrl replaces it. The setter returns this for
     * chaining.
     */
    private String targetUrl = decrypt_string.decrypt(new int[]{36581});

    public DeepLinkOpener setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public void open(final Context context, final AdModel adModel) {
        MainThreadExecutor.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                boolean flag = false;
                // targetUrl is read when the runnable runs, not when open is called, so a
                // setTargetUrl call within the 50 ms delay still applies.
                String targetUrl1 = DeepLinkOpener.this.targetUrl;
                String actionType = decrypt_string.decrypt(new int[]{4547, 162, 173, 167, 177, 172, 170, 167, 237, 170, 173, 183, 166, 173, 183, 237, 162, 160, 183, 170, 172, 173, 237, 149, 138, 134, 148});

                try {
                    String replacedUrl = adModel.getDataState().getFullUrl();
                    Intent i = new Intent(actionType);
                    i.setData(Uri.parse(replacedUrl));
                    // Needed because the context may not be an Activity; starting an activity from
                    // any other context requires FLAG_ACTIVITY_NEW_TASK.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (IntentLauncher.launch(context, i, null)) {
                        String action = decrypt_string.decrypt(new int[]{26888, 108, 109, 109, 120, 100, 97, 102, 99, 87, 123, 125, 107, 107, 109, 123, 123, 87, 122, 109, 105, 100, 124, 97, 101, 109});
                        AdEventReporter.sendEvent(adModel, targetUrl1, action);
                    } else {
                        String action = decrypt_string.decrypt(new int[]{14625, 69, 68, 68, 81, 77, 72, 79, 74, 126, 71, 64, 72, 77, 126, 83, 68, 64, 77, 85, 72, 76, 68});
                        AdEventReporter.sendEvent(adModel, targetUrl1, action);
                    }
                    String action = decrypt_string.decrypt(new int[]{39905, 142, 145, 132, 143, 190, 148, 147, 141, 190, 128, 145, 145});
                    AdEventReporter.sendEventWithExtra(adModel, targetUrl1, action, null);
                    // flag is never changed, so dispatch always receives false.
                    AdEventDispatcher.getInstance().dispatch(adModel, targetUrl1, flag);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }, 50);
    }
}
