/*
 * Fills a JsonLogBuilder with report parameters. It adds session and common info, foreground
 * state, the process id, an id from the PollingTask, device and storage info and optional logcat
 * lines. It then merges the maps of all custom ParamsProviders into one JSON object. Subclasses
 * can turn off session info and logcat through isBaseEnabled and isSdkEnabled.
 */
package com.bytedance.report.params;

import android.content.Context;

import com.bytedance.u.f.AppConfig;
import com.bytedance.u.f.ConfigManager;
import com.bytedance.u.f.DeviceInfoProvider;
import com.bytedance.u.f.ParamsProvider;
import com.bytedance.crash.log.JsonLogBuilder;
import com.bytedance.crash.upload.MonitorListener;
import com.bytedance.u.f.ci.LogcatReader;
import com.bytedance.device.AppUtil;
import com.bytedance.device.StorageInfo;
import com.common.decrypt_string;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

public abstract class BaseParamsCollector {
    protected AppConfig config;
    protected Context context;

    protected PollingTask idProvider;

    protected DeviceInfoProvider deviceInfo;

    protected MonitorListener session;

    BaseParamsCollector(AppConfig config, Context context, MonitorListener session, PollingTask idProvider) {
        this.config = config;
        this.context = context;
        this.session = session;

        this.idProvider = idProvider;

        // The device info provider is read only once, here, so every later build uses this same
        // provider.
        this.deviceInfo = ConfigManager.getSettings().getDeviceInfoProvider();
    }

    public JsonLogBuilder buildParams(JsonLogBuilder pack) {
        if (pack == null) {
            pack = new JsonLogBuilder();
        }

        fillBaseParams(pack);
        fillJsonParams(pack);
        return pack;
    }

    void fillBaseParams(JsonLogBuilder pack) {
        if (isBaseEnabled()) {
            //基础参数
            if (session != null) {
                // Session info is added only when the base hook allows it and a session exists.
                pack.putInfo(session);
            }

        }
        pack.putInfo(ConfigManager.getCommonInfo());
        // True only when neither source reports foreground. For example, with no session and
        // AppUtil reporting false, the value is true. Either one reporting foreground makes it
        // false.
        pack.putValue(decrypt_string.decrypt(new int[]{40389, 172, 182, 154, 167, 164, 166, 174, 162, 183, 170, 176, 171, 161}), (session == null || !session.isForeground()) && !AppUtil.isForeground(context));
        pack.putValue(decrypt_string.decrypt(new int[]{34294, 134, 159, 146}), android.os.Process.myPid());
        // idProvider is dereferenced without a check, so it must be non-null.
        pack.putValue(decrypt_string.decrypt(new int[]{15966, 60, 63, 42, 42, 59, 44, 39}), idProvider.getId());

        pack.putText(deviceInfo.getBasicInfo());
        pack.putStringArray(ConfigManager.getStringParams());

        pack.putCodeAndMessage(ConfigManager.getStatusCode(), ConfigManager.getStatusMessage());

        pack.putTime(deviceInfo.getUpdateTime());
        pack.putObject(StorageInfo.collectStorageInfo(context));


        if (isSdkEnabled()) {
            // The default hook returns true, so logcat lines are added unless a subclass overrides
            // it.
            fillSdkParams(pack);
        }

        pack.putText(deviceInfo.getExtraInfo());
        String label = ConfigManager.getLabel();
        if (label != null) {
            pack.putValue(decrypt_string.decrypt(new int[]{12269, 143, 152, 158, 132, 131, 136, 158, 158}), label);
        }

        if (ConfigManager.isFlagged()) {
            pack.putValue(decrypt_string.decrypt(new int[]{7749, 44, 54, 26, 40, 53}), 1);
        }
        //额外的自定义参数
        pack.putStringMap(ConfigManager.getCustomParamsManager().getExtraParams());

        // Each call generates a fresh random UUID, so repeated builds get different values.
        String randomId = UUID.randomUUID().toString();
        pack.putValue(decrypt_string.decrypt(new int[]{33600, 35, 50, 33, 51, 40, 31, 53, 53, 41, 36}), randomId);
    }

