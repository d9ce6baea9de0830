package com.vivo.unionsdk.manager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ConfigProvider;
import com.vivo.unionsdk.SdkSettings;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.GameTaskNotifyCommand;
import com.vivo.unionsdk.cmd.QueryFaceVerifyCommand;
import com.vivo.unionsdk.net.DataRequester;
import com.vivo.unionsdk.open.DynamicShortcutsCallback;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.GameTaskCallback;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.ResourceUtils;
import com.vivo.unionsdk.prefs.ConfigStore;
import com.vivo.unionsdk.rules.Rule;
import com.vivo.unionsdk.rules.RuleListParser;
import com.vivo.unionsdk.rules.ShortcutFilter;
import com.vivo.unionsdk.shortcuts.ui.ShortcutsRouterActivity;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UIUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SdkManager {

    Context context;

    private GameTaskCallback gameTaskCallback;

    private FaceVerifyCallback faceVerifyCallback;

    private Handler handler;

    private void uploadShortcutInfo(Context context, int downloadType, DynamicShortcutsCallback callback) {
        HashMap<String, String> params = new HashMap<>();
        String packageName = context.getPackageName();
        params.put(decrypt_string.decrypt(new int[]{51363, 211, 194, 192, 200, 194, 196, 198, 237, 194, 206, 198}), packageName);
        // The SDK code is a fixed 4870, sent as its decimal string.
        String sdkCode = String.valueOf(4870);
        params.put(decrypt_string.decrypt(new int[]{46372, 87, 64, 79, 114, 65, 86, 87, 77, 75, 74}), sdkCode);
        String versionCode = String.valueOf(Helpers.getAppVersionCode(context, decrypt_string.decrypt(new int[]{39260, 63, 51, 49, 114, 42, 53, 42, 51, 114, 59, 61, 49, 57})));
        params.put(decrypt_string.decrypt(new int[]{28930, 101, 99, 111, 103, 65, 103, 108, 118, 103, 112, 84, 103, 112, 113, 107, 109, 108, 65, 109, 102, 103}), versionCode);
        String appId = ConfigProvider.getInstance(context).getAppId();
        params.put(decrypt_string.decrypt(new int[]{58770, 253, 226, 247, 252, 251, 246}), appId);
        // The two stored ids are added only where Device.isSupportVaid is true. Both use the same
        // default value when nothing is stored, and otherwise their keys are absent from the
        // request.
        if (Device.isSupportVaid()) {
            ConfigStore configStore = new ConfigStore(this.context);
            String firstStoredId = configStore.getValue(decrypt_string.decrypt(new int[]{20650, 220, 203, 195, 206}), decrypt_string.decrypt(new int[]{58659}));
            params.put(decrypt_string.decrypt(new int[]{20650, 220, 203, 195, 206}), firstStoredId);
            String secondStoredId = configStore.getValue(decrypt_string.decrypt(new int[]{10352, 31, 17, 25, 20}), decrypt_string.decrypt(new int[]{58659}));
            params.put(decrypt_string.decrypt(new int[]{10352, 31, 17, 25, 20}), secondStoredId);
        }
        // While ShortcutFilter reports the current shortcuts still valid, no request is sent and
        // the callback is not invoked. The parameters built above are then unused.
        if (ShortcutFilter.isStillValid(context)) {
            return;
        }
        LOG.d(decrypt_string.decrypt(new int[]{38963, 102, 93, 90, 92, 93, 126, 82, 93, 82, 84, 86, 65}), decrypt_string.decrypt(new int[]{4231, 224, 226, 243, 195, 254, 233, 230, 234, 238, 228, 212, 239, 232, 245, 243, 228, 242, 243, 244, 195, 230, 243, 230}));
        DataRequester.request(SdkSettings.shortcutUrl, params, new ShortcutDataListener(this, context, callback, downloadType), new RuleListParser());
    }

    private void addDynamicShortcuts(Context context, List<Rule> rules, DynamicShortcutsCallback callback) {
        // ShortcutManager exists from API level 25 on. Below that, the method only logs and
        // returns without calling the callback.
        if (Build.VERSION.SDK_INT < 25) {
            LOG.e(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{4808, 169, 172, 172, 140, 177, 166, 169, 165, 161, 171, 155, 160, 167, 186, 188, 171, 189, 188, 187, 232, 155, 145, 155, 156, 141, 133, 151, 158, 141, 154, 155, 129, 135, 134, 151, 134, 135, 156, 151, 155, 157, 152, 152, 135, 154, 156}));
            return;
        }
        List<ShortcutInfo> shortcuts = new ArrayList<>();
        for (int i = 0; i < rules.size(); i++) {
            Rule rule = rules.get(i);
            // Type 1 rules are kept only where ShortcutFilter accepts the environment. All other
            // types skip this check.
            if (1 == rule.getType() && !ShortcutFilter.isSupportedEnvironment(context)) {
                // type 1 rules are skipped where the environment does not support them
            } else if (TextUtils.isEmpty(rule.getName()) || TextUtils.isEmpty(rule.getUrl())) {
                // rules without a name or url are skipped
            } else {
                Intent intent = new Intent(context, ShortcutsRouterActivity.class);
                intent.setAction(decrypt_string.decrypt(new int[]{33512, 137, 134, 140, 154, 135, 129, 140, 198, 129, 134, 156, 141, 134, 156, 198, 137, 139, 156, 129, 135, 134, 198, 190, 161, 173, 191}));
                // 268468224 is 0x10008000, FLAG_ACTIVITY_NEW_TASK plus FLAG_ACTIVITY_CLEAR_TASK. A
                // launch from the launcher therefore starts ShortcutsRouterActivity in a fresh
                // task and clears any task already there.
                intent.setFlags(268468224);
                intent.setPackage(context.getPackageName());
                String url = rule.getUrl();
                intent.putExtra(decrypt_string.decrypt(new int[]{996, 136, 141, 138, 143, 165, 128, 128, 150}), url);
                String desc = rule.getDesc();
                intent.putExtra(decrypt_string.decrypt(new int[]{42888, 239, 233, 229, 237, 203, 237, 230, 252, 237, 250, 222, 237, 250, 251, 225, 231, 230, 218, 233, 230, 239, 237}), desc);
                String iconUrl = rule.getIconUrl();
                intent.putExtra(decrypt_string.decrypt(new int[]{48168, 79, 73, 69, 77, 107, 77, 70, 92, 77, 90, 126, 77, 90, 91, 65, 71, 70, 109, 80, 75, 68, 93, 76, 77}), iconUrl);
                long start = rule.getStartTime();
                intent.putExtra(decrypt_string.decrypt(new int[]{53491, 150, 149, 149, 150, 144, 135, 154, 133, 150, 178, 149, 135, 150, 129}), start);
                long end = rule.getEndTime();
                intent.putExtra(decrypt_string.decrypt(new int[]{59535, 234, 233, 233, 234, 236, 251, 230, 249, 234, 205, 234, 233, 224, 253, 234}), end);
                Icon icon;
                // A rule's bitmap takes priority. Without one, the icon falls back to a resource
                // chosen by rule name.
                if (rule.getIconBitmap() != null) {
                    icon = Icon.createWithBitmap(rule.getIconBitmap());
                } else {
                    int defaultIconResID = ResourceUtils.getIconDefaultResId(context, rule.getName());
                    icon = Icon.createWithResource(context, defaultIconResID);
                }
                // The shortcut id is a fixed prefix plus the rule id, so one rule id always maps
                // to the same shortcut id. The rank is the index in the full rules list, not in
                // the kept list. For example, if rules 0 and 2 are kept and rule 1 is skipped, the
                // ranks are 0 and 2.
                ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, decrypt_string.decrypt(new int[]{54644, 2, 29, 2, 27, 43, 1, 26, 29, 27, 26, 43, 7, 28, 27, 6, 0, 23, 1, 0, 43}) + rule.getId()).setShortLabel(rule.getName()).setLongLabel(rule.getName()).setRank(i).setIcon(icon).setIntent(intent).build();
                shortcuts.add(shortcutInfo);
            }
        }
        try {
            // Reached when no rule produced a shortcut. It returns without calling the callback,
            // so callers get no status at all for an empty result.
            if (shortcuts.isEmpty()) {
                return;
            }
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{44991, 204, 215, 208, 205, 203, 220, 202, 203}));
            // ShortcutManager.addDynamicShortcuts returns false when the app is rate-limited. Only
            // a true result leads to the success log and the callback.
            boolean isAdded = shortcutManager.addDynamicShortcuts(shortcuts);
            // On failure the same list is retried once after 3000 ms on handler. The retry's
            // result is ignored, and the callback is never told about either attempt.
            if (!isAdded) {
                // retry once after a delay
                this.handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        shortcutManager.addDynamicShortcuts(shortcuts);
                    }
                }, 3000L);
            } else {
                LOG.d(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{50245, 36, 33, 33, 1, 60, 43, 36, 40, 44, 38, 22, 45, 42, 55, 49, 38, 48, 49, 54, 101, 22, 48, 38, 38, 32, 54, 54, 101}) + shortcuts.size());
                if (callback != null) {
                    callback.onDynamicShortcutsStatus(1);
                }
            }
        } catch (Exception e) {
            // Any exception while adding is logged, and the callback is not invoked.
            LOG.e(decrypt_string.decrypt(new int[]{24182, 35, 24, 31, 25, 24, 59, 23, 24, 23, 17, 19, 4}), decrypt_string.decrypt(new int[]{47371, 106, 111, 111, 79, 114, 101, 106, 102, 98, 104, 88, 99, 100, 121, 127, 104, 126, 127, 120, 43, 110, 121, 121, 100, 121}), e);
        }
    }

    private void removeDynamicShortcuts(Context context) {
        if (Build.VERSION.SDK_INT < 25) {
            return;
        }
        try {
            ShortcutManager shortcutManager = (ShortcutManager) context.getSystemService(decrypt_string.decrypt(new int[]{64216, 171, 176, 183, 170, 172, 187, 173, 172}));
            List<ShortcutInfo> shortcutInfos = shortcutManager.getDynamicShortcuts();
            List<String> invalidShortcutIds = ShortcutFilter.getInvalidShortcutIds(context, shortcutInfos);
            // Nothing is disabled or removed unless ShortcutFilter reports at least one invalid
            // id.
            if (invalidShortcutIds.isEmpty()) {
                return;
            }
            // Disabling comes before removal because disableShortcuts also covers pinned copies,
            // while removeDynamicShortcuts only drops them from the dynamic list. Without it, a
            // pinned invalid shortcut could still launch.
            shortcutManager.disableShortcuts(invalidShortcutIds);
            shortcutManager.removeDynamicShortcuts(invalidShortcutIds);
            LOG.d(decrypt_string.decrypt(new int[]{32148, 193, 250, 253, 251, 250, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{3908, 34, 45, 40, 48, 33, 54, 8, 37, 55, 48, 0, 61, 42, 37, 41, 45, 39, 23, 44, 43, 54, 48, 39, 49, 48, 55, 100, 23, 17, 7, 7, 1, 23, 23}));
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(new int[]{32148, 193, 250, 253, 251, 250, 217, 245, 250, 245, 243, 241, 230}), decrypt_string.decrypt(new int[]{60212, 82, 93, 88, 64, 81, 70, 120, 85, 71, 64, 112, 77, 90, 85, 89, 93, 87, 103, 92, 91, 70, 64, 87, 65, 64, 71, 20, 81, 70, 70, 91, 70}), e);
        }
    }

    public void initGameTask(final Context appContext, final GameTaskCallback callback) {
        // The body runs on the UI thread, so gameTaskCallback is read and written there.
        // dispatchGameTaskEvent reads it on whatever thread calls it.
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                if (gameTaskCallback != null) {
                    return;
                }
                // The callback is stored before any check, so the first call wins even if it then
                // fails. Every later call returns at the guard above and never replaces it.
                gameTaskCallback = callback;
                if (appContext == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{14432, 18, 5, 7, 9, 19, 20, 5, 18, 39, 1, 13, 5, 52, 1, 19, 11, 35, 1, 12, 12, 2, 1, 3, 11, 90, 64, 51, 36, 43, 64, 9, 19, 64, 14, 15, 20, 64, 9, 14, 9, 20}));
                    // Failure codes from this method: -1 null context, -2 SDK not enabled, -3
                    // device check false, -4 negative version code. The success path only logs and
                    // sends no callback.
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -1);
                    return;
                }
                if (!SdkInitializer.getInstance().getEnabled()) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{33919, 13, 26, 24, 22, 12, 11, 26, 13, 56, 30, 18, 26, 43, 30, 12, 20, 60, 30, 19, 19, 29, 30, 28, 20, 69, 95, 49, 48, 43, 95, 30, 24, 13, 26, 26, 95, 24, 30, 18, 26, 95, 15, 16, 19, 22, 28, 6, 83, 95, 12, 23, 16, 10, 19, 27, 95, 28, 30, 19, 19, 95, 30, 25, 11, 26, 13, 95, 41, 22, 9, 16, 42, 17, 22, 16, 17, 44, 59, 52, 81, 16, 17, 47, 13, 22, 9, 30, 28, 6, 62, 24, 13, 26, 26, 27, 87, 86}));
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -2);
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{3093, 103, 112, 114, 124, 102, 97, 112, 103, 82, 116, 120, 112, 65, 116, 102, 126, 86, 116, 121, 121, 119, 116, 118, 126, 47, 53, 124, 102, 53, 123, 122, 97, 53, 99, 124, 99, 122, 53, 101, 125, 122, 123, 112}));
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -3);
                    return;
                }
                int requiredAppVersion = Helpers.getAppVersionCode(appContext, decrypt_string.decrypt(new int[]{21600, 3, 15, 13, 78, 22, 9, 22, 15, 78, 19, 4, 11, 16, 12, 21, 7, 9, 14}));
                if (requiredAppVersion < 0) {
                    gameTaskCallback.onGameTaskFail(decrypt_string.decrypt(new int[]{42582}), -4);
                } else {
                    LOG.d(decrypt_string.decrypt(new int[]{2820, 81, 106, 109, 107, 106, 73, 101, 106, 101, 99, 97, 118}), decrypt_string.decrypt(new int[]{50720, 82, 69, 71, 73, 83, 84, 69, 82, 103, 65, 77, 69, 116, 65, 83, 75, 99, 65, 76, 76, 66, 65, 67, 75, 26, 0, 87, 65, 73, 84, 73, 78, 71, 0, 70, 79, 82, 0, 71, 65, 77, 69, 0, 84, 65, 83, 75, 0, 67, 65, 76, 76, 66, 65, 67, 75, 0, 70, 82, 79, 77, 0, 85, 78, 73, 79, 78, 0, 65, 80, 75}));
                }
            }
        });
    }

    public void dispatchGameTaskEvent(String eventType, String taskId, int errorCode) {
        // Events arriving before initGameTask has stored a callback are dropped. Unknown event
        // types are dropped too, and errorCode is not passed for the start event.
        if (gameTaskCallback == null) {
            return;
        }
        if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{49413, 106, 107, 66, 100, 104, 96, 81, 100, 118, 110, 86, 113, 100, 119, 113}))) {
            gameTaskCallback.onGameTaskStart(taskId);
        } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{11704, 215, 214, 255, 217, 213, 221, 236, 217, 203, 211, 254, 217, 209, 212}))) {
            gameTaskCallback.onGameTaskFail(taskId, errorCode);
        } else if (TextUtils.equals(eventType, decrypt_string.decrypt(new int[]{36528, 223, 222, 247, 209, 221, 213, 228, 209, 195, 219, 245, 222, 212}))) {
            gameTaskCallback.onGameTaskEnd(taskId, errorCode);
        }
    }

    public void notifyGameTask(Context context, GameTaskInfo gameTaskInfo) {
        // Repeated quick calls are dropped with no callback of any kind.
        if (UIUtils.isFastClick()) {
            return;
        }
        // The SDK state is checked before the ability check, so -6 takes precedence over -5.
        // gameTaskInfo must be non-null on these paths because its id is read.
        if (!checkSdkState(false)) {
            LOG.e(decrypt_string.decrypt(new int[]{19068, 41, 18, 21, 19, 18, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{12450, 205, 204, 229, 195, 207, 199, 246, 195, 209, 201, 236, 205, 214, 203, 196, 219, 130, 199, 208, 208, 205, 208, 152, 130, 241, 230, 233, 130, 203, 209, 130, 204, 205, 214, 130, 203, 204, 203, 214}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -6);
            }
            return;
        }
        if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{38834, 213, 211, 223, 215, 230, 211, 193, 217}))) {
            LOG.e(decrypt_string.decrypt(new int[]{19068, 41, 18, 21, 19, 18, 49, 29, 18, 29, 27, 25, 14}), decrypt_string.decrypt(new int[]{54368, 15, 14, 39, 1, 13, 5, 52, 1, 19, 11, 46, 15, 20, 9, 6, 25, 64, 5, 18, 18, 15, 18, 90, 64, 21, 14, 9, 15, 14, 64, 1, 16, 11, 64, 22, 5, 18, 19, 9, 15, 14, 64, 14, 15, 20, 64, 19, 21, 16, 16, 15, 18, 20}));
            if (gameTaskCallback != null) {
                gameTaskCallback.onGameTaskFail(gameTaskInfo.getId(), -5);
            }
            return;
        }
        GameTaskNotifyCommand command = new GameTaskNotifyCommand();
        command.setCommandParams(gameTaskInfo);
        // Unlike initGameTask, this runs on the caller's thread.
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    public void queryFaceVerify(final Context appContext, final FaceVerifyCallback callback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {

            @Override
            public void doTask() {
                if (appContext == null) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{52932, 181, 177, 161, 182, 189, 130, 165, 167, 161, 146, 161, 182, 173, 162, 189, 150, 161, 183, 177, 168, 176, 254, 228, 167, 171, 170, 176, 161, 188, 176, 228, 173, 183, 228, 170, 177, 168, 168}));
                    if (callback != null) {
                        // Every failure path in this method reports status 2 with 0L. A null
                        // callback is allowed and is then skipped.
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!Helpers.isVivoMobile()) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{750, 159, 155, 139, 156, 151, 168, 143, 141, 139, 184, 139, 156, 135, 136, 151, 188, 139, 157, 155, 130, 154, 212, 206, 135, 157, 206, 128, 129, 154, 206, 152, 135, 152, 129, 206, 158, 134, 129, 128, 139}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!checkSdkState(false)) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{22588, 77, 73, 89, 78, 69, 122, 93, 95, 89, 106, 89, 78, 85, 90, 69, 110, 89, 79, 73, 80, 72, 6, 28, 85, 79, 28, 82, 83, 72, 28, 85, 82, 85, 72}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                if (!CommandClient.getInstance().checkApkAbility(decrypt_string.decrypt(new int[]{58171, 93, 90, 88, 94, 106, 78, 94, 73, 66}))) {
                    LOG.e(decrypt_string.decrypt(new int[]{46626, 119, 76, 75, 77, 76, 111, 67, 76, 67, 69, 71, 80}), decrypt_string.decrypt(new int[]{35466, 251, 255, 239, 248, 243, 204, 235, 233, 239, 220, 239, 248, 227, 236, 243, 216, 239, 249, 255, 230, 254, 176, 170, 233, 255, 248, 248, 239, 228, 254, 170, 255, 228, 227, 229, 228, 170, 235, 250, 225, 170, 228, 229, 254, 170, 249, 255, 250, 250, 229, 248, 254}));
                    if (callback != null) {
                        callback.onGetFaceVerifyResult(2, 0L);
                    }
                    return;
                }
                // The callback is stored only after every check passes, so a failed call never
                // replaces the one kept for an earlier successful query.
                faceVerifyCallback = callback;
                QueryFaceVerifyCommand command = new QueryFaceVerifyCommand();
                CommandClient.getInstance().sendCommandToServer(appContext.getPackageName(), command);
            }
        });
    }
}
