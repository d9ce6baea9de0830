/*
 * Shows a blocking error screen. On creation the delegate reads a message from its parameters and
 * shows a single-button ErrorMessageDialog over the host activity. Back presses are ignored twice:
 * the delegate's onBackPressed returns true, and the dialog overrides onBackPressed with an empty
 * body. The only way out is therefore the dialog's button, which ends the current process. A null
 * or empty message is replaced by a built-in default text before it is shown.
 */
package com.vivo.sdkplugin.agreement;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.unionsdk.ui.ActivityDelegate;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ForwardDialog extends ActivityDelegate {

    public ForwardDialog(Activity activity, Map<String, String> extInfo) {
        super(activity, extInfo);
    }

    @Override
    public boolean onBackPressed() {
        // Logs the back press, and returning true marks it as handled, so the screen stays up.
        LOG.d(decrypt_string.decrypt(new int[]{33112, 25, 54, 44, 49, 25, 60, 60, 49, 59, 44, 49, 55, 54, 25, 59, 44, 49, 46, 49, 44, 33}), decrypt_string.decrypt(new int[]{49846, 217, 216, 244, 215, 213, 221, 230, 196, 211, 197, 197, 211, 210}));
        return true;
    }

    @Override
    protected void onCreate() {
        // Show the ErrorMessageDialog.
        super.onCreate();
        // The message may be absent; setupViews swaps a null or empty value for the default text.
        String message = params.get(decrypt_string.decrypt(new int[]{24927, 47, 45, 48, 50, 47, 43}));
        ErrorMessageDialog payTransactionDialog = new ErrorMessageDialog(activity, message);
        payTransactionDialog.show();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LOG.d(decrypt_string.decrypt(new int[]{38430, 95, 112, 106, 119, 95, 122, 122, 119, 125, 106, 119, 113, 112, 95, 125, 106, 119, 104, 119, 106, 103}), decrypt_string.decrypt(new int[]{5426, 93, 92, 96, 87, 65, 70, 83, 64, 70}));
    }

    @Override
    protected int getLayoutType() {
        return 1;
    }


    /**
     * message is assigned only after the base constructor has already run initView and bindViews,
     * so setupViews is called from this constructor afterwards to fill the bound views.
     */
    public static class ErrorMessageDialog extends BaseDialog {

        public String message;

        public ErrorMessageDialog(Context context, String message) {
            super(context);
            this.message = message;
            setupViews();
        }

        @Override
        public void onBackPressed() {
        }

        @Override
        public void initView() {
            Window window = getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Runs during BaseDialog's constructor, so only context, which the base sets first, is
            // usable here; message is still null at this point.
            DialogLayout dialogLayout = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
            setContentView(dialogLayout, dialogLayout.getDefaultLayoutParams());
            contentLayout = dialogLayout;
        }

        public void setupViews() {
            setTitleHtml(decrypt_string.decrypt(new int[]{23913, 81593, 74835}));
            if (TextUtils.isEmpty(message)) {
                message = decrypt_string.decrypt(new int[]{27437, 68485, 78416, 103468, 68485, 75239, 69320, 66837,
                        67874, 69339, 130642, 79583, 124051, 80157, 130429, 127920, 103457, 124150, 80456, 17, 75, 66,
                        67, 89, 13, 78, 66, 65, 66, 95, 16, 10, 14, 107, 31, 108, 105, 28, 104, 10, 19, 17, 94, 89, 95,
                        66, 67, 74, 19, 68615, 67901, 79193, 75159, 74992, 67977, 65804, 78882, 17, 2, 94, 89, 95, 66,
                        67, 74, 19, 17, 2, 75, 66, 67, 89, 19, 103457, 80066, 80901, 17, 75, 66, 67, 89, 13, 78, 66, 65,
                        66, 95, 16, 10, 14, 107, 31, 108, 105, 28, 104, 10, 19, 17, 94, 89, 95, 66, 67, 74, 19, 65762,
                        81733, 75193, 103457, 80448, 103457, 69320, 80103, 67576, 78007, 125359, 80746, 69320, 31, 29,
                        23, 29, 29, 0, 31, 28, 23, 29, 29, 68658, 130777, 17, 2, 94, 89, 95, 66, 67, 74, 19, 17, 2, 75,
                        66, 67, 89, 19, 129760, 69277, 125082, 79034, 66837, 67874, 68640, 80268, 88879});
            }
            setContentHtml(message);
            View view = getContentView();
            // Adds a 16 dp left padding to the body text, converted to pixels with the screen
            // density, for example 32 px at density 2.0.
            if (view instanceof TextView) {
                ((TextView) view).setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, context.getResources().getDisplayMetrics()), 0, 0, 0);
            }
            setRightButtonText(decrypt_string.decrypt(new int[]{41242, 121204, 129664})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ends the whole process; the dialog has no dismiss path of its own.
                    Helpers.killCurrentProcess();
                }
            });
        }
    }
}
