/*
 * Shows a non-cancelable real-name dialog with a name field, an ID-card field, a close button, a
 * switch-account action and a confirm action. A constructor picks a theme and stores the Activity.
 * onCreate inflates the layout, binds the views and, when the mode value is 2, hides the close
 * button. On confirm, the trimmed inputs are checked in order by the static validators isLegalName
 * and isIdCardNum. The check stops at the first failure and shows a tip.
 */
package com.valtevio.rhsdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.utils.ResourceHelper;

/**
 * @Description:实名界面ui显示
 */
public class CustomRealNameDialog extends Dialog implements View.OnClickListener {
    private ImageButton mCloseIB;
    private TextView mContextTV;
    private Activity mContext;
    private EditText mUserNameET;
    private EditText mCardIdET;
    private ImageView mGiftIV;
    private TextView mSwitchTV;
    private TextView mConfirmTV;
    /**
     * Defaults to 0 with the one-argument constructor; onCreate only tests it against 2.
     */
    private int mOpenRealNameAuth;

    public CustomRealNameDialog(Activity context) {
        // The theme is looked up by name in the Activity's resources; the second constructor does
        // the same lookup.
        super(context,ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{14443, 15, 2, 10, 7, 4, 12, 52, 28, 2, 31, 3, 52, 10, 7, 27, 3, 10}),decrypt_string.decrypt(new int[]{63125, 230, 225, 236, 249, 240})));
        this.mContext = context;
    }

    public CustomRealNameDialog(Activity context, int openRealNameAuth) {
        super(context,ResourceHelper.getIdentifier(context,decrypt_string.decrypt(new int[]{2879, 91, 86, 94, 83, 80, 88, 96, 72, 86, 75, 87, 96, 94, 83, 79, 87, 94}),decrypt_string.decrypt(new int[]{50179, 112, 119, 122, 111, 102})));
        this.mContext = context;
        this.mOpenRealNameAuth = openRealNameAuth;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{26158, 87, 74, 113, 92, 75, 79, 66, 64, 79, 67, 75, 113, 66, 79, 87, 65, 91, 90, 113, 76}),decrypt_string.decrypt(new int[]{46920, 36, 41, 49, 39, 61, 60})));
        mCloseIB = (ImageButton)findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{61954, 97, 110, 109, 113, 103}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mContextTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{11614, 42, 38, 42, 29, 49, 48, 42, 59, 48, 42}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mUserNameET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{30281, 44, 45, 32, 61, 28, 58, 44, 59, 7, 40, 36, 44}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mCardIdET = (EditText) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{16210, 55, 54, 59, 38, 27, 22}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mGiftIV = (ImageView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{33862, 33, 47, 32, 50}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mSwitchTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{40293, 17, 29, 17, 54, 18, 12, 17, 6, 13}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mConfirmTV = (TextView) findViewById(ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{50256, 36, 40, 36, 19, 63, 62, 54, 57, 34, 61}),decrypt_string.decrypt(new int[]{26844, 181, 184})));
        mCloseIB.setOnClickListener(this);
        mSwitchTV.setOnClickListener(this);
        mConfirmTV.setOnClickListener(this);

        // Back presses and outside touches cannot close the dialog, so it closes only through the
        // close or switch actions.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        // Mode 2 removes the close button and leaves switch-account as the only way to close the
        // dialog; any other value keeps the close button.
        if (mOpenRealNameAuth == 2) {
            mCloseIB.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{49127, 132, 139, 136, 148, 130}),decrypt_string.decrypt(new int[]{31726, 135, 138}))) {
            // Close only dismisses the dialog and triggers no SDK call.
            dismiss();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{35049, 157, 145, 157, 186, 158, 128, 157, 138, 129}),decrypt_string.decrypt(new int[]{31726, 135, 138}))) {
            // The dialog is dismissed before the switch-account request goes to YDSDK.
            dismiss();
            YDSDK.getInstance().onSwitchAccount();
        }
        if (v.getId() == ResourceHelper.getIdentifier(mContext,decrypt_string.decrypt(new int[]{8274, 38, 42, 38, 17, 61, 60, 52, 59, 32, 63}),decrypt_string.decrypt(new int[]{31726, 135, 138}))) {
            // Trimming makes input made only of whitespace count as empty in the checks below.
            String str_userName = mUserNameET.getText().toString().trim();
            String cardId = mCardIdET.getText().toString().trim();

            // Checks run in order: empty name, name format, empty card number, card number format.
            // Each failure shows its own tip and returns, so only the first problem is reported.
            if (TextUtils.isEmpty(str_userName)) {
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{32200, 68311, 75350, 74779, 76229, 78789, 130357, 78834, 67506}));
                return;
            } else if (!isLegalName(str_userName)) {
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{14713, 112362, 92188, 86013, 90282, 93556, 86341, 91766, 89712, 111254}));
                return;
            } else if (TextUtils.isEmpty(cardId)) {
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{38654, 71765, 120835, 73023, 115977, 121075, 71171, 121028, 126084}));
                return;
            } else if (!isIdCardNum(cardId)) {
                ResourceHelper.showTipStr(mContext,decrypt_string.decrypt(new int[]{37712, 72899, 115253, 124372, 73211, 122285, 71825, 114855, 125777, 129900, 117855, 128089, 71871}));
                return;
            }

        }

    }

    /**
     * 校验姓名格式
     * */
    public static boolean isLegalName(String s) {
        // Names that contain either of two marker strings are checked against one pattern; all
        // others are checked against a shorter one. String.matches needs the whole name to match,
        // not just a part of it.
        if (s.contains(decrypt_string.decrypt(new int[]{39593, 30})) || s.contains(decrypt_string.decrypt(new int[]{5907, 79665}))) {
            if (s.matches(decrypt_string.decrypt(new int[]{43537, 79, 74, 77, 100, 37, 116, 33, 33, 60, 77, 100, 40, 119, 112, 36, 76, 58, 74, 166, 100915, 76, 74, 77, 100, 37, 116, 33, 33, 60, 77, 100, 40, 119, 112, 36, 76, 58, 53}))) {
                return true;
            } else {
                return false;
            }
        } else {
            if (s.matches(decrypt_string.decrypt(new int[]{19998, 64, 69, 66, 107, 42, 123, 46, 46, 51, 66, 107, 39, 120, 127, 43, 67, 53, 58}))) {
                return true;
            } else {
                return false;
            }
        }

    }

    /**
     * 身份证
     */
    public static boolean isIdCardNum(String cardNo) {
        // String.matches anchors the pattern to the whole input, so extra characters before or
        // after a valid number fail. A null cardNo throws NullPointerException, but onClick only
        // passes non-empty trimmed text.
        if (cardNo.matches(decrypt_string.decrypt(new int[]{21746, 172, 174, 150, 137, 195, 199, 143, 214, 142, 172, 174, 150, 137, 195, 197, 143, 169, 194, 223, 203, 170, 138, 175, 214}))) {

            return true;
        } else {
            return false;
        }
    }
}
