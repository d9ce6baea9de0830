package com.valtevio.rhsdk.utils;

import android.content.Context;
import android.widget.Toast;

import com.valtevio.rhsdk.R;
import com.valtevio.rhsdk.YDSDK;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * The vivo channel's helpers for VIVOSDK: the missed-order query after login and the
 * play-time (anti-addiction) tip.
 */
public class VivoUnionHelper {
    private static boolean sHandlerRegistered;

    /**
     * Asks for the orders of this account that were paid but not delivered. The SDK hands them
     * to the handler, which confirms them as completed.
     */
    public static synchronized void queryMissOrderResult(String openId) {
        if (!sHandlerRegistered) {
            sHandlerRegistered = true;
            VivoUnionSDK.registerOrderResultEventHandler(YDSDK.getInstance().getContext(), new MissOrderEventHandler() {
                @Override
                public void process(List<OrderResultInfo> orderResultInfos) {
                    List<String> transNos = new ArrayList<>();
                    if (orderResultInfos != null) {
                        for (OrderResultInfo info : orderResultInfos) {
                            transNos.add(info.getTransNo());
                        }
                    }
                    if (!transNos.isEmpty()) {
                        VivoUnionSDK.reportOrderComplete(transNos, true);
                    }
                }
            });
        }
        VivoUnionSDK.queryOrderResult(openId);
    }

    /** Shows the play-time tip: the guest one when the game runs without the channel login. */
    public static void toastAntiTips(Context context, boolean guest) {
        if (context == null) {
            return;
        }
        Toast.makeText(context, guest ? R.string.vivo_anti_addiction_tips_guest : R.string.vivo_anti_addiction_tips, Toast.LENGTH_LONG).show();
    }
}
