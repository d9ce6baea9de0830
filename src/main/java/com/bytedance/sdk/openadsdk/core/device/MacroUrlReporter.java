/*
 * Fills placeholders in an ad's tracking URL with auction values and fires the URL through
 * SdkContext. Each public sendTrackingUrl moves the work to TaskExecutor when called on the main
 * looper and runs it inline otherwise. The internal methods act only when the ad's extra params
 * hold a type value of 2 and a non-empty URL string; they substitute whichever values are
 * non-null, then pass the result through buildTrackingUrl. Every failure along the way is
 * swallowed, so nothing is sent and no error reaches the caller.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.thread.TaskExecutor;
import com.bytedance.sdk.openadsdk.core.SdkContext;
import com.bytedance.sdk.openadsdk.core.cache4.ResponseParser;
import com.bytedance.sdk.openadsdk.core.settings.AdModel;
import com.common.decrypt_string;

import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

public class MacroUrlReporter {
    public static void sendTrackingUrl(final AdModel ad, final Double winPrice) {
        // Comparing the loopers tells whether this is the main thread; if it is, the network work
        // is handed to a background executor.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{44197, 210, 204, 203})) {
                public void run() {
                    MacroUrlReporter.sendTrackingUrlInternal(ad, winPrice);
                }
            });
        } else {
            sendTrackingUrlInternal(ad, winPrice);
        }
    }

    private static void sendTrackingUrlInternal(AdModel ad, Double winPrice) {
        if (ad != null && ad.getExtraParams() != null) {
            try {
                Object openType = ad.getExtraParams().get(decrypt_string.decrypt(new int[]{12433, 226, 245, 250, 206, 243, 248, 245, 245, 248, 255, 246, 206, 229, 232, 225, 244}));
                // parseInt throws on a non-numeric value, which the catch below turns into a
                // silent no-op; any value other than 2 also sends nothing.
                if (openType != null && Integer.parseInt(openType.toString()) == 2) {
                    // A non-String value fails this cast and is swallowed in the same way.
                    String uri = (String) ad.getExtraParams().get(decrypt_string.decrypt(new int[]{6417, 127, 100, 99, 125}));
                    if (!TextUtils.isEmpty(uri)) {
                        if (winPrice != null) {
                            // String.valueOf on the Double gives its Java text form, so 1.5
                            // becomes "1.5" and 2 becomes "2.0"; a null price leaves the
                            // placeholder in the URL.
                            uri = uri.replace(decrypt_string.decrypt(new int[]{53574, 98, 61, 7, 19, 5, 18, 15, 9, 8, 25, 4, 15, 2, 25, 18, 9, 25, 17, 15, 8, 59}), String.valueOf(winPrice));
                        }
                        SdkContext.getInstance().sendUrl(buildTrackingUrl(ad, uri, decrypt_string.decrypt(new int[]{53485, 201, 150, 172, 184, 174, 185, 164, 162, 163, 178, 168, 181, 185, 144})));
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    public static void sendTrackingUrl(final AdModel ad, final Double winPrice, final String loseBidder, final String countBidReason) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.execute(new NamedRunnable(decrypt_string.decrypt(new int[]{57780, 216, 219, 199, 199})) {
                public void run() {
                    MacroUrlReporter.sendTrackingUrlWithValuesInternal(ad, winPrice, loseBidder, countBidReason);
                }
            });
        } else {
            sendTrackingUrlWithValuesInternal(ad, winPrice, loseBidder, countBidReason);
        }
    }

    private static void sendTrackingUrlWithValuesInternal(AdModel ad, Double winPrice, String loseBidder, String countBidReason) {
        if (ad != null && ad.getExtraParams() != null) {
            try {
                Object openType = ad.getExtraParams().get(decrypt_string.decrypt(new int[]{17467, 72, 95, 80, 100, 89, 82, 95, 95, 82, 85, 92, 100, 79, 66, 75, 94}));
                if (openType != null && Integer.parseInt(openType.toString()) == 2) {
                    String uri = (String) ad.getExtraParams().get(decrypt_string.decrypt(new int[]{51556, 8, 17, 22, 8}));
                    if (!TextUtils.isEmpty(uri)) {
                        if (winPrice != null) {
                            uri = uri.replace(decrypt_string.decrypt(new int[]{47384, 60, 99, 89, 77, 91, 76, 81, 87, 86, 71, 72, 74, 81, 91, 93, 101}), String.valueOf(winPrice));
                        }
                        if (loseBidder != null) {
                            // Each placeholder is replaced on its own, and replace changes every
                            // occurrence; a null argument leaves its placeholder text untouched.
                            uri = uri.replace(decrypt_string.decrypt(new int[]{63852, 72, 23, 45, 57, 47, 56, 37, 35, 34, 51, 32, 35, 63, 63, 17}), loseBidder);
                        }
                        if (countBidReason != null) {
                            uri = uri.replace(decrypt_string.decrypt(new int[]{962, 230, 185, 131, 151, 129, 150, 139, 141, 140, 157, 149, 139, 140, 140, 135, 144, 191}), countBidReason);
                        }
                        SdkContext.getInstance().sendUrl(buildTrackingUrl(ad, uri, decrypt_string.decrypt(new int[]{54510, 202, 149, 175, 187, 173, 186, 167, 161, 160, 177, 171, 182, 186, 147})));
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    private static String buildTrackingUrl(AdModel ad, String uri, String serverResult) throws Exception {
        // A URL without the marker string is returned unchanged, with no response parsing and no
        // suffix.
        if (ad == null || uri == null || !uri.contains(serverResult)) {
            return uri;
        }
        // 3 is the default, kept when the parsed pair or its first value is absent; only a
        // different value adds the suffix below.
        int viewBid = 3;
        String requestId = decrypt_string.decrypt(new int[]{16148});
        Pair<Integer, JSONObject> pair = ResponseParser.getInstance().loadResponse(ad.getRawJson(), false);
        if (pair != null) {
            if (pair.second != null) {
                // optString returns an empty string when the key is missing, which replaces the
                // fixed default id.
                requestId = pair.second.optString(decrypt_string.decrypt(new int[]{4649, 68, 76, 90, 90, 72, 78, 76}));
            }
            if (pair.first != null) {
                viewBid = pair.first.intValue();
            }
        }
        if (viewBid != 3) {
            try {
                // A URL with no query gets one fixed suffix and a URL that already has a query
                // gets the other; new URL throws on malformed text, which is logged and leaves uri
                // without a suffix.
                if (TextUtils.isEmpty(new URL(uri).getQuery())) {
                    uri = uri + decrypt_string.decrypt(new int[]{27212, 115, 45, 46, 35, 62, 56, 19, 45, 41, 63, 113, 125});
                } else {
                    uri = uri + decrypt_string.decrypt(new int[]{43290, 60, 123, 120, 117, 104, 110, 69, 123, 127, 105, 39, 43});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The request id is URL-encoded before it replaces the marker; an encoding failure
        // propagates to the caller's catch, so the URL is not sent.
        return uri.replace(serverResult, URLEncoder.encode(requestId, decrypt_string.decrypt(new int[]{44050, 71, 70, 84, 63, 42})));
    }
}
