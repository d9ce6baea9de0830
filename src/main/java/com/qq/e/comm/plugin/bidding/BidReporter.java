/*
 * Builds a server-to-server bidding request from a list of ad items, posts it, and passes the
 * parsed result to a ResponseListener. sendBidReport first lets S2SBidHelper.collectBids build
 * per-item bid parameters on a background pool. In that callback it assembles a JSON body from
 * device, app and settings sections plus the bids array and request id, then queues it as a POST
 * through TaskExecutor. The listener receives a SlotExtra on a successful response or null
 * otherwise, together with the type-keyed item map from collectBids. ReportManager events mark the
 * send, the HTTP status, the response code and transport failures.
 */
package com.qq.e.comm.plugin.bidding;

import android.os.Build;
import android.util.Pair;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.cache5.ReportManager;
import com.qq.e.comm.plugin.config2.ConfigManager;
import com.qq.e.comm.plugin.constants.CharsetConstants;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.adconfig.AdItem;
import com.qq.e.comm.plugin.adconfig.SlotExtra;
import com.qq.e.comm.plugin.network.HttpCallback;
import com.qq.e.comm.plugin.network.RequestPriority;
import com.qq.e.comm.plugin.network.TaskExecutor;
import com.qq.e.comm.plugin.http2.BytesRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.e.comm.plugin.http2.HttpResponse;
import com.qq.ads.comm.plugin.util.DeviceIdUtil;
import com.qq.ads.comm.plugin.util.DeviceTypeUtil;
import com.qq.ads.comm.plugin.util.DeviceUtil;
import com.qq.ads.comm.plugin.util.JsonWrapper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价信息上报
 */
