/*
 * Builds the device identity payload as a JSON string. refreshIdJson loads an id object through
 * SignedConfigStore when a stored switch equals 1, buildIdJson nests that object two levels deep
 * under fixed keys, and getDeviceId caches the resulting string in the inherited cachedId field.
 * Every public entry returns null until privacy consent is given. idJson is written under the
 * instance lock, and cachedIdJson is rebuilt only when the idJson reference changes.
 */
package com.qq.e.comm.plugin.identity.device;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.comm.plugin.core.json.ConfigStore;
import com.qq.ads.comm.plugin.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceIdProvider extends BaseIdProvider {
    private JSONObject idJson;
    private JSONObject cachedIdJson;

    /**
     * Returns null rather than an empty object when there is no id data, so buildIdString also
     * yields null in that case.
     */
    private JSONObject buildIdJson() {
        JSONObject result = new JSONObject();
        try {
            if (idJson != null && idJson.length() > 0) {
                result.put(decrypt_string.decrypt(new int[]{42573, 56, 56, 36, 41}), idJson);
            }
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }

        JSONObject wrapped = null;
        if (result.length() > 0) {
            wrapped = new JSONObject();

            try {
                wrapped.put(decrypt_string.decrypt(new int[]{49516, 13, 24, 24, 30, 5, 51, 5, 2, 10, 3}), result);
            } catch (JSONException e) {
                Logger.error(e.getMessage(), e);
            }
        }

        return wrapped;
    }

    @Override
    public String getDeviceId(Context context) {
        if(!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }
        // Once the string is non-empty it is kept, so later changes to idJson reach getIdJson but
        // not getDeviceId.
        if (TextUtils.isEmpty(cachedId)) {
            cachedId = buildIdString(context);
        }
        return cachedId;
    }

    @Override
    public String resolveId(Context context) {
        return getDeviceId(context);
    }

    public JSONObject getIdJson() {
        if(!GlobalSetting.isAgreePrivacyStrategy()) {
            return null;
        }

        JSONObject previous = idJson;
        refreshIdJson();
        // Compares references, not content: a reload that assigns a new object triggers a rebuild,
        // and switching off (idJson becoming null) also changes the reference and makes
        // cachedIdJson null.
        if (cachedIdJson == null || previous != idJson) {
            cachedIdJson = buildIdJson();
        }
        return cachedIdJson;
    }

    protected String buildIdString(Context context) {
        JSONObject object = getIdJson();
        return object != null ? object.toString() : null;
    }

    public void refreshIdJson() {
        synchronized (this) {
            ConfigStore store = PluginManager.getInstance().getStateStore();
            if (store.getInt(decrypt_string.decrypt(new int[]{33770, 159, 142, 133, 132}), 0) == 1) {
                // The load runs only while idJson is null; a null result from loadIds leaves it
                // null, so the next refresh tries again.
                if (idJson == null) {
                    ConfigStore store2 = PluginManager.getInstance().getStateStore();
                    String key = decrypt_string.decrypt(new int[]{59977, 60, 45, 22, 58, 40, 37, 61});
                    String token = store2.getStringOrNull(key);
                    // Without a stored token, a built-in default entries string is passed to
                    // loadIds instead.
                    if (TextUtils.isEmpty(token)) {
                        token = decrypt_string.decrypt(new int[]{44197, 254, 222, 135, 211, 135, 159, 148, 137, 135, 214, 135, 159, 135, 230, 231, 147, 158, 157, 245, 237, 239, 209, 213, 214, 235, 239, 210, 241, 242, 135, 216, 248});
                    }

                    Logger.debug(decrypt_string.decrypt(new int[]{14039, 165, 178, 182, 179, 247, 162, 162, 190, 179, 247, 162, 164, 178, 247, 164, 182, 187, 163, 237}) + token, new Object[0]);

                    try {
                        idJson = SignedConfigStore.loadIds(token);
                    } catch (Exception e) {
                        Logger.error(decrypt_string.decrypt(new int[]{47468, 30, 9, 13, 8, 76, 25, 25, 5, 8, 76, 9, 30, 30, 3, 30}), e);
                    }

                    Logger.debug(decrypt_string.decrypt(new int[]{37408, 82, 69, 65, 68, 0, 85, 85, 73, 68, 0, 70, 82, 79, 77, 0, 70, 73, 76, 69, 26}) + idJson, new Object[0]);
                } else {
                    Logger.debug(decrypt_string.decrypt(new int[]{21782, 100, 115, 119, 114, 54, 99, 99, 127, 114, 54, 112, 100, 121, 123, 54, 117, 119, 117, 126, 115, 114, 44}) + idJson, new Object[0]);
                }
            } else {
                // Any switch value other than 1 (the default is 0) drops the loaded data, so
                // buildIdJson then returns null.
                idJson = null;
            }
        }
    }
}
