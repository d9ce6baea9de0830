/*
 * Singleton TickListener that connects plugin state to ForceClientManager and AlarmScheduler. init
 * stores the context and package name that later fetches use, and resets ForceClientManager.
 * checkAndStart validates the package, the plugin, the client version and the enabled flag, then
 * fetches once and schedules ticks. Each tick arrives in onCheck, which repeats most of those
 * checks before fetching again. maybeStart and startCountdown start a separate AlarmScheduler
 * task, and only when no activity is resumed.
 */
package com.vivo.sdkplugin.schedule;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.ApkIntents;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.sdkplugin.data.PluginManager;

public class ReportManager implements TickListener {
    private static class ReportManagerHolder {
        static final ReportManager instance = new ReportManager();
    }

    public static ReportManager getInstance() {
        return ReportManagerHolder.instance;
    }

    /**
     * Set only by init; it is passed to every fetchConfig call, so init must run before checks are
     * started.
     */
    private Context context;
    /**
     * scheduleTick and onCheck read this field, not the argument passed to checkAndStart or
     * maybeStart, so the package given to init is the one that gets scheduled.
     */
    private String packageName;

    public void init(Context context, String packageName) {
        this.context = context;
        this.packageName = packageName;

        // Clears ForceClientManager's enabled and requesting flags so a fresh init starts with no
        // stale in-flight request; its timeout is kept.
        ForceClientManager.getInstance().reset();
    }

    /**
     * Works as the opposite of scheduleTick: it proceeds only when no activity is resumed, and the
     * argument is used only to check that it is not empty.
     */
    public void maybeStart(String packageName) {
        if (LoginManager.getInstance().hasResumedActivity()) {
            LOG.i(decrypt_string.decrypt(new int[]{15862, 163, 152, 159, 153, 152, 183, 149, 149, 153, 131, 152, 130,
                    187, 153, 152, 159, 130, 153, 132}),
                    decrypt_string.decrypt(new int[]{60593, 222, 223, 246, 208, 220, 212, 243, 208, 210, 218, 214, 195,
                    222, 196, 223, 213, 157, 145, 223, 222, 197, 145, 195, 212, 208, 221, 145, 211, 208, 210, 218, 246,
                    195, 222, 196, 223, 213}));
            return;
        }

        if (!TextUtils.isEmpty(packageName)) {
            startCountdown();
        }
    }

    public void startCountdown() {
        // 倒数开始
        LOG.d(decrypt_string.decrypt(new int[]{27558, 243, 200, 207, 201, 200, 231, 197, 197, 201, 211, 200, 210, 235,
                201, 200, 207, 210, 201, 212}),
                decrypt_string.decrypt(new int[]{10005, 102, 97, 122, 101, 88, 122, 123, 124, 97, 122, 103}));
        AlarmScheduler.getInstance().start(decrypt_string.decrypt(new int[]{38232, 21, 23, 22, 17, 12, 23, 10, 7, 25, 27,
                27, 23, 13, 22, 12}));
    }