    /**
     * Copies selected custom tags into the builder. One tag keeps its value under another key. A
     * second tag is written under the first tag's key. Two more tags are converted to integers
     * when possible.
     */
    void fillExtraParams(JsonLogBuilder pack) {
        String otherIntTargetKey = decrypt_string.decrypt(new int[]{4144, 83, 66, 81, 67, 88, 111, 69, 64, 84, 81, 68, 85, 111, 70, 85, 66, 67, 89, 95, 94, 111, 83, 95, 84, 85});
        String intTargetKey = decrypt_string.decrypt(new int[]{31539, 80, 65, 82, 64, 91, 108, 69, 86, 65, 64, 90, 92, 93, 108, 80, 92, 87, 86});
        // 补充custom中的参数
        Map customTags = ConfigManager.getSettings().getCustomTags();
        if (customTags == null) {
            return;
        }

        String copiedKey = decrypt_string.decrypt(new int[]{40287, 62, 47, 47, 0, 41, 58, 45, 44, 54, 48, 49});
        if (customTags.containsKey(copiedKey)) {
            Object copiedValue = customTags.get(copiedKey);
            pack.putValue(decrypt_string.decrypt(new int[]{12527, 140, 157, 142, 156, 135, 176, 153, 138, 157, 156, 134, 128, 129}), copiedValue);
        }

        String renamedSourceKey = decrypt_string.decrypt(new int[]{52389, 211, 192, 215, 214, 204, 202, 203, 250, 203, 196, 200, 192});
        if (customTags.containsKey(renamedSourceKey)) {
            // This is written after the copy above, so the value lands under the key that was only
            // read from before.
            pack.putValue(copiedKey, customTags.get(renamedSourceKey));
        }

        // 能解析为整数时按整数写入，否则原样写入
        String intSourceKey = decrypt_string.decrypt(new int[]{12751, 185, 170, 189, 188, 166, 160, 161, 144, 172, 160, 171, 170});
        if (customTags.containsKey(intSourceKey)) {
            try {
                // For example, a tag value of "42" is written as the integer 42, while "abc" fails
                // to parse and is written unchanged. A null value also reaches the catch, because
                // toString throws.
                pack.putValue(intTargetKey, Integer.parseInt(customTags.get(intSourceKey).toString()));
            } catch (Exception e) {
                pack.putValue(intTargetKey, customTags.get(intSourceKey));
            }
        }

        String otherIntSourceKey = decrypt_string.decrypt(new int[]{6223, 58, 63, 43, 46, 59, 42, 16, 57, 42, 61, 60, 38, 32, 33, 16, 44, 32, 43, 42});
        if (customTags.containsKey(otherIntSourceKey)) {
            try {
                pack.putValue(otherIntTargetKey, Integer.parseInt(customTags.get(otherIntSourceKey).toString()));
            } catch (Exception e) {
                pack.putValue(otherIntTargetKey, customTags.get(otherIntSourceKey));
            }
        }
    }

    private void fillJsonParams(JsonLogBuilder pack) {
        // Each provider gets the same config. A null list means no JSON key is added at all, while
        // an empty list adds an empty object.
        List<ParamsProvider> providers = ConfigManager.getCustomParamsManager().getParamsProviders(config);
        if (providers != null) {
            JSONObject allJson = new JSONObject();
            for (ParamsProvider provider : providers) {
                // getParams runs outside the try, so an exception from it escapes this method.
                Map item = provider.getParams(config);
                try {
                    if (item != null) {
                        for (String key : (Set<String>) item.keySet()) {
                            // JSONObject.put replaces an existing key, so a later provider wins on
                            // duplicate keys. An error partway through a map keeps the entries
                            // already copied, and the loop moves on to the next provider.
                            allJson.put(key, item.get(key));
                        }
                    }
                } catch (Throwable e) {
                }
            }
            pack.putValue(decrypt_string.decrypt(new int[]{47818, 169, 191, 185, 190, 165, 167}), allJson);
        }
    }

    protected void fillSdkParams(JsonLogBuilder pack) {
        // The line limit and tag both come from the logcat config in ConfigManager.
        pack.putStringArray(LogcatReader.readLogcat(ConfigManager.getLogcatConfig().getLineLimit(), ConfigManager.getLogcatConfig().getTag()));
    }

    protected boolean isBaseEnabled() {
        return true;
    }

    protected boolean isSdkEnabled() {
        return true;
    }

}
