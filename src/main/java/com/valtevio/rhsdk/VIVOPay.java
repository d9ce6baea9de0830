package com.valtevio.rhsdk;

import android.app.Activity;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.Arrays;

public class VIVOPay implements IPay {

    private Activity context;
    /**
     * These are the names isSupportMethod accepts: the pay that YDPay asks for.
     */
    private String[] supportedMethods = {
            decrypt_string.decrypt(new int[]{38624, 144, 129, 153})
    };

    public VIVOPay(Activity context) {
        this.context = context;
    }

    /**
     * YDPay's OrderTask may hand the params over from its background thread, so the channel's pay
     * runs on the main thread.
     */
    @Override
    public void pay(final YDPayParams payParams) {
        YDSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                VIVOSDK.getInstance().pay(context, payParams);
            }
        });
    }

    /**
     * The vivo channel has no data to add to the SDK server's order: empty.
     */
    @Override
    public String prepareOrder(YDPayParams payParams) {
        return "";
    }

    @Override
    public boolean isSupportMethod(String funcName) {
        return Arrays.contain(supportedMethods, funcName);
    }
}
