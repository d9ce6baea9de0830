/*
 * Routes SDK payment requests. pay stores the params, copies the order id into the cp order id,
 * logs every field, then checks YDSDK.isPaySupport. If payment is supported and init has loaded
 * the plugin, a new OrderTask runs on the network thread pool with this class as its OnPay
 * callback, and onPay hands the params to the plugin. If payment is not supported, an AlertDialog
 * shows the params and reports code 10 or 11 to YDSDK, depending on the button pressed.
 * getPrepareOrder and onPay call payPlugin with no null check, so init must run first.
 */
package com.valtevio.rhsdk.plugin;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IPay;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

/**
 * @Description: 支付插件类，实现OnPay接口，用于处理支付相关的操作
 */
public class YDPay implements OrderTask.OnPay {
    private static YDPay instance; // 单例模式实例
    private IPay payPlugin;        // 支付插件实例
    /**
     * Static and reassigned by executePayTast, so each payment builds its own OrderTask. The task
     * created in getInstance is replaced before this code ever uses it.
     */
    private static OrderTask orderTasks; // 订单任务实例

    private YDPay() {
        // 私有构造函数，防止外部实例化
    }

    /**
     * 获取单例实例
     *
     * @return 返回YDPay的单例实例
     */
    public static YDPay getInstance() {
        if (instance == null) {
            instance = new YDPay();
            orderTasks = new OrderTask();
        }
        return instance;
    }

