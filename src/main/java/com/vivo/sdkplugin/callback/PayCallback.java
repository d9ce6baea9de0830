/*
 * Turns the parameters of an incoming pay-result command into a VivoPayInfo and hands it to
 * SdkManager. doExec drives the flow: buildPayInfo reads a mode parameter and fills a
 * VivoPayInfo.Builder from the other parameters only for one specific mode value, returning null
 * for any other. Whatever comes back, including null, goes to notifyPayResult, and the isSuccess
 * flag is never consulted.
 */
package com.vivo.sdkplugin.callback;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.cmd.Callback;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.utils.LOG;

public class PayCallback extends Callback {
    public PayCallback() {
        // Fixed command code handed to the base Callback; ResultCallback uses 50202.
        super(50203);
    }

    private VivoPayInfo buildPayInfo() {
        // The mode decides everything below; TextUtils.equals compares it case-sensitively, so a
        // null mode from getParam does not match a non-null expected value.
        String mode = getParam(decrypt_string.decrypt(new int[]{54341, 55, 32, 54, 48, 41, 49, 6, 42, 33, 32}));
        String message = decrypt_string.decrypt(new int[]{59882, 137, 152, 143, 139, 158, 143, 188, 131, 156, 133, 186,
                139, 147, 163, 132, 140, 133, 202, 152, 143, 158, 169, 133, 142, 143, 202, 215, 202}) + mode;
        LOG.d(decrypt_string.decrypt(new int[]{42036, 85, 65, 64, 92, 81, 90, 64, 93, 87, 26, 97, 90, 93, 91, 90, 102,
                81, 89, 91, 64, 81, 100, 85, 77, 115, 85, 89, 81, 123, 70, 80, 81, 70, 125, 90, 82, 91, 119, 85, 88, 88,
                86, 85, 87, 95}), message);
        if (TextUtils.equals(mode, decrypt_string.decrypt(new int[]{35641, 9}))) {
            // Each setter takes the raw getParam string under its own key; nothing checks the
            // values, so empty or absent parameters reach the builder as they are.
            VivoPayInfo.Builder builder = new VivoPayInfo.Builder();
            builder.setAppId(getParam(decrypt_string.decrypt(new int[]{49639, 134, 151, 151, 174, 131})));
            builder.setCpOrderNo(getParam(decrypt_string.decrypt(new int[]{27321, 218, 201, 246, 203, 221, 220, 203,
                    247, 204, 212, 219, 220, 203})));
            builder.setProductName(getParam(decrypt_string.decrypt(new int[]{62408, 184, 186, 167, 172, 189, 171, 188,
                    134, 169, 165, 173})));
            builder.setProductDesc(getParam(decrypt_string.decrypt(new int[]{41889, 209, 211, 206, 197, 212, 194, 213,
                    229, 196, 210, 194})));
            builder.setOrderAmount(getParam(decrypt_string.decrypt(new int[]{10725, 138, 151, 129, 128, 151, 164, 136,
                    138, 144, 139, 145})));
            builder.setVivoSignature(getParam(decrypt_string.decrypt(new int[]{6162, 100, 123, 100, 125, 65, 123, 117,
                    124, 115, 102, 103, 96, 119})));
            builder.setExtUid(getParam(decrypt_string.decrypt(new int[]{54155, 238, 243, 255, 254, 226, 239})));
            builder.setNotifyUrl(getParam(decrypt_string.decrypt(new int[]{53194, 164, 165, 190, 163, 172, 179, 159,
                    184, 166})));
            builder.setExpireTime(getParam(decrypt_string.decrypt(new int[]{23751, 162, 191, 183, 174, 181, 162, 147,
                    174, 170, 162})));
            // A fixed key/value pair, both decoded literals, is added to the extension parameters
            // on every build.
            builder.appendExtParams(decrypt_string.decrypt(new int[]{30923, 184, 190, 169, 155, 160, 172, 133, 170,
                    166, 174}), decrypt_string.decrypt(new int[]{45678, 13, 1, 3, 64, 24, 7, 24, 1, 64, 9, 15, 3, 11}));
            // The same decoded key serves as both the extension key and the lookup key, so this
            // parameter is copied through under its own name.
            String vdc = decrypt_string.decrypt(new int[]{10316, 60, 45, 53, 3, 60, 41, 62, 45, 56, 37, 35, 34, 24, 53,
                    60, 41});
            builder.appendExtParams(vdc, getParam(vdc));
            builder.setExtInfo(getParam(decrypt_string.decrypt(new int[]{26202, 63, 34, 46, 19, 52, 60, 53})));
            return builder.build();
        }
        // Any other mode ends here, and doExec still forwards this null to notifyPayResult.
        return null;
    }

    @Override // com.vivo.unionsdk.cmd.Callback
    protected void doExec(Context context, boolean isSuccess) {
        VivoPayInfo payInfo = buildPayInfo();
        SdkManager.getInstance().notifyPayResult(payInfo);
    }
}
