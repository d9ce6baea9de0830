package com.valtevio.rhsdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.uniadsdk.utils.AdUtils;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * SDK helpers: signing strings, shipped assets, warnings and the game's exit.
 */
public class YDUtils {

    /**
     * True while a warning dialog is on screen, so a second one is not stacked on it.
     */
    public static boolean isShowing = false;

    public interface DialogListener {

        void onSuccess();

        void onFailure();
    }

    public static void setPayParams(YDPayParams params) {
    }

    public static boolean isOverseas() {
        return YDSDK.getInstance().isOverseasAuth();
    }

    /**
     * Without an app id the SDK server can't make an order, so the pay plugin is called directly.
     */
    public static boolean isNotRunRHPay(int appId) {
        return appId <= 0;
    }

    /**
     * The channel's pay method, as the developer settings give it (YDSDK.getChannelPayMethod).
     */
    public static String getPayMethod(String channelCode) {
        return YDSDK.getInstance().getChannelPayMethod();
    }

    public static boolean isAssetExists(String fileName) {
        if (TextUtils.isEmpty(fileName) || YDSDK.getInstance().getApplication() == null) {
            return false;
        }
        try (InputStream in = YDSDK.getInstance().getApplication().getAssets().open(fileName)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * A value sent to the server encrypted: AES with the SDK's AES key from the encrypted settings.
     */
    public static String getEncodeValue(String value) {
        return AESUtils.encrypt(value, YDSDK.getInstance().getAESSecretKey());
    }

    /**
     * Sign source: the params in key order as k=v joined by '&', values URL-encoded, then the key.
     */
    public static String urlParamsSortFormat(TreeMap<String, String> params, String key) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.append(key).toString();
    }

    /**
     * Pay sign source: the params in key order as k=v joined by '&', then the key.
     */
    public static String payParamsSortFormat(TreeMap<String, String> params, String key) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.append(key).toString();
    }

    public static void doTDReport(int code, String msg) {
        AdUtils.doTDCommonReport("sdk_result", String.valueOf(code), msg);
    }

    public static void doTDLoginReport() {
        AdUtils.doTDCommonReport("sdk_login", YDSDK.getInstance().getThirdUserId(), YDSDK.getInstance().getChannel());
    }

    public static void showWarnDialog(String title, String content, String buttonTitle, boolean cancelable) {
        showWarnDialog(title, content, buttonTitle, cancelable, null);
    }

    public static void showWarnDialog(final String title, final String content, final String buttonTitle,
                                      final boolean cancelable, final DialogListener listener) {
        final Activity activity = YDSDK.getInstance().getContext();
        if (activity == null || isShowing) {
            return;
        }
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                isShowing = true;
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(content)
                        .setCancelable(cancelable)
                        .setPositiveButton(buttonTitle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                if (listener != null) {
                                    listener.onSuccess();
                                }
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                if (listener != null) {
                                    listener.onFailure();
                                }
                            }
                        })
                        .create();
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        isShowing = false;
                    }
                });
                dialog.show();
            }
        });
    }

    /**
     * Closes the game: finishes the activity and ends the process.
     */
    public static void exitGameProcess(Activity activity) {
        YDLogger.getInstance().i("exit game process");
        if (activity != null) {
            activity.finish();
        }
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
}
