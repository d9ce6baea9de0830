/*
 * Shows a tips dialog whose content text and optional OnCloseListener come from the constructor,
 * and whose title, button labels, confirm-text color and force mode come from chained setters. All
 * setter values are read only in initView, which onCreate runs after the layout is inflated, so
 * they must be set before the dialog is first shown. Clicks on the cancel and confirm views go to
 * onClick, which reports them to the listener with a confirm flag. dismiss also clears the static
 * YDUtils.isShowing flag, and show only opens the window when the context is an Activity that is
 * not finishing.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class CommomTipsDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView contentTxt; //提示内容
    private TextView titleTxt;//弹框标题
    private TextView confirmTxt;//提交按钮
    private TextView cancelTxt;
    /**
     * Set only by the constructors that take content; otherwise it stays null and the content view
     * shows no text.
     */
    private String content;//显示的
    private OnCloseListener listener;
    private String title;
    private String positiveName;
    private String negativeName;
    private LinearLayout mBtnLayout;
    private View lineView,lineView1,lineView2;
    /**
     * Read once in initView; true turns off back-key and outside-touch cancelling.
     */
    private boolean isForce;
    /**
     * Passed to Color.parseColor in initView, so it must be a format that method accepts, such as
     * "#RRGGBB".
     */
    private String colorCode;

    /**
     * The content and listener stay null here, so both buttons end by dismissing the dialog
     * without any callback.
     */
    public CommomTipsDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomTipsDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomTipsDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomTipsDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public CommomTipsDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommomTipsDialog setPositiveButton( String positiveName) {
        this.positiveName = positiveName;

        return this;
    }

    public CommomTipsDialog setNegativeButton(String negativeName) {
        this.negativeName = negativeName;

        return this;
    }

    public CommomTipsDialog isForce(boolean isForce) {
        this.isForce = isForce;

        return this;
    }

    /**
     * An unparseable code is not rejected here; it throws IllegalArgumentException later, when
     * initView runs during onCreate.
     */
    public CommomTipsDialog setPositiveBtColor(String colorCode) {
        this.colorCode = colorCode;

        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because each findViewById there searches
        // this content view and would return null otherwise.
        setContentView(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{59994, 62, 51, 59, 54, 53, 61, 5, 57, 53, 55, 55, 53, 55}),decrypt_string.decrypt(new int[]{32583, 43, 38, 62, 40, 50, 51})));
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{10615, 20, 24, 25, 3, 18, 25, 3}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        titleTxt = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{25129, 93, 64, 93, 69, 76}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        confirmTxt = (TextView)findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{62110, 253, 241, 240, 248, 247, 236, 243}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        // Confirm and cancel both register this dialog as their listener, so every button click is
        // routed through onClick.
        confirmTxt.setOnClickListener(this);
        lineView = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{28121, 189, 176, 184, 181, 182, 190, 134, 175, 176, 188, 174, 134, 176, 189}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        lineView1 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{61106, 222, 219, 220, 215, 131}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        lineView2 = findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{32621, 1, 4, 3, 8, 95}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        cancelTxt = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{38895, 140, 142, 129, 140, 138, 131}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        mBtnLayout = (LinearLayout) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{17392, 146, 132, 175, 153, 148}),decrypt_string.decrypt(new int[]{10358, 31, 18})));
        cancelTxt.setOnClickListener(this);
        contentTxt.setText(this.content);
        // Lets long content scroll inside the text view instead of growing the dialog.
        contentTxt.setMovementMethod(new ScrollingMovementMethod());
        // negativeName为空时隐藏取消按钮
        if (!TextUtils.isEmpty(positiveName)) {
            confirmTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        } else {
            // With no negative label, the cancel view and its divider are removed. Confirm then
            // gets another background, which is looked up through the SDK-wide context rather than
            // mContext.
            lineView.setVisibility(View.GONE);
            cancelTxt.setVisibility(View.GONE);
            confirmTxt.setBackgroundResource(ResourceHelper.getIdentifier(YDSDK.getInstance().getContext(),decrypt_string.decrypt(new int[]{40188, 158, 155, 163, 152, 149, 157, 144, 147, 155, 163, 144, 153, 154, 136, 163, 142, 149, 155, 148, 136, 163, 139, 148, 149, 136, 153}),decrypt_string.decrypt(new int[]{17501, 57, 47, 60, 42, 60, 63, 49, 56})));
        }
        // With neither label set, the whole button row is hidden and the divider views swap:
        // lineView1 is shown and lineView2 is hidden.
        if (TextUtils.isEmpty(positiveName) && TextUtils.isEmpty(negativeName)) {
            mBtnLayout.setVisibility(View.GONE);
            lineView1.setVisibility(View.VISIBLE);
            lineView2.setVisibility(View.GONE);
        }

        // 标题不为空时设置标题
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }

        if (!TextUtils.isEmpty(colorCode)) {
            confirmTxt.setTextColor(Color.parseColor(colorCode));

        }

        // A forced dialog ignores the back key and outside touches. Within this class, only the
        // cancel button, or confirm without a listener, then dismisses it.
        if(isForce){
            setCancelable(false);
            setCanceledOnTouchOutside(false);
        }

    }

    @Override
    public void onClick(View v) {
        // The view id is compared with a resource id that is looked up again on each click. The
        // cancel and confirm branches are checked one after the other.
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{51882, 201, 203, 196, 201, 207, 198}),decrypt_string.decrypt(new int[]{64274, 123, 118}))) {
            if(this.listener != null){
                // Cancel reports confirm=false and then always dismisses, whether or not a
                // listener is set.
                this.listener.onClick(this, false);
            }
            dismiss();
        }
        // Confirm notifies the listener with confirm=true but does not dismiss. The listener must
        // close the dialog it receives. Without a listener, confirm dismisses the dialog.
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{24238, 205, 193, 192, 200, 199, 220, 195}),decrypt_string.decrypt(new int[]{64274, 123, 118}))) {
            if(this.listener != null){
                this.listener.onClick(this, true);
            } else {
                dismiss();
            }
        }
    }

    // 点击监听器接口
    public interface OnCloseListener {
        /**
         * The dialog argument is this instance, so the receiver can dismiss it after a confirm,
         * which does not close on its own.
         */
        void onClick(Dialog dialog, boolean confirm);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after every dismissal, including the cancel and confirm paths in onClick, so the
        // shared flag goes back to false.
        YDUtils.isShowing = false;
    }


    @Override
    public void show() {
        // A non-Activity context or a finishing Activity turns show into a no-op, so neither
        // onCreate nor initView runs in that case.
        if((this.mContext instanceof Activity) && !(((Activity)mContext).isFinishing())){
            super.show();
        }

    }

}
