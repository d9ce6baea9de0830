package com.valtevio.rhsdk.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asked when the user goes on without agreeing: read the protocol, agree, or leave.
 */
public class YDProtocolDialog {

    public static void showDialog(final Activity context, final String protocolUrl, final IProtocolListener listener) {
        new AlertDialog.Builder(context)
                .setMessage("请阅读并同意用户协议和隐私政策后继续")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (listener != null) {
                            listener.onAgreed();
                        }
                    }
                })
                .setNeutralButton("查看协议", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        YDProtocolActivity.showProtocol(context, protocolUrl, "用户协议");
                        showDialog(context, protocolUrl, listener);
                    }
                })
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        context.finish();
                    }
                })
                .show();
    }
}