    /**
     * 执行支付任务
     *
     * @param payParams 支付参数
     */
    public void executePayTast(YDPayParams payParams) {
        // A fresh task per call means no task object is reused between payments.
        orderTasks = new OrderTask();
        try {
            orderTasks.setOnPays(this); // 设置OnPay回调
            // payParams becomes the task argument. The task reaches onPay through the callback
            // registered on the previous line.
            orderTasks.executeOnExecutor(ThreadServiceUtil.get().netThreads(), payParams); // 在网络线程池中执行订单任务
        } catch (Exception ex) {
            // A failure while starting the task is logged with its message and not rethrown, so
            // pay returns normally.
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{27537, 178, 177}) + ex.getMessage());
        }
    }

    /**
     * 初始化支付插件
     */
    public void init() {
        // Requests plugin id 2; the cast throws ClassCastException if the object does not
        // implement IPay.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    /**
     * 检查支付插件是否支持指定方法
     *
     * @param methodName 方法名
     * @return 如果支持该方法则返回true，否则返回false
     */
    public boolean isSupport(String methodName) {
        // payPlugin stays null until init, so unsupported is the answer before initialization.
        if (payPlugin == null) {
            return false;
        } else {
            return payPlugin.isSupportMethod(methodName);
        }
    }

    /**
     * 支付方法，根据支付参数进行支付操作
     *
     * @param payParams 支付参数
     */
    public void pay(YDPayParams payParams) {
        // Stored before any branching, so the params are saved even when the dialog path is taken
        // or the plugin is missing.
        YDUtils.setPayParams(payParams);
        // From here on, the cp order id and the order id hold the same value.
        payParams.setCpOrderId(payParams.getOrderID());

        // The log block through the closing banner writes each field at trace level, each with a
        // prefix before the value.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{41694, 174, 191, 167, 116583, 118283, 76405, 157, 142, 77533,
                120822, 242, 76073, 117278, 116027, 126462, 127931, 127260, 116654, 115953, 128760, 116183, 76081}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{31037, 23, 23, 23, 23, 100, 121, 109, 92, 68, 109, 92, 79, 92, 80,
                78, 29, 109, 79, 84, 83, 73, 29, 127, 88, 90, 84, 83, 23, 23, 23, 23}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60486, 54, 52, 41, 34, 51, 37, 50, 15, 34, 123}) + payParams.getProductId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{64367, 31, 29, 0, 11, 26, 12, 27, 33, 14, 2, 10, 82}) + payParams.getProductName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{56334, 126, 124, 97, 106, 123, 109, 122, 74, 107, 125, 109, 51}) + payParams.getProductDesc());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{40100, 212, 214, 205, 199, 193, 153}) + payParams.getPrice());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4702, 44, 63, 42, 55, 49, 99}) + payParams.getRatio());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10338, 0, 23, 27, 44, 23, 15, 95}) + payParams.getBuyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16462, 45, 33, 39, 32, 0, 59, 35, 115}) + payParams.getCoinNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{23305, 122, 108, 123, 127, 108, 123, 64, 109, 52}) + payParams.getServerId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{59684, 87, 65, 86, 82, 65, 86, 106, 69, 73, 65, 25}) + payParams.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{44527, 157, 128, 131, 138, 166, 139, 210}) + payParams.getRoleId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{2398, 44, 49, 50, 59, 16, 63, 51, 59, 99}) + payParams.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16746, 24, 5, 6, 15, 38, 15, 28, 15, 6, 87}) + payParams.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{61768, 39, 58, 44, 45, 58, 1, 12, 117}) + payParams.getOrderID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{45662, 40, 55, 46, 99}) + payParams.getVip());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{16304, 213, 200, 196, 213, 222, 195, 217, 223, 222, 141}) + payParams.getExtension());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{61244, 76, 93, 69, 104, 69, 76, 89, 1}) + payParams.getPayType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{61015, 125, 125, 125, 125, 14, 19, 7, 54, 46, 7, 54, 37, 54, 58, 36,
                119, 7, 37, 62, 57, 35, 119, 18, 57, 51, 125, 125, 125, 125}));

        // Picks the plugin path or the dialog path from YDSDK's support check for a method name.
        if (YDSDK.getInstance().isPaySupport(decrypt_string.decrypt(new int[]{38624, 144, 129, 153}))) {
            // Payment is supported but no plugin is loaded: log and return, with no payment and no
            // result callback.
            if (payPlugin == null) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{32039, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 83, 79,
                        78, 84, 9, 87, 70, 94, 119, 75, 82, 64, 78, 73, 7, 26, 26, 7, 73, 82, 75, 75, 7, 10, 10, 10, 10,
                        10, 10, 10, 10, 10, 10, 10}));
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{3421, 96, 96, 96, 96, 96, 96, 96, 96, 96, 96, 96, 86621, 87190,
                    102122, 89739, 100095, 89608, 96, 96, 96, 96, 96, 96, 96, 96, 96, 96, 96}));

            try {
                // Only starts the task. The plugin's pay happens later, when the task calls onPay.
                getOrderID(payParams); // 获取订单ID后再进行支付
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{40236, 73, 94, 94, 67, 94, 22, 12}) + e.getMessage());
            }
        } else {
            try {
                // Fallback when payment is not supported: a dialog lets the user finish the flow.
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{21231,194,194,194,194,194,194,194,194,194,194,194,80078,77872,154,156,138,157,207,159,142,150,199,198,194,194,194,194,194,194,194,194,194,194,194,194}));

                // Built on YDSDK's context. Any exception while building or showing the dialog is
                // caught and printed at the end of this block.
                android.app.AlertDialog.Builder mAlertDialog = new android.app.AlertDialog.Builder(YDSDK.getInstance().getContext());
                mAlertDialog.setTitle(decrypt_string.decrypt(new int[]{49981,110198,84200,108050,101861}));

                // The dialog shows payParams.info(). Because it is cancelable and has no cancel
                // listener, dismissing it without a button reports no result.
                mAlertDialog.setMessage(payParams.info()); mAlertDialog.setCancelable(true);
                // The positive button reports code 10 to YDSDK.onResult, shows a tip string, then
                // dismisses the dialog.
                mAlertDialog.setPositiveButton(decrypt_string.decrypt(new int[]{30171,69045,77377,69876,80643}), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialogInterface, int i) { YDSDK.getInstance().onResult(10, decrypt_string.decrypt(new int[]{25408,67183,77208,65872,78303})); ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{19772,121404,115901,66480,75293,77679,73273,70712,80186,71986,77681,118209,73847,116457,75795,66532,76563,71962,75359,70404,73484,114714,73635,118209})); dialogInterface.dismiss(); }
                });
                // The neutral button reports code 11 to YDSDK.onResult and dismisses the dialog.
                mAlertDialog.setNeutralButton(decrypt_string.decrypt(new int[]{22757,68403,79213,81354,71229}), new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(android.content.DialogInterface dialogInterface, int i) { YDSDK.getInstance().onResult(11, decrypt_string.decrypt(new int[]{53156,109195,98684,104085,82561,136,105586,107052,109195,98684})); dialogInterface.dismiss(); }
                }); mAlertDialog.show();
            } catch (Exception ex) { ex.printStackTrace(); }
        }
    }

    /**
     * 获取订单ID
     *
     * @param payParams 支付参数
     */
    private void getOrderID(YDPayParams payParams) {
        // Delegates only; the order id itself comes from the task's work before onPay runs.
        executePayTast(payParams); // 执行支付任务
    }

    /**
     * 获取预下订单信息
     *
     * @param payParams 支付参数
     * @return 返回预下订单信息
     */
    public String getPrepareOrder(YDPayParams payParams) {
        // Returns the plugin's result directly; a null payPlugin throws NullPointerException.
        return payPlugin.prepareOrder(payParams);
    }

    /**
     * OrderTask回调，交由支付插件进行支付
     *
     * @param payParams 支付参数
     */
    @Override
    public void onPay(YDPayParams payParams) {
        // Reached through OrderTask after executePayTast; it throws NullPointerException if init
        // never set payPlugin.
        payPlugin.pay(payParams);
    }
}
