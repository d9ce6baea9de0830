/*
 * Builds a modal two-button tips dialog from a caller-supplied title and body, loading its theme,
 * layout and view ids by resource name at runtime. onClick dismisses the dialog first and then
 * calls cancel() or confirm() on the listener. Back presses and outside touches cannot close it,
 * so the user must pick a button. One fixed title switches it to a single-button form with
 * different confirm text.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.utils.ResourceHelper;

public class AntiaddictionTipsDialog extends Dialog implements View.OnClickListener {

    /**
     * Kept as an Activity because ResourceHelper needs it for every id lookup in onCreate and
     * onClick.
     */
    private Activity mContext;
    private String mTextTitle;
    private String mTextContent;

    private TextView mTextTitleTV,mTextContentTV;
    private TextView txtCancle,txtConfirm;

    /**
     * Must be set before a button is clicked, since onClick calls it directly.
     */
    public onAntiaddictionTipsDialogListener listener;


    public AntiaddictionTipsDialog(Activity context, String title, String content, onAntiaddictionTipsDialogListener listener){
        // The theme id is looked up before the superclass constructor runs, so it uses the
        // constructor argument rather than the field.
        super(context, ResourceHelper.getIdentifier(context, decrypt_string.decrypt(new int[]{30378, 206, 195, 203, 198, 197, 205, 245, 221, 195, 222, 194, 245, 203,
                198, 218, 194, 203}), decrypt_string.decrypt(new int[]{38764, 31, 24, 21, 0, 9})));
        this.mContext = context;
        this.mTextContent = content;
        this.mTextTitle = title;
        this.listener = listener;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(ResourceHelper.getIdentifier(mContext, decrypt_string.decrypt(new int[]{41477, 124, 97, 90, 100, 107, 113, 108, 100, 97, 97, 108, 102, 113,
                108, 106, 107, 90, 113, 108, 117, 118}), decrypt_string.decrypt(new int[]{31140, 200, 197, 221, 203, 209, 208})));

        mTextTitleTV = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{20853, 1, 13, 1, 33, 28, 1, 25, 16}),decrypt_string.decrypt(new int[]{49376, 137, 132})));
        mTextContentTV = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{17515, 31, 19, 31, 40, 4, 5, 31, 14, 5, 31}),decrypt_string.decrypt(new int[]{49376, 137, 132})));
        txtCancle = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{11776, 116, 120, 116, 67, 97, 110, 99, 108, 101}),decrypt_string.decrypt(new int[]{49376, 137, 132})));
        txtConfirm = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{12312, 108, 96, 108, 91, 119, 118, 126, 113, 106, 117}),decrypt_string.decrypt(new int[]{49376, 137, 132})));
        txtCancle.setOnClickListener(this);
        txtConfirm.setOnClickListener(this);

        // Title and content must be non-null: the title is compared below with equalsIgnoreCase,
        // which throws on null.
        mTextTitleTV.setText(mTextTitle);
        mTextContentTV.setText(mTextContent);
        // When the title matches this fixed string, case ignored, the cancel button is removed and
        // the confirm button relabelled, leaving a single choice.
        if(mTextTitle.equalsIgnoreCase(decrypt_string.decrypt(new int[]{52312, 88385, 83895, 110472, 111970}))){
            txtCancle.setVisibility(View.GONE);
            txtConfirm.setText(decrypt_string.decrypt(new int[]{37646, 114869, 116880, 116483}));
        }

        // Both flags off means neither back nor an outside touch dismisses the dialog; only the
        // buttons handled in onClick do.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
    }


    @Override
    public void onClick(View v) {
        // Ids are resolved again by name on each click and compared with the clicked view; dismiss
        // runs before the callback, so the listener sees an already closed dialog.
        if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{51437, 153, 149, 153, 174, 140, 131, 142, 129, 136}),decrypt_string.decrypt(new int[]{34486, 223, 210}))){
            this.dismiss();
            listener.cancel();
        } else if(v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{24490, 222, 210, 222, 233, 197, 196, 204, 195, 216, 199}),decrypt_string.decrypt(new int[]{34486, 223, 210}))){
            this.dismiss();
            listener.confirm();
        }
    }


    /**
     * Callback pair for the two buttons; one method is called per click on a matching button.
     */
    public interface onAntiaddictionTipsDialogListener{

        void cancel();

        void confirm();
    }

}
