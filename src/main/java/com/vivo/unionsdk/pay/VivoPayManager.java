/*
 * Runs one payment at a time for the host app through a shared singleton. pay and payWithMode
 * clear the previous payment's state, build a parameter map from the pay info, merchant data, app
 * version and sandbox flag, turn it into a URL, and launch it through LoginManager. onPayResult
 * stores the reported outcome, resumePayment relaunches the saved URL, and onPayFinished delivers
 * the result to the callback, reports it and clears the state. The call order must be a pay method
 * first, then onPayResult if a result arrives, then onPayFinished, with payUrl and payInfo
 * carrying data between these calls.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.data.PluginInfo;
import com.vivo.unionsdk.cache.RemoteConfigCache;
import com.vivo.unionsdk.manager.LoginManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;
import com.vivo.unionsdk.cookie.CookieHelper;

import java.util.Map;

public class VivoPayManager {
    /**
     * Created lazily under the class lock in getInstance. All payment state lives in this one
     * object, so a new payment overwrites the previous one.
     */
    private static VivoPayManager instance;

    /**
     * Kept across reset, so it stays set after a payment finishes until the next pay call replaces
     * it.
     */
    private VivoPayCallback payCallback;
    private VivoPayInfo payInfo;
    /**
     * Set by setMerchantInfo or loadPluginInfo and cleared only by release. While it is null, no
     * merchant parameters are added.
     */
    private MerchantInfo merchantInfo;
    /**
     * Filled by onPayResult. If it is still null, onPayFinished builds a fallback with result code
     * -1.
     */
    private OrderResultInfo orderResult;
    /**
     * Kept after launch so resumePayment can open the same URL again.
     */
    private String payUrl;
    
    /**
     * Number of relaunches whose finish notifications onPayFinished should still swallow.
     */
    private int pendingCount;
    private boolean payInProgress;
    /**
     * Not touched by reset or release. It is read each time a payment URL is built.
     */
    private boolean sandboxMode;

    public static synchronized VivoPayManager getInstance() {
        if (instance == null) {
            instance = new VivoPayManager();
        }
        return instance;
    }

    /**
     * Clears only per-payment fields. payCallback, merchantInfo and sandboxMode survive it.
     */
    private void reset() {
        payInProgress = false;
        orderResult = null;
        payUrl = null;
        payInfo = null;
        pendingCount = 0;
    }

    /**
     * True from the moment a pay method launches until onPayFinished, release or the next pay call
     * resets it.
     */
    public boolean isPaying() {
        return payInProgress;
    }

    /**
     * Also drops merchantInfo, so merchant fields are missing from later URLs until merchant data
     * is set again.
     */
    public void release() {
        reset();
        merchantInfo = null;
    }

    /**
     * 从字符串解析开发商信息
     * @param survey
     */
    public void setMerchantInfo(String survey) {
        // Replaces any merchant data set earlier, including data from loadPluginInfo, so the last
        // call wins. A null parse result just disables the merchant parameters.
        merchantInfo = CookieHelper.parseUserInfo(survey);
    }

    public void loadPluginInfo(final PluginInfo pluginInfo) {
        if (pluginInfo == null) {
            return;
        }

        // The plugin's app id is passed for both of the first two constructor arguments. The
        // plugin is also handed to LoginManager as login info.
        merchantInfo = new MerchantInfo(pluginInfo.getAppId(), pluginInfo.getAppId(), pluginInfo.getName());
        LoginManager.getInstance().setLoginInfo(pluginInfo);
    }

    public void pay(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        reset();
        payCallback = callback;
        payInfo = info;
        String extUid = info != null ? info.getExtUid() : decrypt_string.decrypt(new int[]{ 42613 });


        //上报
        ReportSender.reportPayment(activity, info);

        // Fixed entries are put after the map from toMapParams, so each of them overwrites any
        // entry with the same key from the info.
        Map<String, String> params = info.toMapParams();
        params.put(decrypt_string.decrypt(new int[]{ 25572, 141, 151, 160, 141, 150, 129, 135, 144, 180, 133, 157 }), decrypt_string.decrypt(new int[]{ 5069, 253 }));

        //1. 订单金额
        String orderAmount = info.getOrderAmount();
        params.put(decrypt_string.decrypt(new int[]{ 14447, 0, 29, 11, 10, 29, 46, 2, 0, 26, 1, 27 }), orderAmount);

        //2. 商品描述
        String productDesc = info.getProductDesc();
        params.put(decrypt_string.decrypt(new int[]{ 43754, 154, 152, 133, 142, 159, 137, 158, 174, 143, 153, 137 }), productDesc);

        //3. 是否有交易号
        String transNo = info.getTransNo();
        params.put(decrypt_string.decrypt(new int[]{ 59549, 238, 244, 250, 243, 208, 248, 233, 245, 242, 249 }), decrypt_string.decrypt(new int[]{ 2607, 98, 107, 26 }));
        // TextUtils.isEmpty treats both null and "" as missing, which picks the first flag value.
        if (TextUtils.isEmpty(transNo)) {
            params.put(decrypt_string.decrypt(new int[]{ 23670, 6, 3, 5, 30, 52, 15, 37, 18, 29 }), decrypt_string.decrypt(new int[]{ 30597, 180 }));
        } else {
            params.put(decrypt_string.decrypt(new int[]{ 23670, 6, 3, 5, 30, 52, 15, 37, 18, 29 }), decrypt_string.decrypt(new int[]{ 5069, 253 }));
        }

        //6. 开发商id、名称、key
        addMerchantParams(params);

        //7. 版本号
        String version = Helpers.formatPackageVersion(activity);
        params.put(decrypt_string.decrypt(new int[]{ 22811, 104, 127, 112, 77, 126, 105, 104, 114, 116, 117 }), version);

        params.put(decrypt_string.decrypt(new int[]{ 53498, 155, 138, 145, 172, 159, 136, 137, 147, 149, 148 }), decrypt_string.decrypt(new int[]{ 22824, 73, 88, 67, 119, 76, 77, 78, 73, 93, 68, 92 }));

        //9. 是否是沙箱
        params.put(decrypt_string.decrypt(new int[]{ 34534, 142, 135, 149, 167, 133, 133, 131, 149, 149, 170, 137, 149, 131 }), sandboxMode ? decrypt_string.decrypt(new int[]{ 30597, 180 }) : decrypt_string.decrypt(new int[]{ 5069, 253 }));

        //10. 透传extraMap中的参数
        Map<String, String> extraMap = info.getExtraMap();
        // Only this one key is read from the extra map, and its value is sent under a different
        // parameter name.
        if (extraMap != null && extraMap.containsKey(decrypt_string.decrypt(new int[]{ 18804, 7, 1, 22, 36, 31, 19, 58, 21, 25, 17 }))) {
            String extraValue = extraMap.get(decrypt_string.decrypt(new int[]{ 18804, 7, 1, 22, 36, 31, 19, 58, 21, 25, 17 }));
            params.put(decrypt_string.decrypt(new int[]{ 61285, 21, 4, 6, 14, 4, 2, 0, 43, 4, 8, 0 }), extraValue);
        }

        // The fixed base address plus every map entry gives the final URL. It is stored in payUrl
        // for resumePayment.
        payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{ 15778, 202, 214, 214, 210, 209, 152, 141, 141, 210, 195, 219, 140, 212, 203, 212, 205, 140, 193, 205, 207, 140, 193, 204, 141, 212, 193, 205, 203, 204, 141, 213, 195, 210, 141, 193, 195, 209, 202, 203, 199, 208, 129 }), params);

        //开始支付
        payInProgress = true;
        // payInProgress is set before the jump, so isPaying already reports true while the client
        // is opening.
        LoginManager.getInstance().jumpToClient(activity, payUrl, 1);

        // The launch event is reported with the application context, not the activity.
        reportPayEvent(activity.getApplicationContext(), extUid);

    }

    /**
     * Does nothing when merchantInfo is null, so the URL goes out without merchant id, name and
     * key instead of failing.
     */
    private void addMerchantParams(Map<String, String> params) {
        if ((null == params) || (null == merchantInfo)) {
            return;
        }
        //6. 开发商id
        String appId = merchantInfo.getMerchantId();
        params.put(decrypt_string.decrypt(new int[]{ 25014, 217, 198, 211, 216, 223, 210 }), appId);

        //7. 开发商名称
        String appName = merchantInfo.getMerchantName();
        params.put(decrypt_string.decrypt(new int[]{ 44895, 58, 39, 43, 42, 54, 59 }), appName);

        //8. 开发商key
        String appKey = merchantInfo.getMerchantKey();
        params.put(decrypt_string.decrypt(new int[]{ 54217, 189, 166, 162, 172, 167 }), appKey);
    }

    /**
     * Builds the same parameters as pay, plus the mode, but forwards nothing from the extra map.
     */
    public void payWithMode(Activity activity, VivoPayInfo info, VivoPayCallback callback, int mode) {
        reset();
        payCallback = callback;
        payInfo = info;

        String extUid = info != null ? info.getExtUid() : decrypt_string.decrypt(new int[]{ 37204 });


        //上报
        ReportSender.reportPayment(activity, info);

        Map<String, String> params = info.toMapParams();
        params.put(decrypt_string.decrypt(new int[]{ 47320, 177, 171, 156, 177, 170, 189, 187, 172, 136, 185, 161 }), decrypt_string.decrypt(new int[]{ 63321, 104 }));
        // The mode is sent as its decimal text, for example 2 becomes "2".
        params.put(decrypt_string.decrypt(new int[]{ 55369, 57, 40, 48, 10, 33, 40, 39, 39, 44, 37 }), String.valueOf(mode));

        //1. 订单金额
        String orderAmount = info.getOrderAmount();
        params.put(decrypt_string.decrypt(new int[]{ 867, 12, 17, 7, 6, 17, 34, 14, 12, 22, 13, 23 }), orderAmount);

        //2. 商品描述
        String productDesc = info.getProductDesc();
        params.put(decrypt_string.decrypt(new int[]{ 12506, 170, 168, 181, 190, 175, 185, 174, 158, 191, 169, 185 }), productDesc);

        //3. 是否有交易号
        String transNo = info.getTransNo();
        params.put(decrypt_string.decrypt(new int[]{ 62339, 240, 234, 228, 237, 206, 230, 247, 235, 236, 231 }), decrypt_string.decrypt(new int[]{ 18211, 110, 103, 22 }));
        if (TextUtils.isEmpty(transNo)) {
            params.put(decrypt_string.decrypt(new int[]{ 39461, 85, 80, 86, 77, 103, 92, 118, 65, 78 }), decrypt_string.decrypt(new int[]{ 63321, 104 }));
        } else {
            params.put(decrypt_string.decrypt(new int[]{ 39461, 85, 80, 86, 77, 103, 92, 118, 65, 78 }), decrypt_string.decrypt(new int[]{ 10133, 165 }));
        }

        //6. 开发商id、名称、key
        addMerchantParams(params);

        //7. 版本号
        String version = Helpers.formatPackageVersion(activity);
        params.put(decrypt_string.decrypt(new int[]{ 54262, 133, 146, 157, 160, 147, 132, 133, 159, 153, 152 }), version);

        params.put(decrypt_string.decrypt(new int[]{ 49781, 20, 5, 30, 35, 16, 7, 6, 28, 26, 27 }), decrypt_string.decrypt(new int[]{ 33321, 72, 89, 66, 118, 77, 76, 79, 72, 92, 69, 93 }));

        //9. 是否是沙箱
        params.put(decrypt_string.decrypt(new int[]{ 35515, 211, 218, 200, 250, 216, 216, 222, 200, 200, 247, 212, 200, 222 }), sandboxMode ? decrypt_string.decrypt(new int[]{ 63321, 104 }) : decrypt_string.decrypt(new int[]{ 10133, 165 }));

        payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{ 800, 72, 84, 84, 80, 83, 26, 15, 15, 80, 65, 89, 14, 86, 73, 86, 79, 14, 67, 79, 77, 14, 67, 78, 15, 86, 67, 79, 73, 78, 15, 87, 65, 80, 15, 67, 65, 83, 72, 73, 69, 82, 3 }), params);

        //开始支付
        payInProgress = true;
        LoginManager.getInstance().jumpToClient(activity, payUrl, 1);

        reportPayEvent(activity.getApplicationContext(), extUid);

    }

    /**
     * Does nothing unless a payment URL and pay info from a pay call are still present, which
     * means it only works between launch and onPayFinished.
     */
    public void resumePayment(Activity activity) {
        if (TextUtils.isEmpty(payUrl)) {
            return;
        }
        if (payInfo == null) {
            return;
        }
        // The counter goes up before relaunching. For example, two resumes set it to 2, so the
        // first two onPayFinished calls are skipped and the third delivers the result.
        ++pendingCount;
        LoginManager.getInstance().jumpToClient(activity, payUrl, 1);
    }

    /**
     * Ignored when no payment is active, for example after onPayFinished has already reset the
     * state.
     */
    public void onPayResult(int resultCode, String orderNo, String transNo) {
        if (payInfo == null) {
            return;
        }

        // The result is stored only when a callback exists. Without a callback, orderResult stays
        // null and onPayFinished uses the -1 fallback.
        if (payCallback != null) {
            String params = decrypt_string.decrypt(new int[]{ 7079, 200, 201, 247, 198, 222, 245, 194, 212, 210, 203, 211, 139, 135, 213, 194, 212, 210, 203, 211, 154 }) + resultCode + decrypt_string.decrypt(new int[]{ 5746, 94, 82, 17, 2, 6, 79 }) + orderNo + decrypt_string.decrypt(new int[]{ 56424, 68, 72, 28, 85 }) + transNo;
            LOG.d(decrypt_string.decrypt(new int[]{ 9457, 161, 144, 136, 188, 144, 159, 144, 150, 148, 131 }), params);

            //构建支付信息
            orderResult = new OrderResultInfo.Builder().transNo(transNo).
                cpOrderNumber(orderNo).productPrice(payInfo.getOrderAmount()).
                resultCode(resultCode).build();

       }
    }

    /**
     * Must run after a pay method while payInfo is still set, because both the fallback and the
     * report read it.
     */
    public void onPayFinished(Context context) {
        //resumePayment每重复拉起一次支付，就跳过一次结果通知
        if (pendingCount > 0) {
            // Consumes one pending relaunch and returns without any callback, report or reset.
            --pendingCount;
            return;
        }

        // Fallback when no result arrived: result code -1, with the transaction number, order
        // number and amount taken from payInfo.
        if (orderResult == null) {
            orderResult = new OrderResultInfo.Builder().transNo(payInfo.getTransNo()).
                cpOrderNumber(payInfo.getCpOrderNo()).productPrice(payInfo.getOrderAmount()).
                resultCode(-1).build();
        }

        if (payCallback != null) {
            // The callback gets the code and the full result, including the fallback one.
            payCallback.onVivoPayResult(orderResult.getResultCode(), orderResult);
        }

        //上报支付结果
        reportPayResult(context, orderResult.getResultCode(), payInfo.getTransNo());

        String params = decrypt_string.decrypt(new int[]{ 26009, 246, 247, 201, 248, 224, 223, 240, 247, 240, 234, 241, 252, 253, 181, 185, 235, 252, 234, 236, 245, 237, 164 }) + orderResult.getResultCode() + decrypt_string.decrypt(new int[]{ 18253, 97, 109, 57, 112 }) + orderResult.getTransNo();
        LOG.d(decrypt_string.decrypt(new int[]{ 42604, 60, 13, 21, 33, 13, 2, 13, 11, 9, 30 }), params);

        //结果码非0的状态，都被认为是取消状态
        boolean isCancel = (orderResult.getResultCode() != 0);
        // Any non-zero code, including the -1 fallback, is passed as a cancel.
        RemoteConfigCache.clearLiveState(isCancel, context);

        // Reset runs last, because the callback, the report and the log line above still read
        // orderResult and payInfo.
        reset();
    }

    //埋点:跳钱包支付
    private void reportPayEvent(Context context, String extUid) {
        // Two values for the launch event: a fixed first entry and the external uid, which can be
        // null if the info has none.
        String[] params = new String[2];
        params[0] = decrypt_string.decrypt(new int[]{ 23088, 1 });
        params[1] = extUid;
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{ 41773, 28, 20, 21 }), params);
    }

    //埋点:支付结果
    private void reportPayResult(Context context, int resultCode, String transNo) {

        String statusValue = String.valueOf(resultCode);

        // Three values for the result event: a fixed first entry, the result code as text (for
        // example -1 becomes "-1"), and the transaction number from payInfo.
        String[] params = new String[3];
        params[0] = decrypt_string.decrypt(new int[]{ 29675, 218 });
        params[1] = statusValue;
        params[2] = transNo;
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{ 40289, 80, 88, 88 }), params);
    }

    /**
     * Takes effect at the next pay or payWithMode call, since the flag is read only while
     * parameters are being built.
     */
    public void setSandboxMode(boolean sandbox) {
        this.sandboxMode = sandbox;
    }

}
