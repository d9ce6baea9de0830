/*
 * Builds a parameter map from device, network and installed-plugin version details and sends one
 * update request through DataRequester. The parser turns the JSON reply into an UpdateResult, and
 * the listener filters that result before passing it to the caller's ResultCallback. The listener
 * keeps the locally stored record captured when the request was built and compares the server
 * version against it. The callback runs only when the server version is higher, the package is not
 * marked skipped and an update is flagged; every other outcome, failures included, is only logged.
 */
package com.vivo.unionsdk.apkinstall;

import android.content.Context;
import android.os.Build;

import com.common.decrypt_string;
import com.vivo.unionsdk.module.update.PluginRegistry;
import com.vivo.unionsdk.module.update.UpdateRecord;
import com.vivo.unionsdk.module.update.check.result.UpdateResult;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.request.ReportParams;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.NetworkUnit;

import java.util.HashMap;

import org.json.JSONObject;

public class UpdateRequester {


    /**
     * The callback is never invoked on a network failure or a rejected result, so callers must not
     * wait on it for completion.
     */
    public static void request(final Context context, final ResultCallback callback) {
        HashMap<String, String> params = new HashMap<>();

        String uuid = ReportParams.getInstance(context).getUuid();
        params.put(decrypt_string.decrypt(new int[]{57710, 24, 15, 7, 10}), uuid);

        String product = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{11724, 161, 163, 168, 169, 160}), product);
        params.put(decrypt_string.decrypt(new int[]{41827, 7, 6, 21, 10, 0, 6, 55, 26, 19, 6}), decrypt_string.decrypt(new int[]{61626, 202, 210, 213, 212, 223}));
        String android_version = Build.VERSION.RELEASE;
        params.put(decrypt_string.decrypt(new int[]{28186, 123, 116}), android_version);
        String android_version_code = String.valueOf(Build.VERSION.SDK_INT);
        params.put(decrypt_string.decrypt(new int[]{21252, 101, 114}), android_version_code);
        String connectionType = NetworkUnit.getConnectionType(context);
        params.put(decrypt_string.decrypt(new int[]{53436, 210, 200}), connectionType);
        // The client version is a fixed constant in the request, not read from the package
        // manager.
        String client_version = String.valueOf(4870);
        params.put(decrypt_string.decrypt(new int[]{35401, 58, 45, 34, 31, 44, 59, 58, 32, 38, 39}), client_version);
        // This record is read once, before the request, and the listener below compares against
        // this snapshot rather than re-reading the registry.
        final UpdateRecord localRecord = PluginRegistry.getInstance(context).getLatestRecord();
        // With no stored record the version is sent as "0"; a record with versionCode 12 sends
        // "12".
        String native_version = String.valueOf(localRecord != null ? localRecord.versionCode : 0L);
        params.put(decrypt_string.decrypt(new int[]{52055, 33, 50, 37, 36, 62, 56, 57}), native_version);


        DataLoadListener listener = new DataLoadListener() {
            @Override
            public void onDataLoadFailed(ResultStatus status) {

                LOG.e(decrypt_string.decrypt(new int[]{16348, 159, 180, 185, 191, 183, 137, 172, 187, 174, 189, 184, 185, 142, 185, 173, 169, 185, 175, 168}), decrypt_string.decrypt(new int[]{57199, 12, 7, 10, 12, 4, 79, 26, 31, 8, 29, 14, 11, 10, 79, 9, 14, 6, 3, 10, 11}));

            }

            @Override
            public void onDataLoadSucceeded(ParsedData optional) {
                // The cast relies on the parser below, whose parseData only ever builds
                // UpdateResult objects.
                UpdateResult result = (UpdateResult) optional;
                String TAG = decrypt_string.decrypt(new int[]{53995, 168, 131, 142, 136, 128, 190, 155, 140, 153, 138, 143, 142, 185, 142, 154, 158, 142, 152, 159});
                // Equal versions count as up to date: local 5 against server 5 returns here
                // without a callback, and only server 6 or higher continues.
                if (localRecord != null && localRecord.versionCode >= result.versionCode) {

                    LOG.d(TAG, decrypt_string.decrypt(new int[]{10327, 37, 50, 38, 34, 50, 36, 35, 123, 119, 57, 56, 32, 119, 33, 50, 37, 36, 62, 56, 57, 119, 53, 62, 48, 48, 50, 37, 119, 35, 63, 54, 57, 119, 36, 50, 37, 33, 50, 37, 118}));

                    return;
                }

                // Packages marked as skipped in PluginRegistry are dropped even when the server
                // reports a newer version.
                if (PluginRegistry.getInstance(context).isSkipped(result.packageName)) {

                    LOG.d(TAG, decrypt_string.decrypt(new int[]{64905, 251, 236, 248, 252, 236, 250, 253, 165, 169, 231, 230, 254, 169, 255, 236, 251, 250, 224, 230, 231, 169, 224, 250, 169, 251, 236, 255, 230, 226, 236, 237, 168, 169, 255, 236, 251, 250, 224, 230, 231, 169, 180, 169}) + result.packageName);

                    return;
                }

                // Only reached once the version and skip checks pass, so the callback sees only
                // newer, non-skipped results.
                if (result.updateAvailable) {
                    callback.onResult(result);
                } else {

                    LOG.d(TAG, decrypt_string.decrypt(new int[]{39308, 254, 233, 253, 249, 233, 255, 248, 160, 172, 226, 227, 172, 249, 252, 232, 237, 248, 233, 172, 250, 233, 254, 255, 229, 227, 226, 173}));

                }
            }
        };

        BaseDataParser parser = new BaseDataParser() {
            @Override
            protected ParsedData parseData(JSONObject json) {
                UpdateResult data = new UpdateResult();
                // With a null body the versionCode stays 0, so any stored record stops the
                // listener at the version check, and without one the false flag ends it as "no
                // update".
                if (json == null) {
                    data.updateAvailable = false;
                    return data;
                }
                // JsonParser supplies each field from the reply; missing keys leave whatever
                // default JsonParser returns.
                data.updateAvailable = JsonParser.getBoolean(json, decrypt_string.decrypt(new int[]{9408, 174, 165, 165, 164, 149, 176, 164, 161, 180, 165}));
                data.packageName = JsonParser.getString(json, decrypt_string.decrypt(new int[]{60710, 80, 67, 84, 85, 79, 73, 72, 104, 71, 75, 67}));
                data.versionCode = JsonParser.getInt(json, decrypt_string.decrypt(new int[]{61602, 212, 199, 208, 209, 203, 205, 204}));
                data.downloadUrl = JsonParser.getString(json, decrypt_string.decrypt(new int[]{64985, 189, 182, 174, 183, 181, 182, 184, 189, 140, 171, 181}));
                JsonParser.getLong(json, decrypt_string.decrypt(new int[]{37688, 94, 81, 84, 93, 107, 81, 66, 93}));
                data.description = JsonParser.getString(json, decrypt_string.decrypt(new int[]{33210, 220, 211, 214, 223, 247, 222, 143}));
                return data;
            }
        };

        // Results come back only through the listener, which receives what the parser built.
        DataRequester.request(decrypt_string.decrypt(new int[]{6153, 97, 125, 125, 121, 122, 51, 38, 38, 99, 102, 96, 103, 125, 39, 127, 96, 127, 102, 39, 106, 102, 100, 39, 106, 103, 38, 107, 104, 122, 108, 38, 122, 109, 98, 92, 121, 109, 104, 125, 108, 74, 97, 108, 106, 98}), params, listener, parser);

    }

    /**
     * Implemented by UpdateChecker to start download and installation.
     */
    public interface ResultCallback {
        void onResult(UpdateResult result);
    }
}
