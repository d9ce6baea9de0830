/*
 * Builds an Android Intent from a JSON description whose keys are produced by
 * decrypt_string.decrypt at each lookup. buildIntent reads every field up front and returns null
 * when the action is empty. Otherwise it adds the optional category, a data URI formatted with the
 * savePath inherited from IntentHandler, the flags, and an optional extra holding savePath.
 * applyExtras and putTypedExtra then copy values from one JSON object, using the type names held
 * under the same keys in a second object.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.settings.DownloadSettings;

import java.util.Iterator;

import org.json.JSONObject;

public class JsonIntentBuilder extends IntentHandler {

    /**
     * JSON description supplied by the caller and only read, never modified, by buildIntent.
     */
    private final JSONObject params;

    public JsonIntentBuilder(Context context, DownloadSettings
            downloadSettings, String
            savePath, JSONObject params) {
        super(context, downloadSettings, savePath);
        this.params = params;
    }

    @Override
    public Intent buildIntent() {
        // Every lookup uses an opt* getter, so a missing key gives "", the stated default or null
        // instead of throwing.
        String action = params.optString(decrypt_string.decrypt(new int[]{34839, 118, 116, 99, 126, 120, 121}));
        String category = params.optString(decrypt_string.decrypt(new int[]{56603, 120, 122, 111, 126, 124, 116, 105, 98}));
        // When the key is absent or not numeric, the flags fall back to the literal 1342210048.
        int flags = params.optInt(decrypt_string.decrypt(new int[]{46128, 86, 92, 81, 87, 67}), 1342210048);
        String savePathKey = params.optString(decrypt_string.decrypt(new int[]{8866, 210, 195, 214, 202, 253, 199, 218, 214, 208, 195, 253, 201, 199, 219}));
        String uriStr = params.optString(decrypt_string.decrypt(new int[]{29119, 207, 222, 203, 215, 224, 219, 222, 203, 222, 224, 212, 218, 198}));
        JSONObject extras = params.optJSONObject(decrypt_string.decrypt(new int[]{26162, 87, 74, 70, 64, 83}));
        JSONObject extrasType = params.optJSONObject(decrypt_string.decrypt(new int[]{50158, 139, 150, 154, 156, 143, 177, 154, 151, 158, 139}));
        // The action is the only required field; without it no intent is built and callers get
        // null.
        if (TextUtils.isEmpty(action)) {
            return null;
        }
        Intent intent = new Intent(action);
        if (!TextUtils.isEmpty(category)) {
            intent.addCategory(category);
        }
        if (!TextUtils.isEmpty(uriStr)) {
            try {
                intent.setData(Uri.parse(String.format(uriStr, savePath)));
            } catch (Throwable ignored) {
            }
        }
        // setFlags replaces any flags already on the intent rather than OR-ing them in.
        intent.setFlags(flags);
        if (!TextUtils.isEmpty(savePathKey)) {
            // The JSON names the extra key that receives the save path; with no such key, savePath
            // is only reachable through the URI.
            intent.putExtra(savePathKey, savePath);
        }
        applyExtras(intent, extras, extrasType);
        return intent;
    }

    /**
     * The two maps must both be non-null and have equal key counts, but their key sets are not
     * compared. A key with no entry in the type map gets "" from optString, which matches no
     * branch in putTypedExtra and is skipped.
     */
    private static void applyExtras(Intent intent, JSONObject extras, JSONObject extrasType) {
        if (extras != null && extrasType != null && extras.length() == extrasType.length() &&
                intent != null) {
            Iterator<?> keys = extras.keys();
            if (keys != null) {
                while (keys.hasNext()) {
                    String key = (String) keys.next();
                    String type = extrasType.optString(key);
                    if (type != null) {
                        putTypedExtra(extras, key, type, intent);
                    }
                }
            }
        }
    }

    // Puts the extra using the value type named in the type map; unknown types are skipped.
    private static void putTypedExtra(JSONObject extras, String key, String type, Intent intent) {
        // Type names are compared exactly. Each branch reads the value with the matching opt*
        // getter, so a value of the wrong JSON type is coerced or falls back to NaN, "", 0, 0 or
        // false.
        if (type.equals(decrypt_string.decrypt(new int[]{21526, 114, 121, 99, 116, 122, 115}))) {
            intent.putExtra(key, extras.optDouble(key));
        } else if (type.equals(decrypt_string.decrypt(new int[]{60700, 111, 104, 110, 117, 114, 123}))) {
            intent.putExtra(key, extras.optString(key));
        } else if (type.equals(decrypt_string.decrypt(new int[]{35828, 157, 154, 128}))) {
            intent.putExtra(key, extras.optInt(key));
        } else if (type.equals(decrypt_string.decrypt(new int[]{33454, 194, 193, 192, 201}))) {
            intent.putExtra(key, extras.optLong(key));
        } else if (type.equals(decrypt_string.decrypt(new int[]{47793, 211, 222, 222, 221, 212, 208, 223}))) {
            intent.putExtra(key, extras.optBoolean(key));
        }
    }
}
