/*
 * Entry points for sending reports. init creates the ReportParams singleton; reportEvent packs a
 * method name and numbered data values into a map; reportWithDefaults resolves the calling app's
 * package, plugin name, app id and app type; the reportData overloads forward everything to
 * ReportParams.report. reportPayment builds its own payload from device ids, order fields and
 * channel, posts it to the payment URL with a custom JSON parser, and reports the outcome as a
 * further event through reportResult.
 */
package com.vivo.unionsdk.request;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.channel.ChannelManager;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class ReportSender {

    /**
     * Creating the singleton early starts its background thread before the first report is sent.
     */
    public static void init(Context context){
        ReportParams.getInstance(context);
    }

    public static void placeholder(Context context, String packageName){

    }

    /**
     * 上报调用结果
     */
    private static void reportResult(Context context, boolean success, String data) {
        // The outcome event carries the app version name, a success or failure constant, the given
        // data and the connection type as numbered fields 1 to 4.
        String methodName = decrypt_string.decrypt(new int[]{14686,103,110,106,109});
        // Any exception while gathering these values or sending drops the outcome report silently,
        // so the payment callbacks do not throw from here.
        try {
            String versionName = Helpers.getAppVersionName(context, context.getPackageName());
            String result = success ? decrypt_string.decrypt(new int[]{14314,219}) : decrypt_string.decrypt(new int[]{51805,109});
            String connectionType = NetworkUnit.getConnectionType(context);
            reportEvent(context, methodName, versionName, result, data, connectionType);
        } catch (Exception e) {
            // 上报失败时忽略
        }
    }

    /**
     * Returns without reporting if methodName is empty or context is null. Each data value is
     * stored under a fixed prefix plus its 1-based position, so three values become prefix1,
     * prefix2 and prefix3.
     */
    public static void reportEvent(Context context, String methodName, String... data) {
        if (TextUtils.isEmpty(methodName) || context == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{37264,251,245,233}), methodName);
        for (int i = 1; i <= data.length; i++) {
            map.put(decrypt_string.decrypt(new int[]{58468,7,17,23,16,11,9})+i, data[i - 1]);
        }
        reportWithDefaults(map, context);
    }

    /**
     * 使用当前应用的包信息上报
     */
    public static void reportWithDefaults(Map<String, String> data, Context context) {
        // The calling app's own package is used; the plugin lookup supplies the name and id, left
        // null when absent, which makes fillParams fall back to the plugin lookup again and then
        // to the current account name.
        String packageName = context.getPackageName();
        String appName = null;
        String appId = null;
        PluginInfo pi = PluginManager.getInstance().findPlugin(packageName);
        if (pi != null) {
            appName = pi.getDisplayName();
            appId = pi.getAppId();
        }
        // The app type becomes contentType, which picks the endpoint in ReportParams.
        int type = SdkManager.getAppType(context, packageName);
        // A HashMap argument is passed through and filled in place; any other Map type is copied
        // first, so the caller's map is unchanged.
        reportData(data instanceof HashMap ? (HashMap<String, String>) data : new HashMap<>(data), context, type, packageName, appName, appId, true);
    }

    public static void reportData(HashMap<String, String> reportData, Context mContext, int type,
                                  String packageName, String appName) {
        reportData(reportData, mContext, type, packageName, appName, true);
    }

    public static void reportData(HashMap<String, String> reportData, Context mContext, int type,
                                  String packageName, String appName, String appId) {
        reportData(reportData, mContext, type, packageName, appName, appId, true);
    }

    /**
     * appId is passed as null, so it is set only when fillParams looks up a plugin because appName
     * is empty.
     */
    public static void reportData(HashMap<String, String> reportData, Context mContext, int type,
                                  String packageName, String appName, boolean withChannel) {
        ReportParams.report(reportData, mContext, type, packageName, appName, null, withChannel);
    }

    public static void reportData(HashMap<String, String> reportData, Context mContext, int type,
                                  String packageName, String appName, String appId, boolean withChannel) {
        ReportParams.report(reportData, mContext, type, packageName, appName, appId, withChannel);
    }

    /**
     * 上报支付信息
     */
    public static void reportPayment(final Context context, VivoPayInfo info) {
        HashMap<String, String> data = new HashMap<>();
        // fillDeviceIds runs on an empty map, so neither of its early returns applies and only the
        // Vaid support check decides whether identifier fields are added.
        ReportParams.fillDeviceIds(data, context);

        String model = Device.getProductName();
        data.put(decrypt_string.decrypt(new int[]{59336,165,167,172,173,164}), model);
        data.put(decrypt_string.decrypt(new int[]{49025,247,228,243,242,232,238,239}), decrypt_string.decrypt(new int[]{9398,135,152,134,152,134}));
        data.put(decrypt_string.decrypt(new int[]{29307,26,11,11,18,31}), info.getAppId());
        // Transaction and order numbers are sent only when non-empty.
        if (!TextUtils.isEmpty(info.getTransNo())) {
            data.put(decrypt_string.decrypt(new int[]{64568,87,74,92,93,74,118,77,85,90,93,74}), info.getTransNo());
        }
        if (!TextUtils.isEmpty(info.getCpOrderNo())) {
            data.put(decrypt_string.decrypt(new int[]{59246,13,30,33,28,10,11,28,32,27,3,12,11,28}), info.getCpOrderNo());
        }
        String channel = ChannelManager.getInstance().getChannel();
        data.put(decrypt_string.decrypt(new int[]{7075,192,203,194,205,205,198,207,234,205,197,204}), channel);

        data.put(decrypt_string.decrypt(new int[]{53386,249,238,225,252,239,248,249,227,229,228}), decrypt_string.decrypt(new int[]{21569,117,111,121,111,118,111,113}));

        // A parsed code of 200 counts as success and reports the current channel; any other code,
        // or null parsed data, reports failure with the parsed data or a constant; a transport
        // failure reports the ResultStatus message.
        DataRequester.request(SdkSettings.PAY_REPORT_URL, data, new DataLoadListener() {
                    @Override
                    public void onDataLoadSucceeded(ParsedData parsedData) {
                        if (parsedData != null && parsedData.getCode() == 200) {
                            reportResult(context, true, ChannelManager.getInstance().getChannel());
                        } else {
                            reportResult(context, false, parsedData == null ? decrypt_string.decrypt(new int[]{29095}) : (String) parsedData.getData());
                        }
                    }

                    @Override
                    public void onDataLoadFailed(ResultStatus resultStatus) {
                        reportResult(context, false, resultStatus.getMessage());
                    }
                }, new BaseDataParser() {

                    // Builds ParsedData from only two optional fields, message and code; an absent
                    // code leaves ParsedData's default. A null JSON object yields null, which the
                    // success callback treats as failure, and SneakyThrows lets a JSONException
                    // from getString or getInt propagate unchecked.
                    @Override
                    @SneakyThrows
                    protected ParsedData parseData(JSONObject jsonObject) {
                        ParsedData pd = null;
                        if (jsonObject != null) {
                            pd = new ParsedData();
                            String key = decrypt_string.decrypt(new int[]{6069,199,208,198,197,248,198,210});
                            if (jsonObject.has(key)) {
                                pd.setMessage(jsonObject.getString(key));
                            }
                            key = decrypt_string.decrypt(new int[]{12600,74,93,75,72,123,87,92,93});
                            if (jsonObject.has(key)) {
                                pd.setCode(jsonObject.getInt(key));
                            }
                        }
                        return pd;
                    }
                });
    }
}
