/*
 * Decides, for one plugin package, whether to call JumpUtils.jumpToForceClient, based on local
 * config and a server answer. loadConfig reads an on/off flag and a timeout in seconds from
 * ConfigManager, stores them in enabled and timeout, and passes the timeout to
 * ReportManager.scheduleTick. fetchConfig sends the plugin's details and device parameters to
 * FORCE_CLIENT_URL and parses a nested boolean from the reply into a status. handleCheckResult
 * then checks that status, the installed client version and whether an activity is resumed before
 * it posts the jump to the UI thread. ReportManager reads enabled and timeout through the
 * singleton, and the requesting flag keeps only one request in flight.
 */
package com.vivo.sdkplugin.schedule;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ApkIntents;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cmd.HookUtil;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.net.BaseDataParser;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net.ResultStatus;
import com.vivo.unionsdk.prefs.ConfigManager;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;

import java.util.HashMap;

import org.json.JSONObject;

public class ForceClientManager {
    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that creation happen once even when several threads race.
     */
    private static class ForceClientManagerHolder {
        static final ForceClientManager instance = new ForceClientManager();
    }

    /**
     * Written only by loadConfig and reset; ReportManager reads it before each fetch and stops its
     * checks while it is false.
     */
    private boolean enabled = false;
    /**
     * True from the moment a request is sent until one of its two listener callbacks runs; while
     * it is true, fetchConfig returns at once.
     */
    private boolean requesting = false;
    /**
     * A value of -1 means no timeout has been loaded yet, and scheduleTick ignores any value of
     * zero or less. loadConfig only overwrites it when it parses successfully, so the last good
     * value persists.
     */
    private long timeout = -1L;

