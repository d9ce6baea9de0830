package com.vivo.unionsdk.manager;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.cmd.QueryMsChannelCommand;
import com.vivo.unionsdk.cmd.QueryPhoneNumCommand;
import com.vivo.unionsdk.open.FaceVerifyCallback;
import com.vivo.unionsdk.open.FillRealNameCallback;
import com.vivo.unionsdk.open.template.SdkCallback;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivo.unionsdk.utils.UrlHelpers;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the request callbacks and the face-verify callback. Query results arrive later, outside
 * these methods, through the callback each query stores.
 */
public class SdkManager {

    private SdkCallback sdkCallback;
    private SdkCallback sdkCallback2;
    Context context;
    private FillRealNameCallback fillRealNameCallback;
    private FaceVerifyCallback faceVerifyCallback;

    /**
     * 通知获取到人脸校验结果
     */
    public void notifyFaceVerifyResult(int verifyResult, long ms) {
        // Any Throwable from the callback is logged and swallowed, so the caller never sees a
        // failure from the listener.
        final String TAG3 = decrypt_string.decrypt(new int[]{49959, 114, 73, 78, 72, 73, 106, 70, 73, 70, 64, 66, 85});
        try {
            // Without a registered listener the result is dropped and not logged.
            if (faceVerifyCallback == null) {
                return;
            }
            LOG.d(TAG3, decrypt_string.decrypt(new int[]{33898, 5, 4, 45, 15, 30, 44, 11, 9, 15, 60, 15, 24, 3, 12, 19, 56, 15, 25, 31, 6, 30, 70, 74, 9, 5, 14, 15, 74, 87, 74}) + verifyResult
                    + decrypt_string.decrypt(new int[]{30476, 32, 44, 120, 101, 97, 105, 44, 49, 44}) + ms);
            faceVerifyCallback.onGetFaceVerifyResult(verifyResult, ms);
        } catch (Throwable e) {
            LOG.e(TAG3, decrypt_string.decrypt(new int[]{8455, 104, 105, 64, 98, 115, 65, 102, 100, 98, 81, 98, 117, 110, 97, 126, 85, 98, 116, 114, 107, 115}), e);
        }
    }