    /**
     * The version check here matches the one in handleCheckResult, so an up-to-date client is
     * rejected before any request is sent.
     */
    public void checkAndStart(String packageName) {
        String tag = decrypt_string.decrypt(new int[]{38461, 104, 83, 84, 82, 83, 124, 94, 94, 82, 72, 83, 73, 112, 82,
                83, 84, 73, 82, 79});
        // 检查包名、插件信息、插件版本
        if (TextUtils.isEmpty(packageName)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{32765, 146, 147, 186, 156, 144, 152, 187, 146, 143, 152, 154, 143,
                    146, 136, 147, 153, 209, 221, 141, 150, 154, 221, 152, 143, 143, 146, 143, 220}));
            return;
        }

        PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(packageName);
        if (pluginInfo == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{38367, 176, 177, 152, 190, 178, 186, 153, 176, 173, 186, 184, 173,
                    176, 170, 177, 187, 243, 255, 177, 176, 255, 179, 176, 184, 182, 177, 255, 170, 172, 186, 173}));
            return;
        }

        if (ApkIntents.getInstance().checkVersion(packageName, 1005)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{8121, 214, 215, 254, 216, 212, 220, 255, 214, 203, 220, 222, 203,
                    214, 204, 215, 221, 149, 153, 209, 216, 202, 153, 223, 203, 220, 220, 195, 220, 153, 201, 216, 222,
                    220}));
            return;
        }

        // 检查强插开关
        boolean enable = ForceClientManager.getInstance().isEnabled();
        if (!enable) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{48699, 84, 85, 124, 90, 86, 94, 125, 84, 73, 94, 92, 73, 84, 78,
                    85, 95, 23, 85, 84, 27, 85, 94, 94, 95, 27, 79, 84, 27, 74, 78, 94, 73, 66, 23, 27, 73, 94, 79, 78,
                    73, 85, 26}));
            return;
        }

        // The fetch runs asynchronously, so the timeout read on the next line comes from the last
        // loadConfig, not from this request.
        ForceClientManager.getInstance().fetchConfig(context, packageName);

        long timeout = ForceClientManager.getInstance().getTimeout();
        // The long is boxed into scheduleTick's Long parameter and unboxed again for the
        // comparison with zero.
        scheduleTick(timeout);
    }

    /**
     * Called from both checkAndStart and ForceClientManager.loadConfig. An empty stored package or
     * a timeout of zero or less makes it do nothing.
     */
    public void scheduleTick(Long timeout) {
        if (TextUtils.isEmpty(packageName) || timeout <= 0) {
            return;
        }

        String tag = decrypt_string.decrypt(new int[]{22376, 61, 6, 1, 7, 6, 41, 11, 11, 7, 29, 6, 28, 37, 7, 6, 1,
                28, 7, 26});
        if (!LoginManager.getInstance().hasResumedActivity()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{29681, 130, 133, 144, 131, 133, 188, 158, 159, 152, 133, 158,
                    131, 221, 209, 146, 132, 131, 131, 148, 159, 133, 209, 146, 157, 152, 148, 159, 133, 209, 152,
                    130, 209, 147, 144, 146, 154, 150, 131, 158, 132, 159, 149, 208}));
            return;
        }

        LOG.d(tag, decrypt_string.decrypt(new int[]{15041, 178, 181, 160, 179, 181, 140, 174, 175, 168, 181, 174, 179,
                237, 225, 177, 170, 166, 252}) + packageName);

        // 开启定时器
        AlarmScheduler.getInstance().schedule(decrypt_string.decrypt(new int[]{59656, 69, 71, 70, 65, 92, 71, 90, 87,
                73, 75, 75, 71, 93, 70, 92}), timeout, 0, this);
    }

    // 开启定时器之后，定时发起onCheck通知
    @Override
    public void onCheck(String name) {
        // Repeats checkAndStart's package, plugin and enabled checks, adds the resumed-activity
        // check, and leaves the version check to handleCheckResult after the response arrives.
        String tag = decrypt_string.decrypt(new int[]{64007, 82, 105, 110, 104, 105, 70, 100, 100, 104, 114, 105, 115,
                74, 104, 105, 110, 115, 104, 117});
        if (TextUtils.isEmpty(packageName)) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{11211, 164, 165, 134, 164, 165, 162, 191, 164, 185, 142, 189, 174,
                    165, 191, 231, 235, 187, 160, 172, 235, 174, 185, 185, 164, 185, 234}));
            return;
        }

        PluginInfo pluginInfo = PluginManager.getInstance().findPlugin(packageName);
        if (pluginInfo == null) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{38222, 33, 32, 3, 33, 32, 39, 58, 33, 60, 11, 56, 43, 32, 58, 98,
                    110, 62, 37, 41, 0, 47, 35, 43, 115, 106, 62, 37, 41, 0, 47, 35, 43, 110, 32, 33, 58, 110, 34, 33,
                    41, 39, 32, 111}));
            return;
        }

        if (!LoginManager.getInstance().hasResumedActivity()) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{39221, 90, 91, 120, 90, 91, 92, 65, 90, 71, 112, 67, 80, 91, 65,
                    25, 21, 69, 94, 82, 123, 84, 88, 80, 8, 17, 69, 94, 82, 123, 84, 88, 80, 21, 92, 70, 21, 87, 84, 86,
                    94, 82, 71, 90, 64, 91, 81, 25, 21, 71, 80, 65, 64, 71, 91}));
            return;
        }

        // 检查强插开关
        boolean enable = ForceClientManager.getInstance().isEnabled();
        if (!enable) {
            LOG.d(tag, decrypt_string.decrypt(new int[]{27252, 27, 26, 57, 27, 26, 29, 0, 27, 6, 49, 2, 17, 26, 0, 88, 84,
                    36, 63, 51, 73, 80, 4, 31, 19, 58, 21, 25, 17, 84, 26, 27, 84, 26, 17, 17, 16, 84, 0, 27, 84, 5, 1,
                    17, 6, 13, 85}));
            return;
        }

        // 一切就绪
        LOG.i(tag, decrypt_string.decrypt(new int[]{46630, 73, 72, 107, 73, 72, 79, 82, 73, 84, 99, 80, 67, 72, 82, 10, 6,
                86, 77, 65, 27, 2, 86, 77, 65, 104, 71, 75, 67, 6, 85, 82, 71, 84, 82, 6, 84, 67, 87, 83, 67, 85, 82, 6,
                71, 69, 69, 73, 83, 72, 82, 6, 85, 71, 64, 67, 6, 72, 67, 82, 6, 71, 86, 79, 7}));
        // If an earlier tick's request is still in flight, this call returns inside fetchConfig
        // without sending a second request.
        ForceClientManager.getInstance().fetchConfig(context, packageName);
    }
}