    public long getTimeout() {
        return timeout;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Clears both flags but keeps timeout, so a later loadConfig that reads no timeout still
     * leaves the old one in place.
     */
    public void reset() {
        enabled = false;
        requesting = false;
    }

    public static ForceClientManager getInstance() {
        return ForceClientManagerHolder.instance;
    }

    /**
     * Returns without sending anything on an empty package name, while a request is in flight, or
     * when PluginManager finds no plugin. Only in the last branch does requesting become true.
     */
    public void fetchConfig(final Context context, final String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        String tag = decrypt_string.decrypt(new int[]{21464, 153, 187, 187, 183, 173, 182, 172, 139, 172, 185, 172, 189,
                149, 185, 182, 185, 191, 189, 170});
        // 已有请求进行中
        if (requesting) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{46447, 29, 10, 30, 26, 10, 28, 27, 60, 27, 14, 27, 10, 67, 79, 31,
                    4, 8, 82}) + packageName + decrypt_string.decrypt(new int[]{17049, 181, 185, 240, 234, 185, 247, 246,
                    238, 185, 232, 236, 252, 235, 224, 240, 247, 254, 184}));
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{60905, 155, 140, 152, 156, 140, 154, 157, 186, 157, 136, 157, 140, 197,
                201, 185, 162, 174, 201}) + packageName);

        // Holds four fields taken from PluginInfo, with the device parameters merged in below.
        // Entries are only added, never checked, so a null getter result goes in as a null value.
        HashMap<String, String> params = new HashMap<String, String>();
        PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(packageName);
        if (pluginInfo == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{16988, 46, 57, 45, 41, 57, 47, 40, 15, 40, 61, 40, 57, 112, 124,
                    41, 47, 57, 46, 124, 53, 50, 58, 51, 124, 53, 47, 124, 50, 41, 48, 48, 112, 124, 44, 55, 59, 124,
                    97}) + packageName);
            return;
        } else {
            // Set before the request goes out, so a second call arriving in the meantime hits the
            // early return. Both callbacks clear it again.
            requesting = true;
            params.put(decrypt_string.decrypt(new int[]{37231, 31, 4, 8, 33, 14, 2, 10}), packageName);
            String parentPkgName = pluginInfo.getParentName();
            params.put(decrypt_string.decrypt(new int[]{62393, 207, 208, 207, 214, 205, 214, 210, 220, 215}), parentPkgName);
            String appName = pluginInfo.getDisplayName();
            params.put(decrypt_string.decrypt(new int[]{46639, 64, 95, 74, 65, 70, 75}), appName);
            String appId = pluginInfo.getAppId();
            params.put(decrypt_string.decrypt(new int[]{8898, 177, 183, 160, 173, 178, 167, 172, 171, 166}), appId);

            // Adds the device parameters into the same map, so one map carries both the plugin
            // fields and the device fields.
            UrlHelpers.appendDeviceParams(context, params);

            DataRequester.request(
                    SdkSettings.FORCE_CLIENT_URL,
                    params,
                    new DataLoadListener() {
                        @Override
                        public void onDataLoadFailed(ResultStatus resultStatus) {
                            // A failure only clears the flag; no retry happens here, and the next
                            // ReportManager.onCheck tick is what calls fetchConfig again.
                            requesting = false;
                        }

                        @Override
                        public void onDataLoadSucceeded(ParsedData parsedData) {
                            requesting = false;
                            String message = decrypt_string.decrypt(new int[]{24385, 51, 36, 48, 52, 36, 50, 53, 18, 53,
                                    32, 53, 36, 109, 97, 50, 52, 34, 34, 36, 50, 50, 109, 97, 49, 42, 38, 97, 124})
                                    + packageName;
                            LOG.d(decrypt_string.decrypt(new int[]{9, 72, 106, 106, 102, 124, 103, 125, 90, 125, 104,
                                    125, 108, 68, 104, 103, 104, 110, 108, 123}), message);
                            // Only a status equal to exactly 1 counts as permission; every other
                            // value goes down the no-permission path of handleCheckResult.
                            handleCheckResult(packageName, parsedData.getStatus() == 1);
                        }
                    },
                    new BaseDataParser() {
                        @Override
                        protected ParsedData parseData(JSONObject json) {
                            ParsedData data = new ParsedData();
                            // With no JSON body, the ParsedData is returned without calling
                            // setStatus.
                            if (json == null) {
                                return data;
                            }

                            // Status is read from a nested object; if that object is absent,
                            // status is left unset, just as it is for a null body.
                            JSONObject jsonObj = JsonParser.getJSONObject(json,
                                    decrypt_string.decrypt(new int[]{16710, 34, 39, 50, 39}));
                            if (jsonObj != null) {
                                Boolean status = JsonParser.getBoolean(jsonObj,
                                        decrypt_string.decrypt(new int[]{63566, 40, 60, 33, 52, 43, 32}));
                                // A true flag becomes status 1 and a false flag becomes 0, which
                                // onDataLoadSucceeded compares against 1.
                                data.setStatus(status.booleanValue() ? 1 : 0);
                            }
                            return data;
                        }
                    });
        }
    }

    /**
     * Checks gates in order and logs the first one that fails: server permission, then client
     * version, then a resumed activity. The jump only happens when all three pass.
     */
    private void handleCheckResult(String packageName, boolean hasPermission) {
        String tag = decrypt_string.decrypt(new int[]{12767, 158, 188, 188, 176, 170, 177, 171, 140, 171, 190, 171, 186,
                146, 190, 177, 190, 184, 186, 173});
        if (!hasPermission) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{8104, 199, 198, 239, 205, 220, 233, 203, 203, 199, 221, 198, 220,
                    238, 218, 205, 205, 210, 205, 251, 220, 201, 220, 205, 132, 136, 198, 199, 136, 198, 205, 205, 204,
                    136, 220, 199, 136, 206, 218, 205, 205, 210, 205}));
            return;
        }
        LOG.d(tag, decrypt_string.decrypt(new int[]{4070, 137, 136, 167, 133, 133, 137, 147, 136, 146, 160, 148, 131, 131,
                156, 131, 202, 198, 136, 131, 131, 130, 198, 149, 142, 137, 145, 198, 130, 143, 135, 138, 137, 129, 199}));
        // A true result from checkVersion for code 1005 ends the flow; the same code 1005 is
        // passed to jumpToForceClient below.
        if (ApkIntents.getInstance().checkVersion(packageName, 1005)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{18025, 6, 7, 40, 10, 10, 6, 28, 7, 29, 47, 27, 12, 12, 19, 12, 69,
                    73, 1, 8, 26, 73, 15, 27, 12, 12, 19, 12, 73, 25, 8, 14, 12}));
            return;
        }
        // The same resumed-activity check ReportManager uses; without a resumed activity there is
        // nothing on screen to jump from.
        boolean hasResumed = LoginManager.getInstance().hasResumedActivity();
        if (!hasResumed) {
            LOG.i(tag, decrypt_string.decrypt(new int[]{43726, 161, 160, 143, 173, 173, 161, 187, 160, 186, 136, 188, 171,
                    171, 180, 171, 226, 238, 167, 189, 238, 172, 175, 173, 165, 137, 188, 161, 187, 160, 170}));
            return;
        }
        // 调起强插
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // The top activity is read again on the UI thread, because it may have finished or
                // changed between posting and running.
                final Activity activity = SdkManager.getInstance().getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                // The jump starts from the activity that hookActivity returns, not directly from
                // the top activity.
                Activity hookActivity = new HookUtil().hookActivity(activity, packageName);
                JumpUtils.jumpToForceClient(hookActivity, 1005, packageName, null);
            }
        });
    }

    /**
     * enabled becomes true only when the stored flag equals one exact string; a missing entry
     * makes it false and stops before the timeout is read.
     */
    public void loadConfig(String packageName) {
        String enable = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{62871, 241, 229, 248, 237, 242, 249, 209, 251, 246, 240}),
                decrypt_string.decrypt(new int[]{3988, 242, 245, 248, 231, 241}));
        enabled = TextUtils.equals(enable, decrypt_string.decrypt(new int[]{38062, 218, 220, 219, 203}));
        String tag = decrypt_string.decrypt(new int[]{34457, 216, 250, 250, 246, 236, 247, 237, 202, 237, 248, 237, 252,
                212, 248, 247, 248, 254, 252, 235});
        if (!enabled) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{39957, 122, 123, 89, 122, 114, 124, 123, 57, 53, 113, 122, 53, 123,
                    122, 97, 53, 123, 112, 112, 113, 53, 100, 96, 112, 103, 108}));
            return;
        }

        String result = ConfigManager.getInstance().getConfig(
                decrypt_string.decrypt(new int[]{22909, 27, 15, 18, 7, 24, 19, 52, 19, 9, 24, 15, 11, 28, 17}),
                decrypt_string.decrypt(new int[]{31745, 48, 51, 49}));
        if (!TextUtils.isEmpty(result)) {
            try {
                // 秒转毫秒
                long tmp = Long.parseLong(result) * 1000L;
                timeout = tmp;
            } catch (Exception ignore) {
            }
        }

        LOG.d(tag, decrypt_string.decrypt(new int[]{64568, 87, 86, 116, 87, 95, 81, 86, 20, 24, 81, 86, 76, 93, 74, 78, 89,
                84, 5}) + timeout);

        // 调度
        ReportManager.getInstance().scheduleTick(timeout);
    }
}
