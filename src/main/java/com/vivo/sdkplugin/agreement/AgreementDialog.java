/*
 * Shows a privacy agreement dialog on a host Activity, but only when one config value matches one
 * of two expected strings; otherwise it closes the UI. showAgreement reads that value, logs it,
 * builds a report map, decides whether to create a PrivacyDialog, and sends the report through
 * ReportSender in every case. It then makes cancelling the dialog call close() and shows it.
 * refreshDialog reuses the same dialog field and calls resetClicked before showing it again.
 * PrivacyDialog sets its title, body and right button, and the button's handler opens a browser
 * page and reports the click.
 */
package com.vivo.sdkplugin.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.ui.BaseActivityUi;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class AgreementDialog extends BaseActivityUi {

    /**
     * Stays null when the flag matches neither expected value, so showAgreement and refreshDialog
     * both skip their show steps.
     */
    private BaseDialog dialog;

    public AgreementDialog(Activity context, Map<String, String> config) {
        super(context, config);
    }

    @Override
    protected void showAgreement() {
        super.showAgreement();
        // The key may be absent and flag null; String.valueOf below then turns null into the text
        // "null", so the equals checks cannot throw.
        String flag = config.get(decrypt_string.decrypt(new int[]{52041,61,48,57,44}));
        LOG.d(decrypt_string.decrypt(new int[]{29241,108,73,94,75,88,93,92,111,92,75,74,80,86,87,120,90,77,80,79,80,77,64}), decrypt_string.decrypt(new int[]{12535,152,153,180,133,146,150,131,146,215,131,142,135,146,215,202,215})+flag);
        Map<String, String> map = new HashMap<>();
        map.put(decrypt_string.decrypt(new int[]{45931,0,14,18}), decrypt_string.decrypt(new int[]{35679,109,103,103}));
        String flagValue = String.valueOf(flag);
        // Both accepted values build the same non-cancelable PrivacyDialog, and each puts its own
        // matching constant into the report map.
        if (flagValue.equals(decrypt_string.decrypt(new int[]{31655,149}))) {
                dialog = new PrivacyDialog(activity, flag);
                dialog.setCancelable(false);
                map.put(decrypt_string.decrypt(new int[]{10426,202,213,202,229,206,195,202,223}), decrypt_string.decrypt(new int[]{31655,149}));
        } else if (flagValue.equals(decrypt_string.decrypt(new int[]{26122,59}))) {
                dialog = new PrivacyDialog(activity, flag);
                dialog.setCancelable(false);
                map.put(decrypt_string.decrypt(new int[]{10426,202,213,202,229,206,195,202,223}), decrypt_string.decrypt(new int[]{26122,59}));
        } else {
                // For any other value the UI closes, but the report below is still sent, holding
                // only its first entry.
                close();
        }
        // Sent before the dialog is shown, whichever branch ran.
        ReportSender.reportWithDefaults(map, activity);

        if (dialog != null) {
            // The listener's parameter shadows the dialog field; close() runs only when the dialog
            // is cancelled.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    close();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void refreshDialog() {
        // When showAgreement created no dialog, only the super call and the log line take effect.
        super.refreshDialog();
        LOG.d(decrypt_string.decrypt(new int[]{32759,162,135,144,133,150,147,146,161,146,133,132,158,152,153,182,148,131,158,129,158,131,142}), decrypt_string.decrypt(new int[]{63305,38,39,27,44,58,61,40,59,61}));
        // 重置点击状态并重新展示dialog
        if (dialog != null) {
            dialog.resetClicked();
            dialog.show();
        }
    }


    /**
     * Keeps the flag it was created with so the click report can tell the two accepted values
     * apart.
     */
    public static class PrivacyDialog extends BaseDialog {


        private String flag;

        public PrivacyDialog(Context context, String flag) {
            super(context);
            this.flag = flag;
            // Runs after flag is stored; the click handler reads flag at click time rather than
            // here.
            setupViews();

        }

        @Override
        public void initView() {
            // A transparent window background leaves only what DialogLayout draws visible.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.DEFAULT);
            setContentView(dialogLayout);

            contentLayout = dialogLayout;
        }

        public void setupViews() {

            setTitleHtml(decrypt_string.decrypt(new int[]{9072,6,25,6,31,96505,94744,83069,94673,82082,93574,94263,89559,82080,111330}));
            setContentHtml(decrypt_string.decrypt(new int[]{62324,107924,103940,102426,108797,107036,113833,102864,68728,91252,106547,101843,102566,114050,94855,103540,104132,98620,103512,102713,106651,101779,101785,113675,99932,126}));
            // setRightButtonText returns a View, and the click listener is chained onto it.
            setRightButtonText(decrypt_string.decrypt(new int[]{63942,99085,109237,106290,105590})).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While clicked is set, repeated taps return here, so the browser and
                            // the report do not fire again.
                            if (clicked) {
                                return;
                            }
                            clicked = true;

                            Helpers.openByBrowser(getHostContext(), decrypt_string.decrypt(new int[]{19847,239,243,243,247,244,189,168,168,253,239,230,233,169,241,238,241,232,169,228,232,234,169,228,233,168,224,230,234,226,230,228,243,238,241,238,243,254,168,240,236,181,178,183,177,183,177,183,180,179,181,182,227,177,180,184,161,228,242,244,243,232,234,170,241,226,245,244,238,232,233,186,235,238,235,238,243,239}));

                            Map<String, String> map = new HashMap<>();
                            map.put(decrypt_string.decrypt(new int[]{52027,80,94,66}), decrypt_string.decrypt(new int[]{64257,51,57,56}));
                            // TextUtils.equals accepts a null flag; any flag other than the first
                            // constant, null included, reports the second constant.
                            if (TextUtils.equals(flag, decrypt_string.decrypt(new int[]{32453,244}))) {
                                map.put(decrypt_string.decrypt(new int[]{6867,163,188,163,140,167,170,163,182}), decrypt_string.decrypt(new int[]{32453,244}));
                            } else {
                                map.put(decrypt_string.decrypt(new int[]{6867,163,188,163,140,167,170,163,182}), decrypt_string.decrypt(new int[]{52113,163}));
                            }
                            map.put(decrypt_string.decrypt(new int[]{8947,145,134,135,135,156,157,172,157,146,158,150}), decrypt_string.decrypt(new int[]{32453,244}));

                            ReportSender.reportWithDefaults(map, context);
                        }
                    });

            LOG.d(decrypt_string.decrypt(new int[]{16538,207,234,253,232,251,254,255,204,255,232,233,243,245,244,219,249,238,243,236,243,238,227}), decrypt_string.decrypt(new int[]{33473,148,177,165,160,181,164,151,164,179,178,168,174,175,133,168,160,173,174,166,225,178,169,174,182,225}));
        }
    }

    @Override
    public boolean isDialogRequired() {
        return true;
    }

    @Override
    protected int getDialogType() {
        return 1;
    }
}