public class BidReporter {
    /**
     * Returns at once, because all building and sending happens inside the collectBids callback;
     * reqId is copied into the body unchanged.
     */
    public static void sendBidReport(final List<AdItem> ads, final String reqId, final ResponseListener listener) {
        S2SBidHelper.collectBids(ads, new S2SBidHelper.BidCallback() {
            @Override
            public void onBidsCollected(JSONArray bids, final Map<Integer, AdItem> adItemMap) {
                JsonWrapper requestBody = new JsonWrapper();
                PluginManager pluginManager = PluginManager.getInstance();
                // device
                JsonWrapper device = new JsonWrapper();
                // The screen size pair is split into two separate numeric fields of the device
                // section, first and second.
                Pair<Integer, Integer> size = DeviceUtil.getScreenSize();
                // Device section values are the device id, a constant 2, SDK_INT written as a
                // string while the other numbers stay integers, model, configured device type,
                // locale language, screen size, locale country, 2 for a pad or 1 otherwise, and
                // brand.
                device.put(decrypt_string.decrypt(new int[] { 27936, 73, 70, 65 }), DeviceIdUtil.getDeviceId())
                        .put(decrypt_string.decrypt(new int[] { 30222, 97, 125 }), 2)
                        .put(decrypt_string.decrypt(new int[] { 11394, 237, 241, 244 }), String.valueOf(Build.VERSION.SDK_INT))
                        .put(decrypt_string.decrypt(new int[] { 57397, 88, 90, 81, 80, 89 }), Build.MODEL)
                        .put(decrypt_string.decrypt(new int[] { 34462, 253, 241, 240, 240, 251, 253, 234, 247, 241, 240, 193, 234, 231, 238, 251 }),
                                pluginManager.getConfig().getDeviceType().getValue())
                        .put(decrypt_string.decrypt(new int[] { 62947, 143, 130, 141, 132, 150, 130, 132, 134 }),
                                Locale.getDefault().getLanguage())
                        .put(decrypt_string.decrypt(new int[] { 25299, 187 }), size.first)
                        .put(decrypt_string.decrypt(new int[] { 4446, 41 }), size.second)
                        .put(decrypt_string.decrypt(new int[] { 61522, 49, 61, 39, 60, 38, 32, 43 }),
                                Locale.getDefault().getCountry())
                        .put(decrypt_string.decrypt(new int[] { 16040, 204, 205, 222, 193, 203, 205, 247, 220, 209, 216, 205 }),
                                DeviceTypeUtil.isPad() ? 2 : 1)
                        .put(decrypt_string.decrypt(new int[] { 39604, 217, 213, 223, 209 }), Build.BRAND);
                // app
                JsonWrapper app = new JsonWrapper();
                // App section holds the plugin loader's version, the host context's package name
                // and the loader id.
                app.put(decrypt_string.decrypt(new int[] { 26655, 126, 111, 111, 64, 118, 123 }), pluginManager.getLoader().getVersion())
                        .put(decrypt_string.decrypt(new int[] { 55952, 242, 229, 254, 244, 252, 245 } ),
                                pluginManager.getContext().getPackageName())
                        .put(decrypt_string.decrypt(new int[] { 25897, 95, 76, 91 }), pluginManager.getLoader().getId());
                JsonWrapper setting = new JsonWrapper();
                // optJSONObject yields null when global settings lack this object, and then the
                // else branch writes 0 for all three flags.
                JSONObject switches = GlobalSetting.getSettings().optJSONObject(decrypt_string.decrypt(new int[] { 56055, 152, 129, 146, 133, 132, 146, 150, 168, 135, 133, 158, 129, 150,
                        148, 142, 168, 158, 153, 145, 152 }));
                // Each key string is used both to read the flag from switches and to write it into
                // setting, so input and output names always match.
                String thirdFlagKey = decrypt_string.decrypt(new int[] { 10815, 92, 80, 79, 79, 94 });
                String secondFlagKey = decrypt_string.decrypt(new int[] { 8843, 232, 232, 251, 234 });
                String firstFlagKey = decrypt_string.decrypt(new int[] { 26145, 70, 69, 81, 83 });
                if (switches != null) {
                    // optBoolean defaults to false, so a missing or non-boolean flag becomes 0 and
                    // only true becomes 1.
                    setting.put(firstFlagKey, switches.optBoolean(firstFlagKey, false) ? 1 : 0)
                            .put(secondFlagKey, switches.optBoolean(secondFlagKey, false) ? 1 : 0)
                            .put(thirdFlagKey, switches.optBoolean(thirdFlagKey, false) ? 1 : 0);
                } else {
                    setting
                            .put(firstFlagKey, 0)
                            .put(secondFlagKey, 0)
                            .put(thirdFlagKey, 0);
                }
                // The device id is sent both at the top level and inside the device section; bids
                // is an empty array when collectBids got no items.
                requestBody
                        .put(decrypt_string.decrypt(new int[] { 61959, 116, 99, 108, 88, 113, 98, 117, 116, 110, 104, 105 }),
                                DeviceIdUtil.getDeviceId())
                        .put(decrypt_string.decrypt(new int[] { 34542, 138, 139, 152, 135, 141, 139 }), device.getJson())
                        .put(decrypt_string.decrypt(new int[] { 42056, 37, 45, 44, 33, 41, 60, 33, 39, 38, 23, 33, 44 }), reqId)
                        .put(decrypt_string.decrypt(new int[] { 9082, 27, 10, 10 }), app.getJson())
                        .put(decrypt_string.decrypt(new int[] { 22182, 199, 194, 200, 213 }), bids)
                        .put(decrypt_string.decrypt(new int[] { 42229, 144, 141, 129 }), setting.getJson());

                HttpCallback httpCallback = new HttpCallback() {
                    @Override
                    public void onResponse(HttpRequest httpRequest, HttpResponse httpResponse) {
                        // The status code is reported before any check, so every completed HTTP
                        // exchange is counted under 1144002 whatever its status.
                        int statusCode = httpResponse.getStatusCode();
                        ReportManager.report(1144002, null, statusCode);
                        if (statusCode == 200) {
                            try {
                                // A body that does not parse as JSON, or any other exception in
                                // this block, is swallowed and falls through to the null response
                                // below.
                                SlotExtra slotExtra = new SlotExtra(new JSONObject(httpResponse.getBodyString()));
                                int code = slotExtra.getCode();
                                ReportManager.report(1144003, null, code);
                                // Success needs code 0 and a positive sequence. For example, code
                                // 0 with sequence 0 still gives the listener null.
                                if (code == 0 && slotExtra.getSequence() > 0) {
                                    listener.onResponse(slotExtra, adItemMap);
                                    return;
                                }
                            } catch (Exception ignore) {
                            }
                        }
                        // Reached for non-200 statuses, parse failures and rejected responses; the
                        // item map is passed even then.
                        listener.onResponse(null, adItemMap);
                    }

                    @Override
                    public void handleException(HttpRequest httpRequest, Exception e) {
                        // On a transport exception the listener is told first with null, then
                        // 1144004 is reported.
                        listener.onResponse(null, adItemMap);
                        ReportManager.report(1144004, null);
                    }
                };

                // The request URL is a template whose placeholder is replaced with the current
                // trace id from ConfigManager; String.replace substitutes every occurrence.
                String url = decrypt_string.decrypt(new int[] { 51632, 203, 212, 223, 221, 209, 217, 222, 205, 159, 209, 197, 211, 196,
                        217, 223, 222 }).replace(decrypt_string.decrypt(new int[] { 56379, 64, 95, 84, 86, 90, 82, 85, 70 }),
                        ConfigManager.getInstance().getTraceId());
                BytesRequest httpRequest = new BytesRequest(url, HttpRequest.HttpMethod.POST,
                        requestBody.toString().getBytes(CharsetConstants.charset));
                // 1144001 is reported just before queuing, so its count can be compared with the
                // 1144002 and 1144004 outcome counts.
                ReportManager.report(1144001, null);
                TaskExecutor.getInstance().execute(httpRequest, RequestPriority.NORMAL, httpCallback);
            }
        });
    }
}
