/*
 * Shows a blocking notice for an entry looked up by id, then ends the app. On creation the
 * delegate builds an ExitNoticeDialog from orderId. The dialog looks that id up in PluginManager.
 * If the entry has a non-empty link, it shows a resource string holding the masked link plus a
 * second, highlighted string; otherwise it shows a built-in text. Back presses are ignored by both
 * the delegate and the dialog. The only exit is the single button, which finishes the host
 * activity together with those below it that share its affinity, and then kills the process.
 */
package com.vivo.sdkplugin.agreement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.sdkplugin.R;
import com.vivo.sdkplugin.data.BaseInfo;
import com.vivo.sdkplugin.data.PluginManager;
import com.vivo.sdkplugin.data.StringMasker;
import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class TransactionNoticeDialog extends ActivityDelegate {

    public TransactionNoticeDialog(Activity activity, Map<String,String> mapParam) {
        super(activity, mapParam);
    }

    @Override
    public boolean onBackPressed() {
        // Logs the back press, and returning true swallows it so the notice stays on screen.
        LOG.d(decrypt_string.decrypt(new int[]{15683, 2, 32, 32, 44, 54, 45, 55, 5, 49, 38, 38, 57, 38, 2, 32, 55, 42, 53, 42, 55, 58}), decrypt_string.decrypt(new int[]{12576, 79, 78, 98, 65, 67, 75, 112, 82, 69, 83, 83, 69, 68}));
        return true;
    }

    @Override
    protected void onCreate() {
        // Show the ExitNoticeDialog.
        super.onCreate();
        ExitNoticeDialog payTransactionDialog = new ExitNoticeDialog(activity, orderId);

        payTransactionDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{45590, 87, 117, 117, 121, 99, 120, 98, 80, 100, 115, 115, 108, 115, 87, 117, 98, 127, 96, 127, 98, 111}), decrypt_string.decrypt(new int[]{21505, 110, 111, 83, 100, 114, 117, 96, 115, 117}));
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }

    public static class ExitNoticeDialog extends BaseDialog {

        /**
         * Assigned after BaseDialog's constructor has run, so only setupViews can read it, not
         * initView.
         */
        private String orderId;

        public ExitNoticeDialog(Context context, String orderId) {
            super(context);
            this.orderId = orderId;
            setupViews();
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void initView() {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            // Unlike the other dialogs, no explicit layout params are passed to setContentView
            // here.
            setContentView(dialogLayout);
            contentLayout = dialogLayout;
        }

        public void setupViews() {
            setTitleHtml(decrypt_string.decrypt(new int[]{33549, 68319, 65919, 118185, 124190, 119478, 130526, 123101, 70303}));
            BaseInfo plugin = PluginManager.getInstance().findPlugin(orderId);
            // A missing entry and an empty link both fall back to the fixed text.
            if (plugin == null || TextUtils.isEmpty(plugin.getLink())) {
                setContentHtml(decrypt_string.decrypt(new int[]{49978, 106288, 108118, 112062, 112146, 106765, 80950, 107410,
                        105031, 127800, 109562, 110193, 102666, 107410, 112062, 85532, 102605, 104546, 103442, 89076,
                        87379, 80950, 101632, 101820, 107410, 112062, 85532, 106765, 104627, 102994, 80950, 106184,
                        106300, 107410, 112062, 85532, 102605, 103041, 114153, 80950, 82399, 107571, 112299, 87764,
                        84173, 82798, 114625, 104600, 107575, 127800}));
            } else {
                String phoneText = plugin.getLink();
                // Only the masked form of the link is ever put on screen.
                phoneText = StringMasker.mask(phoneText);
                // The masked link fills the placeholder in the first string resource; the second
                // string is appended after it so it can be coloured.
                SpannableStringBuilder ssb = new SpannableStringBuilder(context.getResources().getString(
                        R.string.account_transaction_content1, phoneText));
                String highlightText = context.getResources().getString(R.string.account_transaction_content2);
                ssb.append(highlightText);
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{7166, 221, 184, 184, 189, 184, 202, 202})));
                // The span starts at the first appended character and ends at length minus one,
                // exclusive: with a 30-character result and a 6-character highlight it covers
                // indexes 24 to 28.
                ssb.setSpan(span, ssb.length() - highlightText.length(), ssb.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // setContent keeps the spans as they are, whereas setContentHtml would parse the
                // text as markup.
                setContent(ssb);
            }
            View view = getContentView();
            if (view instanceof TextView) {
                ((TextView) view).setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }

            setRightButtonText(decrypt_string.decrypt(new int[]{11016, 113416, 97010, 83248, 84231})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The instanceof check limits finishAffinity to Activity hosts; the process is
                    // killed in either case.
                    if (getHostContext() instanceof Activity) {
                        ((Activity) getHostContext()).finishAffinity();
                    }
                    Helpers.killCurrentProcess();
                }
            });
        }
    }

}
