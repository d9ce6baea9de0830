/*
 * Drives one payment step of a verification flow. On creation the delegate reads a type parameter
 * and shows either a PayConfirmDialog or a PayRetryDialog; for any other type it finishes at once
 * and reports failure code 107 to AuthenticManager. Cancelling either dialog finishes the delegate
 * through a shared cancel listener. The confirm path fetches pay info through SdkManager and then
 * starts payV2 with it, reporting onVerifyOk or onVerifyFailed with the result. The retry path
 * opens a browser page; onResume then finishes and reports 102 when the type parameter equals a
 * given value. Button presses and back presses in both dialogs also send a tracking event through
 * trackEvent.
 */
package com.vivo.sdkplugin.agreement;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.command.PayRequest;
import com.vivo.unionsdk.manager.AuthenticManager;
import com.vivo.unionsdk.manager.SdkManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.request.ReportSender;
import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PayDialog extends ActivityDelegate {


    /**
     * Stays null for an unknown type, so the null checks in onCreate and onResume skip all dialog
     * work.
     */
    private BaseDialog dialog;

    public PayDialog(Activity activity, Map<String, String> mapParam) {
        super(activity, mapParam);
    }

    @Override
    public boolean onBackPressed() {
        LOG.d(decrypt_string.decrypt(new int[]{46823, 166, 146, 147, 143, 130, 137, 147, 142, 132, 201, 166, 146, 147, 143, 130, 137, 147, 142, 132, 163, 142, 134, 139, 136, 128, 166, 132, 147, 142, 145, 142, 147, 158}), decrypt_string.decrypt(new int[]{29709, 98, 99, 79, 108, 110, 102, 93, 127, 104, 126, 126, 104, 105}));
        // Unlike the other delegates in this package, this one hands the back press on to the
        // superclass.
        return super.onBackPressed();
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        String type = params.get(decrypt_string.decrypt(new int[]{15538, 198, 203, 194, 215}));
        // String concatenation turns a missing type into the text null instead of throwing.
        String message = decrypt_string.decrypt(new int[]{5519, 224, 225, 204, 253, 234, 238, 251, 234, 175, 251, 246, 255, 234, 175, 178, 175}) + type;

        LOG.d(decrypt_string.decrypt(new int[]{19364, 229, 209, 208, 204, 193, 202, 208, 205, 199, 138, 229, 209, 208, 204, 193, 202, 208, 205, 199, 224, 205, 197, 200, 203, 195, 229, 199, 208, 205, 210, 205, 208, 221}), message);
        // String.valueOf maps a null type to the string null, so the equals calls below cannot
        // throw.
        String typeValue = String.valueOf(type);
        if (typeValue.equals(decrypt_string.decrypt(new int[]{2177, 179}))) {
            ReportSender.reportEvent(activity, decrypt_string.decrypt(new int[]{9332, 70, 77, 68}));
            dialog = new PayConfirmDialog(activity);
        } else if (typeValue.equals(decrypt_string.decrypt(new int[]{51050, 91}))) {
            ReportSender.reportEvent(activity, decrypt_string.decrypt(new int[]{35163, 105, 99, 99}));
            dialog = new PayRetryDialog(activity);
        } else {
            // Unknown type: no dialog is created, so the delegate closes immediately and reports
            // the failure.
            finish();
            AuthenticManager.getInstance().onVerifyFailed(107);
        }
        if (dialog != null) {
            // Any cancel, including the one from Dialog.onBackPressed, fires this listener and
            // finishes the delegate; dismiss on its own does not fire it.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{9780, 117, 65, 64, 92, 81, 90, 64, 93, 87, 26, 117, 65, 64, 92, 81, 90, 64, 93, 87, 112, 93, 85, 88, 91, 83, 117, 87, 64, 93, 66, 93, 64, 77}), decrypt_string.decrypt(new int[]{38111, 176, 177, 141, 186, 172, 171, 190, 173, 171}));
        if (dialog != null) {
            // Re-arms the retry button after returning, for example from the browser page that
            // PayRetryDialog opened.
            dialog.resetClicked();
        }
        // TextUtils.equals also accepts a null parameter without throwing.
        if (TextUtils.equals(params.get(decrypt_string.decrypt(new int[]{42241, 117, 120, 113, 100})), decrypt_string.decrypt(new int[]{595, 98}))) {
            finish();
            AuthenticManager.getInstance().onVerifyFailed(102);
        }
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    /**
     * Retry step: the right button opens a fixed web page once until resetClicked is called, while
     * the left button and back both report failure 101 and cancel.
     */
    public static class PayRetryDialog extends BaseDialog {


        public PayRetryDialog(Context context) {
            super(context);
            setupViews();
        }


        public void setupViews() {
            setTitleHtml(decrypt_string.decrypt(new int[]{61034, 114107, 105946, 101338, 105506, 100678}));
            setContentHtml(decrypt_string.decrypt(new int[]{1901, 84085, 87163, 92501, 91490, 84405, 100948, 87538, 100240, 129121, 91325, 87082, 94789, 91482, 84030, 105953}));
            setRightButtonText(decrypt_string.decrypt(new int[]{43687, 117843, 118551})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blocks a second browser launch until PayDialog.onResume calls resetClicked.
                    if (clicked) {
                        return;
                    }
                    clicked = true;
                    trackEvent(getContext(), decrypt_string.decrypt(new int[]{58875, 201, 195, 194}), decrypt_string.decrypt(new int[]{26980, 84}));
                    // The cast requires the dialog to have been built with an Activity; PayDialog
                    // always passes its activity.
                    Helpers.openByBrowser((Activity) getHostContext(), decrypt_string.decrypt(new int[]{24119, 95, 67, 67, 71, 68, 13, 24, 24, 67, 88, 71, 94, 84, 25, 65, 94, 65, 88, 25, 84, 88, 90, 25, 84, 89, 24, 93, 88, 94, 89, 67, 24, 99, 103, 4, 5, 82, 90, 4, 80, 85, 68, 94, 85, 94, 7, 24, 94, 89, 83, 82, 79, 25, 95, 67, 90, 91}));
                }
            });
            setLeftButtonText(decrypt_string.decrypt(new int[]{2816, 88278, 91784})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), decrypt_string.decrypt(new int[]{40844, 190, 180, 181}), decrypt_string.decrypt(new int[]{57433, 104}));
                    AuthenticManager.getInstance().onVerifyFailed(101);
                    // cancel fires PayDialog's cancel listener, which finishes the delegate.
                    cancel();
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{13991, 230, 210, 211, 207, 194, 201, 211, 206, 196, 137, 230, 210, 211, 207, 194, 201, 211, 206, 196, 227, 206, 198, 203, 200, 192, 230, 196, 211, 206, 209, 206, 211, 222}), decrypt_string.decrypt(new int[]{51427, 182, 147, 135, 130, 151, 134, 181, 134, 145, 144, 138, 140, 141, 167, 138, 130, 143, 140, 132, 195, 144, 139, 140, 148, 195}));
        }

        @Override
        public void onBackPressed() {
            // Dialog.onBackPressed cancels a cancelable dialog, which again finishes the delegate
            // through the listener; the failure report follows.
            super.onBackPressed();
            trackEvent(getContext(), decrypt_string.decrypt(new int[]{45068, 62, 53, 61}), decrypt_string.decrypt(new int[]{5653, 39}));
            AuthenticManager.getInstance().onVerifyFailed(101);
        }
    }

    /**
     * Confirm step: the right button hides the dialog and runs the pay request, while the left
     * button and back both report failure 106.
     */
    public static class PayConfirmDialog extends BaseDialog {


        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleHtml(decrypt_string.decrypt(new int[]{60499, 90494, 107043, 100151, 107147, 90474, 98923, 101980}));
            setContentHtml(decrypt_string.decrypt(new int[]{47738, 119070, 119874, 120949, 128064, 128162, 79683, 119874, 120949, 83318, 77178, 78843, 79703, 128010, 126580, 120887, 80519, 120873, 124282}));
            setRightButtonText(decrypt_string.decrypt(new int[]{47067, 118032, 124072, 80630, 129451})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), decrypt_string.decrypt(new int[]{13521, 227, 232, 224}), decrypt_string.decrypt(new int[]{16626, 194}));
                    // dismiss rather than cancel, so the delegate stays alive while pay info is
                    // fetched; the callbacks below call cancel later.
                    dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The pay request takes its parameters from AuthenticManager's current state.
                    payRequest.setParams(AuthenticManager.getInstance().getParams());
                    SdkManager.getInstance().sendCommandWithPayCallback(payRequest, new PayInfoCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo payInfo) {
                            // Null pay info ends the flow with failure 105, and payV2 is never
                            // called.
                            if (payInfo == null) {
                                AuthenticManager.getInstance().onVerifyFailed(105);
                                cancel();
                                return;
                            }
                            // The host context is the Activity that PayDialog passed in, which
                            // payV2 needs.
                            Activity activity = (Activity) getHostContext();

                            LOG.d(decrypt_string.decrypt(new int[]{55217, 240, 196, 197, 217, 212, 223, 197, 216, 210, 159, 240, 196, 197, 217, 212, 223, 197, 216, 210, 245, 216, 208, 221, 222, 214, 240, 210, 197, 216, 199, 216, 197, 200}), decrypt_string.decrypt(new int[]{21205, 245, 164, 160, 176, 167, 172, 133, 180, 172, 146, 180, 184, 176, 154, 167, 177, 176, 167, 156, 187, 179, 186, 245, 166, 160, 182, 182, 176, 166, 166, 245, 180, 187, 177, 245, 178, 186, 245, 182, 180, 166, 189, 188, 176, 167, 245, 161, 180, 183, 245, 244}));
                            com.vivo.unionsdk.client.SdkManager.getInstance().getClient().payV2(activity, payInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int resultCode, OrderResultInfo orderInfo) {
                                    // Result code 0 counts as success; any other code is passed on
                                    // unchanged, for example 3 becomes onVerifyFailed(3).
                                    if (resultCode == 0) {
                                        AuthenticManager.getInstance().onVerifyOk();
                                    } else {
                                        AuthenticManager.getInstance().onVerifyFailed(resultCode);
                                    }
                                    // Dialog.cancel still sends the cancel callback after an
                                    // earlier dismiss, so this finishes the delegate.
                                    cancel();
                                }
                            });
                        }
                    }, getContext().getPackageName());
                }
            });
            setLeftButtonText(decrypt_string.decrypt(new int[]{11879, 97713, 82927})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    trackEvent(getContext(), decrypt_string.decrypt(new int[]{32972, 254, 245, 253}), decrypt_string.decrypt(new int[]{57691, 106}));
                    // The left button and back both report code 106.
                    cancel();
                    AuthenticManager.getInstance().onVerifyFailed(106);
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{58337, 160, 148, 149, 137, 132, 143, 149, 136, 130, 207, 160, 148, 149, 137, 132, 143, 149, 136, 130, 165, 136, 128, 141, 142, 134, 160, 130, 149, 136, 151, 136, 149, 152}), decrypt_string.decrypt(new int[]{58052, 131, 165, 169, 161, 134, 177, 189, 128, 173, 165, 168, 171, 163, 228, 183, 172, 171, 179, 228}));
        }

        @Override
        public void onBackPressed() {
            super.onBackPressed();
            trackEvent(getContext(), decrypt_string.decrypt(new int[]{23538, 192, 203, 195}), decrypt_string.decrypt(new int[]{423, 149}));
            AuthenticManager.getInstance().onVerifyFailed(106);
        }
    }

    /**
     * Thin wrapper that forwards a key and a status to ReportSender.reportEvent.
     */
    public static void trackEvent(final Context context, final String key, final String status) {
        ReportSender.reportEvent(context, key, status);
    }
}