    /**
     * 查询Ms渠道号
     */
    public void queryMsChannel(final Context context, final SdkCallback sdkCallback) {
        // The checks and the command are posted to the UI thread, so early failures reach the
        // callback on that thread, not on the caller's.
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                Map<String, String> resultMap = new HashMap<String, String>();
                String key_status = decrypt_string.decrypt(new int[]{57049, 188, 171, 171, 144, 183, 191, 182});
                String key_message = decrypt_string.decrypt(new int[]{40148, 177, 166, 166, 151, 187, 176, 177});
                String resultValue = decrypt_string.decrypt(new int[]{60763, 105});
                String logTag = decrypt_string.decrypt(new int[]{53340, 9, 50, 53, 51, 50, 17, 61, 50, 61, 59, 57, 46});

                // The checks run in a fixed order: context, device type, account readiness, then
                // client ability. Each failure answers the callback at most once and returns
                // before any command is sent.
                if (context == null) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{1293, 124, 120, 104, 127, 116, 64, 126, 78, 101, 108, 99, 99, 104, 97, 95, 104, 126, 120, 97, 121, 55, 45, 110, 98, 99, 121, 104, 117, 121, 45, 100, 126, 45, 99, 120, 97, 97}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, resultValue);
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{32163, 192, 204, 205, 215, 198, 219, 215, 131, 202, 208, 131, 205, 214, 207, 207}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //非vivo手机提示
                if (!Helpers.isVivoMobile()) {
                    String phoneInfo = decrypt_string.decrypt(new int[]{26498, 240, 231, 241, 247, 238, 246});
                    String invokeFrom = decrypt_string.decrypt(new int[]{63408, 132, 132, 130});
                    String paramKey = decrypt_string.decrypt(new int[]{47335, 140, 130, 158});
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{34811, 138, 142, 158, 137, 130, 182, 136, 184, 147, 154, 149, 149, 158, 151, 169, 158, 136, 142, 151, 143, 193, 219, 146, 136, 219, 149, 148, 143, 219, 141, 146, 141, 148, 219, 139, 147, 148, 149, 158}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{61015, 102}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{53563, 85, 84, 79, 27, 77, 82, 77, 84, 27, 75, 83, 84, 85, 94}));
                        sdkCallback.onSdkResult(resultMap);
                    }

                    //上报结果
                    HashMap<String, String> infoMap = new HashMap<>();
                    infoMap.put(paramKey, invokeFrom);
                    infoMap.put(phoneInfo, decrypt_string.decrypt(new int[]{29997, 0, 28}));
                    ReportSender.reportWithDefaults(infoMap, context);
                    return;
                }

                //查看SDK是否已经初始化
                if (!checkAccountReady(false)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{24579, 114, 118, 102, 113, 122, 78, 112, 64, 107, 98, 109, 109, 102, 111, 81, 102, 112, 118, 111, 119, 57, 35, 106, 112, 35, 109, 108, 119, 35, 106, 109, 106, 119}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{50238, 13}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{33034, 100, 101, 126, 42, 99, 100, 99, 126}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查询SDK版本是否满足要求
                String requiredVersion = decrypt_string.decrypt(new int[]{27560, 197, 219, 235, 192, 201, 198, 198, 205, 196, 249, 221, 205, 218, 209});
                // Unlike queryPhoneNum, a failure here only reports and does not open the client
                // activity.
                if (!CommandClient.getInstance().checkApkAbility(requiredVersion)) {
                    String phoneInfo = decrypt_string.decrypt(new int[]{26498, 240, 231, 241, 247, 238, 246});
                    String invokeFrom = decrypt_string.decrypt(new int[]{63408, 132, 132, 130});
                    String paramKey = decrypt_string.decrypt(new int[]{47335, 140, 130, 158});
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{43077, 52, 48, 32, 55, 60, 8, 54, 6, 45, 36, 43, 43, 32, 41, 23, 32, 54, 48, 41, 49, 127, 101, 38, 48, 55, 55, 32, 43, 49, 101, 48, 43, 44, 42, 43, 101, 36, 53, 46, 101, 43, 42, 49, 101, 54, 48, 53, 53, 42, 55, 49}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{40861, 169}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{29417, 138, 156, 155, 155, 140, 135, 157, 201, 156, 135, 128, 134, 135, 201, 136, 153, 130, 201, 135, 134, 157, 201, 154, 156, 153, 153, 134, 155, 157}));
                        sdkCallback.onSdkResult(resultMap);
                    }

                    //上报结果
                    HashMap<String, String> infoMap = new HashMap<>();
                    infoMap.put(paramKey, invokeFrom);
                    infoMap.put(phoneInfo, decrypt_string.decrypt(new int[]{47565, 224, 255}));
                    ReportSender.reportWithDefaults(infoMap, context);
                    return;
                }

                //这里SDK就绪，可以执行SDK具体的功能了
                sdkCallback2 = sdkCallback;
                QueryMsChannelCommand queryMsChannelCommand = new QueryMsChannelCommand();
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), queryMsChannelCommand);
            }
        });
    }

    /**
     * 查询手机号
     */
    public void queryPhoneNum(final Context context, final String openId, final SdkCallback sdkCallback) {
        ThreadUtils.runOnUiThread(new SafetyTask() {
            @Override
            public void doTask() {
                // Same structure as queryMsChannel, with the openId check first and the plugin
                // check last.
                Map<String, String> resultMap = new HashMap<String, String>();
                String key_status = decrypt_string.decrypt(new int[]{15676, 89, 78, 78, 117, 82, 90, 83});
                String key_message = decrypt_string.decrypt(new int[]{4989, 24, 15, 15, 62, 18, 25, 24});
                String logTag = decrypt_string.decrypt(new int[]{23111, 18, 41, 46, 40, 41, 10, 38, 41, 38, 32, 34, 53});

                //openId不能为空
                if (context == null || TextUtils.isEmpty(openId)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{54680, 233, 237, 253, 234, 225, 200, 240, 247, 246, 253, 214, 237, 245, 202, 253, 235, 237, 244, 236, 162, 184, 251, 247, 246, 236, 253, 224, 236, 184, 247, 234, 184, 247, 232, 253, 246, 209, 252, 184, 241, 235, 184, 246, 237, 244, 244}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{2162, 64}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{33308, 127, 115, 114, 104, 121, 100, 104, 60, 117, 111, 60, 114, 105, 112, 112}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                String resultValue = decrypt_string.decrypt(new int[]{30319, 94});

                //非vivo手机提示
                if (!Helpers.isVivoMobile()) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{47218, 3, 7, 23, 0, 11, 34, 26, 29, 28, 23, 60, 7, 31, 32, 23, 1, 7, 30, 6, 72, 82, 27, 1, 82, 28, 29, 6, 82, 4, 27, 4, 29, 82, 2, 26, 29, 28, 23}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, resultValue);
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{21074, 60, 61, 38, 114, 36, 59, 36, 61, 114, 34, 58, 61, 60, 55}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查看SDK是否已经初始化
                if (!checkAccountReady(false)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{9728, 113, 117, 101, 114, 121, 80, 104, 111, 110, 101, 78, 117, 109, 82, 101, 115, 117, 108, 116, 58, 32, 105, 115, 32, 110, 111, 116, 32, 105, 110, 105, 116}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{62309, 86}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{59807, 241, 240, 235, 191, 246, 241, 246, 235}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //查询SDK版本是否满足要求
                String requiredVersion = decrypt_string.decrypt(new int[]{5874, 130, 154, 157, 156, 151, 188, 135, 159, 163, 135, 151, 128, 139});
                // On this failure the result is reported first, then the client activity is opened
                // on the current top activity, with resultValue as its source marker.
                if (!CommandClient.getInstance().checkApkAbility(requiredVersion)) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{34046, 143, 139, 155, 140, 135, 174, 150, 145, 144, 155, 176, 139, 147, 172, 155, 141, 139, 146, 138, 196, 222, 157, 139, 140, 140, 155, 144, 138, 222, 139, 144, 151, 145, 144, 222, 159, 142, 149, 222, 144, 145, 138, 222, 141, 139, 142, 142, 145, 140, 138}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{2082, 22}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{53859, 0, 22, 17, 17, 6, 13, 23, 67, 22, 13, 10, 12, 13, 67, 2, 19, 8, 67, 13, 12, 23, 67, 16, 22, 19, 19, 12, 17, 23}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    startClientActivity(null, resultValue);
                    return;
                }

                //拉取PLUGIN
                if (PluginManager.getInstance().findPlugin(context.getPackageName()) == null) {
                    LOG.e(logTag, decrypt_string.decrypt(new int[]{41083, 10, 14, 30, 9, 2, 43, 19, 20, 21, 30, 53, 14, 22, 41, 30, 8, 14, 23, 15, 65, 91, 18, 8, 91, 21, 20, 15, 91, 23, 20, 28, 18, 21}));
                    if (sdkCallback != null) {
                        resultMap.put(key_message, decrypt_string.decrypt(new int[]{33945, 172}));
                        resultMap.put(key_status, decrypt_string.decrypt(new int[]{46200, 17, 11, 88, 22, 23, 12, 88, 20, 23, 31, 17, 22}));
                        sdkCallback.onSdkResult(resultMap);
                    }
                    return;
                }

                //这里SDK就绪，可以执行SDK具体的功能了
                SdkManager.this.sdkCallback = sdkCallback;
                QueryPhoneNumCommand msChannelCommand = new QueryPhoneNumCommand();
                msChannelCommand.setOpenId(openId);
                CommandClient.getInstance().sendCommandToServer(context.getPackageName(), msChannelCommand);
            }
        });
    }

    /**
     * Delivers one result to the callback stored by queryPhoneNum. It does nothing when no
     * callback is pending.
     */
    public void reportSdkResult(String message, String status, String openId, String accesstoken) {
        try {
            if (sdkCallback == null) {
                return;
            }
            Map<String, String> sdkResult = new HashMap<String, String>();
            // The message is always put, even when null. The other three values are added only
            // when they are non-empty.
            sdkResult.put(decrypt_string.decrypt(new int[]{52790, 83, 68, 68, 117, 89, 82, 83}), message);
            if (!TextUtils.isEmpty(openId)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{27006, 14, 22, 17, 16, 27, 33, 16, 11, 19}), openId);
            }
            if (!TextUtils.isEmpty(accesstoken)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{7848, 216, 192, 199, 198, 205, 247, 201, 221, 220, 192}), accesstoken);
            }
            if (!TextUtils.isEmpty(status)) {
                sdkResult.put(decrypt_string.decrypt(new int[]{35981, 232, 255, 255, 196, 227, 235, 226}), status);
            }
            // The callback is cleared only after onSdkResult returns. If the callback throws, the
            // catch skips the clearing and the callback stays stored.
            sdkCallback.onSdkResult(sdkResult);
            // 这个地方， 调用了就置空
            sdkCallback = null;
        } catch (Throwable e) {
            LOG.e(decrypt_string.decrypt(new int[]{17004, 57, 2, 5, 3, 2, 33, 13, 2, 13, 11, 9, 30}), decrypt_string.decrypt(new int[]{52960, 143, 142, 167, 133, 148, 176, 136, 143, 142, 133, 174, 149, 141, 178, 133, 147, 149, 140, 148}), e);
        }
    }

    /**
     * Opens the client activity, falling back to the top activity when none is given. Nothing
     * happens when there is no activity or it is finishing.
     */
    private void startClientActivity(Activity activity, String from) {
        if (activity == null) {
            activity = getInstance().getTopActivity();
        }
        if (activity != null && !activity.isFinishing()) {
            // The request code 1006 is sent as the string "1006".
            String rq = String.valueOf(1006);
            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put(decrypt_string.decrypt(new int[]{38817, 203, 254, 213, 216, 209, 196}), rq);
            paramMap.put(decrypt_string.decrypt(new int[]{15666, 70, 75, 66, 87}), from);
            // The same paramMap is both appended to the URL and passed on with the jump.
            String url = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{39728, 70, 89, 70, 95, 69, 94, 89, 95, 94, 10, 31, 31, 69, 94, 89, 95, 94, 30, 70, 89, 70, 95, 30, 83, 95, 93, 31, 95, 64, 85, 94, 90, 69, 93, 64}), paramMap);
            JumpUtils.jumpToClientActivity(activity, url, activity.getPackageName(), paramMap);
        }
    }

    public void onAccountChanged(String openId) {
    };
}
