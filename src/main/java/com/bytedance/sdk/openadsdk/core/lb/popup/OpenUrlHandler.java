/*
 * Opens the target of an ad interaction. If isOpenWebPage is set, execute stops at once.
 * Interaction type 2 sends url to an outside viewer through openInBrowser. Every other type starts
 * the in-app page class chosen by activityType, passing the merged entries of map and map2 as
 * intent extras. One of those entries is parsed into an int. The request is finished or failed
 * from the launch callback, so execute returns true before the outcome is known.
 */
package com.bytedance.sdk.openadsdk.core.lb.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.util.annotation.ComponentAnnotation;
import com.bytedance.sdk.component.util.annotation.FieldKeyAnnotation;
import com.bytedance.sdk.component.request.ComponentRequest;
import com.bytedance.sdk.component.action.runtime.handler.ComponentActionHandler;
import com.bytedance.sdk.component.utils.IntentLauncher;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.StringUtils;
import com.bytedance.sdk.openadsdk.core.device.AppUtils;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.util.Map;

@ComponentAnnotation("SINGLETON")
public class OpenUrlHandler implements ComponentActionHandler {
    @FieldKeyAnnotation(key = "activity_type")
    private int activityType;
    @FieldKeyAnnotation(key = "interaction_type")
    private int interactionType;
    @FieldKeyAnnotation(key = "url")
    private String url;
    @FieldKeyAnnotation(key = "context")
    private Context context;
    @FieldKeyAnnotation(key = "material_meta")
    private AdModel materialMeta;
    @FieldKeyAnnotation(key = "is_open_web_page")
    private boolean isOpenWebPage;

    @Override
    public boolean execute(Map<String, Object> map, Map<String, Object> map2, ComponentRequest componentRequest) {
        LogUtils.debug(decrypt_string.decrypt(new int[]{45663, 10, 28,55,62,54,49,0,19,15}), decrypt_string.decrypt(new int[]{43565,97,76,67,73,68,67,74,125,76,74,72,108,78,89,68,66,67,13,76,78,89,13,94,89,76,95,89}));
        // This branch returns true without calling notifyFinished or notifyFailed on the request.
        if(isOpenWebPage){
            LogUtils.warn(decrypt_string.decrypt(new int[]{45663, 10, 28,55,62,54,49,0,19,15}), decrypt_string.decrypt(new int[]{56869,72,108,86,106,85,64,75,114,64,71,117,68,66,64,5,24,5,81,87,80,64}));
            return true;
        }
        // For type 2, the browser result decides both the notification sent and the return value.
        if (interactionType == 2) {
            boolean openBrowserSuccessful = openInBrowser();
            if (openBrowserSuccessful) {
                componentRequest.notifyFinished(map2);
            } else {
                componentRequest.notifyFailed(map2);
            }
            return openBrowserSuccessful;
        }
        Intent intent = new Intent(context, AppUtils.getPageClassForType(activityType));
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK on Android.
        if ((!(context instanceof Activity))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(decrypt_string.decrypt(new int[]{9975,158,132,168,152,130,131,146,133,168,148,155,158,148,156}), true);
        // A null map fails the request and returns false, after the intent has already been built.
        if (map == null) {
            LogUtils.warn(decrypt_string.decrypt(new int[]{45663, 10, 28,55,62,54,49,0,19,15}), decrypt_string.decrypt(new int[]{55134,46,63,44,63,51,126,99,99,126,48,43,50,50}));
            componentRequest.notifyFailed(map2);
            return false;
        }
        // The caller's map is mutated; on duplicate keys the value from map2 wins.
        map.putAll(map2);
        // These two keys are removed so they are not copied into the intent by the loop below.
        map.remove(decrypt_string.decrypt(new int[]{57910,85,89,88,66,83,78,66}));
        map.remove(decrypt_string.decrypt(new int[]{6463,94,92,75,86,73,86,75,70,96,75,70,79,90}));
        String extraKey = decrypt_string.decrypt(new int[]{62191,156,128,154,157,140,138});
        // Removing this entry keeps the loop from later overwriting its int extra with a string
        // copy.
        Object extraValue = map.remove(extraKey);
        // Anything this call adds to map is copied into the intent by the loop as a string extra.
        AppUtils.putAdExtraToMap(map, materialMeta);
        boolean hasValue;
        // A value whose toString is empty counts as missing, the same as null.
        if (extraValue == null || TextUtils.isEmpty(extraValue.toString())) {
            hasValue = false;
        }
        else {
            hasValue = true;
        }
        // Falls back to -1 when the value is missing or not a number
        int value = -1;
        if (hasValue) {
            try {
                // For example "12" gives 12, while "1.5" or "abc" throws and leaves -1.
                value = Integer.parseInt(extraValue.toString());
            } catch (Exception ignored) {
            }
        }
        intent.putExtra(extraKey, value);
        // Entries with null values are skipped; all others are passed as strings, so numbers
        // arrive as their text form.
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object entryValue = entry.getValue();
            if (entryValue != null) {
                intent.putExtra(entry.getKey(), entryValue.toString());
            }
        }
        // The launch result is reported asynchronously, so execute returns true here even if the
        // launch later fails.
        IntentLauncher.startActivity(context, intent, new IntentLauncher.LaunchCallback() {
            @Override
            public void onSuccess() {
                componentRequest.notifyFinished(map2);
                Map extraParams = map2;
                Boolean flag = true;
                // On a successful launch, a true flag is added to map2.
                extraParams.put(decrypt_string.decrypt(new int[]{21915,242,232,196,244,235,254,245,196,236,254,249,196,235,250,252,254}), flag);
            }

            @Override
            public void onFailure(Throwable throwable) {
                componentRequest.notifyFailed(map2);
            }
        });
        return true;
    }

    /**
     * Returns false if url fails isValidUrl or parsing throws. Otherwise it launches with no
     * callback and returns true whether or not any app handled the intent.
     */
    private boolean openInBrowser() {
        String action = decrypt_string.decrypt(new int[]{58117, 100, 107, 97, 119, 106, 108, 97, 43, 108, 107, 113, 96, 107, 113, 43, 100, 102, 113, 108, 106, 107, 43, 83, 76, 64, 82});
        if (!StringUtils.isValidUrl(url)) {
            return false;
        }
        Intent intent = new Intent(action);
        try {
            intent.setData(Uri.parse(url));
        } catch (Exception e2) {
            return false;
        }
        if ((!(context instanceof Activity))) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        IntentLauncher.startActivity(context, intent, null);

        return true;
    }
}
